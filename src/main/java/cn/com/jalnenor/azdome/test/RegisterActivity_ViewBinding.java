/*
 * Wires a RegisterActivity to its layout: the constructor finds the phone, code and two password
 * fields plus the countdown and commit views in the given root view and stores them in the
 * activity's fields. It also routes clicks on the countdown and commit views to the activity's
 * onClick. unbind reverses all of this and works once; a second call throws.
 */
package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * These two views hold click listeners, so they are kept here for unbind to detach after the
     * activity's fields are cleared.
     */
    private View viewCountdown;
    private View viewCommit;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhoneView'", EditText.class);
        // The view is found as a plain View first so the same reference can take the listener and
        // be kept in viewCountdown. A missing id throws, naming the quoted field and method.
        view = Utils.findRequiredView(source, R.id.cv_register_countdown, "field 'mCountdownView' and method 'onClick'");
        target.mCountdownView = Utils.castView(view, R.id.cv_register_countdown, "field 'mCountdownView'", CountdownView.class);
        viewCountdown = view;
        // This listener and the commit listener both call the same target.onClick with the clicked
        // view, so that method must tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRegister = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mRegister'", EditText.class);
        target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_register_password1, "field 'mPasswordView1'", EditText.class);
        target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_register_password2, "field 'mPasswordView2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_commit, "field 'mCommitView' and method 'onClick'");
        target.mCommitView = Utils.castView(view, R.id.btn_register_commit, "field 'mCommitView'", Button.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // this.target is cleared before anything else, so a repeated unbind fails here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneView = null;
        target.mCountdownView = null;
        target.mRegister = null;
        target.mPasswordView1 = null;
        target.mPasswordView2 = null;
        target.mCommitView = null;

        viewCountdown.setOnClickListener(null);
        viewCountdown = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}
