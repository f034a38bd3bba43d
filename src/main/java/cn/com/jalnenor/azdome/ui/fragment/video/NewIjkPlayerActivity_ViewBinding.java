/*
 * Ties NewIjkPlayerActivity to its inflated view. The constructor fills eight fields. Four views
 * (delete, back, download and share) also get debouncing click listeners that forward to
 * onViewClicked, and this binding keeps those four views so unbind can detach them. unbind clears
 * the activity's fields and the listeners, and may run only once. The activity's null checks on
 * videoView depend on the field being cleared here.
 */
package cn.com.jalnenor.azdome.ui.fragment.video;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.blackview.dashmate.R;
import com.dueeeke.videoplayer.player.IjkVideoView;

public class NewIjkPlayerActivity_ViewBinding implements Unbinder {
  private NewIjkPlayerActivity target;

  private View mVideoDelView;

  private View ijkBackView;

  private View videoDownView;

  private View ijkShareView;

  public NewIjkPlayerActivity_ViewBinding(final NewIjkPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step. This covers the toolbar, the
    // video view, the path label and, further on, the download label.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.tvPathName = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'tvPathName'", TextView.class);
    // findRequiredView throws when the id is absent from the layout, and castView throws on a type
    // mismatch, so a layout change fails at bind time.
    view = Utils.findRequiredView(source, R.id.video_del, "field 'mVideoDel' and method 'onViewClicked'");
    target.mVideoDel = Utils.castView(view, R.id.video_del, "field 'mVideoDel'", RelativeLayout.class);
    mVideoDelView = view;
    // The debouncing listener filters out repeated taps in quick succession, so a double tap
    // deletes, downloads or shares only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_down, "field 'video_down' and method 'onViewClicked'");
    target.video_down = Utils.castView(view, R.id.video_down, "field 'video_down'", RelativeLayout.class);
    videoDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The download label is a plain field with no listener. The activity only recolors it.
    target.videoViewdown = Utils.findRequiredViewAsType(source, R.id.video_down_textimage, "field 'videoViewdown'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_share, "field 'ijk_share' and method 'onViewClicked'");
    target.ijk_share = Utils.castView(view, R.id.ijk_share, "field 'ijk_share'", RelativeLayout.class);
    ijkShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewIjkPlayerActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's videoView is null, and the null checks in onStart, onPause and
    // releasePlayer skip their calls.
    target.toolbar = null;
    target.videoView = null;
    target.tvPathName = null;
    target.mVideoDel = null;
    target.ijk_back = null;
    target.video_down = null;
    target.videoViewdown = null;
    target.ijk_share = null;

    // Each stored view loses its listener before its reference is dropped, so taps no longer reach
    // the released activity.
    mVideoDelView.setOnClickListener(null);
    mVideoDelView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    videoDownView.setOnClickListener(null);
    videoDownView = null;
    ijkShareView.setOnClickListener(null);
    ijkShareView = null;
  }
}
