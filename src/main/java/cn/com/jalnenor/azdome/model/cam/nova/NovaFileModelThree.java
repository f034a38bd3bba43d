/*
 * Stateless model for NovaDownloadContract. requestFileList calls getCamFile with custom and cmd
 * for a CamFileBean. requestCamList also passes a string to getCamListCmdStr for a CamListCmdBean.
 * Both return Observables against one fixed base address.
 */
package cn.com.jalnenor.azdome.model.cam.nova;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.mvp.filelist.nova.NovaDownloadContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;

import io.reactivex.Observable;

public class NovaFileModelThree extends BaseModel implements NovaDownloadContract.Model {

    public static NovaFileModelThree create() {
        return new NovaFileModelThree();
    }

    @Override
    public Observable<CamFileBean> requestFileList(int custom, int cmd) {
        // The getInstance() result is not kept; the service is built by the static create call.
        ApiServiceCreator.getInstance();
        return ApiServiceCreator.create("http://192.168.1.254", CamApi.class)
                .getCamFile(custom, cmd)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamListCmdBean> requestCamList(int custom, int cmd, String str) {
        ApiServiceCreator.getInstance();
        // custom, cmd and str are forwarded unchanged to getCamListCmdStr.
        return ApiServiceCreator.create("http://192.168.1.254", CamApi.class)
                .getCamListCmdStr(custom, cmd, str)
                .compose(RxSchedulers.applySchedulers());
    }
}
