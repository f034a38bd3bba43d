/*
 * Shows the camera's live video stream and drives its recording, photo, microphone, resolution and
 * related settings through DashCamApi commands identified by numeric codes. At start it builds an
 * IjkVideoView player on the URL passed in the intent and fires a batch of asynchronous queries.
 * Their replies enable controls, store each setting in preferences keyed by command code, and seed
 * the shared flags isRecording and micOn and the loop and elapsed second counts. Taps go through
 * onViewClicked to toggle methods that mostly update the UI first and then send the matching
 * command, while XML events posted on RxBus are turned into MessageHandler messages. Two
 * Chronometers show elapsed recording time, and an RxJava interval counts down each loop segment
 * and restarts them at its end. toggleFullScreen swaps the portrait and landscape control sets,
 * and the AppConstants flags downloadEnabled and autoConnect gate most actions.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.app.Activity;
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
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.api.xml.XmlParser;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.util.DateTimeUtils;
import cn.com.jalnenor.ui.xpopup.PopupFactory;
import cn.com.jalnenor.ui.xpopup.listener.PopupStateListener;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.SlideAnimator;
import cn.com.privemex.util.ToastUtils;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the player's state listener so onPlayStateChanged can rebuild the player after a
 * failure and clear the progress image once playback runs.
 */
public class LiveNovaActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {

    @BindView(R.id.ijk_back)
    LinearLayout mLiveBack;
    @BindView(R.id.live_horizontal_screen)
    LinearLayout mHorizontal;
    @BindView(R.id.live_vertical_screen)
    LinearLayout mVertical;
    @BindView(R.id.ijk_row_head)
    LinearLayout mLinearHead;
    @BindView(R.id.ijk_bottom_tabs)
    LinearLayout mLinearBottom;
    @BindView(R.id.iv_mic_pic)
    ImageView mMicImage;
    @BindView(R.id.ijk_mic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.progress)
    ImageView mProgress;
    @BindView(R.id.ijk_video_view)
    IjkVideoView video_view;
    @BindView(R.id.tv_current_resolution)
    TextView mResolutionText;
    @BindView(R.id.ijk_layout_chronometer)
    Chronometer mTimer;
    @BindView(R.id.tv_live_record_time_h)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.tv_live_model)
    TextImageView mTvModel;
    @BindView(R.id.tv_live_pic_in_pic)
    TextImageView mTvLiveText;
    @BindView(R.id.tv_live_resolution_v)
    TextImageView tvRes;
    @BindView(R.id.tv_live_resolution_h)
    TextImageView mLiveResolution;
    @BindView(R.id.tv_live_voice)
    TextImageView ijk_voice;
    @BindView(R.id.tv_live_record_v)
    TextImageView ijk_record;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.live_snapshot)
    LinearLayout liveSnapshot;
    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;
    @BindView(R.id.linear_rec)
    LinearLayout linear_rec;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.function)
    ConstraintLayout mFunction;
    @BindView(R.id.function1)
    LinearLayout mLive;
    @BindView(R.id.cv_live_switch)
    CardView mSwitch;
    @BindView(R.id.cv_live_record)
    CardView mRecord;
    @BindView(R.id.cv_live_resolution)
    CardView mResolution;
    @BindView(R.id.cv_live_pic_in_pic)
    CardView mPicInPic;
    @BindView(R.id.cv_live_mic_v)
    CardView mVoice;
    @BindView(R.id.cv_live_galley)
    CardView mGalley;
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(R.id.tv_live_record_h)
    TextImageView mLiveRecordH;
    @BindView(R.id.settings)
    RelativeLayout mSettings;
    @BindView(R.id.gif)
    GifImageView gifImageView;
    /**
     * True while the portrait layout is shown. toggleFullScreen flips it only after rearranging
     * views, so the helpers it calls still see the previous orientation.
     */
    private boolean isPortrait = true;
    /**
     * Height of the video frame in portrait, read once in initView and restored when leaving
     * landscape. A value of 0 makes that restore skip the resize.
     */
    private int portraitHeight = 0;
    private DashCamApi camClient = new DashCamApi();
    /**
     * Stream URL taken from the intent extra. reloadVideo does nothing while it is null.
     */
    private String fileBrowseUrl;
    /**
     * Rows of the resolution popups, built from the camera's resolution list as size, " P" and
     * frame rate. Size 1080 with frame rate 30 gives "1080 P30". It stays null until that reply
     * arrives.
     */
    private String[] resolutionItems;
    /**
     * Index of the current resolution. It is the popup's preselected row and also the index into
     * cam_settings_resolution_z for the label text.
     */
    private int resolutionIndex = 0;
    /**
     * Preselected row of the post-record popup, reloaded from the "3028" preference each time the
     * popup opens.
     */
    private int postRecordIndex = 0;
    private PrefsStore prefs;
    private boolean firstPlay = true;
    /**
     * Starts true and is corrected by the 2001 entry of the 3014 reply. Gallery, settings, mode
     * switch and resolution changes all refuse while it is true.
     */
    private boolean isRecording = true;
    /**
     * Set when a start-recording command succeeds and cleared when a stop succeeds. With
     * autoConnect, it decides whether the animated GIF is loaded once playback begins.
     */
    private boolean pendingRecordStart = false;
    /**
     * One flag serves both orientations. toggleControls flips it after each slide in or out.
     */
    private boolean controlsVisible = true;
    /**
     * Only ever set to true, when the supported-command list contains 3028. It enables the
     * post-record popup and changes how both resolution entry points behave.
     */
    private boolean picInPicSupported = false;
    /**
     * Only ever set to true, when the supported-command list contains 2002.
     */
    private boolean resolutionSupported = false;
    /**
     * Mirrors the microphone state read from the 2007 entry and is flipped by toggleMic.
     */
    private boolean micOn = true;
    /**
     * Created in initView and used for the delayed countdown start and for bus-driven messages.
     * onDestroy clears it.
     */
    private Handler uiHandler;
    private boolean isReady = true;
    /**
     * Loop segment length in seconds: the cam_loop_time_z entry picked by the 2003 value, times
     * 10. If the picked entry is "6" the result is 60. A value of 0 means no countdown is started.
     */
    private int loopSeconds = 0;
    /**
     * Seconds already recorded in the current segment, as reported by command 2016. Used to start
     * the chronometers mid-count and to shorten the first countdown.
     */
    private int elapsedSeconds = 0;
    /**
     * Subscription of the running loop countdown. Each startCountdown replaces it, and disposing
     * it stops the countdown without touching the chronometers.
     */
    private Disposable timerDisposable;
    /**
     * Free SD space as a formatted size string from command 3017, held statically. It is null
     * until that reply arrives.
     */
    public static String sdFreeSpace;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initData() {
        super.initData();

        // Registration lets rxBusEvent receive code 9002 events. onDestroy unregisters.
        RxBus.getDefault().register(this);

        prefs = new PrefsStore(DashCamApplication.getInstance(), true);
        // A stored value of 1 or 2 sets the debug flag. Any other value leaves it as it was.
        int domesticMode = prefs.getInt("Domestic", 0);
        if (domesticMode == 1 ) {

            AppConstants.debugEnabled = true;

        } else if (domesticMode == 2) {
            AppConstants.debugEnabled = true;

        }

        // Read before initPlayer, which hands this URL to the player.
        fileBrowseUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initPlayer();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Captured before any orientation change so toggleFullScreen has the portrait height to
        // restore.
        portraitHeight = frameLayout.getLayoutParams().height;

        uiHandler = new MessageHandler(this);

        // Without the download flag, the SD icons show the missing-card state, the camera queries
        // are skipped, and the resolution, mode, mic, snapshot and post-record controls are
        // disabled and greyed.
        if (AppConstants.downloadEnabled){

            ijk_img_sd.setVisibility(View.VISIBLE);
            ijk_img_sd_no.setVisibility(View.GONE);

            // Starts the asynchronous queries. updateRecordUi then shows the recording look
            // because isRecording starts true; the 2001 reply may reset it later.
            fetchCameraSettings();
            updateRecordUi();

        }else {

            ijk_img_sd.setVisibility(View.GONE);
            ijk_img_sd_no.setVisibility(View.VISIBLE);

            mResolution.setEnabled(false);
            mLiveResolution.setTextColor(getResources().getColor(R.color.mask_color));
            mSwitch.setEnabled(false);
            mTvModel.setTextColor(getResources().getColor(R.color.mask_color));
            mVoice.setEnabled(false);
            ijk_voice.setTextColor(getResources().getColor(R.color.mask_color));
            tvSnapshot.setEnabled(false);
            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
            mPicInPic.setEnabled(false);
            mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));

            ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));

        }

        // Cleared so the first playback loads the GIF only when autoConnect is set.
        pendingRecordStart = false;
        // The player already started in initData; this repeats setUrl and start with the same URL.
        reloadVideo();

        // The 2 s delay gives the queries above time to fill prefs and elapsedSeconds. If they
        // have not answered yet, the stored or default 2003 value is used and the countdown is
        // skipped while elapsedSeconds is 0.
        uiHandler.postDelayed(() -> {

            // Example: a saved "2003" of "1" whose cam_loop_time_z entry is "6" gives 60 s. With
            // 25 s already elapsed, the countdown below runs for 35 s.
            loopSeconds = Integer.parseInt(Arrays.asList(getResources().getStringArray(R.array.cam_loop_time_z)).get(Integer.parseInt(prefs.getString("2003","1"))))*10;

            if(isRecording){
                if(elapsedSeconds!=0 &&loopSeconds!=0){
                    startCountdown(loopSeconds-elapsedSeconds);
                    Log.d("ltnq loop-have", String.valueOf(loopSeconds-elapsedSeconds));
                }

            }
        },2000);
    }

    /**
     * Shows the progress image until playback starts, then builds a SurfaceView player around an
     * IjkPlayer configured from AppConstants.currentMode. onPlayStateChanged calls it again after
     * a player error.
     */
    protected void initPlayer() {
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConstants.currentMode);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build();
        video_view.setPlayerConfig(playerConfig);
        video_view.setUrl(fileBrowseUrl);
        video_view.start();
        video_view.setScreenScale(3);
        // firstPlay limits listener registration to the first call, so rebuilding the player after
        // an error does not add the listener twice.
        if (firstPlay) {
            video_view.addOnVideoViewStateChangeListener(this);
            firstPlay = !firstPlay;
        }
    }

    @Override
    protected void onStart() {
        // Services are started on every onStart. Only exitActivity stops them.
        super.onStart();
        startServices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the stream that onPause stopped and released.
        reloadVideo();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped and released whenever the activity leaves the foreground.
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering, dropping handler callbacks and disposing the countdown keep bus events,
        // the delayed task and timer ticks from reaching the destroyed activity.
        RxBus.getDefault().unregister(this);
        uiHandler.removeCallbacksAndMessages(null);
        tvRes.cancelAnimation();

        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Sends five independent requests whose replies arrive in no fixed order. Each handler updates
     * only its own fields and controls. Failures are ignored, except for the resolution list,
     * whose error is logged.
     */
    private void fetchCameraSettings() {

        //获取支持的命令列表
        camClient.getNovaCam(1, 3031, "all", new ApiCallback<NovaCamBean>() {
            @Override
            protected void handleResult(NovaCamBean result) {
                // The supported-command list is kept on the application object as well as scanned
                // here.
                DashCamApplication.novaSettings = result.getItem();

                for (NovaCamSettingBean novaCamSettingBean : result.getItem()) {
                    int cmd = novaCamSettingBean.getCmd();
                    // Once 3028 is found the flag stays true, so later items cannot disable the
                    // control. Items seen before it grey the control out until it appears.
                    if (cmd == 3028) {
                        picInPicSupported = true;
                        mPicInPic.setEnabled(true);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                    } else if (!picInPicSupported) {
                        mPicInPic.setEnabled(false);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                    }
                    // 2002 only ever enables the resolution control here. If it is missing, the
                    // control keeps the state initView gave it.
                    if (cmd == 2002) {
                        resolutionSupported = true;
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });



        //获取摄像机所有信息
        camClient.getNovaCamGet(1, 3014, new ApiCallback<NovaCamGetBean>() {
            @Override
            protected void handleResult(NovaCamGetBean result) {
                // The two lists are parallel: cmds.get(i) is a command code and vals.get(i) is its
                // value.
                List<String> cmds = result.getCmd();
                List<String> vals = result.getStatus();
                for (int i = 0; i < cmds.size(); i++) {
                    // A 2001 value of "1" keeps the recording look and fetches the elapsed
                    // seconds. Any other value clears isRecording and resets the recording UI and
                    // timers.
                    if (cmds.get(i).equals("2001")) {
                        if (vals.get(i).equals("1")) {
                            updateRecordUi();
                            fetchSdCardSpace();

                        } else {
                            isRecording = false;
                            resetRecordUi();
                        }
                    }

                    if (cmds.get(i).equals("2002")) {
                        // The value is an index into cam_settings_resolution_z, so "2" shows the
                        // third label on both resolution views.
                        mResolutionText.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_resolution_z)).get(Integer.parseInt(vals.get(i))));
                        tvRes.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_resolution_z)).get(Integer.parseInt(vals.get(i))));
                        resolutionIndex = Integer.parseInt(vals.get(i));
                    }
                    if (cmds.get(i).equals("2003")) {
                        // Same derivation as the loopSeconds field: the chosen cam_loop_time_z
                        // entry times 10.
                        loopSeconds = Integer.parseInt(Arrays.asList(getResources().getStringArray(R.array.cam_loop_time_z)).get(Integer.parseInt(vals.get(i))))*10;
                        Log.d("ltnq loop", String.valueOf(Integer.parseInt(vals.get(i))));

                    }

                    // "1" means mic on. Any other value shows the off icons, so the UI matches
                    // what toggleMic would send.
                    if (cmds.get(i).equals("2007")) {
                        if (vals.get(i).equals("1")) {
                            micOn = true;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));

                        } else {
                            micOn = false;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));

                        }
                    }

                    // Every pair is saved under its command code. Later reads of "2003" and "3028"
                    // come from these entries.
                    prefs.saveString(cmds.get(i), vals.get(i));
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });



        //获取设备版本
        camClient.getCamVersion(1, 3012, new ApiCallback<CamVersionBean>() {
            @Override
            protected void handleResult(CamVersionBean result) {
                // The 3012 reply string is stored in AppConstants.Settings.timeZone.
                AppConstants.Settings.timeZone = result.getString();
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });

        camClient.getNovaCamSd(1, 3017, new ApiCallback<NovaCamSDBean>() {
            @Override
            protected void handleResult(NovaCamSDBean result) {
                // The 3017 value is parsed as a long and formatted as a file size before being
                // stored.
                sdFreeSpace = DateTimeUtils.formatFileSize(Long.parseLong(result.getValue()));
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });

        //获取分辨率列表
        camClient.getCamResolution(1, 3030, new ApiCallback<CamResolutionBean>() {
            @Override
            protected void handleResult(CamResolutionBean result) {
                // The array is rebuilt on each reply, with one row per item in the camera's order,
                // so popup indices match the camera's indices.
                resolutionItems = new String[result.getItem().size()];
                for (int i = 0; i < result.getItem().size(); ++i) {
                    resolutionItems[i] = result.getItem().get(i).getSize() + " P" + result.getItem().get(i).getFrameRate();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                Log.e("ltnq", e.toString());
            }
        });

    }

    @OnClick({R.id.ijk_back, R.id.ijk_settings, R.id.frameLayout, R.id.tv_live_snap, R.id.live_vertical_screen, R.id.live_back, R.id.live_horizontal_screen, R.id.tv_live_resolution_h,
            R.id.ll_live_mic_h, R.id.tv_live_record_h, R.id.cv_live_galley, R.id.cv_live_pic_in_pic, R.id.cv_live_switch, R.id.cv_live_resolution, R.id.cv_live_record, R.id.cv_live_mic_v, R.id.ll_live_shot_h})
    public void onViewClicked(View view) {
        // Portrait and landscape variants of the same control share a case, so both layouts run
        // the same method.
        switch (view.getId()) {
            case R.id.ijk_back:
                exitActivity();
                break;
            case R.id.ll_live_mic_h:
            case R.id.cv_live_mic_v://调用摄像机麦克风开关接口
                toggleMic();
                break;
            case R.id.tv_live_record_h://调用摄像机录制的开关接口
            case R.id.cv_live_record:  {
                // Recording, gallery and settings taps are dropped while isFastClick() is true. The
                // other controls do not check it.
                if (isFastClick()) {
                    return;
                }
                toggleRecording();

            }
                break;
            case R.id.cv_live_galley: {
                //跳转到摄像机图片界面
                if (isFastClick()) return;
                openGallery();
            }
            break;
            case R.id.cv_live_pic_in_pic:

                // The post-record popup opens only when 3028 support was reported. Otherwise a
                // toast is shown.
                showPostRecordDialog();
                break;
            case R.id.cv_live_switch://"点击拍照/录制"
                switchMode();
                break;
            case R.id.cv_live_resolution://分辨率设置入口
                chooseResolution();
                break;
            case R.id.tv_live_resolution_h:
                pickResolutionFromTip();
                break;
            case R.id.tv_live_snap://调用摄像机拍照接口
            case R.id.ll_live_shot_h:
                takeSnapshot();
                break;
            case R.id.live_vertical_screen: //横屏到竖屏
            case R.id.live_back: //横屏到竖屏
            case R.id.live_horizontal_screen: {  //竖屏到横屏
                toggleFullScreen();
                break;
            }

            case R.id.ijk_settings: {
                //打开设置页面
                if (isFastClick()) return;
                openSettings();
                break;
            }

            case R.id.frameLayout://点击播放界面，控制栏的出现和隐藏

                toggleControls();
                break;

            default:
                break;
        }

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    private void showPostRecordDialog() {
        if (picInPicSupported) {
            List<String> photoQualities = Arrays.asList(getResources().getStringArray(R.array.cam_settings_post_record));
            postRecordIndex = Integer.parseInt(prefs.getString("3028", "1"));
            new PopupFactory.ListPopupBuilder(this)
                    .setDismissOnTouchOutside(true)
                    .setMaxWidth(600)
                    .asList(null, new String[]{photoQualities.get(0), photoQualities.get(1), photoQualities.get(2), photoQualities.get(3)}, null, postRecordIndex, (index, text) -> {
                        showLoading(getResources().getString(R.string.cam_album_settings));


                        camClient.getCamListCmdPar(1, 3028, index, new ApiCallback<CamListCmdBean>() {
                            @Override
                            protected void handleResult(CamListCmdBean result) {
                                prefs.saveString("3028", String.valueOf(index));
                                showTip(getResources().getString(R.string.dash_setting_toast), TipDialog.TYPE.SUCCESS);
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                            }
                        });
                    }).show();
        } else {
            ToastUtils.showShortText("不支持!");
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        DashCamLog.logDebug("kaka playState", String.valueOf(state));
        switch (state) {
            // State -1 releases the player and builds a new one on the same URL, so a failed
            // stream retries automatically.
            case -1:
                video_view.stopPlayback();
                video_view.release();
                initPlayer();
                break;

            case 2:

                // The reported video size is only logged.
                int[] second = video_view.getVideoSize();
                L.d("视频宽：" + second[0]);
                L.d("视频高：" + second[1]);
                break;
            case 5:
                // State 5 makes the view refresh.
                video_view.refresh();
                break;
            case 3:

                // State 3 hides the progress image. The GIF is loaded only with the download flag
                // and either autoConnect or a pending record start.
                hideProgress();
                if (AppConstants.downloadEnabled){
                    if (AppConstants.autoConnect||pendingRecordStart){

                        try {
                            //加载Resource中的gif图片
                            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifFromResource);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }


                break;

        }
    }

    private void toggleRecording() {
        // Acts only when both the download flag and autoConnect are set. With autoConnect off a
        // tap does nothing, and without the download flag it shows the missing-SD toast. Icons,
        // labels and isRecording change before the camera replies; setRecording then adjusts the
        // UI again when the reply comes.
        if (AppConstants.downloadEnabled) {
            if (AppConstants.autoConnect) {//RECORD

                if (isRecording) {
                    showLoading(getResources().getString(R.string.cam_album_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                    // The chronometers stop at once. The loop countdown is disposed by
                    // resetRecordUi when the camera confirms the stop.
                    setRecording(0, true);
                    stopTimers();
                    tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                    ijk_record.setText("录制");
                    isRecording = !isRecording;
                } else {
                    showLoading(getResources().getString(R.string.cam_album_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                    setRecording(1, true);
                    tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                    ijk_record.setText("停止");
                    // A new recording starts a full loop segment, recomputed from the saved 2003
                    // value with "1" as default.
                    loopSeconds = Integer.parseInt(Arrays.asList(getResources().getStringArray(R.array.cam_loop_time_z)).get(Integer.parseInt(prefs.getString("2003","1"))))*10;
                    if (loopSeconds!=0){
                        startCountdown(loopSeconds);
                    }
                    isRecording = true;

                }

            }
        }else{

            ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));

        }
    }

    private void toggleMic() {
        // Switches the icons and flips micOn first, then sends the new state. The camera's reply
        // never changes the UI back.
        if (micOn) {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            setMicState(0);
            ijk_record.setSelected(true);
            micOn = !micOn;

        } else {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            setMicState(1);
            ijk_record.setSelected(false);
            micOn=true;
        }
    }

    private void setMicState(int state) {
        // Sends command 2007 with 0 or 1. Both callbacks are empty.
        camClient.getCamListCmdPar(1, 2007, state, new ApiCallback<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean result) {


            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
    }

    private void openGallery() {
        AppConstants.debugEnabled = true;

        // Returns to portrait first, so the full-screen flag and orientation are restored before
        // leaving.
        if (!isPortrait) {
            toggleFullScreen();

        }
        if (AppConstants.downloadEnabled){

            // Refused while recording. Otherwise autoConnect is set before 3001 is sent with 2,
            // and it stays set even if the request fails.
            if (!isRecording) {

                AppConstants.autoConnect = true;

                showLoading(getResources().getString(R.string.cam_album_loading));

                camClient.getCamListCmdPar(1, 3001, 2, new ApiCallback<CamListCmdBean>() {
                    @Override
                    protected void handleResult(CamListCmdBean result) {
                        // On success the wait dialog closes, the countdown stops, the photo screen
                        // opens and this activity finishes. On failure only the countdown stops
                        // and an error tip is shown.
                        WaitDialog.dismiss();
                        if (timerDisposable != null) {
                            timerDisposable.dispose();
                        }
                        startActivity(CameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        if (timerDisposable != null) {
                            timerDisposable.dispose();
                        }
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    }
                });


            } else {
                ToastUtils.showShortText(getResources().getString(R.string.please_stop_recording));

            }

        }else {

            ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));

        }

    }

    private void takeSnapshot() {

        // While recording, a snapshot is requested with 2017, but only when showTips is set. When
        // not recording and autoConnect is set, the tap has no effect; otherwise 1001 takes a
        // photo.
        if (isRecording) {
            if (AppConstants.showTips){
                showLoading(getResources().getString(R.string.cam_album_loading));
                camClient.getCamListCmd(1, 2017, new ApiCallback<CamListCmdBean>() {
                    @Override
                    protected void handleResult(CamListCmdBean result) {
                        showTip(getResources().getString(R.string.dash_hi_setting_capture), TipDialog.TYPE.SUCCESS);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);

                    }
                });
            }

        } else {
            if (AppConstants.autoConnect) {

            } else {
                showLoading(getResources().getString(R.string.mStar_dash_setting_capture));

                camClient.getNovaCamPhoto(1, 1001, new ApiCallback<NovaCamPhotoBean>() {
                    @Override
                    protected void handleResult(NovaCamPhotoBean result) {
                        showTip(getResources().getString(R.string.dash_hi_setting_capture), TipDialog.TYPE.SUCCESS);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        DashCamLog.logDebug("ltnq", String.valueOf(e));

                    }
                });
            }

        }
    }

    private void switchMode() {
        // Needs no recording and an rtspPrefix containing "http:". autoConnect marks the mode.
        // When true, 3001 is sent with 0, the photo icon is shown and record and resolution are
        // disabled. When false, 3001 is sent with 1 and both are re-enabled. Each branch flips
        // autoConnect last.
        if (!isRecording) {
            if (AppConstants.rtspPrefix.contains("http:")) {
                if (AppConstants.autoConnect) {

                    showLoading(getResources().getString(R.string.cam_album_settings));
                    switchToPhoto(0);
                    resetRecordUi();
                    isRecording = false;
                    // Playback is released here. switchToPhoto's success handler restarts it with
                    // reloadVideo.
                    video_view.release();
                    mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_photo);
                    ijk_record.setTextColor(getResources().getColor(R.color.mask_color));
                    mLiveResolution.setTextColor(getResources().getColor(R.color.mask_color));
                    tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                    mRecord.setEnabled(false);
                    mResolution.setEnabled(false);
                    stopTimers();
                    AppConstants.autoConnect = !AppConstants.autoConnect;
                } else {
                    showLoading(getResources().getString(R.string.cam_album_settings));
                    switchToPhoto(1);
                    isRecording = false;
                    video_view.release();
                    mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_recording);
                    ijk_record.setTextColor(getResources().getColor(R.color.black));
                    tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                    mRecord.setEnabled(true);
                    Log.d("ltnq fbl", String.valueOf(resolutionSupported));
                    // All three branches enable the resolution control in the same way.
                    if (picInPicSupported) {
                        if (resolutionSupported) {
                            mResolution.setEnabled(true);
                            mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            mResolution.setEnabled(true);
                            mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                        }

                    } else {
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    }
                    AppConstants.autoConnect = !AppConstants.autoConnect;
                }
            } else {
                ToastUtils.showShortText(getResources().getString(R.string.not_supported));
            }
        } else {
            ToastUtils.showShortText(getResources().getString(R.string.please_stop_recording));
        }
    }

    private void switchToPhoto(int i) {
        // Sends 3001 with the given value. Success restarts the stream the caller released;
        // failure only shows an error tip, and the stream stays released.
        camClient.getCamListCmdPar(1, 3001, i, new ApiCallback<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean result) {
                showTip(getResources().getString(R.string.dash_setting_toast), TipDialog.TYPE.SUCCESS);
                reloadVideo();
            }

            @Override
            protected void handleError(Throwable e) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }
        });

    }

    //Go to settings activity
    public void openSettings() {
        AppConstants.debugEnabled = true;

        // Refused without the download flag or while recording. In video mode, all settings are
        // re-read with 3014 and saved to prefs, and the settings screen opens even if that read
        // fails. Otherwise 3001 is sent with 1, autoConnect is set and the settings screen opens
        // whatever the reply.
        if (AppConstants.downloadEnabled){

            if (!isRecording) {
                if (AppConstants.autoConnect) {//RECORD

                    camClient.getNovaCamGet(1, 3014, new ApiCallback<NovaCamGetBean>() {
                        @Override
                        protected void handleResult(NovaCamGetBean result) {
                            List<String> cmds = result.getCmd();
                            List<String> vals = result.getStatus();
                            for (int i = 0; i < cmds.size(); i++) {
                                prefs.saveString(cmds.get(i), vals.get(i));
                            }
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }

                        @Override
                        protected void handleError(Throwable e) {

                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    });
                } else {

                    showLoading(getResources().getString(R.string.cam_album_loading));

                    camClient.getCamListCmdPar(1, 3001, 1, new ApiCallback<CamListCmdBean>() {
                        @Override
                        protected void handleResult(CamListCmdBean result) {
                            if (timerDisposable != null) {
                                timerDisposable.dispose();
                            }

                            AppConstants.autoConnect = true;
                            showTip(getResources().getString(R.string.dash_setting_toast), TipDialog.TYPE.SUCCESS);
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

                        }

                        @Override
                        protected void handleError(Throwable e) {
                            if (timerDisposable != null) {
                                timerDisposable.dispose();
                            }
                            AppConstants.autoConnect = true;
                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    });
                }

            } else {
                ToastUtils.showShortText(getResources().getString(R.string.please_stop_recording));
            }
        }else {

            ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));

        }

    }

    private void toggleFullScreen() {

        // While recording, the running countdown stops and the elapsed time is re-read with 2016.
        // That reply arrives after the orientation switch below has finished.
        if (isRecording) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            camClient.getNovaCamSd(1, 2016, new ApiCallback<NovaCamSDBean>() {
                @Override
                protected void handleResult(NovaCamSDBean result) {
                    // Example: 25 s elapsed of a 60 s loop restarts the countdown at 35. If the
                    // elapsed time exceeds the loop length, no countdown starts.
                    elapsedSeconds = Integer.parseInt(result.getValue());
                    startTimer(elapsedSeconds);
                    // Any countdown started since the request went out is disposed first, so only
                    // one runs.
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    if (loopSeconds != 0 && loopSeconds >= elapsedSeconds) {
                        startCountdown(loopSeconds-elapsedSeconds);
                    }
                    Log.d("ltnq have",String.valueOf(elapsedSeconds));
                }

                @Override
                protected void handleError(Throwable e) {

                }
            });
        }


        // Landscape: full screen, sensor-chosen landscape, the video frame filling the window,
        // portrait controls hidden and the overlay bars shown.
        if (isPortrait) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = WindowManager.LayoutParams.MATCH_PARENT;
            setControlsVisibility(View.GONE);
            setBarsVisibility(View.VISIBLE);
            // resetRecordUi also stops the chronometers and disposes the countdown. When
            // recording, the chronometers restart here from the last known elapsedSeconds until
            // the 2016 reply corrects them.
            resetRecordUi();
            if (isRecording) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                startTimer(elapsedSeconds);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            }

            // Flipped last, so setControlsVisibility and setBarsVisibility above still see
            // portrait and both act on linear_rec.
            isPortrait = !isPortrait;
        } else {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // If initView read a height of 0, the frame keeps its landscape size.
            if (portraitHeight != 0) {
                frameLayout.getLayoutParams().height = portraitHeight;
                frameLayout.getLayoutParams().width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            setControlsVisibility(View.VISIBLE);
            setBarsVisibility(View.GONE);
            // In this branch isPortrait is still false, so updateRecordUi shows the rec strip only
            // when recording.
            updateRecordUi();
            if (isRecording) {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                startTimer(elapsedSeconds);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
            }

            isPortrait = true;
        }
    }

    private void setRecording(int i, boolean tip) {
        // Sends 2001 with 0 to stop or 1 to start. Only status 0 updates the UI and
        // pendingRecordStart. Status -13 shows a warning and any other status shows an error,
        // leaving the UI as the caller set it. A false tip suppresses the success popup.
        camClient.getCamListCmdPar(1, 2001, i, new ApiCallback<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean result) {
                if (result.getStatus() == 0) {
                    if (i == 0) {
                        resetRecordUi();
                        pendingRecordStart = false;
                    } else if (i == 1) {
                        updateRecordUi();
                        pendingRecordStart = true;
                        // After a successful start, the elapsed time is read so the chronometers
                        // match the camera.
                        fetchSdCardSpace();
                    }
                    if (tip)
                        showTip(getResources().getString(R.string.dash_setting_toast), TipDialog.TYPE.SUCCESS);
                } else if (result.getStatus() == -13) {
                    showTip(getResources().getString(R.string.dash_setting_operate_error), TipDialog.TYPE.WARNING);
                } else {
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                Logger.d(String.valueOf(e));
                // A request failure is only logged and the loading dialog closed.
                dismissLoading();
            }
        });
    }

    private void chooseResolution() {
    //Send command to cam for resolution setting
        if (!isRecording) {
            if (picInPicSupported && !resolutionSupported) {
                ToastUtils.showShortResource(R.string.dash_hi_setting_device);
            } else {
                new PopupFactory.ListPopupBuilder(this)
                        .setMaxWidth(700)
                        .setMaxHeight(580)
                        .asList(null, resolutionItems, null, resolutionIndex, (index, text) -> {
                            showLoading(getResources().getString(R.string.cam_album_settings));
                            camClient.getCamListCmdPar(1, 2002, index, new ApiCallback<CamListCmdBean>() {
                                @Override
                                protected void handleResult(CamListCmdBean result) {
                                    showTip(getResources().getString(R.string.dash_setting_toast), TipDialog.TYPE.SUCCESS);
                                    resolutionIndex = index;
                                    mResolutionText.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_resolution_z)).get(index));
                                    tvRes.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_resolution_z)).get(index));
                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                }
                            });
                        }).show();
            }

        } else {
            ToastUtils.showShortText(getResources().getString(R.string.please_stop_recording));

        }

    }

    private void pickResolutionFromTip() {
        // Landscape entry to the resolution list. It needs video mode, no recording and no
        // pic-in-pic support; each refusal shows its own toast.
        if (AppConstants.autoConnect) {

            if (!isRecording) {
                if (picInPicSupported) {

                    ToastUtils.showShortText("不支持");

                } else {
                    // The arrow stays expanded while the popup is open; the onDismiss() callback collapses
                    // it again.
                    tvRes.animateLevel(getApplicationContext(), tvRes, true);

                    new PopupFactory.ListPopupBuilder(this)
                            .setStateListener(new PopupStateListener() {
                                @Override
                                public void onShow() {

                                }

                                @Override
                                public void onDismiss() {
                                    tvRes.animateLevel(getApplicationContext(), tvRes, false);

                                }
                            })
                            .setMaxWidth(600)
                            .setMaxHeight(580)
                            .asList(null, resolutionItems, null, resolutionIndex, (index, text) -> {
                                // The popup index is sent as the 2002 value, so rows in
                                // resolutionItems must stay in the camera's order.
                                showLoading(getResources().getString(R.string.cam_album_settings));
                                camClient.getCamListCmdPar(1, 2002, index, new ApiCallback<CamListCmdBean>() {
                                    @Override
                                    protected void handleResult(CamListCmdBean result) {
                                        mResolutionText.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_resolution_z)).get(index));
                                        tvRes.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_resolution_z)).get(index));
                                        showTip(getResources().getString(R.string.dash_setting_toast), TipDialog.TYPE.SUCCESS);
                                        resolutionIndex = index;
                                    }

                                    @Override
                                    protected void handleError(Throwable e) {
                                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                    }
                                });
                            }).show();
                }

            } else {
                ToastUtils.showShortText(getResources().getString(R.string.please_stop_recording));

            }

        } else {
            ToastUtils.showShortText("拍照模式下不支持");
        }

    }

    private void fetchSdCardSpace() {
        // Requests 2016, parses the value as seconds already recorded and starts both chronometers
        // from it. Unlike toggleFullScreen, it leaves the countdown alone, and a failure is
        // ignored.
        camClient.getNovaCamSd(1, 2016, new ApiCallback<NovaCamSDBean>() {
            @Override
            protected void handleResult(NovaCamSDBean result) {
                elapsedSeconds = Integer.parseInt(result.getValue());
                startTimer(elapsedSeconds);

                Log.d("ltnq have",String.valueOf(elapsedSeconds));
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
    }

    private void reloadVideo() {
        // Reuses the player configured in initPlayer and repeats only setUrl and start. Nothing
        // happens when no URL was passed.
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    protected void showProgress() {
        // Shown by initPlayer and hidden once playback reaches state 3.
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    private void showLoading(String text) {
        // Used before each camera command. A following showTip or dismissLoading replaces or
        // closes it.
        WaitDialog.show(this, text);
    }

    private void dismissLoading() {
        WaitDialog.dismiss();
    }

    private void showTip(String text, TipDialog.TYPE tipType) {
        TipDialog.show(this, text, tipType);
    }

    private void setBarsVisibility(int visibility) {
        // Landscape overlay: header, bottom tabs and mic strip. linear_rec changes only while
        // isPortrait is still true, which in toggleFullScreen means only during the switch to
        // landscape.
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
        if(isPortrait){
            linear_rec.setVisibility(visibility);
        }
    }

    private void setControlsVisibility(int visibility) {
        // Portrait controls: the app bar and both function panels, with the same linear_rec rule
        // as setBarsVisibility.
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        if(isPortrait){
            linear_rec.setVisibility(visibility);
        }
    }

    private void toggleControls() {
        // A tap on the video slides the portrait function panel down or up, or in landscape slides
        // the three overlay bars out and back in, each over 300 ms.
        if (isPortrait) {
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

    private void updateRecordUi() {

        // The stop icons and the white snapshot label are set whatever isRecording is. The rec
        // strip is shown when recording, or in portrait even when not. The "停止" label is set only
        // in video mode.
        if (isRecording){
            if (AppConstants.autoConnect) {
                ijk_record.setText("停止");
            }
            linear_rec.setVisibility(View.VISIBLE);

        }else if (isPortrait) {
            linear_rec.setVisibility(View.VISIBLE);

        }
        tvSnapshot.setTextColor(getResources().getColor(R.color.white));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);

    }

    private void resetRecordUi() {
        // Returns the record controls to their idle look, hides the rec strip, zeroes both
        // chronometers and disposes the countdown, so no segment restart follows.
        linear_rec.setVisibility(View.GONE);
        tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText("录制");
        stopTimers();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    private void showExitDialog() {
        // Reached from handler message 8. Confirming finishes the activity without stopping the
        // services.
        ConfirmDialog confirmDialog = ConfirmDialog.create(this);
        confirmDialog.showDialog(confirmDialog, false, R.string.dialog_activity_title, R.string.dash_hi_setting_device, this::finish);
    }



    private void startServices() {


        // startService on a service that is already running delivers another start request rather
        // than a second instance, so repeated onStart calls are harmless.
        Intent wifiIntent = new Intent(this, WiFiMonitorService.class);
        wifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(wifiIntent);

        Intent messageIntent = new Intent(this, NovaMessageService.class);
        messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(messageIntent);



    }

    private void exitActivity() {
        // Used by the back control and by Back in portrait. It is the only path here that stops
        // both services.
        stopServices();
        finish();

    }

    private void stopServices() {

            stopService(new Intent(this, WiFiMonitorService.class));
            stopService(new Intent(this, NovaMessageService.class));

    }

    /**
     * Turns status codes from 3020 bus events into UI actions on the looper of the thread that
     * created it. 1 marks recording and confirms with a silent start command, 2 marks stopped, and
     * 8 asks to leave. Each message reads the activity through the weak reference.
     */
    public static class MessageHandler extends android.os.Handler {
        WeakReference<LiveNovaActivity> activityRef;

        Activity activity;

        MessageHandler(LiveNovaActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    activityRef.get().isRecording = true;
                    activityRef.get().updateRecordUi();
                    // A false tip keeps this start, triggered by the camera's event, from showing
                    // a success popup.
                    activityRef.get().setRecording(1, false);
                    activityRef.get().fetchSdCardSpace();
                    break;
                case 2:
                    activityRef.get().isRecording = false;
                    activityRef.get().resetRecordUi();
                    break;
                case 8:
                    activityRef.get().showExitDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // Sets the status bar colour that fitsSystemWindows requires.
        ImmersionBar.with(this)
                .statusBarDarkFont(false) // 默认非状态栏变暗
                .fitsSystemWindows(true)  // 使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    private void startTimer(int ss) {
        // Backdates the base by ss seconds so both chronometers show time already recorded. With
        // ss of 65 they display 01:05 and keep counting.
        mTimer.setBase(SystemClock.elapsedRealtime() + -1000 * ss);
        mTimer.start();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + -1000 * ss);
        mLiveVideoTimeH.start();
    }

    private void stopTimers() {
        // Setting the base to now before stopping leaves both displays at zero.
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();

        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    // Counts down the remaining loop-recording seconds, then restarts the timer for the next segment
    private void startCountdown(int time){
        // Emits time, time-1, down to 1, once a second: tick counts up from 0, so with time 5 the
        // values are 5, 4, 3, 2, 1 before completion. time must not be negative, since take
        // rejects a negative count. Values are only logged.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(time)
                .map(tick -> time - tick)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onNext(Object value) {

                        logTick((Long) value);

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                        // Each new countdown overwrites this field, which is why callers dispose
                        // the previous one first.
                        timerDisposable=disposable;

                    }

                    public void logTick(Long value) {
                        Log.d("ltnq onNext", String.valueOf(value));

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error stops the chronometers, and no new countdown follows.
                        stopTimers();
                    }

                    @Override
                    public void onComplete() {
                        // A finished segment restarts the chronometers at 0 and starts a full
                        // loopSeconds countdown, repeating until disposed.
                        startTimer(0);
                        startCountdown(loopSeconds);
                    }
                });


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves landscape first; in portrait it exits with the services stopped. The Back
        // key never reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK){

            if (!isPortrait){
                toggleFullScreen();
            }else {
                exitActivity();
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    @RxSubscribe(code = 9002)
    public void rxBusEvent(String xml) {
        // Parses each 9002 XML payload. Only cmd "3020" is acted on, and its status becomes the
        // message code that MessageHandler dispatches.
        CamListCmdBean obj = (CamListCmdBean) XmlParser.fromXml(xml, CamListCmdBean.class);
        if ("3020".equals(obj.getCmd())){
            uiHandler.sendEmptyMessage(obj.getStatus());
        }

    }


}
