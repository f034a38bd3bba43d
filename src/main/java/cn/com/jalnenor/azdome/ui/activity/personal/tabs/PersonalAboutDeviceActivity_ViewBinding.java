/*
 * Binds the back row of PersonalAboutDeviceActivity to its ijk_back field and sends clicks on it
 * to onViewClicked. The row is kept so that unbind can remove its listener, and unbind throws if
 * it is called again after the bindings are cleared.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class PersonalAboutDeviceActivity_ViewBinding implements Unbinder {
    private PersonalAboutDeviceActivity aboutActivity;
    private View aboutBackView;

    public PersonalAboutDeviceActivity_ViewBinding(PersonalAboutDeviceActivity aboutActivity, View view) {
        this.aboutActivity = aboutActivity;
        // Throws, naming the field, if the layout has no view with this id or if the cast to
        // RelativeLayout fails.
        View aboutBack = Utils.findRequiredView(view, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        aboutActivity.ijk_back = Utils.castView(aboutBack, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        this.aboutBackView = aboutBack;
        // Debounced so that a quick double tap calls finish only once.
        aboutBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View listener) {
                aboutActivity.onViewClicked(listener);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalAboutDeviceActivity aboutActivity = this.aboutActivity;
        if (aboutActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting this to null first makes any later unbind fail at the guard above.
        this.aboutActivity = null;
        aboutActivity.ijk_back = null;
        // Removing the listener drops the closure's hold on the activity.
        this.aboutBackView.setOnClickListener(null);
        this.aboutBackView = null;
    }
}
