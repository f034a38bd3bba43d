// Stand-in for the dueeeke video player's AbstractPlayer (com.dueeeke.videoplayer, not served by any registry here).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;

import java.io.File;

/**
 * Keeps a source's playback clock without decoding it. A local file's length and frame size come
 * from MediaMetadataRetriever; a stream has no known length and plays until stopped.
 */
public abstract class AbstractPlayer {
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private long basePosition;
    private long startedAt = -1;

    protected AbstractPlayer(Context context) {
    }

    /** Returns false when the source is a local file that is not there. */
    public boolean setDataSource(String url) {
        reset();
        Uri uri = Uri.parse(url);
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.getScheme() == null ? url : null;
        if (path == null) return true;
        if (!new File(path).isFile()) return false;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            // unreadable metadata: length and size stay unknown
        }
        return true;
    }

    private static long parse(String value) {
        return value == null ? 0 : Long.parseLong(value.trim());
    }

    public void start() {
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime();
    }

    public void pause() {
        basePosition = getCurrentPosition();
        startedAt = -1;
    }

    public void seekTo(long position) {
        basePosition = position;
        if (startedAt >= 0) startedAt = SystemClock.elapsedRealtime();
    }

    public void reset() {
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        basePosition = 0;
        startedAt = -1;
    }

    public boolean isPlaying() {
        return startedAt >= 0;
    }

    public long getCurrentPosition() {
        long position = basePosition + (startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt);
        return duration > 0 ? Math.min(position, duration) : position;
    }

    /** 0 when unknown (a stream). */
    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
