// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served by any registry here): only the members this app calls.
// It runs the given command with the machine's own ffmpeg binary.
package io.microshow.rxffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final String TAG = "RxFFmpeg";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private boolean debug;
    private volatile Process process;
    private volatile boolean cancelled;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Runs the command (its first word names the program) off the main thread and reports on the
     * main thread: progress items, then completion, a cancel item after exit(), or an error.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            Process p;
            try {
                p = new ProcessBuilder(command).redirectErrorStream(true).start();
            } catch (IOException e) {
                emitter.onError(e);
                return;
            }
            cancelled = false;
            process = p;
            long durationUs = 0;
            String line;
            String lastLine = "";
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((line = readLine(reader)) != null) {
                if (debug) Log.d(TAG, line);
                if (!line.trim().isEmpty()) lastLine = line;
                Matcher duration = DURATION.matcher(line);
                if (durationUs == 0 && duration.find()) durationUs = micros(duration);
                Matcher time = TIME.matcher(line);
                if (time.find()) {
                    long timeUs = micros(time);
                    int percent = durationUs > 0 ? (int) Math.min(100, timeUs * 100 / durationUs) : 0;
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING, percent, timeUs));
                }
            }
            int exitCode = p.waitFor();
            process = null;
            if (cancelled) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                emitter.onComplete();
            } else if (exitCode == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("ffmpeg exited with code " + exitCode + ": " + lastLine));
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Stops the running command; its subscriber gets onCancel. */
    public void exit() {
        Process p = process;
        if (p != null) {
            cancelled = true;
            p.destroy();
        }
    }

    /** Null at the end of the output, also when exit() has closed it. */
    private String readLine(BufferedReader reader) throws IOException {
        try {
            return reader.readLine();
        } catch (IOException e) {
            if (cancelled) return null;
            throw e;
        }
    }

    private static long micros(Matcher m) {
        double seconds = Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Double.parseDouble(m.group(3));
        return (long) (seconds * 1_000_000);
    }
}
