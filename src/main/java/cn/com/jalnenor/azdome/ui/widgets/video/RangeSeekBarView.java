/*
 * Draws and drives a two-thumb range selector over a thumbnail strip. valueToX maps values to x
 * positions and xToValue maps them back, both over the track between the side margins. A down
 * event picks a thumb with thumbAt, and moves drag it through moveThumb under the minimum-gap
 * clamp. The listener hears down, up and cancel, plus moves when notifyWhileDragging is set.
 * setStartEndTime only changes the labels.
 */
package cn.com.jalnenor.azdome.ui.widgets.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import cn.com.jalnenor.azdome.media.VideoTrimmer;
import cn.com.jalnenor.azdome.util.TimeFormatUtils;

/**
 * Two-thumb bar that selects a time range between an absolute minimum and maximum (ms). The
 * track runs between two side margins as wide as the thumbnail strip's, and the area outside the
 * selection is shaded. The thumbs keep at least the minimum shoot time apart.
 */
public class RangeSeekBarView extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        /**
         * @param action the MotionEvent action: 0 down, 1 up, 2 move, 3 cancel
         */
        void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    /**
     * Fixed ends of the scale; they must differ, because their difference divides every value-to-x
     * conversion.
     */
    private final long absoluteMinValue;
    private final long absoluteMaxValue;
    /**
     * Start at the absolute ends. The setters store values as given, without the clamping that
     * moveThumb applies to drags.
     */
    private long selectedMinValue;
    private long selectedMaxValue;
    /**
     * Minimum gap kept between the thumbs while dragging; at its default of 0 the thumbs can meet.
     */
    private long minShootTime;
    private long startTime;
    private long endTime;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;
    /**
     * The thumb picked on the last down event, or null when no drag is under way; while it is
     * null, move, up and cancel events are ignored.
     */
    private Thumb pressedThumb;

    /**
     * The thumbnail strip's margin, so values line up with frames.
     */
    private final int sideMargin = VideoTrimmer.margin;
    private final int thumbWidth = DimensionUtil.dpToPx(10);
    private final int barHeight = DimensionUtil.dpToPx(50);
    private final int lineWidth = DimensionUtil.dpToPx(2);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBarView(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        selectedMinValue = absoluteMinValue;
        selectedMaxValue = absoluteMaxValue;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DimensionUtil.dpToPx(10));
    }

    public void setSelectedMinValue(long value) {
        selectedMinValue = value;
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMaxValue = value;
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMinValue;
    }

    public long getSelectedMaxValue() {
        return selectedMaxValue;
    }

    /**
     * Sets the times shown at the two ends of the selection.
     */
    public void setStartEndTime(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        invalidate();
    }

    public void setMinShootTime(long minShootTime) {
        this.minShootTime = minShootTime;
    }

    /**
     * When true the listener also hears every move while a thumb is dragged, not only down and up.
     */
    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width falls back to the screen width. The height resolves the 50 dp bar
        // height against the parent's spec.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? ScreenUtil.getScreenWidth() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(barHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        float left = valueToX(selectedMinValue);
        float right = valueToX(selectedMaxValue);

        // Translucent black shades the track outside the selection, from the left margin to the
        // min edge and from the max edge to the right margin.
        paint.setColor(0x99000000);
        canvas.drawRect(sideMargin, 0, left, height, paint);
        canvas.drawRect(right, 0, getWidth() - sideMargin, height, paint);

        paint.setColor(Color.WHITE);
        canvas.drawRect(left, 0, right, lineWidth, paint);
        canvas.drawRect(left, height - lineWidth, right, height, paint);
        canvas.drawRect(left - thumbWidth, 0, left, height, paint);
        canvas.drawRect(right, 0, right + thumbWidth, height, paint);

        float textY = lineWidth + textPaint.getTextSize();
        // Times are in ms and are divided by 1000 for formatDuration. The start label is
        // left-aligned inside the min edge and the end label is right-aligned against the max
        // edge, both on a baseline just under the top line.
        canvas.drawText(TimeFormatUtils.formatDuration(startTime / 1000), left + lineWidth, textY, textPaint);
        String end = TimeFormatUtils.formatDuration(endTime / 1000);
        canvas.drawText(end, right - lineWidth - textPaint.measureText(end), textY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedThumb = thumbAt(event.getX());
            if (pressedThumb == null) {
                // Returning false on down means this view gets no further events of that gesture.
                return false;
            }
            // Keeps a scrolling parent from taking over the drag once a thumb is hit.
            getParent().requestDisallowInterceptTouchEvent(true);
            notifyListener(action);
            return true;
        }
        if (pressedThumb == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            moveThumb(event.getX());
            invalidate();
            if (notifyWhileDragging) {
                notifyListener(action);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            notifyListener(action);
            // Cleared only after the listener has been told, so the up or cancel callback still
            // reports which thumb was released.
            pressedThumb = null;
            invalidate();
        }
        return true;
    }

    /**
     * The thumb whose centre is nearer to x, if x is within two thumb widths of it.
     */
    private Thumb thumbAt(float x) {
        // Thumb centres lie half a thumb width outside the selection edges. With 10 px thumbs, a
        // touch more than 20 px from both centres hits nothing, and a tie goes to MIN.
        float minDistance = Math.abs(x - (valueToX(selectedMinValue) - thumbWidth / 2f));
        float maxDistance = Math.abs(x - (valueToX(selectedMaxValue) + thumbWidth / 2f));
        if (Math.min(minDistance, maxDistance) > thumbWidth * 2) {
            return null;
        }
        return minDistance <= maxDistance ? Thumb.MIN : Thumb.MAX;
    }

    private void moveThumb(float x) {
        long value = xToValue(x);
        if (pressedThumb == Thumb.MIN) {
            // Example: MIN dragged to 6000 with max 8000 and minShootTime 3000 gives min(6000,
            // 5000) = 5000, then max with the absolute minimum. MAX is clamped the same way from
            // the other side.
            selectedMinValue = Math.max(absoluteMinValue, Math.min(value, selectedMaxValue - minShootTime));
        } else {
            selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value, selectedMinValue + minShootTime));
        }
    }

    private void notifyListener(int action) {
        // A listener must be set before the first thumb hit, since it is called without a null
        // check.
        listener.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue, action,
                pressedThumb == Thumb.MIN, pressedThumb);
    }

    private float valueToX(long value) {
        // Example: width 1000, margins 50, range 0 to 10000; value 2500 gives fraction 0.25 and x
        // = 50 + 0.25 × 900 = 275.
        float fraction = (value - absoluteMinValue) / (float) (absoluteMaxValue - absoluteMinValue);
        return sideMargin + fraction * (getWidth() - 2 * sideMargin);
    }

    private long xToValue(float x) {
        float trackWidth = getWidth() - 2 * sideMargin;
        // The fraction is clamped to 0..1, so a finger beyond a margin maps to that absolute end.
        // In the example above, x = 275 maps back to 2500, and the long cast truncates to whole
        // ms.
        float fraction = Math.max(0f, Math.min(1f, (x - sideMargin) / trackWidth));
        return absoluteMinValue + (long) (fraction * (absoluteMaxValue - absoluteMinValue));
    }
}
