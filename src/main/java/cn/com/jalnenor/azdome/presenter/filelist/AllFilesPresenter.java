/*
 * Fetches the camera's full file list, sorts entries by path into photo, normal video and
 * emergency groups, orders each with SortClass, stores them on the application object and
 * redisplays; it also downloads or deletes entries selected in a DashCamGridAdapter. loadFiles
 * must run first, since it sets app and the three lists that the timeout path loadFilesByKeyword
 * appends to. The setters pair by name with static fields read elsewhere: refresh here reads
 * dashFiles, MovieFilesPresenter reads dashFilesSelected and RoFilesPresenter reads
 * dashFilesDownloaded.
 */
package cn.com.jalnenor.azdome.presenter.filelist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter2.DashCamGridAdapter;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.DashCamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.azdome.model.cam.nova.NovaFileModel;
import cn.com.jalnenor.azdome.mvp.filelist.nova.NovaFileContract;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 所有文件的Presenter
 */
public class AllFilesPresenter extends NovaFileContract.Presenter {

    /**
     * Set only in loadFiles; loadFilesByKeyword uses it and the lists below without creating them.
     */
    private DashCamApplication app;
    private List<DashCamFile> photos;
    private List<DashCamFile> videos;
    private List<DashCamFile> emergencyFiles;
    /**
     * Set on the deletion thread once a selected entry is sent a delete command; finish reads it
     * to choose between refreshing the view and only dismissing the dialog.
     */
    private boolean deleted = false;
    private SortClass sorter = new SortClass();

    public static AllFilesPresenter newInstance(){
        return new AllFilesPresenter();
    }

    @Override
    public NovaFileContract.Model getModel() {
        return NovaFileModel.create();
    }

    /**
     * 初始化列表数据
     *
     * @param context
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadFiles(Context context){
        app = (DashCamApplication) context.getApplicationContext();

        photos = new ArrayList<>();
        videos = new ArrayList<>();
        emergencyFiles = new ArrayList<>();
        photos.clear();
        videos.clear();
        emergencyFiles.clear();
        // Path tests here are case-sensitive, and a path with neither Photo nor Video is dropped:
        // .../Video/Emergency/a.mp4 goes to emergencyFiles, .../Photo/b.jpg to photos and
        // .../Video/c.mp4 to videos. SIZE is a string parsed with Long.parseLong, which throws on
        // non-numeric text.
        disposables.add(model.requestFileList(1, 3015).subscribe(camFiles -> {
                            for (CamFileALLFileBean ALLFile : camFiles.getALLFile()) {
                                DashCamFileBean file = ALLFile.getFile();

                                // Emergency is tested first because an emergency clip's path also
                                // contains Video.
                                if (file.getFPATH().contains("Video") && file.getFPATH().contains("Emergency")) {
                                    //紧急视频文件
                                    DashCamFile camFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()),file.getTIME(), "Emergency", false);
                                    emergencyFiles.add(camFile);
                                } else if(file.getFPATH().contains("Photo")){
                                    // 图片文件
                                    DashCamFile camFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()),file.getTIME(), "Photo", false);
                                    photos.add(camFile);
                                }
                                else if(file.getFPATH().contains("Video") && !file.getFPATH().contains("Emergency")){
                                    // 普通模式视频文件
                                    DashCamFile camFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()),file.getTIME(), "Video", false);
                                    videos.add(camFile);

                                }
                            }
                            //对于文件进行分组排序。
                            Collections.sort(photos,sorter);
                            Collections.sort(videos,sorter);
                            Collections.sort(emergencyFiles,sorter);
                            // 保存在共享数据中
                            app.setDashFiles(photos);
                            app.setDashFilesSelected(videos);
                            app.setDashFilesDownloaded(emergencyFiles);
                            //刷新数据
                            refresh();
                        }, throwable -> {
                            // 异常处理
                                    if(throwable instanceof NullPointerException){
                                        // A NullPointerException, such as from a null list in the
                                        // reply, only redisplays dashFiles; a timeout re-requests
                                        // through loadFilesByKeyword, and any other error calls
                                        // onLoadStart.
                                        refresh();
                                    }else if(throwable instanceof SocketTimeoutException){
                                        // 请求超时，则从新进行请求数据
                                        loadFilesByKeyword();
                                    }
                            else {
                                        view.onLoadStart();
                                    }
                                }
                        ));
    }

    /**
     * 按关键字（不区分大小写）重新请求文件列表
     */
    protected void loadFilesByKeyword(){
        // Repeats the request with case-insensitive tests that also know Movie paths; the lists
        // are neither cleared nor recreated, so entries add to whatever loadFiles left in them.
        disposables.add(model.requestFileList(1, 3015).subscribe(camFiles -> {
                for (CamFileALLFileBean ALLFile : camFiles.getALLFile()) {
                    DashCamFileBean file = ALLFile.getFile();
                    // Test order decides the group: photo, then movie, then video, then emergency.
                    // A movie path whose lowercase form contains ro anywhere goes to
                    // emergencyFiles tagged Ro, and others go to videos tagged Movie, so
                    // movie/ro/a.mp4 is Ro and movie/b.mp4 is Movie. A path holding both video and
                    // emergency, but neither photo nor movie, lands in videos.
                    if (file.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                        DashCamFile camFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Photo", false);
                        photos.add(camFile);
                    } else if(file.getFPATH().toLowerCase().contains("Movie".toLowerCase())){
                        if(!file.getFPATH().toLowerCase().contains("Ro".toLowerCase())){
                            DashCamFile camFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Movie", false);
                            videos.add(camFile);
                        }else{
                            DashCamFile camFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Ro", false);
                            emergencyFiles.add(camFile);
                        }
                    }
                    else if(file.getFPATH().toLowerCase().contains("Video".toLowerCase())){
                        DashCamFile camFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Video", false);
                        videos.add(camFile);
                    }else if(file.getFPATH().toLowerCase().contains("Emergency".toLowerCase())) {
                        DashCamFile camFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Emergency", false);
                        emergencyFiles.add(camFile);
                    }
                }
                //对于文件进行分组排序。
                Collections.sort(photos,sorter);
                Collections.sort(videos,sorter);
                Collections.sort(emergencyFiles,sorter);
                // 保存在共享数据中
                app.setDashFiles(photos);
                app.setDashFilesSelected(videos);
                app.setDashFilesDownloaded(emergencyFiles);
                //刷新数据
                refresh();
            }, throwable -> {
            // 异常处理
                    if(throwable instanceof NullPointerException){
                        // Each timeout calls this method again, one more request per timeout; a
                        // null pointer redisplays dashFiles, and other errors call onLoadStart.
                        refresh();
                    }else if(throwable instanceof SocketTimeoutException){
                    // 请求超时，则从新进行请求数据
                        loadFilesByKeyword();
                    }
            else view.onLoadStart();
        }));
    }

    /**
     * 刷新数据
     */
    @Override
    public void refresh() {
        // Shows the static dashFiles field, not the photos list, so it displays whatever that
        // field last held.
        view.showFiles(DashCamApplication.dashFiles);
    }

    @Override
    public void release() {

    }

    @Override
    public void loadFiles(String keyword) {

    }

    @Override
    public void refresh(Context context) {
        // Re-requests photos only: photos is replaced, filled with paths containing photo in any
        // case, sorted and appended to the view. Nothing is stored on the application object, and
        // a timeout is not retried.
        photos = new ArrayList<>();
        photos.clear();
        disposables.add(model.requestFileList(1, 3015).subscribe(camFiles -> {
            for (CamFileALLFileBean ALLFile : camFiles.getALLFile()) {
                DashCamFileBean file = ALLFile.getFile();
                if(file.getFPATH().toLowerCase().contains("Photo".toLowerCase())){
                    DashCamFile camFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()),file.getTIME(), "Photo", false);
                    photos.add(camFile);
                }
            }
            Collections.sort(photos,sorter);
            view.appendFiles(photos);
        }, throwable -> {
            // 异常处理
            if(throwable instanceof NullPointerException){
                refresh();
            }

            else view.onLoadStart();
        }));
    }

    /**
     * 下载照片保存在SD卡
     * @param fragmentManager
     * @param adapter
     */
    @Override
    public void showFileMenu(FragmentManager fragmentManager, DashCamGridAdapter adapter) {
        // Collects name and raw URL for each selected entry not already saved under the app
        // directory's Photo folder, scanning from the last entry, so the download list is in
        // reverse adapter order.
        List<DataFile> files = new ArrayList<>();

        for (int i = adapter.getFiles().size(); i > 0; i--) {
            DashCamFile camFile = adapter.getFiles().get(i - 1);
            if (camFile.isSelected()) {
                // 判断如果文件存在就不保存；
                if(!StorageUtils.fileExists(StorageUtils.getAppDir() + "/Photo/"+camFile.getFileName()))
                    files.add(new DataFile(camFile.getFileName(), camFile.getRemoteRawUrl()));
            }
        }

        // If nothing is selected, or every selected photo already exists locally, no dialog opens
        // and no message is shown.
        if (files.size() >= 1) {
            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
            dialog.setDownloadData(files, "Photo");
            dialog.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onFinish() {
                    ToastUtils.showShortResource(R.string.success_saved);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(fragmentManager, "dialog");
        }
    }

    /**
     * 删除文件
     * @param adapter
     * @param activity
     */
    @SuppressLint("CheckResult")
    @Override
    public void playFile(DashCamGridAdapter adapter, Activity activity) {
        // Deletes the selected entries: the loading dialog opens on the calling thread, then a new
        // thread sends one command per selected entry, with the entry's getRemoteDir value as its
        // argument.
        LoadingDialog.show(activity, activity.getResources().getString(R.string.dash_cam_del), false);

        new Thread(() -> {
            deleted = false;
            // pending starts at one as a guard held by the sending loop: each command adds one,
            // each reply (success or error) removes one, and the loop's end removes the guard.
            // With two files it goes 1, 2, 3, and whichever of the two replies or the guard
            // release reaches 0 runs finish.
            final AtomicInteger pending = new AtomicInteger(1);
            // Set by any error reply; it only holds back the success message, and no error message
            // is shown.
            final AtomicBoolean failed = new AtomicBoolean(false);
            // Runs once every delete reply has arrived. UI work is posted back with runOnUiThread.
            final Runnable finish = () -> {
                // With nothing selected, deleted stays false and pending hits 0 right after the
                // loop, so only the dialog is dismissed.
                if (deleted) {
                    activity.runOnUiThread(() -> {
                        LoadingDialog.dismiss();
                        view.onRefreshStart();
                        RxBus.getDefault().post(10004, 996);
                        if (!failed.get()) {
                            view.showMessage(activity.getResources().getString(R.string.dash_del_success));
                        }
                    });
                } else {
                    activity.runOnUiThread(LoadingDialog::dismiss);
                }
            };
            for (int i = adapter.getFiles().size(); i > 0; i--) {
                DashCamFile camFile = adapter.getFiles().get(i - 1);
                if (camFile.isSelected()) {
                    if (adapter.getFiles().get(i - 1).isSelected()) {
                        deleted = true;
                        // Counted before subscribing, so an immediate reply cannot bring the count
                        // to 0 while commands remain.
                        pending.incrementAndGet();
                        // On a reply, the entry is removed by object rather than by index, so
                        // later removals do not shift earlier indices. An error leaves the entry and
                        // holds back the success message.
                        disposables.add(model.requestCamList(1, 4003, camFile.getRemoteDir())
                                .subscribe(camListCmdBean -> {
                                    adapter.getFiles().remove(camFile);
                                    adapter.notifyDataSetChanged();
                                    if (pending.decrementAndGet() == 0) finish.run();
                                }, throwable -> {
                                    failed.set(true);
                                    if (pending.decrementAndGet() == 0) finish.run();
                                }));

                        // Deselects the entry once its command is queued.
                        adapter.getFiles().get(i - 1).setSelected(false);
                        try {
                            // Waits 100 ms between commands, so n files take at least n × 100 ms
                            // to send; an interrupt is printed and sending goes on.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Every command is sent; the UI work follows the last reply.
            if (pending.decrementAndGet() == 0) finish.run();
        }).start();
    }
}
