/*
 * Shows a crash report screen. It fills a text view with the stack trace carried by the launching
 * intent. It wires the restart button to restart or close the app, depending on the crash
 * configuration packed into that same intent. It also wires a copy button that puts the full error
 * details on the system clipboard. The base activity takes its layout from getLayoutId, and the
 * copy button field is filled by the generated binding class.
 */
package cn.com.jalnenor.azdome.error;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

public class CustomErrorActivity extends BaseCompatActivity {
    /**
     * Filled by CustomErrorActivity_ViewBinding from the copy_button view. initView dereferences
     * it, so it must be bound before initView runs.
     */
    @BindView(R.id.copy_button)
    Button copy_text;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.error_details)).setText(CustomActivityOnCrash.getStackTraceFromIntent(getIntent()));

        Button restartButton = (Button) findViewById(R.id.restart_button);

        // The crash library packs its configuration into the intent that starts this screen.
        // Without it, the button has no restart target or close behaviour to use.
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        if (config == null) {
            //This should never happen - Just finish the activity to avoid a recursive crash.
            finish();
            return;
        }

        // Restarting needs both the config flag and a target activity class. Otherwise the button
        // keeps its layout text and closes the app instead.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.restart_app);
            restartButton.setOnClickListener(view -> CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, config));
        } else {
            restartButton.setOnClickListener(view -> CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, config));
        }
        copy_text.setOnClickListener(v -> {
            // The full details are rebuilt from the launching intent on each click. The activity
            // serves as the context.
            String errorInfo = CustomActivityOnCrash.getAllErrorDetailsFromIntent(CustomErrorActivity.this, getIntent());
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInfo);
            //将ClipData内容放到系统剪贴板里
            if (cm != null) {
                // When no clipboard service is returned, nothing is copied and no toast appears.
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShortText("复制到剪贴板");
            }
        });

    }

    /**
     * 初始化状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons on the toolbar colour, with content laid out below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen; it must hold the error_details, restart_button and
        // copy_button ids used in initView.
        return R.layout.activity_custom_error;
    }
}
