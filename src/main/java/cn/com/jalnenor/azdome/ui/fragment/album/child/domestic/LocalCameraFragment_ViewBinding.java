/*
 * Connects LocalCameraFragment's bound fields to their views by id for ButterKnife, and nulls them
 * again on unbind.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Assigns the six bound views by id. mRefreshLayout is also looked up again in initView.
 */
public class LocalCameraFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind, which is how a repeated unbind is
     * detected.
     */
    private LocalCameraFragment target;

    /**
     * Each lookup throws, naming the field, if its id is missing from source or the view is not of
     * the requested type.
     */
    public LocalCameraFragment_ViewBinding(LocalCameraFragment target, View source) {
        this.target = target;

        target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        // Typed as the RefreshLayout interface, so the view found must implement it.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.main_heading, "field 'line_heading'", LinearLayout.class);
        target.rv_ijk_loading = Utils.findRequiredViewAsType(source, R.id.rv_ijk_loading, "field 'rv_ijk_loading'", LinearLayout.class);
        target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LocalCameraFragment target = this.target;
        // A second unbind throws IllegalStateException instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_local = null;
        target.rv_ijk_preview = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.rv_ijk_loading = null;
        target.lien_del = null;
    }
}
