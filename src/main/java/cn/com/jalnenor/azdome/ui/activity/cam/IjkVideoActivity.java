/*
 * Runs the live preview of a connected dash cam and turns its buttons into camera commands,
 * branching on AppConstants.currentMode in most lifecycle steps and actions. Requests go through
 * DashCamApi callbacks or the presenter, and their replies set the shared flags isRecording,
 * captureEnabled, audioOn and isEmergency and switch between showRecordingUi() and
 * showStoppedUi(). Camera socket events arrive through RxBus code 9002 and become ijkHandler
 * message codes, so their UI changes run on the thread that created the handler in initData().
 * startPlayer() rebuilds the IjkVideoView player, and playerStateListener rebuilds or refreshes it
 * as the play state changes. Static AppConstants fields such as downloadEnabled, protocolVersion
 * and autoConnect are both read and written here.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.api.xml.XmlParser;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.contract.cam.video.AbsVideoMainPresenter;
import cn.com.jalnenor.azdome.contract.cam.video.IVideoMainView;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.util.DashCamUtils;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Live preview screen for the connected dash cam. Almost every action branches on
 * AppConstants.currentMode (1, 2 or 3, per the note in initView). Every path that opens another
 * screen also calls finish() on this one.
 */
public class IjkVideoActivity extends BaseMVPCompatActivity<AbsVideoMainPresenter> implements IVideoMainView {
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.gifImageView)
    GifImageView gifImageView;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;
    @BindView(R.id.ijk_record)
    ImageView ijk_record;
    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;
    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;

    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;
    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;
    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;
    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;
    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;
    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;
    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;

    @BindView(R.id.ijk_view)
    View ijk_view;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;
    @BindView(R.id.ijk_view_top)
    View ijk_view_top;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;
    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;
    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;
    @BindView(R.id.mTimer)
    Chronometer mTimer;
    @BindView(R.id.tv_rec)
    TextView tv_rec;
    @BindView(R.id.captureRL_horizontal)
    RelativeLayout captureRL_horizontal;

    /**
     * Assigned only in the mode-1 branch of initView(). onStart() hands it to the presenter, and
     * its current value drives the selected state of the microphone button.
     */
    private HiViewModel hiViewModel;
    /**
     * Holds the previewcamid value of the first getPreviewCamId reply in mode 1. It stays null if
     * that request fails or the reply has no such key.
     */
    private String previewCamId;

    /**
     * Receives the subscription of the one-second delay that onCaptureClicked() starts after a
     * mode-1 trigger reply without Success.
     */
    private Disposable disposable;
    private int maxRetryCount = 5;
    /**
     * Used by the map step of that capture delay. The single tick has count 0, so it becomes
     * retryCount - 0 = 1 before it reaches handleTick().
     */
    private int retryCount = 1;
    private PrefsStore prefs;
    /**
     * Stream address read from the launching intent in initData(). startPlayer() passes it on as
     * it is, while startPlayback() and switchMode() skip setting it when it is null.
     */
    private String fileUrl;
    /**
     * ijkHandler instance created in initData(). rxBusEvent() posts socket events to it as message
     * codes.
     */
    private Handler handler;
    /**
     * In mode 1 it blocks a second trigger until the first one has finished. In mode 2 it
     * alternates on each capture click. showLoading() sets it back to true whenever autoConnect is
     * on.
     */
    private boolean captureEnabled = true;
    /**
     * Tracks the layout that toggleFullScreen() applied last. openGallery() and the back key leave
     * full screen first when it is false.
     */
    private boolean isPortrait = true;
    /**
     * Allows one video_view.refresh() on the next player error. It is set true in onStart() and in
     * the mode-2 switch, cleared after that refresh, and cleared before leaving for the settings
     * screen.
     */
    private boolean autoRefresh = true;
    /**
     * Recording state of the camera as last known here. It starts true and is updated from command
     * replies, status queries and handler messages. Mode-1 snapshot and mode-2 settings and
     * gallery all branch on it.
     */
    private boolean isRecording = true;
    /**
     * Set by handler code 5 and cleared by code 6. While it is true, mode-1 settings, gallery and
     * camera switch show a toast instead of acting.
     */
    private boolean isEmergency = false;
    /**
     * Set by a successful mode-2 capture command with status 1 and cleared by status 0. It lets
     * playback show the flash GIF even when autoConnect is off.
     */
    private boolean isSnapshotMode = false;

    /**
     * Lets startPlayer() add playerStateListener only on the first call, so the many later
     * startPlayer() calls do not add the listener again.
     */
    private boolean firstPlay = true;
    /**
     * Set when the mode-1 getCamParam query in initView() returns the value OFF. switchMode() then
     * refuses the camera switch with a toast.
     */
    private boolean audioOff = false;
    /**
     * Chooses the value the next microphone click sends: true sends 1 and false sends 0. The
     * mode-1 LiveData observer keeps it as the inverse of the button's selected state.
     */
    private boolean audioOn = true;
    /**
     * Counts the replies of the settings query chain in onSettingsClicked(). It is reset to 0
     * before each chain, so reply n is handled by case n.
     */
    private int settingStep = 0;
    /**
     * Carries the camera requests of this screen, except the Observable chain that
     * onSettingsClicked() builds with its own CamApi.
     */
    private DashCamApi apiClient = new DashCamApi();

    /**
     * Portrait height of frameLayout, captured in initView(). 0 means none was recorded, and
     * toggleFullScreen() then leaves the full-screen size in place.
     */
    private int defaultHeight = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    @Override
    public BasePresenter initPresenter() {
        return VideoMainPresenter.newInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before any full-screen toggle, so it holds the layout's portrait height. A layout
        // value of MATCH_PARENT (-1) or WRAP_CONTENT (-2) is also non-zero, so toggleFullScreen()
        // restores it as it is.
        defaultHeight = frameLayout.getLayoutParams().height;

        // Playback goes only through the IjkVideoView. The SurfaceView is hidden here and not
        // touched again in this class.
        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);

        // currentMode: 1 = Hi, 2 = Nova, 3 = Mstar
        switch (AppConstants.currentMode) {

            case 1:

                /***开始服务***/
                hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);
                // onStart() starts the same service again through startServices(). Android passes
                // both requests to one running service instance.
                Intent serviceIntent = new Intent(this, MessageService.class);
                startService(serviceIntent);

                // Each reply is split into key/value pairs by UrlUtils.parseVarAssignments. An
                // error is ignored and leaves previewCamId null.
                apiClient.getPreviewCamId(new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        Map<String, String> parameters2 = new TreeMap<>();
                        UrlUtils.parseVarAssignments(result, parameters2);
                        previewCamId = parameters2.get("previewcamid");
                    }

                    @Override
                    protected void handleError(Throwable throwable) {

                    }
                });

                // sdstatus decides what the screen allows. 0 shows the no-card toast and blocks
                // downloads, 1 enables downloads and shows recording, and 2 to 4 keep the preview
                // ready but block downloads with the format toast. Any other value changes no
                // flag.
                apiClient.getSdStatus(new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        Map<String, String> parameters = new TreeMap<>();
                        UrlUtils.parseVarAssignments(result, parameters);
                        String sbStatus = parameters.get("sdstatus");
                        DashCamLog.logDebug("ltnq", sbStatus);
                        // The raw sdstatus text, possibly null, is kept in protocolVersion.
                        // onSnapshotClicked() and openGallery() switch on String.valueOf of it, so
                        // a null value becomes the text "null".
                        AppConstants.protocolVersion = sbStatus;
                        if (sbStatus != null) {
                            switch (sbStatus) {
                                case "0":
                                    AppConstants.downloadEnabled = false;
                                    AppConstants.previewReady = false;

                                    showStoppedUi();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                                    break;
                                case "1":
                                    AppConstants.downloadEnabled = true;
                                    AppConstants.previewReady = true;
                                    showRecordingUi();
                                    ijk_img_sd.setVisibility(View.VISIBLE);
                                    break;
                                case "2":
                                case "3":
                                case "4":
                                    AppConstants.downloadEnabled = false;
                                    AppConstants.previewReady = true;

                                    showStoppedUi();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_format));
                                    break;
                                default:
                                    break;

                            }
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {

                    }
                });

                // Null values are ignored. Otherwise the button shows the value and audioOn
                // becomes its inverse, so the next microphone click sends the opposite setting.
                hiViewModel.getCurrent().observe(this, ts -> {
                    if (ts != null) {
                        ijk_record.setSelected(ts);
                        audioOn = !ts;
                    }
                });
                // Only an exact value of OFF sets audioOff. Objects.equals handles a missing key
                // without throwing, and any other value leaves the flag as it was.
                apiClient.getCamParam("NORM_REC", "BLACK_VIEW", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        Map<String, String> parameters = new TreeMap<>();
                        UrlUtils.parseVarAssignments(result, parameters);
                        if (Objects.equals(parameters.get("value"), "OFF")) {
                            audioOff = true;
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {

                    }
                });
                // When the capability key is missing, or the request fails, a default list is
                // used. String.split drops trailing empty strings, so the final comma adds no
                // empty entry and the default gives exactly six names.
                apiClient.getDirCapability(new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {

                        if (result != null) {
                            Map<String, String> parameters = new TreeMap<>();
                            UrlUtils.parseVarAssignments(result, parameters);
                            String cap = parameters.get("capability");
                            AppConstants.selectedFiles = (cap != null ? cap : "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,").split(",");
                            DashCamLog.logDebug("ltnq", parameters.get("capability"));
                        } else {
                            AppConstants.selectedFiles = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        AppConstants.selectedFiles = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");

                    }
                });
                refreshCamStatus();
                break;
            case 2:
                // Mode 2 hides the microphone button, and mPresenter is initialised only when an SD
                // card is present.
                ijk_rel_record.setVisibility(View.GONE);
                if (AppConstants.downloadEnabled) {
                    mPresenter.init(this);
                    ijk_img_sd.setVisibility(View.VISIBLE);
                } else {
                    ijk_img_sd.setVisibility(View.GONE);
                    ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                }
                isSnapshotMode = false;
                showStoppedUi();
                // The key is String.valueOf(2007), which is "2007", the same setting number that
                // onRecordClicked() writes in mode 2. A stored "1", or no stored value, selects
                // the button.
                ijk_record.setSelected(prefs.getString(String.valueOf(2007), "1").equals("1"));

                refreshCamStatus();
                break;
            // Mode 3 hides both the SD icon and the microphone button and sends no queries during
            // setup.
            case 3:
                ijk_img_sd.setVisibility(View.GONE);
                ijk_rel_record.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Called from onStart(), so the services are requested again on each start. The monitor
     * service starts in every mode, with a message service added for modes 1 and 2.
     */
    private void startServices() {
        Intent monitorServiceIntent = new Intent(this, WiFiMonitorService.class);
        monitorServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(monitorServiceIntent);
        if (AppConstants.currentMode == 1) {
            Intent serviceIntent = new Intent(this, MessageService.class);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(serviceIntent);
        }else if(AppConstants.currentMode==2){
            Intent novaMessageService = new Intent(this, NovaMessageService.class);
            novaMessageService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(novaMessageService);
        }
    }

    /**
     * RxBus registration here is paired with unregister in onDestroy(). fileUrl is read from the
     * intent before startPlayer() plays it.
     */
    @Override
    protected void initData() {
        super.initData();
        RxBus.getDefault().register(this);
        fileUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        startPlayer();

        prefs = new PrefsStore(DashCamApplication.getAppContext(), true);
        // Handler() binds to the Looper of the thread running initData(), so messages posted from
        // rxBusEvent() are handled on that thread.
        handler = new ijkHandler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-arms one automatic refresh for the next player error after each start.
        autoRefresh = true;
        startServices();
        switch (AppConstants.currentMode) {
            case 1:
                apiClient.sendWorkModeCmd("start", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        // The reply text after the SvrFuncResult= prefix is split on double
                        // quotes, and element 1 is the text between the first two quotes. For
                        // example, the text "state ready" in quotes splits into an empty string
                        // and state ready, which ends with ready, so the stopped UI is shown. The
                        // reply must hold at least one quote after the prefix.
                        if (result.substring("SvrFuncResult=".length()).split("\"")[1].endsWith("ready")) {
                            isRecording = false;
                            AppConstants.downloadEnabled = false;
                            AppConstants.previewReady = true;

                            showStoppedUi();

                        } else {

                            showRecordingUi();
                            isRecording = true;
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        showStoppedUi();
                    }
                });
                // hiViewModel is assigned only in mode 1, so this call stays in the mode-1 branch.
                mPresenter.bindHiViewModel(hiViewModel);
                // downloadEnabled may still be true from the sdstatus reply, so the recording UI
                // is shown at once while the start reply is pending. That reply may replace it
                // with the stopped UI.
                if (AppConstants.downloadEnabled) {
                    showRecordingUi();
                }
                startPlayback();
                break;
            case 2:
                // Mode 2 initialises the presenter again on each start when a card was reported,
                // as initView() also does.
                if (AppConstants.downloadEnabled) {
                    mPresenter.init(this);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause() released the player. Mode 1 rebuilds it with startPlayer(), while modes 2 and
        // 3 restart it with startPlayback(), which reuses the earlier configuration and needs
        // fileUrl.
        switch (AppConstants.currentMode) {
            case 1:
                if (AppConstants.downloadEnabled) {
                    showRecordingUi();
                }
                startPlayer();
                break;
            case 2:
                startPlayback();
                break;
            case 3:
                apiClient.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        // Both words must appear for the camera to count as recording. isRecording
                        // and the UI follow the same test.
                        isRecording = result.contains("Videomode") && result.contains("Recording");
                        if (result.contains("Videomode") && result.contains("Recording")) {
                            showRecordingUi();
                        } else {
                            showStoppedUi();

                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        // A failed status query is treated as a lost connection, and the dialog's
                        // action closes this screen with a slide animation.
                        ConfirmDialog dialog = ConfirmDialog.from(IjkVideoActivity.this);
                        dialog.show(dialog, false, getResources().getString(R.string.dialog_activity_title), getResources().getString(R.string.wifi_connect_error), () -> {
                            IjkVideoActivity.this.finish();
                            overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                        });
                    }
                });
                startPlayback();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume(), which restarts playback in modes 1 to 3. release() frees the
        // player so it can be rebuilt or started again.
        video_view.stopPlayback();
        video_view.release();
    }

    /**
     * Restarts the current player on fileUrl without building a new IjkPlayer, using the same
     * screen scale as startPlayer(). With a null fileUrl it does nothing.
     */
    private void startPlayback() {
        if (fileUrl != null) {
            video_view.setUrl(fileUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    @Override
    public void hideLoading() {

        // Only mode 2 acts on this callback. It closes the loading dialog and moves to the photo
        // list screen, while other modes ignore it.
        if (AppConstants.currentMode == 2) {
            LoadingDialog.dismiss();
            startActivity(CameraPhotosActivity.class);
            IjkVideoActivity.this.finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    /**
     * The loading dialog is closed and the player is rebuilt from scratch with startPlayer().
     */
    @Override
    public void showError() {
        LoadingDialog.dismiss();

        startPlayer();
    }

    /**
     * Opens the camera settings screen after each mode's own checks. Mode 1 stops recording and
     * loads the current values first, mode 2 needs a card and no recording, and mode 3 needs a
     * status reply without Recording.
     */
    @SuppressLint("CheckResult")
    public void onSettingsClicked() {


        switch (AppConstants.currentMode) {


            case 1:

                if (!isEmergency) {
                    isRecording = true;
                    showLoading(getResources().getString(R.string.cam_album_loading));
                    if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
                        // This Observable chain and the stop command below run at the same time.
                        // The settings screen opens when the stop reply arrives, whether or not
                        // all four values have been stored by then.
                        CamApi camApi = ApiServiceCreator.create("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class);

                        Observable<String> observable1 = camApi.getCamParam("NORM_REC", "LDC");
                        Observable<String> observable2 = camApi.getCamParam("NORM_REC", "OSD");
                        Observable<String> observable3 = camApi.getCamParam("NORM_REC", "MEDIAMODE");
                        Observable<String> observable4 = camApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
                        settingStep = 0;
                        // Observable.concat subscribes to each source only after the one before it
                        // completes, so replies arrive in argument order: LDC, MEDIAMODE, OSD,
                        // ENC_PAYLOAD_TYPE. settingStep numbers them 1 to 4, so case 2 handles the
                        // MEDIAMODE reply and case 3 handles the OSD reply.
                        Observable.concat(observable1, observable3, observable2, observable4)
                                .compose(RxSchedulers.ioMain())
                                .subscribe(s -> {
                                    settingStep++;
                                    switch (settingStep) {
                                        case 1:
                                            // A reply without a value key is skipped. Values other
                                            // than the two listed leave the setting unchanged.
                                            if (parseValue(s) != null) {
                                                switch (parseValue(s)) {
                                                    case "ON":
                                                        AppConstants.Settings.audioEnabled = true;
                                                        break;
                                                    case "OFF":
                                                        AppConstants.Settings.audioEnabled = false;
                                                        break;
                                                }
                                            }

                                            break;
                                        case 2:
                                            // title keeps the raw value even when it is null or
                                            // unlisted. resolutionWidth changes only for a listed
                                            // string: for example, "1080P30" on the short list
                                            // gives 3, while "1920x1080P30" on the long list gives
                                            // 4.
                                            AppConstants.Settings.title = parseValue(s);
                                            // Device names with this prefix use the six-entry list
                                            // of full width-by-height strings. All other names use
                                            // the five shorter names.
                                            if (AppConstants.deviceName.startsWith("GS63S")) {
                                                if (AppConstants.Settings.title != null) {
                                                    switch (AppConstants.Settings.title) {
                                                        case "3840x2160P30":
                                                            AppConstants.Settings.resolutionWidth = 0;
                                                            break;
                                                        case "2560x1440P30":
                                                            AppConstants.Settings.resolutionWidth = 1;
                                                            break;
                                                        case "2304x1296P30":
                                                            AppConstants.Settings.resolutionWidth = 2;
                                                            break;
                                                        case "1920x1080P60":
                                                            AppConstants.Settings.resolutionWidth = 3;
                                                            break;
                                                        case "1920x1080P30":
                                                            AppConstants.Settings.resolutionWidth = 4;
                                                            break;
                                                        case "1280x720P30":
                                                            AppConstants.Settings.resolutionWidth = 5;
                                                            break;
                                                    }
                                                }

                                            } else {

                                                if (AppConstants.Settings.title != null) {
                                                    switch (AppConstants.Settings.title) {
                                                        case "2160P30":
                                                            AppConstants.Settings.resolutionWidth = 0;
                                                            break;
                                                        case "1440P30":
                                                            AppConstants.Settings.resolutionWidth = 1;
                                                            break;
                                                        case "1296P30":
                                                            AppConstants.Settings.resolutionWidth = 2;
                                                            break;
                                                        case "1080P30":
                                                            AppConstants.Settings.resolutionWidth = 3;
                                                            break;
                                                        case "720P30":
                                                            AppConstants.Settings.resolutionWidth = 4;
                                                            break;
                                                    }
                                                }
                                            }

                                            break;
                                        case 3:

                                            if (parseValue(s) != null) {
                                                switch (parseValue(s)) {
                                                    case "1":
                                                        AppConstants.Settings.loopEnabled = true;
                                                        break;
                                                    case "0":
                                                        AppConstants.Settings.loopEnabled = false;
                                                        break;
                                                }
                                            }

                                            break;

                                        case 4:
                                            if (parseValue(s) != null) {
                                                switch (parseValue(s)) {
                                                    case "H264":
                                                        AppConstants.Settings.brightness = 0;
                                                        break;
                                                    case "H265":
                                                        AppConstants.Settings.brightness = 1;
                                                        break;
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }, throwable -> {
                                    DashCamLog.logError("ltnq", throwable.toString());
                                });

                        // Leaving the screen waits only for this stop reply. On error the dialog
                        // closes and the user stays here.
                        apiClient.sendWorkModeCmd("stop", new ApiCallback<String>() {
                            @Override
                            protected void handleResult(String result) {
                                LoadingDialog.dismiss();
                                autoRefresh = false;
                                startActivity(CameraSettingsActivity.class);
                                IjkVideoActivity.this.finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                LoadingDialog.dismiss();
                                ToastUtils.showLongResource(R.string.dash_setting_error);
                            }
                        });

                    } else {

                        // Other models stop recording first and then load the full current values.
                        // The settings screen opens only when both requests succeed.
                        apiClient.sendWorkModeCmd("stop", new ApiCallback<String>() {

                            @Override
                            protected void handleResult(String result) {
                                apiClient.getCameraValues(new ApiCallback<HiGetSettingBean>() {
                                    @Override
                                    protected void handleResult(HiGetSettingBean result) {
                                        LoadingDialog.dismiss();
                                        // The old map is cleared first, so a null result leaves it
                                        // empty rather than holding old values. A non-null result
                                        // replaces the whole map object.
                                        DashCamApplication.hiCurrentValues.clear();
                                        if (result != null) {
                                            DashCamApplication.hiCurrentValues = result.getCurrentValues();
                                        }
                                        autoRefresh = false;
                                        startActivity(CameraSettingsActivity.class);
                                        IjkVideoActivity.this.finish();
                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                    }

                                    @Override
                                    protected void handleError(Throwable throwable) {
                                        LoadingDialog.dismiss();
                                        ToastUtils.showLongResource(R.string.dash_setting_error);
                                    }
                                });

                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                LoadingDialog.dismiss();
                                ToastUtils.showLongResource(R.string.dash_setting_error);
                            }
                        });

                    }
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.hi_dash_error_capture));
                }
                break;
            case 2:

                // With autoConnect already set, the screen opens at once. Otherwise command 3001
                // is sent with value 1 first, and the screen opens on its reply or its error
                // alike.
                if (AppConstants.downloadEnabled) {
                    if (!isRecording) {
                        if (AppConstants.autoConnect) {

                            startActivity(CameraSettingsActivity.class);
                            IjkVideoActivity.this.finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        } else {
                            showLoading(getResources().getString(R.string.cam_album_loading));
                            apiClient.getCamListCmdPar(1, 3001, 1, new ApiCallback<CamListCmdBean>() {
                                @Override
                                protected void handleResult(CamListCmdBean result) {
                                    LoadingDialog.dismiss();
                                    startActivity(CameraSettingsActivity.class);
                                    IjkVideoActivity.this.finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    LoadingDialog.dismiss();

                                    startActivity(CameraSettingsActivity.class);
                                    IjkVideoActivity.this.finish();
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
                break;
            case 3:

                // Mode 3 checks the camera status again instead of using isRecording. Only a reply
                // containing Recording keeps the user here, and a failed query still opens the
                // settings screen.
                apiClient.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        if (result.contains("Recording")) {
                            showRecordingUi();
                            isRecording = true;

                            ToastUtils.showShortText(getResources().getString(R.string.please_stop_recording));
                        } else {
                            autoRefresh = false;
                            startActivity(CameraSettingsActivity.class);
                            IjkVideoActivity.this.finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        autoRefresh = false;
                        startActivity(CameraSettingsActivity.class);
                        IjkVideoActivity.this.finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Returns the value entry of a key/value reply, or null when there is none. A reply whose
     * parsed map holds value=ON returns ON.
     */
    private String parseValue(String s) {
        Map<String, String> values = new TreeMap<>();
        UrlUtils.parseVarAssignments(s, values);
        return values.get("value");
    }

    /**
     * message must not be null. "1" shows the recording UI without setting isRecording, while any
     * other text clears isRecording and shows the stopped UI.
     */
    @Override
    public void showMessage(String message) {

        if (message.equals("1")) {
            showRecordingUi();
        } else {
            isRecording = false;
            showStoppedUi();
        }
    }

    /****************** OnClick Events ***********************/
    @OnClick({R.id.ijk_back, R.id.ijk_settings, R.id.ijk_rel_record,
            R.id.ijk_img_capture_h, R.id.ijk_horizontal,
            R.id.ijk_img_capture,
            R.id.ijk_gallery, R.id.ijk_snap_shot,
            R.id.rl_mode, R.id.img_ijk_mode
    })
    public void onViewClicked(View view) {
        // Settings, gallery and snapshot are skipped when isFastClick() returns true. Both
        // capture buttons and img_ijk_mode share the capture handler.
        switch (view.getId()) {

            case R.id.ijk_back:
                onBackClicked();
                break;
            case R.id.ijk_settings:
                if (isFastClick()) {
                    break;
                }
                onSettingsClicked();
                break;
            case R.id.ijk_rel_record:
                onRecordClicked();
                break;
            case R.id.ijk_img_capture_h:
            case R.id.ijk_img_capture:
                onCaptureClicked();
                break;
            case R.id.ijk_horizontal:
                toggleFullScreen();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) {
                    break;
                }
                openGallery();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) {
                    break;
                }
                onSnapshotClicked();
                break;
            case R.id.rl_mode:
                switchMode();
                break;
            case R.id.img_ijk_mode:
                onCaptureClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Sends command 2001 with status 0 or 1 and acts only when the reply status is 0. Status 0
     * shows the stopped UI and clears isSnapshotMode. Status 1 shows recording, sets
     * isSnapshotMode and calls refreshCamStatus(), which sends nothing outside mode 1.
     */
    private void sendCaptureCommand(int status) {
        apiClient.getCamListCmdPar(1, 2001, status, new ApiCallback<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean result) {
                LoadingDialog.dismiss();
                if (result.getStatus() == 0) {
                    if (status == 0) {

                        showStoppedUi();
                        isSnapshotMode = false;
                    } else if (status == 1) {
                        showRecordingUi();
                        isSnapshotMode = true;
                        refreshCamStatus();
                    }
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismiss();
                com.orhanobut.logger.Logger.d(String.valueOf(throwable));
            }
        });
    }

    /**
     * Builds a new IjkPlayer on every call, set up for the current mode, and shows the progress
     * bar until play state 3 hides it. It runs on first load, on mode-1 resume, on presenter
     * errors and on player errors in modes 1 and 2.
     */
    private void startPlayer() {
        showProgress();
        IjkPlayer player = new IjkPlayer(this);

        player.setVideoConfiguration(AppConstants.currentMode);

        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build());
        video_view.setUrl(fileUrl);
        video_view.start();
        video_view.setScreenScale(3);
        // The listener is added only once. Later calls keep the same listener on the view.
        if (firstPlay) {

            video_view.addOnVideoViewStateChangeListener(playerStateListener);
            firstPlay = false;
        }
    }

    /**
     * 获取录制状态和麦克风状态
     */
    private void refreshCamStatus() {
        // Only mode 1 sends a request. Calls from mode-2 paths and from handler codes 1 and 3 in
        // other modes have no effect.
        if (AppConstants.currentMode == 1) {
            apiClient.getWorkState(new ApiCallback<String>() {
                @Override
                protected void handleResult(String result) {

                    Map<String, String> parameters = new TreeMap<>();
                    UrlUtils.parseVarAssignments(result, parameters);
                }

                @Override
                protected void handleError(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Toggles the camera microphone. Mode 1 waits for the camera's reply, mode 2 updates at once,
     * and mode 3 has no branch.
     */
    private void onRecordClicked() {
        /**麦克风开关**/
        switch (AppConstants.currentMode) {

            case 1:


                showLoading(getResources().getString(R.string.cam_album_loading));

                // On Success the button and Settings.gpsEnabled follow the new value and audioOn
                // flips. On failure audioOn goes back to its old value, so the next click sends
                // the same value again. For example, audioOn true sends 1, and Success selects the
                // button and sets audioOn false, so the next click sends 0.
                if (audioOn) {
                    apiClient.setCommParam("AUDIO", "1", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String result) {
                            LoadingDialog.dismiss();
                            if (result.contains("Success")) {
                                ijk_record.setSelected(true);
                                AppConstants.Settings.gpsEnabled = true;
                                audioOn = !audioOn;
                            } else {
                                audioOn = true;
                                ToastUtils.showLongResource(R.string.dash_setting_error);
                            }
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            LoadingDialog.dismiss();
                            audioOn = true;
                            ToastUtils.showLongResource(R.string.dash_setting_error);
                        }
                    });
                } else {
                    apiClient.setCommParam("AUDIO", "0", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String result) {
                            LoadingDialog.dismiss();
                            if (result.contains("Success")) {
                                ijk_record.setSelected(false);
                                AppConstants.Settings.gpsEnabled = false;
                                audioOn = true;
                            } else {
                                audioOn = false;
                                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                            }
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            LoadingDialog.dismiss();
                            audioOn = false;
                            ToastUtils.showLongResource(R.string.dash_setting_error);
                        }
                    });
                }
                break;
            // Mode 2 updates the button and audioOn at once, without waiting for any reply to
            // setSettingValue.
            case 2:
                if (audioOn) {
                    mPresenter.setSettingValue(1, 2007, 1);
                    ijk_record.setSelected(true);
                    audioOn = !audioOn;
                } else {
                    mPresenter.setSettingValue(1, 2007, 0);
                    ijk_record.setSelected(false);
                    audioOn = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the capture command for the current mode. Mode 1 sends the work-mode trigger, mode 2
     * alternates between list command 2017 and a toast, and mode 3 sets Video to capture.
     */
    private void onCaptureClicked() {
        switch (AppConstants.currentMode) {

            case 1:

                // captureEnabled is cleared before the request and set again in each outcome: at
                // once on Success or error, and after the one-second delay when the reply lacks
                // Success. A click in between only shows the too-fast toast.
                if (captureEnabled) {

                    captureEnabled = false;
                    showLoading(getResources().getString(R.string.mStar_dash_setting_capture));
                    apiClient.sendWorkModeCmd("trigger", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String result) {
                            if (result.contains("Success")) {
                                ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_capture));
                                LoadingDialog.dismiss();
                                captureEnabled = true;
                            } else {
                                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                                // interval(1, SECONDS) with take(1) emits once, after one second,
                                // and then completes. onComplete then closes the dialog and
                                // re-enables capture, so a failed trigger is followed by a
                                // one-second pause.
                                Observable.interval(1, TimeUnit.SECONDS)
                                        .take(1)
                                        .map(count -> retryCount - count)
                                        .compose(RxSchedulers.ioMain())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                disposable = d;
                                            }

                                            @Override
                                            public void onNext(Long s) {
                                                handleTick(s);
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {
                                                LoadingDialog.dismiss();
                                                captureEnabled = true;
                                            }

                                            public void handleTick(Long countdown) {
                                            }

                                        });
                            }
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            DashCamLog.logDebug("ltnq throwable", String.valueOf(throwable));
                            LoadingDialog.dismiss();
                            captureEnabled = true;
                            // A timeout gets its own short toast. Every other error gets the
                            // generic setting-error toast.
                            if (throwable instanceof SocketTimeoutException) {
                                ToastUtils.showShortResource(R.string.dash_hi_setting_response);
                            } else {
                                ToastUtils.showLongResource(R.string.dash_setting_error);
                            }
                        }
                    });

                } else {

                    ToastUtils.showLongText(getResources().getString(R.string.dash_hi_setting_fast));
                }
                break;
            // The capture toast is shown before any check. With showTips on, captureEnabled
            // alternates: starting from true, the first click sends 2017 and sets it false, and
            // the second click only shows a toast and sets it true again.
            case 2:
                ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_capture));
                if (AppConstants.showTips) {
                    if (captureEnabled) {
                        mPresenter.fetchListCmd(1, 2017);
                    } else {
                        ToastUtils.showShortText(getResources().getString(R.string.dash_ijk_snap));


                    }
                    captureEnabled = !captureEnabled;
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.not_supported));
                }
                break;
            case 3:
                // Any reply, whatever its text, counts as success. Only a failed request shows the
                // capture-error toast.
                showLoading(getResources().getString(R.string.mStar_dash_setting_capture));
                apiClient.setMStarValue("set", "Video", "capture", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_capture));
                        LoadingDialog.dismiss();
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        ToastUtils.showLongText(getResources().getString(R.string.dash_hi_setting_capture_error));
                        LoadingDialog.dismiss();
                        com.orhanobut.logger.Logger.d(String.valueOf(throwable));
                    }
                });
                break;
            default:
                break;
        }


    }

    /**
     * The snapshot button toggles recording in modes 1 and 3, and in mode 2 when autoConnect is
     * on. Mode 2 without autoConnect sends a photo command instead.
     */
    private void onSnapshotClicked() {

        switch (AppConstants.currentMode) {

            case 1:
                // Switches on the sdstatus text stored in initView(); a missing value matches
                // no case. Values outside 0 to 4 do nothing.
                switch (String.valueOf(AppConstants.protocolVersion)) {
                    case "0":
                        ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                        break;
                    case "1":
                        // If stop fails, the recording UI comes back and isRecording stays true.
                        // If start fails, the stopped UI is shown and isRecording is false.
                        if (isRecording) {

                            apiClient.sendWorkModeCmd("stop", new ApiCallback<String>() {
                                @Override
                                protected void handleResult(String result) {
                                    showStoppedUi();
                                    isRecording = !isRecording;
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    showRecordingUi();

                                }
                            });

                        } else {
                            apiClient.sendWorkModeCmd("start", new ApiCallback<String>() {
                                @Override
                                protected void handleResult(String result) {
                                    showRecordingUi();
                                    isRecording = true;
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    isRecording = false;
                                    showStoppedUi();
                                }
                            });

                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_format));
                        break;
                }

                break;
            case 2:

                if (AppConstants.downloadEnabled) {
                    if (AppConstants.autoConnect) {

                        // isRecording flips when the command is sent, not when the reply comes.
                        // sendCaptureCommand() then changes the UI only when the camera reports
                        // status 0.
                        if (isRecording) {
                            showLoading(getResources().getString(R.string.cam_album_loading));
                            sendCaptureCommand(0);

                            isRecording = !isRecording;
                        } else {
                            showLoading(getResources().getString(R.string.cam_album_loading));
                            sendCaptureCommand(1);
                            isRecording = true;
                        }
                    } else {
                        showLoading(getResources().getString(R.string.mStar_dash_setting_capture));
                        // Without autoConnect the button sends photo command 1001. Its reply or
                        // error only closes the dialog.
                        apiClient.getNovaCamPhoto(1, 1001, new ApiCallback<NovaCamPhotoBean>() {
                            @Override
                            protected void handleResult(NovaCamPhotoBean result) {

                                LoadingDialog.dismiss();
                            }

                            @Override
                            protected void handleError(Throwable throwable) {

                                LoadingDialog.dismiss();
                                DashCamLog.logDebug("ltnq", String.valueOf(throwable));
                            }
                        });
                    }
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                }

                break;
            case 3:
                //进行录制
                showLoading(getResources().getString(R.string.cam_album_loading));
                recordVideo();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the record toggle. A reply containing OK leads to a status query that shows which way
     * the toggle went, and a reply with neither Recording nor Standby beside Videomode leaves the
     * UI unchanged. An SD card error reply forces the stopped state, and other replies only close
     * the dialog.
     */
    private void recordVideo() {
        apiClient.setMStarValue("set", "Video", "record", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                LoadingDialog.dismiss();
                if (result.contains("OK")) {
                    //查询视频状态
                    apiClient.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String result) {
                            if (result.contains("Videomode") && result.contains("Recording")) {
                                showRecordingUi();
                                isRecording = true;
                            } else if (result.contains("Videomode") && result.contains("Standby")) {
                                showStoppedUi();
                                isRecording = false;
                            }

                        }

                        @Override
                        protected void handleError(Throwable throwable) {

                        }
                    });
                } else if (result.contains("SD card error")) {
                    ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                    showStoppedUi();
                    isRecording = false;
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Opens the photo list for the current mode. Each mode first makes sure the camera is not
     * recording, or stops it.
     */
    private void openGallery() {

        // Full screen is left first, so the layout is back in portrait before any screen change.
        if (!isPortrait) {
            toggleFullScreen();
        }
        switch (AppConstants.currentMode) {

            case 1:
                // Same sdstatus switch as onSnapshotClicked(). Only "1" outside the emergency
                // state can open the photos.
                switch (String.valueOf(AppConstants.protocolVersion)) {
                    case "0":
                        ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                        break;
                    case "1":

                        // Recording is stopped first. Then models passing isDashCamModel set
                        // APP_SET_PAGE to 1, while other models switch the work mode to PLAYBACK
                        // through openHiPhotos(). The photo screen opens only when both steps
                        // succeed, and each error closes the dialog.
                        if (!isEmergency) {


                            showLoading(getResources().getString(R.string.cam_album_loading));
                            apiClient.sendWorkModeCmd("stop", new ApiCallback<String>() {
                                @Override
                                protected void handleResult(String result) {

                                    if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
                                        apiClient.setCommParam("APP_SET_PAGE", "1", new ApiCallback<String>() {
                                            @Override
                                            protected void handleResult(String result) {
                                                LoadingDialog.dismiss();
                                                startActivity(HiCameraPhotosActivity.class);
                                                IjkVideoActivity.this.finish();
                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                            }

                                            @Override
                                            protected void handleError(Throwable throwable) {
                                                ToastUtils.showLongResource(R.string.dash_setting_error);
                                                LoadingDialog.dismiss();

                                            }
                                        });
                                    } else {
                                        openHiPhotos();
                                    }
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    LoadingDialog.dismiss();
                                    if (throwable instanceof SocketTimeoutException) {
                                        ToastUtils.showLongResource(R.string.dash_hi_setting_response);
                                    } else {
                                        ToastUtils.showLongResource(R.string.dash_setting_error);
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showShortText(getResources().getString(R.string.dash_hi_emergency));
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_format));
                        break;
                }

                break;
            case 2:

                if (AppConstants.downloadEnabled) {
                    if (!isRecording) {
                        // autoConnect becomes true as soon as this request is sent, whatever its
                        // outcome.
                        AppConstants.autoConnect = true;
                        showLoading(getResources().getString(R.string.cam_album_loading));
                        mPresenter.fetchListCmdPar(1, 3001, 2);
                    } else {
                        ToastUtils.showShortText(getResources().getString(R.string.please_stop_recording));

                    }
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                }
                break;
            case 3:

                // Mode 3 checks the camera status instead of using isRecording. A failed query
                // does nothing.
                apiClient.getMStarValue("get", "Camera.Preview.MJPEG.status.*", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        if (result.contains("Recording")) {
                            showRecordingUi();
                            isRecording = true;
                            ToastUtils.showShortText(getResources().getString(R.string.please_stop_recording));

                        } else {
                            LoadingDialog.dismiss();

                            startActivity(MstarCameraPhotosActivity.class);
                            IjkVideoActivity.this.finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Switches the camera work mode to PLAYBACK and then opens the photo list. Both callbacks
     * close the loading dialog that openGallery() showed.
     */
    private void openHiPhotos() {
        apiClient.setWorkMode("PLAYBACK", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                LoadingDialog.dismiss();
                startActivity(HiCameraPhotosActivity.class);
                IjkVideoActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismiss();
                ToastUtils.showLongResource(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Switches the preview for the current mode. Mode 1 changes the camera channel, mode 2 flips
     * between two modes of setting 3001, and mode 3 does not support it.
     */
    private void switchMode() {
        switch (AppConstants.currentMode) {

            case 1:

                if (!isEmergency) {
                    showLoading(getResources().getString(R.string.loading));


                    // When audioOff is set, the dialog just shown is closed again and the switch
                    // is refused with a toast.
                    if (!audioOff) {

                        // The reply's previewcamid value picks the channel, and "1" also sets
                        // AppConstants.playing. The same value is parsed as an int for
                        // getCamChannel, so it must be numeric.
                        apiClient.getPreviewCamId(new ApiCallback<String>() {
                            @Override
                            protected void handleResult(String result) {
                                if (result.contains("Success")) {
                                    Map<String, String> map = new TreeMap<>();
                                    UrlUtils.parseVarAssignments(result, map);
                                    AppConstants.playing = map.get("previewcamid").equals("1");

                                    apiClient.getCamChannel(Integer.parseInt(map.get("previewcamid")), new ApiCallback<String>() {
                                        @Override
                                        protected void handleResult(String result) {
                                            // Only the URL is set again. The player is not
                                            // restarted here, and the dialog closes either way.
                                            if (fileUrl != null) {
                                                video_view.setUrl(fileUrl);
                                            }

                                            LoadingDialog.dismiss();

                                        }

                                        @Override
                                        protected void handleError(Throwable throwable) {
                                            LoadingDialog.dismiss();
                                        }
                                    });
                                } else {
                                    LoadingDialog.dismiss();
                                    ToastUtils.showShortText("切换失败!");
                                }
                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                LoadingDialog.dismiss();

                            }
                        });

                    } else {


                        LoadingDialog.dismiss();
                        ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_pull));
                    }

                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_hi_emergency));
                }
                break;
            case 2:

                // Only stream prefixes containing http: support the switch. autoConnect
                // alternates: true sends 3001=0, turns the icon to 180 and shows the stopped UI,
                // while false sends 3001=1 and turns it to 360. Both release the player, clear
                // isRecording and re-arm autoRefresh.
                if (AppConstants.rtspPrefix.contains("http:")) {
                    if (AppConstants.autoConnect) {
                        img_ijk_switch.animate().rotation(180);
                        mPresenter.applySetting(1, 3001, 0);
                        showLoading(getResources().getString(R.string.dash_ijk_photograph));
                        showStoppedUi();
                        isRecording = false;
                        video_view.release();
                        autoRefresh = true;
                        AppConstants.autoConnect = !AppConstants.autoConnect;
                    } else {
                        img_ijk_switch.animate().rotation(360);
                        mPresenter.applySetting(1, 3001, 1);

                        showLoading(getResources().getString(R.string.dash_ijk_videotape));

                        isRecording = false;
                        video_view.release();
                        autoRefresh = true;
                        AppConstants.autoConnect = true;
                    }
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.not_supported));

                }
                break;
            // Mode 3 has no switch. In portrait it shows a not-supported toast, and in landscape
            // it does nothing.
            case 3:
                if (isPortrait) {
                    ToastUtils.showShortText(getResources().getString(R.string.not_supported));
                }
                break;
            default:
                break;
        }
    }


    private void showLoading(String message) {
        LoadingDialog.show(this, message, false);
    }

    /**
     * View-interface loading hook that shows no dialog. It only re-enables capture when
     * autoConnect is on, which resets the mode-2 alternation in onCaptureClicked().
     */
    @Override
    public void showLoading() {
        if (AppConstants.autoConnect) {

            captureEnabled = true;
        }
    }

    /**
     * Entering full screen flips isPortrait from true to false, and leaving sets it to true
     * outright. The frame's size follows each change.
     */
    private void toggleFullScreen() {
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            //隐藏底部控制栏
            setControlsVisibility(View.GONE);
            // Landscape shows the horizontal capture overlay in mode 1, or the mode image in place
            // of the switch icon in mode 3. The portrait branch hides both again in every mode.
            if (AppConstants.currentMode == 1) {
                captureRL_horizontal.setVisibility(View.VISIBLE);
            } else if (AppConstants.currentMode == 3) {
                img_ijk_switch.setVisibility(View.GONE);
                img_ijk_mode.setVisibility(View.VISIBLE);
            }
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            isPortrait = !isPortrait;

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            //显示底部控制栏 头部
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            if (defaultHeight != 0) {
                frameLayout.getLayoutParams().height = defaultHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isPortrait = true;
        }
    }

    /**
     * Shown for handler code 8. The dialog's action finishes this screen.
     */
    private void showConfirmDialog() {
        ConfirmDialog dialog = ConfirmDialog.from(IjkVideoActivity.this);
        dialog.show(dialog, false, R.string.dialog_activity_title, R.string.dash_hi_setting_device, this::finish);
    }

    /**
     * The parameter takes any View visibility value, not only GONE. toggleFullScreen() passes GONE
     * or VISIBLE.
     */
    private void setControlsVisibility(int gone) {
        app_bar.setVisibility(gone);
        ijk_view.setVisibility(gone);
        ijk_view_top.setVisibility(gone);
    }

    /**
     * 显示进度条，隐藏全屏缩放按钮
     */
    private void showProgress() {

        // The visibility checks keep the full-screen button hidden exactly while the progress bar
        // shows, so a repeated call changes nothing.
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);

        }
    }

    /**
     * 显示全屏缩放按钮
     */
    private void hideProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Swaps the start icon for the stop icon and shows the capture button, the GIF view and the
     * REC label. showStoppedUi() is its exact inverse, and neither one changes isRecording.
     */
    private void showRecordingUi() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    private void showStoppedUi() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //修改状态栏字体颜色，黑色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    /**
     * 按返回监听
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In full screen, back only returns to portrait. In portrait it leaves the screen, and
        // mode 1 first unregisters from the camera and exits on its reply or its error alike.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullScreen();
            } else {
                if (AppConstants.currentMode == 1) {
                    apiClient.connectClient("unregister", AppConstants.firmwareVersion, new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String result) {
                            exitActivity();
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            exitActivity();
                        }
                    });
                } else {
                    exitActivity();
                }
            }

            // super.onKeyDown is not called for back, so the default handling that would start
            // from it does not run. The screen closes only through exitActivity().
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the services before finishing, so the monitor service does not outlive this screen's
     * exit path.
     */
    private void exitActivity() {
        stopServices();
        IjkVideoActivity.this.finish();
    }

    /**
     * 返回键执行
     */

    private void onBackClicked() {
        // Same exit as the back key in portrait. Mode 1 unregisters from the camera first and
        // exits whether that succeeds or fails.
        if (AppConstants.currentMode == 1) {
            apiClient.connectClient("unregister", AppConstants.firmwareVersion, new ApiCallback<String>() {
                @Override
                protected void handleResult(String result) {
                    exitActivity();
                }

                @Override
                protected void handleError(Throwable throwable) {
                    exitActivity();
                }
            });
        } else {
            exitActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the RxBus registration made in initData(), so rxBusEvent() stops receiving events
        // for this instance.
        super.onDestroy();
        video_view.release();
        RxBus.getDefault().unregister(this);

    }

    /**
     * Stops the monitor service in every mode, and the mode-2 message service only in mode 2.
     */
    private void stopServices() {
        if (AppConstants.currentMode == 2) {
            Intent serviceIntent = new Intent(this, NovaMessageService.class);
            stopService(serviceIntent);
        }
        Intent serviceIntent = new Intent(this, WiFiMonitorService.class);
        stopService(serviceIntent);
    }


    /**
     * Receives camera socket messages published on RxBus with code 9002 and hands them to handler
     * as message codes. The UI work then runs on the handler's Looper rather than on the thread
     * that delivered the event.
     */
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String s) {
        DashCamLog.logDebug("kaka Socket", s);
        switch (AppConstants.currentMode) {

            case 1:
                // getEventid() must not be null, because a switch on a null String throws. Start
                // maps to code 3, stop to 4, emergency begin and end to 5 and 6, and plug change
                // to 7, while a motion-state change sends code 9 with arg1 as its object.
                HiSocketMessage message = new Gson().fromJson(s, HiSocketMessage.class);
                DashCamLog.logDebug("kaka Socket eventid", message.getEventid());
                switch (message.getEventid()) {
                    case "STATEMNG_START":
                        handler.sendEmptyMessage(3);

                        break;
                    case "STATEMNG_STOP":
                        handler.sendEmptyMessage(4);

                        break;
                    case "STATEMNG_EMR_BEGIN":

                        handler.sendEmptyMessage(5);
                        break;
                    case "STATEMNG_EMR_END":

                        handler.sendEmptyMessage(6);
                        break;
                    case "AHDMNG_PLUG_CHANGE":
                        handler.sendEmptyMessage(7);
                        break;
                    case "MD_MOTIONSTATE_CHANGE":
                        Message msg = new Message();
                        msg.what = 9;
                        msg.obj = message.getArg1();
                        handler.sendMessage(msg);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                // For command 3020 the status is used directly as the handler code. Status 1 shows
                // recording, 2 shows stopped, 7 closes the screen and 8 shows the confirm dialog,
                // while values outside 1 to 9 are ignored.
                CamListCmdBean cmd = (CamListCmdBean) XmlParser.fromXml(s, CamListCmdBean.class);
                if ("3020".equals(cmd.getCmd())) {
                    handler.sendEmptyMessage(cmd.getStatus());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Turns message codes into activity state. Codes 1 and 3 set recording and refresh status, 2
     * and 4 set stopped, 5 and 6 enter and leave the emergency state, 7 closes the screen with a
     * toast, 8 shows the confirm dialog, and 9 picks the UI from msg.obj. Within this class, codes
     * 1, 2 and 8 arrive only as mode-2 statuses.
     */
    public static class ijkHandler extends Handler {
        WeakReference<IjkVideoActivity> activityRef;
        Activity activity;

        ijkHandler(IjkVideoActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    activityRef.get().isRecording = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().refreshCamStatus();

                    break;
                case 2:
                    activityRef.get().isRecording = false;
                    activityRef.get().showStoppedUi();
                    break;
                //开始录制
                case 3:
                    activityRef.get().isRecording = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().refreshCamStatus();

                    break;
                case 4:
                    activityRef.get().isRecording = false;
                    activityRef.get().showStoppedUi();

                    break;
                case 5:
                    // The loading dialog stays up with the emergency text until code 6 dismisses
                    // it, and isEmergency blocks settings, gallery and switch in the meantime.
                    activityRef.get().isEmergency = true;
                    activityRef.get().showLoading(activityRef.get().getResources().getString(R.string.dash_hi_emergency));
                    break;
                case 6:
                    activityRef.get().isEmergency = false;
                    LoadingDialog.dismiss();
                    break;

                case 7:
                    ToastUtils.showShortText(activityRef.get().mContext.getResources().getString(R.string.dash_hi_setting_device));
                    activityRef.get().finish();
                    break;
                case 8:

                    activityRef.get().showConfirmDialog();
                    break;
                case 9:
                    // msg.obj is the arg1 text of the socket message and must not be null. Only
                    // "1" shows recording, and isRecording is left as it is.
                    if (msg.obj.equals("1")) {
                        activityRef.get().showRecordingUi();
                    } else {

                        activityRef.get().showStoppedUi();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Added to the view once by startPlayer(). It reacts only to play-state changes, and
     * player-state changes are ignored.
     */
    private OnVideoViewStateChangeListener playerStateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {

            DashCamLog.logDebug("kaka playState", String.valueOf(playState));
            switch (playState) {
                // In modes 1 and 2 the player is torn down and rebuilt. When autoRefresh is set,
                // refresh() runs as well and autoRefresh is cleared. For example, onStart() sets
                // it true, so the first such state refreshes and clears it, and a second one only
                // rebuilds.
                case -1:
                    if (AppConstants.currentMode == 1) {
                        video_view.stopPlayback();
                        video_view.release();
                        startPlayer();
                    }
                    if (AppConstants.currentMode == 2) {
                        video_view.stopPlayback();
                        video_view.release();
                        startPlayer();
                    }

                    if (autoRefresh) {
                        video_view.refresh();
                        autoRefresh = !autoRefresh;
                    }
                    break;
                case 2:

                    // getVideoSize() is read as two entries, width then height, and only logged.
                    int[] videoSize = video_view.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);


                    break;
                case 5:
                    // Modes 1 and 2 refresh the view on this state, and mode 3 leaves it as it is.
                    if (AppConstants.currentMode == 1) {
                        video_view.refresh();
                    }
                    if (AppConstants.currentMode == 2) {
                        video_view.refresh();
                    }
                    break;
                // Hides the progress bar, which also brings back the full-screen button. Mode 3
                // always loads the flash GIF, while other modes need downloadEnabled plus either
                // autoConnect or isSnapshotMode. A failed GIF load only prints its stack trace.
                case 3:
                    hideProgress();
                    if (AppConstants.currentMode == 3) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (AppConstants.downloadEnabled) {
                        if (AppConstants.autoConnect || isSnapshotMode) {
                            try {
                                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                                gifImageView.setImageDrawable(gifDrawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

}
