/*
 * Plays one video and offers download, delete and share for it. initView reads the launch extras
 * into fields by device mode and calls setupPlayer, which picks a decoder, sets the URL and starts
 * playback. A state listener rebuilds the player with IjkPlayer when it reports a failure state.
 * Download saves a remote file into an app folder that later plays in its place. Delete removes
 * the file on the remote side or locally and then finishes. onDestroy clears pending handler work,
 * the bus registration and the player.
 */
package cn.com.jalnenor.azdome.ui.fragment.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.dialog.ProgressDialog;
import cn.com.jalnenor.azdome.util.FileNameUtils;
import cn.com.jalnenor.azdome.util.NetworkUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.download.DownloadCallback;
import cn.com.privemex.download.DownloadManager;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;

import share.library.core.ShareHelper;

public class NewIjkPlayerActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.video_view)
    IjkVideoView videoView;

    @BindView(R.id.ijk_path_name)
    TextView tvPathName;
    @BindView(R.id.video_del)
    RelativeLayout mVideoDel;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.video_down)
    RelativeLayout video_down;

    @BindView(R.id.video_down_textimage)
    TextImageView videoViewdown;

    @BindView(R.id.ijk_share)
    RelativeLayout ijk_share;

    /**
     * Progress dialog for downloadVideo. Its cancel button stops the running download.
     */
    private ProgressDialog loadingDialog;
    /**
     * Delays the closing of the progress dialog after a finished download. onDestroy clears its
     * pending callbacks.
     */
    private Handler handler=new Handler();

    private boolean flagU = false;
    private boolean emergency = false;
    private String fileUrl;//文件路径
    private String fileName;//视频
    private String localFilePath;//文件路径本地路径
    /**
     * Read only in device mode 1, from the extras bundle, and compared with 15 to choose the share
     * path.
     */
    private int videoTime;
    /**
     * Starts true and is set false in the first setupPlayer call, so the state listener is added
     * only once.
     */
    private boolean firstPlay = true;

    private String downloadDir; //下载的目录
    private String browseName; //文件的名字
    /**
     * Static, so it keeps the value read by the latest initView. setupPlayer and deleteFile both
     * switch on it.
     */
    public static int device;
    /**
     * List position of the file, returned to the caller as index after a remote delete.
     */
    private int filePosition;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = getIntent().getExtras();
        // Keeps the display on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (intent != null) {
            // A missing extra gives 0. Mode 0 plays fileUrl as a remote URL, or a downloaded copy
            // when one exists. Mode 1 treats fileUrl as a local path.
            device = intent.getIntExtra("arg_key_device", 0);
            switch (device) {
                case 0:
                    fileUrl = intent.getStringExtra("arg_key_file_browse_url");
                    fileName = intent.getStringExtra("arg_key_file_browse_file");
                    localFilePath = intent.getStringExtra("arg_key_file_browse_local_file");
                    browseName = intent.getStringExtra("arg_key_file_browse_name");
                    filePosition = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
                    // The emergency flag is set for a URL containing EMER in any letter case,
                    // because the URL is upper-cased first.
                    if (fileUrl.toUpperCase().contains("EMER")) {
                        emergency = true;
                    }
                    // For example, fileName "Movie" gives the folder <appDir>/Movie/, and the
                    // download is saved there under browseName.
                    downloadDir = StorageUtils.getAppDir() + "/" + fileName + "/";
                    tvPathName.setText(FileNameUtils.getFileName(fileUrl));
                    break;
                case 1:
                    // The URL and the length come from the extras bundle, and fileName from the
                    // same extras. With a null bundle, fileUrl stays null.
                    if (bundle != null) {
                        fileUrl = bundle.getString("arg_key_file_browse_local");
                        fileName = intent.getStringExtra("arg_key_file_browse_file");
                        videoTime = bundle.getInt("arg_key_file_browse_videotime");
                    }
                    // Only local files offer sharing, and they never offer download.
                    ijk_share.setVisibility(View.VISIBLE);
                    tvPathName.setText(FileNameUtils.getFileName(fileUrl));
                    video_down.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        //播放操作
        videoView.setKeepScreenOn(true);
        // setupPlayer reads fileUrl, fileName and device, so it must run after the switch above
        // has filled them.
        init2();
        setupPlayer();

        // Delete is hidden for mode 0 files in the "Ro" folder and for any URL beginning with
        // back_emr or front_emr.
        if (( device == 0 && fileName.equals("Ro"))||(fileUrl.startsWith("back_emr"))||(fileUrl.startsWith("front_emr"))) {
            mVideoDel.setVisibility(View.GONE);
        }

        loadingDialog = new ProgressDialog.Builder(this)
                .setStyle(0)
                .setCancelable(true)
                .build();

        // Cancelling aborts the transfer in DownloadManager and closes the dialog. A partly
        // written file is not removed here.
        loadingDialog.setOnCancelClickListener(() -> {
            DownloadManager.cancel();
            loadingDialog.close();
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy.
        RxBus.get().register(this);

        // The download label is greyed when the target file already exists. This is the same path
        // that downloadVideo checks and that setupPlayer plays from.
        if(StorageUtils.fileExists(downloadDir+browseName)){
            videoViewdown.setTextColor(getResources().getColor(R.color.mask_color));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (videoView != null) {
            // Resumes playback each time the activity becomes visible. The first start is already
            // issued by setupPlayer during initView.
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Pauses when the activity leaves the foreground. onStart starts it again.
            videoView.pause();
        }
    }

    /**
     * Starts true, is cleared once by the state listener and is never set back, so every later
     * rebuild uses IjkPlayer.
     */
    private boolean useExoPlayer = true;

    private OnVideoViewStateChangeListener stateChangeListener = new OnVideoViewStateChangeListener() {


        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            // fall back to IjkPlayer when playback fails
            if(playState==117)
            {
                // The flag is cleared before the rebuild, so setupPlayer takes the IjkPlayer
                // branch. The player is released before a new config is applied.
                useExoPlayer = false;
                videoView.release();
                setupPlayer();
            }
        }
    };

    /**
     * Applies a player config, attaches a new controller, adds the state listener on the first
     * call only, sets the URL for the device mode, starts playback and sets the screen scale. The
     * state listener calls it again after a failure.
     */
    private void setupPlayer(){
        if(useExoPlayer){
            // Even in ExoPlayer mode, a URL containing ".MOV" or a name containing ".mov" uses
            // IjkPlayer. For example, ".../A.MOV" gets IjkPlayer and ".../A.mp4" gets
            // ExoMediaPlayer. The match is case-sensitive on each field.
            if (fileUrl.contains(".MOV") || fileName.contains(".mov")) {
                videoView.setPlayerConfig(new PlayerConfig.Builder()
                        .autoRotate()
                        .setCustomMediaPlayer(new IjkPlayer(this))
                        .build());
            }else{
                videoView.setPlayerConfig(new PlayerConfig.Builder()
                        .autoRotate()
                        .setCustomMediaPlayer(new ExoMediaPlayer(this)) //替换解码器
                        .build());
            }
        }else{
            videoView.setPlayerConfig(new PlayerConfig.Builder()
                    .autoRotate()
                    .setCustomMediaPlayer(new IjkPlayer(this))
                    .build());
        }
        // Each call creates a new controller, so a rebuild replaces the earlier one on the view.
        StandardVideoController controller = new StandardVideoController(this);
        videoView.setVideoController(controller);

        if(firstPlay) {
            videoView.addOnVideoViewStateChangeListener(stateChangeListener);
            firstPlay = false;
        }

        DashCamLog.logDebug("ltnq videourl",fileUrl);
        switch (device) {
            case 0:
                if (StorageUtils.fileExists(downloadDir + browseName)) {
                        videoView.setUrl("file://" + downloadDir + browseName);
                }else{
                        videoView.setUrl(fileUrl);
                    }
                videoView.start();
                break;

            case 1:
                // In mode 1, fileUrl is a plain filesystem path, so the scheme is added here.
                videoView.setUrl("file://" + fileUrl);
                videoView.start();
                break;
            default:
                break;
        }

        videoView.setScreenScale(3);

    }

    @OnClick({R.id.ijk_back, R.id.video_down, R.id.video_del,R.id.ijk_share })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;

            case R.id.video_down:
                downloadVideo();
                break;

            case R.id.video_del:
                deleteFile();
                break;

            case R.id.ijk_share:
                videoView.pause();
                // Playback is paused first. A clip longer than 15 whose last three characters are
                // not MOV in any case opens VideoShareActivity with the path. For example, length
                // 20 with "x.mp4" ends in MP4 and goes there. Length 10, or any ".mov" file, uses
                // the plain share sheet.
                if(videoTime > 15 && (!fileUrl.substring(fileUrl.length() - 3).toUpperCase().equals("MOV"))) {
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", fileUrl);
                    startActivity(VideoShareActivity.class,intent);
                } else {
                    new ShareHelper.Builder(NewIjkPlayerActivity.this)
                            .setContentType("video/*")
                            .setShareFileUri(NetworkUtil.getFileUri(mContext, new File(fileUrl)))
                            .setTitle(getResources().getString(R.string.settings_video_settings))
                            .setForceSystemChooser(false).build().share();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 下载
     */
    private void downloadVideo() {
        // Downloads only when no copy exists at downloadDir plus browseName. Otherwise only a
        // toast is shown.
        if (!StorageUtils.fileExists(downloadDir + browseName)) {

            // The dialog appears at 0 before the request starts. onProgress then updates it with
            // the percentage.
            loadingDialog.updateProgress(0,R.string.cam_album_loading,true);
            DownloadManager.download(fileUrl, downloadDir, browseName, new DownloadCallback() {
                @Override
                public void onProgress(int progress, long downloaded, long total) {
                    loadingDialog.updateProgress(progress, R.string.Downloading, true);
                }

                @Override
                public void onFinish(File file) {
                    // Shows 100 with the saved message and closes the dialog 2000 ms later through
                    // handler.
                    loadingDialog.updateProgress(100, R.string.album_download_saved, true);
                    handler.postDelayed(()->{ loadingDialog.close();
                        }, 2000);
                }

                @Override
                public void onError(Throwable e) {
                    // An error closes the dialog at once and shows a toast. Nothing is retried.
                    DashCamLog.logError("ltnq download", String.valueOf(e));
                    loadingDialog.close();
                    ToastUtils.showShortText(getResources().getString(R.string.dash_download_error));
                }
            });
        }
        else {ToastUtils.showShortText(getResources().getString(R.string.album_file_exist));}
    }

    //删除文件
    private void deleteFile() {
        // Mode 0 asks for confirmation and sends a remote delete for localFilePath. Mode 1 deletes
        // the local file. Other modes do nothing.
        switch (device) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.Delete), (dialog, which) -> {
                    // Playback is stopped before the request is sent, and it stays stopped even if
                    // the delete fails.
                    videoView.pause();
                    videoView.stopPlayback();
                    // The request depends on AppConstants.currentMode. Modes 1, 2 and 3 each call
                    // a different CamApi method with the same path. Any other mode only stops
                    // playback and leaves the activity open.
                    switch (AppConstants.currentMode) {
                        case 1:
                            ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class).deleteFile(localFilePath).compose(RxSchedulers.applySchedulers()).subscribe
                                    (result -> {
                                        DashCamLog.logError("nq", String.valueOf(result));
                                        ToastUtils.showShortText(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("index", filePosition);
                                        // On success, the result is -8 with filePosition under
                                        // index, and the activity finishes.
                                        setResult(-8, intent);
                                        finish();
                                    }, e -> {
                                        // On failure only a toast is shown, and the activity stays
                                        // open with playback stopped.
                                        DashCamLog.logError("nq", String.valueOf(e));
                                        ToastUtils.showShortText(getResources().getString(R.string.album_del_failed));
                                    });
                            break;

                        case 2:

                            // Mode 2 sends the path through getCamListCmdStr on the service built
                            // with createService, not createStringService as in modes 1 and 3.
                            ApiServiceCreator.createService("http://192.168.1.254", CamApi.class).getCamListCmdStr(1, 4003, localFilePath).compose(RxSchedulers.applySchedulers()).subscribe
                                    (bean -> {
                                        DashCamLog.logError("ltnq", String.valueOf(bean));
                                        ToastUtils.showShortText(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("index", filePosition);
                                        setResult(-8, intent);
                                        finish();
                                    }, e -> {
                                        DashCamLog.logError("ltnq", String.valueOf(e));
                                        ToastUtils.showShortText(getResources().getString(R.string.album_del_failed));
                                    });
                            break;

                        case 3:


                            ApiServiceCreator.createStringService("http://192.72.1.1/cgi-bin/", CamApi.class).getMStarValue("del", localFilePath).compose(RxSchedulers.applySchedulers()).subscribe
                                    (result -> {
                                        DashCamLog.logError("nq", String.valueOf(result));
                                        // Mode 3 pauses and stops the player again after a
                                        // successful delete, before finishing.
                                        videoView.pause();
                                        videoView.stopPlayback();
                                        ToastUtils.showShortText(getResources().getString(R.string.album_del_done));

                                        Intent intent = new Intent();
                                        intent.putExtra("index", filePosition);
                                        setResult(-8, intent);
                                        finish();
                                    }, e -> {
                                        DashCamLog.logError("nq", String.valueOf(e));
                                        ToastUtils.showShortText(getResources().getString(R.string.album_del_failed));
                                    });
                            break;
                        default:
                            break;
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.Cancel), null);
                builder.create().show();
                break;
            case 1:
                AlertDialog.Builder builders = new AlertDialog.Builder(this);
                builders.setMessage(getResources().getString(R.string.cam_album_confirm_del));
                builders.setPositiveButton(getResources().getString(R.string.Delete), (dialog, which) -> {
                    // The path is mapped with toUserPath before deletion. Event 10008 with value 6
                    // is posted on RxBus, and the activity finishes without setting a result code.
                    StorageUtils.deleteMediaFile(this, StorageUtils.toUserPath(fileUrl));
                    RxBus.get().post(10008, 6);
                    finish();
                });
                builders.setNegativeButton(getResources().getString(R.string.Cancel), null);
                builders.create().show();
                break;
            default:
                break;
        }

    }

    private void init2() {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        //沉浸式
        mImmersionBar = ImmersionBar.with(this);
        // Debug builds use light status-bar text. Other builds use dark text.
        if (AppConstants.debugEnabled) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_ijkplayer;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back releases the player, finishes and returns false, so super.onKeyDown never sees the
        // back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView != null) {
                releasePlayer();
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks, such as the delayed dialog close, are removed so that they do not run
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
        //解绑状态监听
        videoView.removeOnVideoViewStateChangeListener(stateChangeListener);
        releasePlayer();
    }

    /**
     * Pauses, stops and releases the video view. The null check covers a view that has already
     * been unbound.
     */
    private void releasePlayer() {
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.release();
        }
    }
}
