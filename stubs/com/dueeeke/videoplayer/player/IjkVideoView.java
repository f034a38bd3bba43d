// Stand-in for the dueeeke video player's IjkVideoView (com.dueeeke.videoplayer, not served by any registry here): only the members this app calls.
// It does not decode video: it takes the URL and reports the play states a player goes through.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only a black background and never renders video frames, unlike the library's IjkVideoView,
 * which draws the decoded video.
 */
public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private PlayerConfig playerConfig;
    private AbstractPlayer player;
    private BaseVideoController controller;
    private String url;
    private int playState = STATE_IDLE;
    private final Runnable completion = () -> {
        player.pause();
        setPlayState(STATE_PLAYBACK_COMPLETED);
    };

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        controller.setMediaPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setPlayState(playState);
    }

    /**
     * The scale is ignored here, while the library uses it to change how the video fits its view.
     */
    public void setScreenScale(int screenScale) {
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Opens the URL (PREPARING, then PREPARED and PLAYING, or ERROR), or resumes a paused one. */
    public void start() {
        if (playState == STATE_PAUSED || playState == STATE_PREPARED || playState == STATE_PLAYBACK_COMPLETED) {
            if (playState == STATE_PLAYBACK_COMPLETED) player.seekTo(0);
            play();
        } else if (playState == STATE_IDLE || playState == STATE_ERROR) {
            openVideo();
        }
    }

    private void openVideo() {
        if (url == null) return;
        player = playerConfig != null && playerConfig.mAbstractPlayer != null
                ? playerConfig.mAbstractPlayer : new IjkPlayer(getContext());
        setPlayState(STATE_PREPARING);
        final String source = url;
        post(() -> {
            if (playState != STATE_PREPARING || !source.equals(url)) return;
            if (!player.setDataSource(source)) {
                setPlayState(STATE_ERROR);
                return;
            }
            setPlayState(STATE_PREPARED);
            play();
        });
    }

    private void play() {
        player.start();
        setPlayState(STATE_PLAYING);
        removeCallbacks(completion);
        // Completion is timed from the known duration, where the library gets it from its decoding
        // player, so a stream with no duration never completes here.
        if (player.getDuration() > 0) postDelayed(completion, player.getDuration() - player.getCurrentPosition());
    }

    public void pause() {
        if (playState != STATE_PLAYING) return;
        removeCallbacks(completion);
        player.pause();
        setPlayState(STATE_PAUSED);
    }

    public void stopPlayback() {
        removeCallbacks(completion);
        if (player != null) player.reset();
        setPlayState(STATE_IDLE);
    }

    public void release() {
        stopPlayback();
        player = null;
    }

    /** Plays the same URL again from the start. */
    public void refresh() {
        stopPlayback();
        openVideo();
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** Width and height of the video, 0 when unknown. */
    public int[] getVideoSize() {
        return player == null ? new int[]{0, 0} : new int[]{player.getVideoWidth(), player.getVideoHeight()};
    }

    private void setPlayState(int playState) {
        if (this.playState == playState) return;
        this.playState = playState;
        if (controller != null) controller.setPlayState(playState);
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(playState);
        }
    }
}
