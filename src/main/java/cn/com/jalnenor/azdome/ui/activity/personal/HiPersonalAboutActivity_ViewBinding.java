/*
 * Binding for HiPersonalAboutActivity: the constructor looks up the five views the activity marks
 * with @BindView by id in the given root view and stores them in its fields. unbind() nulls them
 * again and may run only once, since a second call throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class HiPersonalAboutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind is detected.
     */
    private HiPersonalAboutActivity target;

    
    public HiPersonalAboutActivity_ViewBinding(HiPersonalAboutActivity target, View paramView) {
        this.target = target;
        // Each lookup is required: a missing id or a view of the wrong class makes ButterKnife
        // throw, naming the field given in the string.
        target.re_select = Utils.findRequiredViewAsType(paramView, R.id.re_select, "field 're_select'", RelativeLayout.class);
        target.base_text = Utils.findRequiredViewAsType(paramView, R.id.base_text, "field 'base_text'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(paramView, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        target.hi_about_model = Utils.findRequiredViewAsType(paramView, R.id.hi_about_model, "field 'hi_about_model'", TextView.class);
        target.hi_about_softversion = Utils.findRequiredViewAsType(paramView, R.id.hi_about_softversion, "field 'hi_about_softversion'", TextView.class);
    }
    
    @Override
    public void unbind() {
        HiPersonalAboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a later call to unbind() reaches the null check and throws.
        this.target = null;
        target.re_select = null;
        target.base_text = null;
        target.img_back = null;
        target.hi_about_model = null;
        target.hi_about_softversion = null;
    }
}
