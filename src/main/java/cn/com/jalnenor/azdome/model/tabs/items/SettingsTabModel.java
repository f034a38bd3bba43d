/*
 * Model for VideoFilesContract that adds only a factory to BaseModel.
 */
package cn.com.jalnenor.azdome.model.tabs.items;

import cn.com.jalnenor.azdome.mvp.list.VideoFilesContract;
import cn.com.privemex.base.BaseModel;

public class SettingsTabModel extends BaseModel implements VideoFilesContract.Model {

    public static SettingsTabModel create() {
        return new SettingsTabModel();
    }
}
