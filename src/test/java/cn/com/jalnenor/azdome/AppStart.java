package cn.com.jalnenor.azdome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.jalnenor.azdome.ui.activity.FlashActivity;

/**
 * Starts the app as a person would (README): DashCamApplication and the launcher activity, then
 * each screen the app moves on to, printing its name and texts. Not a test: surefire runs it
 * only when asked (-Dtest=AppStart). The GIF library's native decoder is not on this host: its
 * animations show as unreadable, as in the tests. With -Dcamera.host=127.0.0.1:PORT (a stand-in camera) the
 * phone is on the camera's Wi-Fi and it also taps Connect on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MstarJobsTest.NoGifDecoder.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AppStart {

    @Test
    public void run() throws Exception {
        Screens.mediaDurations();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION");
        Activity screen = Robolectric.buildActivity(FlashActivity.class).setup().get();
        print(screen);
        Activity from = screen;
        Intent next = Screens.await(() -> shadowOf(from).getNextStartedActivity());
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print(screen);
        if (System.getProperty("camera.host") != null) {
            StartAndConnectTest.onCameraWifi();
            screen.findViewById(com.blackview.dashmate.R.id.btn_main_con).performClick();
            Activity home = screen;
            next = Screens.await(() -> shadowOf(home).getNextStartedActivity());
            print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView());
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
