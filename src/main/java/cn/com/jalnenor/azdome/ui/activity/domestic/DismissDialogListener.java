/*
 * Turns a ConfirmDialog into a DismissCallback, so calling onDismiss on the object from of()
 * dismisses the dialog it wraps, just as DismissDialogAction does.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;

final class DismissDialogListener implements ConfirmDialog.DismissCallback {
    private final ConfirmDialog dialog;

    private DismissDialogListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    static ConfirmDialog.DismissCallback of(ConfirmDialog dialog) {
        return new DismissDialogListener(dialog);
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
    }
}
