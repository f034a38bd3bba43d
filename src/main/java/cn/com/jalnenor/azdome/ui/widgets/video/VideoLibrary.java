package cn.com.jalnenor.azdome.ui.widgets.video;

import android.content.Context;

/**
 * Holds the application context that the static helpers of this package (ScreenUtil,
 * DimensionUtil) read the display metrics from. init must run before either is used.
 */
public final class VideoLibrary {

    private static Context appContext;

    private VideoLibrary() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    static Context getContext() {
        return appContext;
    }
}
