/*
 * Stateless model for MstarFileContract. requestCamBean passes command, directory, token and
 * paging values to getMStarCam and returns a typed MStarCamBean stream. fetchFileUrl passes a
 * command and directory to getMStarValue and returns the raw string body.
 */
package cn.com.jalnenor.azdome.model.cam.mstar;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.mvp.filelist.mstar.MstarFileContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;

import io.reactivex.Observable;

public class MStarModel extends BaseModel implements MstarFileContract.Model {

    public static MStarModel create() {
        return new MStarModel();
    }

    @Override
    public Observable<MStarCamBean> requestCamBean(String cmd, String dirStr, String token, int start, int number) {
        ApiServiceCreator.getInstance();
        // Built with create, giving an MStarCamBean result. start and number pass through
        // unchanged, with no range check in this class.
        return ApiServiceCreator.create("http://192.72.1.1/cgi-bin/", CamApi.class)
                .getMStarCam(cmd, dirStr, token, start, number)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> fetchFileUrl(String cmd, String dirStr) {
        ApiServiceCreator.getInstance();
        // createString is used instead of create, so this response arrives as a String.
        return ApiServiceCreator.createString("http://192.72.1.1/cgi-bin/", CamApi.class)
                .getMStarValue(cmd, dirStr)
                .compose(RxSchedulers.applySchedulers());
    }
}
