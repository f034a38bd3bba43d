package cn.com.jalnenor.azdome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import cn.com.privemex.rxbus.RxSubscribe;

/** What the job tests share: waiting on the main looper, the next screen, a text, the camera messages. */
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
