// Stand-in for the dueeeke video player's PlayerConfig (com.dueeeke.videoplayer, not served by any registry here): only the members this app calls.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final AbstractPlayer mAbstractPlayer;

    private PlayerConfig(Builder builder) {
        mAbstractPlayer = builder.abstractPlayer;
    }

    public static class Builder {
        private AbstractPlayer abstractPlayer;

        public Builder usingSurfaceView() {
            return this;
        }

        public Builder autoRotate() {
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer abstractPlayer) {
            this.abstractPlayer = abstractPlayer;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
