// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * One bar per entry, in a slot per x from 0 up, as high as its y between the left axis minimum and
 * maximum (the highest y when no maximum is set), with the x axis label under it.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    /** No values are written either way. */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        float xMax = 0f;
        float yMax = 0f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                xMax = Math.max(xMax, set.getEntryForIndex(i).getX());
                yMax = Math.max(yMax, set.getEntryForIndex(i).getY());
            }
        }
        float yMin = axisLeft.getAxisMinimum();
        if (!Float.isNaN(axisLeft.getAxisMaximum())) yMax = axisLeft.getAxisMaximum();
        if (yMax <= yMin) yMax = yMin + 1f;

        paint.setTextSize(10f * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        float bottom = getHeight() - paint.getTextSize() * 1.5f;
        float slot = getWidth() / (xMax + 1f);
        float half = slot * data.getBarWidth() / 2f;
        ValueFormatter labels = xAxis.getValueFormatter();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = (e.getX() + 0.5f) * slot;
                float top = bottom - Math.max(0f, e.getY() - yMin) / (yMax - yMin) * bottom;
                paint.setColor(set.getColor(i));
                canvas.drawRect(x - half, top, x + half, bottom, paint);
                if (labels != null) {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(labels.getFormattedValue(e.getX()), x, getHeight() - paint.getTextSize() * 0.25f, paint);
                }
            }
        }
    }
}
