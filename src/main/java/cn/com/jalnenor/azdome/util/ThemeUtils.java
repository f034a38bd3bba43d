/*
 * Reads one colour attribute from the context's theme, returning defaultColor when the attribute
 * is unset. The TypedArray is recycled in finally, even if getColor throws.
 */
package cn.com.jalnenor.azdome.util;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtils {
    public static int getThemeColor(Context context, int attr, int defaultColor) {
        int[] values = new int[]{attr};

        TypedArray types = context.getTheme().obtainStyledAttributes(values);

        try {
            // Index 0 is the only attribute requested.
            return types.getColor(0, defaultColor);
        } finally {
            types.recycle();
        }
    }
}
