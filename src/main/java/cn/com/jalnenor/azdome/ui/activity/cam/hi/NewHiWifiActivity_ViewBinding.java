/*
 * Binds the six views of NewHiWifiActivity, routes clicks on its three rows to onViewClicked, and
 * undoes both in unbind. Each clickable row is found with findRequiredView, cast to its field
 * type, and kept in its own field so unbind can remove its listener later. The two text views are
 * bound without listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class NewHiWifiActivity_ViewBinding implements Unbinder {
    private NewHiWifiActivity target;

    /**
     * Kept only so unbind can detach the click listeners, since the target's fields are nulled
     * before these are used.
     */
    private View ijkBackView;
    private View hiSsidSetView;
    private View hiPasswordSetView;

    public NewHiWifiActivity_ViewBinding(final NewHiWifiActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = view;
        // ButterKnife's debouncing wrapper ignores rapid repeat clicks; doClick passes on the
        // clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);

        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
        target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
        hiSsidSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);

        view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
        target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
        hiPasswordSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
    }

    @Override
    public void unbind() {
        NewHiWifiActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
        target.hi_ssid_set = null;
        target.hi_ssid_get = null;
        target.hi_password_set = null;
        target.hi_ssid_pass_get = null;

        // Listeners are removed through the saved views rather than the target's fields, which are
        // already null at this point.
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
        hiSsidSetView.setOnClickListener(null);
        hiSsidSetView = null;
        hiPasswordSetView.setOnClickListener(null);
        hiPasswordSetView = null;
    }
}
