/*
 * Binds the settings fragment's layout views to its fields and wires its clickable rows, following
 * the Butter Knife Unbinder contract. The constructor looks up each view in the given source
 * hierarchy and stores it on the target fragment. For each clickable row it also installs a
 * debounced listener that forwards to the target's single onViewClicked method, and keeps its own
 * reference to that row. unbind reverses this once: it nulls every bound target field, detaches
 * each listener and drops the row references, so it may be called at most once per instance.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class BaseHiSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; it becomes null in unbind, which is how a second unbind call is
   * detected.
   */
  private BaseHiSettingsFragment target;

  /**
   * Each of these row views is kept only so unbind can remove the click listener set on it;
   * switches and text labels get no listener and so have no field here.
   */
  private View resolutionSetView;

  private View videoSetView;

  private View sleepSetView;

  private View sensSetView;

  private View ssidSetView;

  private View passwordSetView;

  private View formatSetView;

  private View resetSetView;

  private View timeSetView;

  private View aboutView;

  private View monitorSetView;

  private View reductionSetView;

  private View durationSetView;

  /**
   * Last of fourteen clickable rows; adding another clickable row needs a field here, a listener
   * in the constructor and a matching detach in unbind.
   */
  private View sdSetView;

  /**
   * source must contain every id looked up below: findRequiredView and castView throw
   * IllegalStateException, quoting the description string, if a view is missing or has the wrong
   * type, so a layout lacking any of these ids cannot be bound; target is final because each
   * anonymous listener captures it.
   */
  public BaseHiSettingsFragment_ViewBinding(final BaseHiSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Clickable rows take two steps: the untyped view is found for the listener and then cast for
    // the field, so one view object serves both.
    view = Utils.findRequiredView(source, R.id.hi_resolution_set, "field 'hi_resolution_set' and method 'onViewClicked'");
    target.hi_resolution_set = Utils.castView(view, R.id.hi_resolution_set, "field 'hi_resolution_set'", RelativeLayout.class);
    resolutionSetView = view;
    // DebouncingOnClickListener shares one enabled flag across all debounced listeners and ignores
    // clicks until that flag is reset on the main thread, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row routes to this one method with the clicked view, so onViewClicked has to tell
        // rows apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // Display-only labels are fetched already typed and get no listener.
    target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_video_set, "field 'hi_video_set' and method 'onViewClicked'");
    target.hi_video_set = Utils.castView(view, R.id.hi_video_set, "field 'hi_video_set'", RelativeLayout.class);
    videoSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
    // These switches are bound without any listener here, so a toggle reaches nothing in this
    // class.
    target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
    target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
    target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.hi_sleep_set, "field 'hi_sleep_set' and method 'onViewClicked'");
    target.hi_sleep_set = Utils.castView(view, R.id.hi_sleep_set, "field 'hi_sleep_set'", RelativeLayout.class);
    sleepSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_sens_set, "field 'hi_sens_set' and method 'onViewClicked'");
    target.hi_sens_set = Utils.castView(view, R.id.hi_sens_set, "field 'hi_sens_set'", RelativeLayout.class);
    sensSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    ssidSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    // The password row has no label bound right after it; its text view is hi_pass_get, bound
    // further down.
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    passwordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_format_set, "field 'hi_format_set' and method 'onViewClicked'");
    target.hi_format_set = Utils.castView(view, R.id.hi_format_set, "field 'hi_format_set'", RelativeLayout.class);
    formatSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_reset_set, "field 'hi_reset_set' and method 'onViewClicked'");
    target.hi_reset_set = Utils.castView(view, R.id.hi_reset_set, "field 'hi_reset_set'", RelativeLayout.class);
    resetSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
    target.hi_time_set = Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
    timeSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_about, "field 'hi_about' and method 'onViewClicked'");
    target.hi_about = Utils.castView(view, R.id.hi_about, "field 'hi_about'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_dashcam_set = Utils.findRequiredViewAsType(source, R.id.hi_dashcam_set, "field 'hi_dashcam_set'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
    target.hi_monitor_set = Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
    monitorSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
    target.hi_reduction_set = Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
    reductionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_duration_set, "field 'hi_duration_set' and method 'onViewClicked'");
    target.hi_duration_set = Utils.castView(view, R.id.hi_duration_set, "field 'hi_duration_set'", RelativeLayout.class);
    durationSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
    // Field names differ from the ids here: mLdc comes from hi_ldc and mOsd from hi_osd_e, so a
    // layout rename must change these ids, not the field names.
    target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
    target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
    target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_sd_set, "field 'hi_sd_set' and method 'onViewClicked'");
    target.hi_sd_set = Utils.castView(view, R.id.hi_sd_set, "field 'hi_sd_set'", RelativeLayout.class);
    sdSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Copying target into a local and nulling the field before anything else makes a second call
   * throw IllegalStateException instead of repeating the work.
   */
  @Override
  public void unbind() {
    BaseHiSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old view tree be collected while the fragment object
    // lives on; fragment code reading these fields after unbind gets null.
    target.hi_resolution_set = null;
    target.hi_resolution_get = null;
    target.hi_video_set = null;
    target.hi_video_get = null;
    target.hi_ldc_set = null;
    target.hi_record_set = null;
    target.hi_osd_set = null;
    target.hi_sleep_set = null;
    target.hi_sleep_get = null;
    target.hi_sens_set = null;
    target.hi_sens_get = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_format_set = null;
    target.hi_reset_set = null;
    target.hi_time_set = null;
    target.hi_about = null;
    target.hi_dashcam_set = null;
    target.hi_monitor_set = null;
    target.hi_monitor_get = null;
    target.hi_reduction_set = null;
    target.hi_reduction_get = null;
    target.hi_duration_set = null;
    target.hi_duration_get = null;
    target.mLdc = null;
    target.mOsd = null;
    target.hi_pass_get = null;
    target.hi_sd_set = null;

    // Each listener captured target, so a listener left on a view would keep the fragment
    // reachable through that view; detaching it before dropping the reference breaks that link.
    resolutionSetView.setOnClickListener(null);
    resolutionSetView = null;
    videoSetView.setOnClickListener(null);
    videoSetView = null;
    sleepSetView.setOnClickListener(null);
    sleepSetView = null;
    sensSetView.setOnClickListener(null);
    sensSetView = null;
    ssidSetView.setOnClickListener(null);
    ssidSetView = null;
    passwordSetView.setOnClickListener(null);
    passwordSetView = null;
    formatSetView.setOnClickListener(null);
    formatSetView = null;
    resetSetView.setOnClickListener(null);
    resetSetView = null;
    timeSetView.setOnClickListener(null);
    timeSetView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    monitorSetView.setOnClickListener(null);
    monitorSetView = null;
    reductionSetView.setOnClickListener(null);
    reductionSetView = null;
    durationSetView.setOnClickListener(null);
    durationSetView = null;
    sdSetView.setOnClickListener(null);
    sdSetView = null;
  }
}
