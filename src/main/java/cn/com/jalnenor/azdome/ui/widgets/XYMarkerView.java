/*
 * A chart marker that shows the highlighted entry's y value, with one decimal place, centred above
 * the touched point.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.content.Context;
import android.widget.TextView;

import com.blackview.dashmate.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

public class XYMarkerView extends MarkerView {

    private TextView valueLabel;
    private DecimalFormat valueFormat;

    /** The layout holds a TextView tvContent, which shows the value. */
    public XYMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        valueLabel = findViewById(R.id.tvContent);
        // Pattern ###.0 always shows one decimal and no mandatory integer digit: 12.345 gives 12.3
        // and 0.5 gives .5.
        valueFormat = new DecimalFormat("###.0");
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        valueLabel.setText("y: " + valueFormat.format(e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height centres the marker above the
        // point; a 100 by 40 view gets the offset (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
