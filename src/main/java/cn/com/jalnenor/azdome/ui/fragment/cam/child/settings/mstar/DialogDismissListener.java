/*
 * Lets a ConfirmDialog's cancel button close that dialog: the listener made by forDialog keeps the
 * dialog and dismisses it when cancel is chosen, doing nothing more.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;

final class DialogDismissListener implements ConfirmDialog.OnCancelListener {
    private final ConfirmDialog dialog;

    private DialogDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    static ConfirmDialog.OnCancelListener forDialog(ConfirmDialog dialog) {
        return new DialogDismissListener(dialog);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
