/*
 * Stateless model for NovaThumbContract with one request. requestFileList sends custom and cmd to
 * getCamFile and returns a CamFileBean stream.
 */
package cn.com.jalnenor.azdome.model.cam.nova;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.mvp.filelist.nova.NovaThumbContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;

import io.reactivex.Observable;

public class NovaFileModelTwo extends BaseModel implements NovaThumbContract.Model {

    public static NovaFileModelTwo create() {
        return new NovaFileModelTwo();
    }

    @Override
    public Observable<CamFileBean> requestFileList(int custom, int cmd) {
        // The getInstance() result is discarded; create supplies the typed service.
        ApiServiceCreator.getInstance();
        return ApiServiceCreator.create("http://192.168.1.254", CamApi.class)
                .getCamFile(custom, cmd)
                .compose(RxSchedulers.applySchedulers());
    }
}
