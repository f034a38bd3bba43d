/*
 * MVP contract for a thumbnail list. The model requests a CamFileBean from two integer arguments
 * as an RxJava Observable. The presenter, typed on DashCamFile, adds loadThumbs(Context) and a
 * file menu built from a DashCamListAdapter, on top of inherited loadFiles(String) and refresh.
 */
package cn.com.jalnenor.azdome.mvp.filelist.nova;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter2.DashCamListAdapter;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;

import io.reactivex.Observable;

public interface NovaThumbContract {

    interface Model {
        Observable<CamFileBean> requestFileList(int custom, int cmd);
    }

    interface View2 extends BaseFileListContract.View2<DashCamFile> {
    }

    public static abstract class Presenter extends BaseFileListContract.Presenter<Model, View2, DashCamFile> {
        public abstract void loadThumbs(Context context);

        public abstract void showFileMenu(FragmentManager fragmentManager, DashCamListAdapter adapter);
    }
}
