// Stand-in for Kongzue DialogV3's TipDialog (com.kongzue.dialog, not served by any registry here): only the members this app calls.
package com.kongzue.dialog.v3;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/** A short message with a success, warning or error mark that closes itself. */
public class TipDialog extends WaitDialog {
    public enum TYPE {
        WARNING, SUCCESS, ERROR
    }

    private static final long TIP_TIME = 1500;

    private TipDialog(AppCompatActivity context) {
        super(context);
    }

    public static TipDialog show(AppCompatActivity context, String message, TYPE type) {
        TipDialog tipDialog = new TipDialog(context);
        TextView mark = new TextView(context);
        mark.setGravity(Gravity.CENTER);
        mark.setTextSize(32);
        mark.setText(type == TYPE.SUCCESS ? "\u2713" : type == TYPE.WARNING ? "!" : "\u2717");
        tipDialog.showContent(mark, message);
        new Handler(Looper.getMainLooper()).postDelayed(tipDialog::doDismiss, TIP_TIME);
        return tipDialog;
    }
}
