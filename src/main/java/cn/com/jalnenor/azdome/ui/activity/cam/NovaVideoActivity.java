/*
 * Plays a dash camera's live video and turns the screen's buttons into numbered camera commands.
 * Those commands go out through requestHelper or mPresenter, and the replies come back in
 * ApiCallback results or presenter callbacks. onViewClicked dispatches each button to an
 * overridden base-class hook. What each hook does depends on shared flags (recordEnabled,
 * recording, loggingEnabled, keepAwake, showControls, autoPlay) and on the static
 * AppConstants.downloadEnabled and autoConnect, and many hooks flip these flags. Camera
 * notifications reach rxBusEvent and are replayed through ActivityHandler, which initData creates.
 * NovaMessageService is started in onStart and stopped when the screen is left through
 * onPlaybackComplete.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.api.xml.XmlParser;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.privemex.global.GlobalApplication;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;

import pl.droidsonroids.gif.GifDrawable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.List;

public class NovaVideoActivity extends BaseIjkVideoActivity {

    /**
     * Set for 2000 ms after a single capture request, so a repeat press in that window does
     * nothing. onResume also clears it.
     */
    private boolean capturePending;
    /**
     * Created in initData. Both rxBusEvent and the capture timeout post to it, so initData must
     * run before either one is used.
     */
    private Handler handler;

    /**
     * msg.what carries the status of a "3020" camera notification, forwarded by rxBusEvent. The
     * activity is reached through the weak reference, and any code not listed below is ignored.
     */
    public static class ActivityHandler extends Handler {
        Activity activity;
        WeakReference<NovaVideoActivity> activityRef;

        ActivityHandler(NovaVideoActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -7://SD卡空间不足
                    // Re-reads the camera's settings into the cache before the warning is shown.
                    activityRef.get().syncCameraStatus();
                    ToastUtils.showShortText(GlobalApplication.getContext().getResources().getString(R.string.nova_sd_full));
                    break;
                case 1:
                    // Marks recording as on, so the settings and album buttons refuse to open
                    // while it stays true.
                    activityRef.get().recordEnabled = true;
                    activityRef.get().showRecordingState();
                    break;
                case 2:
                    activityRef.get().recordEnabled = false;
                    activityRef.get().showStoppedState();
                    break;
                case 8:
                    // Asks the user to confirm. The dialog finishes the activity only when the
                    // user confirms.
                    activityRef.get().showExitDialog();
                    break;
            }
        }
    }

    @Override
    public void onSettingsChanged() {
        super.onSettingsChanged();
        if (AppConstants.downloadEnabled) {
            if (!recordEnabled) {
                if (DashCamApplication.novaSettings == null) {
                    return;
                }
                if (AppConstants.autoConnect) {
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                } else {
                    showProgressDialog(getResources().getString(R.string.cam_album_loading));
                    // When autoConnect is false, command 3001 with value 1 is sent first. The
                    // result handler and the error handler do the same thing: set autoConnect and
                    // open CameraSettingsActivity. A failed command therefore still leads to the
                    // settings screen.
                    requestHelper.getCamListCmdPar(1, 3001, 1, new ApiCallback<CamListCmdBean>() {
                        @Override
                        protected void handleResult(CamListCmdBean bean) {
                            AppConstants.autoConnect = true;
                            LoadingDialog.dismissLoading();
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }

                        @Override
                        protected void handleError(Throwable e) {
                            AppConstants.autoConnect = true;
                            LoadingDialog.dismissLoading();
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    });
                }
            } else {
                ToastUtils.showShortText(getResources().getString(R.string.please_stop_recording));
            }
        } else {
            ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter reads the camera's state only when downloadEnabled is set. onStart reads it
        // again under the same condition.
        if (AppConstants.downloadEnabled) {
            mPresenter.init(this);
            ijk_img_sd.setVisibility(View.VISIBLE);
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
        }
        // The screen always opens showing the stopped state, whatever the camera is doing. A later
        // "3020" status of 1 can switch it to recording.
        recording = false;
        showStoppedState();
        // The record button's selection comes from the cached value under key "2007". Because the
        // default is "1", an empty cache shows the button selected.
        ijk_record.setSelected(cache.getString(String.valueOf(2007), "1").equals("1"));
        // refreshState has an empty body, so this call has no effect.
        refreshState();
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new ActivityHandler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The base class runs first, then NovaMessageService is started. This happens on every
        // onStart, while onPlaybackComplete is where the service is stopped.
        startWifiMonitorService();
        if (AppConstants.downloadEnabled) {
            mPresenter.init(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        restartPlayback();
        // Clears a capture guard that may still be set from before the pause, so the first capture
        // after returning is never ignored.
        capturePending = false;
    }

    @OnClick({R.id.ijk_back, R.id.ijk_settings, R.id.ijk_rel_record, R.id.ijk_img_capture,
            R.id.img_ijk_mode, R.id.ijk_gallery, R.id.rl_mode, R.id.ijk_horizontal,
            R.id.ijk_snap_shot, R.id.ijk_img_capture_h})
    public void onViewClicked(View view) {
        // Each id maps to one hook. For example, ijk_snap_shot goes to onRecordingStart and
        // ijk_gallery goes to onRecordingStop. Ids guarded by isFastClick drop a click that comes
        // too soon after the previous one.
        switch (view.getId()) {
            case R.id.ijk_back:
                onPlaybackComplete();
                break;
            case R.id.ijk_settings:
                if (isFastClick())
                    return;
                onSettingsChanged();
                break;
            case R.id.ijk_rel_record:
                // ijk_rel_record toggles camera setting 2007 through onPlayerReady.
                onPlayerReady();
                break;
            case R.id.ijk_img_capture_h:
            case R.id.ijk_img_capture:
            case R.id.img_ijk_mode:
                if (isFastClick())
                    return;
                // Both capture buttons and img_ijk_mode share onPlayerError.
                onPlayerError();
                break;
            case R.id.ijk_horizontal:
                onDeviceDisconnected();
                break;
            case R.id.ijk_gallery:
                if (isFastClick())
                    return;
                onRecordingStop();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick())
                    return;
                onRecordingStart();
                break;
            case R.id.rl_mode:
                onSnapshotTaken();
                break;
        }
    }

    @Override
    protected void startWifiMonitorService() {
        super.startWifiMonitorService();
        Intent intent = new Intent(this, NovaMessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        LoadingDialog.dismissLoading();
        startActivity(CameraPhotosActivity.class);
        finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void showError() {
        super.showError();
        LoadingDialog.dismissLoading();
        startPlayback();
    }

    @Override
    protected void onPlayerReady() {
        super.onPlayerReady();
        if (loggingEnabled) {
            mPresenter.setSettingValue(1, 2007, 1);
            ijk_record.setSelected(true);
            loggingEnabled = !loggingEnabled;
        } else {
            mPresenter.setSettingValue(1, 2007, 0);
            ijk_record.setSelected(false);
            loggingEnabled = true;
        }
    }

    @Override
    protected void onPlayerError() {
        super.onPlayerError();
        ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_capture));
        if (AppConstants.showTips) {
            if (keepAwake) {
                mPresenter.fetchListCmd(1, 2017);
            } else {
                ToastUtils.showShortText(getResources().getString(R.string.dash_ijk_snap));
            }
            keepAwake = !keepAwake;
        } else {
            ToastUtils.showShortText(getResources().getString(R.string.not_supported));
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (AppConstants.autoConnect) {
            keepAwake = true;
        }
    }

    @Override
    protected void onRecordingStart() {
        super.onRecordingStart();
        if (AppConstants.downloadEnabled) {
            if (AppConstants.autoConnect) {
                if (recordEnabled) {
                    showProgressDialog(getResources().getString(R.string.cam_album_loading));
                    sendRecordCommand(0);
                    // recordEnabled is flipped before the camera answers. sendRecordCommand
                    // changes the displayed state only when the reply has status 0.
                    recordEnabled = !recordEnabled;
                } else {
                    showProgressDialog(getResources().getString(R.string.cam_album_loading));
                    sendRecordCommand(1);
                    recordEnabled = true;
                }
            } else {
                // A press while a capture is still pending returns without any message.
                if (capturePending) {
                    return;
                }
                capturePending = true;
                // The guard lifts itself after 2000 ms, whether or not the capture reply has
                // arrived by then.
                handler.postDelayed(() -> capturePending = false, 2000);
                showProgressDialog(getResources().getString(R.string.mStar_dash_setting_capture));
                requestHelper.getNovaCamPhoto(1, 1001, new ApiCallback<NovaCamPhotoBean>() {
                    @Override
                    protected void handleResult(NovaCamPhotoBean bean) {
                        ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_capture));
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        LoadingDialog.dismissLoading();
                        DashCamLog.logDebug("camdev", String.valueOf(e));
                    }
                });
            }
        } else {
            ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
        }
    }

    @Override
    protected void onRecordingStop() {
        super.onRecordingStop();
        if (!showControls) {
            onDeviceDisconnected();
        }
        if (AppConstants.downloadEnabled) {
            if (!recordEnabled) {
                // autoConnect is forced to true before command 3001 with value 2 is fetched
                // through the presenter.
                AppConstants.autoConnect = true;
                showProgressDialog(getResources().getString(R.string.cam_album_loading));
                mPresenter.fetchListCmdPar(1, 3001, 2);
            } else {
                ToastUtils.showShortText(getResources().getString(R.string.please_stop_recording));
            }
        } else {
            ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
        }
    }

    /**
     * Has an empty body, so calls to it from initView and sendRecordCommand change nothing.
     */
    private void refreshState() {}

    /**
     * Asks the camera for its current values with command 3014. The reply's cmd and status lists
     * are paired by index, so status must be at least as long as cmd.
     */
    private void syncCameraStatus() {
        requestHelper.getNovaCamGet(1, 3014, new ApiCallback<NovaCamGetBean>() {
            @Override
            protected void handleResult(NovaCamGetBean bean) {
                List<String> cmd = bean.getCmd();
                List<String> status = bean.getStatus();
                for (int i = 0; i < cmd.size(); i++) {
                    // Only entry "2016" changes the screen. Its status is shown as a message, and
                    // a status of "0" also switches the display to stopped.
                    if (cmd.get(i).equals("2016")) {
                        showMessage(status.get(i));
                        if (status.get(i).equals("0")) {
                            showStoppedState();
                        }
                    }
                    // Every pair is cached under its command string, including "2016". This is the
                    // same cache initView reads key "2007" from.
                    cache.saveString(cmd.get(i), status.get(i));
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
    }

    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
        if (AppConstants.rtspPrefix.contains("http:")) {
            if (AppConstants.autoConnect) {
                img_ijk_switch.animate().rotation(180);
                mPresenter.applySetting(1, 3001, 0);
                showProgressDialog(getResources().getString(R.string.dash_ijk_photograph));
                showStoppedState();
                recordEnabled = false;
                // The stream is released so the player reports state -1. autoPlay then makes that
                // restart also call refresh once.
                video_view.release();
                autoPlay = true;
                AppConstants.autoConnect = !AppConstants.autoConnect;
            } else {
                img_ijk_switch.animate().rotation(360);
                mPresenter.applySetting(1, 3001, 1);
                showProgressDialog(getResources().getString(R.string.dash_ijk_videotape));
                recordEnabled = false;
                video_view.release();
                autoPlay = true;
                AppConstants.autoConnect = true;
            }
        } else {
            ToastUtils.showShortText(getResources().getString(R.string.not_supported));
        }
    }

    /**
     * command is 0 to stop recording and 1 to start it. Any other value only dismisses the dialog
     * when the reply arrives.
     */
    private void sendRecordCommand(int command) {
        requestHelper.getCamListCmdPar(1, 2001, command, new ApiCallback<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean bean) {
                LoadingDialog.dismissLoading();
                // A non-zero status leaves both the display and the recording flag unchanged.
                // recordEnabled keeps the value its caller already set.
                if (bean.getStatus() == 0) {
                    if (command == 0) {
                        showStoppedState();
                        recording = false;
                    } else if (command == 1) {
                        showRecordingState();
                        recording = true;
                        refreshState();
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
                LoadingDialog.dismissLoading();
                // Only timeouts are reported to the user. Every error is passed to Logger.d as text.
                if (e instanceof SocketTimeoutException) {
                    ToastUtils.showLongResource(R.string.dash_hi_setting_response);
                }
                Logger.d(String.valueOf(e));
            }
        });
    }

    @Override
    protected void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        if (showControls) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            showControls = !showControls;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // When frameHeight is 0, the frame keeps the MATCH_PARENT size it was given in
            // fullscreen.
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            showControls = true;
        }
    }

    private void showExitDialog() {
        // The dialog's confirm action finishes only this activity.
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.show(dialog, false, R.string.dialog_activity_title, R.string.dash_hi_setting_device,
                () -> {
                    finish();
                });
    }

    @Override
    protected void onPlaybackComplete() {
        super.onPlaybackComplete();
        RxBus.getDefault().post(10008, 6);
        stopWifiMonitorService();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!showControls) {
                onDeviceDisconnected();
            } else {
                onPlaybackComplete();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void stopWifiMonitorService() {
        super.stopWifiMonitorService();
        stopService(new Intent(this, NovaMessageService.class));
    }

    @Override
    public void onPlayerStateChanged(int playState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        DashCamLog.logDebug("kaka playState", String.valueOf(playState));
        if (playState == 3) {
            hideProgress();
            if (AppConstants.downloadEnabled) {
                if (AppConstants.autoConnect || recording) {
                    try {
                        // If the animation cannot be loaded, the stack trace is printed and
                        // playback continues without it.
                        GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (playState == -1) {
            // Stop, release and start run in this order, so a new stream replaces the failed one.
            // autoPlay adds a single refresh and is then cleared.
            video_view.stopPlayback();
            video_view.release();
            startPlayback();
            if (autoPlay) {
                video_view.refresh();
                autoPlay = false;
            }
        }
        if (playState == 5) {
            video_view.refresh();
        }
    }

    @RxSubscribe(code = 9002)
    public void rxBusEvent(String msg) {
        CamListCmdBean bean = (CamListCmdBean) XmlParser.fromXml(msg, CamListCmdBean.class);
        if ("3020".equals(bean.getCmd())) {
            handler.sendEmptyMessage(bean.getStatus());
        }
    }
}
