/*
 * Lets the user pick a clip of at most 15 seconds from a video whose URL arrives in the intent,
 * preview it, and share the trimmed result. The video view's prepared callback sizes the player,
 * builds the range seek bar once and loads thumbnails into a horizontal strip. The seek bar's two
 * handles and the strip's scroll offset together set leftProgressPos and rightProgressPos in
 * milliseconds, with scrollBaseMs as the time at the strip's left edge. Playback runs from the
 * left bound while a handler loop stops it at the right bound and a ValueAnimator slides a red
 * marker. The complete button trims that range and hands the file to a share chooser.
 */
package cn.com.jalnenor.azdome.ui.fragment.video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.media.VideoTrimmer;
import cn.com.jalnenor.azdome.thumb.adapter.ThumbAdapter;
import cn.com.jalnenor.azdome.util.NetworkUtil;
import cn.com.jalnenor.azdome.ui.widgets.video.RangeSeekBarView;
import cn.com.jalnenor.azdome.ui.widgets.video.ThumbSpacingDecoration;
import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

import lib.share.intent.ShareAction;

public class VideoShareActivity extends BaseCompatActivity {

    private static final String logTag = VideoShareActivity.class.getSimpleName();

    @BindView(R.id.video_frames_recyclerView)
    RecyclerView mVideoThumbRecyclerView;
    @BindView(R.id.positionIcon)
    ImageView mRedProgressIcon;
    @BindView(R.id.video_loader)
    ZVideoView mVideoView;
    @BindView(R.id.video_shoot_tip)
    TextView mVideoShootTipTv;
    @BindView(R.id.layout_surface_view)
    RelativeLayout mLinearVideo;
    @BindView(R.id.seekBarLayout)
    LinearLayout mSeekBarLayout;
    @BindView(R.id.ijk_complete)
    RelativeLayout mComplete;
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;


    private Uri videoUri;
    /**
     * Read once when the activity is constructed; this is the pixel width that the seek bar's full
     * range maps onto.
     */
    private int totalWidthPx = VideoTrimmer.availableWidth;
    private int videoDuration = 0;
    private int thumbCount;
    private ThumbAdapter thumbAdapter;
    private RangeSeekBarView rangeSeekBar;
    private ValueAnimator progressAnimator;

    /**
     * Scroll offset from the last onScrolled that passed the threshold test; it is not updated
     * when that test returns early.
     */
    private int lastScrollOffset;
    private int scrollThreshold;
    /**
     * Milliseconds of video per pixel of the whole thumbnail strip, used to turn a scroll offset
     * into scrollBaseMs.
     */
    private float msPerPixel;
    /**
     * Pixels of visible width per millisecond of the initial range, used to place the red marker.
     */
    private float pixelsPerMs;
    private boolean scrollChanged;
    /**
     * Set while a handle drag or a strip scroll has moved the range, so the strip going idle
     * restarts playback.
     */
    private boolean seeking;
    private VideoTrimmer clipper;
    /**
     * Created on the thread that builds the activity, so progressUpdater runs on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    private Runnable progressUpdater = () -> updateProgress();
    private String filePath;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_share;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .init();
    }

    @Override
    protected void initView(Bundle bundle) {
        // Makes sure the VideoShare folder that trim writes into exists.
        StorageUtils.createFile(StorageUtils.getAppDir() + "/VideoShare/", "VideoShare");
        Intent intent = getIntent();
        //传入播放URL
        filePath = intent.getStringExtra("arg_key_file_browse_url");
        videoUri = Uri.parse(intent.getStringExtra("arg_key_file_browse_url"));
        //初始化Video相关数据
        initVideo();
        mVideoThumbRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        thumbAdapter = new ThumbAdapter(mContext);
        mVideoThumbRecyclerView.setAdapter(thumbAdapter);
        mVideoThumbRecyclerView.addOnScrollListener(scrollListener);
        clipper.setListener(new VideoTrimmer.TrimListener() {
            @Override
            public void onSuccess(String trimmedFilePath) {
                RxBus.getInstance().post(10008, 6);
                // share the trimmed clip through the system chooser
                new ShareAction.Builder(VideoShareActivity.this).setContentType("video/*")
                        .setShareFileUri(NetworkUtil.getFileUri(mContext, new File(trimmedFilePath)))
                        .setTitle(getResources().getString(R.string.settings_video_settings)).build().share();
            }

            @Override
            public void onCancel2() {
                RxFFmpegInvoke.getInstance().exit();
            }

            @Override
            public void onError2(String message) {
                ToastUtils.showShortText(message);
            }
        });
        // Only registers the prepared callback; sizing, the seek bar and playback wait until the
        // player has loaded the video.
        setupPlayer();
    }

    @OnClick({R.id.ijk_complete, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_complete:
                // Playback and the marker loop are stopped before the current left-to-right range,
                // in milliseconds, is passed to the trimmer.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    stopProgressAnimation();
                }
                clipper.trim(true, StorageUtils.getAppDir() + "/VideoShare/", leftProgressPos, rightProgressPos);
                break;
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    private void setupPlayer() {
        mVideoView.setOnPreparedListener(mp -> {
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            adjustVideoLayout(mp);
            togglePlayback();
        });
    }

    public void initVideo() {
        mVideoView.setVideoURI(videoUri);
        mVideoView.requestFocus();
        clipper = new VideoTrimmer.Builder(VideoShareActivity.this).setUri(videoUri).build();
        mVideoShootTipTv.setText(String.format(mContext.getResources().getString(R.string.video_shoot_tip), 15));
    }

    /**
     * Records the player's position first so startRedIconAnimation starts the marker where
     * playback really is, then flips between pause and play.
     */
    private void togglePlayback() {
        currentProgressPos = mVideoView.getCurrentPosition();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            stopProgressAnimation();
        } else {
            mVideoView.start();
            startProgressAnimation();
        }
    }

    /**
     * Removes any queued updateProgress run; otherwise that loop would keep re-posting itself on
     * the handler after teardown.
     */
    @Override
    protected void onDestroy() {
        stopProgressAnimation();
        super.onDestroy();
    }

    /**
     * Cancels every part of the progress display (view animation, queued updateProgress run and
     * marker animator), so it can be called when nothing is running.
     */
    private void stopProgressAnimation() {
        mRedProgressIcon.clearAnimation();
        handler.removeCallbacks(progressUpdater);
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    /**
     * Stops any earlier loop first so two updateProgress chains never run at once.
     */
    private void startProgressAnimation() {
        stopProgressAnimation();
        startRedIconAnimation();
        handler.post(progressUpdater);
    }

    /**
     * Polls the player: each run re-posts itself with no delay until the position reaches
     * rightProgressPos, then resets currentProgressPos to the left bound and pauses there. For a
     * range of 2000 to 8000 ms, the loop ends on the first check at or after 8000.
     */
    private void updateProgress() {
        if (mVideoView.getCurrentPosition() >= rightProgressPos) {
            currentProgressPos = leftProgressPos;
            stopProgressAnimation();
            pausePlayback();
        } else {
            handler.post(progressUpdater);
        }
    }

    /**
     * Acts only while playing: it rewinds to the left bound before pausing, so the next start
     * replays the selection, and it hides the marker.
     */
    public void pausePlayback() {
        if (mVideoView.isPlaying()) {
            seekVideo(leftProgressPos);
            mVideoView.pause();
            mRedProgressIcon.setVisibility(View.GONE);
        }
    }

    private void startRedIconAnimation() {
        if (mRedProgressIcon.getVisibility() == View.GONE) {
            mRedProgressIcon.setVisibility(View.VISIBLE);
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRedProgressIcon.getLayoutParams();
        // Times are taken relative to scrollBaseMs because the visible strip starts at that time.
        // Example: pixelsPerMs 1000/15000, base 3000, current 6000 and right 12000 give start
        // margin+200 and end margin+600 px.
        int start = (int) (VideoTrimmer.margin + (currentProgressPos - scrollBaseMs) * pixelsPerMs);
        int end = (int) (VideoTrimmer.margin + (rightProgressPos - scrollBaseMs) * pixelsPerMs);
        // The duration is right minus current in ms (6000 in the example above), so the marker
        // moves at playback speed.
        progressAnimator = ValueAnimator.ofInt(start, end)
                .setDuration((rightProgressPos - scrollBaseMs) - (currentProgressPos - scrollBaseMs));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> {
            params.leftMargin = (int) animation.getAnimatedValue();
            mRedProgressIcon.setLayoutParams(params);
        });
        progressAnimator.start();
    }

    /**
     * Portrait videos fill the container; other videos take its width with the height scaled by
     * the aspect ratio. For example, 1920x1080 in a container 1080 px wide gives a height of 607
     * px.
     */
    private void adjustVideoLayout(MediaPlayer mp) {
        ViewGroup.LayoutParams videoLayoutParams = mVideoView.getLayoutParams();
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();

        int ratioWhFullScreen = mLinearVideo.getWidth();
        int ratioHtFullScreen = mLinearVideo.getHeight();

        if (videoHeight > videoWidth) {
            videoLayoutParams.width = ratioWhFullScreen;
            videoLayoutParams.height = ratioHtFullScreen;
        } else {
            float videoProportion = videoHeight / (float) videoWidth;
            videoLayoutParams.width = ratioWhFullScreen;
            videoLayoutParams.height = (int) (1.0f * videoLayoutParams.width * videoProportion);
        }
        mVideoView.setLayoutParams(videoLayoutParams);
        // The duration is read here because the player knows it only once prepared, and
        // initSeekBar needs it.
        videoDuration = mVideoView.getDuration();

        // Both branches seek to currentProgressPos; the only difference is that the pending flag
        // gets cleared.
        if (!isSeekPending()) {
            seekVideo((int) currentProgressPos);
        } else {
            setSeekPending(false);
            seekVideo((int) currentProgressPos);
        }

        // Must come before the thumbnail load because it sets thumbCount, which that load uses.
        initSeekBar();
        DashCamLog.logDebug("ltnq mThumbsTotalCount", "-------------->>>" + thumbCount);
        // Skips loading when the adapter already holds frames, so a repeated prepared callback
        // does not add a second set.
        if (thumbAdapter.getBitmapCount() == 0) {
            loadThumbnails(thumbCount, videoDuration);
        }
    }

    @SuppressLint("CheckResult")
    private void loadThumbnails(int thumbsTotalCount, long duration) {
        // Frames spanning 0 to duration are requested; null frames are dropped, so the strip can
        // end up with fewer than thumbsTotalCount items.
        clipper.extractFrames(thumbsTotalCount, 0L, duration, (bitmap, locationInList) -> {
            if (bitmap != null) {
                thumbAdapter.addBitmap(bitmap);
            }
        });
    }

    /**
     * 初始化进度条
     */
    private void initSeekBar() {
        // Runs once; later prepares keep the existing bar and range.
        if (rangeSeekBar != null) {
            return;
        }
        long mMaxVideoDuration = 15000L;
        long mMinVideoDuration = 3000L;
        long mLeftProgressPos = 0;
        long mRightProgressPos = 0;
        int realWidtPx = 0;
        leftProgressPos = mLeftProgressPos;
        // Short videos map their full length to the visible width with 10 thumbnails. Longer ones
        // get 10 thumbnails per 15 s and a strip wider than the view: 45000 ms gives 30
        // thumbnails, realWidtPx three times totalWidthPx and an initial range of 0 to 15000.
        if (videoDuration <= mMaxVideoDuration) {
            thumbCount = 10;
            realWidtPx = totalWidthPx;
            mRightProgressPos = videoDuration;
        } else {
            thumbCount = (int) (videoDuration * 1.0f / (mMaxVideoDuration * 1.0f) * 10);
            realWidtPx = (totalWidthPx / 10) * thumbCount;
            mRightProgressPos = mMaxVideoDuration;
        }
        rightProgressPos = mRightProgressPos;
        mVideoThumbRecyclerView.addItemDecoration(new ThumbSpacingDecoration(VideoTrimmer.margin, thumbCount));
        rangeSeekBar = new RangeSeekBarView(mContext, mLeftProgressPos, mRightProgressPos);
        rangeSeekBar.setSelectedMinValue(mLeftProgressPos);
        rangeSeekBar.setSelectedMaxValue(mRightProgressPos);
        rangeSeekBar.setStartEndTime(mLeftProgressPos, mRightProgressPos);
        rangeSeekBar.setMinShootTime(mMinVideoDuration);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(seekBarListener);
        mSeekBarLayout.addView(rangeSeekBar);
        // msPerPixel spans the whole strip, while pixelsPerMs covers only the initial range. With
        // totalWidthPx 1000 and 45000 ms, msPerPixel is 45000/3000 = 15 and pixelsPerMs is
        // 1000/15000.
        msPerPixel = videoDuration * 1.0f / (realWidtPx * 1.0f);
        pixelsPerMs = totalWidthPx * 1.0f / (mRightProgressPos - mLeftProgressPos);
    }

    /**
     * Selection bounds and playback position are absolute video milliseconds; scrollBaseMs is the
     * time at the strip's left edge and is added to the seek bar's relative values.
     */
    private long currentProgressPos = 0;
    private long leftProgressPos;
    private long rightProgressPos;
    private long scrollBaseMs = 0;

    private final RangeSeekBarView.OnRangeSeekBarChangeListener seekBarListener = new RangeSeekBarView.OnRangeSeekBarChangeListener() {

        // Handle values are relative to the visible strip, so scrollBaseMs is added to get
        // absolute times, and the playback position jumps to the new left bound.
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBarView thumb, long minValue, long maxValue, int action, boolean isMin,
                      RangeSeekBarView.Thumb pressedThumb) {
            Log.d(logTag, "-----minValue----->>>>>>" + minValue);
            Log.d(logTag, "-----maxValue----->>>>>>" + maxValue);
            leftProgressPos = minValue + scrollBaseMs;
            currentProgressPos = leftProgressPos;
            rightProgressPos = maxValue + scrollBaseMs;
            Log.d(logTag, "-----mLeftProgressPos----->>>>>>" + leftProgressPos);
            Log.d(logTag, "-----mRightProgressPos----->>>>>>" + rightProgressPos);
            Log.d(logTag, "-----action----->>>>>>" + action);
            // Action 0 only clears seeking. Action 1 toggles playback and seeks to the left bound.
            // Action 2 pauses, sets seeking and seeks. Any other value only updates the bounds.
            switch (action) {
                case 0:
                    seeking = false;
                    break;
                case 1:
                    togglePlayback();
                    seeking = false;
                    seekVideo((int) leftProgressPos);
                    break;
                case 2:
                    pausePlayback();
                    seeking = true;
                    seekVideo((int) leftProgressPos);
                default:
                    break;
            }
            rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.d("ltnq", "newState = " + newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (seeking && !mVideoView.isPlaying()) {
                        togglePlayback();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (seeking && mVideoView.isPlaying()) {
                        pausePlayback();
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            seeking = false;
            int scrollOffset = getThumbScrollOffset();
            // Changes smaller than scrollThreshold are ignored and lastScrollOffset is kept, so
            // small moves add up until they pass it.
            if (Math.abs(lastScrollOffset - scrollOffset) < scrollThreshold) {
                scrollChanged = false;
                return;
            }
            scrollChanged = true;
            // the thumb strip scrolled: shift the selected range by the scrolled time
            if (scrollOffset == -VideoTrimmer.margin) {
                scrollBaseMs = 0;
                leftProgressPos = rangeSeekBar.getSelectedMinValue();
                rightProgressPos = rangeSeekBar.getSelectedMaxValue();
            } else {
                seeking = true;
                // Example: margin plus offset of 200 px with msPerPixel 15 gives a base of 3000
                // ms, so handles at 0 and 15000 select 3000 to 18000.
                scrollBaseMs = (long) (msPerPixel * (VideoTrimmer.margin + scrollOffset));
                leftProgressPos = rangeSeekBar.getSelectedMinValue() + scrollBaseMs;
                rightProgressPos = rangeSeekBar.getSelectedMaxValue() + scrollBaseMs;
                Log.d("ltnq", "onScrolled >>>> mLeftProgressPos = " + leftProgressPos);
                currentProgressPos = leftProgressPos;
                // The marker is hidden and the player moved to the new left bound; the marker
                // reappears on the next start.
                mRedProgressIcon.setVisibility(View.GONE);
                seekVideo(leftProgressPos);
                rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
                rangeSeekBar.invalidate();
            }
            lastScrollOffset = scrollOffset;
        }
    };

    /**
     * 获取视频进度Offset
     *
     * @return 滑动偏移
     */
    private int getThumbScrollOffset() {
        LinearLayoutManager mLayoutManager =
                (LinearLayoutManager) mVideoThumbRecyclerView.getLayoutManager();
        assert mLayoutManager != null;
        int position = mLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleChild = mLayoutManager.findViewByPosition(position);
        assert firstVisibleChild != null;
        int itemWidth = firstVisibleChild.getWidth();
        int Offset = position * itemWidth - firstVisibleChild.getLeft();
        return Offset;
    }

    /**
     * Read only in adjustVideoLayout, which clears it.
     */
    private boolean seekPending = false;

    private boolean isSeekPending() {
        return seekPending;
    }

    public void setSeekPending(boolean isSeekPending) {
        seekPending = isSeekPending;
    }

    /**
     * Narrows to int milliseconds, the type VideoView.seekTo takes.
     */
    private void seekVideo(long position) {
        mVideoView.seekTo((int) position);
    }

}
