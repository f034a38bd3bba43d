/*
 * Shows the live camera preview and turns each button into a request to the camera through
 * requestHelper, whose string replies are read only by substring checks for OK, SD card error,
 * Videomode, Recording or Standby. onViewClicked routes button ids to overridden hooks that open a
 * WaitDialog, send a set or get request and update the views from the reply. Flags carry state
 * between hooks: fullScreen marks an SD card error and blocks the gallery, showControls tracks
 * portrait versus landscape, recordEnabled mirrors the last read recording state, and autoPlay
 * allows one player refresh.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.kongzue.dialog.v3.WaitDialog;

import pl.droidsonroids.gif.GifDrawable;

public class MstarVideoActivity extends BaseIjkVideoActivity {
    /**
     * Capture button for this screen; initView makes it visible in place of the record layout.
     */
    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;




    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Recording is driven through ijk_snap_shot and the status checks, so the record layout
        // stays hidden here.
        ijk_rel_record.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started on every onStart; stopWifiMonitorService below stops it together with
        // NovaMessageService when the screen is left through onPlaybackComplete.
        startWifiMonitorService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the recording state each time the screen returns; when the camera does not report
        // Videomode and Recording, queryRecordingStatus sends the record command and lets its
        // read-back set the views.
        refreshStatus();
        restartPlayback();
    }

    @OnClick({R.id.img_ijk_mode, R.id.ijk_img_capture_h, R.id.ijk_settings, R.id.ijk_snap_shot, R.id.ijk_gallery, R.id.rl_mode, R.id.ijk_back, R.id.ijk_img_capture, R.id.ijk_horizontal})
    public void onViewClicked(View view) {
        // The two capture buttons and img_ijk_mode all send the capture command through
        // onPlayerError; ijk_horizontal flips orientation through onDeviceDisconnected; gallery
        // opens the photo list through onRecordingStop; snap_shot sends the record command through
        // onRecordingStart; rl_mode switches camera through onSnapshotTaken. Ids not listed fall
        // through with no action.
        switch (view.getId()) {
            case R.id.ijk_back:
                onPlaybackComplete();
                break;
            case R.id.ijk_settings:
                // Only settings, gallery and snap_shot check isFastClick. The other buttons
                // always act.
                if (isFastClick()) {
                    return;
                }
                onSettingsChanged();
                break;
            case R.id.ijk_img_capture:
            case R.id.ijk_img_capture_h:
            case R.id.img_ijk_mode:
                onPlayerError();
                break;
            case R.id.ijk_horizontal:
                onDeviceDisconnected();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) {
                    return;
                }
                onRecordingStop();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) {
                    return;
                }
                onRecordingStart();
                break;
            case R.id.rl_mode:
                onSnapshotTaken();
                break;
        }
    }

    @Override
    protected void onPlayerError() {
        super.onPlayerError();
        WaitDialog.show(this, R.string.cam_album_loading);
        requestHelper.setMStarValue("set", "Video", "capture", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                WaitDialog.dismiss();
                if (result.contains("OK")) {
                    fullScreen = false;
                    showToast(R.string.capture_success);
                } else if (result.contains("SD card error")) {
                    fullScreen = true;
                    showToast(R.string.not_inserted_sd);
                } else {
                    showToast(R.string.dash_hi_setting_capture_error);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                WaitDialog.dismiss();
                showToast(R.string.dash_hi_setting_capture_error);
                Logger.d(String.valueOf(throwable));
            }
        });
    }

    @Override
    protected void onRecordingStart() {
        super.onRecordingStart();
        WaitDialog.show(this, R.string.cam_album_loading);
        // The WaitDialog opened just above is closed inside sendRecordCommand's callbacks, not
        // here.
        sendRecordCommand();
    }

    /**
     * Sends the record command and, on OK, reads the status back to learn the new state, so the
     * dialog stays open across both requests and is closed by the inner callback. Videomode with
     * Recording shows the recording views and sets recordEnabled; Videomode with Standby shows the
     * stopped views and the capture button. A reply matching neither only closes the dialog and
     * leaves the views as they were.
     */
    private void sendRecordCommand() {
        requestHelper.setMStarValue("set", "Video", "record", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    fullScreen = false;
                    ijk_img_sd.setVisibility(View.VISIBLE);
                    // Read back the camera state to find out whether recording is now on or off
                    requestHelper.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String result) {
                            WaitDialog.dismiss();
                            if (result.contains("Videomode") && result.contains("Recording")) {
                                showRecordState(true);
                                showRecordingState();
                                recordEnabled = true;
                            } else if (result.contains("Videomode") && result.contains("Standby")) {
                                showRecordState(false);
                                showStoppedState();
                                ijk_img_capture.setVisibility(View.VISIBLE);
                                recordEnabled = false;
                            }
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            WaitDialog.dismiss();
                        }
                    });
                } else if (result.contains("SD card error")) {
                    // An SD card error hides ijk_img_sd, shows the stopped state and sets
                    // fullScreen, which later blocks the gallery.
                    WaitDialog.dismiss();
                    ijk_img_sd.setVisibility(View.GONE);
                    showToast(R.string.not_inserted_sd);
                    showStoppedState();
                    recordEnabled = false;
                    fullScreen = true;
                } else {
                    WaitDialog.dismiss();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                WaitDialog.dismiss();
            }
        });
    }

    @Override
    public void onSettingsChanged() {
        super.onSettingsChanged();
        WaitDialog.show(this, R.string.cam_album_loading);
        requestHelper.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("Recording")) {
                    WaitDialog.dismiss();
                    showRecordingState();
                    recordEnabled = true;
                    showToast(R.string.please_stop_recording);
                } else {
                    autoPlay = false;
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                autoPlay = false;
                startActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });

    }

    @Override
    protected void onRecordingStop() {
        super.onRecordingStop();
        if (fullScreen) {
            showToast(R.string.not_inserted_sd);
        } else {
            WaitDialog.show(this, R.string.cam_album_loading);
            requestHelper.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
                @Override
                protected void handleResult(String result) {
                    WaitDialog.dismiss();
                    if (result.contains("Recording")) {
                        showRecordingState();
                        recordEnabled = true;
                        showToast(R.string.please_stop_recording);
                    } else {
                        // showControls false means the screen is in landscape; calling
                        // onDeviceDisconnected restores portrait before leaving.
                        if (!showControls)
                            onDeviceDisconnected();
                        startActivity(MstarCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                }

                @Override
                protected void handleError(Throwable throwable) {
                    WaitDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
        WaitDialog.show(this, R.string.cam_album_loading);
        // The dialog opened above is closed by swapCameraId's callbacks, or by play state 3 once
        // the new stream starts.
        swapCameraId();
    }

    @Override
    protected void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        if (showControls) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            // The frame's layout params object is changed in place rather than replaced.
            frameLayout.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            showControls = !showControls;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            // When frameHeight is 0 the frame keeps the MATCH_PARENT size from landscape.
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            showControls = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onPlaybackComplete();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPlaybackComplete() {
        super.onPlaybackComplete();
        WaitDialog.show(this, R.string.toast_waiting);
        RxBus.getInstance().post(10008, 6);
        stopWifiMonitorService();
        finish();
    }

    @Override
    protected void stopWifiMonitorService() {
        super.stopWifiMonitorService();
        // NovaMessageService is stopped here in addition to whatever the superclass stops.
        stopService(new Intent(MstarVideoActivity.this, NovaMessageService.class));
    }


    @Override
    protected void onPause() {
        super.onPause();
        WaitDialog.dismiss();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        DashCamLog.logDebug("camlog playState", String.valueOf(playState));
        switch (playState) {
            case 3:
                hideProgress();
                // GifDrawable can throw on loading; the catch lets the dialog still be dismissed
                // below.
                try {
                    GifDrawable gifDrawable = new GifDrawable(this.getResources(), R.drawable.flash);
                    gifImageView.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WaitDialog.dismiss();
                break;
            case -1:
                if (autoPlay) {
                    video_view.refresh();
                    autoPlay = !autoPlay;
                }
                break;
        }

    }

    private void refreshStatus() {
        queryRecordingStatus();
    }

    private void queryRecordingStatus() {
        requestHelper.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                DashCamLog.logDebug("dashlog", "MStarVideoActivity_onResumes:" + result);
                // recordEnabled is set on every reply, true only when both Videomode and Recording
                // appear.
                recordEnabled = result.contains("Videomode") && result.contains("Recording");
                if (result.contains("Videomode") && result.contains("Recording")) {
                    showRecordState(true);
                    showRecordingState();
                } else {
                    sendRecordCommand();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                // A failed status request shows a confirm dialog with the error message;
                // confirming it finishes the screen.
                DashCamLog.logError("dashlog", "MStarVideoActivity_onResume_throwable:" + throwable.getMessage());
                ConfirmDialog dialog = ConfirmDialog.create(MstarVideoActivity.this);
                dialog.showConfirm(dialog, false, getResources().getString(R.string.dialog_activity_title) + ":" + throwable.getMessage(), getResources().getString(R.string.wifi_connect_error), () -> {
                    finish();
                    overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                });
            }
        });
    }


    /**
     * Only shows a toast; the record views are changed by the callers.
     */
    private void showRecordState(boolean isRecording) {
        if (isRecording) {
            showToast(R.string.save_to_sd);
        } else {
            showToast(R.string.record_closed);
        }
    }

    /**
     * Sets the preview source to cameraId. A rear request without OK shows the no-rear-camera
     * toast; an OK refreshes the player when videoUrl is set and leaves the dialog for play state
     * 3 to close; any other reply only closes the dialog.
     */
    private void setCameraId(final String cameraId) {
        requestHelper.setMStarValue("setcamid", "Camera.Preview.Source.1.Camid", cameraId, new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                if (cameraId.equals("rear") && !result.contains("OK")) {
                    WaitDialog.dismiss();
                    showToast(R.string.mstar_no_rear_cam);
                } else if (result.contains("OK")) {
                    if (videoUrl != null)
                        video_view.refresh();
                } else {
                    WaitDialog.dismiss();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                WaitDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }
        });
    }

    // Switches the preview source between the front and the rear camera
    private void swapCameraId() {
        // Only an OK reply that names front or rear leads to a switch. Any other reply only
        // closes the wait dialog.
        requestHelper.getMStarValue("get", "Camera.Preview.Source.1.Camid", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                // If a reply contains both front and rear, setCameraId is called twice, with rear
                // and then with front.
                if (result.contains("OK") && result.contains("front")) {
                    setCameraId("rear");
                }
                if (result.contains("OK") && result.contains("rear")) {
                    setCameraId("front");
                }
                if (!(result.contains("OK") && (result.contains("front") || result.contains("rear")))) {
                    WaitDialog.dismiss();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                WaitDialog.dismiss();
            }
        });
    }


    /**
     * Skips the toast when isFastClick(2000L) returns true; otherwise shows a 1000 ms snack bar at
     * the bottom of the screen.
     */
    private void showToast(int resId) {
        if (isFastClick(2000L)) return;
        new SnackBar.ToastBuilder(this).setMessage(resId).setDuration(1000L).setBackgroundColor(R.color.ic_connection_cam).setGravity(Gravity.BOTTOM).show();
    }
}
