/*
 * Runs the app's Hi camera screens under Robolectric against the local HTTP server from
 * StandInCamera, and checks both what the screens show and what the server ends up holding:
 * settings, files and recording state. setUp starts the server and points ApiServiceCreator at its
 * port. It also resets the static AppConstants, DashCamApplication and VideoMainPresenter state
 * that the app keeps across activities, so each test starts as if Connect had just run. Tests
 * drive screens by clicking views, follow the intents they start with Screens.next, and poll with
 * Screens.await, because the camera's replies arrive off the main thread. tearDown dismisses the
 * shared dialogs, stops the server and clears the host.
 */
package cn.com.jalnenor.azdome;

import static cn.com.jalnenor.azdome.Screens.await;
import static cn.com.jalnenor.azdome.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.github.mikephil.charting.charts.BarChart;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.adapter.GalleryAdapter;
import cn.com.jalnenor.azdome.adapter.SettingAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.network.settings.SettingController;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.IjkVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SUNSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SZXSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63TSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.azdome.util.DateTimeUtils;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.widgets.LoadingDialog;
import standin.camera.StandInCamera;

/** The Hi camera jobs through the app's screens against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class HiJobsTest {
    /**
     * The live stream address that the live screens receive as their arg_key_file_browse_url
     * extra; the host part is fixed here, unlike every HTTP call, which goes through
     * camera.port().
     */
    private static final String LIVE = "rtsp://192.168.0.1:554/livestream/5";
    /**
     * A fresh server for each test, started in setUp and stopped in tearDown; every URL and path
     * check below is built from its port and its files.
     */
    private StandInCamera camera;
    /**
     * The app's preference store; its "Domestic" int picks between screen sets, with 1 leading to
     * the LiveHiActivity and DomesticHiSSIDActivity screens used below.
     */
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        // Every later URL uses camera.port() rather than a fixed number, so the port chosen at
        // start is the only one that counts.
        camera = StandInCamera.start(StandInCamera.Family.HI, 0);
        // Routes the app's camera API calls to the server; it is set back to null in tearDown so
        // no later test reaches a stopped server.
        ApiServiceCreator.cameraHost = "127.0.0.1:" + camera.port();
        // what Connect leaves behind for a Hi camera
        AppConstants.currentMode = 1;
        AppConstants.firmwareVersion = "192.168.0.100";
        // Cleared so that hiVideoRead's wait for "DC-01" can only pass once the screen has read
        // the camera again, not from a value an earlier test left behind.
        AppConstants.deviceName = null;
        AppConstants.deviceId = null;
        AppConstants.cameraIp = null;
        AppConstants.protocolVersion = "1";
        AppConstants.downloadEnabled = false;
        AppConstants.autoConnect = false;
        AppConstants.debugEnabled = false;
        // Replaced with an empty list because hiVideoRead waits for it to fill and menuRow walks
        // it to find row positions.
        DashCamApplication.hiSettingTopics = new ArrayList<>();
        DashCamApplication.hiCurrentValues.clear();
        // A null SSID makes the later wait for "DashCam-Hi" prove that this test's screen read the
        // Wi-Fi info.
        VideoMainPresenter.wifiInfo.setWifissid(null);
        prefs = new PrefsStore(RuntimeEnvironment.getApplication(), true);
        // Starts each test on the non-domestic screens; tests that need the domestic ones save 1
        // themselves.
        prefs.saveInt("Domestic", 0);
    }

    @After
    public void tearDown() throws Exception {
        // the app's one progress dialog and wait dialog outlive a test's activities
        LoadingDialog.dismiss();
        // Both dialogs are shared across screens, so without these calls a dialog left open by one
        // test would still show in the next.
        WaitDialog.dismiss();
        // Stopping the server frees its port and threads; the test that stops it early relies on
        // calls failing afterwards.
        camera.stop();
        ApiServiceCreator.cameraHost = null;
    }

    /**
     * setup() runs create, start and resume, so views exist and the screen's first camera requests
     * are already sent when this returns; the intent's extras reach onCreate.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads the value the server holds under keys such as "AUDIO" or "NORM_REC.MEDIAMODE", so a
     * test checks what the app sent and not what it displays.
     */
    private String camera(String key) {
        return camera.settings().get(key);
    }

    /** A request to the camera from outside the app, as another phone or the camera's own menu. */
    private String get(String cgi) throws Exception {
        // Goes straight to the server's cgi path without the app, so a test can change the camera
        // behind the app's back or query it, and the raw reply text is returned for checks such as
        // contains("Success").
        try (InputStream in = new URL("http://127.0.0.1:" + camera.port() + "/cgi-bin/hisnet/" + cgi).openStream()) {
            return new String(in.readAllBytes());
        }
    }

    /** Picks an entry of the list popup that is showing. */
    private static void pick(int position) {
        // Relies on the popup's layout: the list is the first child of the first child of the
        // dialog's content view, so a change to that layout breaks the cast.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // The click passes no row view and uses the position as the id, which is enough to run the
        // list's item listener.
        list.performItemClick(null, position, position);
    }

    /** Opens the Hi live screen and waits until it has read the camera. */
    private HiVideoActivity hiVideoRead() throws InterruptedException {
        // Opening it makes the screen start recording and read the camera's device, Wi-Fi and
        // setting values.
        HiVideoActivity live = open(HiVideoActivity.class, new Intent().putExtra("arg_key_file_browse_url", LIVE));
        // Each condition is filled by a different reply, so waiting for all of them means the
        // whole read is done before a test touches the screen.
        await(() -> camera.recording() && "DC-01".equals(AppConstants.deviceName)
                && "DashCam-Hi".equals(VideoMainPresenter.wifiInfo.getWifissid())
                && !DashCamApplication.hiSettingTopics.isEmpty() && !DashCamApplication.hiCurrentValues.isEmpty());
        return live;
    }

    @Test
    public void liveScreenPlaysReadsTheCameraStartsRecordingAndUnregisters() throws Exception {
        // Checks that the live screen plays, keeps protocol "1", and shows the stop icon because
        // the camera is recording.
        HiVideoActivity live = hiVideoRead();
        assertTrue(((IjkVideoView) live.findViewById(R.id.ijk_video)).isPlaying());
        assertEquals("1", AppConstants.protocolVersion);
        assertEquals(6, AppConstants.selectedFiles.length);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ijk_snap_img_stop).getVisibility());
        get("client.cgi?-operation=register&-ip=192.168.0.100");
        live.findViewById(R.id.ijk_back).performClick();
        await(live::isFinishing);
        // the phone left: another one may register
        assertTrue(get("client.cgi?-operation=register&-ip=192.168.0.101").contains("Success"));

        // With Domestic set to 1, the same flow runs on the domestic live screen, which shows the
        // camera's media mode as its resolution text.
        prefs.saveInt("Domestic", 1);
        LiveHiActivity domestic = open(LiveHiActivity.class, new Intent().putExtra("arg_key_file_browse_url", LIVE));
        await(() -> "1440P30".contentEquals(((TextView) domestic.findViewById(R.id.live_resolution_text)).getText()));
        assertTrue(((IjkVideoView) domestic.findViewById(R.id.live_video)).isPlaying());
        assertEquals(View.VISIBLE, domestic.findViewById(R.id.linear_gif_rec).getVisibility());
        domestic.findViewById(R.id.ijk_back).performClick();
        await(domestic::isFinishing);
    }

    /** Clicks after the screens' 1.5 s guard against fast repeated taps. */
    private static void slowClick(View view) throws InterruptedException {
        // Waits 1600 ms, past the 1.5 s guard, then idles the main looper so any work posted
        // during the wait runs before the click.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    @Test
    public void liveControlsDriveTheCamera() throws Exception {
        HiVideoActivity live = hiVideoRead();
        // The first tap needs no wait; it stops recording, and the second tap has to go through
        // slowClick or the guard would drop it.
        live.findViewById(R.id.ijk_snap_shot).performClick();
        await(() -> !camera.recording());
        await(() -> live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE);
        slowClick(live.findViewById(R.id.ijk_snap_shot));
        await(camera::recording);

        // The count before the capture, so the wait below proves that exactly one file was added
        // by the tap.
        int files = camera.files().size();
        live.findViewById(R.id.ijk_img_capture).performClick();
        await(() -> camera.files().size() == files + 1);
        await(() -> live.getString(R.string.dash_hi_setting_capture).equals(ShadowToast.getTextOfLatestToast()));

        // This control switches the camera's AUDIO from 1 to 0, and the screen shows it by
        // deselecting the record icon.
        live.findViewById(R.id.ijk_rel_record).performClick();
        await(() -> "0".equals(camera("AUDIO")));
        await(() -> !live.findViewById(R.id.ijk_record).isSelected());

        // The mode control sets the server's "camera" value to 1; the picture-in-picture tap at
        // the end sets it back to 0.
        live.findViewById(R.id.rl_mode).performClick();
        await(() -> "1".equals(camera("camera")));

        // the domestic live screen: record, microphone, picture in picture, resolution, timer
        get("setcommparam.cgi?-type=REC_SPLIT_TIME&-value=3MIN");
        LiveHiActivity domestic = open(LiveHiActivity.class, new Intent().putExtra("arg_key_file_browse_url", LIVE));
        await(() -> "180".equals(prefs.getString("REC_SPLIT_TIME", null)));
        await(() -> "1440P30".contentEquals(((TextView) domestic.findViewById(R.id.live_resolution_text)).getText()));
        TextView record = domestic.findViewById(R.id.tv_live_record);
        // The record toggle is guarded too, so it needs the 1.6 s wait before stopping, and again
        // before starting.
        slowClick(domestic.findViewById(R.id.cv_live_record));
        await(() -> !camera.recording() && "录制".contentEquals(record.getText()));
        // Opens the resolution popup; position 2 is the entry that makes the server hold 1080P30,
        // and the screen's text follows once the reply is in.
        domestic.findViewById(R.id.cv_live_resolution).performClick();
        pick(2);
        await(() -> "1080P30".equals(camera("NORM_REC.MEDIAMODE")));
        await(() -> "1080P30".contentEquals(((TextView) domestic.findViewById(R.id.live_resolution_text)).getText()));
        slowClick(domestic.findViewById(R.id.cv_live_record));
        await(() -> camera.recording() && "停止".contentEquals(record.getText()));
        assertEquals(View.VISIBLE, domestic.findViewById(R.id.linear_gif_rec).getVisibility());

        // On this screen AppConstants.Settings.gpsEnabled follows the camera's AUDIO value, which
        // is false after the earlier switch to 0 and true once the mic tap sets 1.
        await(() -> !AppConstants.Settings.gpsEnabled); // AUDIO 0, read by the screen
        domestic.findViewById(R.id.cv_live_mic_v).performClick();
        await(() -> "1".equals(camera("AUDIO")) && AppConstants.Settings.gpsEnabled);

        slowClick(domestic.findViewById(R.id.cv_live_pic_in_pic));
        await(() -> "0".equals(camera("camera")));
    }

    /** Camera events of port 9002, as MessageService posts them. */
    private static void event(String eventid, String arg1) {
        // Builds the JSON that MessageService posts for a camera event on RxBus code 9002; only
        // eventid and arg1 vary, and arg2 and result are always "0".
        RxBus.getInstance().post(9002, "{\"eventid\":\"" + eventid + "\",\"arg1\":\"" + arg1 + "\",\"arg2\":\"0\",\"result\":\"0\"}");
    }

    @Test
    public void cameraEventsUpdateTheLiveScreens() throws Exception {
        HiVideoActivity live = hiVideoRead();
        // posted until the screen shows it, as replies of the screen's own start may still come in
        await(() -> {
            event("STATEMNG_STOP", "0");
            return live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE;
        });
        event("STATEMNG_START", "0");
        await(() -> live.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE);
        // The emergency dialog blocks the settings button, which shows an error toast instead of
        // leaving, until STATEMNG_EMR_END closes the dialog.
        event("STATEMNG_EMR_BEGIN", "0");
        Dialog emergency = await(ShadowDialog::getLatestDialog);
        assertTrue(emergency.isShowing());
        live.findViewById(R.id.ijk_settings).performClick();
        assertEquals(live.getString(R.string.hi_dash_error_capture), ShadowToast.getTextOfLatestToast());
        event("STATEMNG_EMR_END", "0");
        await(() -> !emergency.isShowing());
        // A motion state of 0 shows the start icon; a plug change only shows the device toast.
        event("MD_MOTIONSTATE_CHANGE", "0");
        await(() -> live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE);
        event("AHDMNG_PLUG_CHANGE", "0");
        await(() -> live.getString(R.string.dash_hi_setting_device).equals(ShadowToast.getTextOfLatestToast()));

        LiveHiActivity domestic = open(LiveHiActivity.class, new Intent().putExtra("arg_key_file_browse_url", LIVE));
        // The domestic screen shows a stopped camera by hiding its recording GIF, and the reboot
        // event sends it to DialogActivity.
        await(() -> {
            event("STATEMNG_STOP", "0");
            return domestic.findViewById(R.id.linear_gif_rec).getVisibility() == View.GONE;
        });
        event("STATEMNG_SYSTEM_REBOOT", "0");
        next(domestic, DialogActivity.class);
    }

    /** Lays the list out and returns the view of the row at the position. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView creates view holders only for rows that a layout pass placed, so it is
        // measured and laid out at 1080 × 4000 px first; a row below that height gives a null
        // holder, and requireNonNull fails there.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return Objects.requireNonNull(list.findViewHolderForAdapterPosition(position)).itemView;
    }

    /** The file list of a tab of the camera files screen, once it has its rows. */
    private static RecyclerView tab(HiCameraPhotosActivity album, int index) throws InterruptedException {
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(index);
        // Assumes that the fragment manager lists the pager's fragments in page order, so index 0
        // is photos, 1 videos and 2 emergency.
        RecyclerView list = album.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.rv_ijk_camera);
        // The tab's file list loads asynchronously, so the caller gets the list only after it has
        // rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row of the camera file at the path in a tab's list, -1 when it is not listed. */
    private int position(RecyclerView list, String path) {
        // The adapter's list includes date header rows, so the returned index is the adapter
        // position that row() and the click need, not a count of files.
        List<HiCameraDevice> rows = ((GalleryAdapter) list.getAdapter()).getPhotos();
        for (int i = 0; i < rows.size(); i++) {
            // Rows hold full URLs, so the path is prefixed with the server's host and port before
            // comparing.
            if (("http://127.0.0.1:" + camera.port() + path).equals(rows.get(i).getStrUrlPath())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void cameraFilesListDownloadDeleteOpenAndBackToLive() throws Exception {
        HiVideoActivity live = hiVideoRead();
        live.findViewById(R.id.ijk_gallery).performClick();
        // Entering the album switches the server to PLAYBACK with APP_SET_PAGE 1; leaving it at
        // the end restores NORM_REC and 0.
        HiCameraPhotosActivity album = open(HiCameraPhotosActivity.class, next(live, HiCameraPhotosActivity.class));
        assertEquals("PLAYBACK", camera("workmode"));
        assertEquals("1", camera("APP_SET_PAGE"));
        // stopping added the recording to the front folder
        String recorded = camera.files().stream().filter(f -> f.startsWith("/sd//front_norm/") && !f.contains("2024_05_01")).findFirst().get();

        // photos: a date row and the front camera's photo, its thumbnail the camera's .THM
        String photoPath = "/sd//front_photo/2024_05_01_080200_00.JPG";
        RecyclerView photos = tab(album, 0);
        // Two rows: one date header and the single photo.
        assertEquals(2, photos.getAdapter().getItemCount());
        HiCameraDevice photo = ((GalleryAdapter) photos.getAdapter()).getPhotos().get(position(photos, photoPath));
        // The thumbnail URL is the photo's URL with the JPG extension replaced by THM, and it must
        // serve non-empty bytes.
        assertEquals("http://127.0.0.1:" + camera.port() + "/sd//front_photo/2024_05_01_080200_00.THM", photo.getStrUrlImg());
        assertEquals("08:02:00", photo.getStrLiveTime());
        try (InputStream thumb = new URL(photo.getStrUrlImg()).openStream()) {
            assertTrue(thumb.readAllBytes().length > 0);
        }

        // videos: the front and rear recordings, each date under its own row; emergency: the locked one
        RecyclerView videos = tab(album, 1);
        // Four recordings plus two date rows; the recorded file sits above 0 because position 0 is
        // always a date row.
        assertEquals(4 + 2, videos.getAdapter().getItemCount());
        assertTrue(position(videos, recorded) > 0);
        // A recording from the back folder carries 1 in getStrhifr; an emergency-folder video is
        // marked locked.
        assertEquals(1, ((GalleryAdapter) videos.getAdapter()).getPhotos().get(position(videos, "/sd//back_norm/2024_05_01_080000_00.MP4")).getStrhifr());
        RecyclerView emergency = tab(album, 2);
        assertTrue(((GalleryAdapter) emergency.getAdapter()).getPhotos().get(position(emergency, "/sd//front_emr/2024_05_01_080300_00.MP4")).isLock());

        // select mode: download the photo into KONNECT/Photo, delete a video on the camera
        tab(album, 0);
        // Enters select mode; the looper idle applies that change before the row tap, which
        // otherwise would open the photo instead of selecting it.
        album.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(photos, position(photos, photoPath)).performClick();
        // The download button belongs to the tab's fragment view, not the activity, so it is
        // looked up in that fragment.
        album.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lien_down).performClick();
        // Downloads land under external storage in KONNECT/Photo with the camera file's name, and
        // the wait ends when that file is non-empty.
        File konnect = new File(Environment.getExternalStorageDirectory(), "KONNECT");
        await(() -> new File(konnect, "Photo/" + photo.getStrFileName()).length() > 0);
        // the finished download ended select mode
        tab(album, 1);
        album.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(videos, position(videos, recorded)).performClick();
        album.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lien_del).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !camera.files().contains(recorded));
        // the delete ended select mode and reloads the list
        await(() -> position(videos, recorded) < 0);

        // a video and an emergency video open in the player
        row(videos, position(videos, "/sd//front_norm/2024_05_01_080000_00.MP4")).performClick();
        assertEquals("http://127.0.0.1:" + camera.port() + "/sd//front_norm/2024_05_01_080000_00.MP4",
                next(album, NewIjkPlayerActivity.class).getStringExtra("arg_key_file_browse_url"));
        tab(album, 2);
        row(emergency, position(emergency, "/sd//front_emr/2024_05_01_080300_00.MP4")).performClick();
        assertEquals("Ro", next(album, NewIjkPlayerActivity.class).getStringExtra("arg_key_file_browse_file"));

        // a photo opens in the viewer, which deletes it on the camera
        tab(album, 0);
        row(photos, position(photos, photoPath)).performClick();
        NewCameraImageActivity viewer = open(NewCameraImageActivity.class, next(album, NewCameraImageActivity.class));
        // The viewer's delete also asks first; on success it finishes with result code -8 and the
        // photo is gone from the server.
        viewer.findViewById(R.id.image_del).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !camera.files().contains(photoPath));
        await(viewer::isFinishing);
        assertEquals(-8, shadowOf(viewer).getResultCode());

        // Back builds the live URL from the server's host and port, which is why it differs from
        // LIVE.
        album.findViewById(R.id.img_back).performClick();
        Intent back = next(album, HiVideoActivity.class);
        assertEquals("rtsp://127.0.0.1:" + camera.port() + "/livestream/5", back.getStringExtra("arg_key_file_browse_url"));
        assertEquals("NORM_REC", camera("workmode"));
        assertEquals("0", camera("APP_SET_PAGE"));
    }

    /** Leaves the live screen for the settings, as the settings button does, once its menu shows. */
    private CameraSettingsActivity hiSettings() throws InterruptedException {
        // Starts from a read live screen because the settings button leaves it; the wait ends once
        // the menu's adapter is set.
        HiVideoActivity live = hiVideoRead();
        live.findViewById(R.id.ijk_settings).performClick();
        CameraSettingsActivity settings = open(CameraSettingsActivity.class, next(live, CameraSettingsActivity.class));
        await(() -> ((RecyclerView) settings.findViewById(R.id.hi_recycler)).getAdapter() != null);
        return settings;
    }

    /** The row of the settings menu with the camera's command, laid out. */
    private static SettingAdapter.BaseViewHolder menuRow(Activity settings, int cmd) {
        // Each topic takes a header row and each item a row. Example: topic A with 1018 and 1006,
        // then topic B with 1023; 1018 is found at 1, 1006 at 2, and 1023 at 4 (A→1, 1018→2,
        // 1006→3, B→4).
        int position = 0;
        for (HiSettingListBean.MainTopicBean topic : DashCamApplication.hiSettingTopics) {
            position++;
            for (HiSettingListBean.MainTopicBean.ItemBean item : topic.getItem()) {
                if (item.getCmd() == cmd) {
                    RecyclerView list = settings.findViewById(R.id.hi_recycler);
                    row(list, position);
                    return (SettingAdapter.BaseViewHolder) list.findViewHolderForAdapterPosition(position);
                }
                position++;
            }
        }
        // A missing command fails the test with its number, so it is not confused with a layout
        // problem.
        throw new AssertionError(cmd + " not in the menu");
    }

    /**
     * Only support-library AlertDialogs work here; another dialog type makes the cast fail.
     */
    private static void confirm() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The reset matters because the same toast text follows several steps; without it, the next
     * wait would pass on the old toast.
     */
    private static void awaitToast(Activity activity, int text) throws InterruptedException {
        await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void settingsListsSwitchesClockFormatAndReset() throws Exception {
        // Opening the settings stopped recording and set APP_SET_PAGE 1, and a DC-01 gets
        // NewHiSettingsFragment.
        CameraSettingsActivity settings = hiSettings();
        assertFalse(camera.recording());
        assertEquals("1", camera("APP_SET_PAGE"));
        assertTrue(settings.getSupportFragmentManager().getFragments().get(0) instanceof NewHiSettingsFragment);

        // a list: the loop length, through SettingController's 1018
        menuRow(settings, 1018).novaLayout.performClick();
        Intent listIntent = next(settings, NewHiSettinglistActivity.class);
        NewHiSettinglistActivity list = open(NewHiSettinglistActivity.class, listIntent);
        // Row 1 of this list makes the server hold 3MIN; the menu row shows it only after the
        // list's result is handed back.
        row(list.findViewById(R.id.rv), 1).performClick();
        await(() -> "3MIN".equals(camera("REC_SPLIT_TIME")));
        awaitToast(list, R.string.dash_setting_toast);
        list.findViewById(R.id.ijk_back).performClick();
        // The activities are built separately, so the list's result code and intent are handed
        // back to the settings screen by hand.
        shadowOf(settings).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        await(() -> "3MIN".contentEquals(menuRow(settings, 1018).itemTitleText.getText()));

        // a switch: the watermark, 1006
        SwitchCompat watermark = menuRow(settings, 1006).switchView;
        assertTrue(watermark.isChecked());
        // The switch is marked pressed before the click, as a user's touch would leave it, and the
        // click turns the watermark off, so the server holds "0".
        watermark.setPressed(true);
        watermark.performClick();
        await(() -> "0".equals(camera("NORM_REC.OSD")));
        awaitToast(settings, R.string.dash_setting_toast);

        // the clock
        get("setsystime.cgi?-time=20200101000000");
        menuRow(settings, 1023).novaLayout.performClick();
        await(() -> camera.clock().getYear() == java.time.LocalDate.now().getYear());
        awaitToast(settings, R.string.dash_setting_toast);

        // format, after a confirmation
        menuRow(settings, 1029).novaLayout.performClick();
        // Confirming the format empties the server's file list.
        confirm();
        await(() -> camera.files().isEmpty());
        awaitToast(settings, R.string.dash_setting_toast);

        // reset over the raw socket, then the home screen
        menuRow(settings, 1030).novaLayout.performClick();
        // The reset goes back to the home screen, and the server's values return to 1MIN and OSD
        // 1, undoing the two changes above.
        confirm();
        next(settings, DomesticMainActivity.class);
        await(() -> "1MIN".equals(camera("REC_SPLIT_TIME")) && "1".equals(camera("NORM_REC.OSD")));
    }

    @Test
    public void theModelPicksTheSettingsFragment() {
        // Each case gives the name, the id and the fragment expected; both GS63S cases share a
        // name, so their id alone tells UNIDEN from V380.
        String[][] cases = {{"DC-01", "DC-01", NewHiSettingsFragment.class.getName()},
                {"GS63S", "GS63S-UNIDEN", GS63SUNSettingsFragment.class.getName()},
                {"GS63S", "GS63S-V380", GS63SZXSettingsFragment.class.getName()},
                {"KPT-1442", "KPT-1442", GS63TSettingsFragment.class.getName()}};
        for (String[] c : cases) {
            AppConstants.deviceName = c[0];
            AppConstants.deviceId = c[1];
            AppConstants.deviceModel = c[1];
            CameraSettingsActivity settings = open(CameraSettingsActivity.class, new Intent());
            // The device name is the assertion message, so a failure shows which case broke.
            assertEquals(c[0], c[2], settings.getSupportFragmentManager().getFragments().get(0).getClass().getName());
        }
    }

    @Test
    public void oldSettingsScreenSendsListsAndSwitches() throws Exception {
        // A GS63T gets the settings screen with its own duration and OSD views instead of the menu
        // list.
        AppConstants.deviceName = "GS63T";
        AppConstants.deviceId = "GS63T-ZX";
        AppConstants.deviceModel = "GS63T-ZX";
        VideoMainPresenter.wifiInfo.setWifissid("DashCam-Hi");
        CameraSettingsActivity settings = open(CameraSettingsActivity.class, new Intent());
        settings.findViewById(R.id.hi_duration_set).performClick();
        Intent listIntent = next(settings, HiSettinglistActivity.class);
        assertEquals("durationactivity", listIntent.getStringExtra("arg_key_hi_setting"));
        HiSettinglistActivity list = open(HiSettinglistActivity.class, listIntent);
        // Row 2 sends 3MIN; back from the list gives result code 30, and the screen then shows
        // entry 2 of hi_duration_list.
        row(list.findViewById(R.id.rv), 2).performClick();
        await(() -> "3MIN".equals(camera("REC_SPLIT_TIME")));
        awaitToast(list, R.string.dash_setting_toast);
        list.findViewById(R.id.ijk_back).performClick();
        assertEquals(30, shadowOf(list).getResultCode());
        shadowOf(settings).receiveResult(listIntent, 30, shadowOf(list).getResultIntent());
        assertEquals(settings.getResources().getStringArray(R.array.hi_duration_list)[2],
                ((TextView) settings.findViewById(R.id.hi_duration_get)).getText().toString());

        CompoundButton osd = settings.findViewById(R.id.hi_osd_set);
        osd.setPressed(true);
        osd.performClick();
        // Compares with whatever checked state the click left, so it holds whether the OSD started
        // on or off.
        await(() -> (osd.isChecked() ? "1" : "0").equals(camera("NORM_REC.OSD")));
    }

    @Test
    public void licencePlateIsSentEncodedAndAnEmptyOneIsNotSent() throws Exception {
        CameraSettingsActivity settings = hiSettings();
        // Z320 cameras get the older screen, which sends nothing for an empty plate
        AppConstants.deviceId = "Z320-A";
        menuRow(settings, 1027).novaLayout.performClick();
        HiLicensePlateActivity old = open(HiLicensePlateActivity.class, next(settings, HiLicensePlateActivity.class));
        old.findViewById(R.id.ijk_settings).performClick();
        // Waits 300 ms and idles so a finish posted by an empty plate would have run; the screen
        // stays open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(old.isFinishing());
        old.findViewById(R.id.ijk_back).performClick();

        AppConstants.deviceId = "DC-01";
        menuRow(settings, 1027).novaLayout.performClick();
        Intent plateIntent = next(settings, NewHiLicensePlateActivity.class);
        NewHiLicensePlateActivity plate = open(NewHiLicensePlateActivity.class, plateIntent);
        ((EditText) plate.findViewById(R.id.input_edit)).setText("京A 12345");
        plate.findViewById(R.id.ijk_settings).performClick();
        await(() -> "京A 12345".equals(camera("CAR_NUM")));
        await(plate::isFinishing);
        // The plate screen is handed back with result code 1, after which the menu row shows the
        // new plate.
        shadowOf(settings).receiveResult(plateIntent, 1, shadowOf(plate).getResultIntent());
        await(() -> "京A 12345".contentEquals(menuRow(settings, 1027).itemTitleText.getText()));
    }

    @Test
    public void wifiNameAndPasswordGoOverTheSocketAndBackHome() throws Exception {
        CameraSettingsActivity settings = hiSettings();
        menuRow(settings, 1031).novaLayout.performClick();
        NewHiWifiActivity wifi = open(NewHiWifiActivity.class, next(settings, NewHiWifiActivity.class));
        // The screen shows the camera's current SSID and key as read from the server.
        assertEquals("DashCam-Hi", ((TextView) wifi.findViewById(R.id.hi_ssid_get)).getText().toString());
        assertEquals("12345678", ((TextView) wifi.findViewById(R.id.hi_ssid_pass_get)).getText().toString());

        wifi.findViewById(R.id.hi_ssid_set).performClick();
        HiSSIDActivity name = open(HiSSIDActivity.class, next(wifi, HiSSIDActivity.class));
        EditText field = name.findViewById(R.id.ssid_edit);
        assertEquals("DashCam-Hi", field.getText().toString());
        // A two-character name is refused with the cannot-be-empty error on the field, and nothing
        // is sent.
        field.setText("ab");
        name.findViewById(R.id.ssid_settings).performClick();
        assertEquals(name.getString(R.string.hi_dash_setting_cannot_be_empty), field.getError().toString());
        // A name with a space and an ampersand must arrive intact; saving returns to
        // DomesticMainActivity and leaves the key unchanged.
        field.setText("Road Cam&1");
        name.findViewById(R.id.ssid_settings).performClick();
        next(name, DomesticMainActivity.class);
        await(() -> "Road Cam&1".equals(camera("wifissid")));
        assertEquals("12345678", camera("wifikey"));

        // the domestic screens: the password, the name kept
        get("setwifi.cgi?-wifissid=DashCam-Hi");
        prefs.saveInt("Domestic", 1);
        wifi.findViewById(R.id.hi_password_set).performClick();
        DomesticHiSSIDActivity password = open(DomesticHiSSIDActivity.class, next(wifi, DomesticHiSSIDActivity.class));
        ((EditText) password.findViewById(R.id.ssid_edit_pass)).setText("87654321");
        ((EditText) password.findViewById(R.id.ssid_edit_renew)).setText("87654320");
        password.findViewById(R.id.ssid_settings).performClick();
        assertEquals(password.getString(R.string.hi_dash_setting_repeat_password),
                ((EditText) password.findViewById(R.id.ssid_edit_renew)).getError().toString());
        ((EditText) password.findViewById(R.id.ssid_edit_pass)).setText("8765 4&21");
        ((EditText) password.findViewById(R.id.ssid_edit_renew)).setText("8765 4&21");
        password.findViewById(R.id.ssid_settings).performClick();
        next(password, DomesticMainActivity.class);
        await(() -> "8765 4&21".equals(camera("wifikey")));
        assertEquals("DashCam-Hi", camera("wifissid"));
    }

    @Test
    public void sizesKeepTheZeroOfHundredthsUnderTen() {
        // 10300 / 1024 = 10.0586 is shown as 10.05, so the digits are cut and not rounded, and the
        // zero of .05 stays; 1076 MiB / 1024 = 1.0508 gives 1.05GB.
        assertEquals("10.05GB", DateTimeUtils.formatSizeInGb(10300));
        assertEquals("1.05GB", DateTimeUtils.formatFileSize(1076L * 1024 * 1024));
    }

    @Test
    public void storageChartAndGpsMessages() throws Exception {
        CameraSettingsActivity settings = hiSettings();
        menuRow(settings, 1028).novaLayout.performClick();
        NewHiSGActivity storage = open(NewHiSGActivity.class, next(settings, NewHiSGActivity.class));
        assertEquals(View.VISIBLE, storage.findViewById(R.id.sd_line).getVisibility());
        // A 32.00GB card with 31.99… available, as read from the server.
        assertEquals("32.00GB", ((TextView) storage.findViewById(R.id.sd_space)).getText().toString());
        assertTrue(((TextView) storage.findViewById(R.id.sd_available)).getText().toString().startsWith("31.99"));

        // the GPS row: the fix of the settings' values, then the camera's GPS data packs over port 9002
        ServiceController<MessageService> messages = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        menuRow(settings, 1026).novaLayout.performClick();
        NewHiSGActivity gps = open(NewHiSGActivity.class, next(settings, NewHiSGActivity.class));
        assertEquals(View.VISIBLE, gps.findViewById(R.id.gps_line).getVisibility());
        // The first values come from the settings read: 4 satellites and the latitude with five
        // decimals.
        assertEquals("4", ((TextView) gps.findViewById(R.id.gps_number)).getText().toString());
        assertEquals("22.54310", ((TextView) gps.findViewById(R.id.gps_latitude)).getText().toString());
        // New GPS data from the server updates latitude and longitude, and the chart holds 4 bars
        // with 42 at index 1.
        camera.setGps(31.2304, 121.4737, 0);
        await(() -> "31.23040".contentEquals(((TextView) gps.findViewById(R.id.gps_latitude)).getText()));
        assertEquals("121.47370", ((TextView) gps.findViewById(R.id.gps_long)).getText().toString());
        BarChart bars = gps.findViewById(R.id.sg_chart);
        assertEquals(4, bars.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(42f, bars.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
        assertEquals("s27", bars.getXAxis().getValueFormatter().getFormattedValue(3f));
        // Only the speed changes, to 40, and the wait shows that the screen takes each new pack
        // and not only the first.
        camera.setGps(31.2304, 121.4737, 40);
        await(() -> "40".contentEquals(((TextView) gps.findViewById(R.id.gps_speed)).getText()));
        messages.destroy();
    }

    @Test
    public void aboutShowsTheCamerasAttributes() throws Exception {
        CameraSettingsActivity settings = hiSettings();
        menuRow(settings, 1032).novaLayout.performClick();
        HiPersonalAboutActivity about = open(HiPersonalAboutActivity.class, next(settings, HiPersonalAboutActivity.class));
        // The model and software version shown are the server's values.
        await(() -> "DC-01".contentEquals(((TextView) about.findViewById(R.id.hi_about_model)).getText()));
        assertEquals("1.0.3", ((TextView) about.findViewById(R.id.hi_about_softversion)).getText().toString());
    }

    @Test
    public void videoMainPresenterReadsTheCameraIntoTheScreenOnEveryStart() throws Exception {
        // Zeroed, with contrast set to 1, so each field must be changed by the presenter's read
        // before the wait can pass.
        AppConstants.Settings.resolutionWidth = 0;
        AppConstants.Settings.brightness = 0;
        AppConstants.Settings.saturation = 0;
        AppConstants.Settings.frameRate = 0;
        AppConstants.Settings.contrast = 1;
        ActivityController<IjkVideoActivity> controller =
                Robolectric.buildActivity(IjkVideoActivity.class, new Intent().putExtra("arg_key_file_browse_url", LIVE)).setup();
        IjkVideoActivity live = controller.get();
        // The test comments give the reply behind each value: H265 sets brightness 1, 1MIN
        // saturation 1, and 1440P30 resolutionWidth 1.
        await(() -> camera.recording() && "DashCam-Hi".equals(VideoMainPresenter.wifiInfo.getWifissid())
                && "DC-01".equals(AppConstants.deviceName)
                && AppConstants.Settings.brightness == 1 // H265
                && AppConstants.Settings.saturation == 1 // 1MIN
                && AppConstants.Settings.resolutionWidth == 1 // 1440P30
                // the last replies of two of the presenter's sequences: GSR_SENSITIVITY MIDDLE, LAPSE_INTERVAL OFF
                && AppConstants.Settings.frameRate == 1 && AppConstants.Settings.contrast == 0);
        assertTrue(((IjkVideoView) live.findViewById(R.id.ijk_video)).isPlaying());
        assertEquals("DC", AppConstants.cameraIp);
        await(() -> live.findViewById(R.id.ijk_record).isSelected()); // AUDIO 1

        // The record control sets AUDIO to 0, which the restart below must show by deselecting the
        // icon.
        live.findViewById(R.id.ijk_rel_record).performClick();
        await(() -> "0".equals(camera("AUDIO")));

        // the next start reads the camera again
        get("setcamparam.cgi?-workmode=NORM_REC&-type=MEDIAMODE&-value=2160P30");
        // Changed from outside, then the screen is stopped and started again, so resolutionWidth 0
        // and the deselected icon can only come from a new read.
        controller.pause().stop().start().resume();
        await(() -> AppConstants.Settings.resolutionWidth == 0);
        await(() -> !live.findViewById(R.id.ijk_record).isSelected());

        live.findViewById(R.id.ijk_back).performClick();
        await(live::isFinishing);
    }

    @Test
    public void repliesOfVarLinesAndSemicolonListsParse() {
        Map<String, String> values = new TreeMap<>();
        // Three var lines count as three even though count repeats; the later "5" wins, and the
        // Success line adds nothing.
        assertEquals(3, UrlUtils.parseVarAssignments("var count=\"2\";\r\nvar model=\"DC 01\";\r\nvar count=\"5\";\r\nSuccess\r\n", values));
        assertEquals("5", values.get("count"));
        assertEquals("DC 01", values.get("model"));
        // a line without its CRLF ends the parse
        values.clear();
        // The second line ends in a bare \n, so parsing stops after a and only one value is
        // stored.
        assertEquals(1, UrlUtils.parseVarAssignments("var a=\"1\";\r\nvar b=\"2\";\n", values));
        assertEquals("[a]", values.keySet().toString());
        List<String> files = new ArrayList<>();
        // The empty segment between the two semicolons adds no entry, so the second file sits at
        // index 1.
        assertEquals(2, UrlUtils.splitToList("sd//front_norm/1.MP4;;sd//front_norm/2.MP4;sd//front_norm/3.MP4", files));
        assertEquals("sd//front_norm/2.MP4", files.get(1));
    }

    @Test
    public void settingControllerMapsEachCodeToItsCgi() throws Exception {
        SettingController controller = new SettingController();
        // Each code and value is sent to the server; the wait checks the key that each call set,
        // and then the success toast.
        controller.applySetting(1001, 0, "LAPSE_REC", false);
        controller.applySetting(1002, 1, "1080P30", false);
        controller.applySetting(1004, 0, null, false);
        controller.applySetting(1009, 0, null, false);
        controller.applySetting(1013, 2, "HIGH", false);
        controller.applySetting(1039, 0, null, true);
        await(() -> "LAPSE_REC".equals(camera("workmode")) && "1080P30".equals(camera("NORM_REC.MEDIAMODE"))
                && "OFF".equals(camera("NORM_REC.LDC")) && "0".equals(camera("AUDIO"))
                && "HIGH".equals(camera("GSR_SENSITIVITY")) && "1".equals(camera("EDGSOUND")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dash_setting_toast), ShadowToast.getTextOfLatestToast());
        // The number of keys the server holds before the last two calls; it must stay the same.
        int sent = camera.settings().size();
        // The clock code sends nothing through applySetting, so it adds no key.
        controller.applySetting(1023, 0, "x", true); // the clock row has its own request
        camera.stop();
        // Sent after the server stopped, so the call fails and shows the setting-error toast
        // instead of the success one.
        controller.applySetting(1010, 0, "3", false);
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.dash_setting_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, camera.settings().size());
    }
}

