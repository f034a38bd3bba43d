package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Snack bars shown as an XSnack over the content of an activity. ToastBuilder collects the
 * Params and show() adds the bar, which removes itself when done.
 */
public final class SnackBar {

    private SnackBar() {
    }

    public interface OnActionClickListener {
        void onClick();
    }

    /**
     * What XSnack shows. Colors are color resource ids and 0 keeps the theme color; a 0 icon or
     * empty text leaves that part hidden.
     */
    public static class Params {
        long duration = 2000;
        int layoutGravity = Gravity.BOTTOM;
        int iconResId;
        CharSequence title;
        int titleColor;
        CharSequence message;
        int messageSize;
        int messageColor;
        CharSequence actionText;
        int actionIconResId;
        OnActionClickListener actionListener;
        int actionColor;
        int backgroundColor;
    }

    public static class ToastBuilder {
        private final Context context;
        private final Params params = new Params();

        /**
         * @param context the activity the bar is shown in
         */
        public ToastBuilder(Context context) {
            this.context = context;
        }

        public ToastBuilder setIcon(@DrawableRes int iconResId) {
            params.iconResId = iconResId;
            return this;
        }

        public ToastBuilder setMessage(@StringRes int messageRes) {
            params.message = context.getText(messageRes);
            return this;
        }

        /**
         * @param duration how long the bar stays after sliding in, in ms
         */
        public ToastBuilder setDuration(long duration) {
            params.duration = duration;
            return this;
        }

        public ToastBuilder setBackgroundColor(@ColorRes int colorRes) {
            params.backgroundColor = colorRes;
            return this;
        }

        /**
         * @param gravity Gravity.TOP or Gravity.BOTTOM
         */
        public ToastBuilder setGravity(int gravity) {
            params.layoutGravity = gravity;
            return this;
        }

        public ToastBuilder setAction(@StringRes int textRes, OnActionClickListener listener) {
            params.actionText = context.getText(textRes);
            params.actionListener = listener;
            return this;
        }

        public void show() {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            XSnack snack = new XSnack(context);
            snack.setParams(params);
            content.addView(snack, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, params.layoutGravity));
        }
    }
}
