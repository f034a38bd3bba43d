// Stand-in for Kongzue DialogV3's WaitDialog (com.kongzue.dialog, not served by any registry here): only the members this app calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kongzue.dialog.util.BaseDialog;

/** A blocking "please wait" dialog; one wait or tip dialog is on screen at a time. */
public class WaitDialog extends BaseDialog {
    static volatile BaseDialog current;

    protected WaitDialog(AppCompatActivity context) {
        super(context);
    }

    public static WaitDialog show(AppCompatActivity context, String message) {
        WaitDialog waitDialog = new WaitDialog(context);
        waitDialog.showContent(new ProgressBar(context), message);
        return waitDialog;
    }

    public static WaitDialog show(AppCompatActivity context, int messageResId) {
        return show(context, context.getString(messageResId));
    }

    /** Closes the wait or tip dialog on screen. */
    public static void dismiss() {
        BaseDialog dialog = current;
        if (dialog != null) dialog.doDismiss();
    }

    protected void showContent(View top, String message) {
        BaseDialog previous = current;
        if (previous != null) previous.doDismiss();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        box.addView(top);
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        current = this;
        showDialog(dialog);
    }

    @Override
    public void doDismiss() {
        if (current == this) current = null;
        super.doDismiss();
    }
}
