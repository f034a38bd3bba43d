/*
 * Builds the list of the camera's Event files the same way as the DCIM listing. Front and rear
 * pages of 20 entries merge into one static list, which refresh sorts and then shows or appends.
 * Each entry's thumbnail is copied into a local Event folder on a pool thread. Selected entries
 * that are not yet stored under the "Ro" folder can be downloaded through a dialog. This presenter
 * has no delete flow, and its numbered loadFiles variant does nothing.
 */
package cn.com.jalnenor.azdome.presenter.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter.mstar.MstarPhotoAdapter;
import cn.com.jalnenor.azdome.mvp.filelist.mstar.MstarThumbContract;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.model.cam.mstar.MStarModelTwo;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.util.ThreadPoolManager;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class EventPresenter extends MstarThumbContract.Presenter {
    private Context context;
    private File eventDir;
    /**
     * The success paths call onLoadEnd only after both the front and rear listings have returned a
     * page shorter than 20; a rear failure also sets rearFinished.
     */
    private boolean rearFinished;
    private boolean frontFinished;
    private boolean firstLoad;
    /**
     * Static, so every EventPresenter instance shares this list; it grows page by page until
     * loadFiles clears it.
     */
    private static List<MstarCameraDevice> eventFiles = new ArrayList<>();
    /**
     * Used both to check for existing local copies and as the target folder given to the download
     * dialog.
     */
    private String subDir = "Ro";

    public Object createModel() {
        return getModel();
    }

    private EventPresenter(Context context) {
        this.context = context;
        String path = StorageUtils.cacheRootPath+"/Event";
        eventDir = new File(path);
        if (!eventDir.exists()) {
            eventDir.mkdirs();
        }
    }

    /**
     * Keeps the application context so no Activity is held.
     */
    public static EventPresenter newInstance(Context context) {
        return new EventPresenter(context.getApplicationContext());
    }

    @Override
    public void loadFiles() {
        // Resetting the list and flags makes the next refresh start empty and go through
        // showFiles.
        eventFiles.clear();
        this.rearFinished = false;
        firstLoad = true;
        frontFinished = false;
        loadEventPage(0);
    }

    @Override
    public void refresh() {
        // Asks the media scanner to index the folder where the thumbnails are cached.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(eventDir)));

        // Sorting only happens with two or more entries; the view then gets the whole accumulated
        // list.
        if (eventFiles != null && eventFiles.size() > 1) {
            MStarSortClass mssc = new MStarSortClass();
            Collections.sort(eventFiles, mssc);
        }
        if (firstLoad) {
            firstLoad = false;
            view.showFiles(eventFiles);
        } else {
            view.appendFiles(eventFiles);
        }
    }

    @Override
    public void loadFiles(String bvNo) {

    }

    @Override
    public void showFileMenu(FragmentManager manager, MstarPhotoAdapter fileAdapter) {
        List<DataFile> files = new ArrayList<>();
        // Walks the entries from last to first and collects the selected ones that have no copy
        // yet in the subDir folder.
        for (int i = fileAdapter.getDevices().size(); i > 0; --i) {
            MstarCameraDevice device = fileAdapter.getDevices().get(i - 1);
            if (device.getSelect()) { //当前项被选中
                if (!StorageUtils.fileExists(StorageUtils.getAppDir() + "/"+subDir+"/" + device.getStrFileName())) {
                    DataFile file = new DataFile(device.getStrFileName(), device.getStrUrlPath());
                    files.add(file);
                }
            }
        }
        // No dialog opens when nothing new is selected; a toast confirms when the batch finishes.
        if (files.size() >= 1) {
            Fragmentdialog_Downloading download = new Fragmentdialog_Downloading();
            download.setDownloadData(files,subDir); //download list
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
    public void release() {

    }

    public MstarThumbContract.Model getModel() {
        return MStarModelTwo.create();
    }

    @Override
    public void loadPage(int page) {
        // Pages are 20 entries wide, so page 3 starts at index 60.
        loadEventPage(page * 20);
    }

    /**
     * Fetches up to 20 front-camera Event entries and queues each thumbnail. The rear page at the
     * same index follows unless the rear listing is done, in which case this request refreshes.
     */
    private void loadEventPage(final int startIndex) {
        disposables.add(model.requestCamBean("dir", "Event", "all", 20, startIndex)
                .subscribe(bean -> {
                    if (bean.getAmount() < 20) {
                        frontFinished = true;
                        if (rearFinished) {
                            view.onLoadEnd();
                        }
                    }
                    for (MStarCamItemBean temp : bean.getFile()) {
                        MstarCameraDevice device = new MstarCameraDevice("Event", temp.getName_(), temp.getSize_(), temp.getTime_());
                        cacheThumbnail(temp.getName_());
                        eventFiles.add(device);
                    }
                    if (rearFinished) {
                        refresh();
                    } else {
                        loadRearPage(startIndex);
                    }
                }, e -> {
                    // On a front error the load always ends. Runtime and timeout errors still
                    // refresh with what was gathered; any other error is logged and shown as a
                    // toast.
                    view.onLoadEnd();
                    if (e instanceof RuntimeException) { //接口报错也返回刷新
                        refresh();
                    } else if(e instanceof SocketTimeoutException){
                        refresh();
                    }else {
                        DashCamLog.logError("ltnq",String.valueOf(e));
                        ToastUtils.showShortResource(R.string.dash_setting_error);
                    }
                }));
    }

    private void loadRearPage(final int startIndex) {
        // Once the rear listing has finished, later pages skip the rear request.
        if (rearFinished) {
            return;
        }
        disposables.add(model.requestCamBean("reardir", "Event", "all", 20, startIndex)
                .subscribe(bean -> {
                    if (bean.getAmount() < 20) {
                        rearFinished = true;
                        if (frontFinished) {
                            view.onLoadEnd();
                        }
                    }
                    for (MStarCamItemBean temp : bean.getFile()) {
                        MstarCameraDevice device = new MstarCameraDevice("Event", temp.getName_(), temp.getSize_(), temp.getTime_());
                        cacheThumbnail(temp.getName_());
                        eventFiles.add(device);
                    }
                    // Refreshes after every rear page, so each front/rear pair of pages ends in
                    // one refresh.
                    refresh();
                }, e -> {
                    // A rear failure ends the rear listing for later pages and still refreshes on
                    // runtime or timeout errors.
                    rearFinished = true;
                    if (frontFinished) {
                        view.onLoadEnd();
                    }
                    if (e instanceof RuntimeException) { //接口报错也返回刷新
                        refresh();
                    } else if(e instanceof SocketTimeoutException){
                        refresh();
                    } else {
                        DashCamLog.logError("ltnq",String.valueOf(e));
                        ToastUtils.showShortResource(R.string.dash_setting_error);
                    }
                }));
    }

    // Fetches the thumbnail through Glide and copies it into the local event folder
    private void cacheThumbnail(String path) {
        // The thumbnail URL is the camera path without its leading "/SD/", and the local name is
        // the path from "EMER" onward. A path without "EMER" makes substring(-1) throw on the
        // calling thread.
        String url = ApiServiceCreator.resolve("http://192.72.1.1/thumb/")+path.substring("/SD/".length());
        String name = path.substring(path.indexOf("EMER"));

        Runnable runnable = () -> {
            FileInputStream response = null;
            FileOutputStream out = null;
            try {
                File target = new File(eventDir,name);
                // Skips any name whose canonical path would land outside eventDir.
                if (!isInsideDir(eventDir, target)) {
                    return;
                }
                // get() blocks this pool thread until Glide has the image file ready.
                response = new FileInputStream(Glide.with(context).download(url).submit().get());
                out = new FileOutputStream(target);
                byte[] bytes = new byte[1024*8];
                int length;
                while((length = response.read(bytes))>0){
                    out.write(bytes, 0, length);
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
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
        // Appending the separator keeps a sibling such as "Event2" from counting as inside
        // "Event".
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
}
