/*
 * Binds each @BindView field of NewHiSGActivity to its view under the given root, and clears those
 * fields again. The constructor looks up every id with Utils.findRequiredViewAsType, which fails
 * when a view is missing or of another type, so the layout must contain all thirteen ids. unbind
 * works once: it forgets the target before nulling the fields, so a second call throws
 * IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class NewHiSGActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is how a repeated unbind is detected.
     */
    private NewHiSGActivity target;

    public NewHiSGActivity_ViewBinding(NewHiSGActivity target, View source) {
        this.target = target;

        // The quoted field description is used in the error message if the lookup fails.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);

        target.mHiText = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'mHiText'", TextView.class);

        target.mGPS_Line = Utils.findRequiredViewAsType(source, R.id.gps_line, "field 'mGPS_Line'", LinearLayout.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.gps_number, "field 'mNumber'", TextView.class);
        target.mLong = Utils.findRequiredViewAsType(source, R.id.gps_long, "field 'mLong'", TextView.class);
        target.mLatitude = Utils.findRequiredViewAsType(source, R.id.gps_latitude, "field 'mLatitude'", TextView.class);
        target.mSpeed = Utils.findRequiredViewAsType(source, R.id.gps_speed, "field 'mSpeed'", TextView.class);

        target.mSD_Line = Utils.findRequiredViewAsType(source, R.id.sd_line, "field 'mSD_Line'", LinearLayout.class);
        target.mSpace = Utils.findRequiredViewAsType(source, R.id.sd_space, "field 'mSpace'", TextView.class);
        target.mUsed = Utils.findRequiredViewAsType(source, R.id.sd_used, "field 'mUsed'", TextView.class);
        target.mAvailable = Utils.findRequiredViewAsType(source, R.id.sd_available, "field 'mAvailable'", TextView.class);

        target.mBarChart = Utils.findRequiredViewAsType(source, R.id.sg_chart, "field 'mBarChart'", BarChart.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.sd_chart, "field 'mPieChart'", PieChart.class);
    }

    @Override
    public void unbind() {
        NewHiSGActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the guard above sees null on any later call.
        this.target = null;

        target.mBack = null;

        target.mHiText = null;

        target.mGPS_Line = null;
        target.mNumber = null;
        target.mLong = null;
        target.mLatitude = null;
        target.mSpeed = null;

        target.mSD_Line = null;
        target.mSpace = null;
        target.mUsed = null;
        target.mAvailable = null;

        target.mBarChart = null;
        target.mPieChart = null;
    }
}
