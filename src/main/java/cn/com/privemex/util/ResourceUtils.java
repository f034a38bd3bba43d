/*
 * Looks up strings and colors through the application context; an id of 0 short-circuits to "" or
 * 0, since no resource has that id.
 */
package cn.com.privemex.util;

import android.content.Context;

public class ResourceUtils {

    public static String getStringById(int id) {
        if (id == 0) return "";

        Context c = AppUtils.getAppContext();

        return c.getResources().getString(id);
    }

    public static int getColorById(int id) {
        if (id == 0) return 0;

        Context c = AppUtils.getAppContext();

        return c.getResources().getColor(id);
    }
}
