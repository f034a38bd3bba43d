/*
 * Stateless model for MstarThumbContract with one request. requestCamBean forwards command,
 * directory, token, start and number to getMStarCam and returns an MStarCamBean stream.
 */
package cn.com.jalnenor.azdome.model.cam.mstar;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.mvp.filelist.mstar.MstarThumbContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;

import io.reactivex.Observable;

public class MStarModelTwo extends BaseModel implements MstarThumbContract.Model {

    public static MStarModelTwo create() {
        return new MStarModelTwo();
    }

    @Override
    public Observable<MStarCamBean> requestCamBean(String cmd, String dirStr, String token, int start, int number) {
        // The getInstance() result is unused. create builds the service; paging values pass
        // through unchecked.
        ApiServiceCreator.getInstance();
        return ApiServiceCreator.create("http://192.72.1.1/cgi-bin/", CamApi.class)
                .getMStarCam(cmd, dirStr, token, start, number)
                .compose(RxSchedulers.applySchedulers());
    }
}
