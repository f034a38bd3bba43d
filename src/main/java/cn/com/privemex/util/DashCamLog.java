/*
 * Thin wrappers over Android logging that prefix each tag with "DashCam_" and share one static
 * switch, so setEnabled(false) silences debug and error output for every caller.
 */
package cn.com.privemex.util;

import android.util.Log;

public class DashCamLog {
    private static boolean enabled = true;

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d("DashCam_" + tag, msg);
        }
    }

    @SuppressWarnings("unused")
    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e("DashCam_" + tag, msg);
        }
    }

    public static void setEnabled(boolean b) {
        enabled = b;
    }
}
