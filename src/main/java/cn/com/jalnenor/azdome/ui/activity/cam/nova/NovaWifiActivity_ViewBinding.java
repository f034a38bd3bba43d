/*
 * Binds NovaWifiActivity's six view fields and sends clicks on the back, name and password rows to
 * onViewClicked. For each of the three clickable rows, the constructor finds the view, casts it to
 * RelativeLayout, keeps it in a field and sets a ButterKnife DebouncingOnClickListener, which
 * ignores clicks that follow too quickly. unbind clears the target fields and removes the three
 * listeners, and calling it again throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class NovaWifiActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks bindings that have already been cleared.
   */
  private NovaWifiActivity target;

  /**
   * This field and the two below keep the clickable views so that unbind can detach their
   * listeners.
   */
  private View ijkBackView;

  private View ssidSetView;

  private View passwordSetView;

  public NovaWifiActivity_ViewBinding(final NovaWifiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // The listener captures target and passes the clicked view, so onViewClicked can tell the rows
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain text fields get only a typed lookup and no listener.
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    ssidSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    passwordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
  }

  @Override
  public void unbind() {
    NovaWifiActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.hi_setting_text = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_ssid_pass_get = null;

    // Each listener holds the activity through target, so removing the listeners drops that
    // reference from the views.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    ssidSetView.setOnClickListener(null);
    ssidSetView = null;
    passwordSetView.setOnClickListener(null);
    passwordSetView = null;
  }
}
