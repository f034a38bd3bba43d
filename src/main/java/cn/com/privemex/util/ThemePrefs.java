/*
 * Reads theme settings from the app's default SharedPreferences, the same file PrefsStore uses
 * without a namespace; with nothing saved, the index is 5 and night mode is off.
 */
package cn.com.privemex.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class ThemePrefs {

    private static String prefsName = "share_preference_default";

    /**
     * 主题色索引
     */
    public static int getThemeIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("ThemeIndex", 5);
    }
    /**
     * 夜间模式
     */
    public static boolean isNightMode(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pNightMode",false);
    }
}
