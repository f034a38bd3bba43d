/*
 * Lists the files in the current user cache folder, set here to "Photo", and hands them to a
 * local-files view. Both loadFiles and refreshFiles write the shared static
 * StorageUtils.userFolder, then emit the folder's entries through an RxJava Observable whose
 * observer gathers them into files. On completion the files are sorted newest first and turned
 * into DashCamFileLocal rows for the view, plus DashCamFilePreview entries that replace the
 * application-wide DashCamApplication.previewFiles. loadFiles ends with showFiles and refreshFiles
 * with showDeletedFiles; on error either path shows the still-empty row list.
 */
package cn.com.jalnenor.azdome.presenter.file;

import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.constant.DashCamFilePreview;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.tabs.items.HomeTabModel;
import cn.com.jalnenor.azdome.mvp.list.LocalFilesContract;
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

public class AllFilesPresenter extends LocalFilesContract.Presenter {
    /**
     * Written into StorageUtils.userFolder at the start of each load; nothing in this class
     * changes it.
     */
    private String folderType = "Photo";
    /**
     * Rows for the view, filled only in onComplete, so the onError callback always passes an empty
     * list.
     */
    private List<DashCamFileLocal> localFiles;
    private List<DashCamFilePreview> previewFiles;
    /**
     * Raw entries gathered by onNext, then sorted and converted once the stream completes.
     */
    private List<File> files;

    public static AllFilesPresenter create() {
        return new AllFilesPresenter();
    }

    @Override
    public void loadFiles() {
        loadFilesIfAvailable();
    }

    @Override
    public void refreshFiles() {
        loadAllFiles();
    }

    @Override
    public void release() {

    }

    @Override
    public Object getModel() {
        return createModel();
    }

    /**
     * File.listFiles returns null when the path is not a readable directory; the empty array then
     * makes the stream complete at once with no rows.
     */
    private static File[] listCacheFiles() {
        File[] list = StorageUtils.getCurrentUserCache().listFiles();
        return list != null ? list : new File[0];
    }

    /**
     * Every string shown to the view or stored in a preview passes through
     * StorageUtils.toCachePath.
     */
    private static String formatText(String str) {
        return StorageUtils.toCachePath(str);
    }

    public LocalFilesContract.Model createModel() {
        return HomeTabModel.create();
    }

    /**
     * Checks for a missing cache folder first and, if there is none, shows the empty list right
     * away instead of starting the stream.
     */
    private void loadFilesIfAvailable() {
        StorageUtils.userFolder = folderType;
        // New lists each load; the observer callbacks read these fields when they run, not when
        // the observer is created.
        localFiles = new ArrayList<>();
        previewFiles = new ArrayList<>();
        localFiles.clear();
        previewFiles.clear();
        files = new ArrayList<>();
        if(StorageUtils.getCurrentUserCache() != null){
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
                            ((LocalFilesContract.View2)view).showFiles(localFiles);
                        }

                        // Comparing t1 to file reverses the order: for times 100 and 300,
                        // Long.compare(300, 100) is positive, so the file at 300 goes first.
                        @Override
                        public void onComplete() {
                            // Newest first
                            Collections.sort(files, (file, t1) -> Long.compare(t1.lastModified(), file.lastModified()));
                            // Each file yields one row and one preview at the same index; size is
                            // the raw byte count as text, e.g. 2048 becomes "2048", and the date
                            // comes from DateFormatter.formatDate.
                            for (File f : files) {
                                DashCamFileLocal dashCamFileLocal = new DashCamFileLocal(
                                        formatText(f.getName()),
                                        formatText(f.getAbsolutePath()),
                                        formatText(String.valueOf(f.length())),
                                        formatText(DateFormatter.formatDate(f.lastModified())),
                                        false);
                                DashCamFilePreview newPreView = new DashCamFilePreview();
                                newPreView.setFilePath(formatText(f.getAbsolutePath()));
                                newPreView.setFileName(formatText(f.getName()));
                                localFiles.add(dashCamFileLocal);
                                previewFiles.add(newPreView);
                            }
                            // Clearing empties the old shared list for any code still holding it,
                            // before the field is pointed at this load's previews.
                            DashCamApplication.previewFiles.clear();
                            DashCamApplication.previewFiles = previewFiles;
                            ((LocalFilesContract.View2)view).showFiles(localFiles);
                        }
                    });
        }else{
            ((LocalFilesContract.View2)view).showFiles(localFiles);
        }
    }

    /**
     * Same listing, sorting and preview replacement as loadFilesIfAvailable, but it ends with
     * showDeletedFiles.
     */
    private void loadAllFiles(){
        StorageUtils.userFolder = folderType;
        localFiles = new ArrayList<>();
        previewFiles = new ArrayList<>();
        localFiles.clear();
        previewFiles.clear();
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
                        ((LocalFilesContract.View2)view).showFiles(localFiles);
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
                            DashCamFilePreview newPreView = new DashCamFilePreview();
                            newPreView.setFilePath(formatText(f.getAbsolutePath()));
                            newPreView.setFileName(formatText(f.getName()));
                            localFiles.add(dashCamFileLocal);
                            previewFiles.add(newPreView);
                        }
                        // The global preview list is replaced here too, so previews follow
                        // whichever load finished last.
                        DashCamApplication.previewFiles.clear();
                        DashCamApplication.previewFiles = previewFiles;
                        ((LocalFilesContract.View2)view).showDeletedFiles(localFiles);
                    }
                });
    }
}
