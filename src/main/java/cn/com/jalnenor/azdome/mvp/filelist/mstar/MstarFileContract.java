/*
 * MVP contract for a paged camera file list. The model fetches a file URL for a directory and
 * path, and returns MStarCamBean pages chosen by directory, path, counter, page and page size,
 * both as RxJava Observables. The presenter adds a no-argument loadFiles, loadPage(int), and
 * playback and file-menu actions driven by a MstarPhotoAdapter.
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

public interface MstarFileContract {

    interface Model {
        Observable<String> fetchFileUrl(String dir, String path);

        Observable<MStarCamBean> requestCamBean(String dir, String path, String counter, int page, int pageSize);
    }

    /**
     * showFiles and appendFiles take MstarCameraDevice lists here, while the presenter is typed on
     * DashCamFile.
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
