/*
 * MVP contract for showing names: the presenter is bound to a Model supplying a String array and a
 * View2 displaying it, and onStart triggers loadNames.
 */
package cn.com.jalnenor.azdome.mvp;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.BaseView;

public interface NameListContract {
    interface Model{
        String[] getNames();
    }

    interface View2 extends BaseView{
        void showNames(String[] names);
    }

    abstract class Presenter extends BasePresenter<Model,View2>{
        public abstract void loadNames();

        @Override
        public void onStart() {
            loadNames();
        }
    }
}
