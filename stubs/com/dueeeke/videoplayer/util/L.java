// Stand-in for the dueeeke video player's logger (com.dueeeke.videoplayer, not served by any registry here): only the members this app calls.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public final class L {
    private static final String TAG = "DKPlayer";

    private L() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
