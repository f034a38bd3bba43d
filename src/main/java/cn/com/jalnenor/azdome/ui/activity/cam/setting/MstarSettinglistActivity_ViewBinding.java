/*
 * Butter Knife binding for MstarSettinglistActivity. The constructor copies the list, back view
 * and title from source into the activity's fields, and unbind clears them again. No click
 * listeners are bound here; the activity attaches its own.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class MstarSettinglistActivity_ViewBinding implements Unbinder {
    private MstarSettinglistActivity target;

    public MstarSettinglistActivity_ViewBinding(MstarSettinglistActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.mstar_setting_text = Utils.findRequiredViewAsType(source, R.id.mstar_setting_text, "field 'mstar_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        MstarSettinglistActivity target = this.target;
        // target is cleared first, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ijk_back = null;
        target.mstar_setting_text = null;
    }
}
