// Stand-in for the dueeeke video player's PlayerConfig (com.dueeeke.videoplayer, not served by any registry here): only the members this app calls.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final boolean usingSurfaceView;
    public final boolean autoRotate;
    public final AbstractPlayer mAbstractPlayer;

    private PlayerConfig(Builder builder) {
        usingSurfaceView = builder.usingSurfaceView;
        autoRotate = builder.autoRotate;
        mAbstractPlayer = builder.abstractPlayer;
    }

    public static class Builder {
        private boolean usingSurfaceView;
        private boolean autoRotate;
        private AbstractPlayer abstractPlayer;

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public Builder autoRotate() {
            autoRotate = true;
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
