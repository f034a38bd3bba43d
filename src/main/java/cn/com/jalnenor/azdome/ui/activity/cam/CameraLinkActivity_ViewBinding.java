/*
 * Binds CameraLinkActivity's ijk_back field and routes its clicks to onViewClicked until unbind()
 * clears both.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class CameraLinkActivity_ViewBinding implements Unbinder {
    private CameraLinkActivity target;

    private View ijkBackView;

    public CameraLinkActivity_ViewBinding(CameraLinkActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener; the description names both uses so a
        // missing view reports each.
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        // The view is kept so unbind() can remove its click listener later, since clearing the field
        // alone leaves the listener attached.
        ijkBackView = view;
        // DebouncingOnClickListener ignores clicks that follow before the main thread has handled
        // the first, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        CameraLinkActivity target = this.target;
        // A second unbind() throws here, because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ijk_back = null;

        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
    }
}
