/*
 * Shows a live video stream from a dash camera and controls the camera through its command API
 * from the same screen. On each resume the screen returns to portrait and the player starts on the
 * URL passed in the intent. A chain of asynchronous camera calls then runs: leave playback mode,
 * read the video resolution, read the recording status, and start recording when the camera is not
 * already recording. Buttons send record, snapshot, camera switch and resolution commands, or open
 * the gallery or settings after a status check. UI steps that must run later, or after the current
 * step ends, go through a handler that takes message codes 1 to 6.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.SlideAnimator;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Also listens to the player's play state, so the loading indicator can be hidden and the
 * recording GIF set once playback reaches state 3.
 */
public class LiveMStarActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {

    /**
     * Created in initView; every camera command on this screen goes through this one client.
     */
    private DashCamApi cameraClient;
    private Handler handler;
    /**
     * True while the landscape layout is shown. It decides which control groups toggleControls
     * animates and what back does.
     */
    private boolean isLandscape = false;
    /**
     * Follows the last status read from the camera, not the last command sent. Both resolution
     * pickers refuse to open while it is true.
     */
    private boolean isRecording = false;
    /**
     * Tracks whether the overlay controls are shown, so a tap on the video frame knows whether to
     * hide or show them.
     */
    private boolean controlsVisible = false;
    /**
     * Height of the video frame in the portrait layout. It is read once in initView and restored
     * on return to portrait; 0 leaves the frame's size as it is.
     */
    private int portraitHeight = 0;
    /**
     * Camera video resolution as text. LiveHandler message 1 shows it with its last two characters
     * dropped, so the default "H/D" shows as "H".
     */
    private String resolution = "H/D";
    /**
     * Position of resolution in resolutionList, used as the preselected row in the picker.
     */
    private int resolutionIndex;
    private String[] resolutionList;
    /**
     * Stream address taken from the intent extra; when it is null, startPlayback does nothing.
     */
    private String videoUrl;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.giv_domestic)
    GifImageView gifImageView;
    @BindView(R.id.live_iv_sd_card)
    ImageView ijk_img_sd;
    @BindView(R.id.live_iv_sd_card_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.ll_live_mic_h)
    LinearLayout llMicH;
    @BindView(R.id.linear_gif_rec)
    LinearLayout llRec;
    @BindView(R.id.cl_live_function)
    ConstraintLayout mFunction;
    @BindView(R.id.linearLayout_bottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.linearLayout_head)
    LinearLayout mLinearHead;
    @BindView(R.id.domestic_live_view)
    LinearLayout mLive;
    @BindView(R.id.live_tv_video_time_h)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.live_ll_mic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.live_progress)
    ImageView mProgress;
    @BindView(R.id.live_resolution_text)
    TextView mRes;
    @BindView(R.id.live_tv_video_time)
    Chronometer mTimer;
    @BindView(R.id.tv_live_record_h)
    TextImageView tivRecordH;
    @BindView(R.id.tv_live_record)
    TextImageView tivRecordV;
    @BindView(R.id.tv_live_resolution_h)
    TextImageView tvRes;
    @BindView(R.id.live_video)
    IjkVideoView video_view;

    /**
     * Switch labels for toggleControls and setOrientation. LiveHandler passes the same literal
     * strings, so changing a value here breaks messages 4, 5 and 6.
     */
    private final String showTag = "show";
    private final String hideTag = "hide";
    private final String landscapeTag = "Landscape";
    private final String portraitTag = "Portrait";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llMicH.setVisibility(View.GONE);
        mTimer.setVisibility(View.INVISIBLE);
        // Unregistered in onDestroy, after the handler's pending messages have been cleared.
        RxBus.getDefault().register(this);
        video_view.setKeepScreenOn(true);
        // Captured before any orientation change, so it holds the portrait height that
        // setOrientation restores.
        portraitHeight = frameLayout.getLayoutParams().height;
        cameraClient = new DashCamApi();
        resolutionList = getResources().getStringArray(R.array.mstar_reduction_list);
        // The handler is built on the thread that runs initView, so its messages run one after
        // another on that thread's looper.
        handler = new LiveHandler(this);
        handler.sendMessageDelayed(Message.obtain(), 60_000);
        videoUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        // Only configures the player here; the URL is set and playback started in onResume.
        initPlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent novaService = new Intent(this, WiFiMonitorService.class);
        novaService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(novaService);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The message runs after onResume returns and switches to portrait, so every resume starts
        // from the portrait layout.
        handler.sendEmptyMessage(6);
        // The loading dialog stays up until the exitPlayback chain reaches a status or record
        // reply, or until one of its error paths dismisses it.
        WaitDialog.show(this, R.string.cam_album_loading);
        // Starts the chain exitPlayback, fetchResolution, checkVideoStatus and, when the camera is
        // not recording, startRecord(false). startPlayback runs at once without waiting for the
        // chain.
        exitPlayback();
        startPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WaitDialog.dismiss();
        // Playback is stopped and released on every pause; onResume sets the URL and starts it
        // again.
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tvRes.cancelAnimation();
        // Stops both camera services on every stop; onStart starts only the WiFi monitor again.
        stopServices();
    }

    @Override
    protected void onDestroy() {
        // Clears queued messages, including a pending auto-hide, before the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. In landscape it returns to portrait instead of leaving the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void initPlayer() {
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConstants.currentMode);
        PlayerConfig playerConfig = new PlayerConfig.Builder().usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer).build();
        video_view.setPlayerConfig(playerConfig);
        // Registers this activity so that onPlayStateChanged receives the play states that hide
        // the progress indicator.
        video_view.addOnVideoViewStateChangeListener(this);
        // Shows the default resolution until the camera's value arrives through message 1.
        mRes.setText(resolution);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only two play states are acted on: -1 asks the view to refresh, and 3 hides the progress
        // indicator and sets the recording GIF. All other states are ignored.
        switch (playState) {
            case -1:
                video_view.refresh();
                break;
            case 3:
                hideProgress();
                try {
                    // Decoding the GIF can throw. The failure is only printed, and the progress
                    // indicator has already been hidden by then.
                    GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
                    gifImageView.setImageDrawable(gifFromResource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void startPlayback() {
        if (videoUrl != null) {
            video_view.setUrl(videoUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    @OnClick({R.id.frameLayout, R.id.tv_live_record_h, R.id.tv_live_resolution_h, R.id.ijk_back, R.id.live_back, R.id.ijk_settings, R.id.live_vertical_screen, R.id.live_horizontal_screen, R.id.cv_live_record, R.id.tv_live_snap, R.id.ll_live_shot_h, R.id.cv_live_galley, R.id.cv_live_switch, R.id.cv_live_resolution})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
            case R.id.live_back:
                handleBack();
                break;
            case R.id.ijk_settings:
                // When isFastClick returns true, the tap is dropped before any loading dialog is
                // shown.
                if (isFastClick()) {
                    return;
                }
                openSettings();
                break;
            case R.id.frameLayout:
                // A tap on the video frame flips the overlay controls based on controlsVisible.
                toggleControls(controlsVisible ? hideTag : showTag);
                break;
            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                takeSnapshot();
                break;
            case R.id.live_vertical_screen:
            case R.id.live_horizontal_screen:
                // Both orientation buttons toggle, so either one switches between portrait and
                // landscape.
                setOrientation(isLandscape ? portraitTag : landscapeTag);
                break;
            case R.id.tv_live_resolution_h:
                pickResolutionHighlighted();
                break;
            case R.id.tv_live_record_h:
            case R.id.cv_live_record:
                if (isFastClick()) {
                    return;
                }
                // startRecord dismisses this dialog on every reply and error path, including its
                // follow-up status read.
                WaitDialog.show(this, R.string.cam_album_loading);
                startRecord(true);
                break;
            case R.id.cv_live_galley:
                // openGallery dismisses the dialog only when it refuses to leave; on every other
                // path this activity finishes.
                WaitDialog.show(this, R.string.cam_album_loading);
                openGallery();
                break;
            case R.id.cv_live_switch:
                // switchCamera and setCameraId dismiss the dialog on every reply and error path.
                WaitDialog.show(this, R.string.cam_album_loading);
                switchCamera();
                break;
            case R.id.cv_live_resolution:
                pickResolution();
                break;
        }
    }

    private void toggleControls(String tag) {
        switch (tag) {
            case showTag:
                controlsVisible = true;
                if (isLandscape) {
                    SlideAnimator.getInstance().slideInFromRight(mMic_pic, 300L);
                    SlideAnimator.getInstance().slideInDown(mLinearHead, 300L);
                    SlideAnimator.getInstance().slideInUp(mLinearBottom, 300L);
                } else {
                    SlideAnimator.getInstance().slideInUp(mLive, 300L);
                }
                // When isFastClick(4_000L) returns true, no new hide message is queued, and only a
                // hide queued earlier, if any, will close the controls.
                if (isFastClick(4_000L)) {
                    return;
                }
                // Message 5 calls toggleControls("hide") after 4 seconds, so controls that are
                // shown hide themselves.
                handler.sendEmptyMessageDelayed(5, 4_000L);
                break;
            case hideTag:
                // Only clears the flag and animates out; a hide message that is already queued is
                // not removed.
                controlsVisible = false;
                if (isLandscape) {
                    SlideAnimator.getInstance().slideOutRight(mMic_pic, 300L);
                    SlideAnimator.getInstance().slideOutUp(mLinearHead, 300L);
                    SlideAnimator.getInstance().slideOutDown(mLinearBottom, 300L);
                } else {
                    SlideAnimator.getInstance().slideOutDown(mLive, 300L);
                }
                break;
        }
    }

    private void checkVideoStatus() {
        // Only a reply containing both "Videomode" and "Recording" counts as recording; any other
        // reply starts recording without a toast. fetchResolution calls this on both its success
        // and error paths.
        cameraClient.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
            @Override
            protected void handleResult(String videoStatus) {
                DashCamLog.logDebug("yang", "LiveMStarActivity_videoStatus_s:" + videoStatus);
                isRecording = videoStatus.contains("Videomode") && videoStatus.contains("Recording");
                if (videoStatus.contains("Videomode") && videoStatus.contains("Recording")) {
                    WaitDialog.dismiss();
                    showRecordingState();
                } else {
                    // startRecord(false) dismisses the loading dialog on each of its paths.
                    startRecord(false);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                WaitDialog.dismiss();
                DashCamLog.logError("yang", "initVideoStatus_videoStatus_throwable:" + throwable.getMessage());
                // One action only dismisses the dialog, and the other finishes the activity with a
                // slide animation.
                ConfirmDialog confirmDialog = ConfirmDialog.create(LiveMStarActivity.this);
                // The title is the dialog title string, then " : ", then the error message.
                String title = getResources().getString(R.string.dialog_activity_title) + " : " + throwable.getMessage();
                String message = getResources().getString(R.string.wifi_connect_error);
                confirmDialog.showDialog(confirmDialog, false, title, message,
                        confirmDialog::dismiss,
                        () -> {
                            finish();
                            overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                        });
            }
        });
    }

    private void startRecord(boolean withToast) {
        // The same command is sent whether recording is on or off. The UI and isRecording follow
        // the status read afterwards, not the command. A reply with neither "OK" nor "SD card
        // error" only dismisses the loading dialog.
        cameraClient.setMStarValue("set", "Video", "record", new ApiCallback<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("OK")) {
                    // Message 2 shows the SD card icon once the camera accepts the command.
                    handler.sendEmptyMessage(2);
                    // A second status read decides the UI, because the reply to the record command
                    // does not say which state the camera ended up in.
                    cameraClient.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String status) {
                            WaitDialog.dismiss();
                            // A status with "Videomode" but neither "Recording" nor "Standby"
                            // leaves the UI and isRecording unchanged.
                            if (status.contains("Videomode") && status.contains("Recording")) {
                                if (withToast) {
                                    showRecordToast(true);
                                }
                                showRecordingState();
                                isRecording = true;
                            } else if (status.contains("Videomode") && status.contains("Standby")) {
                                showRecordToast(false);
                                showStandbyState();
                                isRecording = false;
                            }
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            WaitDialog.dismiss();
                        }
                    });
                } else if (response.contains("SD card error")) {
                    WaitDialog.dismiss();
                    // Message 3 swaps to the no-SD icon.
                    handler.sendEmptyMessage(3);
                    if (withToast) {
                        showToast(R.string.not_inserted_sd);
                    }
                    showStandbyState();
                    isRecording = false;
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

    private void openGallery() {
        // Any status containing "Recording" blocks the move to the gallery. A failed status read
        // still opens the gallery.
        cameraClient.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("Recording")) {
                    WaitDialog.dismiss();
                    showToast(R.string.please_stop_recording);
                } else {
                    LiveMStarActivity.this.startActivity(MstarCameraPhotosActivity.class);
                    // Finishing after starting the photos screen keeps this screen off the back
                    // stack.
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                LiveMStarActivity.this.startActivity(MstarCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });
    }

    private void openSettings() {
        // Same check as openGallery, but no loading dialog is shown for this path, so none is
        // dismissed.
        cameraClient.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("Recording")) {
                    showToast(R.string.please_stop_recording);
                } else {
                    LiveMStarActivity.this.startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                LiveMStarActivity.this.startActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });
    }

    private void takeSnapshot() {
        // The reply decides the toast: "OK" means success, "SD card error" means no card, and any
        // other reply or a failure shows the capture error.
        cameraClient.setMStarValue("set", "Video", "capture", new ApiCallback<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("OK")) {
                    showToast(R.string.capture_success);
                } else if (response.contains("SD card error")) {
                    showToast(R.string.not_inserted_sd);
                } else {
                    showToast(R.string.dash_hi_setting_capture_error);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                showToast(R.string.dash_hi_setting_capture_error);
                Logger.d(String.valueOf(throwable));
            }
        });
    }

    private void pickResolution() {
        // Refuses while recording. Otherwise it opens a list popup over resolutionList with
        // resolutionIndex preselected. setResolution applies a choice only if the camera accepts
        // it.
        if (isRecording) {
            showToast(R.string.please_stop_recording);
        } else {
            cn.com.jalnenor.ui.xpopup.listener.PopupStateListener stateListener = new cn.com.jalnenor.ui.xpopup.listener.PopupStateListener() {
                @Override public void onShow() {
                }

                @Override public void onDismiss() {
                    // Lowers the resolution button's animation level when the popup is dismissed.
                    tvRes.animateLevel(getApplicationContext(), tvRes, false);
                }
            };
            new cn.com.jalnenor.ui.xpopup.PopupFactory.ListPopupBuilder(this)
                    .setStateListener(stateListener)
                    .setMaxWidth(600)
                    .setMaxHeight(580)
                    .asList(resolutionList, resolutionIndex, R.color.ic_connection_cam, new cn.com.jalnenor.ui.xpopup.listener.OnSelectListener() {
                        @Override public void onSelect(int position, String value) {
                            setResolution(position, value);
                        }
                    })
                    .show();
        }
    }

    private void pickResolutionHighlighted() {
        if (isRecording) {
            showToast(R.string.please_stop_recording);
        } else {
            // Differs from pickResolution only by raising the animation level before the picker
            // opens. The listener's onDismiss() lowers it again.
            tvRes.animateLevel(getApplicationContext(), tvRes, true);
            cn.com.jalnenor.ui.xpopup.listener.PopupStateListener stateListener = new cn.com.jalnenor.ui.xpopup.listener.PopupStateListener() {
                @Override public void onShow() {
                }

                @Override public void onDismiss() {
                    tvRes.animateLevel(getApplicationContext(), tvRes, false);
                }
            };
            new cn.com.jalnenor.ui.xpopup.PopupFactory.ListPopupBuilder(this)
                    .setStateListener(stateListener)
                    .setMaxWidth(600)
                    .setMaxHeight(580)
                    .asList(resolutionList, resolutionIndex, R.color.ic_connection_cam, new cn.com.jalnenor.ui.xpopup.listener.OnSelectListener() {
                        @Override public void onSelect(int position, String value) {
                            setResolution(position, value);
                        }
                    })
                    .show();
        }
    }

    private void switchCamera() {
        // Reads the current preview source and asks for the other one. "front" is tested first, so
        // a reply containing both words switches to rear. A reply without "OK", or with neither
        // word, only dismisses the dialog.
        cameraClient.getMStarValue("get", "Camera.Preview.Source.1.Camid", new ApiCallback<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("OK") && response.contains("front")) {
                    setCameraId("rear");
                } else if (response.contains("OK") && response.contains("rear")) {
                    setCameraId("front");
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

    private void setCameraId(final String cameraId) {
        // Uses the "setcamid" action rather than "set". Only a refused switch to rear shows a
        // toast; a refused switch to front is silent.
        cameraClient.setMStarValue("setcamid", "Camera.Preview.Source.1.Camid", cameraId, new ApiCallback<String>() {
            @Override
            protected void handleResult(String responseOnSet) {
                WaitDialog.dismiss();
                if (cameraId.equals("rear") && !responseOnSet.contains("OK")) {
                    showToast(R.string.mstar_no_rear_cam);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                WaitDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }
        });
    }

    private void setOrientation(String tag) {
        // Message 4 is queued first but runs after this method returns, so toggleControls("show")
        // sees the new isLandscape and slides in the new layout's controls.
        handler.sendEmptyMessage(4);
        switch (tag) {
            case landscapeTag:
                isLandscape = true;
                // The timer and the portrait groups are hidden. The landscape head, side and
                // bottom groups are made visible so the queued show can slide them in.
                mLiveVideoTimeH.setVisibility(View.INVISIBLE);
                mFunction.setVisibility(View.GONE);
                mLive.setVisibility(View.GONE);
                mLinearHead.setVisibility(View.VISIBLE);
                mMic_pic.setVisibility(View.VISIBLE);
                mLinearBottom.setVisibility(View.VISIBLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // In landscape the video frame fills the window.
                frameLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                frameLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                break;
            case portraitTag:
                isLandscape = false;
                mFunction.setVisibility(View.VISIBLE);
                mLive.setVisibility(View.VISIBLE);
                mLinearHead.setVisibility(View.GONE);
                mMic_pic.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // When portraitHeight is 0, the frame keeps its landscape size.
                if (portraitHeight != 0) {
                    frameLayout.getLayoutParams().height = portraitHeight;
                    frameLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                break;
        }
    }

    private void handleBack() {
        if (isLandscape) {
            // In landscape, back only queues message 6, which restores portrait.
            handler.sendEmptyMessage(6);
        } else {
            finish();
        }
    }

    private void showToast(int resId) {
        // When isFastClick(2_000L) returns true, the toast is dropped. Every toast on this screen
        // passes through this check.
        if (isFastClick(2_000L)) {
            return;
        }
        new SnackBar.ToastBuilder(this).setMessage(resId).setDuration(1_000L).setGravity(Gravity.BOTTOM).show();
    }

    private void showRecordToast(boolean isRecordingMode) {
        if (isRecordingMode)
            showToast(R.string.save_to_sd);
        else
            showToast(R.string.record_closed);
    }

    /**
     * Switches both record buttons to the stop icon and shows the recording indicator;
     * showStandbyState does the reverse.
     */
    private void showRecordingState() {
        llRec.setVisibility(View.VISIBLE);
        tivRecordV.setText(R.string.domestic_live_record_stop);
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_stop_video);
        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_stop_video);
    }

    private void showStandbyState() {
        llRec.setVisibility(View.INVISIBLE);
        tivRecordV.setText(R.string.domestic_live_record_start);
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_start_video);
        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_start_video);
    }

    private void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    private void stopServices() {
        // Stops both services; onStop calls this on every stop.
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Red status bar with light icons, laid out to fit the system windows.
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.domestic_main_red).init();
    }

    /**
     * Holds the activity through a weak reference so queued messages do not keep a destroyed
     * activity in memory, and ignores each message once that reference is cleared. The codes are:
     * 1 resolution text, 2 and 3 SD icons, 4 and 5 show and hide controls, 6 portrait.
     */
    private static class LiveHandler extends Handler {
        private final WeakReference<LiveMStarActivity> activityRef;

        LiveHandler(LiveMStarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (activityRef.get() == null) return;
            switch (message.what) {
                case 1:
                    // Drops the last two characters; for example, "H/D" of length 3 becomes "H".
                    // The value needs at least two characters.
                    String resolution = activityRef.get().resolution.substring(0, activityRef.get().resolution.length() - 2);
                    activityRef.get().mRes.setText(resolution);
                    activityRef.get().tvRes.setText(resolution);
                    break;
                case 2:
                    activityRef.get().ijk_img_sd.setVisibility(View.VISIBLE);
                    activityRef.get().ijk_img_sd_no.setVisibility(View.GONE);
                    break;
                case 3:
                    activityRef.get().ijk_img_sd.setVisibility(View.GONE);
                    activityRef.get().ijk_img_sd_no.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    activityRef.get().toggleControls("show");
                    break;
                case 5:
                    activityRef.get().toggleControls("hide");
                    break;
                case 6:
                    activityRef.get().setOrientation("Portrait");
                    break;
            }
        }
    }

    private void fetchResolution() {
        // Splits the menu reply on newlines and takes the first line holding the VideoRes key; for
        // example, "Camera.Menu.VideoRes=X" gives "X". checkVideoStatus runs next, whatever the
        // reply or error.
        cameraClient.getMStarValue("get", "Camera.Menu.*", new ApiCallback<String>() {
            @Override
            protected void handleResult(String response) {
                String[] replies = response.split("\\n");
                for (String reply : replies) {
                    if (reply.contains("Camera.Menu.VideoRes=")) {
                        resolution = reply.replace("Camera.Menu.VideoRes=", "");
                        // The index is 0 only when the value equals the first list entry; any
                        // other value gives 1.
                        resolutionIndex = resolutionList[0].equals(resolution) ? 0 : 1;
                        handler.sendEmptyMessage(1);
                        break;
                    }
                }
                checkVideoStatus();
            }

            @Override
            protected void handleError(Throwable throwable) {
                checkVideoStatus();
            }
        });
    }

    private void exitPlayback() {
        // Leaves the camera's playback mode. fetchResolution starts first on both the result and
        // error paths, so the SD icon update runs alongside the rest of the chain.
        cameraClient.setMStarValue("set", "Playback", "exit", new ApiCallback<String>() {
            @Override
            protected void handleResult(String response) {
                fetchResolution();
                if (response.contains("OK")) {
                    handler.sendEmptyMessage(2);
                } else if (response.contains("SD card error")) {
                    handler.sendEmptyMessage(3);
                    showToast(R.string.not_inserted_sd);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                fetchResolution();
            }
        });
    }

    private void setResolution(int index, String videoRes) {
        // The local resolution and index change only after an OK reply, so a refused or failed
        // request leaves the picker and labels on the old value.
        cameraClient.setMStarValue("set", "Videores", videoRes, new ApiCallback<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("OK")) {
                    showToast(R.string.dash_setting_toast);
                    resolutionIndex = index;
                    resolution = videoRes;
                    handler.sendEmptyMessage(1);
                } else {
                    showToast(R.string.dash_setting_error);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                showToast(R.string.dash_setting_error);
            }
        });
    }
}
