// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** The x axis: its formatter writes the label under each bar; no lines are drawn. */
public class XAxis {
    public enum XAxisPosition { BOTTOM }

    private ValueFormatter valueFormatter;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The labels are always drawn at the bottom. */
    public void setPosition(XAxisPosition position) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    /** There is one label per entry. */
    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count) {
    }
}
