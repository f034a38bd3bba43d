/*
 * Shows the files of the "Ro" cache folder in a video-files view, newest first. Each of loadFiles
 * and refreshFiles points the shared static StorageUtils.userFolder at "Ro", emits the folder's
 * entries through an RxJava Observable, collects them in onNext and, in onComplete, sorts them by
 * modification time and maps each to a DashCamFileLocal before calling showFiles. The model from
 * getModel is a new SettingsTabModel each time.
 */
package cn.com.jalnenor.azdome.presenter.file;

import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.model.tabs.items.SettingsTabModel;
import cn.com.jalnenor.azdome.mvp.list.VideoFilesContract;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.DateFormatter;
import cn.com.privemex.util.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoFileListPresenter extends VideoFilesContract.Presenter {
    /**
     * Stays empty until onComplete, which is why the onError path shows an empty list.
     */
    private List<DashCamFileLocal> localFiles;
    /**
     * Unsorted entries in emission order, collected by the observer's addFile helper.
     */
    private List<File> files;

    @Override
    public Object getModel() {
        return createModel();
    }

    public static RoFileListPresenter create() {
        return new RoFileListPresenter();
    }

    @Override
    public void release() {
    }

    /**
     * Rebuilds both lists from scratch on every call, then lists the folder once; nothing is
     * cached between calls.
     */
    @Override
    public void loadFiles() {
        StorageUtils.userFolder = "Ro";
        localFiles = new ArrayList<>();
        localFiles.clear();
        files = new ArrayList<>();
        Observable.fromArray(listCacheFiles())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        addFile(file);
                    }

                    public void addFile(File file) {
                        files.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((VideoFilesContract.View2)view).showFiles(localFiles);
                    }

                    // Reversed comparison of lastModified puts recent files first: with 1000 and
                    // 4000, Long.compare(4000, 1000) is positive, so 4000 sorts before 1000.
                    @Override
                    public void onComplete() {
                        // Newest first
                        Collections.sort(files, (file, t1) -> Long.compare(t1.lastModified(), file.lastModified()));
                        // Every string field goes through formatText; the length, e.g. 512 bytes,
                        // becomes "512" and the timestamp is rendered by DateFormatter.formatDate.
                        for (File f : files) {
                            DashCamFileLocal dashCamFileLocal = new DashCamFileLocal(
                                    formatText(f.getName()),
                                    formatText(f.getAbsolutePath()),
                                    formatText(String.valueOf(f.length())),
                                    formatText(DateFormatter.formatDate(f.lastModified())),
                                    false);
                            localFiles.add(dashCamFileLocal);
                        }
                        ((VideoFilesContract.View2)view).showFiles(localFiles);
                    }
                });
    }

    /**
     * Identical to loadFiles, down to the folder name and the showFiles callback used on success
     * and failure.
     */
    @Override
    public void refreshFiles() {
        StorageUtils.userFolder = "Ro";
        localFiles = new ArrayList<>();
        localFiles.clear();
        files = new ArrayList<>();
        Observable.fromArray(listCacheFiles())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        addFile(file);
                    }

                    public void addFile(File file) {
                        files.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((VideoFilesContract.View2)view).showFiles(localFiles);
                    }

                    @Override
                    public void onComplete() {
                        // Newest first
                        Collections.sort(files, (file, t1) -> Long.compare(t1.lastModified(), file.lastModified()));
                        for (File f : files) {
                            DashCamFileLocal dashCamFileLocal = new DashCamFileLocal(
                                    formatText(f.getName()),
                                    formatText(f.getAbsolutePath()),
                                    formatText(String.valueOf(f.length())),
                                    formatText(DateFormatter.formatDate(f.lastModified())),
                                    false);
                            localFiles.add(dashCamFileLocal);
                        }
                        ((VideoFilesContract.View2)view).showFiles(localFiles);
                    }
                });
    }

    /**
     * listFiles gives null for a path that is not a readable directory; returning an empty array
     * keeps Observable.fromArray valid and lets onComplete show zero rows.
     */
    private static File[] listCacheFiles() {
        File[] list = StorageUtils.getCurrentUserCache().listFiles();
        return list != null ? list : new File[0];
    }

    /**
     * Delegates to StorageUtils.toCachePath for every text value placed in a row.
     */
    private static String formatText(String str) {
        return StorageUtils.toCachePath(str);
    }

    /**
     * Supplies a new model per getModel call; no instance is kept.
     */
    public VideoFilesContract.Model createModel() {
        return SettingsTabModel.create();
    }
}
