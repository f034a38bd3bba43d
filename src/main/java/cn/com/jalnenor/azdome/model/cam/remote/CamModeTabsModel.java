/*
 * Supplies FileNamesContract with tab titles read from the dash_tabs string array resource.
 */
package cn.com.jalnenor.azdome.model.cam.remote;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.mvp.filelist.FileNamesContract;

import com.blackview.dashmate.R;

public class CamModeTabsModel implements FileNamesContract.Model {

    public static CamModeTabsModel create() {
        return new CamModeTabsModel();
    }

    @Override
    public String[] getFileNames() {
        // Resolved through the application context, so no Activity reference is needed.
        return DashCamApplication.getAppContext().getResources().getStringArray(R.array.dash_tabs);
    }
}
