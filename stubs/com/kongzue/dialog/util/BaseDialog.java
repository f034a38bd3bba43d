// Stand-in for Kongzue DialogV3's BaseDialog (com.kongzue.dialog, not served by any registry here): only the members this app calls.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

/** Holds the platform dialog that a Kongzue dialog shows. */
public abstract class BaseDialog {
    protected final AppCompatActivity context;
    protected Dialog dialog;

    protected BaseDialog(AppCompatActivity context) {
        this.context = context;
    }

    protected void showDialog(Dialog dialog) {
        this.dialog = dialog;
        dialog.show();
    }

    public void doDismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
