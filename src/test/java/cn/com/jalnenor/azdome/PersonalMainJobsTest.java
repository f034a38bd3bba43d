/*
 * Runs Robolectric tests of the app's screens and services outside the camera views: about,
 * language, sign-in, crash handling, Wi-Fi watch, guide and tabbed main, camera selection,
 * access-point setup and downloads. Screens are opened through open(), which calls setup(),
 * records the controller and idles the main looper. Helpers click, type, started and wifi() drive
 * the views and the shadowed system services. Tests that need a network start a StandInCamera or
 * StandInAccountServer and point ApiServiceCreator.cameraHost at it. tearDown destroys the opened
 * screens, unregisters the recorded RxBus subscribers, stops whichever server was started and
 * clears the host.
 */
package cn.com.jalnenor.azdome;

import static cn.com.jalnenor.azdome.Screens.await;
import static cn.com.jalnenor.azdome.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.blackview.dashmate.R;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cat.ereza.customactivityoncrash.config.CaocConfig;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.error.CustomErrorActivity;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.service.DownloadService;
import cn.com.jalnenor.azdome.service.HiMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.test.LoginActivity;
import cn.com.jalnenor.azdome.test.PasswordForgetActivity;
import cn.com.jalnenor.azdome.test.PasswordResetActivity;
import cn.com.jalnenor.azdome.test.RegisterActivity;
import cn.com.jalnenor.azdome.ui.activity.FlashActivity;
import cn.com.jalnenor.azdome.ui.activity.GuideActivity;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.ApActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalSettingActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalAboutDeviceActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.jalnenor.azdome.ui.widgets.CrashHandler;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.ui.widgets.Windialog_Downloading;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.AppUtils;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.widgets.viewpager.view.GlideViewPager;
import standin.camera.StandInAccountServer;
import standin.camera.StandInCamera;

/** About, language, personal and sign-in, crash, Wi-Fi watch, guide and tabbed main, downloads. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMainJobsTest {
    /**
     * The camera and account server stay null unless a test starts them, which is why tearDown
     * checks each before stopping it.
     */
    private StandInCamera camera;
    private StandInAccountServer accounts;
    /**
     * Objects registered on RxBus.getInstance() by a test. They are unregistered in tearDown
     * because the bus outlives the test.
     */
    private final List<Object> subscribers = new ArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Destroying each opened activity lets its own teardown run before the next test builds
        // new screens.
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        for (Object subscriber : subscribers) {
            RxBus.getInstance().unregister(subscriber);
        }
        if (camera != null) {
            camera.stop();
        }
        if (accounts != null) {
            accounts.stop();
        }
        ApiServiceCreator.cameraHost = null;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // The looper is idled after setup() so work the screen posted while starting has already
        // run when the test looks at it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    private <T extends Activity> T open(Class<T> type) {
        // Uses an explicit intent for the class, for screens the test opens directly rather than
        // through a click.
        return open(type, new Intent(app(), type));
    }

    private static void click(Activity activity, int id) {
        // Idling after the click runs any handler or toast the click posted before the next
        // assertion.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String started(Activity activity) {
        // Gives the class name of the next intent the activity started. If it started none,
        // getComponent() is reached on null and the test fails.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void wifi(boolean connected, String ssid) {
        // Sets both the ConnectivityManager Wi-Fi info and the WifiManager SSID. For example,
        // wifi(false, "KPT-1442_0001") reports DISCONNECTED state but still the camera-style name.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        WifiManager wifiManager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo info = wifiManager.getConnectionInfo();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    /** Runs code that ends in System.exit, with the exit refused. */
    private static void withoutExit(Runnable code) {
        // System.exit goes through the security manager's checkExit, so throwing there turns the
        // exit into an exception that can be caught.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the code under test working while this manager
            // is installed.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
            // fail throws an AssertionError, which is not a SecurityException, so code that
            // returns without exiting fails the test.
            fail("no exit");
        } catch (SecurityException expected) {
            // the exit the code ends with
        } finally {
            // The earlier manager is always restored, even when the code or fail throws.
            System.setSecurityManager(previous);
        }
    }

    /** The text view Toast.makeText gives apps targeting API 28, which Robolectric's toast lacks. */
    @Implements(Toast.class)
    public static class ToastWithTextView extends ShadowToast {
        /**
         * Built on the first getView() call and then returned again on later calls, so the caller
         * always works with the same frame.
         */
        private View view;

        @Implementation
        protected View getView() {
            if (view == null) {
                TextView message = new TextView(RuntimeEnvironment.getApplication());
                // The TextView gets the platform "message" id, the id callers look up to reach a
                // toast's text.
                message.setId(Resources.getSystem().getIdentifier("message", "id", "android"));
                FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
                frame.addView(message);
                view = frame;
            }
            return view;
        }
    }

    // ---- 1. About ----

    @Test
    @Config(shadows = ToastWithTextView.class)
    public void aboutShowsVersionAndCacheClearsItOpensStoreAndDeviceInfo() throws Exception {
        // 2048 bytes in the cache directory show as "2.00KB" on the about screen, and as "0B"
        // after clearing.
        Files.write(new File(app().getCacheDir(), "cached.bin").toPath(), new byte[2048]);
        PersonalAboutActivity about = open(PersonalAboutActivity.class);
        assertEquals("1.0", text(about, R.id.progress_version));
        assertEquals("2.00KB", text(about, R.id.about_clear_size));

        click(about, R.id.about_clear);
        assertEquals("0B", text(about, R.id.about_clear_size));
        assertEquals(about.getString(R.string.dash_setting_toast_clear), ShadowToast.getTextOfLatestToast());

        click(about, R.id.about_upgrade);
        // The upgrade click opens the store listing built from this app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + about.getPackageName(),
                shadowOf(about).getNextStartedActivity().getDataString());

        click(about, R.id.about_device);
        Activity device = open(PersonalAboutDeviceActivity.class, shadowOf(about).getNextStartedActivity());
        click(device, R.id.ijk_back);
        assertTrue(device.isFinishing());
    }

    // ---- 2. Language ----

    @Test
    public void languagePickIsSavedAppliedAndRelaunchesTheApp() throws Exception {
        // Index 0 is saved first, so only the first row, English, starts checked.
        new PrefsStore(app(), true).saveInt("Language", 0);
        PersonalSettingActivity setting = open(PersonalSettingActivity.class);
        click(setting, R.id.settings_language);
        Intent intent = shadowOf(setting).getNextStartedActivity();
        Activity language = open(PersonalSettingLanguageActivity.class, intent);
        RecyclerView list = language.findViewById(R.id.language_recycler);
        List<String> names = new ArrayList<>();
        // Walks the rows the list laid out, collecting each name and checking that exactly row 0
        // is ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
            assertEquals(i == 0, ((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
        }
        assertEquals(Arrays.asList("English", "简体中文", "繁體中文"), names);

        // Row 2 saves index 2, switches the resources to Locale.TRADITIONAL_CHINESE and relaunches
        // FlashActivity with FLAG_ACTIVITY_CLEAR_TASK.
        list.getChildAt(2).performClick();
        idle();
        assertEquals(2, new PrefsStore(app(), true).getInt("Language", -1));
        assertEquals(Locale.TRADITIONAL_CHINESE, language.getResources().getConfiguration().locale);
        Intent relaunch = shadowOf(language).getNextStartedActivity();
        assertEquals(FlashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The relaunched screen starts in the saved locale.
        Activity flash = open(FlashActivity.class, relaunch);
        assertEquals(Locale.TRADITIONAL_CHINESE, flash.getResources().getConfiguration().locale);
    }

    @Test
    public void noLanguageIndexKeepsTheCurrentLocale() {
        Context context = app();
        Locale current = context.getResources().getConfiguration().locale;
        // With no language index saved, applyLanguage returns -1 and leaves the locale as it was.
        assertEquals(-1, AppUtils.applyLanguage(context));
        assertEquals(current, context.getResources().getConfiguration().locale);
    }

    // ---- 3. Personal page and sign-in ----

    @Test
    public void registerLogInAndResetPasswordOnTheAccountServer() throws Exception {
        // The account server is reached through the same cameraHost field as the camera.
        accounts = StandInAccountServer.start(0);
        ApiServiceCreator.cameraHost = "127.0.0.1:" + accounts.port();
        String phone = "13800138000";

        LoginActivity login = open(LoginActivity.class);
        ViewGroup titleBar = login.findViewById(R.id.tb_login_title);
        // The title bar's third child carries the "Register" action.
        assertEquals("Register", ((TextView) titleBar.getChildAt(2)).getText().toString());
        titleBar.getChildAt(2).performClick();
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        type(register, R.id.et_register_phone, phone);
        click(register, R.id.cv_register_countdown);
        // Right after the click the countdown label reads "59\tS".
        assertEquals("59\tS", text(register, R.id.cv_register_countdown));
        // Polls until the server has issued a code for the phone, then uses that code.
        String code = await(() -> accounts.smsCode(phone));
        type(register, R.id.et_register_code, code);
        type(register, R.id.et_register_password1, "first-secret");
        type(register, R.id.et_register_password2, "first-secret");
        click(register, R.id.btn_register_commit);
        await(register::isFinishing);
        // A completed registration finishes the screen and leaves the phone registered on the
        // server.
        assertTrue(accounts.isRegistered(phone));

        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "first-secret");
        click(login, R.id.btn_login_commit);
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));

        click(login, R.id.tv_login_forget);
        Activity forget = open(PasswordForgetActivity.class, shadowOf(login).getNextStartedActivity());
        type(forget, R.id.et_password_forget_phone, phone);
        click(forget, R.id.cv_password_forget_countdown);
        type(forget, R.id.et_password_forget_code, await(() -> accounts.smsCode(phone)));
        click(forget, R.id.btn_password_forget_commit);
        Activity reset = open(PasswordResetActivity.class, shadowOf(forget).getNextStartedActivity());
        type(reset, R.id.et_password_reset_password1, "second-secret");
        type(reset, R.id.et_password_reset_password2, "second-secret");
        click(reset, R.id.btn_password_reset_commit);
        await(reset::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // A successful reset finishes the screen and opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(reset));

        // After the reset the old password is refused and the new one accepted.
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, "first-secret");
        click(login, R.id.btn_login_commit);
        await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_login_password, "second-secret");
        click(login, R.id.btn_login_commit);
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInScreensRefuseWrongPhoneLengthEmptyPhoneAndUnequalPasswords() {
        LoginActivity login = open(LoginActivity.class);
        // The phone number here has 10 digits, one short of the 11 in "13800138000", and the login
        // click is refused with a toast.
        type(login, R.id.et_login_phone, "1380013800");
        click(login, R.id.btn_login_commit);
        assertEquals("输入手机号不正确", ShadowToast.getTextOfLatestToast());

        RegisterActivity register = open(RegisterActivity.class);
        // With an empty phone field, the countdown click only toasts, and the button stays enabled
        // for another try.
        click(register, R.id.cv_register_countdown);
        assertEquals("手机号输入不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.cv_register_countdown).isEnabled());
        type(register, R.id.et_register_phone, "13800138000");
        type(register, R.id.et_register_password1, "one");
        type(register, R.id.et_register_password2, "two");
        // The toast is reset so the assertion below sees only this click's toast.
        ShadowToast.reset();
        click(register, R.id.btn_register_commit);
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        // The reset screen is fed its phone and reset extras directly, so it can be opened without
        // the forget screen.
        PasswordResetActivity reset = open(PasswordResetActivity.class,
                new Intent(app(), PasswordResetActivity.class).putExtra("phone", "13800138000").putExtra("reset", "123456"));
        type(reset, R.id.et_password_reset_password1, "one");
        type(reset, R.id.et_password_reset_password2, "two");
        ShadowToast.reset();
        click(reset, R.id.btn_password_reset_commit);
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    // ---- 4. Crash handling ----

    @Test
    public void crashShowsItsMessageAndRelaunchesHomeAndErrorScreenRestartsOrCloses() throws Exception {
        // With Domestic set to 1, the crash handler's relaunch targets DomesticMainActivity, as
        // asserted below.
        new PrefsStore(app(), true).saveInt("Domestic", 1);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        // The handler ends in System.exit, so it is called through withoutExit. The toast and the
        // relaunch are checked afterwards.
        withoutExit(() -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));
        await(() -> "很抱歉,程序出现异常,即将退出.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DomesticMainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        String trace = "java.lang.IllegalStateException: boom\n\tat somewhere";
        // Builds the intent that CustomActivityOnCrash would give its error screen, with a stack
        // trace and a config whose restart activity is DomesticMainActivity.
        Intent crash = new Intent(app(), CustomErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", trace)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG",
                        CaocConfig.Builder.create().restartActivity(DomesticMainActivity.class).get());
        CustomErrorActivity error = open(CustomErrorActivity.class, crash);
        assertEquals(trace, text(error, R.id.error_details));
        click(error, R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts text that contains the trace on the clipboard.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(trace));
        assertEquals(error.getString(R.string.restart_app), text(error, R.id.restart_button));
        // With the restart button shown, the click finishes the screen, starts the restart
        // activity and then exits.
        withoutExit(() -> error.findViewById(R.id.restart_button).performClick());
        assertTrue(error.isFinishing());
        assertEquals(DomesticMainActivity.class.getName(), started(error));

        // The extra is replaced on the same intent. With showRestartButton(false), the same button
        // only closes the screen and starts nothing.
        crash.putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG",
                CaocConfig.Builder.create().restartActivity(DomesticMainActivity.class).showRestartButton(false).get());
        CustomErrorActivity closing = open(CustomErrorActivity.class, crash);
        withoutExit(() -> closing.findViewById(R.id.restart_button).performClick());
        assertTrue(closing.isFinishing());
        assertEquals(null, shadowOf(closing).getNextStartedActivity());
    }

    // ---- 5. Wi-Fi watch ----

    public static class WifiStates {
        /**
         * Collects each string posted on RxBus code 10006, in arrival order.
         */
        final List<String> received = new ArrayList<>();

        @RxSubscribe(code = 10006)
        public void onState(String state) {
            received.add(state);
        }
    }

    @Test
    public void cameraNetworkNamesPostOneAndOtherNetworksOrNoWifiPostZero() {
        WifiStates states = new WifiStates();
        RxBus.getInstance().register(states);
        subscribers.add(states);
        // Three camera-style network names expect "1" and HomeNet expects "0".
        String[][] cases = {{"KPT-1442_0001", "1"}, {"HomeNet", "0"}, {"DashCam-GS63", "1"}, {"ZORVANT-01", "1"}};
        for (String[] c : cases) {
            wifi(true, c[0]);
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
            // The SSID is the assertion message, so a failing case names itself.
            assertEquals(c[0], c[1], states.received.get(states.received.size() - 1));
        }
        // Losing the connection posts "0" even for a camera name and leaves
        // AppConstants.recordingEnabled false.
        wifi(false, "KPT-1442_0001");
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("0", states.received.get(states.received.size() - 1));
        assertFalse(AppConstants.recordingEnabled);
    }

    @Test
    public void wifiSwitchOrDropOpensDialogWhichReturnsHome() {
        // The service is created while on a camera network, so the later change to HomeNet counts
        // as a switch away from it.
        wifi(true, "KPT-1442_0001");
        ServiceController<WiFiMonitorService> watch = Robolectric.buildService(WiFiMonitorService.class).create();
        wifi(true, "HomeNet");
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A CONNECTED broadcast on another network starts DialogActivity.
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        idle();
        assertEquals(DialogActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        NetworkInfo dropped = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, dropped));
        idle();
        Intent dialogIntent = shadowOf(app()).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialogIntent.getComponent().getClassName());
        // Opening the dialog stops WiFiMonitorService. Its enter button goes to
        // DomesticMainActivity and finishes the dialog.
        DialogActivity dialog = open(DialogActivity.class, dialogIntent);
        assertEquals(WiFiMonitorService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(dialog.getString(R.string.dialog_activity_content), text(dialog, R.id.tv_dialog_content));
        click(dialog, R.id.btn_dialog_enter);
        assertEquals(DomesticMainActivity.class.getName(), started(dialog));
        assertTrue(dialog.isFinishing());
        // The watch service is destroyed before the test ends.
        watch.destroy();
    }

    // ---- 6. Guide and tabbed main ----

    @Test
    public void guidePagesOpenTabbedMainWhoseTabsReachCameraAlbumAndPersonalPages() throws Exception {
        // A four-byte file that starts with the bytes assertJpeg checks for is enough for the
        // album tab to list one photo.
        File photo = new File(Environment.getExternalStorageDirectory(), "KONNECT/Photo/IMG_0001.JPG");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        GuideActivity guide = open(GuideActivity.class);
        assertEquals(3, ((GlideViewPager) guide.findViewById(R.id.splase_viewpager)).getAdapter().getCount());
        // Opening the guide already saves 1 under Guide.
        assertEquals(1, new PrefsStore(app(), true).getInt("Guide", 0));
        click(guide, R.id.splase_start_btn);
        MainActivity main = open(MainActivity.class, shadowOf(guide).getNextStartedActivity());

        // The camera spinner offers three models.
        assertEquals(3, ((Spinner) main.findViewById(R.id.spinner)).getAdapter().getCount());
        click(main, R.id.cam_link);
        Activity link = open(CameraLinkActivity.class, shadowOf(main).getNextStartedActivity());
        click(link, R.id.ijk_back);
        assertTrue(link.isFinishing());

        click(main, R.id.main_tab_album);
        // Waits until photoGrid finds a shown grid that lists the photo.
        await(() -> photoGrid(main.findViewById(R.id.main_container)));
        click(main, R.id.re_select);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_actions).getVisibility());
        click(main, R.id.lien_del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The photo page takes the delete (nothing selected) and leaves select mode, which hides the row.
        assertTrue(photo.exists());
        assertEquals(main.getString(R.string.dash_select), text(main, R.id.txt_select));
        assertEquals(View.GONE, main.findViewById(R.id.main_actions).getVisibility());

        click(main, R.id.main_tab_personal);
        assertTrue(main.findViewById(R.id.personal_about).isShown());
        click(main, R.id.personal_setting);
        assertEquals(LoginActivity.class.getName(), started(main));
        click(main, R.id.settings_log);
        PersonalLogActivity log = open(PersonalLogActivity.class, shadowOf(main).getNextStartedActivity());
        click(log, R.id.personal_registered);
        assertEquals(1, ((ViewPager) log.findViewById(R.id.personal_viewpager)).getCurrentItem());
    }

    @Test
    public void camPageConnectsToThePickedModel() throws Exception {
        camera = StandInCamera.start(StandInCamera.Family.NOVA, 0);
        ApiServiceCreator.cameraHost = "127.0.0.1:" + camera.port();
        wifi(true, "KPT-1240");
        MainActivity main = open(MainActivity.class);
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        idle();
        click(main, R.id.isonline);
        Intent live = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(NovaVideoActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(2, AppConstants.currentMode);
    }

    @Test
    public void apScreenSendsTheNewWifiToTheCameraAndGoesHome() throws Exception {
        // The access-point screen sends the name and key to a HI-family camera as wifissid and
        // wifikey, then finishes and goes home.
        camera = StandInCamera.start(StandInCamera.Family.HI, 0);
        ApiServiceCreator.cameraHost = "127.0.0.1:" + camera.port();
        ApActivity ap = open(ApActivity.class);
        type(ap, R.id.et_login_wifi, "MyHotspot");
        type(ap, R.id.et_login_password, "hotspot-pass");
        click(ap, R.id.btn_login_commit);
        await(ap::isFinishing);
        assertEquals(DomesticMainActivity.class.getName(), started(ap));
        assertEquals("MyHotspot", camera.settings().get("wifissid"));
        assertEquals("hotspot-pass", camera.settings().get("wifikey"));
    }

    // ---- 7. Downloads ----

    @Test
    public void dialogsAndServiceDownloadCameraFilesWithProgress() throws Exception {
        camera = StandInCamera.start(StandInCamera.Family.HI, 0);
        ApiServiceCreator.cameraHost = "127.0.0.1:" + camera.port();
        // Picks the camera's first .JPG and first .MP4 paths. The download URLs prefix them with
        // the address used below.
        String photo = camera.files().stream().filter(f -> f.endsWith(".JPG")).findFirst().get();
        String video = camera.files().stream().filter(f -> f.endsWith(".MP4")).findFirst().get();
        String photoName = photo.substring(photo.lastIndexOf('/') + 1);
        String videoName = video.substring(video.lastIndexOf('/') + 1);
        File konnect = new File(Environment.getExternalStorageDirectory(), "KONNECT");
        AppCompatActivity host = open(CameraLinkActivity.class);

        // The single-file dialog saves under KONNECT/Photo and reports through its callback. The
        // first result must be "finished".
        Windialog_Downloading single = new Windialog_Downloading();
        single.setDownloadParams("http://192.168.0.1" + photo, photoName, "Photo");
        List<String> results = new ArrayList<>();
        single.setCallback(new Windialog_Downloading.DownloadCallback() {
            @Override
            public void onDownloadFinished() {
                results.add("finished");
            }

            @Override
            public void onDownloadFailed() {
                results.add("failed");
            }
        });
        single.show(host.getSupportFragmentManager(), "single");
        await(() -> !results.isEmpty());
        assertEquals("finished", results.get(0));
        assertJpeg(new File(konnect, "Photo/" + photoName));

        Fragmentdialog_Downloading batch = new Fragmentdialog_Downloading();
        // The batch dialog saves its list into the folder named by the second argument, here
        // Event, and calls onFinish when done.
        batch.setDownloadData(new ArrayList<>(Arrays.asList(new DataFile(photoName, "http://192.168.0.1" + photo))), "Event");
        batch.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
            @Override
            public void onFinish() {
                results.add("batch");
            }

            @Override
            public void onCancel() {
            }
        });
        batch.show(host.getSupportFragmentManager(), "batch");
        await(() -> results.contains("batch"));
        assertJpeg(new File(konnect, "Event/" + photoName));

        // a batch whose dialog is gone downloads no further and reports nothing
        Fragmentdialog_Downloading gone = new Fragmentdialog_Downloading();
        List<DataFile> many = new ArrayList<>();
        // Five entries named "0" to "4" followed by the photo name, so the last is "4" +
        // photoName.
        for (int i = 0; i < 5; i++) many.add(new DataFile(i + photoName, "http://192.168.0.1" + photo));
        gone.setDownloadData(many, "Event");
        gone.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
            @Override
            public void onFinish() {
                results.add("gone");
            }

            @Override
            public void onCancel() {
            }
        });
        gone.show(host.getSupportFragmentManager(), "gone");
        // Pending transactions are run after both show and dismiss, so the dialog is really
        // attached and then really removed.
        host.getSupportFragmentManager().executePendingTransactions();
        gone.dismiss();
        host.getSupportFragmentManager().executePendingTransactions();
        File last = new File(konnect, "Event/4" + photoName);
        // Waits up to 30 x 100 ms for the last file, then another 300 ms, and idles the looper so
        // any late onFinish would already have been delivered.
        for (int i = 0; i < 30 && !last.exists(); i++) Thread.sleep(100);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(results.contains("gone"));

        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // The service is used through the binder that onBind returns, without a real bind.
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(new Intent(app(), DownloadService.class));
        List<Object> events = new ArrayList<>();
        binder.startDownload("http://192.168.0.1" + video, "Movie", videoName, new DownloadService.DownloadListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onProgress(int progress) {
                events.add(progress);
            }

            @Override
            public void onComplete(File file) {
                events.add(file);
            }

            @Override
            public void onError(String errorMsg) {
                events.add("error " + errorMsg);
            }
        });
        // Waits for the first File or error event. If an error comes first, the cast to File fails
        // the test.
        File saved = (File) await(() -> events.stream().filter(e -> e instanceof File || String.valueOf(e).startsWith("error"))
                .findFirst().orElse(null));
        // The first event must be "start" and the one before the saved file must be progress 100.
        assertEquals(Arrays.asList("start", 100, saved), Arrays.asList(events.get(0), events.get(events.size() - 2), saved));
        assertEquals(new File(konnect, "Movie/" + videoName), saved);
        assertTrue(saved.length() > 0);
    }

    /** The shown photo grid below root that lists at least one file (after its date row). */
    private static RecyclerView photoGrid(View root) {
        // Needs more than one item because the first row is the date row, so a count of 1 means no
        // file is listed.
        if (root.getId() == R.id.rv_local && root.isShown() && ((RecyclerView) root).getAdapter() != null
                && ((RecyclerView) root).getAdapter().getItemCount() > 1) {
            return (RecyclerView) root;
        }
        // Searches the view tree depth-first and returns the first match, or null if there is
        // none.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = photoGrid(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void assertJpeg(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Checks only that the file has more than 2 bytes and starts with 0xff, 0xd8.
        assertTrue(file + " holds a JPEG", bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
    }

    @Test
    public void hiMessageServiceDeliversTheCameraPushOnRxBus() throws Exception {
        Screens.Messages messages = new Screens.Messages();
        RxBus.getInstance().register(messages);
        subscribers.add(messages);
        // The message service is started before the camera exists. The pause lets it be running
        // before the camera starts recording.
        ServiceController<HiMessageService> service = Robolectric.buildService(HiMessageService.class).create().startCommand(0, 1);
        camera = StandInCamera.start(StandInCamera.Family.HI, 0);
        Thread.sleep(300);
        camera.setRecording(true);
        // The camera's recording change has to reach RxBus as a message containing STATEMNG_START.
        assertTrue(await(() -> messages.received.stream().anyMatch(m -> m.contains("STATEMNG_START"))));
        service.destroy();
    }
}

