package cn.com.jalnenor.azdome.ui.widgets.video;

/**
 * Screen size read from the context given to VideoLibrary.init.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * @return the display width in pixels
     */
    public static int getScreenWidth() {
        return VideoLibrary.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
