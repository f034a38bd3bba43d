/*
 * Binds the language list and the back row of PersonalSettingLanguageActivity to its fields and
 * sends clicks on the back row to onViewClicked. Only the back view is kept, because it is the
 * only one given a listener, which unbind later removes.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class PersonalSettingLanguageActivity_ViewBinding implements Unbinder {
    private PersonalSettingLanguageActivity languageActivity;
    private View languageBackView;

    public PersonalSettingLanguageActivity_ViewBinding(PersonalSettingLanguageActivity languageActivity, View view) {
        this.languageActivity = languageActivity;
        // The list is only looked up and cast; its item clicks are handled by the adapter's
        // listener in the activity, not here.
        languageActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.language_recycler, "field 'mRecyclerView'", RecyclerView.class);
        View languageBack = Utils.findRequiredView(view, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        languageActivity.ijk_back = Utils.castView(languageBack, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        this.languageBackView = languageBack;
        // Repeat taps are debounced, so finish is requested once per burst of taps.
        languageBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View listener) {
                languageActivity.onViewClicked(listener);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalSettingLanguageActivity languageActivity = this.languageActivity;
        if (languageActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this first lets the guard reject a second unbind before any field is touched.
        this.languageActivity = null;
        languageActivity.mRecyclerView = null;
        languageActivity.ijk_back = null;
        this.languageBackView.setOnClickListener(null);
        this.languageBackView = null;
    }
}
