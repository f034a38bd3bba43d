/*
 * Passes the file names from ModeTabsModel to the attached view.
 */
package cn.com.jalnenor.azdome.presenter.setting;

import cn.com.jalnenor.azdome.mvp.filelist.PlaybackNamesContract;
import cn.com.jalnenor.azdome.model.cam.remote.ModeTabsModel;

public class ValuePresenter extends PlaybackNamesContract.Presenter {

	public static ValuePresenter newInstance() {
		return new ValuePresenter();
	}

	public Object createModel() {
		return getModel();
	}

	@Override
	public void release() {

	}

	@Override
	public void loadFileNames() {
		// A null view or model skips the call, so calling this early does nothing instead of
		// failing.
		if (view != null && model != null) {
			view.showFileNames(model.getFileNames());
		}
	}

	public PlaybackNamesContract.Model getModel() {
		return ModeTabsModel.create();
	}

}
