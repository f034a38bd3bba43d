/*
 * Lists the camera's normal video files, downloads selected ones into the local Movie folder and
 * deletes selected ones from the camera, working on a DashCamAdapter. loadFiles requests the full
 * list, keeps movie and video paths, sorts them and appends them to the view. refresh instead
 * shows the static dashFilesSelected field, whose setter AllFilesPresenter calls with its video
 * group. Deletion counts outstanding replies as AllFilesPresenter does, so the view refreshes once
 * after the last reply.
 */
package cn.com.jalnenor.azdome.presenter.filelist;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter2.DashCamAdapter;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.DashCamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.azdome.model.cam.nova.NovaFileModelThree;
import cn.com.jalnenor.azdome.mvp.filelist.nova.NovaDownloadContract;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频文件的Presenter
 */
public class MovieFilesPresenter extends NovaDownloadContract.Presenter {

    /**
     * Built by loadFiles(Context); showFileMenu declares a local list of the same name.
     */
    private List<DashCamFile> files;
    /**
     * Used both for the local existence check and as the download dialog's target folder.
     */
    private String folder = "Movie";
    /**
     * Set on the deletion thread once a command is sent; finish reads it to choose between
     * refreshing and only dismissing the dialog.
     */
    private boolean deleted = false;


    public static MovieFilesPresenter newInstance(){
        return new MovieFilesPresenter();
    }


    /**
     * 刷新数据
     */
    @Override
    public void refresh() {
        view.showFiles(DashCamApplication.dashFilesSelected);
    }


    @Override
    public void release() {

    }

    @Override
    public NovaDownloadContract.Model getModel() {
        return NovaFileModelThree.create();
    }



    @Override
    public void loadFiles(Context context) {

        files = new ArrayList<>();
        files.clear();
        disposables.add(model.requestFileList(1, 3015)
                .subscribe(            camFiles -> {
                        for (CamFileALLFileBean ALLFile : camFiles.getALLFile()) {
                            DashCamFileBean file = ALLFile.getFile();
                            // Tests are case-insensitive: a movie path with no ro anywhere is kept
                            // as Movie, a movie path with ro is dropped, and any other path with
                            // video is kept as Video. So movie/a.mp4 and video/b.mp4 are kept, but
                            // movie/ro/c.mp4 is left to RoFilesPresenter.
                            if (file.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {
                                if(!file.getFPATH().toLowerCase().contains("Ro".toLowerCase())) {
                                    DashCamFile camFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Movie", false);
                                    files.add(camFile);
                                }
                            } else if (file.getFPATH().toLowerCase().contains("Video".toLowerCase())) {
                                DashCamFile camFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Video", false);
                                files.add(camFile);
                            }
                        }
                        SortClass sc = new SortClass();
                        Collections.sort(files,sc);
                        view.appendFiles(files);
                    }, throwable -> {
                        // 异常处理
                        if(throwable instanceof NullPointerException){
                            // A null pointer shows dashFilesSelected instead; other errors,
                            // timeouts included, call onLoadStart with no retry.
                            refresh();
                        }else if(files!=null)
                            view.onLoadStart();
                    }

            ));
    }

    /**
     * 以关键字发送4003命令，并记录返回结果
     *@param keyword
     */
    @Override
    public void loadFiles(String keyword) {
        // The reply or error is only logged; neither files nor the view changes.
        new DashCamApi().getCamListCmdStr(1,4003,keyword,new ApiCallback<CamListCmdBean>(){

            @Override
            protected void handleResult(CamListCmdBean result) {
                DashCamLog.logError("nq",String.valueOf(result));

            }

            @Override
            protected void handleError(Throwable error) {
                DashCamLog.logError("nq",String.valueOf(error));
            }
        });
    }

    /**
     * 下载选中的视频保存在SD卡
     * @param fragmentManager
     * @param adapter
     */
    @Override
    public void showFileMenu(FragmentManager fragmentManager, DashCamAdapter adapter) {
        List<DataFile> files = new ArrayList<>();

        // Scans from the last entry and skips selected videos already under the app directory's
        // Movie folder, so the download list is in reverse adapter order.
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            DashCamFile camFile = adapter.getFiles().get(i - 1);
            if (camFile.isSelected()) {
                // 判断如果文件存在就不保存；
                if(!StorageUtils.fileExists(StorageUtils.getAppDir() + "/" + folder + "/" + camFile.getFileName()))
                files.add(new DataFile(camFile.getFileName(), camFile.getRemoteRawUrl()));
            }
        }

        // No dialog and no message appear when nothing selected is left to download; a finished
        // download shows a toast.
        if (files.size() >= 1) {
            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
            dialog.setDownloadData(files, folder);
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

    @Override
    public void playFile(DashCamAdapter adapter,Activity activity) {
        LoadingDialog.show(activity,activity.getResources().getString(R.string.dash_cam_del), false);

        new Thread(() -> {
            deleted = false;
            // Same scheme as AllFilesPresenter: a guard count of one plus one per command,
            // released after the loop, so finish runs once after the last reply, or right away
            // when nothing was selected.
            final AtomicInteger pending = new AtomicInteger(1);
            final AtomicBoolean failed = new AtomicBoolean(false);
            // Runs once every delete reply has arrived. UI work is posted back with runOnUiThread.
            final Runnable finish = () -> {
                if (deleted) {
                    activity.runOnUiThread(() -> {
                        LoadingDialog.dismiss();
                        RxBus.getDefault().post(10004, 996);
                        if (!failed.get()) {
                            view.showMessage(activity.getResources().getString(R.string.dash_del_success));
                        }
                        // Here the success message comes before onRefreshStart, whereas
                        // AllFilesPresenter starts the refresh first.
                        view.onRefreshStart();

                    });
                } else {
                    activity.runOnUiThread(LoadingDialog::dismiss);
                }
            };
            for (int i = adapter.getFiles().size(); i > 0; i--) {
                DashCamFile camFile = adapter.getFiles().get(i - 1);
                if(camFile.isSelected()) {
                    if (adapter.getFiles().get(i - 1).isSelected()) {
                        deleted = true;
                        // Counted before subscribing, so an immediate reply cannot bring the count
                        // to 0 while commands remain.
                        pending.incrementAndGet();

                        disposables.add(model.requestCamList(1, 4003, camFile.getRemoteDir()).subscribe(camListCmdBean -> {
                                    // A failed delete leaves the entry listed and only holds back
                                    // the success message.
                                    adapter.getFiles().remove(camFile);
                                    adapter.notifyDataSetChanged();
                                    if (pending.decrementAndGet() == 0) finish.run();
                                }, throwable -> {
                                    failed.set(true);
                                    if (pending.decrementAndGet() == 0) finish.run();
                                }

                        ));
                        adapter.getFiles().get(i - 1).setSelected(false);
                        try {
                            // Waits 100 ms between commands; an interrupt is printed and sending
                            // goes on.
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
