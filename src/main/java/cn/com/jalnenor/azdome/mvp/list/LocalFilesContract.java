/*
 * Local-file list contract reusing ListContract's presenter, so onStart loads files; its view also
 * receives a separate list of deleted DashCamFileLocal entries.
 */
package cn.com.jalnenor.azdome.mvp.list;

import cn.com.jalnenor.azdome.constant.DashCamFileLocal;

import java.util.List;

public interface LocalFilesContract {
    abstract class Presenter extends ListContract.Presenter<Model,View2>{

    }
    interface Model{

    }

    interface View2 extends ListContract.View2 {
        void showFiles(List<DashCamFileLocal> data);
        void showDeletedFiles(List<DashCamFileLocal> data);
    }
}
