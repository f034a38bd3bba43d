/*
 * Looks up the views of an MstarDashEmerFragment in a source view by resource id, writes them into
 * the fragment's fields, and sends clicks on the lien_down view to the fragment's onViewClicked.
 * The constructor does every lookup at once, and ButterKnife's findRequired helpers throw when an
 * id is absent or the view has the wrong type. unbind undoes the work and may run only once per
 * binding.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MstarDashEmerFragment_ViewBinding implements Unbinder {
    private MstarDashEmerFragment target;

    /**
     * Kept only so unbind can detach the click listener from this view later.
     */
    private View lienDownView;

    public MstarDashEmerFragment_ViewBinding(MstarDashEmerFragment target, View source) {
        this.target = target;

        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        View view;
        // Only lien_down gets a click handler here; lien_del is bound as a plain field, so its
        // clicks never reach onViewClicked through this binding.
        view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
        lienDownView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so quick double taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MstarDashEmerFragment target = this.target;
        // A null target marks the bindings as already cleared, so a second unbind call fails here
        // instead of touching fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.lien_del = null;

        // The anonymous listener holds the fragment, so clearing it stops the view from keeping
        // the fragment reachable after unbinding.
        lienDownView.setOnClickListener(null);
        lienDownView = null;
    }
}
