package cn.com.jalnenor.azdome.contract.cam.video;

import cn.com.jalnenor.azdome.mvp.camera.CamContract;

/**
 * View of the video main screen: the callbacks VideoMainPresenter makes, as declared by the camera
 * contract (showMessage, hideLoading, showError, showLoading).
 */
public interface IVideoMainView extends CamContract.View2 {
}
