/*
 * Downloads a thumbnail off the UI thread, saves it as a JPEG in the app cache directory, and then
 * shows it in an ImageView. doInBackground calls loadBitmap, which makes sure the app directories
 * exist and then calls downloadBitmap. downloadBitmap stores the file name in a field, and
 * displayBitmap reads that field on the UI thread so Glide loads the saved file rather than the
 * returned bitmap. The view is held weakly, so a view that has already been collected is skipped.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.privemex.util.StorageUtils;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * AsyncTask, 异步方式加载图片
 *
 */
public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

    /**
     * Written on the worker thread in downloadBitmap and read in displayBitmap after the task
     * ends; it stays null until a download starts.
     */
    private String fileName = null;
    private final WeakReference<ImageView> imageRef;

    public ImageLoadTask(ImageView v) {
        imageRef = new WeakReference<>(v);
    }

    /**
     * 在后台下载缩略图
     * params[0] 为url
     * params[1] 为保存到缓存目录下的文件名
     */
    @Override
    protected Bitmap doInBackground(String... params) {

        return loadBitmap(params);
    }

    /**
     * 下载完缩略图，更新到UI
     */
    @Override
    protected void onPostExecute(Bitmap bt) {
        displayBitmap(bt);
    }

    /**
     * 加载一张图片
     */
    protected Bitmap loadBitmap(String... params) {
        // params[0] is the base URL and params[1] the file name under the cache root; both must be
        // present.
        StorageUtils.ensureAppDirs();

        return downloadBitmap(params[0], params[1]);
    }

    /**
     * 展示一张图片
     */
    protected void displayBitmap(Bitmap bt) {
        super.onPostExecute(bt);
        // A cancelled task falls through to the placeholder branch, even when the download
        // succeeded.
        if (isCancelled()) {
            bt = null;
        }
        ImageView v = imageRef.get();
        if (v != null) {
            Bitmap bitmap = bt;
            if (bitmap != null) {
                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                // The returned bitmap only signals success; the picture shown is the cached JPEG,
                // loaded by Glide with a 0.2-size thumbnail first.
                Glide.with(DashCamApplication.getAppContext()).load(StorageUtils.cacheRootPath + "/" + fileName)
                        .apply(requestOptions)
                        .thumbnail(0.2f)
                        .into(v);
            } else {
                v.setImageDrawable(v.getContext().getResources().getDrawable(R.mipmap.ic_placeholder));
            }
        }

    }

    private Bitmap downloadBitmap(String url, String localPath) {
        Bitmap bitmap = null;
        fileName = localPath;
        File file = new File(StorageUtils.cacheRootPath, fileName);
        OkHttpClient client = new OkHttpClient();
        // A fixed query string is appended to every request URL.
        Request request = new Request.Builder().url(url + "?custom=1&cmd=4001").build();
        Response response;
        ResponseBody rb = null;
        try {
            response = client.newCall(request).execute();
            rb = response.body();
            if (rb == null) {
                return null;
            }
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = rb.byteStream();
                if (null == is) {
                    fos.flush();
                    return null;
                }
                // decodeStream returns null for data it cannot decode; the compress call then
                // throws, and the catch turns that into a null result.
                bitmap = BitmapFactory.decodeStream(is);
                fos = new FileOutputStream(file);
                // Saves at quality 100, and this cached file is what displayBitmap later loads.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Every failure path returns null instead, and a null result makes displayBitmap show
            // the placeholder.
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
