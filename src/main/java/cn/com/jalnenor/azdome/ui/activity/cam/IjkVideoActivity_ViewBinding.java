/*
 * Connects an IjkVideoActivity to the views of its inflated layout and later undoes that
 * connection. The constructor finds each view by resource id under the given source view, casts it
 * to the type of the matching target field and stores it there. Ten of those views also get a
 * debounced click listener that sends every click to target.onViewClicked, and each of them is
 * kept in a field of this class so unbind can detach its listener. unbind may run only once per
 * binding: it clears the target's fields and the listeners, and a second call throws.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.support.design.widget.AppBarLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

public class IjkVideoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private IjkVideoActivity target;

    /**
     * This and the nine View fields below hold the views that got click listeners, so unbind can
     * remove each one; they are assigned only in the constructor.
     */
    private View viewSnapShot;

    private View viewImgMode;

    private View viewBack;

    private View viewSettings;

    private View viewGallery;

    private View viewMode;

    private View viewHorizontal;

    private View viewImgCapture;

    private View viewRelRecord;

    private View viewImgCaptureH;

    /**
     * Every lookup runs eagerly, in the order written. If an id is missing under source, or a view
     * is not of the field's type, the ButterKnife Utils helpers throw and the fields after it stay
     * unset. The description strings only feed those error messages.
     */
    public IjkVideoActivity_ViewBinding(final IjkVideoActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a typed field and a click listener.
        View view;
        target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_video, "field 'video_view'", IjkVideoView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.ic_snapshot_img = Utils.findRequiredViewAsType(source, R.id.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
        // Clickable views are fetched untyped first, so the same View can be cast into the target
        // field and also kept for unbind; a missing id and a wrong type are reported by separate
        // calls.
        view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "field 'ijk_snap_shot' and method 'onViewClicked'");
        target.ijk_snap_shot = Utils.castView(view, R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
        viewSnapShot = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until the main
        // thread runs the re-enable it posts after the first one, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners call the same method, so the target must tell the buttons
                // apart by v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_ijk_mode, "field 'img_ijk_mode' and method 'onViewClicked'");
        target.img_ijk_mode = Utils.castView(view, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
        viewImgMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'ijk_settings' and method 'onViewClicked'");
        target.ijk_settings = Utils.castView(view, R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_gallery, "field 'ijk_gallery' and method 'onViewClicked'");
        target.ijk_gallery = Utils.castView(view, R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
        viewGallery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode, "field 'rl_mode' and method 'onViewClicked'");
        target.rl_mode = Utils.castView(view, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
        viewMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_horizontal, "field 'ijk_horizontal' and method 'onViewClicked'");
        target.ijk_horizontal = Utils.castView(view, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
        viewHorizontal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        // Looked up without a type, so the ijk_view field takes whatever View subclass the layout
        // declares; the same holds for ijk_view_top below.
        target.ijk_view = Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
        target.ijk_control = Utils.findRequiredViewAsType(source, R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
        target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
        target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ijk_img_capture, "field 'ijk_img_capture' and method 'onViewClicked'");
        target.ijk_img_capture = Utils.castView(view, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
        viewImgCapture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_demo, "field 'gifImageView'", GifImageView.class);
        // Field name and id differ here: tv_rec is filled from R.id.tv_resolution.
        target.tv_rec = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tv_rec'", TextView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ijk_rel_record, "field 'ijk_rel_record' and method 'onViewClicked'");
        target.ijk_rel_record = Utils.castView(view, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
        viewRelRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
        target.ijk_view_top = Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.vlc_video = Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_ijk_video, "field 'mTimer'", Chronometer.class);
        // Bound to R.id.ijk_img_capture_h but stored in captureRL_horizontal; the description
        // string names the field, not the id.
        view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "field 'captureRL_horizontal' and method 'onViewClicked'");
        target.captureRL_horizontal = Utils.castView(view, R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
        this.viewImgCaptureH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        IjkVideoActivity target = this.target;
        // A second call finds target null and throws, so each binding must be paired with exactly
        // one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above trips on any later call.
        this.target = null;

        // Nulling these stops the activity from holding views of a layout it no longer uses.
        target.video_view = null;
        target.progress = null;
        target.ic_snapshot_img = null;
        target.ijk_snap_shot = null;
        target.img_ijk_mode = null;
        target.ijk_back = null;
        target.ijk_settings = null;
        target.ijk_gallery = null;
        target.rl_mode = null;
        target.ijk_horizontal = null;
        target.app_bar = null;
        target.ijk_view = null;
        target.ijk_control = null;
        target.ijk_snap_img_start = null;
        target.ijk_snap_img_stop = null;
        target.ijk_img_capture = null;
        target.img_ijk_switch = null;
        target.gifImageView = null;
        target.tv_rec = null;
        target.ijk_record = null;
        target.ijk_rel_record = null;
        target.ijk_img_sd = null;
        target.ijk_view_top = null;
        target.frameLayout = null;
        target.vlc_video = null;
        target.mTimer = null;
        target.captureRL_horizontal = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable; each view field is then nulled as well.
        viewSnapShot.setOnClickListener(null);
        viewSnapShot = null;
        viewImgMode.setOnClickListener(null);
        viewImgMode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewGallery.setOnClickListener(null);
        viewGallery = null;
        viewMode.setOnClickListener(null);
        viewMode = null;
        viewHorizontal.setOnClickListener(null);
        viewHorizontal = null;
        viewImgCapture.setOnClickListener(null);
        viewImgCapture = null;
        viewRelRecord.setOnClickListener(null);
        viewRelRecord = null;
        viewImgCaptureH.setOnClickListener(null);
        viewImgCaptureH = null;
    }
}
