/*
 * Drives the app's MStar camera screens under Robolectric against a StandInCamera that listens on
 * a local port, then checks both the screens and the camera's recorded state. Each test starts a
 * fresh camera in setUp and points ApiServiceCreator.cameraHost at it, and tearDown stops it and
 * clears the host. Tests build an activity, wait with awaitTicking for its asynchronous camera
 * replies, act through clicks, and assert on camera.settings(), camera.files() or files saved on
 * external storage. The helpers find, fragment, list, tap and confirm take care of view lookup,
 * layout and dialogs for the tests.
 */
package cn.com.jalnenor.azdome;

import static cn.com.jalnenor.azdome.Screens.awaitTicking;
import static cn.com.jalnenor.azdome.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifDrawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.adapter.mstar.MstarPhotoAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.presenter.media.MstarCameraListPresenter;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.util.StorageUtils;
import standin.camera.StandInCamera;

/** The MStar jobs through the app's screens against the stand-in MStar camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MstarJobsTest.NoGifDecoder.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MstarJobsTest {
    /** The GIF library's native decoder is not built for this machine: a GIF reads as unreadable. */
    @Implements(GifDrawable.class)
    public static class NoGifDecoder {
        @Implementation
        protected void __constructor__(Resources res, int id) throws IOException {
            throw new IOException("no native GIF decoder here");
        }
    }

    /**
     * Replaced for each test in setUp, so no card contents or settings carry over between tests.
     */
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        camera = StandInCamera.start(StandInCamera.Family.MSTAR, 0);
        // The host is static, so tests that build an activity after this line talk to this test's
        // camera; camera.port() gives the port the camera actually listens on.
        ApiServiceCreator.cameraHost = "127.0.0.1:" + camera.port();
        Screens.mediaDurations();
    }

    @After
    public void tearDown() throws Exception {
        camera.stop();
        // Clearing the static host keeps a stopped camera's port from leaking into whatever runs
        // next.
        ApiServiceCreator.cameraHost = null;
    }

    /**
     * Each live screen takes its stream address in the same extra that the player intent carries,
     * so the live tests and the file-playing test share one key.
     */
    private static Intent live() {
        return new Intent().putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.72.1.1/liveRTSP/v1"));
    }

    /** The first visible view under view that matches (snack bars that went before keep theirs hidden). */
    private static View find(View view, Predicate<View> match) {
        // A view that is not VISIBLE is skipped along with its whole subtree, which is why an
        // older, hidden snack bar is never matched ahead of the current one.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        // A depth-first, pre-order walk: the first match in child order wins, and a plain View
        // simply has no children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The supplier yields null until a fragment of the given type exists and has created its view,
     * so callers can use getView() at once; the first such fragment in manager order is returned.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws InterruptedException {
        return awaitTicking(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).map(type::cast).filter(f -> f.getView() != null).findFirst().orElse(null));
    }

    private static RecyclerView list(Fragment tab, int count) throws InterruptedException {
        // The RecyclerView is looked up once; only its adapter and item count are polled, since
        // the adapter may not be set yet when the tab first appears.
        RecyclerView list = tab.getView().findViewById(R.id.rv_ijk_camera);
        // Matches the exact count, so a list that is still partly filled, or that holds more rows
        // than expected, keeps awaitTicking waiting.
        return awaitTicking(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count ? list : null);
    }

    private static void tap(RecyclerView list, int position) {
        // Robolectric does no layout pass on its own, and without a measured and laid-out list,
        // findViewHolderForAdapterPosition returns no holder; the 4000-pixel height leaves room
        // for every row the tests tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The click goes to the row's own itemView, so whatever listener the adapter set on the
        // row decides what happens.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void confirm() {
        // Running queued main-thread work first lets the dialog that the preceding click asked for
        // be shown before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The camera's card holds that many more front photos, a minute apart, made on 2024-05-01 from 09:00. */
    @SuppressWarnings("unchecked")
    private void morePhotos(int count) throws Exception {
        // The card's file map and its path builder are private to StandInCamera, so they are
        // reached by reflection.
        Field files = StandInCamera.class.getDeclaredField("files");
        Method path = StandInCamera.class.getDeclaredMethod("path", int.class, boolean.class, LocalDateTime.class);
        files.setAccessible(true);
        path.setAccessible(true);
        // Photo i is stamped at minute i of the same hour, so count must stay at or below 60,
        // since minute 60 makes LocalDateTime.of throw.
        for (int i = 0; i < count; i++) {
            LocalDateTime time = LocalDateTime.of(2024, 5, 1, 9, i);
            ((Map<String, LocalDateTime>) files.get(camera)).put((String) path.invoke(camera, 1, false, time), time);
        }
    }

    /**
     * Where the app keeps downloads: a folder under external storage root, for example
     * saved("Movie", name) for a video.
     */
    private static File saved(String folder, String name) {
        return new File(Environment.getExternalStorageDirectory(), "KONNECT/" + folder + "/" + name);
    }

    /**
     * The video screen must leave the camera recording after reading an idle state; the live
     * screen must also end playback mode, show the resolution and start its player.
     */
    @Test
    public void liveScreensPlayLeavePlaybackAndReadResolutionAndRecording() throws Exception {
        MstarVideoActivity video = Robolectric.buildActivity(MstarVideoActivity.class, live()).setup().get();
        assertTrue(awaitTicking(camera::recording)); // read Standby, so it asked the camera to record
        assertTrue(((IjkVideoView) video.findViewById(R.id.ijk_video)).isPlaying());

        // Stopping again before the second screen means its own start request is what the
        // following assertTrue on recording checks.
        camera.setRecording(false);
        LiveMStarActivity screen = Robolectric.buildActivity(LiveMStarActivity.class, live()).setup().get();
        String stop = screen.getString(R.string.domestic_live_record_stop);
        awaitTicking(() -> stop.equals(text(screen, R.id.tv_live_record)));
        assertTrue(camera.recording());
        assertEquals("exit", camera.settings().get("Playback"));
        assertEquals("1080P", text(screen, R.id.live_resolution_text));
        assertTrue(((IjkVideoView) screen.findViewById(R.id.live_video)).isPlaying());
    }

    /**
     * Each control's effect is checked on the camera itself, not just on the screen.
     */
    @Test
    public void liveControlsRecordSnapSwitchCameraAndPickResolution() throws Exception {
        LiveMStarActivity screen = Robolectric.buildActivity(LiveMStarActivity.class, live()).setup().get();
        String stop = screen.getString(R.string.domestic_live_record_stop);
        String record = screen.getString(R.string.domestic_live_record_start);
        awaitTicking(() -> stop.equals(text(screen, R.id.tv_live_record)));

        Thread.sleep(1500); // the screen drops a tap within 1.5 s of its controls showing
        screen.findViewById(R.id.cv_live_record).performClick();
        awaitTicking(() -> record.equals(text(screen, R.id.tv_live_record)));
        assertFalse(camera.recording());

        screen.findViewById(R.id.tv_live_snap).performClick();
        // The card starts with one photo, so two photos mean the snap added exactly one.
        awaitTicking(() -> camera.files().stream().filter(f -> f.startsWith("/SD/Photo/")).count() == 2);

        screen.findViewById(R.id.cv_live_switch).performClick();
        // The switch is read back from the camera's preview-source setting, not from anything on
        // the screen.
        awaitTicking(() -> "rear".equals(camera.settings().get("Camera.Preview.Source.1.Camid")));

        screen.findViewById(R.id.cv_live_resolution).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView)).performItemClick(null, 1, 1); // 720P30
        awaitTicking(() -> "720P30".equals(camera.settings().get("Camera.Menu.VideoRes")));
        awaitTicking(() -> "720P".equals(text(screen, R.id.live_resolution_text)));
    }

    /**
     * With no card the live screen must show the not-inserted text and icon and must not start
     * recording.
     */
    @Test
    public void sdCardErrorReplyShowsItsMessage() throws Exception {
        camera.setSdCard(false);
        LiveMStarActivity screen = Robolectric.buildActivity(LiveMStarActivity.class, live()).setup().get();
        String message = screen.getString(R.string.not_inserted_sd);
        // find only returns visible views, so waiting on it also proves the message is showing,
        // not just laid out.
        awaitTicking(() -> find(screen.getWindow().getDecorView(), v -> v instanceof TextView && message.contentEquals(((TextView) v).getText())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_iv_sd_card_no).getVisibility());
        assertFalse(camera.recording());
    }

    /**
     * When the camera already reports recording, the live screen must leave it recording rather
     * than toggle it off.
     */
    @Test
    public void recordingReplyKeepsTheCameraRecording() throws Exception {
        camera.setRecording(true);
        LiveMStarActivity screen = Robolectric.buildActivity(LiveMStarActivity.class, live()).setup().get();
        String stop = screen.getString(R.string.domestic_live_record_stop);
        awaitTicking(() -> stop.equals(text(screen, R.id.tv_live_record)));
        // Leaves time for any late request the screen might send, and idle runs its queued
        // main-thread work, before the final check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.recording());
    }

    /**
     * Walks all three tabs of the files screen: photo list with cached thumbnail and download,
     * video playback and batch download, then the event tab.
     */
    @Test
    public void cameraFilesListWithThumbnailsDownloadAndPlayAVideo() throws Exception {
        MstarCameraPhotosActivity photos = Robolectric.buildActivity(MstarCameraPhotosActivity.class).setup().get();
        MstarDashCameraFragment photoTab = fragment(photos, MstarDashCameraFragment.class);
        RecyclerView photoList = list(photoTab, 2); // the day's header and the one photo
        String photo = camera.files().stream().filter(f -> f.startsWith("/SD/Photo/")).findFirst().get();
        String name = photo.substring(photo.lastIndexOf('/') + 1);
        // Thumbnails land in the cache under a folder named after the file type, keyed by the
        // file's own name.
        awaitTicking(() -> new File(StorageUtils.cacheRootPath + "/Photo/" + name).isFile());

        // re_select turns on select mode, so the following row tap selects the photo instead of
        // opening it.
        photos.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(photoList, 1);
        photoTab.getView().findViewById(R.id.lien_down).performClick();
        awaitTicking(() -> saved("Photo", name).isFile());
        photos.findViewById(R.id.re_select).performClick(); // Quit: the download left select mode on

        ((ViewPager) photos.findViewById(R.id.vp_fragment)).setCurrentItem(1);
        MstarDashVideoFragment videoTab = fragment(photos, MstarDashVideoFragment.class);
        RecyclerView videoList = list(videoTab, 4); // header, 2 front, 1 rear
        // Clearing first makes sure getNextStartedActivity returns the activity started by this
        // tap and not one left from earlier.
        shadowOf(photos).clearNextStartedActivities();
        tap(videoList, 1);
        Intent play = shadowOf(photos).getNextStartedActivity();
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra("arg_key_file_browse_url");
        assertTrue(url, url.startsWith("http://127.0.0.1:" + camera.port() + "/SD/Normal/"));
        // The part from "/SD/" on must be a real file on the card, so the URL points at the tapped
        // video and not just at its folder.
        assertTrue(camera.files().contains(url.substring(url.indexOf("/SD/"))));

        // a batch of two videos: the counter reaches 2/2, the dialog closes, both are kept whole
        photos.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(videoList, 1);
        tap(videoList, 2);
        videoTab.getView().findViewById(R.id.lien_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The view and counter are taken while the dialog is still shown, so the text can be read
        // after it is dismissed.
        DialogFragment dialog = (DialogFragment) videoTab.getFragmentManager().findFragmentByTag("dialog");
        TextView counter = dialog.getView().findViewById(R.id.tv_progress);
        awaitTicking(() -> !dialog.isAdded());
        assertEquals("2/2", counter.getText().toString());
        // Rows 1 and 2 are the two tapped videos (row 0 is the date header); each saved file must
        // be the same length as the bytes the camera serves for it.
        for (int row = 1; row <= 2; row++) {
            MstarCameraDevice video = (MstarCameraDevice) ((MstarPhotoAdapter) videoList.getAdapter()).getDevices().get(row);
            try (InputStream served = new URL(ApiServiceCreator.resolve(video.getStrUrlPath())).openStream()) {
                assertEquals(served.readAllBytes().length, saved("Movie", video.getStrFileName()).length());
            }
        }

        ((ViewPager) photos.findViewById(R.id.vp_fragment)).setCurrentItem(2);
        // Two rows here, a header and the one event video, show that rear event files are not
        // listed.
        list(fragment(photos, MstarDashEmerFragment.class), 2); // header and the one event video; no rear ones
        String event = camera.files().stream().filter(f -> f.startsWith("/SD/Event/")).findFirst().get();
        awaitTicking(() -> new File(StorageUtils.cacheRootPath + "/Event/" + event.substring(event.lastIndexOf('/') + 1)).isFile());
    }

    /**
     * The adapter holds paths with '$' in place of '/'; deleting one row must remove that exact
     * file from the card.
     */
    @Test
    public void deletingAVideoSendsItsPathWithDollarsAndRemovesJustThatFile() throws Exception {
        MstarCameraPhotosActivity photos = Robolectric.buildActivity(MstarCameraPhotosActivity.class).setup().get();
        ((ViewPager) photos.findViewById(R.id.vp_fragment)).setCurrentItem(1);
        MstarDashVideoFragment videoTab = fragment(photos, MstarDashVideoFragment.class);
        // Four rows: a header, two front videos and one rear video.
        RecyclerView videoList = list(videoTab, 4);
        MstarCameraDevice chosen = (MstarCameraDevice) ((MstarPhotoAdapter) videoList.getAdapter()).getDevices().get(1);
        String path = chosen.getStrNamePath().replace('$', '/');
        assertTrue(chosen.getStrNamePath().startsWith("$SD$Normal$") && camera.files().contains(path));

        photos.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(videoList, 1);
        videoTab.getView().findViewById(R.id.lien_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deletion waits for the Yes button on the snack bar; find skips any hidden earlier bar.
        find(photos.getWindow().getDecorView(), v -> v.getId() == R.id.btn_action).performClick(); // Yes on the snack bar
        awaitTicking(() -> !camera.files().contains(path));
        // Counts the files left on the card after the delete; checked together with the path check
        // above, only the chosen file went.
        assertEquals(4, camera.files().size());
        // The list drops the deleted row on its own, without a reload by the test.
        list(videoTab, 3);
    }

    @Test
    public void photoListPagesTwentyAtATime() throws Exception {
        // With the card's own photo this makes 26 photos, all under one date header.
        morePhotos(25);
        MstarCameraPhotosActivity photos = Robolectric.buildActivity(MstarCameraPhotosActivity.class).setup().get();
        MstarDashCameraFragment photoTab = fragment(photos, MstarDashCameraFragment.class);
        list(photoTab, 21); // a header and the first 20 (from=0, count=20)
        View refresh = photoTab.getView().findViewById(R.id.rv_ijk_swipere);
        // A downward pull from y=800 to y=100 inside 100 ms on the refresh view stands for the
        // user asking for the next page.
        long now = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0)); // pull up: load more
        // 26 photos less the first 20 leaves 6, so 21 rows become 27.
        list(photoTab, 27); // the other 6 (from=20)
    }

    @Test
    public void imageBrowserPagesPhotosDownloadsAndDeletes() throws Exception {
        // Three photos in all, so the list shows a header and three rows, and the browser counts
        // out of 3.
        morePhotos(2);
        MstarCameraPhotosActivity photos = Robolectric.buildActivity(MstarCameraPhotosActivity.class).setup().get();
        list(fragment(photos, MstarDashCameraFragment.class), 4);
        // The browser reads MstarCameraListPresenter.cameraFiles filled by the list just shown, so
        // the list must be loaded first.
        MstarCameraImageBrowseActivity browser = Robolectric.buildActivity(MstarCameraImageBrowseActivity.class,
                new Intent().putExtra("arg_key_file_browse_file_pos", 0)).setup().get();
        assertEquals("1 / 3", text(browser, R.id.image_hint));
        ((ViewPager) browser.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2 / 3", text(browser, R.id.image_hint));
        browser.findViewById(R.id.viewPager).findViewById(R.id.save_browse).performClick(); // a page's own button doesn't crash
        // Index 1 is the page now shown, the same one the download and delete below act on.
        MstarCameraDevice shown = MstarCameraListPresenter.cameraFiles.get(1);

        browser.findViewById(R.id.image_down).performClick();
        awaitTicking(() -> saved("Photo", shown.getStrFileName()).isFile());

        browser.findViewById(R.id.image_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitTicking(browser::isFinishing);
        assertFalse(camera.files().contains(shown.getStrNamePath().replace('$', '/')));
        // The test expects the browser to finish with result code -8 and to pass back the index of
        // the deleted page.
        assertEquals(-8, shadowOf(browser).getResultCode());
        assertEquals(1, shadowOf(browser).getResultIntent().getIntExtra("index", -1));
    }

    /** Taps the row and returns the picker it opens once it carries the value read from the camera. */
    private static Intent picker(Activity settings, int row, String value) throws InterruptedException {
        // Settings arrive from the camera asynchronously, so the row is tapped again on each poll
        // until the picker it opens carries the expected current value; earlier pickers without it
        // are just consumed.
        return awaitTicking(() -> {
            settings.findViewById(row).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            return next != null && value.equals(next.getStringExtra("arg_key_mstar_setting_position")) ? next : null;
        });
    }

    private void choose(Intent pick, int position, String key, String value) throws InterruptedException {
        // The picker intent is fed straight into a new settings list, since Robolectric does not
        // start the activity itself.
        MstarSettinglistActivity list = Robolectric.buildActivity(MstarSettinglistActivity.class, pick).setup().get();
        tap(list.findViewById(R.id.rv), position);
        awaitTicking(() -> value.equals(camera.settings().get(key)));
        list.findViewById(R.id.ijk_back).performClick();
        // ijk_back must close the list once the camera holds the new value.
        assertTrue(list.isFinishing());
    }

    /**
     * Sets two values through their pickers, checks they are read back after pause and resume,
     * then formats the card.
     */
    @Test
    public void settingsShowCameraValuesSetThemAndFormatTheCard() throws Exception {
        AppConstants.currentMode = 3;
        ActivityController<CameraSettingsActivity> controller = Robolectric.buildActivity(CameraSettingsActivity.class).setup();
        CameraSettingsActivity settings = controller.get();

        choose(picker(settings, R.id.mstar_resolution_set, "1080P30"), 1, "Camera.Menu.VideoRes", "720P30");
        choose(picker(settings, R.id.mstar_exposure_set, "EV0"), 12, "Camera.Menu.EV", "EVP200");
        // Pausing and resuming makes the settings screen read the camera again, so the pickers
        // below prove the stored values, not cached ones.
        controller.pause().resume();
        picker(settings, R.id.mstar_resolution_set, "720P30");
        picker(settings, R.id.mstar_exposure_set, "EVP200");

        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.mstar_format_set).performClick();
        confirm();
        // An empty file list on the camera shows the format went through; the toast then confirms
        // the screen heard back.
        awaitTicking(() -> camera.files().isEmpty());
        String done = settings.getString(R.string.mstar_settings_restart_format_confirm);
        awaitTicking(() -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The SSID screen reads the current network name from WifiManager, so its shadow is given one
     * before the activity is built.
     */
    private MstarSSIDActivity ssidScreen() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setSSID("DashCam-MStar");
        shadowOf(wifi).setConnectionInfo(info);
        return Robolectric.buildActivity(MstarSSIDActivity.class).setup().get();
    }

    /**
     * A valid new password must be stored on the camera, Wi-Fi set back to access-point mode and
     * reset, and the home screen opened.
     */
    @Test
    public void wifiPasswordIsSetThenTheNetworkResetsAndHomeOpens() throws Exception {
        MstarSSIDActivity screen = ssidScreen();
        // The screen shows a label followed by the network name read from WifiManager.
        assertEquals(screen.getString(R.string.mstar_settings_restart_wifi_name) + "DashCam-MStar", text(screen, R.id.ssid_edit_pass));
        ((EditText) screen.findViewById(R.id.ssid_edit_renew)).setText("newpass99");
        screen.findViewById(R.id.ssid_settings).performClick();
        confirm();
        Intent home = awaitTicking(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(DomesticMainActivity.class.getName(), home.getComponent().getClassName());
        Map<String, String> state = camera.settings();
        assertEquals("newpass99", state.get("Net.WIFI_AP.CryptoKey"));
        assertEquals("AP", state.get("Net.Dev.1.Type"));
        assertEquals("reset", state.get("Net"));
    }

    /**
     * A seven-character password must be refused with an error on the field, with no dialog shown
     * and nothing sent to the camera.
     */
    @Test
    public void tooShortWifiPasswordIsRefused() throws Exception {
        MstarSSIDActivity screen = ssidScreen();
        EditText password = screen.findViewById(R.id.ssid_edit_renew);
        password.setText("abc1234");
        screen.findViewById(R.id.ssid_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.hi_dash_setting_cannot_be_empty_), password.getError().toString());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // The camera's key is unchanged, so no request reached it.
        assertEquals("12345678", camera.settings().get("Net.WIFI_AP.CryptoKey"));
    }
}
