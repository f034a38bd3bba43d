/*
 * Supplies NameListContract with names read from the dash_tabs string array resource through the
 * application context.
 */
package cn.com.jalnenor.azdome.model.tabs;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.mvp.NameListContract;

import com.blackview.dashmate.R;

public class DashTabsModel implements NameListContract.Model {

    public static DashTabsModel create() {
        return new DashTabsModel();
    }

    @Override
    public String[] getNames() {
        return DashCamApplication.getAppContext().getResources().getStringArray(R.array.dash_tabs);
    }
}
