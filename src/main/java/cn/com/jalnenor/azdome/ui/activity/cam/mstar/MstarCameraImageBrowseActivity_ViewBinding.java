/*
 * Wires MstarCameraImageBrowseActivity's annotated fields to views found under the given root, and
 * routes clicks on the download and delete buttons to the activity's onViewClicked. unbind()
 * reverses this: it nulls the activity's view fields and detaches both listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.blackview.dashmate.R;

// View bind with Mstar photo view page
public class MstarCameraImageBrowseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). Calling unbind() a second time throws
   * IllegalStateException.
   */
  private MstarCameraImageBrowseActivity target;

  /**
   * The clickable views are kept here so unbind() can remove their listeners later.
   */
  private View downView;
  private View delView;

  public MstarCameraImageBrowseActivity_ViewBinding(MstarCameraImageBrowseActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has the wrong
    // type, so a layout change cannot go unnoticed.
    target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);

    // indicate the picture download /del
    downView = butterknife.internal.Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
    // The same view serves as both the mDown field and the click source. The id is looked up once,
    // then cast.
    target.mDown = butterknife.internal.Utils.castView(downView, R.id.image_down, "field 'mDown'", TextView.class);
    // DebouncingOnClickListener drops a click that follows one just handled, so a fast double tap
    // does not open two dialogs.
    downView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    delView = butterknife.internal.Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
    target.mDel = butterknife.internal.Utils.castView(delView, R.id.image_del, "field 'mDel'", TextView.class);
    delView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    MstarCameraImageBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // anonymous listeners.
    downView.setOnClickListener(null);
    downView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
