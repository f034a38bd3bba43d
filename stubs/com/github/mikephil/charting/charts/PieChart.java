// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/** One slice per entry, with an optional hole and centre text. */
public class PieChart extends Chart<PieData> {
    private final RectF circle = new RectF();
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Writes each value as its percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** In percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle % 360f;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = data.getDataSet();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(content.width(), content.height()) / 2f
                / (outside ? 1f + set.getValueLinePart1Length() + 0.2f : 1f) - dp(set.getSelectionShift());
        if (radius <= 0) return;
        circle.set(content.centerX() - radius, content.centerY() - radius, content.centerX() + radius, content.centerY() + radius);
        float sum = data.getYValueSum();
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum <= 0 ? 0 : 360f * e.getY() / sum * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float shift = isHighlighted(0, i) ? dp(set.getSelectionShift()) : 0f;
            RectF oval = new RectF(circle);
            oval.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + gap / 2f, Math.max(0f, sweep - gap), true, paint);
            String value = format(data.getValueFormatter(), usePercentValues && sum > 0 ? e.getY() / sum * 100f : e.getY());
            drawValue(canvas, set, value, e.getLabel(), mid, radius, oval.centerX(), oval.centerY(), outside);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            float y = circle.centerY() - (lines.length - 1) * paint.getTextSize() / 2f;
            for (String line : lines) {
                canvas.drawText(line, circle.centerX(), y, paint);
                y += paint.getTextSize();
            }
        }
    }

    private void drawValue(Canvas canvas, PieDataSet set, String value, String label, double mid, float radius,
                           float cx, float cy, boolean outside) {
        float cos = (float) Math.cos(mid);
        float sin = (float) Math.sin(mid);
        paint.setTextSize(dp(data.getValueTextSize()));
        String text = label == null ? value : label + " " + value;
        if (outside) {
            float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
            float r2 = radius * (1f + set.getValueLinePart1Length());
            float x2 = cx + cos * r2;
            float y2 = cy + sin * r2;
            float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
            paint.setColor(data.getValueTextColor());
            canvas.drawLine(cx + cos * r1, cy + sin * r1, x2, y2, paint);
            canvas.drawLine(x2, y2, x3, y2, paint);
            paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(text, x3 + (cos >= 0 ? dp(2) : -dp(2)), y2 + paint.getTextSize() / 3f, paint);
        } else {
            float r = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
            paint.setColor(data.getValueTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, cx + cos * r, cy + sin * r, paint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - circle.centerX();
        float dy = y - circle.centerY();
        if (Math.hypot(dx, dy) > circle.width() / 2f) return null;
        float angle = (((float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360f + 360f) % 360f;
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        float end = 0f;
        for (int i = 0; i < set.getEntryCount() && sum > 0; i++) {
            end += 360f * set.getEntryForIndex(i).getY() / sum;
            if (angle < end) return new Highlight(i, 0);
        }
        return null;
    }
}
