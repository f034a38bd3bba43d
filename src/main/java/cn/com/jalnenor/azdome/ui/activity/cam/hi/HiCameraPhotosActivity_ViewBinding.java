/*
 * Binds the file-tab screen's tab bar, pager, header controls, counter and title views to the
 * activity's fields by id. Clicks on the back and select views are forwarded to onViewClicked.
 * Only those two views get listeners and are remembered for unbind; the other views are plain
 * lookups. unbind nulls all eight fields, removes both listeners and throws on a second call.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.blackview.dashmate.R;
import com.flyco.tablayout.CommonTabLayout;

public class HiCameraPhotosActivity_ViewBinding implements Unbinder {
  private HiCameraPhotosActivity target;

  /**
   * Kept so unbind can clear the click listener; the select view below is kept for the same
   * reason.
   */
  private View imgBackClickListener;

  private View reSelectClickListener;

  public HiCameraPhotosActivity_ViewBinding(HiCameraPhotosActivity target, View source) {
    this.target = target;

    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    imgBackClickListener = view;
    // ButterKnife's debouncing listener drops repeat clicks until the first has been dispatched,
    // so a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Lookups without listeners; a missing id throws instead of leaving the field null.
    target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
    target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
    reSelectClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
  }

  @Override
  public void unbind() {
    HiCameraPhotosActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.tlTabs = null;
    target.vpFragment = null;
    target.img_back = null;
    target.txt_select = null;
    target.line_display = null;
    target.text_digital = null;
    target.re_select = null;
    target.base_text = null;

    imgBackClickListener.setOnClickListener(null);
    imgBackClickListener = null;
    reSelectClickListener.setOnClickListener(null);
    reSelectClickListener = null;
  }
}
