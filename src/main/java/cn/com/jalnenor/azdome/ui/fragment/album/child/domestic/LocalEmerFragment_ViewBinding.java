/*
 * Binds the six views of LocalEmerFragment's layout into its fields by id, and clears them again
 * on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws an exception
 * naming the field when the view is missing or of another type.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LocalEmerFragment_ViewBinding implements Unbinder {
    private LocalEmerFragment target;

    public LocalEmerFragment_ViewBinding(LocalEmerFragment target, View source) {
        this.target = target;

        target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        // initView looks this same id up again and overwrites the field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.main_heading, "field 'line_heading'", LinearLayout.class);
        target.rv_ijk_loading = Utils.findRequiredViewAsType(source, R.id.rv_ijk_loading, "field 'rv_ijk_loading'", LinearLayout.class);
        target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LocalEmerFragment target = this.target;
        // target also serves as the bound flag: unbind nulls it before clearing the fields, so a
        // second call throws instead of running twice.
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
