/*
 * Builds the list of the camera's DCIM files by merging 20-entry pages from the front and rear
 * directory listings into one shared list, then hands that list to the view. loadFiles resets the
 * state and starts at index 0. Each front page then fetches the rear page at the same index,
 * unless the rear listing is already done, and refresh sorts the list and shows or appends it.
 * Every listed entry also has its thumbnail copied into a local Video folder on a pool thread.
 * Selected entries can be downloaded through a dialog, or deleted one by one on a worker thread,
 * after which the list reloads.
 */
package cn.com.jalnenor.azdome.presenter.media;

import android.annotation.SuppressLint;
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
import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.mvp.filelist.mstar.MstarDownloadContract;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.model.cam.mstar.MStarModelThree;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.jalnenor.azdome.util.ThreadPoolManager;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DcimPresenter extends MstarDownloadContract.Presenter {
    private Context context;
    private File videoDir;
    /**
     * Set when a front or rear page comes back with fewer than 20 entries, or when the rear
     * request fails. The success paths call view.onLoadEnd only once both flags are set.
     */
    private boolean rearFinished;
    private boolean frontFinished;
    /**
     * Main-thread handler, created lazily in loadFiles. The delete flow in playFile posts its
     * finish step through it, so loadFiles must have run before a delete completes.
     */
    private Handler handler;
    /**
     * Makes the first refresh after loadFiles call showFiles; every later refresh calls
     * appendFiles.
     */
    private boolean firstLoad;
    /**
     * Static, so every DcimPresenter instance fills and clears this same list. The view receives
     * the list itself, which grows page by page until loadFiles clears it.
     */
    private static List<MstarCameraDevice> dcimFiles = new ArrayList<>();

    public Object createModel() {
        return getModel();
    }

    /**
     * Creates the Video folder up front so cacheThumbnail has somewhere to write.
     */
    private DcimPresenter(Context context) {
        this.context = context;
        String path = StorageUtils.cacheRootPath+"/Video";
        videoDir = new File(path);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
    }

    /**
     * Keeps the application context instead of the caller's, so the presenter does not hold on to
     * an Activity.
     */
    public static DcimPresenter newInstance(Context context) {
        return new DcimPresenter(context.getApplicationContext());
    }

    @Override
    public void loadFiles() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Clearing the shared list and both flags makes the next refresh start from an empty list
        // and go through showFiles.
        dcimFiles.clear();
        this.rearFinished = false;
        frontFinished = false;
        firstLoad = true;
        loadDcimPage(0);
    }

    @Override
    public void refresh() {
        // Asks the media scanner to index the folder where the thumbnails are cached.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoDir)));

        // Sorting only happens with two or more entries; the order comes from MStarSortClass.
        if (dcimFiles != null && dcimFiles.size() > 1) {
            MStarSortClass mssc = new MStarSortClass();
            Collections.sort(dcimFiles, mssc);
        }
        if (firstLoad) {
            firstLoad = false;
            view.showFiles(dcimFiles);
        } else {
            // appendFiles receives the whole accumulated list, not just the newest page.
            view.appendFiles(dcimFiles);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadFiles(String bvNo) {
         // Sends command 4003 with the given number and only logs the reply or the error; the file
         // list is left untouched.
         ApiServiceCreator.create("http://192.168.1.254", CamApi.class).getCamListCmdStr(1,4003,bvNo).
                 compose(RxSchedulers.applySchedulers()).subscribe(camListCmdBean -> {
                    DashCamLog.logError("nq", String.valueOf(camListCmdBean));
        }, throwable -> {
            DashCamLog.logError("nq", String.valueOf(throwable));
                 });
    }

    @Override
    public void showFileMenu(FragmentManager manager, MstarPhotoAdapter fileAdapter) {
        List<DataFile> files = new ArrayList<>();
        // Walks the adapter's entries from last to first and collects the selected ones that have
        // no copy yet under the app's Movie folder; files already downloaded are skipped.
        for (int i = fileAdapter.getDevices().size(); i > 0; --i) {
            MstarCameraDevice device = fileAdapter.getDevices().get(i - 1);
            if (device.getSelect()) { //当前项被选中
                if (!StorageUtils.fileExists(StorageUtils.getAppDir() + "/Movie/" + device.getStrFileName())) {
                    DataFile file = new DataFile(device.getStrFileName(), device.getStrUrlPath());
                    files.add(file);
                }
            }
        }
        // No dialog opens when nothing new is selected. The adapter is the dialog's listener, and
        // a toast confirms when the whole batch finishes.
        if (files.size() >= 1) {
            Fragmentdialog_Downloading download = new Fragmentdialog_Downloading();
            download.setDownloadData(files,"Movie"); //download list
            download.setListener(fileAdapter);
            download.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onFinish() {
                    ToastUtils.showShortResource(R.string.success_saved);
                }

                @Override
                public void onCancel() {

                }
            });
            download.show(manager, "dialog");
        }
    }

    @Override
    public void playFile(MstarPhotoAdapter fileAdapter, Activity activity){
        // Shows a 5-second confirmation bar. Yes opens a wait dialog and sends a delete request
        // for each selected entry on a new thread.
        SnackBar.ToastBuilder mui = new SnackBar.ToastBuilder(activity)
                .setIcon(R.mipmap.snack_bar_warning)
                .setMessage(R.string.x_snack_delete)
                .setDuration(5000L)
                .setBackgroundColor(R.color.domestic_main_red)
                .setGravity(Gravity.BOTTOM)
                .setAction(R.string.Yes, () -> {
                    com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) activity,R.string.dash_cam_del);
                    new Thread(() -> {
                        // pending starts at 1, a guard held by the loop itself, so finish cannot
                        // run before every request is sent. Each request adds 1, each response
                        // subtracts 1, and the loop's own final decrement releases the guard.
                        // Example: two selected files take it 1→3, the two responses bring it to
                        // 1, and the final decrement reaches 0 and runs finish once. With nothing
                        // selected it goes 1→0 and finish runs at once.
                        final AtomicInteger pending = new AtomicInteger(1);
                        // Set by any failed delete so the final success message is skipped; each
                        // failure shows its own error message.
                        final AtomicBoolean failed = new AtomicBoolean(false);
                        // Runs on the main thread once every delete response has arrived. It closes
                        // the wait dialog and reloads the list.
                        final Runnable finish = () -> handler.post(() -> {
                            RxBus.getDefault().post(10004, 996);
                            com.kongzue.dialog.v3.WaitDialog.dismiss();
                            if (!failed.get()) {
                                view.showMessage(activity.getResources().getString(R.string.dash_del_success));
                            }
                            loadFiles();
                        });

                        for(int i = fileAdapter.getDevices().size(); i > 0; --i) {
                            MstarCameraDevice device = fileAdapter.getDevices().get(i - 1);
                            if (device.getSelect()) { //当前项被选中
                                if(fileAdapter.getDevices().get(i-1).getSelect()){
                                    pending.incrementAndGet();
                                    // Deletes by the entry's full path on the camera. On success
                                    // the entry leaves the adapter's list and the adapter is
                                    // notified.
                                    disposables.add(model.fetchFileUrl("del", device.getStrNamePath())
                                            .subscribe(s -> {
                                                fileAdapter.getDevices().remove(device);
                                                fileAdapter.notifyDataSetChanged();
                                                if (pending.decrementAndGet() == 0) {
                                                    finish.run();
                                                }
                                            }, e -> {
                                                failed.set(true);
                                                view.showMessage(activity.getResources().getString(R.string.dash_del_error));
                                                if (pending.decrementAndGet() == 0) {
                                                    finish.run();
                                                }
                                            }));
                                    // The selection is cleared as soon as the request is sent,
                                    // before its response arrives.
                                    fileAdapter.getDevices().get(i-1).setSelect(false);
                                }
                                try {
                                    // Waits 200 ms between delete requests, so ten selected files
                                    // take about 2 s just to send.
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
                });
        mui.show();
    }

    @Override
    public void release() {

    }

    /**
     * createModel returns whatever this call supplies.
     */
    public MstarDownloadContract.Model getModel() {
        return MStarModelThree.create();
    }

    @Override
    public void loadPage(int page) {
        // Pages are 20 entries wide, so page 2 starts at index 40.
        loadDcimPage(page * 20);
    }

    /**
     * Requests up to 20 front-camera entries starting at startIndex, turns each one into a device
     * and queues a copy of its thumbnail. If the rear listing is already finished, the list is
     * refreshed right away. Otherwise the rear page at the same index is fetched, and that request
     * does the refresh.
     */
    private void loadDcimPage(final int startIndex) {
        disposables.add(model.requestCamBean("dir", "DCIM", "all", 20, startIndex)
                .subscribe(bean -> {
                    if (bean.getAmount() < 20) {
                        frontFinished = true;
                        if (rearFinished) {
                            view.onLoadEnd();
                        }
                    }
                    for (MStarCamItemBean temp : bean.getFile()) {
                        MstarCameraDevice device = new MstarCameraDevice("DCIM", temp.getName_(), temp.getSize_(), temp.getTime_());
                        cacheThumbnail(temp.getName_());
                        dcimFiles.add(device);
                    }
                    if (rearFinished) {
                        refresh();
                    } else {
                        loadRearPage(startIndex);
                    }
                }, e -> {
                    // On a front error the load always ends. Runtime and timeout errors still
                    // refresh so the entries gathered so far are shown; any other error shows only
                    // a toast.
                    view.onLoadEnd();
                    if (e instanceof RuntimeException) { //接口报错也返回刷新
                        refresh();
                    } else if(e instanceof SocketTimeoutException){
                        refresh();
                    } else {
                        ToastUtils.showShortResource(R.string.dash_setting_error);
                    }
                }));
    }

    private void loadRearPage(final int startIndex) {
        // Once a rear page has come back short or failed, later pages skip the rear request
        // entirely.
        if (rearFinished) {
            return;
        }
        disposables.add(model.requestCamBean("reardir", "DCIM", "all", 20, startIndex)
                .subscribe(bean -> {
                    if (bean.getAmount() < 20) {
                        rearFinished = true;
                        if (frontFinished) {
                            view.onLoadEnd();
                        }
                    }
                    for (MStarCamItemBean temp : bean.getFile()) {
                        MstarCameraDevice device = new MstarCameraDevice("DCIM", temp.getName_(), temp.getSize_(), temp.getTime_());
                        cacheThumbnail(temp.getName_());
                        dcimFiles.add(device);
                    }
                    // Refreshes after every rear page, so each front/rear pair of pages ends in
                    // one refresh.
                    refresh();
                }, e -> {
                    // A rear failure also ends the rear listing, so later pages load only the
                    // front.
                    rearFinished = true;
                    if (frontFinished) {
                        view.onLoadEnd();
                    }
                    if (e instanceof RuntimeException) { //接口报错也返回刷新
                        refresh();
                    } else if(e instanceof SocketTimeoutException){
                        refresh();
                    } else {
                        ToastUtils.showShortResource(R.string.dash_setting_error);
                    }
                }));
    }

    // Fetches the thumbnail through Glide and copies it into the local video folder
    private void cacheThumbnail(String path) {
        // The thumbnail URL is the camera path without its leading "/SD/", and the local name is
        // the path from "FILE" onward. The path must contain "FILE", or substring(-1) throws on
        // the calling thread before anything is queued.
        String url = ApiServiceCreator.resolve("http://192.72.1.1/thumb/")+path.substring("/SD/".length());
        String name = path.substring(path.indexOf("FILE"));

        Runnable runnable = () -> {
            FileInputStream response = null;
            FileOutputStream out = null;
            try {
                File target = new File(videoDir,name);
                // The canonical-path check skips any name that would resolve outside videoDir, for
                // example one containing "..".
                if (!isInsideDir(videoDir, target)) {
                    return;
                }
                // get() blocks this pool thread until Glide has the image file ready.
                response = new FileInputStream(Glide.with(context).download(url).submit().get());
                out = new FileOutputStream(target);
                byte[] bytes = new byte[1024*8];
                int length;
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while((length = response.read(bytes))>0){
                    out.write(bytes, 0, length);
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            }finally {
                // Closes both streams whether or not the copy succeeded; errors while closing are
                // only printed.
                try {
                    if(response!=null) {
                        response.close();
                    }
                    if(out!=null) {
                        out.flush();
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        ThreadPoolManager.getInstance().execute(runnable);
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Appending the separator keeps a sibling such as "Video2" from passing as inside "Video";
        // dir itself also fails the test.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

}
