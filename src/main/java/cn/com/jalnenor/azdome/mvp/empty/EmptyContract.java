/*
 * MVP triple with no members, tying a BasePresenter subclass to an empty model and view.
 */
package cn.com.jalnenor.azdome.mvp.empty;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.BaseView;

public interface EmptyContract {
    interface Model {
    }

    interface View2 extends BaseView {
    }

    public static abstract class Presenter extends BasePresenter<Model, View2> {
    }
}
