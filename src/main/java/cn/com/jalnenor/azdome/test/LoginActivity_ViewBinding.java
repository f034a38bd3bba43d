/*
 * Connects LoginActivity's annotated fields to views in the given source hierarchy and routes
 * clicks on the commit button and the forget link to onViewClicked. Each required lookup fails if
 * the id is absent or the view has another type. unbind undoes all of this once: it nulls the
 * fields and detaches the click listeners, and it throws if called a second time.
 */
package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so that unbind can still detach the listener after the activity's field has been cleared.
   */
  private View commitView;

  private View forgetView;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'mCommit' and method 'onViewClicked'");
    target.mCommit = Utils.castView(view, R.id.btn_login_commit, "field 'mCommit'", Button.class);
    commitView = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, so a fast double
    // tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tv_login_forget' and method 'onViewClicked'");
    target.tv_login_forget = Utils.castView(view, R.id.tv_login_forget, "field 'tv_login_forget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers only need a typed lookup.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mPhoneView'", ClearEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPassword'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommit = null;
    target.tv_login_forget = null;
    target.mPhoneView = null;
    target.mPassword = null;

    // Listeners are removed through the saved views rather than the nulled fields, which is why
    // those views are stored separately.
    commitView.setOnClickListener(null);
    commitView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
