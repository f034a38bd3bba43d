/*
 * Model for PhotoFilesContract that adds only a factory to BaseModel.
 */
package cn.com.jalnenor.azdome.model.tabs.items;

import cn.com.jalnenor.azdome.mvp.list.PhotoFilesContract;
import cn.com.privemex.base.BaseModel;

public class AlbumTabModel extends BaseModel implements PhotoFilesContract.Model {

    public static AlbumTabModel create() {
        return new AlbumTabModel();
    }
}
