/*
 * Stateless model for HiPlaybackContract. fetchThumbnail passes its url to getDirFileCount and
 * fetchFileUrl passes it to deleteFile. Each returns the body as an Observable<String> against one
 * fixed base address.
 */
package cn.com.jalnenor.azdome.model.cam.hisnet;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.mvp.filelist.hi.HiPlaybackContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;

import io.reactivex.Observable;

public class HisnetModelTwo extends BaseModel implements HiPlaybackContract.Model {

    public static HisnetModelTwo create() {
        return new HisnetModelTwo();
    }

    @Override
    public Observable<String> fetchThumbnail(String url) {
        // The getInstance() result is discarded; createString supplies the service, so no typed
        // bean is produced here.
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
