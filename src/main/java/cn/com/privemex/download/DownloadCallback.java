package cn.com.privemex.download;

import java.io.File;

/**
 * Download events, delivered on the main thread.
 */
public interface DownloadCallback {
    void onProgress(int progress, long downloaded, long total);

    void onFinish(File file);

    void onError(Throwable e);
}
