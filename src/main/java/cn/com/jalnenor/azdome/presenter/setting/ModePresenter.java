/*
 * Passes the file names from CamModeTabsModel to the attached view.
 */
package cn.com.jalnenor.azdome.presenter.setting;

import cn.com.jalnenor.azdome.mvp.filelist.FileNamesContract;
import cn.com.jalnenor.azdome.model.cam.remote.CamModeTabsModel;

public class ModePresenter extends FileNamesContract.Presenter {

	public static ModePresenter newInstance() {
		return new ModePresenter();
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

	public FileNamesContract.Model getModel() {
		return CamModeTabsModel.create();
	}

}
