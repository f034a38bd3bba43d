/*
 * Connects nine views from the MstarVideoActivity layout to that activity, after the base binding
 * has connected its own views. The constructor looks up each view by id and stores it in a field.
 * Every click is routed through a DebouncingOnClickListener to onViewClicked, which switches on
 * the view id. Only ijk_img_capture is also written into a field of the activity. unbind reverses
 * this work and may be called once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class MstarVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's field. It is nulled on the first unbind, which is how
   * a second call is detected.
   */
  private MstarVideoActivity target;

  /**
   * Each view field is kept only so unbind can detach its listener and drop the reference.
   */
  private View captureView;

  private View settingsView;

  private View snapShotView;

  private View galleryView;

  private View modeView;

  private View horizontalView;

  private View backView;

  private View modeImageView;

  private View captureHorizontalView;

  /**
   * super runs first, so the base class's views are bound before these lookups. findRequiredView
   * throws if the layout lacks an id, so any missing view stops binding at that point.
   */
  public MstarVideoActivity_ViewBinding(MstarVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing. It
    // names both the field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "field 'ijk_img_capture' and method 'onViewClicked'");
    // castView fails if the view found under this id is not a RelativeLayout. This is the only
    // view handed to the activity as a field.
    target.ijk_img_capture = Utils.castView(view, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
    captureView = view;
    // The debouncing listener drops a repeat click that arrives before its posted re-enable has
    // run. All nine listeners call the same onViewClicked, so the activity must tell the buttons
    // apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
    snapShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
    horizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
    modeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
    captureHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the field can be nulled before the cleanup below runs.
    MstarVideoActivity target = this.target;
    // A second unbind call fails here instead of hitting null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's field keeps it from holding a view after unbinding.
    target.ijk_img_capture = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the activity.
    captureView.setOnClickListener(null);
    captureView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    snapShotView.setOnClickListener(null);
    snapShotView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    horizontalView.setOnClickListener(null);
    horizontalView = null;
    backView.setOnClickListener(null);
    backView = null;
    modeImageView.setOnClickListener(null);
    modeImageView = null;
    captureHorizontalView.setOnClickListener(null);
    captureHorizontalView = null;

    // The base bindings are cleared last, after this subclass has released the views it added.
    super.unbind();
  }
}
