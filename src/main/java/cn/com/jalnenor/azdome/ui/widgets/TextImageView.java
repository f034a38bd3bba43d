/*
 * A TextView whose compound drawables get fixed pixel sizes, either from ten positional XML
 * attributes read at construction or from per-resource size tables in the left and top setters.
 * animateLevel puts a tinted icon on the right and animates its level between 0 and 10000. Every
 * sizing path ends in setDrawableSize, which fills a zero width or height from the drawable's
 * aspect ratio.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.blackview.dashmate.R;

public class TextImageView extends AppCompatTextView {
    /**
     * Holds the last animator started by animateLevel; it is null until then, and cancelAnimation
     * stops it.
     */
    private ObjectAnimator levelAnimator = null;

    private int leftWidth, leftHeight;
    private int topWidth, topHeight;
    private int rightWidth, rightHeight;
    private int bottomWidth, bottomHeight;
    private int tintColor;
    private int iconRes;

    /**
     * No attributes are read here, so every size, the tint and the icon stay 0 and no drawable is
     * resized.
     */
    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        // Entries are read by index 0 to 9, so the styleable's attribute order must match: width
        // and height for left, top, right and bottom, then the tint color, then the icon resource.
        TypedArray array = context.obtainStyledAttributes(attrs, cn.com.jalnenor.azdome.R.styleable.TextImageView);
        leftWidth = array.getDimensionPixelOffset(0, 0);
        leftHeight = array.getDimensionPixelOffset(1, 0);
        topWidth = array.getDimensionPixelOffset(2, 0);
        topHeight = array.getDimensionPixelOffset(3, 0);
        rightWidth = array.getDimensionPixelOffset(4, 0);
        rightHeight = array.getDimensionPixelOffset(5, 0);
        bottomWidth = array.getDimensionPixelOffset(6, 0);
        bottomHeight = array.getDimensionPixelOffset(7, 0);

        tintColor = array.getColor(8, getResources().getColor(R.color.white));
        iconRes = array.getResourceId(9, R.drawable.domestic_rotate_triangle_d_to_u);
        // Recycled only after every read, since values cannot be read from it afterward.
        array.recycle();
        // Called after the fields are set; the superclass constructor has already attached the XML
        // drawables, so they can be resized here.
        applyCompoundSizes();
    }

    public void cancelAnimation() {
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
    }

    public void animateLevel(Context context, TextImageView textImageView, boolean isSelected) {
        Drawable d = loadTintedDrawable(context, tintColor);
        // The icon is always 28 by 28 dp here, whatever the right-side attributes say.
        setDrawableSize(d, getResources().getDimensionPixelOffset(R.dimen.dp_28), getResources().getDimensionPixelOffset(R.dimen.dp_28));
        // Replaces all four compound drawables of the given view, leaving only this one on the
        // right.
        textImageView.setCompoundDrawables(null, null, d, null);
        // When selected, the level runs from 0 up to 10000; when not selected, it runs from 10000
        // down to 0. What each level shows depends on the drawable's own type.
        levelAnimator = ObjectAnimator.ofInt(d, "level", isSelected ? 0 : 10000, isSelected ? 10000 : 0);
        levelAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        levelAnimator.start();
    }

    private Drawable loadTintedDrawable(Context context, int tintColor) {
        if (iconRes == 0) return null;
        Drawable d = ContextCompat.getDrawable(context, iconRes);
        if (d != null) {
            // mutate gives this copy its own state, so the tint and the animated level do not
            // affect other users of the same resource.
            d = DrawableCompat.wrap(d).mutate();
            // Both 0 and Integer.MAX_VALUE leave the icon untinted.
            if (tintColor != Integer.MAX_VALUE && tintColor != 0) {
                DrawableCompat.setTint(d, tintColor);
            }
        }
        return d;
    }

    public void setDrawableLeft(TextImageView textImageView, int resId) {
        if (textImageView == null
                || resId == 0) {
            return;
        }
        Drawable drawable = getResources().getDrawable(resId, null);
        int width = 0, height = 0;
        // Both listed resources become 20 by 20 dp; any other resource stays 0 by 0 and so gets
        // empty bounds.
        switch (resId) {
            case R.mipmap.domestic_live_start_video:
                width = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                height = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                break;
            case R.mipmap.domestic_live_stop_video:
                width = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                height = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                break;
        }
        setDrawableSize(drawable, width, height);
        textImageView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setDrawableTop(TextImageView textImageView, int resId) {
        if (textImageView == null
                || resId == 0) {
            return;
        }
        Drawable drawable = getResources().getDrawable(resId, null);
        int width = 0, height = 0;
        // Example: domestic_live_resolution becomes 36 by 24 dp. Unlisted resources stay 0 by 0
        // and get empty bounds.
        switch (resId) {
            case R.mipmap.domestic_live_pic_r_pic:
            case R.mipmap.domestic_live_pic_in_pic:
                width = getResources().getDimensionPixelOffset(R.dimen.dp_26);
                height = getResources().getDimensionPixelOffset(R.dimen.dp_21);
                break;
            case R.mipmap.domestic_live_switch_photo:
            case R.mipmap.domestic_live_switch_recording:
                width = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                height = getResources().getDimensionPixelOffset(R.dimen.dp_25);
                break;
            case R.mipmap.domestic_live_mic_on_r:
            case R.mipmap.domestic_live_mic_off_r:
                width = getResources().getDimensionPixelOffset(R.dimen.dp_13);
                height = getResources().getDimensionPixelOffset(R.dimen.dp_23);
                break;
            case R.mipmap.domestic_live_start_video:
                width = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                height = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                break;
            case R.mipmap.domestic_live_stop_video:
                width = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                height = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                break;
            case R.mipmap.domestic_live_resolution:
                width = getResources().getDimensionPixelOffset(R.dimen.dp_36);
                height = getResources().getDimensionPixelOffset(R.dimen.dp_24);
                break;
        }
        setDrawableSize(drawable, width, height);
        textImageView.setCompoundDrawables(null, drawable, null, null);
    }


    private void applyCompoundSizes() {
        Drawable[] cds = getCompoundDrawables();
        // getCompoundDrawables returns left, top, right and bottom at indexes 0 to 3;
        // setDrawableSize skips null entries.
        for (int i = 0; i < cds.length; i++) {
            switch (i) {
                case 0:
                    setDrawableSize(cds[0], leftWidth, leftHeight);
                    break;
                case 1:
                    setDrawableSize(cds[1], topWidth, topHeight);
                    break;
                case 2:
                    setDrawableSize(cds[2], rightWidth, rightHeight);
                    break;
                case 3:
                    setDrawableSize(cds[3], bottomWidth, bottomHeight);
                    break;
            }
        }
        // Setting them again makes the view use the new bounds, since setCompoundDrawables takes
        // each drawable's bounds as they are.
        setCompoundDrawables(cds[0], cds[1], cds[2], cds[3]);
    }

    // A zero width or height is derived from the other side using the intrinsic aspect ratio
    private void setDrawableSize(Drawable drawable, int width, int height) {
        if (drawable != null) {
            // ratio is height over width; for example, a drawable 40 wide and 20 high gives 0.5.
            double ratio = (double) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, width, height);
            Rect bounds = drawable.copyBounds();
            // When both are 0, the bounds stay empty.
            if (bounds.right == 0 && bounds.bottom == 0) {
                return;
            }
            if (bounds.right == 0) {
                // Example: a ratio of 0.5 and a height of 30 give a width of 30 / 0.5 = 60.
                bounds.right = (int) (bounds.bottom / ratio);
                drawable.setBounds(bounds);
            }
            if (bounds.bottom == 0) {
                // Example: a ratio of 0.5 and a width of 60 give a height of 30.
                bounds.bottom = (int) (bounds.right * ratio);
                drawable.setBounds(bounds);
            }
        }
    }
}
