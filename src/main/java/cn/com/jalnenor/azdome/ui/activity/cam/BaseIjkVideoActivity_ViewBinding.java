/*
 * Binds the views of BaseIjkVideoActivity's layout to its fields and later clears them. The
 * constructor looks up each id under the given source view and assigns the result straight into
 * the activity's package-visible fields, and unbind() reverses that by nulling every one of them.
 * No click listeners are attached here, so unbind() needs nothing but the target reference. The
 * constructor must run once the layout is in place, since every lookup is required.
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
import butterknife.internal.Utils;

import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binding for BaseIjkVideoActivity. It holds the target only until unbind() clears it, after which the
 * binding cannot be used again.
 */
public class BaseIjkVideoActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind(); unbind() uses null here to detect a second call.
     */
    private BaseIjkVideoActivity target;

    public BaseIjkVideoActivity_ViewBinding(BaseIjkVideoActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws an exception naming the quoted field if the id
        // is absent under source or the view is not of the given class, so one missing view stops
        // the whole binding.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_video, "field 'video_view'", IjkVideoView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.img_ijk_mode = Utils.findRequiredViewAsType(source, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
        target.ijk_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        // ijk_view and ijk_view_top are looked up with findRequiredView and no class, so any View
        // type is accepted for them.
        target.ijk_view = Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
        target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
        target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
        target.ijk_img_capture = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
        target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_demo, "field 'gifImageView'", GifImageView.class);
        // The field tv_rec is filled from the id tv_resolution; the quoted name in the message is
        // the field, not the id.
        target.tv_rec = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tv_rec'", TextView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
        target.ijk_rel_record = Utils.findRequiredViewAsType(source, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
        target.ijk_view_top = Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.vlc_video = Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_ijk_video, "field 'mTimer'", Chronometer.class);
        target.captureRL_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
        target.ijk_switch = Utils.findRequiredViewAsType(source, R.id.ijk_switch, "field 'ijk_switch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled before the views are cleared, so a
        // second unbind() reaches the exception instead of clearing anything twice.
        BaseIjkVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling these fields lets the activity drop its view references; the activity must not
        // use them after unbind().
        target.video_view = null;
        target.progress = null;
        target.img_ijk_mode = null;
        target.ijk_horizontal = null;
        target.app_bar = null;
        target.ijk_view = null;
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
        target.ijk_switch = null;
    }
}
