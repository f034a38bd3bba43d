package cn.com.jalnenor.azdome.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;

/**
 * Percentage dialog: a ring with the progress, a message under it and a cancel button. It is
 * shown by the first update that asks for it.
 */
public class ProgressDialog extends Dialog {

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    private final RingProgressBar progressBar;
    private final TextView messageView;
    private OnCancelClickListener cancelClickListener;

    private ProgressDialog(Builder builder) {
        super(builder.context, builder.style);
        setCancelable(builder.cancelable);
        Context context = getContext();
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);

        progressBar = new RingProgressBar(context, null);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        Button cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onCancelClick();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(progressBar, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        content.addView(messageView);
        content.addView(cancelButton);
        setContentView(content);
    }

    /**
     * Sets the percentage and the message, and shows the dialog if show is true.
     */
    public void update(int progress, @StringRes int messageRes, boolean show) {
        progressBar.setProgress(progress);
        messageView.setText(messageRes);
        if (show && !isShowing()) {
            show();
        }
    }

    public void updateProgress(int progress, @StringRes int messageRes, boolean show) {
        update(progress, messageRes, show);
    }

    public void close() {
        dismiss();
    }

    /**
     * Runs when the cancel button is tapped; the dialog stays open unless the listener closes it.
     */
    public void setOnCancelListener(OnCancelClickListener listener) {
        cancelClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        setOnCancelListener(listener);
    }

    public static class Builder {
        private final Context context;
        private int style;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param style the dialog theme resource, 0 for the default dialog theme
         */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * Whether back can close the dialog; false by default.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ProgressDialog build() {
            return new ProgressDialog(this);
        }
    }
}
