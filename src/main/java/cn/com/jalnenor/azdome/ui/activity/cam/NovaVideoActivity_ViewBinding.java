/*
 * Connects ten views from the NovaVideoActivity layout to that activity, after the base binding
 * has connected its own views. Every view is looked up by id and stored in a field of this class,
 * and no field of the activity is set. Each click passes through a DebouncingOnClickListener to
 * onViewClicked, whose switch on the view id picks the camera action. unbind detaches every
 * listener and may be called once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class NovaVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Nulled by the first unbind, which is how a second call is detected.
   */
  private NovaVideoActivity target;

  /**
   * The view fields exist only so unbind can remove their listeners and drop the references.
   */
  private View settingsView;

  private View snapShotView;

  private View galleryView;

  private View modeView;

  private View horizontalView;

  private View backView;

  private View captureView;

  private View recordView;

  private View modeImageView;

  private View captureHorizontalView;

  /**
   * super binds the base class's views first. Each findRequiredView throws if its id is absent
   * from the layout, so a missing view stops binding partway through.
   */
  public NovaVideoActivity_ViewBinding(NovaVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The message string appears only in the exception thrown for a missing view.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    settingsView = view;
    // The debouncing listener drops a repeat click that arrives before its posted re-enable has
    // run. All ten listeners call the same onViewClicked, so the id is the only thing that tells
    // the buttons apart.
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
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ijk_rel_record is bound as well. onViewClicked sends it to the setting 2007 toggle.
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
    recordView = view;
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
    // A local copy is taken before the field is cleared.
    NovaVideoActivity target = this.target;
    // A repeated unbind fails here instead of hitting null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its reference is nulled, so no view can call into the
    // activity afterwards.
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
    captureView.setOnClickListener(null);
    captureView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    modeImageView.setOnClickListener(null);
    modeImageView = null;
    captureHorizontalView.setOnClickListener(null);
    captureHorizontalView = null;

    // The base class unbinds last, after this subclass has released its views.
    super.unbind();
  }
}
