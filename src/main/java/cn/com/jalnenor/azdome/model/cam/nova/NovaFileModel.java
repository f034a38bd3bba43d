/*
 * Stateless model for NovaFileContract. requestFileList sends two integers to getCamFile for a
 * CamFileBean. requestCamList adds a string and calls getCamListCmdStr for a CamListCmdBean. Both
 * go through the shared transformer against one fixed base address.
 */
package cn.com.jalnenor.azdome.model.cam.nova;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.mvp.filelist.nova.NovaFileContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;

import io.reactivex.Observable;

public class NovaFileModel extends BaseModel implements NovaFileContract.Model {

    public static NovaFileModel create() {
        return new NovaFileModel();
    }

    @Override
    public Observable<CamFileBean> requestFileList(int custom, int cmd) {
        // The getInstance() result is discarded; create builds the typed service used for this
        // request.
        ApiServiceCreator.getInstance();
        return ApiServiceCreator.create("http://192.168.1.254", CamApi.class)
                .getCamFile(custom, cmd)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamListCmdBean> requestCamList(int custom, int cmd, String str) {
        ApiServiceCreator.getInstance();
        // str is forwarded unchanged to getCamListCmdStr alongside custom and cmd.
        return ApiServiceCreator.create("http://192.168.1.254", CamApi.class)
                .getCamListCmdStr(custom, cmd, str)
                .compose(RxSchedulers.applySchedulers());
    }
}
