// Stand-in for RxFFmpeg's progress item (io.microshow.rxffmpeg, not served by any registry here).
package io.microshow.rxffmpeg;

/** One report of a running command: how far it is, or that it was cancelled. */
public class RxFFmpegProgress {
    public static final int STATE_RUNNING = 1;
    public static final int STATE_CANCEL = 2;

    public final int state;
    /** Percent of the input's duration written so far, 0 when the duration is unknown. */
    public final int progress;
    /** Position written so far, in microseconds. */
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
