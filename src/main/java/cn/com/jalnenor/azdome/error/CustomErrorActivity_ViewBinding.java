/*
 * Binds and unbinds the copy button field of CustomErrorActivity. The constructor looks the view
 * up under the given root and keeps the activity. unbind clears both, so a second unbind throws.
 */
package cn.com.jalnenor.azdome.error;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class CustomErrorActivity_ViewBinding implements Unbinder {
    private CustomErrorActivity target;

    public CustomErrorActivity_ViewBinding(CustomErrorActivity target, View source) {
        this.target = target;

        // Throws if copy_button is absent or is not a Button; the quoted text names the field in
        // that error.
        target.copy_text = Utils.findRequiredViewAsType(source, R.id.copy_button, "field 'copy_text'", Button.class);
    }

    @Override
    public void unbind() {
        CustomErrorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.copy_text = null;
    }
}
