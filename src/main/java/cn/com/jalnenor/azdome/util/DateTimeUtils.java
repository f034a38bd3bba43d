/*
 * Builds date, time and file-name timestamp text from the current clock, and writes byte counts as
 * B, KB, MB or GB text. It also formats millisecond durations as clock text and reads a media
 * file's length through MediaPlayer, which getMediaDuration passes on to formatMillis. The methods
 * are static and share no state.
 */
package cn.com.jalnenor.azdome.util;

import android.media.MediaPlayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @Description: 日期时间 相关工具类
 */

public class DateTimeUtils {


    /**
     * 获取系统当前日期：年-月-日
     */
    public static String getCurrentDate() {
        StringBuilder dateString = new StringBuilder("");
        Calendar c = Calendar.getInstance();
        // Fields are not zero-padded, and Calendar months start at 0, hence the +1, so the third
        // month on day 5 appears as year-3-5.
        dateString.append(c.get(Calendar.YEAR)).append("-")
                .append(c.get(Calendar.MONTH) + 1).append("-")
                .append(c.get(Calendar.DATE));
        return dateString.toString();
    }

    /**
     * 取系统当前时间：时:分:秒
     */
    public static String getCurrentTime() {
        StringBuilder timeString = new StringBuilder("");
        Calendar c = Calendar.getInstance();
        // Also unpadded: 9 h 5 min 7 s prints as 9:5:7.
        timeString.append(c.get(Calendar.HOUR_OF_DAY)).append(":")
                .append(c.get(Calendar.MINUTE)).append(":")
                .append(c.get(Calendar.SECOND));
        return timeString.toString();
    }

    /**
     * 用于为文件创建命名，格式为：YYYYMMDDHHMMSS
     */
    public static String getFileTimestamp() {
        // Uses the default time zone, and its fixed-width digits make such names sort by time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }


    /**
     * 逐级判断并转换为对应的B/KB/MB/GB
     * 字节 (B) -> 千字节 (KB)-> 兆(百万)字节 (MB)-> 吉字节 (GB) 对应(B)ytes, (K)ilobytes, (M)egabytes, (G)igabytes
     */
    public static String formatFileSize(long l_size) {
        // Below 1024 the raw count is returned, so 512 gives 512B.
        if (l_size < 1024) {
            return String.valueOf(l_size) + "B";
        }
        // Whole kilobytes only: 2047 bytes becomes 1KB.
        l_size = l_size / 1024;

        if (l_size < 1024) {
            return String.valueOf(l_size) + "KB";
        }

        // Two decimals come from scaling by 100 before dividing. For 5,000,000 bytes: 4882 KB, and
        // 4882/1024 = 4 is under 1024, so l_mb = 488200/1024 = 476, which gives 4.76MB.
        if (l_size / 1024 < 1024) {
            long l_mb = (l_size * 100) / 1024;
            return String.valueOf(l_mb / 100) + "." + String.format(Locale.US, "%02d", l_mb % 100) + "MB";
        }
        // The KB count is cut to whole MB before the GB step, so leftover kilobytes are lost. GB
        // is the last unit and keeps growing.
        l_size = l_size / 1024;
        l_size = (l_size * 100) / 1024;

        return String.valueOf(l_size / 100) + "." + String.format(Locale.US, "%02d", l_size % 100) + "GB";
    }
    /**
     * 将大小按 1024 换算成 小数点后2位的GB 字符串
     */
    public static String formatSizeInGb(long l_size) {
        // The input is read as 1024ths of a gigabyte: 2560 becomes 250 hundredths, printed 2.50GB.
        l_size = (l_size * 100) / 1024;

        return String.valueOf(l_size / 100) + "." + String.format(Locale.US, "%02d", l_size % 100) + "GB";
    }

    /**
     * 取当前时区名称
     */
    public static String getTimeZoneName() {
        TimeZone tz = TimeZone.getDefault();
        // Short, non-daylight name for the default zone.
        String timezone = tz.getDisplayName(false, TimeZone.SHORT);
        return timezone;
    }

    /**
     * 毫秒时间格式化 展示的格式 不能大于一天
     * @param l_millis 时间  毫秒  long
     * @return 00:00:00  String
     */
    public static String formatMillis(long l_millis) {
        Calendar stopTime = Calendar.getInstance();
        // The millis are formatted as an instant in UTC, so the clock fields equal the duration;
        // HH wraps to 00 at 24 hours.
        stopTime.setTimeInMillis(l_millis);

        SimpleDateFormat sdf;
        // 一小时的分钟数
        long hour = 60;
        // Whole minutes decide the pattern: 90,000 ms is 1 minute, so it uses mm:ss and gives
        // 01:30.
        long millis_min = l_millis / (60 * 1000);
        // Hours appear from 60 whole minutes, so exactly one hour formats as HH:mm:ss.
        if (hour <= millis_min) {
            sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        }
        // 时长按 UTC 格式化，避免本地时区偏移
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(stopTime.getTime());
    }


    /**
     * 取多媒体文件总时间长度 的 格式化 时间格式 00:00
     * @param s_path 文件名 带路径
     */
    public static String getMediaDuration(String s_path) {
        String strDuration = null;
        // A null path returns null, while an unreadable file gives an empty string.
        if (null == s_path)
            return strDuration;

        // A new player per call; setDataSource and prepare read the file synchronously, so the
        // calling thread blocks.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(s_path);
            player.prepare();
            // getDuration is in milliseconds, the unit formatMillis expects.
            int duration = player.getDuration();
            strDuration = formatMillis(duration);
        } catch (IOException e) {
            e.printStackTrace();
            // unreadable media: the download check treats "" as a broken file
            strDuration = "";
        } finally {
            // The player is always released.
            player.release();
        }

        return strDuration;
    }

}
