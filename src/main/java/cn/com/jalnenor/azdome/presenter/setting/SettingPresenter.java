package cn.com.jalnenor.azdome.presenter.setting;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.mvp.filelist.NovaCamListContract;
import cn.com.jalnenor.azdome.model.cam.remote.CamTabsRepository;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;

/**
 * Presenter for the camera settings list; its model comes from CamTabsRepository through getModel.
 */
public class SettingPresenter extends NovaCamListContract.Presenter {

	public static SettingPresenter newInstance() {
		return new SettingPresenter();
	}

	public Object createModel() {
		return getModel();
	}

	@Override
	public void release() {

	}

	@Override
	public void loadFileNames() {
		// Until both view and model are attached, this call does nothing.
		if (view != null && model != null) {
			view.showFileNames(model.getFileNames());
		}
	}

	@Override
	public void loadCamList(int blockId, int funcid, int param) {
		// Neither view nor model is checked here, so both must already be set. Success only hides
		// the loading state. Failure closes the loading dialog and shows the settings error string.
		disposables.add(model.requestCamList(blockId, funcid, param)
				.subscribe(camListBean ->
						((NovaCamListContract.View2) view).hideLoading(),
						throwable -> {
							Logger.d(String.valueOf(throwable));
							((NovaCamListContract.View2) view).showLoading();
							((NovaCamListContract.View2) view).showMessage(
									DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));

						}));
	}

	public NovaCamListContract.Model getModel() {
		return CamTabsRepository.create();
	}

}
