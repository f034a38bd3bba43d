/*
 * Fills NovaSettingsFragment.rv_setting from the view hierarchy by id, and throws if that view is
 * missing or is not an XRecyclerView. unbind clears the field again and throws if called a second
 * time.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NovaSettingsFragment_ViewBinding implements Unbinder {
    private NovaSettingsFragment target;

    public NovaSettingsFragment_ViewBinding(NovaSettingsFragment target, View source) {
        this.target = target;

        target.rv_setting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rv_setting'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        NovaSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its target before clearing the field, so a repeated call fails at the
        // null check above.
        this.target = null;

        target.rv_setting = null;
    }
}
