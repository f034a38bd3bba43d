/*
 * Connects a HiLicensePlateActivity to its inflated layout. The constructor looks up each required
 * view by id, stores it in the activity's fields and sends clicks on the two buttons to the
 * activity's onViewClicked. unbind reverses this by clearing the fields and detaching the
 * listeners, and it may be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class HiLicensePlateActivity_ViewBinding implements Unbinder {
    private HiLicensePlateActivity target;

    /**
     * These click-carrying views are kept here so unbind can detach their listeners after the
     * activity's fields are nulled.
     */
    private View viewComplete;
    private View viewBack;

    public HiLicensePlateActivity_ViewBinding(final HiLicensePlateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is absent from source, and the
        // message names the field and method. A layout lacking ijk_settings therefore fails at
        // bind time rather than later.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
        target.mComplete = Utils.castView(view, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
        viewComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
        target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
    }

    @Override
    public void unbind() {
        HiLicensePlateActivity target = this.target;
        // A second unbind fails loudly here instead of touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mComplete = null;
        target.mBack = null;
        target.input_edit = null;
        target.edit_text = null;

        viewComplete.setOnClickListener(null);
        viewComplete = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
