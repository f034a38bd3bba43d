/*
 * MVP contract for a downloadable file list. The model requests a CamFileBean from two integer
 * arguments and a CamListCmdBean from two integers and a string, both as RxJava Observables. The
 * presenter, typed on DashCamFile, adds a Context-taking loadFiles overload, and playback and a
 * file menu driven by a DashCamAdapter.
 */
package cn.com.jalnenor.azdome.mvp.filelist.nova;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter2.DashCamAdapter;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

public interface NovaDownloadContract {

    interface Model {
        Observable<CamFileBean> requestFileList(int custom, int cmd);

        Observable<CamListCmdBean> requestCamList(int custom, int cmd, String str);
    }

    /**
     * The view's lists carry DashCamFile, the same type as the presenter's third type argument.
     */
    interface View2 extends BaseFileListContract.View2<DashCamFile> {
    }

    public static abstract class Presenter extends BaseFileListContract.Presenter<Model, View2, DashCamFile> {
        public abstract void loadFiles(final Context context);

        public abstract void playFile(DashCamAdapter adapter, Activity activity);

        public abstract void showFileMenu(FragmentManager fragmentManager, DashCamAdapter adapter);

    }
}
