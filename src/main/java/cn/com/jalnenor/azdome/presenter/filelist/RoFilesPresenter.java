/*
 * Lists the camera's Ro and emergency files sorted with SortClass and downloads selected ones into
 * the local Ro folder. loadThumbs requests the full list and appends the filtered result to the
 * view, while refresh shows the static dashFilesDownloaded field, whose setter AllFilesPresenter
 * calls with its emergency group.
 */
package cn.com.jalnenor.azdome.presenter.filelist;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter2.DashCamListAdapter;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.DashCamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.azdome.model.cam.nova.NovaFileModelTwo;
import cn.com.jalnenor.azdome.mvp.filelist.nova.NovaThumbContract;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ro及紧急文件的Presenter
 */
public class RoFilesPresenter extends NovaThumbContract.Presenter {

/**
 * Built by loadThumbs; showFileMenu declares a local list of the same name.
 */
private List<DashCamFile> files;

public static RoFilesPresenter newInstance(){
    return new RoFilesPresenter();
}

        /**
         * 刷新数据
         */
@Override
public     void refresh(){
        view.showFiles(DashCamApplication.dashFilesDownloaded);
        }

@Override
public     NovaThumbContract.Model getModel() {
        return NovaFileModelTwo.create();
        }

@Override
public     void release(){
        }

@Override
public     void loadFiles(String keyword){
        }

@Override
public     void loadThumbs(Context context) {
        // A fresh list per call, so entries from an earlier request are not kept.
        files = new ArrayList<>();
        files.clear();
        disposables.add(             model.requestFileList(1, 3015)
                        .subscribe(camFiles -> {
                                    for (CamFileALLFileBean ALLFile : camFiles.getALLFile()) {
                                    DashCamFileBean file = ALLFile.getFile();
                                    // ro is tested first and matches anywhere in the lowercased
                                    // path, so movie/ro/a.mp4, which MovieFilesPresenter leaves
                                    // out, is tagged Ro here. A path with emergency but no ro is
                                    // tagged Emergency, and every other path is dropped.
                                    if (file.getFPATH().toLowerCase().contains("Ro".toLowerCase())) {
                                    DashCamFile camFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Ro", false);
                                    files.add(camFile);
                                    } else if(file.getFPATH().toLowerCase().contains("Emergency".toLowerCase())) {
                                    DashCamFile camFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()),file.getTIME(), "Emergency", false);
                                    files.add(camFile);
                                    }
                                    }
                                    SortClass sc = new SortClass();
                                    Collections.sort(files,sc);
                                    view.appendFiles(files);

                                    }, throwable -> {
                                            // A null pointer shows dashFilesDownloaded; any other
                                            // error, timeouts included, is logged and calls
                                            // onLoadStart with no retry.
                                            if(throwable instanceof NullPointerException){
                                            refresh();
                                            }else                 {
                                            DashCamLog.logError("ltnq",String.valueOf(throwable));
                                            view.onLoadStart();
                                            }

                                            }

                                    ));
                        }

        /**
         * 下载选中的文件保存在SD卡
         * @param fragmentManager
         * @param adapter
         */
@Override
public     void showFileMenu(FragmentManager fragmentManager, DashCamListAdapter adapter) {
        List<DataFile> files = new ArrayList<>();

        // Scans from the last entry and skips selected files already under the app directory's Ro
        // folder; emergency entries are checked and saved under Ro as well.
        for (int i = adapter.getFiles().size(); i > 0; i--) {
                DashCamFile camFile = adapter.getFiles().get(i - 1);
                if (camFile.isSelected()) {
                // 判断如果文件存在就不保存；
                if(!StorageUtils.fileExists(StorageUtils.getAppDir() + "/Ro/"+camFile.getFileName()))
                files.add(new DataFile(camFile.getFileName(), camFile.getRemoteRawUrl()));
                }
                }

        // If nothing selected is left to download, no dialog opens and no message is shown; a
        // finished download shows a toast.
        if (files.size() >= 1) {
                Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
                dialog.setDownloadData(files, "Ro");
                dialog.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public     void onFinish() {
                        ToastUtils.showShortResource(R.string.success_saved);
                        }

                @Override
                public     void onCancel() {
                        }
                        });
                        dialog.show(fragmentManager, "dialog");
                        }
                        }



                        }
