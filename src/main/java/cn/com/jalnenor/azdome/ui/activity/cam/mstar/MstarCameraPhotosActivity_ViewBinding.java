/*
 * Wires MstarCameraPhotosActivity's annotated fields to views under the given root, and routes
 * clicks on the back area and the select area to the activity's onViewClicked. unbind() clears the
 * activity's view fields and detaches both click listeners, in the reverse of the constructor's
 * setup.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.blackview.dashmate.R;
import com.flyco.tablayout.CommonTabLayout;

// View bind with Mstar photos activity.
public class MstarCameraPhotosActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). Calling unbind() a second time throws
   * IllegalStateException.
   */
  private MstarCameraPhotosActivity target;

  /**
   * The clickable views are kept so unbind() can remove their listeners.
   */
  private View backView;
  private View selectView;

  public MstarCameraPhotosActivity_ViewBinding(MstarCameraPhotosActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view type does not match
    // the declared field.
    target.tlTabs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    // The back view is both the img_back field and a click source, so it is found once and then
    // cast.
    backView = butterknife.internal.Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = butterknife.internal.Utils.castView(backView, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    // DebouncingOnClickListener ignores a click that closely follows one already handled, so a
    // double tap does not run onViewClicked twice.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.txt_select = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.line_display = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.text_digital = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    target.base_text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);

    // re_select has no field in the activity. It is only looked up to attach the click listener
    // that switches selection mode.
    selectView = butterknife.internal.Utils.findRequiredView(source, R.id.re_select, "method 'onViewClicked'");
    selectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    MstarCameraPhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.tlTabs = null;
    target.vpFragment = null;
    target.img_back = null;
    target.txt_select = null;
    target.line_display = null;
    target.text_digital = null;
    target.base_text = null;

    // Removing the listeners drops the views' references back to the activity held by the
    // anonymous listeners.
    backView.setOnClickListener(null);
    backView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
