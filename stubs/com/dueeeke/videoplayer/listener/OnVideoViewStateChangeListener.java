// Stand-in for the dueeeke video player's state listener (com.dueeeke.videoplayer, not served by any registry here).
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    /** Screen mode of the player view. */
    void onPlayerStateChanged(int playerState);

    /** One of IjkVideoView's STATE_* values. */
    void onPlayStateChanged(int playState);
}
