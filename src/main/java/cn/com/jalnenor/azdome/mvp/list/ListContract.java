/*
 * Shared base for the file-list MVP contracts: the generic Presenter loads files as soon as
 * onStart runs, and subclasses supply loadFiles and refreshFiles.
 */
package cn.com.jalnenor.azdome.mvp.list;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.BaseView;

public interface ListContract {

    abstract class Presenter<M,V extends View2> extends BasePresenter<M,V> {
        public abstract void loadFiles();
        public abstract void refreshFiles();

        @Override
        public void onStart() {
            loadFiles();
        }
    }

    interface View2 extends BaseView{
    }

}
