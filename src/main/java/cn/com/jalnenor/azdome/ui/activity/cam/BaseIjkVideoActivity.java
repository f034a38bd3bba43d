/*
 * Base screen for live video from the dash cam. It binds the player, overlay and record controls,
 * plays the stream URL from the intent in an IjkVideoView, and leaves camera-specific behaviour to
 * subclasses through empty hooks. Setup runs in two steps: initView sets visibility and records
 * the frame height, then initData registers on the RxBus, reads the URL and starts playback. A
 * Wi-Fi monitor service is started on every onStart. Playback is stopped and released on every
 * onPause and can be resumed with restartPlayback. showMessage switches the record controls
 * between the recording and stopped layouts.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.mvp.camera.CamContract;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;

import pl.droidsonroids.gif.GifImageView;

/**
 * @desc: 视频播放基类
 */

public abstract class BaseIjkVideoActivity extends BaseMVPCompatActivity<CamContract.Presenter> implements CamContract.View2, OnVideoViewStateChangeListener {

    @BindView(R.id.mTimer)
    Chronometer mTimer;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    //播放器
    @BindView(R.id.video_view)
    IjkVideoView video_view;

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    //VLC播放器渲染视图
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;

    @BindView(R.id.ijk_view)
    View ijk_view;

    @BindView(R.id.ijk_view_top)
    View ijk_view_top;

    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;

    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;

    //开始录像按钮
    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;

    //结束录像按钮
    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;

    //画面切换按钮
    @BindView(R.id.ijk_switch)
    LinearLayout ijk_switch;

    //画面切换按钮
    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;

    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;

    @BindView(R.id.gifImageView)
    GifImageView gifImageView;

    @BindView(R.id.ijk_record)
    ImageView ijk_record;

    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;

    @BindView(R.id.tv_rec)
    TextView tv_rec;

    @BindView(R.id.ijk_horizontal_rl)
    RelativeLayout captureRL_horizontal;

    /**
     * Time of the last click that isFastClick accepted, in milliseconds. It starts at 0, so the
     * first click always passes.
     */
    protected long lastClickTime;              // 缓存上次点击时间，防止多次点击

    protected String pendingUrl;
    protected String videoUrl;
    protected int defaultScale = 5;
    protected int mode = 1;
    protected boolean autoRecord = true;
    protected boolean keepAwake = true;
    protected boolean showControls = true;
    protected boolean autoPlay = true;
    protected boolean recordEnabled = true;
    protected boolean snapshotPending = false;
    protected boolean recording = false;
    /**
     * Cleared after the first startPlayback, so this activity is added as a state listener only
     * once, however often playback starts.
     */
    protected boolean listenerPending = true;          // 需要添加监听器标记
    protected boolean muted = false;
    protected boolean fullScreen = false;
    protected boolean loggingEnabled = true;
    protected PrefsStore cache;

    protected HiViewModel hiViewModel;

    protected int state = 0;

    @Override
    public cn.com.privemex.base.BasePresenter initPresenter() {
        return VideoMainPresenter.newInstance();
    }

    protected DashCamApi requestHelper = new DashCamApi();

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError() {
    }

    protected int frameHeight = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ijk_switch.setVisibility(View.GONE);
        video_view.setKeepScreenOn(true);
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        // Reads the frame's height from its layout params. This may be a fixed size or a special
        // value such as MATCH_PARENT; it stays 0 until initView runs.
        frameHeight = params.height;
        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        // The IJK view shows the picture and the VLC surface stays hidden.
        vlc_video.setVisibility(View.GONE);

    }

    /**
     * Shows the spinner and builds a fresh IjkPlayer set to AppConstants.currentMode. It installs
     * the player in a SurfaceView-based config, then starts whatever videoUrl holds, so videoUrl
     * must be set first.
     */
    protected void startPlayback() {
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConstants.currentMode);

        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)        // 自定义播放器
                .build());
        video_view.setUrl(videoUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (listenerPending) {
            video_view.addOnVideoViewStateChangeListener(this);
            listenerPending = false;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        RxBus.getInstance().register(this);
        // The URL has to be read before startPlayback, which plays whatever videoUrl holds at that
        // moment.
        videoUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        startPlayback();
        // cache is created after playback starts, so it is still null while startPlayback runs.
        cache = new PrefsStore(DashCamApplication.getAppContext(), true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so the service is started
        // again each time.
        startWifiMonitorService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is torn down whenever the activity leaves the foreground; restartPlayback is
        // the way back in.
        video_view.stopPlayback();
        video_view.release();
    }

    /**
     * 重新开始播放
     */
    protected void restartPlayback() {
        // Does not rebuild the player: it only sets the URL again, starts it and reapplies the
        // scale. With a null URL it does nothing.
        if (videoUrl != null) {
            video_view.setUrl(videoUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * 启动Wi-Fi监听服务
     */
    protected void startWifiMonitorService() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 8 a background start must use startForegroundService, and the service then
        // has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    /**
     * 停止Wi-Fi监听服务
     */
    protected void stopWifiMonitorService() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        stopService(intent);
    }

    /**
     * 显示进度对话框
     */
    protected void showProgressDialog(String message) {
        LoadingDialog.show(this, message, false);
    }

    @Override
    public void showMessage(String message) {
        // Only the exact string "1" means recording. Any other value, including an empty one, also
        // sets recordEnabled to false before showing the stopped controls.
        if (message.equals("1")) {
            showRecordingState();
        } else {
            recordEnabled = false;
            showStoppedState();
        }
    }


    /**
     * Hides or shows the app bar and both overlay views together; the argument is a View
     * visibility constant.
     */
    protected void setControlsVisibility(int visible) {
        app_bar.setVisibility(visible);
        ijk_view.setVisibility(visible);
        ijk_view_top.setVisibility(visible);
    }

    protected void showProgress() {
        // The visibility checks make both methods no-ops when already in the requested state. The
        // spinner and the horizontal button swap, so these methods never show both at once.
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    protected void hideProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recording layout: the start button is hidden, while the stop button, capture area, animated
     * indicator and REC label are shown. showStoppedState is its exact inverse.
     */
    protected void showRecordingState() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    protected void showStoppedState() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);

    }

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    protected void onPlayerReady() {
    }

    protected void onPlayerError() {
    }

    protected void onRecordingStart() {
    }

    protected void onRecordingStop() {
    }

    protected void onSnapshotTaken() {
    }

    protected void onDeviceDisconnected() {
    }

    protected void onPlaybackComplete() {
    }

    public void onSettingsChanged() {
    }

    @Override
    protected void onDestroy() {
        // Releases the player again and unregisters from the RxBus, matching the register call in
        // initData.
        super.onDestroy();
        video_view.release();
        RxBus.getInstance().unregister(this);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * 防止快速点击
     */
    @Override
    protected boolean isFastClick() {
        // Returns true, meaning ignore the click, when less than 1500 ms has passed since the last
        // accepted click; ignored clicks leave lastClickTime unchanged. For example, with a click
        // accepted at 1000, a click at 2000 gives 1000 ms and is ignored. A click at 2600 gives
        // 1600 ms and is accepted, and lastClickTime becomes 2600. A difference of 0 or less is
        // also accepted.
        long currentTimeMillis = System.currentTimeMillis();
        long timeD = currentTimeMillis - lastClickTime;
        if (0L < timeD && timeD < 1500L) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

}
