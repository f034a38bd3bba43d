/*
 * Stateless model for HiFileContract. fetchThumbnail sends its url to the getDirFileCount endpoint
 * and fetchFileUrl sends it to deleteFile. Each returns the response body as an
 * Observable<String>.
 */
package cn.com.jalnenor.azdome.model.cam.hisnet;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.mvp.filelist.hi.HiFileContract;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;

import io.reactivex.Observable;

public class HisnetModel extends BaseModel implements HiFileContract.Model {

    public static HisnetModel create() {
        return new HisnetModel();
    }

    @Override
    public Observable<String> fetchThumbnail(String url) {
        // The getInstance() result is not kept; the service used below comes from the static
        // createString call.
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
