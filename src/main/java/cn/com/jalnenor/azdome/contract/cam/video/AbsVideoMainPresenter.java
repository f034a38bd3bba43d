package cn.com.jalnenor.azdome.contract.cam.video;

import cn.com.jalnenor.azdome.mvp.camera.CamContract;

/**
 * Presenter type of the video main screen: the camera contract's presenter, whose abstract methods
 * VideoMainPresenter implements. The model handed to BasePresenter is the one createModel() makes.
 */
public abstract class AbsVideoMainPresenter extends CamContract.Presenter {

    @Override
    public Object getModel() {
        return createModel();
    }

    public abstract CamContract.Model createModel();
}
