/*
 * MVP contract in which the model returns file names as a String array, the view receives such an
 * array, and the presenter declares loadFileNames.
 */
package cn.com.jalnenor.azdome.mvp.filelist;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.BaseView;

public interface PlaybackNamesContract {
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
