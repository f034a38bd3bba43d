/*
 * Binds a LiveNovaActivity layout in three steps: each required view is looked up in source by
 * resource id, cast to its declared class and stored on the activity. Seventeen views also get a
 * debounced click listener that forwards to the activity's single onViewClicked(View). Fifteen of
 * those clickable views are activity fields as well, while ijk_back and ll_live_mic_h are
 * reachable only through this binding's private fields. unbind() must follow the constructor and
 * run at most once; it nulls the thirty-six activity fields, then detaches and forgets every
 * listener view.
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
 * @描述：直播
 */
public class LiveNovaActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind() clears it, and the cleared value marks the
     * binding as already unbound.
     */
    private LiveNovaActivity target;
    /**
     * Seventeen listener views, kept so unbind() can call setOnClickListener(null) on each. They
     * are declared in the order the constructor binds them, and unbind() walks them in that same
     * order.
     */
    private View viewLiveHorizontalScreen;
    private View viewLiveVerticalScreen;
    private View viewFrameLayout;
    private View viewLiveGalley;
    private View viewLiveRecord;
    private View viewLiveMicV;
    private View viewLiveSwitch;
    private View viewLivePicInPic;
    private View viewLiveResolution;
    private View viewIjkSettings;
    private View viewLiveResolutionH;
    private View viewLiveBack;
    private View viewLiveSnap;
    private View viewLiveShotH;
    private View viewLiveRecordH;
    private View viewIjkBack;
    private View viewLiveMicH;

    /**
     * Runs top to bottom against source. The first id that is missing, or whose view has the wrong
     * class, makes the library throw with the quoted description, and the fields and listeners set
     * before it stay in place. The anonymous listeners capture the target parameter, so they keep
     * reaching the activity after this.target is nulled, until unbind() removes them.
     */
    public LiveNovaActivity_ViewBinding(LiveNovaActivity target, View source) {
        this.target = target;

        // app_bar must be an AppBarLayout. It is a lookup and cast with no listener.
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        View view;
        // live_horizontal_screen and live_vertical_screen are both fields and click sources. A
        // single findRequiredView result is cast for the activity field, kept for unbind() and
        // given the listener.
        view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "field 'mHorizontal' and method 'onViewClicked'");
        target.mHorizontal = Utils.castView(view, R.id.live_horizontal_screen, "field 'mHorizontal'", LinearLayout.class);
        viewLiveHorizontalScreen = view;
        // The debounced listener ignores a tap while another debounced click is still being
        // handled, so rapid taps across these views produce one onViewClicked call, not several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seventeen listeners call this one method with the tapped view, which is the
                // handler's only way to know which control fired.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_vertical_screen, "field 'mVertical' and method 'onViewClicked'");
        target.mVertical = Utils.castView(view, R.id.live_vertical_screen, "field 'mVertical'", LinearLayout.class);
        viewLiveVerticalScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mFunction is display-only; frameLayout below is the next click source.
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
        target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
        target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
        target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
        target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
        // Six CardView containers follow, each bound as a field and as a click source. The
        // TextImageViews bound later with the ids tv_live_record, tv_live_mic_v,
        // tv_live_resolution, tv_live_pic_in_pic and tv_live_switch get no listener of their own.
        view = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'mGalley' and method 'onViewClicked'");
        target.mGalley = Utils.castView(view, R.id.cv_live_galley, "field 'mGalley'", CardView.class);
        viewLiveGalley = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_record, "field 'mRecord' and method 'onViewClicked'");
        target.mRecord = Utils.castView(view, R.id.cv_live_record, "field 'mRecord'", CardView.class);
        viewLiveRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "field 'mVoice' and method 'onViewClicked'");
        target.mVoice = Utils.castView(view, R.id.cv_live_mic_v, "field 'mVoice'", CardView.class);
        viewLiveMicV = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_switch, "field 'mSwitch' and method 'onViewClicked'");
        target.mSwitch = Utils.castView(view, R.id.cv_live_switch, "field 'mSwitch'", CardView.class);
        viewLiveSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_pic_in_pic, "field 'mPicInPic' and method 'onViewClicked'");
        target.mPicInPic = Utils.castView(view, R.id.cv_live_pic_in_pic, "field 'mPicInPic'", CardView.class);
        viewLivePicInPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_resolution, "field 'mResolution' and method 'onViewClicked'");
        target.mResolution = Utils.castView(view, R.id.cv_live_resolution, "field 'mResolution'", CardView.class);
        viewLiveResolution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are display-only. Each is stored on the activity with no listener, so
        // unbind() only nulls its field.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
        target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
        target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_gif_rec, "field 'linear_rec'", LinearLayout.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
        target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'ijk_voice'", TextImageView.class);
        target.mLiveResolution = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'mLiveResolution'", TextImageView.class);
        // castView checks the actual class, so ijk_settings must be a RelativeLayout in the
        // layout; any other root element for that id throws here.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mSettings' and method 'onViewClicked'");
        target.mSettings = Utils.castView(view, R.id.ijk_settings, "field 'mSettings'", RelativeLayout.class);
        viewIjkSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_live_resolution_h is a click source, while live_resolution_text, bound further down,
        // only displays.
        view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
        target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
        viewLiveResolutionH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only ll_live_mic_image is kept as a field. The ll_live_mic_h view is bound purely for
        // clicks at the end.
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
        // tv_live_snap and ll_live_shot_h are both fields and click sources, so two distinct views
        // can reach onViewClicked here.
        view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
        target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
        viewLiveSnap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "field 'liveSnapshot' and method 'onViewClicked'");
        target.liveSnapshot = Utils.castView(view, R.id.ll_live_shot_h, "field 'liveSnapshot'", LinearLayout.class);
        viewLiveShotH = view;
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
        // The second Chronometer, the resolution TextView and the two labels after it are
        // display-only.
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
        target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mResolutionText'", TextView.class);
        target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_pic_in_pic, "field 'mTvLiveText'", TextImageView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_live_switch, "field 'mTvModel'", TextImageView.class);
        // These last two descriptions name only the method. No activity field refers to these
        // views, so viewIjkBack and viewLiveMicH are the only handles unbind() has for detaching
        // their listeners.
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        viewIjkBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "method 'onViewClicked'");
        viewLiveMicH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Undoes the constructor once. Calling it again throws IllegalStateException.
     */
    @Override
    public void unbind() {
        // The local copy is taken before this.target is nulled, so the field clearing below still
        // has the activity to write to.
        LiveNovaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirty-six activity fields go back to null, so the activity stops holding the
        // layout's views after unbind().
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

        // Listeners are removed after the fields. Each listener still references the activity
        // through the captured constructor parameter, so setOnClickListener(null) is what breaks
        // the link from the view tree back to the activity. Nulling the private field right after
        // leaves the binding holding nothing.
        viewLiveHorizontalScreen.setOnClickListener(null);
        viewLiveHorizontalScreen = null;
        viewLiveVerticalScreen.setOnClickListener(null);
        viewLiveVerticalScreen = null;
        viewFrameLayout.setOnClickListener(null);
        viewFrameLayout = null;
        viewLiveGalley.setOnClickListener(null);
        viewLiveGalley = null;
        viewLiveRecord.setOnClickListener(null);
        viewLiveRecord = null;
        viewLiveMicV.setOnClickListener(null);
        viewLiveMicV = null;
        viewLiveSwitch.setOnClickListener(null);
        viewLiveSwitch = null;
        viewLivePicInPic.setOnClickListener(null);
        viewLivePicInPic = null;
        viewLiveResolution.setOnClickListener(null);
        viewLiveResolution = null;
        viewIjkSettings.setOnClickListener(null);
        viewIjkSettings = null;
        viewLiveResolutionH.setOnClickListener(null);
        viewLiveResolutionH = null;
        viewLiveBack.setOnClickListener(null);
        viewLiveBack = null;
        viewLiveSnap.setOnClickListener(null);
        viewLiveSnap = null;
        viewLiveShotH.setOnClickListener(null);
        viewLiveShotH = null;
        viewLiveRecordH.setOnClickListener(null);
        viewLiveRecordH = null;
        viewIjkBack.setOnClickListener(null);
        viewIjkBack = null;
        // ll_live_mic_h is the last listener view; once it is detached, every reference this
        // binding held is gone.
        viewLiveMicH.setOnClickListener(null);
        viewLiveMicH = null;
    }
}
