/*
 * ButterKnife binding: the constructor finds hi_recycler in the source view as a RecyclerView,
 * assigns it to the target's mRecyclerView, and fails if it is missing. unbind clears that field
 * and the target reference, and a second unbind throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class NewHiSettingsFragment_ViewBinding implements Unbinder {
    private NewHiSettingsFragment target;

    public NewHiSettingsFragment_ViewBinding(NewHiSettingsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewHiSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
