/*
 * Wires a LiveHiActivity to the views of its inflated layout through ButterKnife helpers. The
 * constructor looks up each required view by resource id, stores it in a field of the activity,
 * and gives seventeen clickable views a debounced listener that forwards every click to the
 * activity's single onViewClicked(View) handler. The activity's view fields are valid only between
 * construction and unbind(). unbind() must run at most once: it clears the activity's fields, then
 * detaches every listener that the constructor attached.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements Unbinder so the caller can hold this object and release all bindings with a single
 * unbind() call once the activity's views are no longer needed.
 */
public class LiveHiActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until unbind(), and unbind() uses a
     * null value to detect that it has already run.
     */
    private LiveHiActivity target;

    /**
     * Private references to each view that received a click listener. They are kept separately
     * because unbind() nulls the activity's own fields before it removes listeners, and two of
     * these views (ijk_back and ll_live_mic_h) have no activity field at all.
     */
    private View viewHorizontal;
    private View viewVertical;
    private View viewFrameLayout;
    private View viewGalley;
    private View viewRecord;
    private View viewVoice;
    private View viewSwitch;
    private View viewPicInPic;
    private View viewResolution;
    private View viewSettings;
    private View viewResolutionH;
    private View viewLiveBack;
    private View viewSnapshot;
    private View viewLiveSnapshot;
    private View viewLiveRecordH;
    private View viewIjkBack;
    private View viewMicH;

    /**
     * Every lookup below is required, so a missing id in source, or a view of the wrong class,
     * makes the helper throw and construction stops partway. Because of this, the layout must
     * contain every id listed here.
     */
    public LiveHiActivity_ViewBinding(final LiveHiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines the lookup and the cast in one step. The quoted
        // description only appears in the exception message when the view is missing or has the
        // wrong type.
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        // Views that take both a field and a click listener are found once as a plain View. That
        // one reference is then reused for the cast, the private copy and the listener, so the
        // field and the listener always refer to the same view.
        view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "field 'mHorizontal' and method 'onViewClicked'");
        // castView checks the found view against LinearLayout and fails with the given description
        // if the layout declares a different class under this id.
        target.mHorizontal = Utils.castView(view, R.id.live_horizontal_screen, "field 'mHorizontal'", LinearLayout.class);
        // The private copy is what unbind() later uses to detach this listener, even after
        // target.mHorizontal has been set to null.
        viewHorizontal = view;
        // DebouncingOnClickListener drops a second click that arrives before it re-enables itself
        // on the main thread, so a quick double tap invokes doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same onViewClicked. The
                // handler therefore has to tell the buttons apart by the clicked view, for example
                // by v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_vertical_screen, "field 'mVertical' and method 'onViewClicked'");
        target.mVertical = Utils.castView(view, R.id.live_vertical_screen, "field 'mVertical'", LinearLayout.class);
        viewVertical = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The function panel is bound only as a field with no listener, so clicks on it are not
        // routed to onViewClicked.
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
        target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        viewFrameLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The next several container lookups are display-only and have no listener. The activity
        // may toggle their visibility, but no click on them reaches the activity.
        target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
        target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
        target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
        // This is the IjkVideoView used for the live stream. It is bound like any other required
        // view, and it is released only by clearing the activity's reference in unbind().
        target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
        view = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'mGalley' and method 'onViewClicked'");
        target.mGalley = Utils.castView(view, R.id.cv_live_galley, "field 'mGalley'", CardView.class);
        viewGalley = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_record, "field 'mRecord' and method 'onViewClicked'");
        target.mRecord = Utils.castView(view, R.id.cv_live_record, "field 'mRecord'", CardView.class);
        viewRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "field 'mVoice' and method 'onViewClicked'");
        target.mVoice = Utils.castView(view, R.id.cv_live_mic_v, "field 'mVoice'", CardView.class);
        viewVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_switch, "field 'mSwitch' and method 'onViewClicked'");
        target.mSwitch = Utils.castView(view, R.id.cv_live_switch, "field 'mSwitch'", CardView.class);
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_pic_in_pic, "field 'mPicInPic' and method 'onViewClicked'");
        target.mPicInPic = Utils.castView(view, R.id.cv_live_pic_in_pic, "field 'mPicInPic'", CardView.class);
        viewPicInPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_resolution, "field 'mResolution' and method 'onViewClicked'");
        target.mResolution = Utils.castView(view, R.id.cv_live_resolution, "field 'mResolution'", CardView.class);
        viewResolution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The block from here down to ijk_voice and mLiveResolution is display-only, covering
        // images, chronometer, GIF and labels. Each entry is looked up with its exact class, so
        // replacing a widget type in the layout requires the matching class here.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
        // TextImageView is a project widget. The lookup only checks that the view under this id is
        // an instance of that class.
        target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
        target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_gif_rec, "field 'linear_rec'", LinearLayout.class);
        // GifImageView comes from the android-gif-drawable library and is bound like an ordinary
        // view. Nothing in this class starts or stops its animation.
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
        target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'ijk_voice'", TextImageView.class);
        target.mLiveResolution = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'mLiveResolution'", TextImageView.class);
        // The settings control is a RelativeLayout rather than a button. It takes the shared
        // debounced listener, so a tap anywhere on it reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mSettings' and method 'onViewClicked'");
        target.mSettings = Utils.castView(view, R.id.ijk_settings, "field 'mSettings'", RelativeLayout.class);
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The horizontal-layout resolution label is clickable, while its counterpart
        // tv_live_resolution above is bound without a listener. Only this one reports clicks.
        view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
        target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
        viewResolutionH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the microphone icon, bound as display-only. The clickable microphone area is
        // ll_live_mic_h, which is wired near the end of the constructor.
        target.mMicImage = Utils.findRequiredViewAsType(source, R.id.ll_live_mic_image, "field 'mMicImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.live_back, "field 'mLiveBack' and method 'onViewClicked'");
        target.mLiveBack = Utils.castView(view, R.id.live_back, "field 'mLiveBack'", LinearLayout.class);
        viewLiveBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both tv_live_snap and ll_live_shot_h send clicks to the same handler, so onViewClicked
        // receives two different ids for snapshot actions.
        view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
        target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
        viewSnapshot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "field 'liveSnapshot' and method 'onViewClicked'");
        target.liveSnapshot = Utils.castView(view, R.id.ll_live_shot_h, "field 'liveSnapshot'", LinearLayout.class);
        viewLiveSnapshot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'mLiveRecordH' and method 'onViewClicked'");
        target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'mLiveRecordH'", TextImageView.class);
        viewLiveRecordH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These horizontal and fallback timer fields have no listeners. mLiveVideoTimeH is a
        // Chronometer, while the two _no fields are plain TextViews.
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
        target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mResolutionText'", TextView.class);
        target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_pic_in_pic, "field 'mTvLiveText'", TextImageView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_live_switch, "field 'mTvModel'", TextImageView.class);
        target.mTimer_no = Utils.findRequiredViewAsType(source, R.id.live_video_time_no, "field 'mTimer_no'", TextView.class);
        target.mTimer_no_h = Utils.findRequiredViewAsType(source, R.id.live_video_time_no_h, "field 'mTimer_no_h'", TextView.class);
        // ijk_back has no field in the activity and is kept only so that it receives the click.
        // Its sole reference lives in viewIjkBack, which is why unbind() can still detach it.
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        viewIjkBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_live_mic_h is bound the same way as ijk_back: it takes the listener but no activity
        // field. It is the last required lookup, so it is also the last one that can throw.
        view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "method 'onViewClicked'");
        viewMicH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the bindings in a fixed order. The target reference is cleared first, then the
     * activity's view fields, then each listener through the private view copies.
     */
    @Override
    public void unbind() {
        LiveHiActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        // Callers must therefore call unbind() exactly once for each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target field is cleared before the remaining work so that any later call fails at
        // the check above. The local copy keeps the activity reachable for the field clearing that
        // follows.
        this.target = null;

        // Nulling each field drops the activity's references to views in the inflated layout.
        // After this, any activity code that reads these fields will see null.
        target.app_bar = null;
        target.mHorizontal = null;
        target.mVertical = null;
        target.mFunction = null;
        target.frameLayout = null;
        target.mLive = null;
        target.mLinearHead = null;
        target.mLinearBottom = null;
        target.mMic_pic = null;
        target.video_view = null;
        target.mGalley = null;
        target.mRecord = null;
        target.mVoice = null;
        target.mSwitch = null;
        target.mPicInPic = null;
        target.mResolution = null;
        target.mProgress = null;
        target.ijk_img_sd = null;
        target.ijk_img_sd_no = null;
        target.ijk_record = null;
        target.mTimer = null;
        target.linear_rec = null;
        target.gifImageView = null;
        target.ijk_voice = null;
        target.mLiveResolution = null;
        target.mSettings = null;
        target.tvRes = null;
        target.mMicImage = null;
        target.mLiveBack = null;
        target.tvSnapshot = null;
        target.liveSnapshot = null;
        target.mLiveRecordH = null;
        target.mLiveVideoTimeH = null;
        target.mResolutionText = null;
        target.mTvLiveText = null;
        target.mTvModel = null;
        target.mTimer_no = null;
        target.mTimer_no_h = null;

        // Each listener is an anonymous class that captures target, so a view still holding its
        // listener would keep the activity reachable. Setting the listener to null breaks that
        // link, and the private copy is then dropped.
        viewHorizontal.setOnClickListener(null);
        viewHorizontal = null;
        viewVertical.setOnClickListener(null);
        viewVertical = null;
        viewFrameLayout.setOnClickListener(null);
        viewFrameLayout = null;
        viewGalley.setOnClickListener(null);
        viewGalley = null;
        viewRecord.setOnClickListener(null);
        viewRecord = null;
        viewVoice.setOnClickListener(null);
        viewVoice = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewPicInPic.setOnClickListener(null);
        viewPicInPic = null;
        viewResolution.setOnClickListener(null);
        viewResolution = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewResolutionH.setOnClickListener(null);
        viewResolutionH = null;
        viewLiveBack.setOnClickListener(null);
        viewLiveBack = null;
        viewSnapshot.setOnClickListener(null);
        viewSnapshot = null;
        viewLiveSnapshot.setOnClickListener(null);
        viewLiveSnapshot = null;
        viewLiveRecordH.setOnClickListener(null);
        viewLiveRecordH = null;
        // This view is released only here because it never had an activity field to clear.
        viewIjkBack.setOnClickListener(null);
        viewIjkBack = null;
        // As with ijk_back, ll_live_mic_h has no activity field, so viewMicH is the only reference
        // through which its listener is detached.
        viewMicH.setOnClickListener(null);
        viewMicH = null;
    }
}
