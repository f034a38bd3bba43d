/*
 * MVP contract for a grid of camera files. The model returns Observables of CamFileBean for two
 * integers and of CamListCmdBean for two integers and a string. The presenter, typed on
 * DashCamFile, adds Context-taking overloads of loadFiles and refresh next to the inherited ones,
 * plus playback and a file menu through a DashCamGridAdapter.
 */
package cn.com.jalnenor.azdome.mvp.filelist.nova;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter2.DashCamGridAdapter;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

public interface NovaFileContract {

    interface Model {
        Observable<CamFileBean> requestFileList(int custom, int cmd);

        Observable<CamListCmdBean> requestCamList(int custom, int cmd, String str);
    }

    interface View2 extends BaseFileListContract.View2<DashCamFile> {
    }

    public static abstract class Presenter extends BaseFileListContract.Presenter<Model, View2, DashCamFile> {
        public abstract void loadFiles(final Context context);

        /**
         * An overload of the inherited no-argument refresh; implementers must provide both.
         */
        public abstract void refresh(Context context);

        public abstract void playFile(DashCamGridAdapter adapter, Activity activity);

        public abstract void showFileMenu(FragmentManager fragmentManager, DashCamGridAdapter adapter);

    }
}
