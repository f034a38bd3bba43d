package cn.com.jalnenor.azdome;

import static cn.com.jalnenor.azdome.Screens.await;
import static cn.com.jalnenor.azdome.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.blackview.dashmate.R;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.activity.FlashActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SZXSettingsFragment;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.PrefsStore;
import standin.camera.StandInCamera;

/** The start job (splash to home) and Connect on the home screen against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class StartAndConnectTest {
    /**
     * The three permissions granted in the first test and reported back in the second; the second
     * test's three PERMISSION_DENIED results line up with these by position.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Set by connectTo or by the RxBus test so that tearDown stops the camera even when an
     * assertion fails first.
     */
    private StandInCamera camera;

    @After
    public void tearDown() throws Exception {
        // Tests that never start a camera leave this null, so the check skips stop().
        if (camera != null) {
            camera.stop();
        }
        // cameraHost is a static field, so it is cleared here rather than left for whichever test
        // runs next.
        ApiServiceCreator.cameraHost = null;
    }

    /**
     * setup() takes the splash through create, start and resume; the drawable check proves the
     * splash image loaded before waiting for the screen it starts.
     */
    private Intent homeAfterSplash() throws InterruptedException {
        Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertNotNull(((ImageView) flash.findViewById(R.id.flash_img)).getDrawable());
        return await(() -> shadowOf(flash).getNextStartedActivity());
    }

    @Test
    public void splashLeadsToHomeWithItsEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the splash is built, so its start path finds them
        // already held.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Intent next = homeAfterSplash();
        assertEquals(DomesticMainActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing "Domestic" entry fail instead of passing by chance.
        assertEquals(1, new PrefsStore(app, true).getInt("Domestic", -1));

        // The home screen is built from the intent the splash started, so it sees any extras the
        // splash put there.
        Activity home = Robolectric.buildActivity(DomesticMainActivity.class, next).setup().get();
        for (int id : new int[]{R.id.btn_main_con, R.id.ll_main_album, R.id.ll_main_about}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }

    @Test
    public void deniedPermissionShowsToastAndStillLeadsHome() throws Exception {
        Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Lets pending main-looper work run before the permission request is read, so
        // getLastRequestedPermission has something to return.
        shadowOf(Looper.getMainLooper()).idle();
        int code = shadowOf(flash).getLastRequestedPermission().requestCode;
        // Answers with the splash's own request code so it treats this as the reply to its
        // request, denying all three permissions.
        flash.onRequestPermissionsResult(code, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(flash.getString(R.string.dash_power), ShadowToast.getTextOfLatestToast());
        // Only an intent with a component counts; one without a component gives null, so await
        // keeps polling.
        Intent next = await(() -> {
            Intent started = shadowOf(flash).getNextStartedActivity();
            return started != null && started.getComponent() != null ? started : null;
        });
        assertEquals(DomesticMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The phone is on the camera's Wi-Fi with address 127.0.0.1, and the app points at the camera. */
    private Activity homeOnCameraWifi(String cameraHost) {
        // The order matters: Wi-Fi and the host are in place before setup(), so the home screen
        // sees both from its first lifecycle call.
        onCameraWifi();
        ApiServiceCreator.cameraHost = cameraHost;
        return Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
    }

    /**
     * Marks TYPE_WIFI as connected and gives the current WifiInfo the loopback address, then
     * installs that info back on the WifiManager.
     */
    static void onCameraWifi() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    /** Taps Connect on the home screen with the camera running; returns the live screen it opens. */
    private Intent connectTo(StandInCamera started) throws Exception {
        camera = started;
        Activity home = homeOnCameraWifi("127.0.0.1:" + camera.port());
        home.findViewById(R.id.btn_main_con).performClick();
        return await(() -> shadowOf(home).getNextStartedActivity());
    }

    /**
     * Checking the class name first makes a wrong screen fail with both names shown, rather than
     * as a failure inside buildActivity.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    @Config(shadows = MstarJobsTest.NoGifDecoder.class, instrumentedPackages = "pl.droidsonroids.gif")
    public void connectOpensHiLiveScreenAndTheModelsSettings() throws Exception {
        StandInCamera gs63 = StandInCamera.start(StandInCamera.Family.HI, 0);
        // The model and firmware set here are the values the settings and about screens must show
        // later.
        gs63.setModel("GS63S-ZX", "2.0.1");
        HiVideoActivity live = open(HiVideoActivity.class, connectTo(gs63));
        // Waits until the presenter's static wifiInfo holds the camera's SSID, so the settings tap
        // happens after the live screen has read the camera.
        await(() -> "DashCam-Hi".equals(VideoMainPresenter.wifiInfo.getWifissid()));
        live.findViewById(R.id.ijk_settings).performClick();
        Intent settingsIntent = await(() -> shadowOf(live).getNextStartedActivity());
        // the GS63 route reads the camera's resolution as it leaves
        await(() -> "1440P30".equals(AppConstants.Settings.title));
        CameraSettingsActivity settings = open(CameraSettingsActivity.class, settingsIntent);
        // The model name reported by the camera decides which fragment comes first; here it must
        // be the GS63S-ZX one.
        assertTrue(settings.getSupportFragmentManager().getFragments().get(0) instanceof GS63SZXSettingsFragment);
        assertEquals("1440P30", text(settings, R.id.hi_resolution_get));
        assertEquals("DashCam-Hi", text(settings, R.id.hi_ssid_get));
        settings.findViewById(R.id.hi_about).performClick();
        // The about screen is started within the click itself, so its intent is read without
        // waiting.
        HiPersonalAboutActivity about = open(HiPersonalAboutActivity.class, shadowOf(settings).getNextStartedActivity());
        // The software version is filled in only later, so it is awaited, while the model is
        // asserted directly.
        await(() -> "2.0.1".equals(text(about, R.id.hi_about_softversion)));
        assertEquals("GS63S-ZX", text(about, R.id.hi_about_model));
    }

    @Test
    @Config(shadows = MstarJobsTest.NoGifDecoder.class, instrumentedPackages = "pl.droidsonroids.gif")
    public void connectOpensNovaLiveScreenWhoseHttpLinkSwitchesModes() throws Exception {
        StandInCamera mjpeg = StandInCamera.start(StandInCamera.Family.NOVA, 0);
        // With HTTP live mode on, the live intent carries a browse URL on port 8192, not the
        // camera's control port.
        mjpeg.setHttpLive(true);
        Intent liveIntent = connectTo(mjpeg);
        assertEquals("http://127.0.0.1:8192", liveIntent.getStringExtra("arg_key_file_browse_url"));
        NovaVideoActivity live = open(NovaVideoActivity.class, liveIntent);
        // Setting 3001 reads "1" once the live screen is open, and tapping the mode switch must
        // change it to "0" on the camera.
        assertEquals("1", camera.settings().get("3001"));
        live.findViewById(R.id.rl_mode).performClick();
        await(() -> "0".equals(camera.settings().get("3001")));
    }

    @Test
    public void connectOpensMstarLiveScreen() throws Exception {
        // Only the target class is checked for the MSTAR family.
        assertEquals(MstarVideoActivity.class.getName(),
                connectTo(StandInCamera.start(StandInCamera.Family.MSTAR, 0)).getComponent().getClassName());
    }

    @Test
    public void noCameraShowsTheWifiDialogOnce() throws Exception {
        int closedPort;
        // Binding port 0 lets the system pick a free port; closing the socket straight away leaves
        // that port with no listener, so Connect finds no camera.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Activity home = homeOnCameraWifi("127.0.0.1:" + closedPort);
        home.findViewById(R.id.btn_main_con).performClick();
        String title = home.getString(R.string.dialog_activity_title);
        List<AlertDialog> prompts = new ArrayList<>();
        // Gathers each distinct showing dialog that has the Wi-Fi title, and returns once the
        // first one appears.
        await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing() && !prompts.contains(dialog)
                    && title.contentEquals(shadowOf(dialog).getTitle())) {
                prompts.add(dialog);
            }
            return prompts.isEmpty() ? null : prompts;
        });
        // A second prompt shown during this pause and the idle that follows would become the
        // latest dialog, and the next assertion would no longer match the first.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prompts.get(0), ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, prompts.size());
    }

    @Test
    public void pushedMessagesArriveOnRxBus9002() throws Exception {
        Screens.Messages messages = new Screens.Messages();
        // The collector is registered before the service starts, so the first push is not missed.
        RxBus.getInstance().register(messages);
        ServiceController<MessageService> hi = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        // Retries until MessageService is listening on 9002; a refused connection returns null and
        // await polls again.
        await(() -> {
            try (Socket socket = new Socket("127.0.0.1", 9002)) {
                OutputStream out = socket.getOutputStream();
                out.write("{\"eventid\":\"STATEMNG_START\"}".getBytes());
                return true;
            } catch (Exception e) {
                return null;
            }
        });
        assertEquals("{\"eventid\":\"STATEMNG_START\"}", await(() -> messages.received.isEmpty() ? null : messages.received.get(0)));
        // A push longer than the first 512-byte buffer arrives whole.
        String pack = "{\"eventid\":\"GPS_DATA_PACK\",\"payload\":\"" + String.join("", Collections.nCopies(600, "9")) + "\"}";
        try (Socket socket = new Socket("127.0.0.1", 9002)) {
            socket.getOutputStream().write(pack.getBytes());
        }
        assertTrue(await(() -> messages.received.contains(pack) ? true : null));
        hi.destroy();

        camera = StandInCamera.start(StandInCamera.Family.NOVA, 0, 3333, 9002);
        ApiServiceCreator.cameraHost = "127.0.0.1:" + camera.port();
        ServiceController<NovaMessageService> nova = Robolectric.buildService(NovaMessageService.class).create().startCommand(0, 1);
        Thread.sleep(300);
        camera.setRecording(true);
        // Turning recording on must bring a message carrying <Cmd>3020</Cmd> onto the bus.
        assertTrue(await(() -> messages.received.stream().anyMatch(m -> m.contains("<Cmd>3020</Cmd>"))));
        nova.destroy();
        // The collector is unregistered only when every assertion above passes.
        RxBus.getInstance().unregister(messages);
    }
}
