package cn.com.jalnenor.azdome.ui.widgets.video;

/**
 * Receives the frames extracted from a video one at a time.
 *
 * @param <T> the frame type
 * @param <U> the extra value passed with each frame (VideoTrimmer passes the interval between
 *            frames in milliseconds)
 */
public interface FrameListener<T, U> {

    void onFrame(T frame, U value);
}
