/*
 * Draws a page indicator as a horizontal row of round views. setCount rebuilds one dot per page
 * with no colour set, and setPosition then paints them all, so setPosition must follow each
 * setCount.
 */
package cn.com.privemex.widgets.viewpager.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots, one per page; the dot of the current page is white, the others grey.
 */
public class NormalIndicator extends LinearLayout {

    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        removeAllViews();
        // 8 dp in pixels, e.g. 16 px at density 2; each dot also gets half that as its left and
        // right margin.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }

    public void setPosition(int position) {
        // A position outside 0..count-1 leaves every dot grey.
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
