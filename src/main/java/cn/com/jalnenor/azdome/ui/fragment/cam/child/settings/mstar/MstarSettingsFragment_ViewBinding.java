/*
 * Connects the four Mstar setting rows in a view hierarchy to MstarSettingsFragment.onViewClicked.
 * The constructor looks up each row by id, stores it, and gives it a debouncing click listener
 * that forwards the clicked view. unbind later removes those listeners and drops every reference,
 * so each binding can be unbound only once.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class MstarSettingsFragment_ViewBinding implements Unbinder {
    private MstarSettingsFragment target;

    private View resolutionView;
    private View exposureView;
    private View ssidView;
    private View formatView;

    public MstarSettingsFragment_ViewBinding(final MstarSettingsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, so the layout must contain
        // all four rows.
        view = Utils.findRequiredView(source, R.id.mstar_resolution_set, "method 'onViewClicked'");
        resolutionView = view;
        // The debouncing listener ignores further clicks until the pending one has been handled,
        // so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mstar_exposure_set, "method 'onViewClicked'");
        exposureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mstar_ssid_set, "method 'onViewClicked'");
        ssidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mstar_format_set, "method 'onViewClicked'");
        formatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws instead of running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing each listener removes the path from the row views back to the fragment.
        resolutionView.setOnClickListener(null);
        resolutionView = null;
        exposureView.setOnClickListener(null);
        exposureView = null;
        ssidView.setOnClickListener(null);
        ssidView = null;
        formatView.setOnClickListener(null);
        formatView = null;
    }
}
