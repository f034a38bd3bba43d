/*
 * MVP contract for a paged file list. The model fetches a file URL from a directory and path, and
 * requests MStarCamBean pages by directory, path, counter, page number and page size, each as an
 * RxJava Observable. The presenter adds a no-argument loadFiles, loadPage for a given page, and
 * playback and file-menu actions that take a MstarPhotoAdapter.
 */
package cn.com.jalnenor.azdome.mvp.filelist.mstar;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter.mstar.MstarPhotoAdapter;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.mvp.filelist.nova.BaseFileListContract;

import io.reactivex.Observable;

public interface MstarDownloadContract {

    interface Model {
        Observable<String> fetchFileUrl(String dir, String path);

        Observable<MStarCamBean> requestCamBean(String dir, String path, String counter, int page, int pageSize);
    }

    /**
     * Lists passed to this view hold MstarCameraDevice, not the presenter's DashCamFile type
     * argument.
     */
    interface View2 extends BaseFileListContract.View2<MstarCameraDevice> {
    }

    public static abstract class Presenter extends BaseFileListContract.Presenter<Model, View2, DashCamFile> {
        public abstract void loadFiles();

        public abstract void loadPage(int page);

        public abstract void playFile(MstarPhotoAdapter adapter, Activity activity);

        public abstract void showFileMenu(FragmentManager fragmentManager, MstarPhotoAdapter adapter);
    }
}
