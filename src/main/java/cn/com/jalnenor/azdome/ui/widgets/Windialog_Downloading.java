/*
 * A dialog fragment that the user cannot cancel, which downloads a file over HTTP and shows the
 * percentage on a ring progress bar. setDownloadParams and setCallback must be called before the
 * fragment is created, because onCreate starts the download at once inside an RxJava observable
 * that runs downloadFile. downloadFile streams the body to a file and posts progress to a
 * DownloadHandler, which updates the bar on the thread that created it. The observer then reports
 * to the callback and dismisses the dialog if it is visible. onDestroy disposes the subscription,
 * cancels the HTTP call and clears pending handler messages.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.StorageUtils;

import com.app.logger.Logger;
import com.blackview.dashmate.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Windialog_Downloading extends DialogFragment {

    private String url;
    private String fileName;
    private OkHttpClient okHttpClient;
    private Call call;
    private Disposable disposable;
    /**
     * The last percent sent to the handler; it starts at 0, so a first computed 0 sends no
     * message.
     */
    private float lastProgress = 0;
    private RingProgressBar progressBar;

    /**
     * savePath is the directory handed to StorageUtils.createFile and fileName the name inside it;
     * url is passed through ApiServiceCreator.resolve before the request is built.
     */
    public void setDownloadParams(String url, String savePath, String fileName) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
    }

    private String savePath;
    /**
     * Set once the output file is created, so the catch block can delete a partial download.
     */
    private File savedFile = null;
    private DownloadCallback callback;

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // downloadFile posts through this handler, so it is made before the download starts.
        handler = new DownloadHandler(this);
        // The download runs inside the observable. Its boolean result is never emitted;
        // completion is signalled when downloadFile returns true and an error otherwise.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (downloadFile(url, savePath)) {
                emitter.onComplete();
            } else if (!emitter.isDisposed()) {
                emitter.onError(new IOException("Download failed"));
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            // Never reached, because the observable emits no items.
            @Override
            public void onNext(String value) {
                handleResult(value);
            }

            @Override
            public void onError(Throwable e) {
                callback.onDownloadFailed();
                Logger.log(String.valueOf(e));
                if (isVisible())
                    Windialog_Downloading.this.dismiss();
            }

            @Override
            public void onComplete() {
                if (callback != null)
                    callback.onDownloadFinished();
                // Dismissal happens only while the dialog is still visible.
                if (isVisible())
                    Windialog_Downloading.this.dismiss();
            }

            private void handleResult(String value) {
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window lets the layout draw its own background, and setCancelable(false)
        // keeps back presses and outside touches from closing the dialog during the download.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        View rootView;

        rootView = inflater.inflate(R.layout.windialog_downloadvideo, null);
        progressBar = (RingProgressBar) rootView.findViewById(R.id.progress_bar);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null)
            disposable.dispose();
        if (call != null)
            call.cancel();
        // Clears queued progress and error messages so none are handled after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Blocking call that runs on the worker thread. Returns false when execute throws, when
     * response.isSuccessful() is false, or when the body is null.
     */
    public boolean downloadFile(String url, String localPath) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        Request request = new Request.Builder()
                .url(ApiServiceCreator.resolve(url))
                .build();
        try {
            // Kept in a field so onDestroy can cancel a running download; a cancelled call makes
            // execute or read throw, and downloadFile then returns false.
            call = okHttpClient.newCall(request);
            Response response = call.execute();
            if (response.isSuccessful()) {
                if (response.body() == null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = getResources().getString(R.string.dash_download_error);
                    handler.sendMessage(msg);
                    return false;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; the total > 0 check
                    // below then skips progress messages, but the file is still written.
                    long total = response.body().contentLength();
                    savedFile = StorageUtils.createFile(localPath, this.fileName);
                    fos = new FileOutputStream(savedFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: 51200 of 204800 bytes gives 0.25 × 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // A message is sent only when the length is known and the whole percent
                        // changes, so a download sends at most about a hundred progress updates.
                        if (total > 0 && lastProgress != progress) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = progress;
                            handler.sendMessage(msg);
                            lastProgress = progress;
                        }
                    }
                    fos.flush();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // the partial file is not kept
                    StorageUtils.deleteRecursively(savedFile);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            } else {
                // A non-success response is closed here; the success path closes only the body
                // stream in finally.
                response.close();
                return false;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    private Handler handler;


    /**
     * Static, with a weak reference, so queued messages do not hold the fragment. what 1 logs an
     * error text; what 2 carries an Integer percent for the progress bar.
     */
    public static class DownloadHandler extends Handler {

        WeakReference<Windialog_Downloading> dialogWeakReference;

        DownloadHandler(Windialog_Downloading dialog) {
            dialogWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Logger.log((String) msg.obj);
                    break;
                case 2:
                    int progress = (int) msg.obj;
                    Windialog_Downloading downloadVideoDialog = dialogWeakReference.get();
                    downloadVideoDialog.progressBar.setProgress(progress);
                    break;
            }

        }
    }

    /**
     * Implemented by the host to learn whether the file was saved.
     */
    public interface DownloadCallback {
        void onDownloadFinished();
        void onDownloadFailed();
    }
}
