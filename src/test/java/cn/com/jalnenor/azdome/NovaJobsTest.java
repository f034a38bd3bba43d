/*
 * Runs the app's Nova camera screens under Robolectric against a StandInCamera server of the NOVA
 * family. setUp starts the camera, points ApiServiceCreator.cameraHost at its port and resets the
 * static AppConstants, VideoMainPresenter, LiveNovaActivity and DashCamApplication state. Each
 * test opens screens through open(), clicks or posts RxBus messages, and polls with Screens.await
 * until the camera's settings or files, the shared PrefsStore or the views show the expected
 * result. tearDown idles the main looper, unregisters every opened screen and its fragments from
 * the RxBus singleton, and then stops the camera.
 */
package cn.com.jalnenor.azdome;

import static cn.com.jalnenor.azdome.Screens.await;
import static cn.com.jalnenor.azdome.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovalistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.StorageUtils;
import standin.camera.StandInCamera;

/** The Nova camera jobs through the app's screens against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MstarJobsTest.NoGifDecoder.class, instrumentedPackages = "pl.droidsonroids.gif")
public class NovaJobsTest {
    /**
     * Holds every controller built by open(), so tearDown can reach each activity even after the
     * test has navigated away from it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private StandInCamera camera;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own NOVA camera, started before any screen opens, and its port()
        // supplies the host below.
        camera = StandInCamera.start(StandInCamera.Family.NOVA, 0);
        // Every request the app makes goes to this host, so the screens talk to the test camera.
        // tearDown clears it again.
        ApiServiceCreator.cameraHost = "127.0.0.1:" + camera.port();
        // what Connect leaves behind for a Nova camera with its SD card in
        AppConstants.currentMode = 2;
        AppConstants.downloadEnabled = true;
        AppConstants.autoConnect = true;
        AppConstants.debugEnabled = false;
        AppConstants.rtspPrefix = "rtsp://127.0.0.1/live.mov";
        // These statics outlive a test. Clearing them makes the awaits in novaVideoRead and the
        // live-screen tests wait for this test's own read instead of passing on a previous test's
        // values.
        AppConstants.Settings.timeZone = null;
        VideoMainPresenter.sdCardTime = null;
        LiveNovaActivity.sdFreeSpace = null;
        DashCamApplication.novaSettings.clear();
        // This is the same preference store the tests later read keys 2001 and 2003 from to see
        // what the screens saved.
        prefs = new PrefsStore(RuntimeEnvironment.getApplication(), true);
        prefs.saveInt("Domestic", 1);
    }

    @After
    public void tearDown() throws Exception {
        // runs ButterKnife's pending click re-enable; it and the RxBus outlive the test
        shadowOf(Looper.getMainLooper()).idle();
        // Without this loop a later test's RxBus post, such as code 9002, would also reach the
        // subscribers of screens from earlier tests.
        for (ActivityController<?> screen : screens) {
            RxBus.getDefault().unregister(screen.get());
            if (screen.get() instanceof FragmentActivity) {
                ((FragmentActivity) screen.get()).getSupportFragmentManager().getFragments().forEach(RxBus.getDefault()::unregister);
            }
        }
        // The host is cleared after stopping so a later test that never sets it cannot reach a
        // closed port.
        camera.stop();
        ApiServiceCreator.cameraHost = null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // The controller is recorded before setup(), so a screen that subscribes and then fails
        // during setup is still unregistered in tearDown.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup().get();
    }

    /**
     * Returns the value the camera currently holds under key, as the camera itself reports it
     * rather than as any screen shows it.
     */
    private String camera(String key) {
        return camera.settings().get(key);
    }

    private void awaitCamera(String key, String value) throws InterruptedException {
        // The comparison is value.equals(...), so a key the camera lacks simply keeps the poll
        // going instead of throwing.
        await(() -> value.equals(camera(key)));
    }

    /** Lays the list out and returns the view of the row at the position. */
    private static View row(View list, int position) {
        // A RecyclerView creates view holders only after layout. An exact 1080x4000 measure lays
        // out enough rows that positions such as 3 in the options list get a holder. A position
        // outside the laid-out rows gives null, and requireNonNull fails the test at once.
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return Objects.requireNonNull(rv.findViewHolderForAdapterPosition(position)).itemView;
    }

    /** The list of the popup that is showing. */
    private static ListView popupList() {
        // Relies on the popup's layout: the dialog's content frame holds one root view whose first
        // child is the ListView.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static void pick(int position) {
        // No row view is passed. The position doubles as the item id, so pick(2) clicks the third
        // entry with id 2.
        popupList().performItemClick(null, position, position);
    }

    /**
     * Opens the live screen on the current rtspPrefix and waits until its start-up reads have
     * finished. That means five Nova settings are stored, timeZone is "1.0.3", sdCardTime is set
     * and key 2001 is saved. Later steps depend on all of these being in place.
     */
    private NovaVideoActivity novaVideoRead() throws InterruptedException {
        NovaVideoActivity live = open(NovaVideoActivity.class,
                new Intent().putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix));
        await(() -> DashCamApplication.novaSettings.size() == 5 && "1.0.3".equals(AppConstants.Settings.timeZone)
                && VideoMainPresenter.sdCardTime != null && prefs.getString("2001", null) != null);
        return live;
    }

    /**
     * For example, xml3020(2) gives
     * "<Function>\n<Cmd>3020</Cmd>\n<Status>2</Status>\n</Function>\n", the body the tests post on
     * code 9002.
     */
    private static String xml3020(int status) {
        return "<Function>\n<Cmd>3020</Cmd>\n<Status>" + status + "</Status>\n</Function>\n";
    }

    @Test
    public void liveScreensPlayTheLinkAndReadTheCamera() throws Exception {
        NovaVideoActivity video = novaVideoRead();
        // After the read, the video view is playing and key 2003 was saved as "1" from the
        // camera's value.
        assertTrue(((IjkVideoView) video.findViewById(R.id.ijk_video)).isPlaying());
        assertEquals("1", prefs.getString("2003", null));

        LiveNovaActivity live = open(LiveNovaActivity.class,
                new Intent().putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix));
        await(() -> LiveNovaActivity.sdFreeSpace != null && prefs.getString("2001", null) != null);
        assertTrue(((IjkVideoView) live.findViewById(R.id.live_video)).isPlaying());
        // Before any pick, the label shows the first entry of cam_settings_resolution_z.
        String[] resolutions = live.getResources().getStringArray(R.array.cam_settings_resolution_z);
        assertEquals(resolutions[0], ((TextView) live.findViewById(R.id.live_resolution_text)).getText().toString());
        live.findViewById(R.id.cv_live_resolution).performClick();
        assertEquals("1280x720 P30", popupList().getAdapter().getItem(2)); // the 3030 list
    }

    @Test
    public void liveNovaControlsDriveTheCameraAndFollowItsStatus() throws Exception {
        LiveNovaActivity live = open(LiveNovaActivity.class,
                new Intent().putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix));
        // resolutionItems is read by reflection because the resolution popup needs it filled
        // before a click can list anything.
        await(() -> DashCamApplication.novaSettings.size() == 5 && prefs.getString("2001", null) != null
                && ReflectionHelpers.getField(live, "resolutionItems") != null);
        String[] resolutions = live.getResources().getStringArray(R.array.cam_settings_resolution_z);

        live.findViewById(R.id.cv_live_resolution).performClick();
        // The second entry (index 1) makes the camera's 2002 become "1", and the label then shows
        // resolutions[1], so list index and camera value line up.
        pick(1);
        awaitCamera("2002", "1");
        await(() -> resolutions[1].contentEquals(((TextView) live.findViewById(R.id.live_resolution_text)).getText()));

        live.findViewById(R.id.cv_live_pic_in_pic).performClick();
        // The third picture-in-picture entry sets the camera's 3028 to "2".
        pick(2);
        awaitCamera("3028", "2");

        live.findViewById(R.id.cv_live_mic_v).performClick();
        // A single mic click turns the camera's 2007 to "0".
        awaitCamera("2007", "0");

        live.findViewById(R.id.cv_live_record).performClick();
        await(camera::recording);
        await(() -> live.findViewById(R.id.linear_gif_rec).getVisibility() == View.VISIBLE);
        // The file count is taken before the snap so the check is relative, whatever files the
        // camera started with.
        int files = camera.files().size();
        live.findViewById(R.id.tv_live_snap).performClick();
        await(() -> camera.files().size() == files + 1);

        // the camera's own button stops it; NovaMessageService brings the 3020 status
        camera.setRecording(false);
        // With the camera no longer recording, a status 2 message hides the recording indicator.
        RxBus.getDefault().post(9002, xml3020(2));
        await(() -> live.findViewById(R.id.linear_gif_rec).getVisibility() == View.GONE);

        // rtspPrefix is repointed at the camera's HTTP address before the switch click, after
        // which the camera's 3001 must reach "0".
        AppConstants.rtspPrefix = "http://127.0.0.1:" + camera.port();
        live.findViewById(R.id.cv_live_switch).performClick();
        awaitCamera("3001", "0");
        int photos = camera.files().size();
        Thread.sleep(1000); // the camera names photos by the second
        live.findViewById(R.id.tv_live_snap).performClick();
        await(() -> camera.files().size() == photos + 1);
    }

    @Test
    public void status3020UpdatesTheLiveScreen() throws Exception {
        NovaVideoActivity live = novaVideoRead();
        // Status 1 shows the stop image, status 2 shows the start image and hides the stop image
        // again, and status 8 raises an alert.
        RxBus.getDefault().post(9002, xml3020(1));
        await(() -> live.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE);
        RxBus.getDefault().post(9002, xml3020(2));
        await(() -> live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, live.findViewById(R.id.ijk_snap_img_stop).getVisibility());
        RxBus.getDefault().post(9002, xml3020(8));
        // Here await returns the latest alert dialog once one is showing.
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(live.getString(R.string.dash_hi_setting_device), shadowOf(dialog).getMessage().toString());
        // The positive button of that alert finishes the live screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(live::isFinishing);
    }

    @Test
    public void cameraFilesListDownloadDeletePlayAndBackToMovieMode() throws Exception {
        NovaVideoActivity video = novaVideoRead();
        video.findViewById(R.id.ijk_gallery).performClick();
        // next gives the intent the gallery click started, and opening it lets the test drive the
        // album.
        CameraPhotosActivity album = open(CameraPhotosActivity.class, next(video, CameraPhotosActivity.class));
        // Opening the album has already set the camera's 3001 to "2". Going back later (268)
        // returns it to "1".
        assertEquals("2", camera("3001"));
        String photo = camera.files().stream().filter(f -> f.contains("/Photo/")).findFirst().get();
        // Takes the last path segment. For example, "a/Photo/b.JPG" gives "b.JPG", the name used
        // for both the cache and the download files.
        String photoName = photo.substring(photo.lastIndexOf('/') + 1);
        ViewPager pager = album.findViewById(R.id.vp_fragment);
        View photoTab = album.getSupportFragmentManager().getFragments().get(0).getView();
        await(() -> ((RecyclerView) photoTab.findViewById(R.id.rv_ijk_camera)).getAdapter() != null);
        // Laying out the photo list binds row 1. The await that follows shows that binding fetches
        // the photo into StorageUtils.cacheRootPath.
        row(photoTab.findViewById(R.id.rv_ijk_camera), 1);
        await(() -> new File(StorageUtils.cacheRootPath, photoName).exists());

        // Visiting tabs 1 and 2 makes the pager create their fragments, so getFragments().get(1)
        // exists and its list loads before the test returns to tab 0.
        pager.setCurrentItem(1);
        View videoTab = album.getSupportFragmentManager().getFragments().get(1).getView();
        await(() -> ((RecyclerView) videoTab.findViewById(R.id.rv_ijk_camera)).getAdapter() != null);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0);

        // Select mode has to be on before the row clicks, so that they select one photo and one
        // video instead of opening them.
        album.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(photoTab.findViewById(R.id.rv_ijk_camera), 1).performClick();
        row(videoTab.findViewById(R.id.rv_ijk_camera), 1).performClick();
        photoTab.findViewById(R.id.lien_down).performClick();
        // Downloads land under KONNECT on external storage, in Photo for the photo tab and Movie
        // for the video tab. Movie must end up with exactly one file.
        File konnect = new File(Environment.getExternalStorageDirectory(), "KONNECT");
        await(() -> new File(konnect, "Photo/" + photoName).length() > 0);
        videoTab.findViewById(R.id.lien_down).performClick();
        await(() -> new File(konnect, "Movie").list() != null && new File(konnect, "Movie").list().length == 1);

        photoTab.findViewById(R.id.lien_del).performClick();
        // Deleting removes the selected photo from the camera and hides the action row
        // (line_display).
        await(() -> !camera.files().contains(photo) && album.findViewById(R.id.line_display).getVisibility() == View.GONE);

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Outside select mode, a video row click starts NewIjkPlayerActivity with a URL under the
        // camera's /DCIM/Video/.
        row(videoTab.findViewById(R.id.rv_ijk_camera), 1).performClick();
        Intent play = next(album, NewIjkPlayerActivity.class);
        assertTrue(play.getStringExtra("arg_key_file_browse_url").startsWith("http://127.0.0.1:" + camera.port() + "/DCIM/Video/"));

        album.findViewById(R.id.img_back).performClick();
        next(album, NovaVideoActivity.class);
        assertEquals("1", camera("3001"));
    }

    @Test
    public void settingsListOptionResolutionClockFormatAndBack() throws Exception {
        NovaVideoActivity video = novaVideoRead();
        video.findViewById(R.id.ijk_settings).performClick();
        CameraSettingsActivity settings = open(CameraSettingsActivity.class, next(video, CameraSettingsActivity.class));
        View list = settings.findViewById(R.id.rv_setting);
        // The about field shows the same "1.0.3" that novaVideoRead waited for, and the SD field
        // shows VideoMainPresenter.sdCardTime.
        assertEquals("1.0.3", ((TextView) settings.findViewById(R.id.nova_get_about)).getText().toString());
        assertEquals(VideoMainPresenter.sdCardTime, ((TextView) settings.findViewById(R.id.nova_sd_get)).getText().toString());

        row(list, 2).performClick(); // CYCLIC_REC, the second setting
        NovaSettinglistActivity options = open(NovaSettinglistActivity.class, next(settings, NovaSettinglistActivity.class));
        // Option row 3 makes both the camera's 2003 and the saved preference 2003 become "3".
        row(options.findViewById(R.id.rv), 3).performClick();
        awaitCamera("2003", "3");
        await(() -> "3".equals(prefs.getString("2003", null)));

        settings.findViewById(R.id.nova_setting_record).performClick();
        NovalistActivity resolutions = open(NovalistActivity.class, next(settings, NovalistActivity.class));
        await(() -> ((RecyclerView) resolutions.findViewById(R.id.rv)).getAdapter() != null);
        // Row 2 of the resolution list is the 1280x720 entry. Picking it sets the camera's 2002 to
        // "2" and its 2015 to "1".
        View p720 = row(resolutions.findViewById(R.id.rv), 2);
        assertTrue(((TextView) p720.findViewById(R.id.tv_Resolution)).getText().toString().startsWith("1280x720"));
        p720.performClick();
        awaitCamera("2002", "2");
        awaitCamera("2015", "1");

        settings.findViewById(R.id.nova_setting_time).performClick();
        // Setting the time only has a visible effect through the dash_setting_toast toast.
        await(() -> settings.getString(R.string.dash_setting_toast).equals(ShadowToast.getTextOfLatestToast()));

        // The format click opens a support-library AlertDialog, so the cast below uses that type.
        // Confirming it empties the camera's files.
        settings.findViewById(R.id.nova_del_sd).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> camera.files().isEmpty());

        settings.findViewById(R.id.ijk_back).performClick();
        // Back from settings leads to LiveNovaActivity with the current rtspPrefix as its link.
        Intent liveIntent = next(settings, LiveNovaActivity.class);
        assertEquals(AppConstants.rtspPrefix, liveIntent.getStringExtra("arg_key_file_browse_url"));
        // the live screen names the camera's resolution, 720P
        LiveNovaActivity live = open(LiveNovaActivity.class, liveIntent);
        await(() -> ((TextView) live.findViewById(R.id.live_resolution_text)).getText().toString().startsWith("720P"));
    }

    @Test
    public void wifiShowsPasswordChangesNameAndRefusesAnEmptyOne() throws Exception {
        // Robolectric's shadowed Wi-Fi manager is given a connection whose SSID is wrapped in
        // quotes, as Android reports it.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setSSID("\"DashCam-Nova\"");
        shadowOf(wifi).setConnectionInfo(info);
        NovaWifiActivity page = open(NovaWifiActivity.class, new Intent());
        // The password comes from the camera, while the name field shows the SSID without its
        // quotes.
        await(() -> "12345678".contentEquals(((TextView) page.findViewById(R.id.hi_ssid_pass_get)).getText()));
        assertEquals("DashCam-Nova", ((TextView) page.findViewById(R.id.hi_ssid_get)).getText().toString());

        page.findViewById(R.id.hi_ssid_set).performClick();
        NovaSSIDActivity name = open(NovaSSIDActivity.class, next(page, NovaSSIDActivity.class));
        EditText field = name.findViewById(R.id.ssid_edit);
        assertEquals("DashCam-Nova", field.getText().toString());
        // An empty name is refused with an error on the field, and nothing is sent.
        field.setText("");
        name.findViewById(R.id.ssid_settings).performClick();
        assertEquals(name.getString(R.string.hi_dash_setting_cannot_be_empty), field.getError().toString());
        // A non-empty name is sent to the camera as SSID and the screen hands off to
        // DomesticMainActivity.
        field.setText("RoadCam");
        name.findViewById(R.id.ssid_settings).performClick();
        next(name, DomesticMainActivity.class);
        assertEquals("RoadCam", camera("SSID"));
    }
}
