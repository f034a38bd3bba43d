// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.components;

/** A y axis: its range scales the bars; no labels or lines are drawn. */
public class YAxis {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private float axisMinimum;
    private float axisMaximum = Float.NaN;

    /** Where the bars start; 0 until set. */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** The value that reaches the chart's top; NaN (the highest value) until set. */
    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setSpaceTop(float percent) {
    }
}
