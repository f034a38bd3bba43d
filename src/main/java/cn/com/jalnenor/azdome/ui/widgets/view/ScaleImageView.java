/*
 * Shows an image fitted to the view with a user zoom and pan layered on top. Touches feed a pinch
 * detector that scales zoomMatrix and a gesture detector that pans it and reports taps. After each
 * change, applyMatrix recombines the fit with the zoom and pulls the image back against the view
 * edges. A new drawable resets the zoom, and a size change refits the image.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Image view that fits its image to the view, zooms it with a pinch (1x to 4x), pans it while
 * zoomed and reports single taps to an OnMyClickListener.
 */
public class ScaleImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    public interface OnMyClickListener {
        void onClick(View view);
    }

    /**
     * fitMatrix maps the image into the view. zoomMatrix holds the pinch and pan in view
     * coordinates and is applied after it. drawMatrix is their product, which is handed to the
     * view.
     */
    private final Matrix fitMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF bounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnMyClickListener clickListener;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Example: at 3x, a scale factor of 2 would give 6x, which is clamped to 4x, so
                // the matrix is scaled by 4/3 about the pinch focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoomMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(ScaleImageView.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentScale() <= 1f) {
                    return false;
                }
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can set an image before this class's fields exist.
        if (zoomMatrix != null) {
            zoomMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed image keeps the drag for panning; at 1x a pager may take the swipe.
        getParent().requestDisallowInterceptTouchEvent(currentScale() > 1f);
        // Always consuming keeps every event of the gesture coming to both detectors.
        return true;
    }

    private float currentScale() {
        zoomMatrix.getValues(values);
        // zoomMatrix only gets uniform scales and translations, so its x scale entry is the zoom
        // factor.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the image centred in the view, applies the zoom and keeps the zoomed image covering the
     * view (or centred where it is smaller than the view).
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        viewBounds.set(0, 0, getWidth(), getHeight());
        fitMatrix.setRectToRect(bounds, viewBounds, Matrix.ScaleToFit.CENTER);
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(zoomMatrix);
        // This first pass maps the image bounds through fit and zoom to see how far the image has
        // left the view. After zoomMatrix is shifted, drawMatrix is rebuilt so the correction is
        // drawn.
        drawMatrix.mapRect(bounds);
        zoomMatrix.postTranslate(edgeShift(bounds.left, bounds.right, getWidth()),
                edgeShift(bounds.top, bounds.bottom, getHeight()));
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float edgeShift(float start, float end, int size) {
        // Example with size 1000: the span 100..700 is narrower than the view, and the shift (1000
        // − 700 − 100) / 2 = 100 centres it at 200..800. The span 50..1500 gets −50 to close the
        // gap at the start, and −600..900 gets 100 to close the gap at the end.
        if (end - start <= size) {
            return (size - end - start) / 2f;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
