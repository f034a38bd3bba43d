/*
 * Confirm callback that only dismisses the dialog it was built with; CamFragment passes the same
 * dialog it is showing.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;

final class DialogDismissListener implements ConfirmDialog.OnConfirmListener {

    private final ConfirmDialog dialog;

    private DialogDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The factory keeps the constructor private and returns the plain listener type.
     */
    static ConfirmDialog.OnConfirmListener of(ConfirmDialog dialog) {
        return new DialogDismissListener(dialog);
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
