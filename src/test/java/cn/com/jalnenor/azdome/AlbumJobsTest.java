/*
 * Robolectric tests of the album screens, photo viewer, video player and trim-and-share screen,
 * each working on files the test writes under KONNECT in external storage. Helpers create files
 * with a set modified time and, through the retriever shadow, a duration. Others find fragments at
 * any depth, read a grid back as strings, and tap and then drain the main looper. Waits go through
 * awaitTicking with lambdas that give null or false until the screen matches. Some tests run the
 * machine's ffmpeg and ffprobe, and the camera tests point ApiServiceCreator.cameraHost at a local
 * StandInCamera; armClicks resets static state before each test, and tearDown closes activities,
 * camera and host after it.
 */
package cn.com.jalnenor.azdome;

import static cn.com.jalnenor.azdome.Screens.awaitTicking;
import static cn.com.jalnenor.azdome.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.internal.DebouncingOnClickListener;

import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.media.VideoTrimmer;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.activity.album.NewLocalImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LocalVideoActivity;
import cn.com.jalnenor.azdome.ui.fragment.album.AlbumRootFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.fragment.video.VideoShareActivity;
import cn.com.jalnenor.azdome.ui.widgets.video.RangeSeekBarView;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import standin.camera.StandInCamera;

/** Phone album, photo viewer, video player, trim and share, on files the tests make under KONNECT. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1280dp")
public class AlbumJobsTest {
    /**
     * Every controller made by open, plus the root-fragment host, so tearDown can destroy each
     * one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by playCameraFile; deleteOnCamera stops and clears it, and tearDown stops one still
     * running when a test ends early.
     */
    private StandInCamera camera;

    @Before
    public void armClicks() throws Exception {
        // ButterKnife's click debounce is a static flag re-armed by a posted task; a task lost with an
        // earlier test's looper would leave every bound click ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // The app finds media rows by their _data path (legacy storage, target SDK 28), which
        // Robolectric's scoped-storage media provider refuses: without it the deletes are recorded.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        // FileProvider keeps the storage roots of the first test in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        // Tasks still queued, such as RxBus dispatches, run before the activities that would
        // handle them are torn down.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : opened) {
            // pause, stop, destroy follows the lifecycle order after setup's resume.
            controller.pause().stop().destroy();
        }
        if (camera != null) {
            camera.stop();
        }
        // A static host left set would aim the next test at a stopped server.
        ApiServiceCreator.cameraHost = null;
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup drives create, start and resume and makes the window visible, so views are laid
        // out before the test reads them.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static File folder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "KONNECT/" + name);
        // mkdirs does nothing when the folder exists, so every helper can call folder freely.
        dir.mkdirs();
        return dir;
    }

    /** A file in KONNECT/folder made at the given local time; a video gets its length in seconds. */
    private static File put(String folder, String name, String time, int seconds) throws Exception {
        File file = new File(folder(folder), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The string is read as a local date-time in the system zone, so 2024-05-01T10:00 falls
        // under the 2024-05-01 header the tests expect, whatever the machine's zone.
        file.setLastModified(LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        // With 0 seconds no duration is registered, and the videos grid then shows -:- (m0.mp4 in
        // the first test).
        if (seconds > 0) {
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(seconds * 1000));
        }
        return file;
    }

    private static <T extends Fragment> T page(FragmentManager manager, Class<T> cls) {
        for (Fragment fragment : manager.getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
            // Depth-first search: a fragment's children are searched before its later siblings.
            // Fragments with no host are skipped, so their child manager is never asked for.
            T child = fragment.getHost() == null ? null : page(fragment.getChildFragmentManager(), cls);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The grid of a page as it shows: "# date" rows and file names (with the duration of videos). */
    private static List<String> rows(Fragment page) {
        RecyclerView grid = page.getView().findViewById(R.id.rv_local);
        List<String> rows = new ArrayList<>();
        // A hidden grid, or one with no adapter, reads as no rows.
        if (grid.getVisibility() != View.VISIBLE || grid.getAdapter() == null) {
            return rows;
        }
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                // A position with no holder yet gives null, so callers keep waiting rather than
                // comparing a partial list.
                return null;
            }
            View cell = holder.itemView;
            // Date headers are TextViews with id item_title_time; any other cell is a file, and
            // its duration is appended only while that view is visible.
            if (cell.getId() == R.id.item_title_time) {
                rows.add("# " + ((TextView) cell).getText());
            } else {
                TextView duration = cell.findViewById(R.id.gallery_filesize);
                rows.add(((TextView) cell.findViewById(R.id.gallery_live_time)).getText()
                        + (duration.getVisibility() == View.VISIBLE ? " " + duration.getText() : ""));
            }
        }
        return rows;
    }

    private static List<String> awaitRows(Fragment page, String... expected) throws InterruptedException {
        // The lambda yields null until the grid equals the expected rows, so the list returned is
        // the matching one.
        return awaitTicking(() -> Arrays.asList(expected).equals(rows(page)) ? rows(page) : null);
    }

    private static View cell(Fragment page, int position) throws InterruptedException {
        RecyclerView grid = page.getView().findViewById(R.id.rv_local);
        // Waits until the position has a holder, then returns its cell view.
        return awaitTicking(() -> grid.findViewHolderForAdapterPosition(position)).itemView;
    }

    /** A tap, then the main looper runs what it posted. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // The button comes from the latest dialog shown, so confirm must follow the tap that
        // opened that dialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Whether the app asked the media store to drop the row of the file from that table. */
    private static boolean mediaRowDeleted(Uri table, File file) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Deletes are recorded rather than run, because armClicks registers a null provider for
        // the media authority.
        for (ShadowContentResolver.DeleteStatement delete : shadowOf(resolver).getDeleteStatements()) {
            // A match needs both the table URI and the file's full path among the selection
            // arguments, e.g. the path of KONNECT/Photo/p2.jpg against the images table.
            if (delete.getUri().equals(table) && Arrays.asList(delete.getSelectionArgs()).contains(file.getPath())) {
                return true;
            }
        }
        return false;
    }

    private LocalVideoActivity openAlbum() {
        return open(LocalVideoActivity.class, new Intent());
    }

    /** One value the machine's ffprobe reads from the file, e.g. "format=duration" or "stream=codec_name". */
    private static String probe(File file, String entry) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", file.getPath()).start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // With csv=p=0 the first line is the bare value, e.g. h264 for a codec name.
            return out.readLine().trim();
        }
    }

    /** A real video (test pattern, MPEG-4 part 2, a key frame every second) made with the machine's ffmpeg. */
    private static File video(String folder, String name, int seconds) throws Exception {
        File file = new File(folder(folder), name);
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=160x120:rate=10", "-c:v", "mpeg4", "-g", "10", file.getPath())
                .redirectErrorStream(true).start();
        // Exit code 0 is required, so a missing or failing ffmpeg stops the test here.
        assertEquals(0, p.waitFor());
        return file;
    }

    // ---- jobs ----

    @Test
    public void albumFromHomeListsEachFolderNewestFirstByDay() throws Exception {
        // Five files in two folders: the photos span two days, and m0.mp4 gets no duration.
        put("Photo", "p1.jpg", "2024-05-01T10:00", 0);
        put("Photo", "p2.jpg", "2024-05-01T11:00", 0);
        put("Photo", "p3.jpg", "2024-05-02T09:00", 0);
        put("Movie", "m1.mp4", "2024-05-01T12:00", 20);
        put("Movie", "m0.mp4", "2024-05-01T13:00", 0); // its length can't be read
        Activity home = open(DomesticMainActivity.class, new Intent());
        click(home.findViewById(R.id.ll_main_album));
        // Robolectric records the started activity without launching it, so the test opens it with
        // that same intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), started.getComponent().getClassName());
        LocalVideoActivity album = open(LocalVideoActivity.class, started);

        ViewGroup tabs = (ViewGroup) ((ViewGroup) album.findViewById(R.id.tl_tabs)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Videos", ((TextView) tabs.getChildAt(1)).getText().toString());
        FragmentManager fm = album.getSupportFragmentManager();
        LocalCameraFragment photos = page(fm, LocalCameraFragment.class);
        // Newest day first, and newest file first within a day: p3 on 05-02, then p2 at 11:00
        // before p1 at 10:00. On the videos page, m0 at 13:00 likewise leads m1 at 12:00.
        awaitRows(photos, "# 2024-05-02", "p3.jpg", "# 2024-05-01", "p2.jpg", "p1.jpg");
        awaitRows(page(fm, LocalVideoFragment.class), "# 2024-05-01", "m0.mp4 -:-", "m1.mp4 20");
        // Position 0 is the 2024-05-02 header.
        click(cell(photos, 0)); // a date header opens nothing
        assertNull(shadowOf(album).getNextStartedActivity());
        LocalEmerFragment emergency = page(fm, LocalEmerFragment.class);
        // The emergency folder was never filled, so the test waits for that page's rv_ijk_preview
        // to show.
        awaitTicking(() -> emergency.getView().findViewById(R.id.rv_ijk_preview).getVisibility() == View.VISIBLE);

        put("Photo", "p4.jpg", "2024-05-03T08:00", 0);
        ((SmartRefreshLayout) photos.getView().findViewById(R.id.rv_srl)).autoRefresh();
        // The refresh rescans the folder, so p4, written after the first load, now heads the list
        // under its own day.
        awaitRows(photos, "# 2024-05-03", "p4.jpg", "# 2024-05-02", "p3.jpg", "# 2024-05-01", "p2.jpg", "p1.jpg");
    }

    @Test
    public void selectCountSelectAllAndDeleteAfterConfirm() throws Exception {
        File p1 = put("Photo", "p1.jpg", "2024-05-01T10:00", 0);
        File p2 = put("Photo", "p2.jpg", "2024-05-01T11:00", 0);
        File p3 = put("Photo", "p3.jpg", "2024-05-02T09:00", 0);
        LocalVideoActivity album = openAlbum();
        LocalCameraFragment photos = page(album.getSupportFragmentManager(), LocalCameraFragment.class);
        awaitRows(photos, "# 2024-05-02", "p3.jpg", "# 2024-05-01", "p2.jpg", "p1.jpg");

        // Grid positions are 0 header, 1 p3, 2 header, 3 p2, 4 p1. The long press on p3 enters
        // selection with one item and switches txt_select to dash_quit.
        cell(photos, 1).performLongClick();
        awaitTicking(() -> "1".equals(text(album, R.id.text_digital)));
        assertEquals(album.getString(R.string.dash_quit), text(album, R.id.txt_select));
        cell(photos, 3).performClick();
        awaitTicking(() -> "2".equals(text(album, R.id.text_digital)));
        // A second tap on p2 unselects it, taking the count from 2 back to 1.
        cell(photos, 3).performClick();
        awaitTicking(() -> "1".equals(text(album, R.id.text_digital)));
        // Posting code 10008 with 2 on the bus raises the count to 3, every photo on the page.
        RxBus.getInstance().post(10008, 2);
        awaitTicking(() -> "3".equals(text(album, R.id.text_digital)));

        click(photos.getView().findViewById(R.id.lien_del));
        // The delete tap only opens the dialog, so the files remain until confirm.
        assertTrue(p1.exists());
        confirm();
        awaitTicking(() -> photos.getView().findViewById(R.id.rv_ijk_preview).getVisibility() == View.VISIBLE);
        // After confirm every file is gone and p2's row is dropped from the images table;
        // txt_select and the count return to their starting values.
        assertFalse(p1.exists() || p2.exists() || p3.exists());
        assertTrue(mediaRowDeleted(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, p2));
        assertEquals(album.getString(R.string.dash_select), text(album, R.id.txt_select));
        assertEquals("0", text(album, R.id.text_digital));
    }

    @Test
    public void photoViewerPagesSharesAndDeletes() throws Exception {
        File p1 = put("Photo", "p1.jpg", "2024-05-01T10:00", 0);
        put("Photo", "p2.jpg", "2024-05-01T11:00", 0);
        File p3 = put("Photo", "p3.jpg", "2024-05-02T09:00", 0);
        LocalVideoActivity album = openAlbum();
        LocalCameraFragment photos = page(album.getSupportFragmentManager(), LocalCameraFragment.class);
        awaitRows(photos, "# 2024-05-02", "p3.jpg", "# 2024-05-01", "p2.jpg", "p1.jpg");

        // Position 3 is p2. The viewer pages over the three photos without headers (p3, p2, p1),
        // so it starts at item 1.
        cell(photos, 3).performClick();
        Intent started = shadowOf(album).getNextStartedActivity();
        assertEquals(LocalImageBrowseActivity.class.getName(), started.getComponent().getClassName());
        LocalImageBrowseActivity viewer = open(LocalImageBrowseActivity.class, started);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        click(viewer.findViewById(R.id.line_all));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString()
                .matches("content://com\\.blackview\\.dashmate\\.fileprovider/.*/KONNECT/Photo/p2\\.jpg"));

        // Item 2 is p1. Deleting it finishes the viewer, and the album grid drops p1.
        pager.setCurrentItem(2);
        assertEquals("p1.jpg", text(viewer, R.id.local_file_name));
        click(viewer.findViewById(R.id.local_file_del));
        confirm();
        assertFalse(p1.exists());
        assertTrue(viewer.isFinishing());
        awaitRows(photos, "# 2024-05-02", "p3.jpg", "# 2024-05-01", "p2.jpg");

        // The single-file viewer takes a path extra and deletes that file after the same confirm.
        NewLocalImageBrowseActivity single = open(NewLocalImageBrowseActivity.class,
                new Intent().putExtra("arg_key_file_browse_local", p3.getPath()));
        click(single.findViewById(R.id.lien_del));
        confirm();
        assertFalse(p3.exists());
        assertTrue(single.isFinishing());
    }

    @Test
    public void playerSharesShortClipDirectlyTrimsLongOneAndDeletes() throws Exception {
        put("Movie", "m10.mp4", "2024-05-01T10:00", 10);
        File m20 = put("Movie", "m20.mp4", "2024-05-01T11:00", 20);
        LocalVideoActivity album = openAlbum();
        ((ViewGroup) ((ViewGroup) album.findViewById(R.id.tl_tabs)).getChildAt(0)).getChildAt(1).performClick();
        // After the second tab is tapped, the pager sits on item 1, the videos page.
        assertEquals(1, ((ViewPager) album.findViewById(R.id.vp_fragment)).getCurrentItem());
        LocalVideoFragment videos = page(album.getSupportFragmentManager(), LocalVideoFragment.class);
        // m20 at 11:00 comes before m10 at 10:00, so the positions are 0 header, 1 m20, 2 m10.
        awaitRows(videos, "# 2024-05-01", "m20.mp4 20", "m10.mp4 10");

        cell(videos, 2).performClick();
        Intent started = shadowOf(album).getNextStartedActivity();
        // The player is given the clip length in seconds, 10, matching the duration put
        // registered.
        assertEquals(10, started.getIntExtra("arg_key_file_browse_videotime", 0));
        NewIjkPlayerActivity shortPlayer = open(NewIjkPlayerActivity.class, started);
        IjkVideoView view = shortPlayer.findViewById(R.id.video_view);
        awaitTicking(view::isPlaying);
        // The 10-second clip is shared at once with ACTION_SEND.
        click(shortPlayer.findViewById(R.id.ijk_share));
        Intent send = shadowOf(shortPlayer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());

        cell(videos, 1).performClick();
        NewIjkPlayerActivity longPlayer = open(NewIjkPlayerActivity.class, shadowOf(album).getNextStartedActivity());
        // The 20-second clip instead opens VideoShareActivity with its path.
        click(longPlayer.findViewById(R.id.ijk_share));
        Intent trim = shadowOf(longPlayer).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(m20.getPath(), trim.getStringExtra("arg_key_file_browse_url"));

        // Deleting from the player removes the file and its row in the video table, and finishes
        // the player; the grid then keeps only m10.
        click(longPlayer.findViewById(R.id.video_del));
        confirm();
        assertFalse(m20.exists());
        assertTrue(mediaRowDeleted(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, m20));
        assertTrue(longPlayer.isFinishing());
        awaitRows(videos, "# 2024-05-01", "m10.mp4 10");
    }

    private NewIjkPlayerActivity playCameraFile(StandInCamera.Family family, int mode, String url, String cameraFile, String name)
            throws Exception {
        camera = StandInCamera.start(family, 0);
        ApiServiceCreator.cameraHost = "127.0.0.1:" + camera.port();
        AppConstants.currentMode = mode;
        // file_pos 3 is what deleteOnCamera expects back as the result's index.
        return open(NewIjkPlayerActivity.class, new Intent().putExtra("arg_key_device", 0)
                .putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve(url))
                .putExtra("arg_key_file_browse_name", name)
                .putExtra("arg_key_file_browse_local_file", cameraFile)
                .putExtra("arg_key_file_browse_file", "Movie")
                .putExtra("arg_key_file_browse_file_pos", 3));
    }

    private void deleteOnCamera(NewIjkPlayerActivity player, String path) throws Exception {
        // Paths are compared in the form the camera lists them, starting with a slash.
        assertTrue(camera.files().contains(path));
        click(player.findViewById(R.id.video_del));
        confirm();
        awaitTicking(player::isFinishing);
        // The player finishes with result code -8 and returns the file_pos it was given, 3, as
        // index.
        assertEquals(-8, shadowOf(player).getResultCode());
        assertEquals(3, shadowOf(player).getResultIntent().getIntExtra("index", -1));
        assertFalse(camera.files().contains(path));
        // Stopping and clearing here lets the next playCameraFile start its own camera, and keeps
        // tearDown from stopping this one again.
        camera.stop();
        camera = null;
    }

    @Test
    public void cameraVideoDownloadsToThePhoneAndIsDeletedOnTheCamera() throws Exception {
        String hiFile = "sd//front_norm/2024_05_01_080000_00.MP4";
        NewIjkPlayerActivity hi = playCameraFile(StandInCamera.Family.HI, 1, "http://192.168.0.1/" + hiFile, hiFile,
                "2024_05_01_080000_00.MP4");
        // The download lands in KONNECT/Movie under the name extra; the wait ends once the file
        // has any bytes.
        click(hi.findViewById(R.id.video_down));
        File saved = new File(folder("Movie"), "2024_05_01_080000_00.MP4");
        awaitTicking(() -> saved.length() > 0);
        // A second download of the same name is refused with the album_file_exist toast.
        click(hi.findViewById(R.id.video_down));
        assertEquals(hi.getString(R.string.album_file_exist), ShadowToast.getTextOfLatestToast());
        deleteOnCamera(hi, "/" + hiFile);

        // Each family gets its own camera, URL form and camera-file form; only the delete is
        // checked for these two.
        deleteOnCamera(playCameraFile(StandInCamera.Family.NOVA, 2, "http://192.168.1.254/DCIM/Video/2024_0501_080000_001.MP4",
                "A:\\DCIM\\Video\\2024_0501_080000_001.MP4", "2024_0501_080000_001.MP4"), "/DCIM/Video/2024_0501_080000_001.MP4");
        deleteOnCamera(playCameraFile(StandInCamera.Family.MSTAR, 3, "http://192.72.1.1/SD/Normal/F/FILE240501-080000F.MP4",
                "$SD$Normal$F$FILE240501-080000F.MP4", "FILE240501-080000F.MP4"), "/SD/Normal/F/FILE240501-080000F.MP4");
    }

    @Test
    public void trimScreenCutsFifteenSecondsReencodesAndShares() throws Exception {
        File source = video("Movie", "long.mp4", 20);
        VideoShareActivity share = open(VideoShareActivity.class, new Intent().putExtra("arg_key_file_browse_url", source.getPath()));
        // Robolectric decodes nothing: its retriever serves a frame at each of the 13 times the strip
        // asks for (10 per 15 s over 20 s), and its video view prepares when told, 20 s long.
        for (int i = 0; i < 13; i++) {
            // The step is 20000L / 12 = 1666 ms, so frames sit at 0, 1666 ... 19992 ms; frame
            // times are in microseconds, hence the * 1000.
            ShadowMediaMetadataRetriever.addFrame(source.getPath(), i * (20000L / 12) * 1000, Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888));
        }
        VideoView player = share.findViewById(R.id.video_loader);
        ShadowVideoView shadowPlayer = Shadow.extract(player);
        shadowPlayer.setDuration(20000);
        shadowPlayer.getOnPreparedListener().onPrepared(new MediaPlayer());
        // the preview plays to the end of the window and stops there
        player.seekTo(15000);
        RecyclerView strip = share.findViewById(R.id.video_frames_recyclerView);
        awaitTicking(() -> strip.getAdapter().getItemCount() == 13);
        RangeSeekBarView range = (RangeSeekBarView) ((ViewGroup) share.findViewById(R.id.seekBarLayout)).getChildAt(0);
        // The initial window is 0 to 15000 ms, the first 15 s of the 20.
        assertEquals(0, range.getSelectedMinValue());
        assertEquals(15000, range.getSelectedMaxValue());

        // The chooser is polled for instead of read right after the tap. The shared c_ clip must
        // be h264, while the source is mpeg4, and last 15 s within half a second.
        click(share.findViewById(R.id.ijk_complete));
        Intent chooser = awaitTicking(() -> shadowOf(share).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.getPath().contains("/KONNECT/VideoShare/"));
        File clip = new File(folder("VideoShare"), uri.getLastPathSegment());
        assertTrue(clip.getName().matches("c_\\d{8}_\\d{6}\\.MP4"));
        assertEquals("h264", probe(clip, "stream=codec_name"));
        assertEquals(15.0, Double.parseDouble(probe(clip, "format=duration")), 0.5);
        // Exactly one t_ file remains beside the clip, still mpeg4 like the source.
        File[] cuts = folder("VideoShare").listFiles((dir, name) -> name.startsWith("t_"));
        assertEquals(1, cuts.length);
        assertEquals("mpeg4", probe(cuts[0], "stream=codec_name"));
    }

    @Test
    public void albumTabsWorkWhenHostedAsRootFragment() throws Exception {
        File p1 = put("Photo", "p1.jpg", "2024-05-01T10:00", 0);
        File p2 = put("Photo", "p2.jpg", "2024-05-02T10:00", 0);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so it is in place when the activity creates its window.
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        opened.add(host);
        FragmentActivity activity = host.get();
        // commitNow attaches the root fragment at once. Its tab fragments, from the tabs package
        // rather than the domestic one, are then awaited.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AlbumRootFragment()).commitNow();
        FragmentManager fm = activity.getSupportFragmentManager();
        cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalCameraFragment photos =
                awaitTicking(() -> page(fm, cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalCameraFragment.class));
        awaitRows(photos, "# 2024-05-02", "p2.jpg", "# 2024-05-01", "p1.jpg");
        Fragment emergency = page(fm, cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalEmerFragment.class);
        awaitTicking(() -> emergency.getView().findViewById(R.id.rv_ijk_preview).getVisibility() == View.VISIBLE);

        // Positions here are 0 header 05-02, 1 p2, 2 header, 3 p1, so the long press selects p1.
        cell(photos, 3).performLongClick();
        awaitTicking(() -> "1".equals(text(activity, R.id.text_digital)));
        assertEquals(activity.getString(R.string.dash_quit), text(activity, R.id.txt_select));
        // Code 10008 with 2 brings the count to 2. With 4 it deletes both files with no dialog
        // confirmed by the test, leaving the page empty and the selection reset.
        RxBus.getInstance().post(10008, 2);
        awaitTicking(() -> "2".equals(text(activity, R.id.text_digital)));
        RxBus.getInstance().post(10008, 4);
        awaitTicking(() -> photos.getView().findViewById(R.id.rv_ijk_preview).getVisibility() == View.VISIBLE);
        assertFalse(p1.exists() || p2.exists());
        assertEquals(activity.getString(R.string.dash_select), text(activity, R.id.txt_select));
        assertEquals("0", text(activity, R.id.text_digital));
    }

    // ---- rules ----

    @Test
    public void movClipIsCutToTheWindowLengthByStreamCopyOnly() throws Exception {
        File source = video("Movie", "clip.MOV", 20);
        // The open share screen supplies the activity the trimmer Builder is given.
        Activity activity = open(VideoShareActivity.class, new Intent().putExtra("arg_key_file_browse_url", source.getPath()));
        VideoTrimmer trimmer = new VideoTrimmer.Builder(activity).setUri(Uri.parse(source.getPath())).build();
        List<String> done = new ArrayList<>();
        // Success adds the path and failure adds an error text, so the first entry decides; an
        // error text fails the t_ name match below.
        trimmer.setListener(new VideoTrimmer.TrimListener() {
            @Override
            public void onCancel2() {
            }

            @Override
            public void onSuccess(String path) {
                done.add(path);
            }

            @Override
            public void onError2(String message) {
                done.add("error " + message);
            }
        });
        // A window of 5000 to 12000 ms, so the clip is expected to last 7 s.
        trimmer.trim(true, folder("VideoShare").getPath() + "/", 5000, 12000);
        File clip = new File(awaitTicking(() -> done.isEmpty() ? null : done.get(0)));
        assertTrue(clip.getName().matches("t_\\d{8}_\\d{6}\\.MOV"));
        // The codec stays mpeg4 and the name keeps .MOV, and nothing else is written to
        // VideoShare.
        assertEquals("mpeg4", probe(clip, "stream=codec_name"));
        assertEquals(7.0, Double.parseDouble(probe(clip, "format=duration")), 0.5);
        assertEquals(1, folder("VideoShare").list().length);
    }
}
