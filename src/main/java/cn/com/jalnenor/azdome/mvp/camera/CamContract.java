/*
 * MVP contract for camera settings: the presenter, bound to a Model and View2 through
 * BasePresenter, exposes setting, applying and list-fetching actions, while the Model wraps camera
 * requests as Observables of the same beans that CamApi's getNovaCam, getCamListCmdPar,
 * getCamListCmd and getNovaCamGet return. View2 adds message, loading and error callbacks on top
 * of IBaseView.
 */
package cn.com.jalnenor.azdome.mvp.camera;

import android.content.Context;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseView;

import io.reactivex.Observable;

public interface CamContract {

    /**
     * Unlike the list contracts, onStart is not overridden here, so nothing is fetched
     * automatically; work starts only when one of the abstract actions is called.
     */
    abstract class Presenter extends BasePresenter<Model, View2> {

        public abstract void setSettingValue(int page, int select, int data);

        public abstract void bindHiViewModel(HiViewModel hiViewModel);

        public abstract void applySetting(int start, int size, int res);

        public abstract void init(Context application);

        public abstract void fetchListCmd(int page, int select);

        public abstract void fetchListCmdPar(int page, int select, int par);
    }

    interface Model {
        Observable<NovaCamBean> getNovaCam(int i, int j, String type);

        Observable<CamListCmdBean> getListCmdPar(int i, int j, int par);

        Observable<CamListCmdBean> getListCmd(int i, int j);

        Observable<NovaCamGetBean> getNovaCamGet(int i, int j);
    }

    interface View2 extends IBaseView {
      void  showMessage( String  msg );

        void hideLoading();

        void showError();

        void showLoading();

    }

}
