/*
 * MVP contract for a camera list request. The model returns an RxJava Observable of CamListCmdBean
 * for three integer arguments and also exposes file names. The view adds loading show and hide
 * hooks and a file-name display.
 */
package cn.com.jalnenor.azdome.mvp.filelist;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.BaseView;
import cn.com.privemex.util.ToastUtils;

import io.reactivex.Observable;

public interface NovaCamListContract {
    interface Model {
        Observable<CamListCmdBean> requestCamList(int custom, int cmd, int par);

        String[] getFileNames();
    }

    interface View2 extends BaseView {
        void hideLoading();

        void showFileNames(String[] strArr);

        void showLoading();

        /**
         * The default shows a short toast through ToastUtils, so views need not override it.
         */
        default void showMessage(String msg) {
            ToastUtils.showShortText(msg);
        }
    }

    public static abstract class Presenter extends BasePresenter<Model, View2> {
        public abstract void loadCamList(int blockId, int funcid, int param);

        public abstract void loadFileNames();
    }
}
