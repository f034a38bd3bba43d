/*
 * Static helpers that reach the application context, main-thread Handler and main thread id kept
 * by GlobalApplication, and apply or query the app's display language. runOnUiThread compares the
 * caller's thread id with that stored id, so the id has to be set before any UI dispatch.
 */
package cn.com.privemex.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.com.privemex.global.GlobalApplication;

import java.util.Locale;

public class AppUtils {

    public static Context getAppContext() {
        return GlobalApplication.getContext();
    }

    public static Handler getMainHandler() {
        return GlobalApplication.getHandler();
    }

    public static int getMainThreadId() {
        return GlobalApplication.getMainThreadId();
    }

    /**
     * Reads the index saved under "Language" in the "zMeRecord" preferences and maps 0, 1 and 2 to
     * English, simplified Chinese and traditional Chinese. A missing key gives -1, and any other
     * value keeps the current locale, though updateConfiguration still runs. The index is returned
     * in every case.
     */
    public static int applyLanguage(Context context) {
        PrefsStore ps = new PrefsStore(context, true);
        int idx = ps.getPrefs().getInt("Language", -1);
        Resources resources = context.getResources();// 获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。

        Configuration config = resources.getConfiguration();// 获得设置对象

        switch (idx) {
            case 0:{
                // 英语
                config.locale = Locale.ENGLISH;
                break;
            }
            case 1:{
                // 简体中文
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            }
            case 2:{
                // 繁体中文
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
            }
            default:break;
        }
        resources.updateConfiguration(config, dm); // 更新设置！

        return idx;
    }

    public static boolean isChinese(Context context) {
        boolean bool = false;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Log.e("lt-isZh", String.valueOf(language));
        // For example a language code of "zh" gives true and "en" gives false.
        if (language.endsWith("zh") || language.toLowerCase().contains("hk")) {
            bool = true;
        }

        return bool;
    }

    public static boolean isMainThread() {
        return android.os.Process.myTid() == getMainThreadId();
    }

    /**
     * On the main thread r finishes before this returns; from any other thread it is posted and
     * runs later.
     */
    public static void runOnUiThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        }
        else {
            getMainHandler().post(r);
        }
    }

}
