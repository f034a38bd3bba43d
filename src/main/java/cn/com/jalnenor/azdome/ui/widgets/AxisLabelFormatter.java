/*
 * Turns chart axis positions into text labels for an MPAndroidChart chart. Each axis value is cut
 * to an int and used as an index into the label list given to the constructor, or into a built-in
 * twelve-entry array when that list is null. Every lookup is logged before the label is returned.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import cn.com.privemex.util.DashCamLog;

import com.github.mikephil.charting.charts.BarLineChartBase;

import java.util.List;

 public class AxisLabelFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    private final BarLineChartBase<?> chart;
    private List<String> labels;

    public AxisLabelFormatter(BarLineChartBase<?> chart,List<String> labels) {
        this.chart = chart;
        this.labels = labels;
    }

     /**
      * Used only when labels is null; the value must then fall in 0..11, or the array access
      * throws.
      */
     private final String[] sampleLabels = {"s00", "s00","s14", "s00","s00","s25", "s00", "s00", "s29", "s31", "s32", "s42"};

    @Override
    public String getFormattedValue(float value) {

        if (labels != null) {
            // The cast truncates toward zero, so 2.9 selects index 2; the list must hold an entry
            // for every axis position the chart asks about.
            int posit = (int)value;
            DashCamLog.logDebug("ltnq","getFormattedValue-------------"+labels.get(posit));
            return labels.get(posit);
        }else {
            int posit = (int)value;
            DashCamLog.logDebug("ltnq","getFormattedValue-------------"+sampleLabels[posit]);
            return sampleLabels[posit];
        }

    }
 }
