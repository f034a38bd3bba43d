/*
 * MVP contract for paged thumbnails. The model only requests MStarCamBean pages by directory,
 * path, counter, page and page size as an RxJava Observable, with no URL fetch. The presenter adds
 * a no-argument loadFiles, loadPage(int) and a file menu built from a MstarPhotoAdapter, but no
 * playback action.
 */
package cn.com.jalnenor.azdome.mvp.filelist.mstar;

import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter.mstar.MstarPhotoAdapter;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.mvp.filelist.nova.BaseFileListContract;

import io.reactivex.Observable;

public interface MstarThumbContract {

    interface Model {
        Observable<MStarCamBean> requestCamBean(String dir, String path, String counter, int page, int pageSize);
    }

    /**
     * The view's lists carry MstarCameraDevice items, unlike the presenter's DashCamFile type
     * argument.
     */
    interface View2 extends BaseFileListContract.View2<MstarCameraDevice> {
    }

    public static abstract class Presenter extends BaseFileListContract.Presenter<Model, View2, DashCamFile> {
        public abstract void loadFiles();

        public abstract void loadPage(int page);

        public abstract void showFileMenu(FragmentManager fragmentManager, MstarPhotoAdapter adapter);
    }
}
