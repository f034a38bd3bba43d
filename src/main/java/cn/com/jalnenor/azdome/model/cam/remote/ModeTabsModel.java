/*
 * Supplies PlaybackNamesContract with tab titles from the dash_tabs string array resource.
 */
package cn.com.jalnenor.azdome.model.cam.remote;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.mvp.filelist.PlaybackNamesContract;

import com.blackview.dashmate.R;

public class ModeTabsModel implements PlaybackNamesContract.Model {

    public static ModeTabsModel create() {
        return new ModeTabsModel();
    }
    @Override
    public String[] getFileNames() {
        // Read through the application context on each call rather than cached.
        return DashCamApplication.getAppContext().getResources().getStringArray(R.array.dash_tabs);
    }

}
