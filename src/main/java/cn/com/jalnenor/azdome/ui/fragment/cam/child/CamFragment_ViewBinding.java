/*
 * Fills CamFragment's two TextView fields and its spinner by id. Clicks on the two labels are
 * routed to onViewClicked, and unbind clears the fields and removes those listeners.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class CamFragment_ViewBinding implements Unbinder {
  private CamFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners before clearing the
   * references.
   */
  private View isOnlineView;

  private View camLinkView;

  public CamFragment_ViewBinding(final CamFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.isonline, "field 'isOnline' and method 'onViewClicked'");
    target.isOnline = Utils.castView(view, R.id.isonline, "field 'isOnline'", TextView.class);
    isOnlineView = view;
    // Butterknife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled, so a quick double tap starts only one connection attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cam_link, "field 'cam_link' and method 'onViewClicked'");
    target.cam_link = Utils.castView(view, R.id.cam_link, "field 'cam_link'", TextView.class);
    camLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    CamFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isOnline = null;
    target.cam_link = null;
    target.spinner = null;

    isOnlineView.setOnClickListener(null);
    isOnlineView = null;
    camLinkView.setOnClickListener(null);
    camLinkView = null;
  }
}
