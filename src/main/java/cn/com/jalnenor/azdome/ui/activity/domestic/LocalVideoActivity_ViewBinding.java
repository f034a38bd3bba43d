/*
 * Binding for LocalVideoActivity: the constructor fills the eight view fields from the given root
 * before the activity uses them, and unbind() may run only once, with a second call throwing
 * IllegalStateException. Every lookup is required, so a layout missing one of these ids fails at
 * bind time and not later on first use.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.blackview.dashmate.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Assigns each view found by id in paramView to the activity field of the same name; unbind() clears
 * them again.
 */
public class LocalVideoActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run; the check in unbind() uses this to reject a repeated call.
     */
    private LocalVideoActivity target;

    
    public LocalVideoActivity_ViewBinding(LocalVideoActivity target, View paramView) {
        this.target = target;
        // ButterKnife throws if the id is absent or the view is not of the given class, naming the
        // field from the description string.
        target.tlTabs = Utils.findRequiredViewAsType(paramView, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(paramView, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
        target.line_display = Utils.findRequiredViewAsType(paramView, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.re_select = Utils.findRequiredViewAsType(paramView, R.id.re_select, "field 're_select'", RelativeLayout.class);
        target.txt_select = Utils.findRequiredViewAsType(paramView, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.text_digital = Utils.findRequiredViewAsType(paramView, R.id.text_digital, "field 'text_digital'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(paramView, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        target.base_text = Utils.findRequiredViewAsType(paramView, R.id.base_text, "field 'base_text'", TextView.class);
    }
    
    @Override
    public void unbind() {
        LocalVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind() hits the check above and throws.
        this.target = null;
        target.tlTabs = null;
        target.vpFragment = null;
        target.line_display = null;
        target.re_select = null;
        target.txt_select = null;
        target.text_digital = null;
        target.img_back = null;
        target.base_text = null;
    }
}
