// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;

/** One bar per entry, at its x, as high as its y. */
public class BarChart extends BarLineChartBase<BarData> {
    private static final DecimalFormat AXIS_FORMAT = new DecimalFormat("0.#");

    private final RectF content = new RectF();
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    private float toPxX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toPxY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        paint.setTextSize(dp(xAxis.getTextSize()));
        float labelRoom = paint.getTextSize() + dp(4);
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) area.bottom -= labelRoom;
            else area.top += labelRoom;
        }
        if (axisLeft.isEnabled()) area.left += paint.measureText("0000");
        if (axisRight.isEnabled()) area.right -= paint.measureText("0000");
        content.set(area);
        float half = data.getBarWidth() / 2f;
        xMin = data.getXMin() - half;
        xMax = data.getXMax() + half;
        yMin = axisLeft.getAxisMinimum(Math.min(0f, data.getYMin()));
        float top = axisLeft.getAxisMaximum(data.getYMax() + (data.getYMax() - yMin) * axisLeft.getSpaceTop() / 100f);
        yMax = top > yMin ? top : yMin + 1f;
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, content.left - dp(4), Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, content.right + dp(4), Paint.Align.LEFT);

        int entryCount = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) entryCount += data.getDataSetByIndex(s).getEntryCount();
        float base = toPxY(Math.max(yMin, 0f));
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = toPxX(e.getX() - half);
                float right = toPxX(e.getX() + half);
                float valueY = toPxY(e.getY() * phaseY);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(valueY, base), right, Math.max(valueY, base), paint);
                if (isHighlighted(s, e.getX())) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, Math.min(valueY, base), right, Math.max(valueY, base), paint);
                }
                if (entryCount <= maxVisibleCount) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(dp(data.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    float textY = drawValueAboveBar ? valueY - dp(4) : valueY + paint.getTextSize() + dp(2);
                    canvas.drawText(format(data.getValueFormatter(), e.getY()), (left + right) / 2f, textY, paint);
                }
            }
        }
        if (xAxis.isEnabled() && data.getDataSetCount() > 0) drawXAxis(canvas, data.getDataSetByIndex(0));
    }

    private void drawXAxis(Canvas canvas, IBarDataSet set) {
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        int step = Math.max(1, (int) Math.ceil((double) set.getEntryCount() / xAxis.getLabelCount()));
        float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom + paint.getTextSize() + dp(2) : content.top - dp(4);
        for (int i = 0; i < set.getEntryCount(); i += step) {
            float x = set.getEntryForIndex(i).getX();
            if (x % xAxis.getGranularity() != 0) continue;
            float px = toPxX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            paint.setColor(Color.DKGRAY);
            String label = xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().getFormattedValue(x) : AXIS_FORMAT.format(x);
            canvas.drawText(label, px, labelY, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled()) return;
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = yMin + (yMax - yMin) * i / (count - 1);
            float py = toPxY(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value) : AXIS_FORMAT.format(value),
                    x, py + paint.getTextSize() / 3f, paint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!content.contains(x, y) || xMax <= xMin) return null;
        float value = xMin + (x - content.left) / content.width() * (xMax - xMin);
        float half = data.getBarWidth() / 2f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (Math.abs(e.getX() - value) <= half) return new Highlight(e.getX(), s);
            }
        }
        return null;
    }
}
