/*
 * Shared base for the file-list contracts. View2 is generic over the item type L of its lists and
 * adds load, refresh and message callbacks. Presenter adds path-based loading and refresh on top
 * of BasePresenter.
 */
package cn.com.jalnenor.azdome.mvp.filelist.nova;

import java.util.List;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.BaseView;
import cn.com.privemex.util.ToastUtils;

public interface BaseFileListContract {

    interface View2<L> extends BaseView {
        void appendFiles(List<L> list);

        void onLoadEnd();

        void onLoadStart();

        void onRefreshStart();

        void showFiles(List<L> list);

        /**
         * The default shows a short toast through ToastUtils, so implementers may leave it alone.
         */
        default void showMessage(String msg) {
            ToastUtils.showShortText(msg);
        }
    }

    abstract class Presenter<M, V extends View2, T> extends BasePresenter<M, V> {
        public abstract void loadFiles(String path);

        public abstract void refresh();
    }
}
