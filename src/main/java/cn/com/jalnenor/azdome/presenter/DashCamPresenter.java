/*
 * Fills a name list view from a tab model: loadNames passes the model's names to the view only
 * when both view and model are set.
 */
package cn.com.jalnenor.azdome.presenter;

import cn.com.jalnenor.azdome.model.tabs.DashTabsModel;
import cn.com.jalnenor.azdome.mvp.NameListContract;

public class DashCamPresenter extends NameListContract.Presenter{

    public static DashCamPresenter create() {
        return new DashCamPresenter();
    }

    @Override
    public void loadNames() {
        if (view != null && model != null) {
            view.showNames(model.getNames());
        }
    }

    @Override
    public void release() {

    }

    @Override
    public Object getModel() {
        // Builds a new model on every call rather than returning the model field.
        return newModel();
    }

    public NameListContract.Model newModel(){
        return DashTabsModel.create();
    }
}
