/*
 * Pages photo listings from a camera's front and rear directories into a shared static list,
 * downloads each photo's thumbnail into a local Photo cache folder, and handles download and
 * delete of selected entries. loadFiles resets the paging flags and requests offset 0. Each front
 * page either requests the rear page at the same offset or, once the rear list has ended, goes
 * straight to refresh, which sorts the list and shows or appends it. frontFinished and reachedEnd
 * together decide when onLoadEnd fires. Deleting runs on a background thread after a confirmation
 * snackbar, and a shared counter makes the reload run once on the main thread.
 */
package cn.com.jalnenor.azdome.presenter.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import cn.com.jalnenor.azdome.adapter.mstar.MstarPhotoAdapter;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.model.cam.mstar.MStarModel;
import cn.com.jalnenor.azdome.mvp.filelist.mstar.MstarFileContract;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.jalnenor.azdome.util.ThreadPoolManager;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MstarCameraListPresenter extends MstarFileContract.Presenter {

    /**
     * Static and accumulating across pages until loadFiles clears it; both directories add to it.
     */
    public static List<MstarCameraDevice> cameraFiles = new ArrayList<>();
    /**
     * Created in loadFiles; the delete completion in playFile posts through it, so loadFiles has
     * to have run first.
     */
    private Handler mainHandler;
    private Context context;
    private File photoDir;
    /**
     * Set when a rear page returns fewer than 20 entries or fails; from then on front pages skip
     * the rear request.
     */
    private boolean reachedEnd;
    /**
     * Set when a front page returns fewer than 20 entries; onLoadEnd fires once both this and
     * reachedEnd are set.
     */
    private boolean frontFinished;
    /**
     * The first refresh after loadFiles replaces the view's list; later ones call appendFiles.
     */
    private boolean firstLoad;
    /**
     * Set by any successful delete response; only then does the completion reload the list.
     */
    private boolean deleteSuccess = false;

    private MstarCameraListPresenter(Context context) {
        this.context = context;
        String photoPath = StorageUtils.cacheRootPath + "/Photo";
        photoDir = new File(photoPath);
        if (!photoDir.exists()) photoDir.mkdirs();
    }

    public static MstarCameraListPresenter newInstance(Context context) {
        // Keeps only the application context, which thumbnail downloads and broadcasts use later.
        return new MstarCameraListPresenter(context.getApplicationContext());
    }

    @Override
    public void loadFiles() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());

        // clean the last loaded files if exists
        cameraFiles.clear();
        reachedEnd = false;
        frontFinished = false;
        firstLoad = true;

        requestPage(0);
    }

    @Override
    public void loadPage(int page) {
        // Converts a page index into an item offset at 20 per page, e.g. page 3 requests offset
        // 60.
        requestPage(page * 20);
    }

    @Override
    public void refresh() {
        // Asks the media scanner to scan the photo cache folder on each refresh.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(photoDir)));

        // sort the list
        if (cameraFiles != null && cameraFiles.size() > 1) {
            MStarSortClass msc = new MStarSortClass();
            Collections.sort(cameraFiles, msc);
        }

        if (firstLoad) {
            firstLoad = false;
            view.showFiles(cameraFiles);
        } else {
            view.appendFiles(cameraFiles);
        }
    }

    @Override
    public void showFileMenu(FragmentManager fragmentManager, MstarPhotoAdapter adapter) {
        List<DataFile> files = new ArrayList();
        // Iterates from the end; entries already in the app's Photo folder are left out by the
        // empty branch.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice device = (MstarCameraDevice) adapter.getDevices().get(i - 1);
            if (device.getSelect()) {
                if (StorageUtils.fileExists(StorageUtils.getAppDir() + "/Photo/" + device.getStrFileName())) {

                } else {
                    files.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
                }
            }
        }
        if (files.size() >= 1) {  //start download
            Fragmentdialog_Downloading downloading = new Fragmentdialog_Downloading();
            downloading.setDownloadData(files, "Photo");
            // The adapter is also registered as the dialog's listener, besides the callback below.
            downloading.setListener(adapter);
            downloading.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onFinish() {
                    ToastUtils.showShortResource(R.string.success_saved);
                }

                @Override
                public void onCancel() {

                }
            });
            downloading.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void playFile(MstarPhotoAdapter adapter, Activity activity) {
        // Nothing is deleted unless the user taps Yes within the five-second snackbar.
        new SnackBar.ToastBuilder(activity)
                .setIcon(R.mipmap.snack_bar_warning)
                .setMessage(R.string.x_snack_delete)
                .setDuration(5000L)
                .setBackgroundColor(R.color.domestic_main_red)
                .setGravity(Gravity.BOTTOM)
                .setAction(R.string.Yes, () -> {
                    WaitDialog.show((AppCompatActivity) activity, R.string.dash_cam_del);
                    deleteSuccess = false;
                    // Runs on a new thread so the 200 ms pauses below do not block the UI.
                    new Thread(() -> {
                        // Starts at 1 as a guard held by the sending loop; each selected entry
                        // adds 1 and each response removes 1.
                        final AtomicInteger pending = new AtomicInteger(1);
                        final AtomicBoolean failed = new AtomicBoolean(false);
                        // Runs on the main thread once every delete response has arrived. The
                        // reload happens if any delete succeeded.
                        final Runnable finish = () -> mainHandler.post(() -> {
                            if (deleteSuccess) {
                                RxBus.getDefault().post(10004, 996);
                                if (!failed.get()) {
                                    view.showMessage(activity.getResources().getString(R.string.dash_del_success));
                                }
                                loadFiles();
                            }
                            WaitDialog.dismiss();
                        });
                        for (int j = adapter.getDevices().size(); j > 0; j--) {
                            final MstarCameraDevice singleFile = (MstarCameraDevice) adapter.getDevices().get(j - 1);
                            if (singleFile.getSelect()) {
                                if (((MstarCameraDevice) adapter.getDevices().get(j - 1)).getSelect()) {
                                    pending.incrementAndGet();
                                    // Sends a "del" request for the entry's name path; the
                                    // callbacks may run before later requests are sent.
                                    disposables.add(model.fetchFileUrl("del", singleFile.getStrNamePath())
                                                    .subscribe(s -> {
                                                        // delete locally
                                                        deleteSuccess = true;
                                                        adapter.getDevices().remove(singleFile);
                                                        adapter.notifyDataSetChanged();
                                                        if (pending.decrementAndGet() == 0) {
                                                            finish.run();
                                                        }
                                                    }, throwable -> {
                                                        failed.set(true);
                                                        view.showMessage(activity.getResources().getString(R.string.dash_del_error));
                                                        if (pending.decrementAndGet() == 0) {
                                                            finish.run();
                                                        }
                                                    })
                                    );
                                    ((MstarCameraDevice) adapter.getDevices().get(j - 1)).setSelect(false);
                                }
                                // Pauses 200 ms after each selected entry, so five selections add
                                // about one second before the guard is released.
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // All requests are issued; finish runs after the last response arrives.
                        if (pending.decrementAndGet() == 0) {
                            finish.run();
                        }
                    }).start();
                })
                .show();
    }

    @Override
    public MstarFileContract.Model getModel() {
        return MStarModel.create();
    }

    private void requestPage(int page) {
        // Here page is an item offset, not a page index, and each request asks for at most 20
        // entries.
        disposables.add(model.requestCamBean("dir", "Photo", "all", 20, page)
                .subscribe(s -> {
                    // A short page, e.g. 13 entries, marks the front list as finished.
                    if (s.getAmount() < 20) {
                        frontFinished = true;
                        if (reachedEnd) {
                            view.onLoadEnd();
                        }
                    }

                    // Each entry starts a background thumbnail download and is added to the list
                    // without waiting for it.
                    for (MStarCamItemBean item : s.getFile()) {
                        MstarCameraDevice device = new MstarCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
                        downloadThumbnail(item.getName_());
                        cameraFiles.add(device);
                    }

                    // Once the rear list has ended, only front pages are requested and each one
                    // refreshes directly.
                    if (reachedEnd) { // rear list reached end
                        refresh();
                    } else { // request rear page
                        requestRearPage(page);
                    }
                }, throwable -> {
                    // onLoadEnd is called on every front error. A RuntimeException or
                    // SocketTimeoutException still shows what has been collected; any other error
                    // only shows a toast.
                    view.onLoadEnd();
                    if (throwable instanceof RuntimeException) {
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refresh();
                    } else {
                        ToastUtils.showShortResource(R.string.dash_setting_error);
                    }
                }));
    }

    private void requestRearPage(int page) {
        // Returns when an earlier short or failed rear page ended the rear list.
        if (reachedEnd) {
            return;
        }

        disposables.add(model.requestCamBean("reardir", "Photo", "all", 20, page)
                .subscribe(s -> {
                    if (s.getAmount() < 20) {
                        reachedEnd = true;
                        if (frontFinished) {
                            view.onLoadEnd();
                        }
                    }
                    for (MStarCamItemBean item : s.getFile()) {
                        MstarCameraDevice device = new MstarCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
                        downloadThumbnail(item.getName_());
                        cameraFiles.add(device);
                    }

                    // request files successfully, refresh list
                    refresh();
                }, throwable -> {
                    // A failed rear request ends the rear list for this load.
                    reachedEnd = true;
                    if (frontFinished) {
                        view.onLoadEnd();
                    }

                    if (throwable instanceof RuntimeException) {
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refresh();
                    } else {
                        ToastUtils.showShortResource(R.string.dash_setting_error);
                    }
                }));
    }

    /**
     * 从机器端下载缩微图
     *
     * @param path 文件路径
     */
    private void downloadThumbnail(String path) {
        // The path has to contain "IMG", or indexOf returns -1 and substring throws; e.g.
        // ".../IMG_0001.JPG" is saved as "IMG_0001.JPG".
        String mUrl = ApiServiceCreator.resolve("http://192.72.1.1") + path;
        String fileName = path.substring(path.indexOf("IMG"));

        // The download and copy run on the shared pool, so thumbnails may finish after the list is
        // shown.
        ThreadPoolManager.getInstance().execute(() -> {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                File desc = new File(photoDir, fileName);
                // A name that resolves outside the photo folder, e.g. one containing "../", is not
                // written.
                if (!isInsidePhotoDir(desc)) {
                    return;
                }
                // Blocks this pool thread until Glide has the image in its cache file, then copies
                // that file.
                File src = (File) Glide.with(context)
                        .download(mUrl)
                        .submit()
                        .get();
                inputStream = new FileInputStream(src);
                outputStream = new FileOutputStream(desc);

                byte[] buffer = new byte[8 * 1024];
                int length;
                // Copies in 8 KiB chunks until read returns -1 at end of stream.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } catch (ExecutionException | InterruptedException | IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isInsidePhotoDir(File file) throws IOException {
        // The trailing separator stops a sibling such as "Photo2" from passing as inside "Photo".
        String base = photoDir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    public void loadFiles(String type) {

    }

    @Override
    public void release() {

    }
}
