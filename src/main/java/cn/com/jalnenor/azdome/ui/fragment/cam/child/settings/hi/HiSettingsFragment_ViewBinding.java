/*
 * Binds the views of the settings fragment's layout to the fragment's fields and routes row taps
 * to its single click handler, using ButterKnife's Unbinder contract. The constructor looks up
 * each view by resource id in the given source view, casts it to the field's declared type and
 * stores it in the fragment. Fourteen clickable rows also get a debouncing listener that passes
 * the tapped view to the fragment's onViewClicked, which must tell the rows apart from that
 * argument. Those same fourteen views are also held in this object's own fields, so unbind can
 * detach their listeners after the fragment's fields are cleared. unbind is meant to run once
 * after construction, and a second call throws.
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

public class HiSettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and unbind uses null
   * as its marker that the bindings were already cleared.
   */
  private HiSettingsFragment target;

  /**
   * Each of these view fields mirrors one clickable row stored in the fragment. It is kept here
   * because unbind nulls the fragment's fields before it removes the listeners, so it needs its
   * own reference to reach each view.
   */
  private View hiResolutionSetView;

  private View hiVideoSetView;

  private View hiSleepSetView;

  private View hiSensSetView;

  private View hiSsidSetView;

  private View hiPasswordSetView;

  private View hiFormatSetView;

  private View hiResetSetView;

  private View hiTimeSetView;

  private View hiAboutView;

  private View hiMonitorSetView;

  private View hiReductionSetView;

  private View hiDurationSetView;

  private View hiSdSetView;

  /**
   * The source must contain every id looked up below. The description strings passed to Utils name
   * the field and method in the error raised when a required view is missing or has the wrong
   * type. Any layout change must therefore keep these ids and view classes in step, or binding
   * fails when the fragment's view is created.
   */
  public HiSettingsFragment_ViewBinding(final HiSettingsFragment target, View source) {
    this.target = target;

    // The local view is reused for each clickable row in four steps. The row is found, cast into
    // the fragment's field, saved in this object's field for unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.hi_resolution_set, "field 'hi_resolution_set' and method 'onViewClicked'");
    target.hi_resolution_set = Utils.castView(view, R.id.hi_resolution_set, "field 'hi_resolution_set'", RelativeLayout.class);
    hiResolutionSetView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick. Each listener
    // captures the final target parameter, so it keeps a reference to the fragment until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The "_get" text views hold values shown next to their rows. They get no listener, and only
    // the "_set" rows react to taps.
    target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_video_set, "field 'hi_video_set' and method 'onViewClicked'");
    target.hi_video_set = Utils.castView(view, R.id.hi_video_set, "field 'hi_video_set'", RelativeLayout.class);
    hiVideoSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
    // These switches are bound with no listener here. Any toggle handling for them must be
    // attached by the fragment itself after binding.
    target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
    target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
    target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.hi_sleep_set, "field 'hi_sleep_set' and method 'onViewClicked'");
    target.hi_sleep_set = Utils.castView(view, R.id.hi_sleep_set, "field 'hi_sleep_set'", RelativeLayout.class);
    hiSleepSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_sens_set, "field 'hi_sens_set' and method 'onViewClicked'");
    target.hi_sens_set = Utils.castView(view, R.id.hi_sens_set, "field 'hi_sens_set'", RelativeLayout.class);
    hiSensSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    hiSsidSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    hiPasswordSetView = view;
    // The password row has no text view bound beside it at this point. Its matching value view,
    // hi_pass_get, is bound further down, after the duration row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The format, reset, time and about rows bind no value text view. Only the row itself and its
    // click are wired.
    view = Utils.findRequiredView(source, R.id.hi_format_set, "field 'hi_format_set' and method 'onViewClicked'");
    target.hi_format_set = Utils.castView(view, R.id.hi_format_set, "field 'hi_format_set'", RelativeLayout.class);
    hiFormatSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_reset_set, "field 'hi_reset_set' and method 'onViewClicked'");
    target.hi_reset_set = Utils.castView(view, R.id.hi_reset_set, "field 'hi_reset_set'", RelativeLayout.class);
    hiResetSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
    target.hi_time_set = Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
    hiTimeSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_about, "field 'hi_about' and method 'onViewClicked'");
    target.hi_about = Utils.castView(view, R.id.hi_about, "field 'hi_about'", RelativeLayout.class);
    hiAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The dashcam switch, like the switches above, is bound without a listener.
    target.hi_dashcam_set = Utils.findRequiredViewAsType(source, R.id.hi_dashcam_set, "field 'hi_dashcam_set'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
    target.hi_monitor_set = Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
    hiMonitorSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
    target.hi_reduction_set = Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
    hiReductionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_duration_set, "field 'hi_duration_set' and method 'onViewClicked'");
    target.hi_duration_set = Utils.castView(view, R.id.hi_duration_set, "field 'hi_duration_set'", RelativeLayout.class);
    hiDurationSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
    // The field names differ from the ids here: mLdc comes from hi_ldc and mOsd from hi_osd_e.
    // Search by id, not by field name, when matching these to the layout. Both are bound as plain
    // RelativeLayouts with no click wiring.
    target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
    target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
    target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
    // The SD row is the last clickable binding. Its saved view must be released in unbind along
    // with the other thirteen.
    view = Utils.findRequiredView(source, R.id.hi_sd_set, "field 'hi_sd_set' and method 'onViewClicked'");
    target.hi_sd_set = Utils.castView(view, R.id.hi_sd_set, "field 'hi_sd_set'", RelativeLayout.class);
    hiSdSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HiSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view hierarchy while
    // the fragment itself may live on. Fragment code that reads these fields after unbind will see
    // null, so it must not run between unbind and the next binding.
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

    // Each saved view drops its anonymous listener, which breaks the listener's captured reference
    // to the fragment. Then the saved reference is cleared. This depends on all fourteen fields
    // having been set in the constructor, which is true whenever the constructor completed without
    // an exception.
    hiResolutionSetView.setOnClickListener(null);
    hiResolutionSetView = null;
    hiVideoSetView.setOnClickListener(null);
    hiVideoSetView = null;
    hiSleepSetView.setOnClickListener(null);
    hiSleepSetView = null;
    hiSensSetView.setOnClickListener(null);
    hiSensSetView = null;
    hiSsidSetView.setOnClickListener(null);
    hiSsidSetView = null;
    hiPasswordSetView.setOnClickListener(null);
    hiPasswordSetView = null;
    hiFormatSetView.setOnClickListener(null);
    hiFormatSetView = null;
    hiResetSetView.setOnClickListener(null);
    hiResetSetView = null;
    hiTimeSetView.setOnClickListener(null);
    hiTimeSetView = null;
    hiAboutView.setOnClickListener(null);
    hiAboutView = null;
    hiMonitorSetView.setOnClickListener(null);
    hiMonitorSetView = null;
    hiReductionSetView.setOnClickListener(null);
    hiReductionSetView = null;
    hiDurationSetView.setOnClickListener(null);
    hiDurationSetView = null;
    // The SD row is cleared last, closing the set of fourteen listeners attached in the
    // constructor. The order of removal does not matter, since each view is handled on its own.
    hiSdSetView.setOnClickListener(null);
    hiSdSetView = null;
  }
}
