/*
 * Runs the live preview screen for a Wi-Fi camera: it plays the stream URL from the intent in an
 * IjkVideoView and sends recording, snapshot, microphone, resolution and preview-camera commands
 * through hiClient callbacks and RxJava concat chains. initView and initData read SD status, split
 * time, resolution and the record counter, and onStart/onResume restart playback and reload device
 * settings into AppConstants.Settings and the HiViewModel. The fields isRecording, portrait,
 * captureReady, micOn and controlsVisible are shared by the click handlers and decide which UI is
 * shown. Socket events arrive as JSON through rxBusEvent, become message codes, and MessageHandler
 * applies them back on this activity.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.util.DashCamUtils;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.jalnenor.ui.xpopup.PopupFactory;
import cn.com.jalnenor.ui.xpopup.listener.PopupStateListener;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.SlideAnimator;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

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

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 直播页面
 */
public class LiveHiActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {

    @BindView(com.blackview.dashmate.R.id.ijk_record)
    TextImageView ijk_record;
    @BindView(com.blackview.dashmate.R.id.ijk_voice)
    TextImageView ijk_voice;
    @BindView(com.blackview.dashmate.R.id.live_mic_image)
    ImageView mMicImage;
    @BindView(com.blackview.dashmate.R.id.ll_live_mic_pic)
    LinearLayout mMic_pic;
    @BindView(com.blackview.dashmate.R.id.ll_linear_head)
    LinearLayout mLinearHead;
    @BindView(com.blackview.dashmate.R.id.ll_linear_bottom)
    LinearLayout mLinearBottom;
    @BindView(com.blackview.dashmate.R.id.live_pic_in_pic)
    CardView mPicInPic;
    @BindView(com.blackview.dashmate.R.id.tv_live_text)
    TextImageView mTvLiveText;
    @BindView(com.blackview.dashmate.R.id.cl_live_function)
    ConstraintLayout mFunction;
    @BindView(com.blackview.dashmate.R.id.live_view)
    LinearLayout mLive;
    @BindView(com.blackview.dashmate.R.id.ijk_view)
    IjkVideoView video_view;
    @BindView(com.blackview.dashmate.R.id.abl_live)
    AppBarLayout app_bar;
    @BindView(com.blackview.dashmate.R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(com.blackview.dashmate.R.id.progress)
    ImageView mProgress;
    @BindView(com.blackview.dashmate.R.id.tv_live_model)
    TextImageView mTvModel;
    @BindView(com.blackview.dashmate.R.id.tv_live_resolution)
    TextImageView tvRes;
    @BindView(com.blackview.dashmate.R.id.tv_live_snap)
    TextImageView tvSnapshot;
    @BindView(com.blackview.dashmate.R.id.cv_live_resolution)
    CardView mResolution;
    @BindView(com.blackview.dashmate.R.id.tv_resolution_text)
    TextView mResolutionText;
    @BindView(com.blackview.dashmate.R.id.tv_live_resolution_h)
    TextImageView mLiveResolution;
    @BindView(com.blackview.dashmate.R.id.tv_live_record_h)
    TextImageView mLiveRecordH;
    @BindView(com.blackview.dashmate.R.id.cv_live_switch)
    CardView mSwitch;
    @BindView(com.blackview.dashmate.R.id.cv_live_record)
    CardView mRecord;
    @BindView(com.blackview.dashmate.R.id.cv_live_voice)
    CardView mVoice;
    @BindView(com.blackview.dashmate.R.id.cv_live_galley)
    CardView mGalley;
    /**
     * mTimer is the portrait chronometer and mLiveVideoTimeH is the fullscreen one;
     * setRecordTimeBase and stopTimers always move both together, so they show the same elapsed
     * time in either orientation.
     */
    @BindView(com.blackview.dashmate.R.id.tv_live_timer)
    Chronometer mTimer;
    @BindView(com.blackview.dashmate.R.id.tv_live_timer_h)
    Chronometer mLiveVideoTimeH;
    @BindView(com.blackview.dashmate.R.id.ll_live_back)
    LinearLayout mLiveBack;
    @BindView(com.blackview.dashmate.R.id.rl_live_settings_s)
    RelativeLayout mSettings;
    @BindView(com.blackview.dashmate.R.id.ll_horizontal_screen)
    LinearLayout mHorizontal;
    @BindView(com.blackview.dashmate.R.id.ll_vertical_screen)
    LinearLayout mVertical;
    @BindView(com.blackview.dashmate.R.id.ll_capture)
    LinearLayout liveSnapshot;
    @BindView(com.blackview.dashmate.R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(com.blackview.dashmate.R.id.ijk_img_sd_NO)
    TextImageView ijk_img_sd_no;
    @BindView(com.blackview.dashmate.R.id.tv_s_live_timer)
    TextView mTimer_no;
    @BindView(com.blackview.dashmate.R.id.tv_s_live_timer_h)
    TextView mTimer_no_h;
    @BindView(com.blackview.dashmate.R.id.ll_live_recording)
    LinearLayout linear_rec;
    @BindView(com.blackview.dashmate.R.id.live_switch_model)
    GifImageView gifImageView;

    // 屏幕方向标志，true=竖屏，false=全屏
    private boolean portrait = true;
    // 进入全屏之前的控件高度，用于恢复
    private int frameOriginalHeight = 0;
    /**
     * Every callback-style device request in this class goes through this one instance; the Rx
     * chains build their own CamApi instead.
     */
    private DashCamApi hiClient = new DashCamApi();
    /**
     * Set in initData from the "arg_key_file_browse_url" intent extra; if the extra is missing it
     * stays null, and restartPlayback and the preview-camera switch callback then skip setUrl.
     */
    private String browseUrl;
    // 分辨率列表（从设备加载，"4K UHD"为显示文本）
    private String[] resolutionList = new String[10];
    // 当前分辨率
    private String currentResolution;

    // 是否可以抓拍
    private boolean captureReady = true;
    // 是否已完成首次视频加载
    private boolean initialLoadDone;
    // PrefsStore 工具类
    private PrefsStore settingsStore;
    // 录制倒计时的 Disposable
    private Disposable timerDisposable;
    private String previewCamId;
    /**
     * Allows a single extra refresh() after a playback error in onPlayStateChanged; it flips to
     * false after that first use, and the settings paths also clear it just before leaving the
     * screen.
     */
    private boolean needsRefresh = true;
    /**
     * Guards addOnVideoViewStateChangeListener, because startVideoPlayback runs from initData,
     * onResume and each error restart; without the flag this activity would be added as a listener
     * again on every call.
     */
    private boolean listenerAttached = true;
    // 录制中标志
    private boolean isRecording = true;
    //分段时间
    private int splitTimeSeconds = 0;
    //已录制时间
    private int recordedSeconds = 0;
    private boolean flagB = true;
    private boolean flagC = true;
    // 当前分辨率在 resolutionList 中的索引
    private int resolutionIndex = 0;
    // 抓拍失败后的等待秒数
    protected int countdownSeconds = 1;
    // ViewModel 请求批次计数器
    private int loadBatchCount = 0;
    /**
     * Incremented both by the second chain in bindViewModel and by the chain in openSettings.
     * Both places reset it before sending their requests.
     */
    private int batchTwoCount = 0;
    /**
     * Running count of replies in bindViewModel's third concat chain: 1 is ENC_PAYLOAD_TYPE, 2
     * BOOTSOUND, 3 GSR_PARKING and 4 LAPSE_INTERVAL; it is reset at the start of each
     * bindViewModel call.
     */
    private int batchThreeCount = 0;
    /**
     * Obtained in initView; its getCurrent() LiveData carries the microphone state written by
     * bindViewModel's AUDIO reply and observed in initView to update both mic icons.
     */
    private HiViewModel viewModel;
    // 麦克风打开标志
    private boolean micOn = true;
    // 底部控制栏可见性标志
    private boolean controlsVisible = true;
    // 播放时是否显示录制动画
    private boolean pendingFlag = false;
    private boolean controlsWereVisible = false;
    // 画中画不可用标志
    private boolean proxyEnabled = false;
    /**
     * When true, onPicInPicClicked and openSettings show a warning and send nothing to the device.
     */
    private boolean flagE = false;

    /**
     * Records the video frame's layout height before any fullscreen change, shows a loading dialog
     * that the first play state 3 dismisses, then fires independent device queries whose replies
     * may arrive in any order; loadRecordTime at the end also triggers loadResolution.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        //获取视频控件的初始高度
        frameOriginalHeight = frameLayout.getLayoutParams().height;
        //设置模式切换按钮不可用
        mSwitch.setEnabled(false);
        // Reset so the first play state 3 in onPlayStateChanged dismisses the loading dialog shown
        // on the next line; later state-3 events leave dialogs alone.
        initialLoadDone = false;
        showLoading(getResources().getString(com.blackview.dashmate.R.string.loading));
        // For models matched by isDashCamModel both chronometers are made invisible but keep
        // running, so setRecordTimeBase still updates them.
        if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
            //时间显示隐藏
            mTimer.setVisibility(View.INVISIBLE);
            mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        }
        mTvModel.setTextColor(getResources().getColor(com.blackview.dashmate.R.color.mask_color));
        //注册绑定ViewModel
        viewModel = ViewModelProviders.of(this).get(HiViewModel.class);
        //获取当前PreviewCamId
        hiClient.getPreviewCamId(new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                // parseVarAssignments fills the map with the key/value pairs found in the reply
                // text, and the single key needed is then read by name; a missing key yields null.
                Map<String, String> keyValueMap = new TreeMap<>();
                UrlUtils.parseVarAssignments(result,keyValueMap);
                //获取当前值
                previewCamId = keyValueMap.get("previewcamid");
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
        //获取SD卡状态
        hiClient.getSdStatus(new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                Map<String, String> keyValueMap = new TreeMap<>();
                UrlUtils.parseVarAssignments(result,keyValueMap);
                //获取当前值
                String string = keyValueMap.get("sdstatus");
                DashCamLog.logDebug("ltnq SD卡状态",string + " 正常");
                // Stored even when the key is missing; later switches use String.valueOf, so a
                // null here becomes "null" and falls to their default branches, which do nothing.
                AppConstants.protocolVersion = string;
                //根据状态进行判断
                if (string != null) {
                    switch (string) {
                        //无SD卡
                        case "0":
                            AppConstants.downloadEnabled =false;
                            AppConstants.previewReady = false;
                            isRecording = false;
                            resetRecordingUi();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            ijk_record.setText("录制");
                            ijk_record.setDrawableTop(ijk_record, com.blackview.dashmate.R.mipmap.domestic_live_start_video);
                            tvSnapshot.setTextColor(getResources().getColor(com.blackview.dashmate.R.color.mask_color));
                            showTip(getResources().getString(com.blackview.dashmate.R.string.not_inserted_sd), TipDialog.TYPE.WARNING);
                            break;
                        //有SD卡
                        case "1":
                            AppConstants.downloadEnabled = true;
                            AppConstants.previewReady = true;
                            // showRecordingUi uses the current isRecording, which still holds its
                            // initial true unless another reply has already changed it.
                            showRecordingUi();
                            ijk_img_sd_no.setVisibility(View.GONE);
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            AppConstants.downloadEnabled = false;
                            AppConstants.previewReady = true;
                            isRecording = false;
                            resetRecordingUi();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            ijk_record.setText("录制");
                            ijk_record.setDrawableTop(ijk_record, com.blackview.dashmate.R.mipmap.domestic_live_start_video);
                            tvSnapshot.setTextColor(getResources().getColor(com.blackview.dashmate.R.color.mask_color));
                            showTip(getResources().getString(com.blackview.dashmate.R.string.dash_hi_setting_format), TipDialog.TYPE.WARNING);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
        //监听麦克风状态
        viewModel.getCurrent().observe(this, open -> {
            if (open != null) {
                if (open) {
                    ijk_voice.setDrawableTop(ijk_voice, com.blackview.dashmate.R.mipmap.domestic_live_mic_on_r);
                    mMicImage.setImageDrawable(getResources().getDrawable(com.blackview.dashmate.R.mipmap.domestic_live_mic_on_w));
                } else {
                    ijk_voice.setDrawableTop(ijk_voice, com.blackview.dashmate.R.mipmap.domestic_live_mic_off_r);
                    mMicImage.setImageDrawable(getResources().getDrawable(com.blackview.dashmate.R.mipmap.domestic_live_mic_off_w));
                }
                micOn = open;
            }
        });
        //查询画中画状态
        hiClient.getCamParam("NORM_REC", "BLACK_VIEW", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                Map<String, String> keyValueMap = new TreeMap<>();
                UrlUtils.parseVarAssignments(result,keyValueMap);
                if (Objects.equals(keyValueMap.get("value"), "OFF")) {
                    proxyEnabled = true;
                    mPicInPic.setEnabled(false);
                    mTvLiveText.setTextColor(getResources().getColor(com.blackview.dashmate.R.color.mask_color));
                } else {
                    proxyEnabled = false;
                }
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
        //获取文件列表
        hiClient.getDirCapability(new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                if (result != null) {
                    Map<String, String> keyValueMap = new TreeMap<>();
                    UrlUtils.parseVarAssignments(result,keyValueMap);
                    // The device's comma-separated capability string becomes the file-type list. A
                    // response without a capability key uses the fallback list.
                    String capability = keyValueMap.get("capability");
                    AppConstants.selectedFiles = (capability != null ? capability : "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,").split(",");
                    DashCamLog.logDebug("ltnq", "文件列表: " + keyValueMap.get("capability"));
                } else {
                    // String.split drops trailing empty strings, so this fallback with its final
                    // comma yields exactly six entries, from front_emr to back_photo.
                    AppConstants.selectedFiles = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }
            @Override
            protected void handleError(Throwable e) {
                AppConstants.selectedFiles = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }
        });
        //查询录制时间
        loadRecordTime();
    }

    /**
     * Registers for RxBus socket events and creates the handler that rxBusEvent posts to, reads
     * the stream URL and starts playback, then fetches the split time and resolution.
     */
    @Override
    protected void initData() {
        super.initData();
        RxBus.getDefault().register(this);
        // Created on the thread running initData, so messages posted by rxBusEvent are handled on
        // that thread's looper.
        handler = new LiveHiActivity.MessageHandler(this);
        //获取PrefsStore实例
        settingsStore = new PrefsStore(DashCamApplication.getAppContext(), true);
        // A stored Domestic value of 1 or 2 turns AppConstants.debugEnabled on; the default 0 or
        // any other value leaves it as it was.
        int domesticMode = settingsStore.getInt("Domestic", 0);
        Log.d("ltnq Version", String.valueOf(domesticMode));
        if (domesticMode == 1 || domesticMode == 2) {
            AppConstants.debugEnabled = true;
        }
        //获取直播地址
        browseUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        //开启视频播放
        startVideoPlayback();
        //获取录像分段时间
        hiClient.getCommParam("REC_SPLIT_TIME", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                String varValue = DashCamUtils.getVarValue(result);
                //根据分段时间换算秒数并保存
                switch (varValue) {
                    case "1MIN":
                        splitTimeSeconds = 1 * 60;
                        settingsStore.saveString("REC_SPLIT_TIME", "60");
                        break;
                    case "3MIN":
                        splitTimeSeconds = 3 * 60;
                        settingsStore.saveString("REC_SPLIT_TIME", "180");
                        break;
                    case "5MIN":
                        splitTimeSeconds = 5 * 60;
                        settingsStore.saveString("REC_SPLIT_TIME", "300");
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
        //查询当前分辨率
        loadResolution();
    }

    /**
     * -1 is treated as a playback error and the player is rebuilt; 5 only refreshes the view; the
     * first 3 dismisses the loading dialog, and every 3 hides the progress image and may start the
     * recording gif.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        DashCamLog.logDebug("ltnq video info", String.valueOf(playState));
        switch (playState) {
            case -1:
                //播放出错时重新开始播放
                video_view.stopPlayback();
                video_view.release();
                startVideoPlayback();
                if (needsRefresh) {
                    video_view.refresh();
                    // After the first error needsRefresh is false, so any further error only
                    // rebuilds and restarts the player without refresh().
                    needsRefresh = !needsRefresh;
                }
                break;
            case 5:
                video_view.refresh();
                break;
            case 3:
                if (!initialLoadDone) {
                    dismissLoading();
                    initialLoadDone = true;
                }
                hideProgress();
                // The flashing gif appears only with a usable SD card and when autoConnect or
                // pendingFlag is set; loading the GifDrawable can throw, in which case the stack
                // trace is printed and the image is left unchanged.
                if (AppConstants.downloadEnabled && (AppConstants.autoConnect || pendingFlag)) {
                    try {
                        GifDrawable drawable = new GifDrawable(getResources(), com.blackview.dashmate.R.drawable.flash);
                        gifImageView.setImageDrawable(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Required by OnVideoViewStateChangeListener; player-state changes are not used here.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {

    }


    /**
     * 开始播放
     */
    protected void startVideoPlayback() {

        showProgress();
        IjkPlayer videoViewManager = new IjkPlayer(this);
        videoViewManager.setVideoConfiguration(AppConstants.currentMode);
        //使用IjkPlayer解码
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                //使用SurfaceView
                .usingSurfaceView()
                //设置自定义的IjkPlayer
                .setCustomMediaPlayer(videoViewManager)
                .build());
        video_view.setUrl(browseUrl);
        //开始播放
        video_view.start();
        //设置视频画面填充模式
        video_view.setScreenScale(3);
        // The flag flips to false after the first registration, so later calls reuse the listener
        // already attached.
        if (listenerAttached) {
            video_view.addOnVideoViewStateChangeListener(this);
            listenerAttached = !listenerAttached;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 启动 Wi-Fi 监控和消息服务
        startBackgroundServices();
        hiClient.sendWorkModeCmd("start", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                // The reply is cut after "SvrFuncResult=" and split on double quotes, taking the
                // text between the first two quotes; for SvrFuncResult="abc" that is abc. A reply
                // with no quote has no element 1 and the callback throws.
                String substring = result.substring("SvrFuncResult=".length());
                String substring1 = substring.split("\"")[1];
                // A status ending in "ready" means the device is idle, so recording flags and UI
                // are cleared; any other status is treated as recording in progress.
                if (substring1.endsWith("ready")) {
                    isRecording = false;
                    AppConstants.downloadEnabled = false;
                    AppConstants.previewReady = true;
                    resetRecordingUi();
                } else {
                    showRecordingUi();
                    isRecording = true;
                }
            }

            @Override
            protected void handleError(Throwable e) {
                resetRecordingUi();
            }
        });
        //加载设备设置
        bindViewModel(viewModel);
        if (AppConstants.downloadEnabled) {
            showRecordingUi();
        }
        //重新设置视频播放地址
        restartPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstants.downloadEnabled) {
            showRecordingUi();
        }
        startVideoPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        tvRes.cancelAnimation();
        // 取消录制倒计时
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @OnClick({com.blackview.dashmate.R.id.ijk_back, com.blackview.dashmate.R.id.ijk_settings, com.blackview.dashmate.R.id.frameLayout,
            com.blackview.dashmate.R.id.tv_live_snap, com.blackview.dashmate.R.id.ll_live_shot_h,
            com.blackview.dashmate.R.id.live_vertical_screen, com.blackview.dashmate.R.id.live_back, com.blackview.dashmate.R.id.live_horizontal_screen,
            com.blackview.dashmate.R.id.tv_live_resolution_h, com.blackview.dashmate.R.id.cv_live_resolution,
            com.blackview.dashmate.R.id.ll_live_mic_h, com.blackview.dashmate.R.id.cv_live_mic_v,
            com.blackview.dashmate.R.id.tv_live_record_h, com.blackview.dashmate.R.id.cv_live_record,
            com.blackview.dashmate.R.id.cv_live_galley, com.blackview.dashmate.R.id.cv_live_pic_in_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.blackview.dashmate.R.id.ijk_back:
                unregisterAndExit();
                break;
            case com.blackview.dashmate.R.id.ijk_settings:
                if (isFastClick()) {
                    return;
                }
                openSettings();
                break;
            case com.blackview.dashmate.R.id.frameLayout:
                //显示或隐藏控制栏
                toggleControls();
                break;
            case com.blackview.dashmate.R.id.live_vertical_screen:
            case com.blackview.dashmate.R.id.live_back:
            case com.blackview.dashmate.R.id.live_horizontal_screen:
                //全屏控制
                toggleFullscreen();
                break;
            case com.blackview.dashmate.R.id.tv_live_record_h:
            case com.blackview.dashmate.R.id.cv_live_record:
                if (isFastClick()) {
                    return;
                }
                //录制
                toggleRecording();
                break;
            case com.blackview.dashmate.R.id.cv_live_galley:
                if (isFastClick()) {
                    return;
                }
                //相册
                openGallery();
                break;
            case com.blackview.dashmate.R.id.ll_live_mic_h:
            case com.blackview.dashmate.R.id.cv_live_mic_v:
                //麦克风
                toggleMic();
                break;
            case com.blackview.dashmate.R.id.cv_live_pic_in_pic:
                if (isFastClick()) {
                    return;
                }
                //画中画
                onPicInPicClicked();
                 break;
            case com.blackview.dashmate.R.id.tv_live_snap:
            case com.blackview.dashmate.R.id.ll_live_shot_h:
                //拍照快照
                takeSnapshot();
                break;
            case com.blackview.dashmate.R.id.tv_live_resolution_h:
            case com.blackview.dashmate.R.id.cv_live_resolution:
                //分辨率
                showResolutionPicker();
                 break;
            default:
                break;
        }
    }

    /**
     * Switches which camera feeds the preview: it reads the current previewcamid, sets
     * AppConstants.playing when it is "1", asks the device for that channel, then reloads the
     * stream URL and the resolution list.
     */
    private void onPicInPicClicked() {
        if (!flagE) {
            showLoading(getResources().getString(com.blackview.dashmate.R.string.loading));
            if (!proxyEnabled) {
                //查询当前预览摄像头
                hiClient.getPreviewCamId(new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        // A reply containing Success but lacking the previewcamid key makes
                        // requireNonNull throw inside the callback, and Integer.parseInt throws on
                        // a non-numeric id; in both cases the loading dialog stays open.
                        if (result.contains("Success")) {
                            Map<String, String> keyValueMap = new TreeMap<>();
                            UrlUtils.parseVarAssignments(result,keyValueMap);
                            // AppConstants.playing later steers showResolutionPicker: when it is
                            // true the picker offers only the fixed 1080P30 entry.
                            AppConstants.playing = Objects.equals(keyValueMap.get("previewcamid"), "1");
                            //切换预览摄像头
                            hiClient.getCamChannel(Integer.parseInt(Objects.requireNonNull(keyValueMap.get("previewcamid"))), new ApiCallback<String>() {
                                @Override
                                protected void handleResult(String result) {
                                    if (browseUrl != null) {
                                        video_view.setUrl(browseUrl);
                                    }
                                    dismissLoading();
                                    // The resolution list is fetched again because it is read per
                                    // camera, so the labels and resolutionIndex follow the newly
                                    // selected feed.
                                    loadResolution();
                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    dismissLoading();
                                }
                            });
                        } else {
                            dismissLoading();
                            showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        dismissLoading();
                    }
                });
            } else {
                dismissLoading();
                showTip(getResources().getString(com.blackview.dashmate.R.string.dash_hi_setting_pull), TipDialog.TYPE.WARNING);
            }
        } else {
            showTip(getResources().getString(com.blackview.dashmate.R.string.dash_hi_emergency), TipDialog.TYPE.WARNING);
        }
    }

    /**
     * 启动或停止录制
     */
    private void toggleRecording() {
        switch (String.valueOf(AppConstants.protocolVersion)) {
            case "0":
                showTip(getString(com.blackview.dashmate.R.string.not_inserted_sd), TipDialog.TYPE.WARNING);
                break;
            case "1":
                showLoading(getString(com.blackview.dashmate.R.string.loading));
                // The command is chosen from isRecording, so if that flag disagrees with the
                // device, the first tap sends the same state the device is already in.
                if (isRecording) {
                    sendRecordCommand("stop");
                } else {
                    sendRecordCommand("start");
                }
                break;
            case "2":
            case "3":
            case "4":
                showTip(getString(com.blackview.dashmate.R.string.dash_hi_setting_format), TipDialog.TYPE.WARNING);
                break;
            default:
                break;
        }
    }

    /**
     * On success the record button, the fullscreen record icon and isRecording follow the command;
     * on failure they are set back to the state before the tap, so a failed "stop" still shows a
     * recording in progress.
     */
    private void sendRecordCommand(String command) {
        hiClient.sendWorkModeCmd(command, new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                dismissLoading();
                if (command.equals("stop")) {
                    isRecording = false;
                    ijk_record.setText("录制");
                    ijk_record.setDrawableTop(ijk_record, com.blackview.dashmate.R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, com.blackview.dashmate.R.mipmap.domestic_live_start_video);
                    // resetRecordingUi also stops both chronometers and disposes the segment
                    // countdown, so the timers drop to their idle display.
                    resetRecordingUi();
                } else {
                    isRecording = true;
                    ijk_record.setText("停止");
                    ijk_record.setDrawableTop(ijk_record, com.blackview.dashmate.R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, com.blackview.dashmate.R.mipmap.domestic_live_stop_video);
                    // showRecordingUi shows the recording bar but does not restart the
                    // chronometers; they resume only when setRecordTimeBase runs again, as through
                    // socket event 3.
                    showRecordingUi();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                if (command.equals("stop")) {
                    isRecording = true;
                    ijk_record.setText("停止");
                    ijk_record.setDrawableTop(ijk_record, com.blackview.dashmate.R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, com.blackview.dashmate.R.mipmap.domestic_live_stop_video);
                } else {
                    isRecording = false;
                    ijk_record.setText("录制");
                    ijk_record.setDrawableTop(ijk_record, com.blackview.dashmate.R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, com.blackview.dashmate.R.mipmap.domestic_live_start_video);
                }
            }
        });
    }

    /**
     * 打开记录仪相册
     */
    private void openGallery() {
        //全屏时先切回竖屏
        if (!portrait) {
            toggleFullscreen();
        }
        //设备型号为空时不处理
        if (AppConstants.deviceName == null) {
        } else {
            //判断SD卡状态
            switch (String.valueOf(AppConstants.protocolVersion)) {
                case "0":
                    showTip(getResources().getString(com.blackview.dashmate.R.string.not_inserted_sd), TipDialog.TYPE.WARNING);
                    break;
                //有卡 打开相册
                case "1":
                    showLoading(getResources().getString(com.blackview.dashmate.R.string.cam_album_loading));
                    // For device names starting with either of these prefixes, the work state is
                    // read first and "stop" is sent only when brecing is "true"; every other model
                    // gets "stop" unconditionally.
                    if (AppConstants.deviceName.startsWith("V380") || AppConstants.deviceName.startsWith("KPT")) {
                        hiClient.getWorkState(new ApiCallback<String>() {
                            @Override
                            protected void handleResult(String result) {
                                Map<String, String> keyValueMap = new TreeMap<>();
                                UrlUtils.parseVarAssignments(result,keyValueMap);
                                if (Objects.equals(keyValueMap.get("brecing"), "true")) {
                                    hiClient.sendWorkModeCmd("stop", new ApiCallback<String>() {
                                        @Override
                                        protected void handleResult(String result) {
                                            if (result.contains("Success")) {
                                                // Models matched by isDashCamModel only set
                                                // APP_SET_PAGE to 1 before opening the album; the
                                                // rest go through openPhotosPage, which also
                                                // switches the work mode to PLAYBACK first.
                                                if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
                                                    hiClient.setCommParam("APP_SET_PAGE", "1", new ApiCallback<String>() {
                                                        @Override
                                                        protected void handleResult(String result) {
                                                            dismissLoading();
                                                            startActivity(HiCameraPhotosActivity.class);
                                                            LiveHiActivity.this.finish();
                                                            LiveHiActivity.this.overridePendingTransition(com.blackview.dashmate.R.anim.slide_in_from_right, com.blackview.dashmate.R.anim.slide_out_from_left);
                                                        }

                                                        @Override
                                                        protected void handleError(Throwable e) {
                                                            showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                        }
                                                    });
                                                } else {
                                                    openPhotosPage();
                                                }
                                            } else {
                                                dismissLoading();
                                                showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                            }
                                        }

                                        @Override
                                        protected void handleError(Throwable e) {
                                            dismissLoading();
                                            showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                        }
                                    });
                                } else {
                                    if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
                                        hiClient.setCommParam("APP_SET_PAGE", "1", new ApiCallback<String>() {
                                            @Override
                                            protected void handleResult(String result) {
                                                dismissLoading();
                                                startActivity(HiCameraPhotosActivity.class);
                                                LiveHiActivity.this.finish();
                                                LiveHiActivity.this.overridePendingTransition(com.blackview.dashmate.R.anim.slide_in_from_right, com.blackview.dashmate.R.anim.slide_out_from_left);
                                            }

                                            @Override
                                            protected void handleError(Throwable e) {
                                                showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                            }
                                        });
                                    } else {
                                        openPhotosPage();
                                    }
                                }
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                dismissLoading();
                                showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                            }
                        });
                    } else {
                        hiClient.sendWorkModeCmd("stop", new ApiCallback<String>() {
                            @Override
                            protected void handleResult(String result) {
                                if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
                                    hiClient.setCommParam("APP_SET_PAGE", "1", new ApiCallback<String>() {
                                        @Override
                                        protected void handleResult(String result) {
                                            dismissLoading();
                                            startActivity(HiCameraPhotosActivity.class);
                                            LiveHiActivity.this.finish();
                                            LiveHiActivity.this.overridePendingTransition(com.blackview.dashmate.R.anim.slide_in_from_right, com.blackview.dashmate.R.anim.slide_out_from_left);
                                        }

                                        @Override
                                        protected void handleError(Throwable e) {
                                            showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                        }
                                    });
                                } else {
                                    openPhotosPage();
                                }
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                dismissLoading();
                                // A timeout gets its own response warning so the user can tell a
                                // slow device from a rejected command.
                                if (e instanceof SocketTimeoutException) {
                                    showTip(getResources().getString(com.blackview.dashmate.R.string.dash_hi_setting_response), TipDialog.TYPE.WARNING);
                                } else {
                                    showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                }
                            }
                        });
                    }
                    break;
                case "2":
                case "3":
                case "4":
                    showTip(getString(com.blackview.dashmate.R.string.dash_hi_setting_format), TipDialog.TYPE.WARNING);
                    break;
                default:
                    break;
            }
        }
    }

    //麦克风的状态
    private void toggleMic() {
        showLoading(this.getResources().getString(com.blackview.dashmate.R.string.cam_album_loading));
        if (micOn) {
            ijk_voice.setDrawableTop(ijk_voice, com.blackview.dashmate.R.mipmap.domestic_live_mic_off_r);
            mMicImage.setImageDrawable(getResources().getDrawable(com.blackview.dashmate.R.mipmap.domestic_live_mic_off_w));
            //向设备更新数据
            hiClient.setCommParam("AUDIO", "0", new ApiCallback<String>() {
                @Override
                protected void handleResult(String result) {
                    dismissLoading();
                    //查询结果是否包含Success 并作响应判断
                    if (result.contains("Success")) {
                        ijk_record.setSelected(false);
                        AppConstants.Settings.gpsEnabled = false;
                        micOn = !micOn;
                    } else {
                        micOn = true;
                        ijk_voice.setDrawableTop(ijk_voice, com.blackview.dashmate.R.mipmap.domestic_live_mic_on_r);
                        mMicImage.setImageDrawable(getResources().getDrawable(com.blackview.dashmate.R.mipmap.domestic_live_mic_on_w));
                        showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
                    }
                }

                @Override
                protected void handleError(Throwable e) {
                    dismissLoading();
                    micOn = true;
                    ijk_voice.setDrawableTop(ijk_voice, com.blackview.dashmate.R.mipmap.domestic_live_mic_on_r);
                    mMicImage.setImageDrawable(getResources().getDrawable(com.blackview.dashmate.R.mipmap.domestic_live_mic_on_w));
                    ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
                }
            });
        } else {
            ijk_voice.setDrawableTop(ijk_voice, com.blackview.dashmate.R.mipmap.domestic_live_mic_on_r);
            mMicImage.setImageDrawable(getResources().getDrawable(com.blackview.dashmate.R.mipmap.domestic_live_mic_on_w));
            //向设备更新数据
            hiClient.setCommParam("AUDIO", "1", new ApiCallback<String>() {
                @Override
                protected void handleResult(String result) {
                    dismissLoading();
                    //查询结果是否包含Success 并作响应判断
                    if (result.contains("Success")) {
                        ijk_record.setSelected(true);
                        AppConstants.Settings.gpsEnabled = true;
                        micOn = true;
                    } else {
                        micOn = false;
                        ijk_voice.setDrawableTop(ijk_voice, com.blackview.dashmate.R.mipmap.domestic_live_mic_off_r);
                        mMicImage.setImageDrawable(getResources().getDrawable(com.blackview.dashmate.R.mipmap.domestic_live_mic_off_w));
                        showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        ToastUtils.showShortText(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error));
                    }
                }

                @Override
                protected void handleError(Throwable e) {
                    dismissLoading();
                    micOn = false;
                    ijk_voice.setDrawableTop(ijk_voice, com.blackview.dashmate.R.mipmap.domestic_live_mic_off_r);
                    mMicImage.setImageDrawable(getResources().getDrawable(com.blackview.dashmate.R.mipmap.domestic_live_mic_off_w));
                    ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
                }
            });
        }
    }

    /**
     * 进入设置页面
     */
    @SuppressLint("CheckResult")
    public void openSettings() {
        if (!flagE) {
            isRecording = true;
            //判断应为哪个设备 不为空
            if (AppConstants.deviceName == null) {
            } else {
                showLoading(this.getResources().getString(com.blackview.dashmate.R.string.cam_album_loading));
                //判断当前型号是否在此范围内
                if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
                    //获取设备信息
                    CamApi camApi = ApiServiceCreator.create("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class);
                    // Positions in this concat are LDC = 1, MEDIAMODE = 2, OSD = 3,
                    // ENC_PAYLOAD_TYPE = 4. batchTwoCount is shared with bindViewModel's second
                    // chain and is reset here before the requests.
                    batchTwoCount = 0;
                    Observable.concat(camApi.getCamParam("NORM_REC", "LDC"),
                            camApi.getCamParam("NORM_REC", "MEDIAMODE"),
                            camApi.getCamParam("NORM_REC", "OSD"),
                            camApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE"))
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(result -> {
                                String string;
                                batchTwoCount++;
                                switch (batchTwoCount) {
                                    case 1:
                                        String varValue1 = DashCamUtils.getVarValue(result);
                                        if (varValue1 != null) {
                                            switch (varValue1) {
                                                case "ON":
                                                    AppConstants.Settings.audioEnabled = true;
                                                    break;
                                                case "OFF":
                                                    AppConstants.Settings.audioEnabled = false;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    // On devices whose id starts with the prefix checked here,
                                    // MEDIAMODE is matched against the English resolution list
                                    // without an early break, so the last matching index wins; on
                                    // others the first match in the other list wins.
                                    case 2:
                                        AppConstants.Settings.title = DashCamUtils.getVarValue(result);
                                        if (AppConstants.deviceId.startsWith("GS63S-ZX")) {
                                            if (AppConstants.deviceName.startsWith("GS63S") && DashCamUtils.getVarValue(result) != null) {
                                                List<String> strings = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(com.blackview.dashmate.R.array.hi_resolution_list_s_en));
                                                for (int i = 0; strings.size() > i; i++) {
                                                    if (strings.get(i).equals(DashCamUtils.getVarValue(result))) {
                                                        AppConstants.Settings.resolutionWidth = i;
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        //判断result是否为空
                                        if (DashCamUtils.getVarValue(result) != null) {
                                            List<String> strings = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(com.blackview.dashmate.R.array.hi_resolution_list_s_zx));
                                            for (int i = 0; strings.size() > i; i++) {
                                                if (strings.get(i).equals(DashCamUtils.getVarValue(result))) {
                                                    AppConstants.Settings.resolutionWidth = i;
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    case 3:
                                        String varValue2 = DashCamUtils.getVarValue(result);
                                        if (varValue2 != null) {
                                            switch (varValue2) {
                                                case "1":
                                                    AppConstants.Settings.loopEnabled = true;
                                                    break;
                                                case "0":
                                                    AppConstants.Settings.loopEnabled = false;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    case 4:
                                        string = DashCamUtils.getVarValue(result);
                                        if (string != null) {
                                            switch (string) {
                                                case "H265":
                                                    AppConstants.Settings.brightness = 1;
                                                    break;
                                                case "H264":
                                                    AppConstants.Settings.brightness = 0;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }, error -> {
                                //当捕获失败时，调用DashCamLog.logError输出错误日志
                                DashCamLog.logError("ltnq", error.toString());
                            });
                    // Writes resolutionWidth from the same list as the chain above, so whichever
                    // of the two MEDIAMODE replies arrives last decides the stored index.
                    hiClient.getCamParam("NORM_REC", "MEDIAMODE", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String result) {
                            if (DashCamUtils.getVarValue(result) != null) {
                                List<String> strings = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(com.blackview.dashmate.R.array.hi_resolution_list_s_zx));
                                for (int i = 0; strings.size() > i; i++) {
                                    if (strings.get(i).equals(DashCamUtils.getVarValue(result))) {
                                        AppConstants.Settings.resolutionWidth = i;
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        protected void handleError(Throwable e) {

                        }
                    });
                    if (AppConstants.deviceName.startsWith("V380") || AppConstants.deviceName.startsWith("KPT")) {
                        // The outer reply is not read; the decision rests on the inner
                        // getWorkState reply, which sends "stop" only when brecing is "true".
                        hiClient.getWorkState(new ApiCallback<String>() {
                            @Override
                            protected void handleResult(String result) {
                                //查询设备是否是录制状态
                                hiClient.getWorkState(new ApiCallback<String>() {
                                    @Override
                                    protected void handleResult(String result) {
                                        Map<String, String> keyValueMap = new TreeMap<>();
                                        UrlUtils.parseVarAssignments(result,keyValueMap);
                                        if (Objects.equals(keyValueMap.get("brecing"), "true")) {
                                            hiClient.sendWorkModeCmd("stop", new ApiCallback<String>() {
                                                @Override
                                                protected void handleResult(String result) {
                                                    dismissLoading();
                                                    needsRefresh = false;
                                                    startActivity(CameraSettingsActivity.class);
                                                    LiveHiActivity.this.finish();
                                                    LiveHiActivity.this.overridePendingTransition(com.blackview.dashmate.R.anim.slide_in_from_right, com.blackview.dashmate.R.anim.slide_out_from_left);
                                                }

                                                @Override
                                                protected void handleError(Throwable e) {
                                                    dismissLoading();
                                                    ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
                                                }
                                            });
                                        } else {
                                            dismissLoading();
                                            needsRefresh = false;
                                            startActivity(CameraSettingsActivity.class);
                                            LiveHiActivity.this.finish();
                                            LiveHiActivity.this.overridePendingTransition(com.blackview.dashmate.R.anim.slide_in_from_right, com.blackview.dashmate.R.anim.slide_out_from_left);
                                        }
                                    }

                                    @Override
                                    protected void handleError(Throwable e) {
                                        dismissLoading();
                                        ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
                                    }
                                });
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                dismissLoading();
                                ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
                            }
                        });
                    } else {
                        hiClient.sendWorkModeCmd("stop", new ApiCallback<String>() {
                            @Override
                            protected void handleResult(String result) {
                                dismissLoading();
                                needsRefresh = false;
                                startActivity(CameraSettingsActivity.class);
                                LiveHiActivity.this.finish();
                                LiveHiActivity.this.overridePendingTransition(com.blackview.dashmate.R.anim.slide_in_from_right, com.blackview.dashmate.R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                dismissLoading();
                                ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
                            }
                        });
                    }
                } else {
                    //停止录制后获取当前设置
                    hiClient.sendWorkModeCmd("stop", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String result) {

                            hiClient.getCameraValues(new ApiCallback<HiGetSettingBean>() {
                                @Override
                                protected void handleResult(HiGetSettingBean result) {
                                    dismissLoading();
                                    // The map is emptied before the new values arrive, so a null
                                    // bean leaves hiCurrentValues empty when the settings screen
                                    // opens.
                                    DashCamApplication.hiCurrentValues.clear();
                                    if (result != null) {
                                        //获取当前值
                                        DashCamApplication.hiCurrentValues = result.getCurrentValues();
                                    }
                                    needsRefresh = false;
                                    //进入设置页面
                                    startActivity(CameraSettingsActivity.class);
                                    //不保留当前页面
                                    LiveHiActivity.this.finish();
                                    LiveHiActivity.this.overridePendingTransition(com.blackview.dashmate.R.anim.slide_in_from_right, com.blackview.dashmate.R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    dismissLoading();
                                    ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
                                }
                            });
                        }

                        @Override
                        protected void handleError(Throwable e) {
                            dismissLoading();
                            ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
                        }
                    });
                }
            }
        } else {
            ToastUtils.showShortText(getResources().getString(com.blackview.dashmate.R.string.hi_dash_error_capture));
        }
    }

    /**
     * Works only while downloadEnabled is true, which the SD-status and work-mode replies set;
     * without a usable card the tap does nothing.
     */
    private void takeSnapshot() {
        if (AppConstants.downloadEnabled) {
            //判断是否可以截屏
            if (captureReady) {
                // Closed here so a second tap during the request reaches the else branch. It is
                // opened again on success or a request error, or one second after a non-Success
                // reply.
                captureReady = false;
                showLoading(getResources().getString(com.blackview.dashmate.R.string.mStar_dash_setting_capture));
                hiClient.sendWorkModeCmd("trigger", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        //截屏成功提示
                        if (result.contains("Success")) {
                            showTip(getResources().getString(com.blackview.dashmate.R.string.dash_hi_setting_capture), TipDialog.TYPE.SUCCESS);
                            captureReady = true;
                        } else {
                            showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                            // interval(1 s).take(1) emits once after one second and then
                            // completes; the emitted countdownSeconds value is unused, and only
                            // onComplete matters, where the loading dialog is dismissed and
                            // captures are allowed again.
                            Observable.interval(1, TimeUnit.SECONDS)
                                    .take(1)
                                    .map(seconds -> countdownSeconds - seconds)
                                    .compose(RxSchedulers
                                            .applySchedulers()).subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Long aLong) {
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    dismissLoading();
                                    captureReady = true;
                                }
                            });

                        }
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        DashCamLog.logDebug("ltnq throwable", String.valueOf(throwable));
                        dismissLoading();
                        captureReady = true;
                        if (throwable instanceof SocketTimeoutException) {
                            ToastUtils.showShortResource(com.blackview.dashmate.R.string.dash_hi_setting_response);
                        } else {
                            ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
                        }
                    }
                });
            } else {
                // A tap that finds captureReady false shows the too-fast warning and opens the
                // gate again; for example tap one sends "trigger", tap two during that request
                // warns, and tap three can send another trigger.
                captureReady = true;
                showTip(getResources().getString(com.blackview.dashmate.R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
            }
        }
    }

    /**
     * Switches the device to PLAYBACK work mode, sets APP_SET_PAGE to 1, then opens the photo
     * activity and finishes this one; the loading dialog it closes is the one the caller showed.
     */
    private void openPhotosPage() {
        hiClient.setWorkMode("PLAYBACK", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                hiClient.setCommParam("APP_SET_PAGE", "1", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        dismissLoading();
                        startActivity(HiCameraPhotosActivity.class);
                        LiveHiActivity.this.finish();
                        LiveHiActivity.this.overridePendingTransition(com.blackview.dashmate.R.anim.slide_in_from_right, com.blackview.dashmate.R.anim.slide_out_from_left);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
                        dismissLoading();
                    }
                });
            }

            @Override
            protected void handleError(Throwable e) {
                dismissLoading();
                ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
            }
        });
    }

    /**
     * 加载当前分辨率列表
     */
    private void loadResolution() {
        hiClient.getCamParam("NORM_REC", "MEDIAMODE", new ApiCallback<String>() {

            @Override
            protected void handleResult(String result) {
                Log.d("ltnq 获取当前分辨率", String.valueOf(DashCamUtils.getVarValue(result)));
                currentResolution = DashCamUtils.getVarValue(result);
                //获取摄像头支持的分辨率
                hiClient.getCamParamCapability("NORM_REC", "MEDIAMODE", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {

                        Map<String, String> keyValueMap = new TreeMap<>();
                        UrlUtils.parseVarAssignments(result,keyValueMap);

                        Log.d("ltnq 获取ALL分辨率", keyValueMap.get("capability"));

                        // A capability of exactly "1080P30" means a single mode:
                        // AppConstants.playing is set so showResolutionPicker shows only that
                        // entry, and resolutionList is left as it was.
                        if (Objects.equals(keyValueMap.get("capability"), "1080P30")) {
                            AppConstants.playing = true;
                            //设置分辨率文本
                            mResolutionText.setText(keyValueMap.get("capability"));
                            tvRes.setText(keyValueMap.get("capability"));
                        } else {
                            resolutionList = null;
                            // A reply without a capability key makes requireNonNull throw here.
                            // Otherwise the list is split on commas; for example
                            // "2160P30,1440P30,1080P30" with current "1440P30" gives
                            // resolutionIndex 1 and label 1440P30. No match keeps the previous
                            // index.
                            resolutionList = Objects.requireNonNull(keyValueMap.get("capability")).split(",");
                            //判断资源当前值属于数组哪个下标
                            for (int i = 0; i < resolutionList.length; i++) {
                                if (resolutionList[i].equals(currentResolution)) {
                                    resolutionIndex = i;
                                    if (AppConstants.deviceName.startsWith("KPT")) {
                                        if (resolutionList[i].equals("2160P30")) {
                                            mResolutionText.setText("4K UHD");
                                            tvRes.setText("4K UHD");
                                        } else {
                                            mResolutionText.setText(resolutionList[i]);
                                            tvRes.setText(resolutionList[i]);
                                        }
                                    } else {
                                        mResolutionText.setText(resolutionList[i]);
                                        tvRes.setText(resolutionList[i]);
                                    }
                                }
                            }

                            // Only the first entry is renamed, which assumes 2160P30 comes first;
                            // showResolutionPicker maps a "4K UHD" choice back to "2160P30" before
                            // sending it.
                            if (AppConstants.deviceName.startsWith("KPT")) {
                                //KPT 设备首项显示为 4K UHD
                                resolutionList[0] = "4K UHD";
                            }
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {

                    }
                });
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    /**
     * 显示分辨率选择列表
     */
    private void showResolutionPicker() {
        if (!isRecording) {
            if (!AppConstants.playing) {
                tvRes.animateLevel(getApplicationContext(), tvRes, true);
                //在分辨率按钮点击时以list方式弹出
                new PopupFactory.ListPopupBuilder(this).setStateListener(new PopupStateListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        tvRes.animateLevel(getApplicationContext(), tvRes, false);
                    }
                }).setMaxWidth(600).setMaxHeight(580)
                        .asList(null, resolutionList, null
                                , resolutionIndex, (position, text) -> {//点击事件回调
                                    // Choosing the entry that is already selected sends nothing,
                                    // so no loading dialog or device request is started.
                                    if (resolutionIndex == position) {//选中了相同的
                                        return;
                                    }
                                    showLoading(getResources().getString(com.blackview.dashmate.R.string.cam_album_settings));
                                    //切换分辨率
                                    if (resolutionList[position].equals("4K UHD")) {
                                        changeResolution(position,"2160P30");
                                    } else {
                                        changeResolution(position,resolutionList[position]);
                                    }
                                }).show();
            }
            else {
                tvRes.animateLevel(getApplicationContext(), tvRes, true);
                new PopupFactory.ListPopupBuilder(this).setStateListener(new PopupStateListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        tvRes.animateLevel(getApplicationContext(), tvRes, false);
                    }
                }).setMaxWidth(600).setMaxHeight(580)
                        .asList(null, new String[]{"1080P30"}, null
                                , 0, (position, text) -> {//点击事件回调

                                }).show();
            }
        } else {
            showTip(getResources().getString(com.blackview.dashmate.R.string.please_stop_recording), TipDialog.TYPE.WARNING);
        }
    }

    /**
     * 横竖屏切换
     */
    private void toggleFullscreen() {
        if (isRecording) {
            //如果TimerDisposable不是空的,并且当前没有销毁，则销毁当前数据
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            hiClient.getRecordTimeCounter(new ApiCallback<String>() {
                @Override
                protected void handleResult(String result) {
                    Map<String, String> keyValueMap = new TreeMap<>();
                    UrlUtils.parseVarAssignments(result,keyValueMap);
                    // A reply without the recordTimeCouter key makes requireNonNull throw, and
                    // then neither the chronometers nor the countdown are restarted by this
                    // callback.
                    recordedSeconds = Integer.parseInt(Objects.requireNonNull(keyValueMap.get("recordTimeCouter")));
                    setRecordTimeBase(recordedSeconds);
                    //解析结果后开始倒计时
                    startCountdown(splitTimeSeconds - recordedSeconds);
                }

                @Override
                protected void handleError(Throwable e) {

                }
            });
        }
        //设置是竖屏还是横屏
        if (portrait) {
            // portrait is still true during these calls, so setControlsVisibility and
            // setHeaderVisibility also change linear_rec; the flag is flipped only at the end of
            // the branch.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            //功能隐藏
            setControlsVisibility(View.GONE);
            //头部显示
            setHeaderVisibility(View.VISIBLE);
            //设置录制UI的初始化
            resetRecordingUi();
            // resetRecordingUi above hid linear_rec and stopped both chronometers. For a
            // recording, the chronometer is restarted from recordedSeconds, which still holds the
            // previous fetch until the getRecordTimeCounter callback above sets it again.
            if (isRecording) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, com.blackview.dashmate.R.mipmap.domestic_live_stop_video);
                setRecordTimeBase(recordedSeconds);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, com.blackview.dashmate.R.mipmap.domestic_live_start_video);
            }
            portrait = !portrait;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Only a stored height of 0 skips the restore; MATCH_PARENT and WRAP_CONTENT are
            // non-zero constants and are written back as well.
            if (frameOriginalHeight != 0) {
                frameLayout.getLayoutParams().height = frameOriginalHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setControlsVisibility(View.VISIBLE);
            setHeaderVisibility(View.GONE);
            // portrait is still false here, so when not recording showRecordingUi leaves
            // linear_rec hidden; it becomes visible only while recording.
            showRecordingUi();
            if (isRecording) {
                ijk_record.setDrawableTop(ijk_record, com.blackview.dashmate.R.mipmap.domestic_live_stop_video);
                setRecordTimeBase(recordedSeconds);
            } else {
                ijk_record.setDrawableTop(ijk_record, com.blackview.dashmate.R.mipmap.domestic_live_start_video);
            }
            portrait = true;
        }
    }

    /**
     * 切换设备分辨率
     */
    private void changeResolution(int position,String resolution) {
        hiClient.setCamParam("NORM_REC", "MEDIAMODE", resolution, new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("Success")) {
                    //切换分辨率显示值
                    mResolutionText.setText(resolutionList[position]);
                    tvRes.setText(resolutionList[position]);
                    //获取当前值
                    resolutionIndex = position;
                    showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_toast), TipDialog.TYPE.SUCCESS);
                } else {
                    showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                showTip(getResources().getString(com.blackview.dashmate.R.string.dash_setting_error), TipDialog.TYPE.ERROR);

            }
        });
    }

    /**
     * 查询当前录制时间
     */
    private void loadRecordTime() {
        //加载分辨率
        loadResolution();
        //查询设备录制时间
        hiClient.getRecordTimeCounter(new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                Log.d("ltnq 时间", result);
                Map<String, String> keyValueMap = new TreeMap<>();
                UrlUtils.parseVarAssignments(result,keyValueMap);
                // A reply without the recordTimeCouter key makes requireNonNull throw, so neither
                // the chronometers nor the countdown are set.
                int recTotalTime = Integer.parseInt(Objects.requireNonNull(keyValueMap.get("recordTimeCouter")));
                Log.d("ltnq looptime", String.valueOf(recTotalTime));
                setRecordTimeBase(recTotalTime);
                // The saved split length is text defaulting to "0"; for example a saved "300" and
                // a counter of 120 give 180 seconds left in the segment.
                int have = Integer.parseInt(settingsStore.getString("REC_SPLIT_TIME", "0")) - recTotalTime;
                //解析结果后开始倒计时
                startCountdown(have);
                Log.d("ltnq have", String.valueOf(have));
            }

            @Override
            protected void handleError(Throwable e) {
                Log.e("ltnq 时间", e.toString());
            }
        });
    }

    /**
     * 查询设备画中画当前状态
     */
    private void refreshBlackViewState() {
        showLoading(getResources().getString(com.blackview.dashmate.R.string.dash_hi_setting_device));
        hiClient.getCamParam("NORM_REC", "BLACK_VIEW", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {

                Map<String, String> keyValueMap = new TreeMap<>();
                UrlUtils.parseVarAssignments(result,keyValueMap);

                if (Objects.equals(keyValueMap.get("value"), "OFF")) {
                    AppConstants.playing = false;
                    proxyEnabled = true;
                    mPicInPic.setEnabled(false);
                    mTvLiveText.setTextColor(getResources().getColor(com.blackview.dashmate.R.color.mask_color));
                } else {
                    mPicInPic.setEnabled(true);
                    mTvLiveText.setTextColor(getResources().getColor(com.blackview.dashmate.R.color.black));
                    proxyEnabled = false;
                }
                com.kongzue.dialog.v3.WaitDialog.dismiss();
            }

            @Override
            protected void handleError(Throwable e) {
                com.kongzue.dialog.v3.WaitDialog.dismiss();
            }
        });
    }

    /**
     * Reuses the existing player; it is used from onStart, whereas onResume and error recovery
     * build a fresh player with startVideoPlayback.
     */
    private void restartPlayback() {
        //重新设置播放地址并播放
        if (browseUrl != null) {
            video_view.setUrl(browseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    // 播放器 progressbar 控制
    protected void showProgress() {
        // Both progress helpers check the current visibility first, so repeated calls from
        // playback events leave the view unchanged.
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Both loading helpers act on the one WaitDialog, so any dismiss closes whatever loading text
     * is currently shown, including one opened by a different request.
     */
    private void showLoading(String message) {
        com.kongzue.dialog.v3.WaitDialog.show(this, message);
    }

    private void dismissLoading() {
        com.kongzue.dialog.v3.WaitDialog.dismiss();
    }

    private void showTip(String message, TipDialog.TYPE type) {
        TipDialog.show(this, message, type);
    }

    /**
     * 头部可见性切换
     */
    private void setHeaderVisibility(int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
        if (portrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * 功能可见性切换
     */
    private void setControlsVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        if (portrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * 设置上下控件消失与出现的动画效果
     */
    private void toggleControls() {
        if (portrait) {
            if (controlsVisible) {
                SlideAnimator.getInstance().slideOutDown(mLive, 300);
                controlsVisible = !controlsVisible;
            } else {
                SlideAnimator.getInstance().slideInUp(mLive, 300);
                controlsVisible = true;
            }
        } else {
            if (controlsVisible) {
                SlideAnimator.getInstance().slideOutRight(mMic_pic, 300);
                SlideAnimator.getInstance().slideOutUp(mLinearHead, 300);
                SlideAnimator.getInstance().slideOutDown(mLinearBottom, 300);
                controlsVisible = !controlsVisible;
            } else {
                SlideAnimator.getInstance().slideInFromRight(mMic_pic, 300);
                SlideAnimator.getInstance().slideInDown(mLinearHead, 300);
                SlideAnimator.getInstance().slideInUp(mLinearBottom, 300);
                controlsVisible = true;
            }
        }
    }

    /**
     * Always sets the stop icons on both record buttons; the bar is shown whenever recording, or
     * when idle in portrait, and the button text changes to stop only while autoConnect is set.
     */
    private void showRecordingUi() {
        if (isRecording) {
            if (AppConstants.autoConnect) {
                ijk_record.setText("停止");
            }
            linear_rec.setVisibility(View.VISIBLE);
        } else {
            if (portrait) {
                linear_rec.setVisibility(View.VISIBLE);
            }
        }
        ijk_record.setDrawableTop(ijk_record, com.blackview.dashmate.R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, com.blackview.dashmate.R.mipmap.domestic_live_stop_video);
    }

    /**
     * Hides the recording bar, restores the start icons and text, zeroes and stops both
     * chronometers, and disposes the current countdown so its onComplete cannot start the next
     * segment.
     */
    private void resetRecordingUi() {
        linear_rec.setVisibility(View.GONE);
        ijk_record.setDrawableTop(ijk_record, com.blackview.dashmate.R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, com.blackview.dashmate.R.mipmap.domestic_live_start_video);
        ijk_record.setText("录制");
        stopTimers();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * 启动 wifi 监听和 message 服务
     */
    private void startBackgroundServices() {
        Intent wifiIntent = new Intent(this, WiFiMonitorService.class);
        wifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(wifiIntent);

        Intent msgIntent = new Intent(this, MessageService.class);
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(msgIntent);
    }

    /**
     * 加载设备设置并更新ViewModel
     */
    @SuppressLint("CheckResult")
    public void bindViewModel(HiViewModel viewModel) {
        CamApi camApi = ApiServiceCreator.create("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class);
        loadBatchCount = 0;
        batchTwoCount = 0;
        batchThreeCount = 0;
        Observable<String> cmd0 = camApi.getWifiInfo();
        Observable<String> cmd1 = camApi.getCamParam("NORM_REC", "MEDIAMODE");
        Observable<String> cmd2 = camApi.getCommParam("SCREEN_DORMANT");
        Observable<String> cmd3 = camApi.getCommParam("GSR_SENSITIVITY");
        Observable<String> cmd4 = camApi.getCamParam("NORM_REC", "LDC");
        Observable<String> cmd5 = camApi.getCamParam("NORM_REC", "OSD");
        Observable<String> cmd6 = camApi.getCommParam("AUDIO");
        Observable<String> cmd7 = camApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> cmd8 = camApi.getCommParam("BOOTSOUND");
        Observable<String> cmd9 = camApi.getCommParam("GSR_PARKING");
        Observable<String> cmd10 = camApi.getCommParam("LAPSE_INTERVAL");

        Observable.concat(cmd0, cmd1, cmd2, cmd3)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    // Responses are told apart only by this running count. That works because
                    // concat subscribes to cmd0..cmd3 one after another and emits their responses
                    // in that order: first Wi-Fi info, then MEDIAMODE, SCREEN_DORMANT and
                    // GSR_SENSITIVITY. If one request fails, concat stops and the later requests
                    // in this chain are never sent. The count is reset at the start of each run,
                    // so the case numbers match request positions.
                    loadBatchCount++;
                    switch (loadBatchCount) {
                        case 1:
                            // WiFi信息
                            Map<String, String> keyValueMap = new TreeMap<>();
                            UrlUtils.parseVarAssignments(result,keyValueMap);
                            if (result != null) {
                                VideoMainPresenter.wifiInfo.setWifissid(keyValueMap.get("wifissid"));
                                VideoMainPresenter.wifiInfo.setWifiPassword(keyValueMap.get("wifikey"));
                                VideoMainPresenter.wifiInfo.setWifichannel(keyValueMap.get("wifichannel"));
                            }
                            break;
                        // There is no break after this case, so the MEDIAMODE reply also runs the
                        // duration-list match in case 3 and can set resolutionHeight when its text
                        // appears in that list.
                        case 2:
                            if (DashCamUtils.getVarValue(result) != null) {
                                List<String> strings = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(com.blackview.dashmate.R.array.hi_resolution_list_s_zx));
                                for (int i = 0; strings.size() > i; i++) {
                                    if (strings.get(i).equals(DashCamUtils.getVarValue(result))) {
                                        AppConstants.Settings.resolutionWidth = i;
                                        break;
                                    }
                                }
                            }
                            // 继续执行下面的时长匹配
                        case 3:
                            if (DashCamUtils.getVarValue(result) != null) {
                                List<String> strings = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(com.blackview.dashmate.R.array.hi_duration_list_en));
                                for (int i = 0; strings.size() > i; i++) {
                                    if (strings.get(i).equals(DashCamUtils.getVarValue(result))) {
                                        AppConstants.Settings.resolutionHeight = i;
                                        break;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                        // Although it follows default, this case is still chosen when the count is
                        // 4, because a switch matches case labels regardless of their order.
                        case 4:
                            if (DashCamUtils.getVarValue(result) != null) {
                                List<String> strings = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(com.blackview.dashmate.R.array.hi_sensitivity_list_en));
                                for (int i = 0; strings.size() > i; i++) {
                                    if (strings.get(i).equals(DashCamUtils.getVarValue(result))) {
                                        // No break, so if the same text appears twice in the
                                        // sensitivity list the last matching index is kept.
                                        AppConstants.Settings.frameRate = i;
                                    }
                                }
                            }
                            break;
                    }
                }, error -> DashCamLog.logError("ltnq", error.toString()));

        // Reads LDC into audioEnabled, OSD into loopEnabled and AUDIO into both the ViewModel mic
        // value and gpsEnabled; batchTwoCount is shared with openSettings and reset by both before
        // sending.
        Observable.concat(cmd4, cmd5, cmd6)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    batchTwoCount++;
                    switch (batchTwoCount) {
                        case 1:
                            String varValue1 = DashCamUtils.getVarValue(result);
                            if (varValue1 != null) {
                                switch (varValue1) {
                                    case "ON":
                                        AppConstants.Settings.audioEnabled = true;
                                        break;
                                    case "OFF":
                                        AppConstants.Settings.audioEnabled = false;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case 2:
                            String varValue2 = DashCamUtils.getVarValue(result);
                            if (varValue2 != null) {
                                switch (varValue2) {
                                    case "1":
                                        AppConstants.Settings.loopEnabled = true;
                                        break;
                                    case "0":
                                        AppConstants.Settings.loopEnabled = false;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case 3:
                            String varValue3 = DashCamUtils.getVarValue(result);
                            if (varValue3 != null) {
                                // "1" posts true to the observer in initView; any other non-null
                                // value posts false.
                                viewModel.getCurrent().setValue(DashCamUtils.getVarValue(result).equals("1") ? true : false);
                                switch (varValue3) {
                                    case "1":
                                        AppConstants.Settings.gpsEnabled = true;
                                        break;
                                    case "0":
                                        AppConstants.Settings.gpsEnabled = false;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }, error -> DashCamLog.logError("ltnq", error.toString()));

        // Reads ENC_PAYLOAD_TYPE into brightness (H265 gives 1, H264 gives 0), BOOTSOUND into
        // motionEnabled, GSR_PARKING into volume and LAPSE_INTERVAL into contrast.
        Observable.concat(cmd7, cmd8, cmd9, cmd10)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    batchThreeCount++;
                    switch (batchThreeCount) {
                        case 1:
                            // 编码格式
                            String varValue1 = DashCamUtils.getVarValue(result);
                            if (varValue1 != null) {
                                switch (varValue1) {
                                    case "H265":
                                        AppConstants.Settings.brightness = 1;
                                        break;
                                    case "H264":
                                        AppConstants.Settings.brightness = 0;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case 2:
                            // 启动声音
                            String varValue2 = DashCamUtils.getVarValue(result);
                            if (varValue2 != null) {
                                switch (varValue2) {
                                    case "1":
                                        AppConstants.Settings.motionEnabled = true;
                                        break;
                                    case "0":
                                        AppConstants.Settings.motionEnabled = false;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case 3:
                            // 停车模式
                            String varValue3 = DashCamUtils.getVarValue(result);
                            if (varValue3 != null) {
                                List<String> strings = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(com.blackview.dashmate.R.array.hi_sensitivity_list_en));
                                for (int i = 0; strings.size() > i; i++) {
                                    if (strings.get(i).equals(DashCamUtils.getVarValue(result))) {
                                        AppConstants.Settings.volume = i;
                                    }
                                }
                            }
                            break;
                        case 4:
                            //延时拍摄
                            String varValue4 = DashCamUtils.getVarValue(result);
                            if (varValue4 != null) {
                                List<String> strings = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(com.blackview.dashmate.R.array.hi_reduction_list_s));
                                for (int i = 0; strings.size() > i; i++) {
                                    if (strings.get(i).equals(DashCamUtils.getVarValue(result))) {
                                        AppConstants.Settings.contrast = i;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }, error -> DashCamLog.logError("ltnq", error.toString()));
        //获取分段时间
        hiClient.getCommParam("REC_SPLIT_TIME", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                if (DashCamUtils.getVarValue(result) != null) {
                    List<String> strings = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(com.blackview.dashmate.R.array.hi_duration_list_en));
                    for (int i = 0; strings.size() > i; i++) {
                        if (strings.get(i).equals(DashCamUtils.getVarValue(result))) {
                            AppConstants.Settings.contrast = i;
                        }
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtils.showLongResource(com.blackview.dashmate.R.string.dash_setting_error);
            }
        });
        //获取设备设置列表
        hiClient.getCameraCapability(new ApiCallback<HiSettingListBean>() {
            @Override
            protected void handleResult(HiSettingListBean result) {
                if (result != null) {
                    //获取当前值
                    DashCamApplication.hiSettingTopics = result.getMainTopic();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                DashCamLog.logError("ltnq", String.valueOf(e));
            }
        });
        //获取当前配置
        hiClient.getCameraValues(new ApiCallback<HiGetSettingBean>() {
            @Override
            protected void handleResult(HiGetSettingBean result) {
                if (result != null) {
                    //获取当前值
                    DashCamApplication.hiCurrentValues = result.getCurrentValues();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                DashCamLog.logError("ltnq", String.valueOf(e));
            }
        });
    }

    /**
     * 解绑服务端应用
     */
    private void unregisterAndExit() {
        hiClient.connectClient("unregister",
                AppConstants.firmwareVersion, new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        RxBus.getDefault().post(10008, 6);
                        stopMonitorAndFinish();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        stopMonitorAndFinish();
                    }
                });
    }

    /**
     * 停止wifi监听服务，并关闭当前界面
     */
    private void stopMonitorAndFinish() {
        stopWiFiMonitor();
        finish();
    }

    /**
     * 停止Wi-Fi监听服务
     */
    private void stopWiFiMonitor() {
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(com.blackview.dashmate.R.color.domestic_main_red).init();
    }

    /**
     * 设置当前录制时间
     */
    private void setRecordTimeBase(int seconds) {
        mTimer.setBase(SystemClock.elapsedRealtime() + (-1000 * seconds));
        mTimer.start();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + (-1000 * seconds));
        mLiveVideoTimeH.start();
    }

    /**
     * 停止录制定时器
     */
    private void stopTimers() {
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    /**
     * 开始当前分段的倒计时
     */
    private void startCountdown(int have) {
        Observable.interval(1, TimeUnit.SECONDS)
                .take(have)
                .map(seconds -> have - seconds)
                .compose(RxSchedulers
                        .applySchedulers()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Saved so resetRecordingUi, toggleFullscreen and onDestroy can cancel this
                // countdown.
                timerDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {
                //当出现异常时停止Timer 录制时间显示空闲状态
                stopTimers();
            }

            @Override
            public void onComplete() {
                //分段结束后录制时间清零并开始下一分段的倒计时
                setRecordTimeBase(0);
                if (splitTimeSeconds > 0) {
                    startCountdown(splitTimeSeconds);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!portrait) {
                toggleFullscreen();
            } else {
                unregisterAndExit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Assigned in initData; rxBusEvent posts every recognized socket event to it.
     */
    private Handler handler;

    /**
     * Applies socket-event codes to the activity: 1 opens DialogActivity, 3 marks recording and
     * reloads the record time, 4 resets recording, 5 and 6 show or hide the emergency loading
     * text, 7 re-reads the picture-in-picture parameter, and 9 follows the motion state.
     */
    public static class MessageHandler extends Handler {
        Activity activity;
        WeakReference<LiveHiActivity> activityRef;

        MessageHandler(LiveHiActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                //1系统重启
                case 1:
                    Intent intent = new Intent(activity, DialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityRef.get().startActivity(intent);
                    break;
                //3录像开始
                case 3:
                    activityRef.get().isRecording = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().loadRecordTime();
                    break;
                //4录像停止
                case 4:
                    activityRef.get().isRecording = false;
                    activityRef.get().resetRecordingUi();
                    break;
                //5紧急录制开始
                case 5:
                    // The emergency loading text appears only with a usable SD card, while code 6
                    // always dismisses the shared loading dialog.
                    if (AppConstants.downloadEnabled) {
                        activityRef.get().showLoading(activityRef.get().getResources().getString(com.blackview.dashmate.R.string.dash_hi_emergency));
                    }
                    break;
                //6紧急录制停止
                case 6:
                    activityRef.get().dismissLoading();
                    break;
                //7AHD插拔事件
                case 7:
                    //插拔后刷新画中画状态
                    if (AppConstants.downloadEnabled) {
                        activityRef.get().refreshBlackViewState();
                        ToastUtils.showShortResource(com.blackview.dashmate.R.string.dash_hi_setting_device);
                    }
                    break;
                //9移动侦测事件
                case 9:
                    // obj holds the socket message's arg1; only the string "1" shows the recording
                    // UI, and any other value resets it.
                    if (message.obj.equals("1")) {
                        activityRef.get().showRecordingUi();
                    } else {
                        activityRef.get().resetRecordingUi();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @RxSubscribe(code = 9002)
    public void rxBusEvent(String message) {
        //日志打印当前值 tag与值
        DashCamLog.logDebug("kaka Socket", message);
        //GSON 解析消息
        Gson gson = new Gson();
        HiSocketMessage messageBean = gson.fromJson(message, HiSocketMessage.class);
        //日志打印当前eventid
        DashCamLog.logDebug("kaka Socket eventid", messageBean.getEventid());
        //根据eventid不同进行判断
        switch (messageBean.getEventid()) {
            //1系统重启
            case "STATEMNG_SYSTEM_REBOOT":
                handler.sendEmptyMessage(1);
                break;
            //3录像开始
            case "STATEMNG_START":
                handler.sendEmptyMessage(3);
                break;
            //4录像停止
            case "STATEMNG_STOP":
                handler.sendEmptyMessage(4);
                break;
            //5紧急开始
            case "STATEMNG_EMR_BEGIN":
                handler.sendEmptyMessage(5);
                break;
            //6紧急停止
            case "STATEMNG_EMR_END":
                handler.sendEmptyMessage(6);
                break;
            //7AHD插拔
            case "AHDMNG_PLUG_CHANGE":
                handler.sendEmptyMessage(7);
                break;
            //9运动检测状态
            case "MD_MOTIONSTATE_CHANGE":
                Message message1 = new Message();
                message1.what = 9;
                message1.obj = messageBean.getArg1();
                handler.sendMessage(message1);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout from which the @BindView fields above are resolved.
        return com.blackview.dashmate.R.layout.activity_live;
    }
}
