/*
 * Binds the views of a DashEmerFragment layout into the fragment's package-visible fields and
 * routes clicks on the lien_down view to onViewClicked. The constructor must receive the inflated
 * root before the fragment touches those fields. unbind reverses the work: it nulls every bound
 * field and detaches the click listener. A second unbind call throws. lien_del is looked up only
 * as a field, so it gets no click listener here.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DashEmerFragment_ViewBinding implements Unbinder {
  private DashEmerFragment target;

  /**
   * Stored so that unbind can remove the click listener it installed.
   */
  private View lienDownView;

  public DashEmerFragment_ViewBinding(final DashEmerFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout or has a different type, ButterKnife fails and uses the
    // quoted description in the error.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    lienDownView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DashEmerFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_del = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    lienDownView.setOnClickListener(null);
    lienDownView = null;
  }
}
