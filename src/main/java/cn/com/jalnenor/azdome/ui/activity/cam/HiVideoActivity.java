/*
 * Shows a live camera preview and drives a networked dash camera through asynchronous
 * requestHelper calls, each answered by an ApiCallback. On creation it queries the camera's SD
 * status, preview channel, BLACK_VIEW parameter and directory capability. Replies land in static
 * AppConstants fields and in instance flags that later button handlers read before they send
 * work-mode or parameter commands. Clicks pass through onViewClicked into the overridden hooks,
 * and most of those stop recording before opening the settings or photo screens. Socket events
 * posted on RxBus id 9002 are parsed with Gson and turned into Message codes, which VideoHandler
 * applies to recording and emergency state.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.util.DashCamUtils;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class HiVideoActivity extends BaseIjkVideoActivity {
    /**
     * Created in initData and used only by rxBusEvent, so socket events can be forwarded only once
     * initData has run.
     */
    private Handler messageHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);
        startService(new Intent(this, MessageService.class));
        requestHelper.getPreviewCamId(new ApiCallback<String>() {
            @Override
            protected void handleResult(String cmdBean) {
                // The reply is parsed as key=value assignments. A missing previewcamid key leaves
                // pendingUrl null.
                Map<String, String> map = new TreeMap<>();
                UrlUtils.parseVarAssignments(cmdBean, map);
                pendingUrl = map.get("previewcamid");
            }

            @Override
            protected void handleError(Throwable ex) {

            }

        });
        requestHelper.getSdStatus(new ApiCallback<String>() {
            @Override
            protected void handleResult(String s) {
                Map<String, String> map = new TreeMap<>();
                UrlUtils.parseVarAssignments(s, map);
                String status = map.get("sdstatus");
                DashCamLog.logDebug("ltnq SD卡状态", status);
                // The raw sdstatus string is stored so that onRecordingStart and onRecordingStop
                // can switch on it later. Until this reply arrives, those buttons see whatever
                // value was there before.
                AppConstants.protocolVersion = status;
                // A reply without sdstatus leaves both flags, the SD icon and the controls
                // unchanged.
                if (status != null)
                    switch (status) {
                        // For "1", downloads and preview are both enabled and the SD icon is
                        // shown. For "0", both are disabled. Codes "2" to "4" keep preview on but
                        // block downloads.
                        case "1":
                            AppConstants.downloadEnabled = true;
                            AppConstants.previewReady = true;
                            showRecordingState();
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        case "0":
                            AppConstants.downloadEnabled = false;
                            AppConstants.previewReady = false;
                            showStoppedState();
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                            break;
                        case "2":
                        case "3":
                        case "4":
                            AppConstants.downloadEnabled = false;
                            AppConstants.previewReady = true;
                            showStoppedState();
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_format));
                            break;
                        // Any other code changes nothing, so the earlier flags stay as they were.
                        default:
                    }
            }

            @Override
            protected void handleError(Throwable ex) {
            }

        });
        // Mirrors the recording flag onto the record button. loggingEnabled is kept as its
        // inverse, so after isRecording=true the next onPlayerReady press sends AUDIO "0".
        hiViewModel.getCurrent().observe(this, isRecording -> {
            if (isRecording != null) {
                ijk_record.setSelected(isRecording);
                loggingEnabled = !isRecording;
            }
        });
        requestHelper.getCamParam("NORM_REC", "BLACK_VIEW", new ApiCallback<String>() {
            @Override
            protected void handleResult(String s) {
                Map<String, String> map = new TreeMap<>();
                UrlUtils.parseVarAssignments(s, map);
                // Only an exact "OFF" sets muted. Any other value, including a missing key (null),
                // clears it. onSnapshotTaken refuses to switch cameras while muted is true.
                if (Objects.equals(map.get("value"), "OFF")) {
                    muted = true;
                } else {
                    muted = false;
                }
            }

            @Override
            protected void handleError(Throwable ex) {
            }
        });
        requestHelper.getDirCapability(new ApiCallback<String>() {
            @Override
            protected void handleResult(String capability) {
                if (capability != null) {
                    Map<String, String> map = new TreeMap<>();
                    UrlUtils.parseVarAssignments(capability, map);
                    String cap = map.get("capability");
                    // String.split drops the trailing empty piece, so the fallback list gives six
                    // names: "a,b," splits into ["a","b"].
                    AppConstants.selectedFiles = (cap != null ? cap : "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,").split(",");
                    DashCamLog.logDebug("ltnq", map.get("capability"));

                } else {
                    AppConstants.selectedFiles = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }

            @Override
            protected void handleError(Throwable ex) {
                // On a failed request the same six defaults are used, so selectedFiles is always
                // set once this call completes.
                AppConstants.selectedFiles = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }
        });
        loadStatus();
    }

    @Override
    protected void initData() {
        super.initData();
        // The no-argument Handler constructor binds to the looper of the thread running initData,
        // which is where handleMessage will later run.
        messageHandler = new VideoHandler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sends "start" on every onStart. The reply decides whether the controls show recording or
        // stopped.
        requestHelper.sendWorkModeCmd("start", new ApiCallback<String>() {
            @Override
            protected void handleResult(String s) {
                // Drops the "SvrFuncResult=" prefix and splits on double quotes. Element [1] is
                // the text inside the first pair of quotes, so the reply must hold at least one
                // quote character or the index fails.
                String substring = s.substring("SvrFuncResult=".length());
                // A first quoted token ending in "ready" marks the camera as not recording.
                // Downloads are then disabled but preview is kept available.
                if (substring.split("\"")[1].endsWith("ready")) {
                    recordEnabled = false;
                    AppConstants.downloadEnabled = false;
                    AppConstants.previewReady = true;
                    showStoppedState();
                } else {
                    showRecordingState();
                    recordEnabled = true;
                }
            }

            @Override
            protected void handleError(Throwable ex) {
                showStoppedState();
            }
        });
        // Binding the view model lets the presenter push recording changes into the LiveData
        // observed in initView.
        mPresenter.bindHiViewModel(hiViewModel);
        // Shows the last known state at once, while the start request above is still pending.
        if (AppConstants.downloadEnabled)
            showRecordingState();
        restartPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstants.downloadEnabled)
            showRecordingState();
        startPlayback();
    }

    @OnClick({R.id.ijk_back, R.id.ijk_settings, R.id.ijk_rel_record, R.id.ijk_img_capture_h,
            R.id.ijk_horizontal, R.id.ijk_img_capture, R.id.ijk_switch, R.id.ijk_gallery,
            R.id.ijk_snap_shot, R.id.rl_mode, R.id.img_ijk_mode})
    public void onViewClicked(View view) {
        // Three of these buttons are guarded by isFastClick and return early on a rapid second
        // tap. Several ids share the same hook: onPlayerError is reached from three different
        // views.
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
                onPlayerReady();
                break;
            case R.id.ijk_img_capture_h:
                onPlayerError();
                break;
            case R.id.ijk_horizontal:
                onDeviceDisconnected();
                break;
            case R.id.ijk_img_capture:
                onPlayerError();
                break;
            case R.id.ijk_switch:
                openActivity(cn.com.jalnenor.azdome.ui.activity.cam.ApActivity.class);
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
            case R.id.img_ijk_mode:
                onPlayerError();
                break;
        }
    }

    @Override
    protected void startWifiMonitorService() {
        super.startWifiMonitorService();
        Intent intent = new Intent(this, MessageService.class);
        // Restarts MessageService together with the base monitor whenever the monitor service is
        // started.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * Turns the integer codes posted by rxBusEvent into state and UI changes, on the looper the
     * handler was created on. Codes without a case are ignored.
     */
    public static class VideoHandler extends Handler {
        Activity activity;
        /**
         * Each case reads the activity through this weak reference.
         */
        WeakReference<HiVideoActivity> activityRef;

        VideoHandler(HiVideoActivity activity) {
            super();
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 3 marks recording as active, updates the controls and re-requests the work
                // state through loadStatus.
                case 3:
                    activityRef.get().recordEnabled = true;
                    activityRef.get().showRecordingState();
                    activityRef.get().loadStatus();
                    break;
                case 4:
                    activityRef.get().recordEnabled = false;
                    activityRef.get().showStoppedState();
                    break;
                case 5:
                    // Codes 5 and 7 act only while downloads are enabled, that is, after sdstatus
                    // "1". Code 5 raises snapshotPending, which blocks settings, gallery and
                    // camera switching until code 6 clears it and dismisses the dialog.
                    if (AppConstants.downloadEnabled) {
                        activityRef.get().snapshotPending = true;
                        activityRef.get().showProgressDialog(activityRef.get().getResources().getString(R.string.dash_hi_emergency));
                    }
                    break;
                case 6:
                    activityRef.get().snapshotPending = false;
                    LoadingDialog.dismiss();
                    break;
                case 7:
                    if (AppConstants.downloadEnabled) {
                        activityRef.get().queryBlackView();
                        ToastUtils.showShortResource(R.string.dash_hi_setting_device);
                    }
                    break;
                case 9:
                    // The object is the event's arg1. Only the string "1" shows recording, and any
                    // other value shows stopped.
                    if (msg.obj.equals("1")) {
                        activityRef.get().showRecordingState();
                    } else {
                        activityRef.get().showStoppedState();
                    }
                    break;
            }
        }
    }

    /**
     * Requests the camera work state and parses the reply. It is called at the end of initView and
     * again on handler code 3.
     */
    private void loadStatus() {
        requestHelper.getWorkState(new ApiCallback<String>() {
            @Override
            protected void handleResult(String cmdBean) {
                UrlUtils.parseVarAssignments(cmdBean, new TreeMap());
            }

            @Override
            protected void handleError(Throwable ex) {
            }
        });
    }

    @Override
    protected void onPlayerReady() {
        super.onPlayerReady();
        showProgressDialog(getResources().getString(R.string.cam_album_loading));
        if (loggingEnabled) {
            requestHelper.setCommParam("AUDIO", "1", new ApiCallback<String>() {
                @Override
                protected void handleResult(String s) {
                    LoadingDialog.dismiss();
                    if (s.contains("Success")) {
                        ijk_record.setSelected(true);
                        AppConstants.Settings.gpsEnabled = true;
                        // On success the flag flips, so the next press sends the opposite value.
                        // On failure it is reset to its previous value, so the next press retries
                        // the same one.
                        loggingEnabled = !loggingEnabled;
                    } else {
                        loggingEnabled = true;
                        ToastUtils.showLongResource(R.string.dash_setting_error);
                    }
                }

                @Override
                protected void handleError(Throwable ex) {
                    LoadingDialog.dismiss();
                    loggingEnabled = true;
                    ToastUtils.showLongResource(R.string.dash_setting_error);
                }
            });
        } else {
            requestHelper.setCommParam("AUDIO", "0", new ApiCallback<String>() {
                @Override
                protected void handleResult(String s) {
                    LoadingDialog.dismiss();
                    if (s.contains("Success")) {
                        ijk_record.setSelected(false);
                        AppConstants.Settings.gpsEnabled = false;
                        loggingEnabled = true;
                    } else {
                        loggingEnabled = false;
                        ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                    }
                }

                @Override
                protected void handleError(Throwable ex) {
                    LoadingDialog.dismiss();
                    loggingEnabled = false;
                    ToastUtils.showLongResource(R.string.dash_setting_error);
                }
            });
        }
    }

    @Override
    protected void onPlayerError() {
        super.onPlayerError();
        if (keepAwake) {
            keepAwake = false;
            showProgressDialog(getResources().getString(R.string.mStar_dash_setting_capture));
            requestHelper.sendWorkModeCmd("trigger", new ApiCallback<String>() {
                @Override
                protected void handleResult(String s) {
                    if (s.contains("Success")) {
                        ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_capture));
                        LoadingDialog.dismiss();
                        keepAwake = true;
                    } else {
                        ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                        // interval(1s).take(1) emits once, after one second, and then completes.
                        // onComplete is what dismisses the dialog and re-enables the button.
                        Observable.interval(1, TimeUnit.SECONDS).take(1).map(aLong -> mode - aLong).compose(RxSchedulers.ioMain()).subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Object o) {
                                handleItem((Long) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                                LoadingDialog.dismiss();
                                keepAwake = true;
                            }

                            public void handleItem(Long s) {

                            }
                        });

                    }
                }

                @Override
                protected void handleError(Throwable ex) {
                    DashCamLog.logDebug("ltnq throwable", String.valueOf(ex));
                    LoadingDialog.dismiss();
                    keepAwake = true;
                    // A socket timeout gets its own response message. Any other error shows the
                    // generic setting error.
                    if (ex instanceof SocketTimeoutException) {
                        ToastUtils.showShortResource(R.string.dash_hi_setting_response);
                    } else {
                        ToastUtils.showLongResource(R.string.dash_setting_error);
                    }
                }
            });

        } else {
            keepAwake = true;
            ToastUtils.showLongText(getResources().getString(R.string.dash_hi_setting_fast));
        }
    }

    @Override
    protected void onRecordingStart() {
        super.onRecordingStart();
        // The branch follows the sdstatus stored in initView. Only "1" sends start or stop. Other
        // codes only explain why recording is refused.
        if (AppConstants.protocolVersion != null)
        switch (AppConstants.protocolVersion) {
            case "1":
                // recordEnabled records whether the camera is recording, so one button alternates
                // between "stop" and "start".
                if (recordEnabled) {
                    requestHelper.sendWorkModeCmd("stop", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String s) {
                            showStoppedState();
                            recordEnabled = !recordEnabled;
                        }

                        @Override
                        protected void handleError(Throwable ex) {
                            // A failed stop leaves the controls showing recording, and
                            // recordEnabled keeps its value.
                            showRecordingState();
                        }
                    });

                } else {
                    requestHelper.sendWorkModeCmd("start", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String s) {
                            showRecordingState();
                            recordEnabled = true;
                        }

                        @Override
                        protected void handleError(Throwable ex) {
                            // A failed start forces the stopped state and clears recordEnabled.
                            recordEnabled = false;
                            showStoppedState();
                        }
                    });

                }
                break;
            case "0":
                ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                break;
            case "2":
            case "3":
            case "4":
                ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_format));
                break;

        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onSettingsChanged() {
        super.onSettingsChanged();
        if (!snapshotPending) {
            CamApi camApi;
            recordEnabled = true;
            if (AppConstants.deviceName != null) {
                showProgressDialog(getResources().getString(R.string.cam_album_loading));
                Log.d("ltnq", AppConstants.deviceName);
                // Models accepted by isDashCamModel read four NORM_REC parameters through a
                // separately created CamApi service. Other models fetch all current values in one
                // request, after the stop succeeds.
                if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
                    camApi = ApiServiceCreator.createService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class);

                    Observable<String> currentValues1 = camApi.getCamParam("NORM_REC", "LDC");
                    Observable<String> currentValues2 = camApi.getCamParam("NORM_REC", "OSD");
                    Observable<String> currentValues3 = camApi.getCamParam("NORM_REC", "MEDIAMODE");
                    Observable<String> currentValues4 = camApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
                    // state counts replies, and concat subscribes to its sources one after
                    // another, so the Nth emission belongs to the Nth source. If one request
                    // errors, concat stops, the later cases never run and the error is only
                    // logged.
                    state = 0;
                    // Responses arrive in the order LDC, MEDIAMODE, OSD, ENC_PAYLOAD_TYPE
                    Observable.concat(currentValues1, currentValues3, currentValues2, currentValues4)
                            .compose(RxSchedulers.ioMain())
                            .subscribe(s -> {
                                state++;
                                switch (state) {
                                    // Case 1 (LDC) maps ON/OFF to audioEnabled. Case 2 (MEDIAMODE)
                                    // stores the title and a resolution index. Case 3 (OSD) maps
                                    // "0"/"1" to loopEnabled. Case 4 (ENC_PAYLOAD_TYPE) maps
                                    // H264/H265 to brightness 0/1. Unknown values leave each
                                    // setting unchanged.
                                    case 1:
                                        if (parseValue(s) != null)
                                            switch (parseValue(s)) {
                                                case "ON":
                                                    AppConstants.Settings.audioEnabled = true;
                                                    break;
                                                case "OFF":
                                                    AppConstants.Settings.audioEnabled = false;
                                                    break;
                                                default:
                                            }
                                        break;
                                    case 2:
                                        AppConstants.Settings.title = parseValue(s);
                                        // Two deviceId prefixes search one resolution array, and a
                                        // deviceName prefix searches another. The index of the
                                        // matching entry goes into resolutionWidth. The loop does
                                        // not break, so the last match wins, and with no match the
                                        // old index stays (value equal to entry 2 gives
                                        // resolutionWidth = 2).
                                        if (AppConstants.deviceId.startsWith("GS63S-ZX") || AppConstants.deviceId.startsWith("GS63E-KAPTURE")) {
                                            if (parseValue(s) != null) {
                                                List<String> s_zx_list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                                                int i = 0;
                                                while (s_zx_list.size() > i) {
                                                    if (s_zx_list.get(i).equals(parseValue(s))) {
                                                        AppConstants.Settings.resolutionWidth = i;
                                                    }
                                                    i++;
                                                }

                                            }
                                        } else {
                                            if (AppConstants.deviceName.startsWith("GS63S")) {
                                                if (parseValue(s) != null) {
                                                    List<String> s_zx_list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_resolution_list_s_en));
                                                    int i = 0;
                                                    while (s_zx_list.size() > i) {
                                                        if (s_zx_list.get(i).equals(parseValue(s))) {
                                                            AppConstants.Settings.resolutionWidth = i;
                                                        }
                                                        i++;
                                                    }

                                                }
                                            }
                                        }

                                        break;
                                    case 3:
                                        if (parseValue(s) != null) {
                                            switch (parseValue(s)) {
                                                case "0":
                                                    AppConstants.Settings.loopEnabled = false;
                                                    break;
                                                case "1":
                                                    AppConstants.Settings.loopEnabled = true;
                                                    break;
                                                default:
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
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                }


                            }, e -> DashCamLog.logError("ltnq", e.toString()));

                    // playing is set true only when the capability is exactly "1080P30". This call
                    // never sets it false.
                    requestHelper.getCamParamCapability("NORM_REC", "MEDIAMODE", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String s) {
                            Map<String, String> map = new TreeMap<>();
                            UrlUtils.parseVarAssignments(s, map);
                            if (Objects.equals(map.get("capability"), "1080P30"))
                                AppConstants.playing = true;
                        }

                        @Override
                        protected void handleError(Throwable ex) {
                        }
                    });
                    // This stop request is not chained to the reads above. Its reply alone decides
                    // when the settings screen opens and this activity finishes.
                    requestHelper.sendWorkModeCmd("stop", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String s) {
                            LoadingDialog.dismiss();
                            // Clearing autoPlay stops the -1 play state from calling refresh on
                            // the player.
                            autoPlay = false;
                            openActivity(cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }

                        @Override
                        protected void handleError(Throwable ex) {
                            LoadingDialog.dismiss();
                            ToastUtils.showLongResource(R.string.dash_setting_error);
                        }
                    });
                } else {
                    Log.d("ltnq 111", "111");
                    requestHelper.sendWorkModeCmd("stop", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String s) {
                            // Settings are fetched only after stop succeeds. The shared map is
                            // cleared first and then replaced by the bean's values, so a null bean
                            // leaves it empty.
                            requestHelper.getCameraValues(new ApiCallback<HiGetSettingBean>() {
                                @Override
                                protected void handleResult(HiGetSettingBean hiGetSettingBean) {
                                    Log.d("ltnq 111", "222");
                                    LoadingDialog.dismiss();
                                    DashCamApplication.hiCurrentValues.clear();

                                    if (hiGetSettingBean != null) {
                                        DashCamApplication.hiCurrentValues = hiGetSettingBean.getCurrentValues();
                                    }

                                    autoPlay = false;
                                    openActivity(cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void handleError(Throwable ex) {
                                    Log.d("ltnq 111", ex.toString());
                                    LoadingDialog.dismiss();
                                    ToastUtils.showLongResource(R.string.dash_setting_error);
                                }
                            });
                        }

                        @Override
                        protected void handleError(Throwable ex) {
                            LoadingDialog.dismiss();
                            ToastUtils.showLongResource(R.string.dash_setting_error);
                        }
                    });
                }

            }

        } else {
            ToastUtils.showShortText(getResources().getString(R.string.hi_dash_error_capture));
        }

    }

    /**
     * Parses a key=value reply and returns its "value" entry, or null when the key is absent. The
     * settings lambda calls it again for each check, re-parsing the same reply each time.
     */
    private String parseValue(String string) {
        Map<String, String> map = new TreeMap<>();
        UrlUtils.parseVarAssignments(string, map);
        return map.get("value");
    }

    @Override
    public void showMessage(String s) {
        if (s.equals("1"))
            showRecordingState();
        else {
            recordEnabled = false;
            showStoppedState();
        }
    }

    @Override
    protected void onRecordingStop() {
        super.onRecordingStop();
        // showControls false means the full-screen landscape layout. It is restored to portrait
        // before the gallery is opened.
        if (!showControls)
            onDeviceDisconnected();
        // Acts only when both deviceName and the stored sdstatus are known. Only "1" opens the
        // photos. The other codes show the same refusal toasts as onRecordingStart.
        if (AppConstants.deviceName != null && AppConstants.protocolVersion != null) {
            switch (AppConstants.protocolVersion) {
                case "1":
                    if (!snapshotPending) {
                        showProgressDialog(getResources().getString(R.string.cam_album_loading));
                        requestHelper.sendWorkModeCmd("stop", new ApiCallback<String>() {
                            @Override
                            protected void handleResult(String s) {
                                // After the stop succeeds, isDashCamModel devices only set
                                // APP_SET_PAGE. Other devices go through openPhotos, which first
                                // switches the work mode to PLAYBACK.
                                if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
                                    requestHelper.setCommParam("APP_SET_PAGE", "1", new ApiCallback<String>() {
                                        @Override
                                        protected void handleResult(String s) {
                                            LoadingDialog.dismiss();
                                            openActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }

                                        @Override
                                        protected void handleError(Throwable ex) {
                                            ToastUtils.showLongResource(R.string.dash_setting_error);
                                            LoadingDialog.dismiss();
                                        }
                                    });
                                } else {
                                    openPhotos();
                                }

                            }

                            @Override
                            protected void handleError(Throwable ex) {
                                LoadingDialog.dismiss();
                                if (ex instanceof SocketTimeoutException)
                                    ToastUtils.showLongResource(R.string.dash_hi_setting_response);
                                else
                                    ToastUtils.showLongResource(R.string.dash_setting_error);
                            }
                        });
                    } else {
                        ToastUtils.showShortText(getResources().getString(R.string.dash_hi_emergency));
                    }
                    break;
                case "0":
                    ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                    break;
                case "2":
                case "3":
                case "4":
                    ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_format));
                    break;
            }
        }
    }

    /**
     * Chains two commands: the PLAYBACK work mode, then APP_SET_PAGE "1". The photo activity opens
     * and this one finishes only after both succeed. A failure at either step dismisses the dialog
     * and stays here.
     */
    private void openPhotos() {
        requestHelper.setWorkMode("PLAYBACK", new ApiCallback<String>() {
            @Override
            protected void handleResult(String cmdBean) {
                requestHelper.setCommParam("APP_SET_PAGE", "1", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String s) {
                        LoadingDialog.dismiss();
                        openActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }

                    @Override
                    protected void handleError(Throwable ex) {
                        ToastUtils.showLongResource(R.string.dash_setting_error);
                        LoadingDialog.dismiss();
                    }
                });
            }

            @Override
            protected void handleError(Throwable ex) {
                LoadingDialog.dismiss();
                ToastUtils.showLongResource(R.string.dash_setting_error);
            }
        });
    }

    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
        if (!snapshotPending) {
            showProgressDialog(getResources().getString(R.string.loading));
            if (!muted) {
                requestHelper.getPreviewCamId(new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String s) {
                        if (s.contains("Success")) {
                            Map<String, String> map = new TreeMap<>();
                            UrlUtils.parseVarAssignments(s, map);
                            // playing is true when the current camera index is "1". The same index
                            // is then passed to getCamChannel, and the stream URL is set again once
                            // it replies.
                            AppConstants.playing = map.get("previewcamid").equals("1");
                            // previewcamid must be present and numeric, or Integer.parseInt throws
                            // before the channel request is sent.
                            requestHelper.getCamChannel(Integer.parseInt(map.get("previewcamid")), new ApiCallback<String>() {
                                @Override
                                protected void handleResult(String s) {
                                    // Re-setting the same URL makes the player reload the stream
                                    // for the new channel. With no URL, the dialog is still
                                    // dismissed.
                                    if (videoUrl != null)
                                        video_view.setUrl(videoUrl);
                                    LoadingDialog.dismiss();
                                }

                                @Override
                                protected void handleError(Throwable ex) {
                                    LoadingDialog.dismiss();
                                }
                            });
                        } else {
                            LoadingDialog.dismiss();
                            ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                        }
                    }

                    @Override
                    protected void handleError(Throwable ex) {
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
    }


    @Override
    protected void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        if (showControls) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            // -1 is MATCH_PARENT for LayoutParams, so in landscape the video frame fills the
            // screen in both directions.
            frameLayout.getLayoutParams().height = -1;
            frameLayout.getLayoutParams().width = -1;
            showControls = !showControls;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // A saved frameHeight of 0 means no portrait height is known, so the frame keeps the
            // MATCH_PARENT values set for landscape.
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = -(1);
            }

            showControls = true;
        }
    }

    /**
     * Repeats the BLACK_VIEW read from initView, triggered by handler code 7, so that muted
     * follows the camera after the event.
     */
    private void queryBlackView() {
        requestHelper.getCamParam("NORM_REC", "BLACK_VIEW", new ApiCallback<String>() {
            @Override
            protected void handleResult(String s) {
                Map<String, String> map = new TreeMap<>();
                UrlUtils.parseVarAssignments(s, map);
                if (Objects.equals(map.get("value"), "OFF")) {
                    muted = true;
                } else {
                    muted = false;
                }
            }

            @Override
            protected void handleError(Throwable ex) {
            }
        });
    }

    @Override
    protected void onPlaybackComplete() {
        super.onPlaybackComplete();
        requestHelper.connectClient("unregister", AppConstants.firmwareVersion, new ApiCallback<String>() {
            @Override
            protected void handleResult(String s) {
                RxBus.getDefault().post(10008, 6);
                exitActivity();
            }

            @Override
            protected void handleError(Throwable ex) {
                exitActivity();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super. In landscape it only returns to portrait,
        // and in portrait it unregisters and closes the activity.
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

    /**
     * Stops the Wi-Fi monitor service before finishing, so it does not outlive this screen.
     */
    private void exitActivity() {
        stopWifiMonitorService();
        finish();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        DashCamLog.logDebug("kaka playState", String.valueOf(playState));

        // On state -1, unless an emergency is pending, the player is stopped, released and started
        // again. When autoPlay is set, refresh is called once and then autoPlay is cleared.
        switch (playState) {
            case -1:
                if (!snapshotPending) {
                    video_view.stopPlayback();
                    video_view.release();
                    startPlayback();
                    if (autoPlay) {
                        video_view.refresh();
                        autoPlay = !autoPlay;
                    }
                }
                break;
            case 3:
                hideProgress();
                // On state 3 the progress view is hidden. The animated flash GIF is shown only
                // when downloads are enabled and either autoConnect or recording is set. A failure
                // to load the GIF is printed and otherwise ignored.
                if (AppConstants.downloadEnabled && (AppConstants.autoConnect || recording)) {
                    try {
                        pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(
                                getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                video_view.refresh();
                break;
        }

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @RxSubscribe(value = 9002)
    public void rxBusEvent(String key) {
        DashCamLog.logDebug("kaka Socket", key);
        Gson gson = new Gson();
        HiSocketMessage videoSocketBean = gson.fromJson(key, HiSocketMessage.class);
        Message message;
        DashCamLog.logDebug("kaka Socket eventid", videoSocketBean.getEventid());
        switch (videoSocketBean.getEventid()) {
            case "AHDMNG_PLUG_CHANGE":
                messageHandler.sendEmptyMessage(7);
                break;
            case "STATEMNG_START":
                messageHandler.sendEmptyMessage(3);
                break;
            case "STATEMNG_STOP":
                messageHandler.sendEmptyMessage(4);
                break;
            case "STATEMNG_EMR_BEGIN":
                messageHandler.sendEmptyMessage(5);
                break;
            case "STATEMNG_EMR_END":
                messageHandler.sendEmptyMessage(6);
                break;
            case "MD_MOTIONSTATE_CHANGE":
                // Motion changes need a payload, so a full Message carries arg1 in obj for handler
                // case 9.
                message = new Message();
                message.what = 9;
                message.obj = videoSocketBean.getArg1();
                messageHandler.sendMessage(message);
                break;
        }
    }
}
