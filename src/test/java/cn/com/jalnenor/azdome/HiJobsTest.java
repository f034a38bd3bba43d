package cn.com.jalnenor.azdome;

import static org.junit.Assert.assertEquals;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.adapter.GalleryAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.PrefsStore;
import standin.camera.StandInCamera;

/** The Hi camera jobs (issue 5) through the app's screens against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class HiJobsTest {
    private static final String LIVE = "rtsp://192.168.0.1:554/livestream/5";
    private StandInCamera camera;
    private PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        camera = StandInCamera.start(StandInCamera.Family.HI, 0);
        ApiServiceCreator.cameraHost = "127.0.0.1:" + camera.port();
        // what Connect leaves behind for a Hi camera
        AppConstants.currentMode = 1;
        AppConstants.firmwareVersion = "192.168.0.100";
        AppConstants.deviceName = null;
        AppConstants.deviceId = null;
        AppConstants.cameraIp = null;
        AppConstants.protocolVersion = "1";
        AppConstants.downloadEnabled = false;
        AppConstants.autoConnect = false;
        AppConstants.debugEnabled = false;
        DashCamApplication.hiSettingTopics = null;
        DashCamApplication.hiCurrentValues.clear();
        VideoMainPresenter.wifiInfo.setWifissid(null);
        prefs = new PrefsStore(RuntimeEnvironment.getApplication(), true);
        prefs.saveInt("Domestic", 0);
    }

    @After
    public void tearDown() throws Exception {
        camera.stop();
        ApiServiceCreator.cameraHost = null;
    }

    /** Runs the main looper until the supplier gives a value (not false), for up to 10 s. */
    private static <T> T await(Supplier<T> supplier) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = supplier.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from, Class<?> expected) throws InterruptedException {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String camera(String key) {
        return camera.settings().get(key);
    }

    /** A request to the camera from outside the app, as another phone or the camera's own menu. */
    private void get(String cgi) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + camera.port() + "/cgi-bin/hisnet/" + cgi).openStream()) {
            in.readAllBytes();
        }
    }

    /** Picks an entry of the list popup that is showing. */
    private static void pick(int position) {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        list.performItemClick(null, position, position);
    }

    /** Opens the Hi live screen and waits until it has read the camera. */
    private HiVideoActivity hiVideoRead() throws InterruptedException {
        HiVideoActivity live = open(HiVideoActivity.class, new Intent().putExtra("arg_key_file_browse_url", LIVE));
        await(() -> camera.recording() && "DC-01".equals(AppConstants.deviceName)
                && "DashCam-Hi".equals(VideoMainPresenter.wifiInfo.getWifissid())
                && DashCamApplication.hiSettingTopics != null && !DashCamApplication.hiCurrentValues.isEmpty());
        return live;
    }

    @Test
    public void liveScreenPlaysReadsTheCameraStartsRecordingAndUnregisters() throws Exception {
        HiVideoActivity live = hiVideoRead();
        assertTrue(((IjkVideoView) live.findViewById(R.id.ijk_video)).isPlaying());
        assertEquals("1", AppConstants.protocolVersion);
        assertEquals(6, AppConstants.selectedFiles.length);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ijk_snap_img_stop).getVisibility());
        live.findViewById(R.id.ijk_back).performClick();
        await(live::isFinishing);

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
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    @Test
    public void liveControlsDriveTheCamera() throws Exception {
        HiVideoActivity live = hiVideoRead();
        live.findViewById(R.id.ijk_snap_shot).performClick();
        await(() -> !camera.recording());
        await(() -> live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE);
        slowClick(live.findViewById(R.id.ijk_snap_shot));
        await(camera::recording);

        int files = camera.files().size();
        live.findViewById(R.id.ijk_img_capture).performClick();
        await(() -> camera.files().size() == files + 1);
        await(() -> live.getString(R.string.dash_hi_setting_capture).equals(ShadowToast.getTextOfLatestToast()));

        live.findViewById(R.id.ijk_rel_record).performClick();
        await(() -> "0".equals(camera("AUDIO")));
        await(() -> !live.findViewById(R.id.ijk_record).isSelected());

        live.findViewById(R.id.rl_mode).performClick();
        await(() -> "1".equals(camera("camera")));

        // the domestic live screen: record, microphone, picture in picture, resolution, timer
        get("setcommparam.cgi?-type=REC_SPLIT_TIME&-value=3MIN");
        LiveHiActivity domestic = open(LiveHiActivity.class, new Intent().putExtra("arg_key_file_browse_url", LIVE));
        await(() -> "180".equals(prefs.getString("REC_SPLIT_TIME", null)));
        await(() -> "1440P30".contentEquals(((TextView) domestic.findViewById(R.id.live_resolution_text)).getText()));
        TextView record = domestic.findViewById(R.id.tv_live_record);
        slowClick(domestic.findViewById(R.id.cv_live_record));
        await(() -> !camera.recording() && "录制".contentEquals(record.getText()));
        domestic.findViewById(R.id.cv_live_resolution).performClick();
        pick(2);
        await(() -> "1080P30".equals(camera("NORM_REC.MEDIAMODE")));
        await(() -> "1080P30".contentEquals(((TextView) domestic.findViewById(R.id.live_resolution_text)).getText()));
        slowClick(domestic.findViewById(R.id.cv_live_record));
        await(() -> camera.recording() && "停止".contentEquals(record.getText()));
        assertEquals(View.VISIBLE, domestic.findViewById(R.id.linear_gif_rec).getVisibility());

        domestic.findViewById(R.id.cv_live_mic_v).performClick();
        await(() -> "1".equals(camera("AUDIO")));
        assertTrue(AppConstants.Settings.gpsEnabled);

        slowClick(domestic.findViewById(R.id.cv_live_pic_in_pic));
        await(() -> "0".equals(camera("camera")));
    }

    /** Camera events of port 9002, as MessageService posts them. */
    private static void event(String eventid, String arg1) {
        RxBus.getInstance().post(9002, "{\"eventid\":\"" + eventid + "\",\"arg1\":\"" + arg1 + "\",\"arg2\":\"0\",\"result\":\"0\"}");
    }

    @Test
    public void cameraEventsUpdateTheLiveScreens() throws Exception {
        HiVideoActivity live = hiVideoRead();
        event("STATEMNG_STOP", "0");
        await(() -> live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE);
        event("STATEMNG_START", "0");
        await(() -> live.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE);
        event("STATEMNG_EMR_BEGIN", "0");
        Dialog emergency = await(ShadowDialog::getLatestDialog);
        assertTrue(emergency.isShowing());
        live.findViewById(R.id.ijk_settings).performClick();
        assertEquals(live.getString(R.string.hi_dash_error_capture), ShadowToast.getTextOfLatestToast());
        event("STATEMNG_EMR_END", "0");
        await(() -> !emergency.isShowing());
        event("MD_MOTIONSTATE_CHANGE", "0");
        await(() -> live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE);
        event("AHDMNG_PLUG_CHANGE", "0");
        await(() -> live.getString(R.string.dash_hi_setting_device).equals(ShadowToast.getTextOfLatestToast()));

        LiveHiActivity domestic = open(LiveHiActivity.class, new Intent().putExtra("arg_key_file_browse_url", LIVE));
        event("STATEMNG_STOP", "0");
        await(() -> domestic.findViewById(R.id.linear_gif_rec).getVisibility() == View.GONE);
        event("STATEMNG_SYSTEM_REBOOT", "0");
        next(domestic, DialogActivity.class);
    }

    /** Lays the list out and returns the view of the row at the position. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return Objects.requireNonNull(list.findViewHolderForAdapterPosition(position)).itemView;
    }

    /** The file list of a tab of the camera files screen, once it has its rows. */
    private static RecyclerView tab(HiCameraPhotosActivity album, int index) throws InterruptedException {
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(index);
        RecyclerView list = album.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.rv_ijk_camera);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row of the camera file at the path in a tab's list, -1 when it is not listed. */
    private int position(RecyclerView list, String path) {
        List<HiCameraDevice> rows = ((GalleryAdapter) list.getAdapter()).getPhotos();
        for (int i = 0; i < rows.size(); i++) {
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
        HiCameraPhotosActivity album = open(HiCameraPhotosActivity.class, next(live, HiCameraPhotosActivity.class));
        assertEquals("PLAYBACK", camera("workmode"));
        assertEquals("1", camera("APP_SET_PAGE"));
        // stopping added the recording to the front folder
        String recorded = camera.files().stream().filter(f -> f.startsWith("/sd//front_norm/") && !f.contains("2024_05_01")).findFirst().get();

        // photos: a date row and the front camera's photo, its thumbnail the camera's .THM
        String photoPath = "/sd//front_photo/2024_05_01_080200_00.JPG";
        RecyclerView photos = tab(album, 0);
        assertEquals(2, photos.getAdapter().getItemCount());
        HiCameraDevice photo = ((GalleryAdapter) photos.getAdapter()).getPhotos().get(position(photos, photoPath));
        assertEquals("http://127.0.0.1:" + camera.port() + "/sd//front_photo/2024_05_01_080200_00.THM", photo.getStrUrlImg());
        assertEquals("08:02:00", photo.getStrLiveTime());
        try (InputStream thumb = new URL(photo.getStrUrlImg()).openStream()) {
            assertTrue(thumb.readAllBytes().length > 0);
        }

        // videos: the front and rear recordings, each date under its own row; emergency: the locked one
        RecyclerView videos = tab(album, 1);
        assertEquals(4 + 2, videos.getAdapter().getItemCount());
        assertTrue(position(videos, recorded) > 0);
        assertEquals(1, ((GalleryAdapter) videos.getAdapter()).getPhotos().get(position(videos, "/sd//back_norm/2024_05_01_080000_00.MP4")).getStrhifr());
        RecyclerView emergency = tab(album, 2);
        assertTrue(((GalleryAdapter) emergency.getAdapter()).getPhotos().get(position(emergency, "/sd//front_emr/2024_05_01_080300_00.MP4")).isLock());

        // select mode: download the photo into KONNECT/Photo, delete a video on the camera
        tab(album, 0);
        album.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(photos, position(photos, photoPath)).performClick();
        album.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lien_down).performClick();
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
        viewer.findViewById(R.id.image_del).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !camera.files().contains(photoPath));
        await(viewer::isFinishing);
        assertEquals(-8, shadowOf(viewer).getResultCode());

        album.findViewById(R.id.img_back).performClick();
        Intent back = next(album, HiVideoActivity.class);
        assertEquals("rtsp://127.0.0.1:" + camera.port() + "/livestream/5", back.getStringExtra("arg_key_file_browse_url"));
        assertEquals("NORM_REC", camera("workmode"));
        assertEquals("0", camera("APP_SET_PAGE"));
    }
}
