/*
 * Camera-side data source for CamContract that keeps no state. Each of its four methods builds a
 * CamApi service against one fixed base address, calls a single endpoint with the given values,
 * and returns the Observable for the caller to subscribe to. Calls can come in any order.
 */
package cn.com.jalnenor.azdome.model.cam;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.mvp.camera.CamContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;

import io.reactivex.Observable;

public class NovaCamRepository extends BaseModel implements CamContract.Model {

    /**
     * Returns a new instance on every call; the class holds no shared instance and no fields.
     */
    public static NovaCamRepository create() {
        return new NovaCamRepository();
    }

    @Override
    public Observable<CamListCmdBean> getListCmdPar(int cmd, int page, int size) {
        // A fresh CamApi service is requested per call rather than held in a field. The stream
        // then goes through RxSchedulers.applySchedulers(), as in every method of this class.
        return ApiServiceCreator.create("http://192.168.1.254", CamApi.class)
                .getCamListCmdPar(cmd, page, size)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamListCmdBean> getListCmd(int page, int size) {
        return ApiServiceCreator.create("http://192.168.1.254", CamApi.class)
                .getCamListCmd(page, size)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<NovaCamBean> getNovaCam(int cmd, int page, String str) {
        return ApiServiceCreator.create("http://192.168.1.254", CamApi.class)
                .getNovaCam(cmd, page, str)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<NovaCamGetBean> getNovaCamGet(int cmd, int page) {
        return ApiServiceCreator.create("http://192.168.1.254", CamApi.class)
                .getNovaCamGet(cmd, page)
                .compose(RxSchedulers.applySchedulers());
    }
}
