/*
 * Streams a URL, rewritten by ApiServiceCreator.resolve, into a file on a new thread, and posts
 * progress, finish and error to the main thread. Only the most recently started call is kept in
 * the static field, so cancel() acts on that download.
 */
package cn.com.privemex.download;

import android.os.Handler;
import android.os.Looper;

import cn.com.privemex.net.ApiServiceCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file at a time with OkHttp on a background thread into dir/name, reporting
 * progress in percent. cancel() stops the running download and deletes the partial file without
 * a callback.
 */
public class DownloadManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Call call;

    public static void download(String url, String dir, String name, DownloadCallback callback) {
        File file = new File(dir, name);
        Call current = CLIENT.newCall(new Request.Builder().url(ApiServiceCreator.resolve(url)).build());
        call = current;
        new Thread(() -> {
            try (Response response = current.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long downloaded = 0;
                    int lastProgress = -1;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        downloaded += count;
                        // Progress is a whole percent. For example, 8192 of 200000 bytes gives
                        // 819200 / 200000 = 4. An unknown length (contentLength -1) keeps it at 0,
                        // so onProgress is posted only once.
                        int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                        // Posting only when the percent changes keeps the main-thread posts to at
                        // most 101 per download.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            // Effectively final copy of downloaded, for use in the lambda.
                            long done = downloaded;
                            MAIN.post(() -> callback.onProgress(progress, done, total));
                        }
                    }
                }
                MAIN.post(() -> callback.onFinish(file));
            } catch (IOException e) {
                // The partial file is removed on any IOException. A cancel also surfaces as such
                // an exception, so isCanceled() tells the two apart and skips onError.
                file.delete();
                if (!current.isCanceled()) {
                    MAIN.post(() -> callback.onError(e));
                }
            }
        }).start();
    }

    public static void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
