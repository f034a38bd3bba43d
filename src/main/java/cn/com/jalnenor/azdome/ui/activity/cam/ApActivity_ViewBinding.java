/*
 * Binds ApActivity's SSID and password fields, submit button and back view by id. Clicks on the
 * button and the back view go to onViewClicked through debouncing listeners. It keeps its own
 * references to the two clickable views so unbind can detach their listeners after nulling the
 * activity's fields; a second unbind throws.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class ApActivity_ViewBinding implements Unbinder {
    private ApActivity target;

    private View viewLoginCommit;
    private View viewIjkBack;

    public ApActivity_ViewBinding(ApActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from the layout or
        // has a different type.
        target.etRemotessid = Utils.findRequiredViewAsType(source, R.id.et_login_wifi, "field 'etRemotessid'", EditText.class);
        target.etRemotepass = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etRemotepass'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'btnRemoteAp' and method 'onViewClicked'");
        target.btnRemoteAp = Utils.castView(view, R.id.btn_login_commit, "field 'btnRemoteAp'", Button.class);
        viewLoginCommit = view;
        // Both clickable views share onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        viewIjkBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ApActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before anything else makes a repeated unbind hit the check above and
        // throw.
        this.target = null;
        target.etRemotessid = null;
        target.etRemotepass = null;
        target.btnRemoteAp = null;
        target.ijk_back = null;

        viewLoginCommit.setOnClickListener(null);
        viewLoginCommit = null;
        viewIjkBack.setOnClickListener(null);
        viewIjkBack = null;
    }
}
