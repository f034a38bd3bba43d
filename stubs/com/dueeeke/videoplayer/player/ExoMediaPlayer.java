// Stand-in for the dueeeke video player's ExoMediaPlayer (com.dueeeke.videoplayer, not served by any registry here): only the members this app calls.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class ExoMediaPlayer extends AbstractPlayer {
    public ExoMediaPlayer(Context context) {
        super(context);
    }
}
