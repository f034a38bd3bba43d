/*
 * Connects CameraSettingsActivity to its layout. The constructor looks up toolbar and
 * tv_title_camera_settings into the activity's fields and sends ijk_back clicks to onClick through
 * a debouncing listener. unbind clears those links and can run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class CameraSettingsActivity_ViewBinding implements Unbinder {
    private CameraSettingsActivity target;
    private View backView;

    public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_camera_settings, "field 'tvTitle'", TextView.class);

        backView = Utils.findRequiredView(source, R.id.ijk_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CameraSettingsActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;

        // Removing the listener stops later clicks from reaching the activity after unbinding.
        backView.setOnClickListener(null);
        backView = null;
    }
}
