/*
 * Wires a LiveMStarActivity layout into that activity's fields and routes clicks on fourteen views
 * to its single onViewClicked(View) handler, following ButterKnife's Unbinder contract. The
 * constructor looks up every view in source by resource id, stores it on the activity, and keeps
 * each clickable view in a private field. unbind() reverses this exactly once: it nulls the
 * activity's nineteen view fields, then detaches and forgets each listener view. Eleven of the
 * clickable views have no field on the activity, so the private fields here are the only handles
 * for removing their listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public class LiveMStarActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind() sets it to null, and a later unbind() uses that
     * null to detect that the binding is already spent.
     */
    private LiveMStarActivity target;
    /**
     * Each of these fourteen fields holds a view that was given a click listener, so unbind() can
     * detach it. Three of them (frameLayout, tv_live_record_h, tv_live_resolution_h) are also
     * activity fields; the other eleven are held only here.
     */
    private View viewFrameLayout;
    private View viewLiveRecordH;
    private View viewLiveResolutionH;
    private View viewIjkBack;
    private View viewLiveBack;
    private View viewIjkSettings;
    private View viewLiveVerticalScreen;
    private View viewLiveHorizontalScreen;
    private View viewLiveRecord;
    private View viewLiveSnap;
    private View viewLiveShotH;
    private View viewLiveGalley;
    private View viewLiveSwitch;
    private View viewLiveResolution;

    /**
     * Every lookup is required. If an id is missing from source, or the view has a different
     * class, the library throws with the quoted description, and the assignments and listeners
     * made before that point stay in place. The anonymous listeners capture the target parameter,
     * not the field.
     */
    public LiveMStarActivity_ViewBinding(LiveMStarActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType combines the lookup and the checked cast. The quoted string names
        // the field only for the error message.
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
        View view;
        // A view that is both a field and a click source is looked up once and then cast
        // separately. The same View object therefore feeds the activity field, the private field
        // and the listener.
        view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
        target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        viewFrameLayout = view;
        // DebouncingOnClickListener drops a tap that arrives while another debounced click is
        // still being handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls this same handler, so the view passed in is
                // the handler's only way to tell the sources apart.
                target.onViewClicked(v);
            }
        });
        target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
        target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
        target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
        target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
        target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
        // tv_live_record is bound only as a field. The listeners sit on tv_live_record_h here and
        // on cv_live_record further down.
        target.tivRecordV = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'tivRecordV'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'tivRecordH' and method 'onViewClicked'");
        target.tivRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'tivRecordH'", TextImageView.class);
        viewLiveRecordH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
        target.llRec = Utils.findRequiredViewAsType(source, R.id.linear_gif_rec, "field 'llRec'", LinearLayout.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
        target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
        viewLiveResolutionH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
        target.mRes = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mRes'", TextView.class);
        // ll_live_mic_h is a plain field with no listener here.
        target.llMicH = Utils.findRequiredViewAsType(source, R.id.ll_live_mic_h, "field 'llMicH'", LinearLayout.class);
        // From here on, views get only a listener, and the description names just the method.
        // Nothing on the activity points at these views, so each private field is the sole handle
        // for detaching its listener later.
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        viewIjkBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_back, "method 'onViewClicked'");
        viewLiveBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        viewIjkSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_vertical_screen, "method 'onViewClicked'");
        viewLiveVerticalScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "method 'onViewClicked'");
        viewLiveHorizontalScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_record, "method 'onViewClicked'");
        viewLiveRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_snap, "method 'onViewClicked'");
        viewLiveSnap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "method 'onViewClicked'");
        viewLiveShotH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_galley, "method 'onViewClicked'");
        viewLiveGalley = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_switch, "method 'onViewClicked'");
        viewLiveSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_live_resolution, "method 'onViewClicked'");
        viewLiveResolution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases what the constructor set up, and can succeed only once per binding.
     */
    @Override
    public void unbind() {
        // The field is read and cleared before anything else. A second call then sees null and
        // throws, instead of dereferencing private fields that are already null.
        LiveMStarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all nineteen activity fields the constructor assigned, so the activity no longer
        // holds the layout's views.
        target.mFunction = null;
        target.frameLayout = null;
        target.mLive = null;
        target.mLinearHead = null;
        target.mLinearBottom = null;
        target.mMic_pic = null;
        target.video_view = null;
        target.mProgress = null;
        target.ijk_img_sd = null;
        target.ijk_img_sd_no = null;
        target.tivRecordV = null;
        target.tivRecordH = null;
        target.mTimer = null;
        target.llRec = null;
        target.gifImageView = null;
        target.tvRes = null;
        target.mLiveVideoTimeH = null;
        target.mRes = null;
        target.llMicH = null;

        // Each listener still reaches the activity through the captured constructor parameter.
        // Removing the listener is what cuts that link from the view tree, and nulling the field
        // then leaves the binding holding nothing. No null checks are needed because a binding
        // only exists if its constructor set all fourteen views.
        viewFrameLayout.setOnClickListener(null);
        viewFrameLayout = null;
        viewLiveRecordH.setOnClickListener(null);
        viewLiveRecordH = null;
        viewLiveResolutionH.setOnClickListener(null);
        viewLiveResolutionH = null;
        viewIjkBack.setOnClickListener(null);
        viewIjkBack = null;
        viewLiveBack.setOnClickListener(null);
        viewLiveBack = null;
        viewIjkSettings.setOnClickListener(null);
        viewIjkSettings = null;
        viewLiveVerticalScreen.setOnClickListener(null);
        viewLiveVerticalScreen = null;
        viewLiveHorizontalScreen.setOnClickListener(null);
        viewLiveHorizontalScreen = null;
        viewLiveRecord.setOnClickListener(null);
        viewLiveRecord = null;
        viewLiveSnap.setOnClickListener(null);
        viewLiveSnap = null;
        viewLiveShotH.setOnClickListener(null);
        viewLiveShotH = null;
        viewLiveGalley.setOnClickListener(null);
        viewLiveGalley = null;
        viewLiveSwitch.setOnClickListener(null);
        viewLiveSwitch = null;
        viewLiveResolution.setOnClickListener(null);
        viewLiveResolution = null;
    }
}
