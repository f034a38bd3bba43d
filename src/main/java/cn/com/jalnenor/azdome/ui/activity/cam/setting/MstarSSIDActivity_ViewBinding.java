/*
 * Butter Knife binding for MstarSSIDActivity. The constructor looks up each required view in
 * source and stores it in the activity's fields. It also attaches debounced click listeners to the
 * back and settings views, and both listeners forward to onViewClicked. unbind reverses this by
 * clearing the fields and detaching the listeners, and it may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class MstarSSIDActivity_ViewBinding implements Unbinder {
    private MstarSSIDActivity target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View viewSsidBack;

    private View viewSsidSettings;

    public MstarSSIDActivity_ViewBinding(final MstarSSIDActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has a different type, so the layout
        // must contain all seven views.
        target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
        target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
        target.ssid_toast_text = Utils.findRequiredViewAsType(source, R.id.ssid_pass_text, "field 'ssid_toast_text'", TextView.class);
        target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
        target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title, "field 'tvTitle'", TextView.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_ssid_complete, "field 'tvComplete'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ssid_back, "method 'onViewClicked'");
        viewSsidBack = view;
        // The debouncing listener suppresses rapid repeat clicks, so one tap cannot start
        // applyPassword twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssid_settings, "method 'onViewClicked'");
        viewSsidSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MstarSSIDActivity target = this.target;
        // target is cleared first, so a second unbind call throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ssid_edit_pass = null;
        target.ssid_text_pass = null;
        target.ssid_toast_text = null;
        target.ssid_edit_renew = null;
        target.ssid_text_renew = null;
        target.tvTitle = null;
        target.tvComplete = null;

        viewSsidBack.setOnClickListener(null);
        viewSsidBack = null;
        viewSsidSettings.setOnClickListener(null);
        viewSsidSettings = null;
    }
}
