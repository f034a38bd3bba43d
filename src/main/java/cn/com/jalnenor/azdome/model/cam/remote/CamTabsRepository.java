/*
 * Model for NovaCamListContract. getFileNames reads tab titles from the dash_tabs array resource,
 * and requestCamList sends three integers to getCamListCmdPar for a CamListCmdBean stream.
 */
package cn.com.jalnenor.azdome.model.cam.remote;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.mvp.filelist.NovaCamListContract;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;

import com.blackview.dashmate.R;

import io.reactivex.Observable;

public class CamTabsRepository implements NovaCamListContract.Model {

    public static CamTabsRepository create() {
        return new CamTabsRepository();
    }

    @Override
    public String[] getFileNames() {
        // Uses the application context, so it works without an Activity.
        return DashCamApplication.getAppContext().getResources().getStringArray(R.array.dash_tabs);
    }

    @Override
    public Observable<CamListCmdBean> requestCamList(int custom, int cmd, int par) {
        ApiServiceCreator.getInstance();
        // par is passed as an int here, whereas the file models send a string to getCamListCmdStr.
        return ApiServiceCreator.create("http://192.168.1.254", CamApi.class)
                .getCamListCmdPar(custom, cmd, par)
                .compose(RxSchedulers.applySchedulers());
    }
}
