/*
 * Model for LocalFilesContract that adds only a factory to BaseModel.
 */
package cn.com.jalnenor.azdome.model.tabs.items;

import cn.com.jalnenor.azdome.mvp.list.LocalFilesContract;
import cn.com.privemex.base.BaseModel;

public class HomeTabModel extends BaseModel implements LocalFilesContract.Model {

    public static HomeTabModel create() {
        return new HomeTabModel();
    }
}
