/*
 * Formats a millisecond epoch time as yyyy-MM-dd in the device's default time zone; for example 0
 * gives 1970-01-01 under UTC.
 */
package cn.com.privemex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatDate(long utcms) {
        String sretval = "";

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        sretval = fmt.format(new Date(utcms));

        return sretval;
    }

}
