/*
 * Wires the views of PersonalLogActivity's layout into its fields and sends clicks on the login
 * and register views to its onViewClicked method, using ButterKnife's internal helpers. The
 * constructor looks up each view by id under the given root view and keeps the two clickable views
 * so that unbind can detach their listeners later. unbind is meant to run once; a second call
 * throws because the activity reference is already gone.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.blackview.dashmate.R;

public class PersonalLogActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and setting it to null is how unbind marks the
     * bindings as cleared.
     */
    private PersonalLogActivity logActivity;
    private View loginView;
    private View registerView;

    public PersonalLogActivity_ViewBinding(PersonalLogActivity logActivity, View view) {
        this.logActivity = logActivity;
        logActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        logActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.personal_viewpager, "field 'mViewPager'", BanViewPager.class);
        logActivity.relative_center = Utils.findRequiredViewAsType(view, R.id.relative_center, "field 'relative_center'", RelativeLayout.class);
        // The lookup and the cast are separate steps because the raw View is also kept for the
        // listener; the description string goes into the exception message if the id is missing or
        // the view has the wrong type.
        View login = Utils.findRequiredView(view, R.id.personal_login, "field 'mlogin' and method 'onViewClicked'");
        logActivity.mlogin = Utils.castView(login, R.id.personal_login, "field 'mlogin'", TextView.class);
        this.loginView = login;
        // The debouncing listener drops rapid repeat clicks, so a double tap reaches onViewClicked
        // only once.
        login.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View listener) {
                logActivity.onViewClicked(listener);
            }
        });
        View register = Utils.findRequiredView(view, R.id.personal_registered, "field 'mReg' and method 'onViewClicked'");
        logActivity.mReg = Utils.castView(register, R.id.personal_registered, "field 'mReg'", TextView.class);
        this.registerView = register;
        register.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View listener) {
                logActivity.onViewClicked(listener);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalLogActivity logActivity = this.logActivity;
        if (logActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields so the guard above trips on any later call.
        this.logActivity = null;
        logActivity.toolbar = null;
        logActivity.mViewPager = null;
        logActivity.relative_center = null;
        logActivity.mlogin = null;
        logActivity.mReg = null;
        // Removing the listener releases the anonymous listener's reference to the activity as
        // well.
        this.loginView.setOnClickListener(null);
        this.loginView = null;
        this.registerView.setOnClickListener(null);
        this.registerView = null;
    }
}
