package cn.com.jalnenor.azdome.ui.widgets.video;

/**
 * Unit conversion with the display density of the context given to VideoLibrary.init.
 */
public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static int dpToPx(int dp) {
        float density = VideoLibrary.getContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
