// Stand-in for the dueeeke video player's IjkPlayer (com.dueeeke.videoplayer, not served by any registry here): only the members this app calls.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class IjkPlayer extends AbstractPlayer {
    public IjkPlayer(Context context) {
        super(context);
    }

    /** The camera mode this player is set up for (the app passes AppConstants.currentMode). */
    public void setVideoConfiguration(int videoConfiguration) {
    }
}
