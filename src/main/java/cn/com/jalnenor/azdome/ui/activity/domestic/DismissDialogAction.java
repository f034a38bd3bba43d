/*
 * Wraps a ConfirmDialog as a DismissCallback: the object returned by of() dismisses that same
 * dialog whenever its onDismiss is invoked.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;

final class DismissDialogAction implements ConfirmDialog.DismissCallback {
    private final ConfirmDialog dialog;

    private DismissDialogAction(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    static ConfirmDialog.DismissCallback of(ConfirmDialog dialog) {
        return new DismissDialogAction(dialog);
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
    }
}
