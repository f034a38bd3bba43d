package cn.com.privemex.widgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide indeterminate progress dialog with a message. The show and dismiss methods are
 * the names the callers use for the same two actions.
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void show(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message, true, cancelable);
    }

    public static void showDialog(Context context, String message, boolean cancelable) {
        show(context, message, cancelable);
    }

    public static void showLoading(Context context) {
        show(context, null, false);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void dismissDialog() {
        dismiss();
    }

    public static void closeDialog() {
        dismiss();
    }
}
