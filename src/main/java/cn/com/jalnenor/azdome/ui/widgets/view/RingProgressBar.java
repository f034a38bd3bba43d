/*
 * Draws a circular progress ring with its percentage in the middle. setProgress clamps the value
 * and redraws, and onDraw fits the ring to the smaller side of the view, centred.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator: a grey ring, an arc from the top for the progress (0 to 100) and the
 * percentage in the centre.
 */
public class RingProgressBar extends View {

    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 shows as 100% and -5 as 0%.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the stroke, which is centred on the oval's
        // edge, inside the view.
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);

        ringPaint.setColor(Color.LTGRAY);
        canvas.drawOval(arcBounds, ringPaint);
        ringPaint.setColor(0xFF1E88E5);
        // The arc starts at 12 o'clock (-90°) and sweeps clockwise; progress 25 gives 360 × 25 /
        // 100 = 90°, ending at 3 o'clock.
        canvas.drawArc(arcBounds, -90, 360f * progress / MAX, false, ringPaint);

        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, textY, textPaint);
    }
}
