/*
 * Shows short, long or centred toasts from any thread, keeping at most one plain and one centred
 * Toast in static fields. Each show first cancels and forgets both toasts on the calling thread,
 * then builds or updates the toast on the UI thread through AppUtils.runOnUiThread. A new message
 * therefore replaces the one on screen instead of queueing behind it.
 */
package cn.com.privemex.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;
    private static Toast centeredToast;
    private static int messageId;

    public static void showShortResource(int resourceId) {
        // A resource id of 0 shows an empty toast, since ResourceUtils returns "" for it.
        showShortText(ResourceUtils.getStringById(resourceId));
    }

    public static void showLongResource(int resourceId) {
        showLongText(ResourceUtils.getStringById(resourceId));
    }

    public static void showShortText(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void showLongText(String text) {
        showText(text, Toast.LENGTH_LONG);
    }

    public static void showCenteredText(String text) {
        cancelToasts();
        showCenteredToastOnUi(text);
    }

    public static void cancelToasts() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (centeredToast != null) {
            centeredToast.cancel();
            centeredToast = null;
        }
    }

    private static void showText(String text, int duration) {
        cancelToasts();
        showToastOnUi(AppUtils.getAppContext(), text, duration);
    }

    private static void showToastOnUi(final Context context, final String text, final int duration) {
        AppUtils.runOnUiThread(() -> {
            // Usually null, as cancelToasts just cleared it; it is non-null when several calls
            // were posted before any ran, and then later ones reuse the toast the first one made.
            if (toast == null) {
                toast = Toast.makeText(context, text, duration);
            } else {
                toast.setText(text);
                toast.setDuration(duration);
            }
            toast.show();
        });
    }

    private static void showCenteredToastOnUi(final String text) {
        AppUtils.runOnUiThread(() -> {
            if (centeredToast == null) {
                centeredToast = Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT);
            } else {
                centeredToast.setText(text);
                centeredToast.setDuration(Toast.LENGTH_SHORT);
            }
            // The platform id of the toast's message TextView is looked up once and cached; 0
            // means not looked up yet.
            if (messageId == 0) {
                messageId = Resources.getSystem().getIdentifier("message", "id", "android");
            }
            View toastView = centeredToast.getView();
            // getView can return null, and then only the window gravity below is applied.
            TextView msgTextView = toastView == null ? null : (TextView) toastView.findViewById(messageId);
            if (msgTextView != null) {
                msgTextView.setGravity(Gravity.CENTER);
            }
            // The toast window, and the text when its view is available, are centred, so short and
            // multi-line messages sit in the middle of the screen.
            centeredToast.setGravity(Gravity.CENTER, 0, 0);
            centeredToast.show();
        });
    }
}
