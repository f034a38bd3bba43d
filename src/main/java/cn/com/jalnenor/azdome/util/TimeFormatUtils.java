/*
 * Turns a count of seconds into minute-second text with ' and '' marks, or into colon-separated
 * hh:mm:ss text. Both forms cap at 99 hours, and each field is padded by padTwoDigits.
 */
package cn.com.jalnenor.azdome.util;

public final class TimeFormatUtils {

    /**
     * 将整数格式化为 00'00'' 或 00:00'00'' 这样的时间格式
     *
     * @param duration (单位:秒)
     * @return 格式之后的时间字符串
     */
    public static String formatDuration(long duration) {
        String result = "";

        if (duration <= 0) {
            result = "00'00''";
        } else {
            int i_duration = (int) duration;

            int iminute = i_duration / 60;
            // Under an hour: 125 seconds is 2 minutes and 5 seconds, printed 02'05''.
            if (iminute < 60) {
                int isecond = i_duration % 60;
                result = padTwoDigits(iminute) + "'" + padTwoDigits(isecond) + "''";
            } else {
                int ihour = iminute / 60;
                // The cap applies from 100 whole hours up; 99 hours and 59 minutes still print
                // normally.
                if (ihour > 99)  //超过99小时
                {
                    result = "99:59'59''";
                } else {
                    iminute = iminute % 60;
                    // Seconds are what remains after hours and minutes. For 3725: 62 minutes makes
                    // 1 hour and 2 minutes, and 3725 - 3600 - 120 = 5, so the result is
                    // 01:02'05''.
                    int isecond = (int) (duration - 3600 * ihour - 60 * iminute);
                    result = padTwoDigits(ihour) + ":" + padTwoDigits(iminute) + "'" + padTwoDigits(isecond) + "''";
                }
            }
        }
        return result;
    }

    /**
     * 将整数格式化为 00:00:00 这样的时间格式
     *
     * @param duration (单位:秒)
     * @return 格式之后的时间字符串
     */
    public static String formatDurationHms(long duration) {
        String result = "";

        // Non-positive input gives "00:00:00", the same three-field form produced
        // otherwise.
        if (duration <= 0) {
            result = "00:00:00";
        } else {
            int i_duration = (int) duration;

            int iminute = i_duration / 60;
            if (iminute < 60) {
                int isecond = i_duration % 60;
                // Hours are the literal 00 here, so 125 seconds gives 00:02:05.
                result = "00" + ":" + padTwoDigits(iminute) + ":" + padTwoDigits(isecond);
            } else {
                int ihour = iminute / 60;
                if (ihour > 99)  //超过99小时
                {
                    result = "99:59:59";
                } else {
                    iminute = iminute % 60;
                    int isecond = (int) (duration - 3600 * ihour - 60 * iminute);
                    result = padTwoDigits(ihour) + ":" + padTwoDigits(iminute) + ":" + padTwoDigits(isecond);
                }
            }
        }
        return result;
    }

    public static String padTwoDigits(int val) {
        // Only 0 to 9 gain a leading zero; negatives and larger values print as they are, so 100
        // stays three digits.
        return (val < 10 && val >= 0) ? "0" + Integer.toString(val) : "" + val;
    }
}
