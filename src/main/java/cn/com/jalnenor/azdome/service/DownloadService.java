/*
 * Runs file downloads for bound clients and mirrors their progress in a status-bar notification. A
 * client binds, receives the DownloadBinder and calls startDownload, which prepares the
 * notification channel and builder and then hands the transfer to DownloadManager. The download
 * callbacks post numbered messages to one Handler, so listener calls and notification updates run
 * in order on the handler's looper thread rather than on the thread that reported them. Finishing
 * or failing ends the service with stopSelf, and unbindService or onDestroy null the notification
 * manager, after which the handler drops late messages.
 */
package cn.com.jalnenor.azdome.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import cn.com.privemex.download.DownloadCallback;
import cn.com.privemex.download.DownloadManager;
import cn.com.privemex.util.StorageUtils;

import com.blackview.dashmate.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class DownloadService extends Service {

    private DownloadBinder binder = new DownloadBinder();
    /**
     * Each startDownload call sets this, so a second call replaces the first call's listener for
     * all later messages.
     */
    private DownloadListener listener;
    private float progress = 0;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private String fileName;

    public class DownloadBinder extends Binder {

        /**
         * Downloads url into KONNECT/savePath/name through DownloadManager. The listener and the
         * notification hear start, progress, completion or error through the handler below.
         */
        public void startDownload(String url, String savePath, String name, DownloadListener downloadListener) {
            listener = downloadListener;
            fileName = name;
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The builder below posts on channel "download", which must exist on Android O and
                // later; repeated calls with the same id do not add a second channel.
                notificationManager.createNotificationChannel(new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_LOW));
            }
            notificationBuilder = new NotificationCompat.Builder(DownloadService.this, "download")
                    .setSmallIcon(R.mipmap.ic_launcher);
            // This is queued before the download begins, so onStart reaches the listener ahead of
            // any progress, finish or error message on the same queue.
            handler.sendEmptyMessage(0);
            // savePath is resolved under StorageUtils.getAppDir(). The callbacks only wrap their
            // data in messages 2, 3 and 1, so the real work runs on the handler's thread.
            DownloadManager.download(url, new File(StorageUtils.getAppDir(), savePath).getPath(), name, new DownloadCallback() {
                @Override
                public void onProgress(int percent, long downloaded, long total) {
                    // percent is boxed into msg.obj and unboxed again by the (int) cast in case 2.
                    handler.obtainMessage(2, percent).sendToTarget();
                }

                @Override
                public void onFinish(File file) {
                    handler.obtainMessage(3, file).sendToTarget();
                }

                @Override
                public void onError(Throwable e) {
                    // Only the string form of the throwable is passed on: an IOException with
                    // message timeout becomes "java.io.IOException: timeout", and a null throwable
                    // becomes "null".
                    handler.obtainMessage(1, String.valueOf(e)).sendToTarget();
                }
            });
        }
    }

    /**
     * The Handler is built with no explicit Looper, so it binds to the looper of the thread that
     * constructs the service.
     */
    private Handler handler =  new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // notificationManager is null before any startDownload call and after unbindService or
            // onDestroy. A message that arrives then is consumed and ignored.
            if (notificationManager == null) {
                return true;
            }
            switch (msg.what) {
                // start
                case 0:
                    listener.onStart();
                    break;
                // progress
                case 2:
                    int msgProgress = (int) msg.obj;
                    listener.onProgress(msgProgress);
                    // For example, percent 42 gives the text "42%" and a bar at 42 of 100. Every
                    // update reuses notification id 0, so it replaces the previous one.
                    notificationBuilder.setContentTitle(getResources().getString(R.string.dash_download_down) + fileName);
                    notificationBuilder.setContentText(String.format(Locale.CHINESE,"%d%%",msgProgress));
                    notificationBuilder.setProgress(100, msgProgress, false);
                    notificationBuilder.setWhen(System.currentTimeMillis());
                    Notification notification = notificationBuilder.build();
                    // FLAG_AUTO_CANCEL removes the notification when the user taps it.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(0, notification);
                    break;
                // error
                case 1:
                    String errorMsg = (String) msg.obj;
                    notificationManager.cancel(0);
                    listener.onError(errorMsg);
                    stopSelf();
                    break;
                // complete
                case 3:
                    File file = (File) msg.obj;
                    listener.onComplete(file);
                    // If the app is in the foreground, the notification is removed. Otherwise it
                    // is posted again exactly as last built, so it keeps whatever title, text and
                    // bar the latest progress message set, such as 100%.
                    if(isAppForeground()){
                        notificationManager.cancel(0);
                    }else{
                        Notification notificationComplete = notificationBuilder.build();
                        notificationComplete.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationManager.notify(0, notificationComplete);
                    }
                    stopSelf();
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run after this callback, and the base
            // Handler does nothing there.
            return false;
        }
    });


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public interface DownloadListener {
        void onStart();
        void onProgress(int progress);
        void onComplete(File file);
        void onError(String errorMsg);
    }

    /**
     * Expects startDownload to have set notificationManager. Clearing the manager and the builder
     * makes the handler ignore any download messages still queued.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        notificationManager.cancelAll();
        notificationManager = null;
        notificationBuilder = null;
    }

    /**
     * Returns true only when a running process named after this package reports
     * IMPORTANCE_FOREGROUND. A null or empty process list counts as background.
     */
    private boolean isAppForeground(){
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process.processName.equals(getPackageName()) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nulling the manager here keeps the handler from touching notifications for messages
     * delivered after destruction.
     */
    @Override
    public void onDestroy() {
        notificationManager = null;
        super.onDestroy();
    }
}
