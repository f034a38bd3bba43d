/*
 * Stateless model for HiThumbContract. fetchThumbnail forwards its url to getDirFileCount and
 * fetchFileUrl forwards it to deleteFile. Both return the body as an Observable<String> built
 * against the same base address.
 */
package cn.com.jalnenor.azdome.model.cam.hisnet;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.mvp.filelist.hi.HiThumbContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;

import io.reactivex.Observable;

public class HisnetModelThree extends BaseModel implements HiThumbContract.Model {

    public static HisnetModelThree create() {
        return new HisnetModelThree();
    }

    @Override
    public Observable<String> fetchThumbnail(String url) {
        // The getInstance() result is discarded; createString builds the service, so the response
        // stays a plain String.
        ApiServiceCreator.getInstance();
        return ApiServiceCreator.createString("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getDirFileCount(url)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> fetchFileUrl(String url) {
        ApiServiceCreator.getInstance();
        return ApiServiceCreator.createString("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .deleteFile(url)
                .compose(RxSchedulers.applySchedulers());
    }
}
