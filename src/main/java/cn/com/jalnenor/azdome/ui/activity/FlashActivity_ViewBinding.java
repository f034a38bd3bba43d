/*
 * Assigns FlashActivity's flash_img the required ImageView found in the given root view, and
 * clears it again on unbind.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class FlashActivity_ViewBinding implements Unbinder {
    private FlashActivity target;

    public FlashActivity_ViewBinding(FlashActivity target, View source) {
        this.target = target;

        target.flash_img = Utils.findRequiredViewAsType(source, R.id.flash_img, "field 'flash_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        FlashActivity target = this.target;
        // Because target is nulled before the field, any later unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flash_img = null;
    }
}
