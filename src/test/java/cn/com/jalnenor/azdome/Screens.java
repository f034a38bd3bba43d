package cn.com.jalnenor.azdome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.com.privemex.rxbus.RxSubscribe;

/** What the job tests share: waiting on the main looper, the next screen, a text, the camera messages, media durations. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the supplier gives a value (not false), for up to 10 s of real time. */
    static <T> T await(Supplier<T> supplier) throws InterruptedException {
        return await(supplier, false);
    }

    /** As await, with the main looper's clock moving 50 ms a turn, so that delayed posts run. */
    static <T> T awaitTicking(Supplier<T> supplier) throws InterruptedException {
        return await(supplier, true);
    }

    private static <T> T await(Supplier<T> supplier, boolean ticking) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (ticking) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            T value = supplier.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The host's MediaPlayer knows a file's duration as ffprobe reads it (0 for a file without one); without this it
     * throws IllegalArgumentException for every file. Robolectric drops it after each test.
     */
    static void mediaDurations() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field path = DataSource.class.getDeclaredField("dataSource");
                path.setAccessible(true);
                Process ffprobe = new ProcessBuilder("ffprobe", "-v", "quiet", "-show_entries", "format=duration", "-of", "csv=p=0",
                        (String) path.get(source)).start();
                String seconds = new String(ffprobe.getInputStream().readAllBytes()).trim();
                return new ShadowMediaPlayer.MediaInfo(seconds.matches("[0-9.]+") ? (int) (Double.parseDouble(seconds) * 1000) : 0, 0);
            } catch (ReflectiveOperationException | IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static Intent next(Activity from, Class<?> expected) throws InterruptedException {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Collects what the app posts on RxBus 9002, the camera's messages. */
    public static class Messages {
        final List<String> received = new ArrayList<>();

        @RxSubscribe(code = 9002)
        public void onMessage(String message) {
            received.add(message);
        }
    }
}
