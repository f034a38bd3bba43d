/*
 * Butter Knife binding for NewHiSettinglistActivity. The constructor fills the list, back view and
 * title fields from source, and unbind nulls them. Click handling is attached by the activity, not
 * by this binding.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class NewHiSettinglistActivity_ViewBinding implements Unbinder {
    private NewHiSettinglistActivity target;

    public NewHiSettinglistActivity_ViewBinding(NewHiSettinglistActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        NewHiSettinglistActivity target = this.target;
        // target is cleared first, so calling unbind a second time throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}
