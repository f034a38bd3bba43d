/*
 * MVP contract for a playback list. Given a directory, the model offers Observable strings for a
 * file URL and a thumbnail. The presenter, typed on DashCamFile, adds a no-argument loadFiles,
 * GalleryAdapter-driven playback and file menu, and select mode, on top of the inherited path
 * loading and refresh.
 */
package cn.com.jalnenor.azdome.mvp.filelist.hi;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter.GalleryAdapter;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.mvp.filelist.nova.BaseFileListContract;

import io.reactivex.Observable;

public interface HiPlaybackContract {
    interface Model {
        Observable<String> fetchFileUrl(String dir);

        Observable<String> fetchThumbnail(String dir);
    }

    /**
     * showFiles and appendFiles here receive HiCameraDevice lists, which differ from the
     * presenter's DashCamFile type argument.
     */
    interface View2 extends BaseFileListContract.View2<HiCameraDevice> {
    }

    public static abstract class Presenter extends BaseFileListContract.Presenter<Model, View2, DashCamFile> {
        public abstract void loadFiles();

        public abstract void playFile(GalleryAdapter adapter, Activity activity);

        public abstract void setSelectMode(boolean selectMode);

        public abstract void showFileMenu(FragmentManager fragmentManager, GalleryAdapter adapter);
    }
}
