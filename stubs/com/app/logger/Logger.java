// Stand-in for the logger com.app.logger (not served by any registry here): only the members this app calls.
package com.app.logger;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
