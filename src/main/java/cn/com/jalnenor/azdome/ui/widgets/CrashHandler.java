/*
 * Acts as an uncaught-exception handler for the application. On a crash it shows a short toast
 * from a helper thread, waits half a second, and relaunches DomesticMainActivity when the stored
 * "Domestic" preference is 1, 2 or 3. It then ends the process. The default handler captured at
 * construction is used only when handleException returns false, which happens only for a null
 * throwable.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    DashCamApplication app;
    private PrefsStore prefs;
    public CrashHandler(DashCamApplication dashCamApplication) {
        app = dashCamApplication;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //Sleep一会后结束程序
            try {
                // The pause gives the toast thread time to show its message before System.exit
                // ends the process.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Log.e("CatchExcep","error : --> " + e);
            }
            Intent mIntent;
            prefs = new PrefsStore(app, true);
            // Any other value, including the default 0, relaunches nothing; the process still
            // exits below.
            switch (prefs.getInt("Domestic", 0)){
                case 1:
                case 2:
                    mIntent = new Intent(app, DomesticMainActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(mIntent);
                    break;
                case 3:
                    mIntent = new Intent(app, DomesticMainActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(mIntent);
                    break;
            }
            System.exit(0);
        }
    }

    /**
     * 自定义错误处理,弹出即将退出的提示.
     *
     * @param ex 未捕获的异常
     * @return true:如果处理了该异常信息;否则返回false.
     */

    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }

        // The crashing thread may have no Looper, so the toast runs on a new thread that prepares
        // its own; Looper.loop then blocks that thread until the process exits.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ToastUtils.showShortText("很抱歉,程序出现异常,即将退出.");
                Looper.loop();
            }
        }.start();


        return true;
    }
}
