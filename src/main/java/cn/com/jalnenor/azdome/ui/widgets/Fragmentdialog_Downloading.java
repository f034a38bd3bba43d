/*
 * Downloads a list of remote files one by one into local storage, inside a dialog that the back
 * key cannot close. It shows an "i/n" file count and a ring with the current file's percentage.
 * onCreate starts an RxJava loop that calls downloadFile for each entry and emits the count, which
 * the observer writes to the text. Byte progress and error text reach ProgressHandler as Handler
 * messages instead. The loop, the cancel button and onDestroy share the cancelled flag and the
 * call and downloadFile fields. setDownloadData must come before onCreate, since the loop reads
 * dataFiles as soon as it is subscribed.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.adapter.mstar.MstarPhotoAdapter;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;
import cn.com.jalnenor.azdome.util.DateTimeUtils;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.logging.core.Logger;
import com.blackview.dashmate.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Fragmentdialog_Downloading extends DialogFragment {
    private RingProgressBar progressBar;
    private TextView progressText;
    private Handler handler;
    /**
     * Holds the file being written for the current entry; the cancel button and the error paths
     * delete it.
     */
    private File downloadFile = null;
    /**
     * Holds the last percentage sent to the handler, so a message goes out only when the
     * whole-number percent changes.
     */
    private float lastProgress = 0;
    private List<DataFile> dataFiles;
    private String suffix;
    private Disposable disposable;
    private OkHttpClient httpClient;
    /**
     * Holds the request in progress, kept so the cancel button and onDestroy can abort its
     * blocking execute or read.
     */
    private Call call;
    /**
     * The loop reads this before each file; once it is true, no further file is started.
     */
    private boolean cancelled = false;
    private DownloadCallback callback;
    /**
     * Receives the name of each file that downloaded successfully.
     */
    private MstarPhotoAdapter listener;

    public void setListener(MstarPhotoAdapter listener) {
        this.listener = listener;
    }

    public void setDownloadData(List<DataFile> dataFiles, String suffix) {
        this.dataFiles = dataFiles;
        this.suffix = suffix;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread in onCreate, so messages sent from the download thread are
        // handled on the main thread.
        handler = new ProgressHandler(this);


        Observable.create(emitter -> {
            Logger.log(String.valueOf(dataFiles.size()));
            int i = 0;
            for (DataFile df : dataFiles) {
                Logger.log(df.getmRemoteRawUrl());
                // The flag is checked before the count is raised, so a stopped loop emits no count
                // for the next file.
                if (cancelled) break;
                i++;
                // With three files this emits "1/3", "2/3" and "3/3", each before that file's
                // download starts.
                emitter.onNext(i + "/" + dataFiles.size());
                // Blocks this worker thread until the file is written or fails; a failed file is
                // skipped and the loop moves on.
                boolean succeed = downloadFile(df.getmRemoteRawUrl(), df.getmFileName());
                if (succeed && listener != null) {
                    listener.showFileStatus(df.getmFileName(), true);
                }
            }
            // Reached when the loop ends normally or breaks on cancelled; after dispose() from the
            // cancel button the observer no longer receives it.
            emitter.onComplete();
        }).compose(RxSchedulers.io_main()).
                subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so the cancel button and onDestroy can stop delivery to this
                        // observer.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // Every item the loop emits is a count string such as "2/3".
                        String progress = (String) o;
                        updateProgress(progress);
                    }

                    public void updateProgress(String progress) {
                        progressText.setText(progress);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // downloadFile holds only the latest entry's file, so this removes at most
                        // that one.
                        StorageUtils.deleteRecursively(downloadFile);
                        Logger.log(String.valueOf(e));
                    }

                    @Override
                    public void onComplete() {
                        // onFinish is called before the dialog is dismissed.
                        if (null != callback) {
                            callback.onFinish();
                        }
                        try {
                            // Dismissing a dialog fragment after its state has been saved throws
                            // IllegalStateException, which is caught and printed here.
                            if (isVisible()) {
                                Fragmentdialog_Downloading.this.dismiss();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window lets only the inflated layout show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The back key and outside touches do not close the dialog; only the button below does.
        setCancelable(false);
        View rootView;
        {
            rootView = inflater.inflate(R.layout.fragmentdialog_downloadvideo, null);
            // Keeps the display on while the dialog is shown.
            rootView.setKeepScreenOn(true);
        }

        progressText = rootView.findViewById(R.id.tv_progress);
        progressBar = rootView.findViewById(R.id.progress_bar);

        LinearLayout certainButton = rootView.findViewById(R.id.certain);
        certainButton.setOnClickListener(v -> {
            // disposable is set in onSubscribe during onCreate, before this view exists. Disposing
            // first stops count updates and the later onComplete, so only onCancel reaches the
            // callback. Cancelling call makes the blocked execute or read fail inside
            // downloadFile.
            disposable.dispose();
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
            if (downloadFile != null) {
                StorageUtils.deleteRecursively(downloadFile);
            }
            if (null != callback) {
                callback.onCancel();
            }
            dismiss();
        });
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop stops before the next file, and the running request is cancelled.
        cancelled = true;
        if (disposable != null)
            disposable.dispose();
        if (call != null)
            call.cancel();
        // Drops progress messages still queued from the download thread, so none reach the views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Message type 2 carries
     * an int percent for the ring; type 1 carries error text that is only logged.
     */
    public static class ProgressHandler extends Handler {
        WeakReference<Fragmentdialog_Downloading> fragmentRef;

        ProgressHandler(Fragmentdialog_Downloading fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    int currentProgress = (int) msg.obj;
                    fragmentRef.get().progressBar.setProgress(currentProgress);

                    break;
                case 1:
                    String errorMsg = (String) msg.obj;
                    Logger.log(errorMsg);
                    break;
            }
        }
    }


    /**
     * Writes src into a new file built from name and suffix. Returns false for an unsuccessful
     * response, a missing body, an IOException from the request or a failure while writing.
     */
    private boolean downloadFile(String src, String name) {
        // Created for the first file and reused for the rest.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        Request request = new Request.Builder()
                .url(ApiServiceCreator.resolve(src))
                .build();

        try {
            // Stored before execute, so a cancel from the UI thread can abort this call.
            call = httpClient.newCall(request);
            Response response = call.execute();
            // A non-2xx status only closes the response; nothing is created on disk and no message
            // is sent.
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            // Sends the error text as a type 1 message, which ProgressHandler only logs.
            if (response.body() == null) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = getResources().getString(R.string.dash_download_error);
                handler.sendMessage(message);
                return false;
            }

            InputStream is = null;
            byte[] buf = new byte[2048];
            FileOutputStream fos = null;

            try {
                is = response.body().byteStream();
                // OkHttp reports -1 here when the server gives no length.
                long total = response.body().contentLength();
                // The target file is built from the entry name and the suffix from
                // setDownloadData, and it is kept in downloadFile for the cancel and error paths.
                downloadFile = StorageUtils.createFile(name, suffix);
                fos = new FileOutputStream(downloadFile);
                long sum = 0;
                int len = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    // Example: with total 10,000 bytes, after the first 2,048-byte read sum is
                    // 2,048 and the percent is (int) 20.48 = 20.
                    int currentProgress = (int) (sum * 1.0f / total * 100);
                    // Sending only on change keeps messages to about one per percent rather than
                    // one per 2 KB read.
                    if (lastProgress != currentProgress) {

                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = currentProgress;
                        handler.sendMessage(message);
                        lastProgress = currentProgress;
                    }

                }
                fos.flush();
            } catch (Exception e) {
                // A socket error ends the loop after this file, so the completion callback still
                // reaches the UI.
                if (e instanceof SocketException) {
                    cancelled = true;
                }
                e.printStackTrace();
                // fos is set only after the file was created, so a failure before that point has
                // nothing to delete.
                if (fos != null) {
                    StorageUtils.deleteRecursively(downloadFile);
                }
                return false;
            } finally {
                // Closing runs on success and failure alike; a close error is printed and ignored.
                try {
                    if (is != null) is.close();
                    if (fos != null) fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Recordings whose duration cannot be read are treated as broken and removed
                if (src.toUpperCase().contains("FILE") || src.toUpperCase().contains("EMER")) {
                    String mediaDuration = DateTimeUtils.getMediaDuration(String.valueOf(downloadFile));
                    // A result of "" or "00:00" leads to deletion; the method still returns true
                    // for that file.
                    if ("".equals(mediaDuration) || "00:00".equals(mediaDuration)) {
                        StorageUtils.deleteRecursively(downloadFile);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            // Only a connection failure shows a toast and deletes the file; other IOExceptions
            // just return false.
            if (e instanceof ConnectException) {
                ToastUtils.showShortResource(R.string.dialog_activity_content);
                if (downloadFile != null) {
                    StorageUtils.deleteRecursively(downloadFile);
                }
            }
            e.printStackTrace();
            return false;
        }
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * onFinish runs when the loop completes, and onCancel runs when the user presses the cancel
     * button.
     */
    public interface DownloadCallback {

        void onFinish();

        void onCancel();
    }
}
