// Stand-in for the dueeeke StandardVideoController (com.dueeeke.videocontroller, not served by any registry here): only the members this app calls.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.Locale;

/** A bottom bar with a play/pause button and "position / length". */
public class StandardVideoController extends BaseVideoController {
    private final TextView playButton;
    private final TextView timeText;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) postDelayed(this, 1000);
        }
    };

    /**
     * Builds only a play/pause label and a position/length label, unlike the library's
     * StandardVideoController, which also has a seek bar, a fullscreen button and a loading view.
     */
    public StandardVideoController(Context context) {
        super(context, null);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x80000000);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        playButton = new TextView(context);
        timeText = new TextView(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (TextView view : new TextView[]{playButton, timeText}) {
            view.setTextColor(Color.WHITE);
            view.setPadding(padding, padding, padding, padding);
            bar.addView(view);
        }
        playButton.setText("Play");
        playButton.setOnClickListener(v -> {
            if (mediaPlayer == null) return;
            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
            else mediaPlayer.start();
        });
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void setPlayState(int playState) {
        playButton.setText(playState == IjkVideoView.STATE_PLAYING ? "Pause" : "Play");
        removeCallbacks(tick);
        tick.run();
    }

    private void showTime() {
        if (mediaPlayer == null) return;
        timeText.setText(format(mediaPlayer.getCurrentPosition()) + " / " + format(mediaPlayer.getDuration()));
    }

    private static String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
