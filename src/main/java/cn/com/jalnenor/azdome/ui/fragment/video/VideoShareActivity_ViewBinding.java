/*
 * Connects VideoShareActivity's annotated fields to views found in the given source view and sends
 * clicks on the complete and back views to onViewClicked. The constructor fills each field by id
 * and fails if a view is missing or has the wrong type. unbind clears those fields and both click
 * listeners, and can run only once per binding.
 */
package cn.com.jalnenor.azdome.ui.fragment.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;

import com.blackview.dashmate.R;

public class VideoShareActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value afterwards marks the binding as released.
     */
    private VideoShareActivity target;

    /**
     * Kept so unbind can remove the click listeners set on these views.
     */
    private View completeView;
    private View backView;

    public VideoShareActivity_ViewBinding(final VideoShareActivity target, View source) {
        this.target = target;

        View view;
        target.mVideoThumbRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_frames_recyclerView, "field 'mVideoThumbRecyclerView'", RecyclerView.class);
        target.mRedProgressIcon = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'mRedProgressIcon'", ImageView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'mVideoView'", ZVideoView.class);
        target.mVideoShootTipTv = Utils.findRequiredViewAsType(source, R.id.video_shoot_tip, "field 'mVideoShootTipTv'", TextView.class);
        target.mLinearVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mLinearVideo'", RelativeLayout.class);
        target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ijk_complete, "field 'mComplete' and method 'onViewClicked'");
        target.mComplete = Utils.castView(view, R.id.ijk_complete, "field 'mComplete'", RelativeLayout.class);
        completeView = view;
        // DebouncingOnClickListener drops clicks that come in rapid succession, so a quick double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoShareActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoThumbRecyclerView = null;
        target.mRedProgressIcon = null;
        target.mVideoView = null;
        target.mVideoShootTipTv = null;
        target.mLinearVideo = null;
        target.mSeekBarLayout = null;
        target.mComplete = null;
        target.mBack = null;

        // Removing the listeners stops the views from holding a reference back to the activity.
        completeView.setOnClickListener(null);
        completeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
