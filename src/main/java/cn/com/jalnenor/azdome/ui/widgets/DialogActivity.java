/*
 * Shows a dialog screen whose title, message and button text come from string resources, and
 * touching outside it does not close it. On creation it stops WiFiMonitorService, and also
 * NovaMessageService when AppConstants.currentMode is 2, before any button can be pressed. The
 * confirm button opens DomesticMainActivity and closes the dialog, while the back key only closes
 * it.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.util.PrefsStore;

import com.blackview.dashmate.R;

public class DialogActivity extends Activity {

    Button confirmButton;
    TextView titleView;
    TextView contentView;
    private PrefsStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        setFinishOnTouchOutside(false);
        stopService(new Intent(DialogActivity.this, WiFiMonitorService.class));
        if (AppConstants.currentMode == 2) {
            stopService(new Intent(this, NovaMessageService.class));

        }

        prefs = new PrefsStore(this, true);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        confirmButton = findViewById(R.id.btn_dialog_enter);
        titleView.setText(getResources().getString(R.string.dialog_activity_title));
        contentView.setText(getResources().getString(R.string.dialog_activity_content));
        confirmButton.setText(getResources().getString(R.string.dialog_activity_confirm));

        confirmButton.setOnClickListener(v -> {
            openDomesticMain();
        });
    }

    private void openDomesticMain() {
        // Every branch, including the default for a missing value, starts DomesticMainActivity, so
        // the stored value does not change the target.
        switch (prefs.getInt("Domestic", 0)) {
            case 1:
            case 2:
                startActivity(new Intent(DialogActivity.this, DomesticMainActivity.class));
                break;
            case 3:
                startActivity(new Intent(DialogActivity.this, DomesticMainActivity.class));
                break;
            default:
                startActivity(new Intent(DialogActivity.this, DomesticMainActivity.class));
                break;
        }
        // Finishing here removes the dialog from the back stack, so pressing back on the main
        // screen does not return to it.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only closes the dialog and never opens the main screen; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
