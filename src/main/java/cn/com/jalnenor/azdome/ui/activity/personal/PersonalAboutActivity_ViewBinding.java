/*
 * Wires PersonalAboutActivity's views and its @OnClick handler. For each of the five clickable ids
 * the constructor finds the view, casts it into the activity field where one exists, and installs
 * a DebouncingOnClickListener that forwards to onViewClicked. Display-only views use typed
 * lookups. unbind() nulls the target first, then the activity fields, then removes every listener,
 * and a second call throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

/**
 * Keeps each clickable view as well as the fields, so its listener can be removed in unbind().
 */
public class PersonalAboutActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); the null check there relies on this.
     */
    private PersonalAboutActivity target;
    
    private View aboutDeviceView;
    
    private View aboutClearView;
    
    private View aboutUpgradeView;
    
    private View aboutEmailView;

    private View ijkBackView;

    
    public PersonalAboutActivity_ViewBinding(PersonalAboutActivity target, View paramView) {
        this.target = target;

        // The untyped lookup is kept for the listener, while castView stores a typed copy in the
        // field; the description names both field and method for the error message if the id is
        // missing.
        View view = Utils.findRequiredView(paramView, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = view;
        // ButterKnife's debouncing listener drops extra clicks that arrive before the current one
        // has been dispatched, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View param1View) {
                        // Uses the captured constructor parameter, not the field, so it does not
                        // depend on this.target, which unbind() clears.
                        target.onViewClicked(param1View);
                    }
                });

        view = Utils.findRequiredView(paramView, R.id.about_device, "field 'about_device' and method 'onViewClicked'");
        target.about_device = Utils.castView(view, R.id.about_device, "field 'about_device'", RelativeLayout.class);
        aboutDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View param1View) {
                        target.onViewClicked(param1View);
                    }
                });
        // Display-only views need no listener, so a single typed lookup fills each field.
        target.p_version = Utils.findRequiredViewAsType(paramView, R.id.progress_version, "field 'p_version'", TextView.class);
        target.p_cam_version = Utils.findRequiredViewAsType(paramView, R.id.progress_cam_version, "field 'p_cam_version'", TextView.class);

        view = Utils.findRequiredView(paramView, R.id.about_clear, "field 'about_clear' and method 'onViewClicked'");
        target.about_clear = Utils.castView(view, R.id.about_clear, "field 'about_clear'", RelativeLayout.class);
        aboutClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View param1View) {
                        target.onViewClicked(param1View);
                    }
                });
        target.about_clear_size = Utils.findRequiredViewAsType(paramView, R.id.about_clear_size, "field 'about_clear_size'", TextView.class);

        view = Utils.findRequiredView(paramView, R.id.about_upgrade, "field 'about_upgrade' and method 'onViewClicked'");
        target.about_upgrade = Utils.castView(view, R.id.about_upgrade, "field 'about_upgrade'", RelativeLayout.class);
        aboutUpgradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View param1View) {
                        target.onViewClicked(param1View);
                    }
                });
        target.nova_version = Utils.findRequiredViewAsType(paramView, R.id.nova_version, "field 'nova_version'", LinearLayout.class);
        target.about_central = Utils.findRequiredViewAsType(paramView, R.id.about_central, "field 'about_central'", LinearLayout.class);

        // about_email has no field in the activity. Only its click is bound, and the view is kept
        // here just so unbind() can remove the listener.
        view = Utils.findRequiredView(paramView, R.id.about_email, "method 'onViewClicked'");
        aboutEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View param1View) {
                        target.onViewClicked(param1View);
                    }
                });
    }
    
    @Override
    public void unbind() {
        PersonalAboutActivity target = this.target;
        // A repeated unbind() finds target already null and throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulled before anything else so the check above catches any later call.
        this.target = null;
        target.ijk_back = null;
        target.about_device = null;
        target.p_version = null;
        target.p_cam_version = null;
        target.about_clear = null;
        target.about_clear_size = null;
        target.about_upgrade = null;
        target.nova_version = null;
        target.about_central = null;

        // Each stored view has its listener removed, so after unbind() no click reaches the
        // activity through this binding.
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;

        aboutDeviceView.setOnClickListener(null);
        aboutDeviceView = null;
        aboutClearView.setOnClickListener(null);
        aboutClearView = null;
        aboutUpgradeView.setOnClickListener(null);
        aboutUpgradeView = null;
        aboutEmailView.setOnClickListener(null);
        aboutEmailView = null;
    }
}
