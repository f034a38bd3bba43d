/*
 * Fills the activity's view fields from the inflated layout and routes taps on the download and
 * delete views to onViewClicked. unbind reverses this: it clears the fields and removes both click
 * listeners, and it may be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.blackview.dashmate.R;

public class CameraImageBrowseActivity_ViewBinding implements Unbinder {
  private CameraImageBrowseActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View imageDownView;

  private View imageDelView;

  public CameraImageBrowseActivity_ViewBinding(final CameraImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type; the
    // quoted text names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
    target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
    imageDownView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so one tap cannot start two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
    target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
    imageDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraImageBrowseActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    // Clearing the listeners drops their references to the activity held by the views.
    imageDownView.setOnClickListener(null);
    imageDownView = null;
    imageDelView.setOnClickListener(null);
    imageDelView = null;
  }
}
