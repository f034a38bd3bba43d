/*
 * Ties PersonalFragment to its inflated view. The constructor finds the three rows by id, stores
 * them in the fragment's fields and gives each one a debouncing click listener that forwards to
 * onViewClicked. The row views are also kept here so that unbind can remove those listeners. The
 * binding holds the fragment until unbind, which may run only once.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  private View personalSettingView;

  private View personalAboutView;

  private View settingsLogView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and castView throws when the
    // view has another type. A layout change therefore fails at bind time, not on the first tap.
    view = Utils.findRequiredView(source, R.id.personal_setting, "field 'personal_setting' and method 'onViewClicked'");
    target.personal_setting = Utils.castView(view, R.id.personal_setting, "field 'personal_setting'", RelativeLayout.class);
    personalSettingView = view;
    // The debouncing listener filters out repeated taps in quick succession, so a double tap opens
    // one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_about, "field 'personal_about' and method 'onViewClicked'");
    target.personal_about = Utils.castView(view, R.id.personal_about, "field 'personal_about'", RelativeLayout.class);
    personalAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_log, "field 'settings_log' and method 'onViewClicked'");
    target.settings_log = Utils.castView(view, R.id.settings_log, "field 'settings_log'", TextView.class);
    settingsLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personal_setting = null;
    target.personal_about = null;
    target.settings_log = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the released fragment.
    personalSettingView.setOnClickListener(null);
    personalSettingView = null;
    personalAboutView.setOnClickListener(null);
    personalAboutView = null;
    settingsLogView.setOnClickListener(null);
    settingsLogView = null;
  }
}
