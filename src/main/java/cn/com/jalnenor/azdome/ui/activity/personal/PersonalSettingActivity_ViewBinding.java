/*
 * Binds the back and language rows of PersonalSettingActivity to its fields and sends their clicks
 * to its onViewClicked method. The constructor keeps both clickable views so that unbind can
 * remove their listeners, and it clears the activity fields so the released views are no longer
 * referenced.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, which uses its null state to reject a second call.
     */
    private PersonalSettingActivity settingActivity;
    private View backView;
    private View languageView;

    public PersonalSettingActivity_ViewBinding(PersonalSettingActivity settingActivity, View view) {
        this.settingActivity = settingActivity;
        // Throws an exception that names the field if the layout has no view with this id.
        View ibkBack = Utils.findRequiredView(view, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        settingActivity.ijk_back = Utils.castView(ibkBack, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        this.backView = ibkBack;
        // Rapid repeat taps are debounced, so the back action runs once per burst of taps.
        ibkBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View listener) {
                settingActivity.onViewClicked(listener);
            }
        });
        View settingLanguage = Utils.findRequiredView(view, R.id.settings_language, "field 'settings_language' and method 'onViewClicked'");
        settingActivity.settings_language = Utils.castView(settingLanguage, R.id.settings_language, "field 'settings_language'", RelativeLayout.class);
        this.languageView = settingLanguage;
        // Uses the same handler as the back row; the handler's switch picks the action from the
        // view id.
        settingLanguage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View listener) {
                settingActivity.onViewClicked(listener);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalSettingActivity settingActivity = this.settingActivity;
        if (settingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first so that a repeated unbind fails at the guard rather than
        // acting on nulled views.
        this.settingActivity = null;
        settingActivity.ijk_back = null;
        settingActivity.settings_language = null;
        // Detaching the listeners drops their captured reference to the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.languageView.setOnClickListener(null);
        this.languageView = null;
    }
}
