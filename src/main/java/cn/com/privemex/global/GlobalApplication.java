/*
 * Gives static access to the running Application, filled in onCreate; until then the getters
 * return null or 0.
 */
package cn.com.privemex.global;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

/**
 * Base Application: keeps the application instance, a main-thread Handler and the main thread id.
 */
public class GlobalApplication extends Application {

    private static GlobalApplication instance;
    private static Handler handler;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // onCreate runs on the main thread, so this Handler posts to the main looper and myTid()
        // returns the main thread's id.
        handler = new Handler();
        mainThreadId = Process.myTid();
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }
}
