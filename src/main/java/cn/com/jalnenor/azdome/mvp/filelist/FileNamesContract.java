/*
 * MVP contract for file names: the model supplies a String array, the view shows one, and the
 * presenter declares loadFileNames.
 */
package cn.com.jalnenor.azdome.mvp.filelist;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.BaseView;

public interface FileNamesContract {
    interface Model {
        String[] getFileNames();
    }

    interface View2 extends BaseView {
        void showFileNames(String[] strArr);
    }

    public static abstract class Presenter extends BasePresenter<Model, View2> {
        public abstract void loadFileNames();
    }
}
