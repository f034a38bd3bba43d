/*
 * Builds a gallery list from two camera folders and handles download and delete of the entries the
 * user selects. loadFiles reads a file count for the folder in selectedFiles[0], requests that
 * many directory entries and turns each into a HiCameraDevice. It then calls refresh, which does
 * the same for selectedFiles[2] and passes the combined static list to the view, appending or
 * replacing according to loadMore. showFileMenu opens a download dialog for selected entries not
 * yet saved locally. playFile sends one request per selected entry and shares a counter with
 * finishDelete, so the closing refresh runs once after every response.
 */
package cn.com.jalnenor.azdome.presenter.hi.list;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter.GalleryAdapter;
import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.mvp.filelist.hi.HiPlaybackContract;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.model.cam.hisnet.HisnetModelTwo;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HiCameraListPresenter extends HiPlaybackContract.Presenter {

    /**
     * Static and shared by both chains: the doOnNext step writes it and the following flatMap
     * reads it. A response without "count" makes Integer.parseInt throw, which ends in the error
     * handler.
     */
    private static String fileCount;

    /**
     * Chooses appendFiles over showFiles when refresh hands the list to the view.
     */
    private boolean loadMore = false;

    /**
     * Static, so all instances share it; only loadFiles clears it, and both folder passes add to
     * it.
     */
    private static List<HiCameraDevice> devices = new ArrayList<HiCameraDevice>();

    public static HiCameraListPresenter newInstance() {
        return new HiCameraListPresenter();
    }

    @Override
    public void loadFiles() {
        devices.clear();
        AppConstants.FolderNames.frontEmrFolder = AppConstants.selectedFiles[0];
        // The thumbnail response is parsed into name/value pairs to get the count, and the listing
        // then asks for indices 0 to count-1, e.g. count "5" gives 0..4.
        disposables.add(model.fetchThumbnail(AppConstants.FolderNames.frontEmrFolder).doOnNext(s -> {
            TreeMap<String, String> treeMap = new TreeMap<>();
            UrlUtils.parseVarAssignments(s, treeMap);
            fileCount = treeMap.get("count");
        }).observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(s -> ApiServiceCreator.create("http://192.168.0.1/cgi-bin/hisnet/",
                CamApi.class).getDirFileList(AppConstants.FolderNames.frontEmrFolder, 0, Integer.parseInt(fileCount) - 1))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(s -> {
                    if (s != null) {
                        // The prefix is stripped by length only, e.g. folder "X" gives "sd//X/" (6
                        // characters), so "sd//X/a.MP4" becomes "a.MP4".
                        String strFileFlag = "sd//" + AppConstants.FolderNames.frontEmrFolder + "/";
                        ArrayList<String> stringList = new ArrayList<>();
                        UrlUtils.splitToList(s, stringList);
                        for (String item : stringList) {
                            HiCameraDevice hiCameraDevice = new HiCameraDevice();
                            hiCameraDevice.setStrFileName(item.substring(strFileFlag.length()));
                            hiCameraDevice.setStrUrlPath(ApiServiceCreator.resolve("http://192.168.0.1/") + item);
                            // Replaces the last four characters with ".THM", e.g. "a.MP4" becomes
                            // "a.THM".
                            hiCameraDevice.setStrUrlImg(ApiServiceCreator.resolve("http://192.168.0.1/") + item.substring(0, item.length()
                                    - ".THM".length()) + ".THM");
                            hiCameraDevice.setStrNamePath(item);
                            // The name must have at least 17 characters, or this substring or the
                            // one below throws.
                            hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
                            // 0 here and 1 in refresh tell entries from the two folders
                            // apart.
                            hiCameraDevice.setStrhifr(0);
                            hiCameraDevice.setLock(true);
                            // Characters 11 to 16 become a time: "123456" gets ":" at 4, then at
                            // 2, giving "12:34:56". Inserting at 4 first keeps index 2 unshifted.
                            StringBuilder stringBuilder = new StringBuilder(hiCameraDevice.getStrFileName().substring(11, 17));
                            stringBuilder.insert(4, ":").insert(2, ":");
                            hiCameraDevice.setStrLiveTime(stringBuilder.toString());
                            devices.add(hiCameraDevice);
                        }

                        // The rear folder is fetched only after a non-null front listing, and the
                        // view is updated only there.
                        refresh();
                    }
                }, t -> {
                    ToastUtils.showShortResource(R.string.dash_setting_error);
                    DashCamLog.logError("ltnq error", t.toString());
                    // On any failure in the chain the user sees a toast and the view gets
                    // onLoadStart.
                    view.onLoadStart();
                }));
    }

    @Override
    public void loadFiles(String type) {

    }

    @Override
    public void refresh() {
        AppConstants.FolderNames.backEmrFolder = AppConstants.selectedFiles[2];
        disposables.add(model.fetchThumbnail(AppConstants.FolderNames.backEmrFolder).doOnNext(s -> {
            TreeMap<String, String> treeMap = new TreeMap<>();
            UrlUtils.parseVarAssignments(s, treeMap);
            fileCount = treeMap.get("count");
        }).observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(s -> ApiServiceCreator.create("http://192.168.0.1/cgi-bin/hisnet/",
                CamApi.class).getDirFileList(AppConstants.FolderNames.backEmrFolder, 0, Integer.parseInt(fileCount) - 1))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(s -> {
                    if (s != null) {
                        String strFileFlag = "sd//" + AppConstants.FolderNames.backEmrFolder + "/";
                        ArrayList<String> stringList = new ArrayList<>();
                        UrlUtils.splitToList(s, stringList);
                        for (String item : stringList) {
                            HiCameraDevice hiCameraDevice = new HiCameraDevice();
                            hiCameraDevice.setStrFileName(item.substring(strFileFlag.length()));
                            hiCameraDevice.setStrUrlPath(ApiServiceCreator.resolve("http://192.168.0.1/") + item);
                            hiCameraDevice.setStrUrlImg(ApiServiceCreator.resolve("http://192.168.0.1/") + item.substring(0, item.length()
                                    - ".THM".length()) + ".THM");
                            hiCameraDevice.setStrNamePath(item);
                            hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
                            hiCameraDevice.setStrhifr(1);
                            hiCameraDevice.setLock(true);

                            StringBuilder stringBuilder = new StringBuilder(hiCameraDevice.getStrFileName().substring(11, 17));
                            stringBuilder.insert(4, ":").insert(2, ":");
                            hiCameraDevice.setStrLiveTime(stringBuilder.toString());
                            devices.add(hiCameraDevice);
                        }
                    }

                    // The view always receives the whole accumulated list, front entries first,
                    // whichever method is used.
                    if (loadMore) {
                        view.appendFiles(devices);
                    } else {
                        view.showFiles(devices);
                    }
                }, t -> {
                    ToastUtils.showShortResource(R.string.dash_setting_error);
                    DashCamLog.logError("ltnq error", t.toString());
                    view.onLoadStart();
                }));
    }

    @Override
    public void setSelectMode(boolean loadMore) {
        // Stores the mode and reloads both folders from scratch.
        this.loadMore = loadMore;
        loadFiles();
    }

    @Override
    public void showFileMenu(FragmentManager fragmentManager, GalleryAdapter adapter) {
        List<DataFile> files = new ArrayList();
        // Walks the adapter list from the end, so the downloads are listed in reverse adapter
        // order.
        for (int i = adapter.getPhotos().size(); i > 0; i--) {
            HiCameraDevice device = (HiCameraDevice) adapter.getPhotos().get(i - 1);
            if (device.getSelect()) {
                // An entry that already exists in the app's Ro folder is skipped by the empty
                // branch.
                if (StorageUtils.fileExists(StorageUtils.getAppDir() + "/Ro/" + device.getStrFileName())) {
                } else {
                    files.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
                }
            }
        }
        // With nothing new to download, no dialog is shown.
        if (files.size() >= 1) {
            Fragmentdialog_Downloading downloading = new Fragmentdialog_Downloading();
            downloading.setDownloadData(files, "Ro");
            downloading.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onFinish() {
                    RxBus.getDefault().post(10004, 996);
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
    public void playFile(GalleryAdapter adapter, Activity activity) {
        // The counter starts at 1 so no response can finish the batch while the loop is still
        // sending. With two selected entries it reaches 3, and the two responses plus the call
        // after the loop bring it to 0.
        final int[] pending = {1};
        final boolean[] failed = {false};
        for (int j = adapter.getPhotos().size(); j > 0; j--) {
            final HiCameraDevice singleFile = (HiCameraDevice) adapter.getPhotos().get(j - 1);
            if (singleFile.getSelect()) {
                if (((HiCameraDevice) adapter.getPhotos().get(j - 1)).getSelect()) {
                    pending[0]++;
                    disposables.add(model.fetchFileUrl(singleFile.getStrNamePath()).subscribe(s -> {
                        // Removal is by object, not by index, so responses arriving in any order
                        // remove the right entry.
                        adapter.getPhotos().remove(singleFile);
                        adapter.notifyDataSetChanged();
                        finishDelete(pending, failed, activity);
                    }, throwable -> {
                        view.showMessage(activity.getResources().getString(R.string.dash_del_error));
                        failed[0] = true;
                        finishDelete(pending, failed, activity);
                    }));
                    ((HiCameraDevice) adapter.getPhotos().get(j - 1)).setSelect(false);
                }
            }
        }
        // The refresh and the success message run once every delete result has arrived.
        finishDelete(pending, failed, activity);
    }

    /**
     * Only the call that brings the counter to 0 continues. With no selected entries, the single
     * call after the loop drops it from 1 to 0 and the refresh and success message still run.
     */
    private void finishDelete(int[] pending, boolean[] failed, Activity activity) {
        if (--pending[0] > 0) {
            return;
        }
        RxBus.getDefault().post(10004, 996);
        view.onRefreshStart();
        // One failed response is enough to suppress the success message, while the refresh still
        // happens.
        if (!failed[0]) {
            view.showMessage(activity.getResources().getString(R.string.dash_del_success));
        }
    }

    @Override
    public HiPlaybackContract.Model getModel() {
        return HisnetModelTwo.create();
    }

    @Override
    public void release() {

    }
}
