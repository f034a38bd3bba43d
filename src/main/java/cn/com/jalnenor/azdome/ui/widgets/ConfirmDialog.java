/*
 * Builds and shows a platform AlertDialog from a title, message and callbacks. newInstance, create
 * and from are the same factory. Every showConfirm, showDialog and show overload ends in the
 * private open of the dialog argument, not of the receiver, so the AlertDialog is stored in that
 * instance and isShowing and dismiss must be called on it. Resource-id overloads turn ids into
 * text through text() first, while String overloads pass their text straight through.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.StringRes;

/**
 * Title, message and an OK button, plus a cancel button when a cancel callback is given. Both
 * buttons close the dialog after running their callback. Text given as a resource id of 0 is left
 * out. The show methods show the dialog passed as their first argument.
 */
public class ConfirmDialog {

    public interface DismissCallback {
        void onDismiss();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Resolves string resources and is the AlertDialog's context, so it has to be one that can
     * show windows, such as an activity.
     */
    private final Context context;
    /**
     * Holds the dialog from the latest open call; each open overwrites it, so isShowing and
     * dismiss only reach the most recent one.
     */
    private AlertDialog alertDialog;

    private ConfirmDialog(Context context) {
        this.context = context;
    }

    public static ConfirmDialog newInstance(Context context) {
        return new ConfirmDialog(context);
    }

    public static ConfirmDialog create(Context context) {
        return newInstance(context);
    }

    public static ConfirmDialog from(Context context) {
        return newInstance(context);
    }

    public void showConfirm(ConfirmDialog dialog, boolean cancelable, @StringRes int titleRes, @StringRes int messageRes,
                            DismissCallback cancel, OnConfirmListener confirm) {
        // Passing 0 as the confirm text keeps the default OK label.
        dialog.open(cancelable, dialog.text(titleRes), dialog.text(messageRes), 0, cancel, confirm);
    }

    public void showConfirm(ConfirmDialog dialog, boolean cancelable, String title, String message,
                            DismissCallback cancel, OnConfirmListener confirm) {
        dialog.open(cancelable, title, message, 0, cancel, confirm);
    }

    public void showConfirm(ConfirmDialog dialog, boolean cancelable, @StringRes int titleRes, @StringRes int messageRes,
                            OnConfirmListener confirm) {
        // A null cancel callback makes open skip the negative button, so only the confirm button
        // is shown.
        showConfirm(dialog, cancelable, titleRes, messageRes, null, confirm);
    }

    public void showConfirm(ConfirmDialog dialog, boolean cancelable, String title, String message,
                            OnConfirmListener confirm) {
        showConfirm(dialog, cancelable, title, message, null, confirm);
    }

    /**
     * @param confirmTextRes the OK button text, 0 for the default
     */
    public void showConfirmWithCancel(ConfirmDialog dialog, boolean cancelable, @StringRes int titleRes,
                                      @StringRes int messageRes, @StringRes int confirmTextRes,
                                      OnCancelListener cancel, OnConfirmListener confirm) {
        // The method reference adapts OnCancelListener to DismissCallback and is bound when this
        // line runs, so a null cancel throws NullPointerException here and no dialog is shown.
        dialog.open(cancelable, dialog.text(titleRes), dialog.text(messageRes), confirmTextRes, cancel::onCancel, confirm);
    }

    /**
     * showDialog and show add no behaviour; each forwards unchanged to the matching showConfirm
     * overload.
     */
    public void showDialog(ConfirmDialog dialog, boolean cancelable, String title, String message,
                           DismissCallback cancel, OnConfirmListener confirm) {
        showConfirm(dialog, cancelable, title, message, cancel, confirm);
    }

    public void showDialog(ConfirmDialog dialog, boolean cancelable, String title, String message, OnConfirmListener confirm) {
        showConfirm(dialog, cancelable, title, message, confirm);
    }

    public void showDialog(ConfirmDialog dialog, boolean cancelable, int titleRes, int messageRes, OnConfirmListener confirm) {
        showConfirm(dialog, cancelable, titleRes, messageRes, confirm);
    }

    public void show(ConfirmDialog dialog, boolean cancelable, String title, String message, OnConfirmListener confirm) {
        showConfirm(dialog, cancelable, title, message, confirm);
    }

    public void show(ConfirmDialog dialog, boolean cancelable, int titleRes, int messageRes, OnConfirmListener confirm) {
        showConfirm(dialog, cancelable, titleRes, messageRes, confirm);
    }

    public boolean isShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * getText keeps any styled spans from the resource.
     */
    private CharSequence text(@StringRes int resId) {
        return resId == 0 ? null : context.getText(resId);
    }

    /**
     * The positive button uses confirmTextRes when it is non-zero and android.R.string.ok
     * otherwise. Confirm runs on that click, so it must not be null. The negative button always
     * uses the platform cancel label.
     */
    private void open(boolean cancelable, CharSequence title, CharSequence message, @StringRes int confirmTextRes,
                      DismissCallback cancel, OnConfirmListener confirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmTextRes != 0 ? confirmTextRes : android.R.string.ok,
                        (d, which) -> confirm.onConfirm());
        if (cancel != null) {
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> cancel.onDismiss());
        }
        // builder.show() creates and shows the dialog in one step, and the dialog it returns is
        // kept for isShowing and dismiss.
        alertDialog = builder.show();
    }
}
