/*
 * Lets the user change the camera's access-point password while showing the phone's current Wi-Fi
 * name as a read-only label. initData fills that label from WifiManager and attaches a live
 * character counter to the new-password field. The settings button runs applyPassword, which
 * checks the input and asks for confirmation. Confirming sends two requests through the shared
 * apiClient, one after the other: first the new key is stored, and only when that succeeds is the
 * network reset. A successful reset opens DomesticMainActivity and closes this screen, and a
 * failure at either step shows a toast and leaves the screen open.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

public class MstarSSIDActivity extends BaseCompatActivity {
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_pass_text)
    TextView ssid_toast_text;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.tv_ssid_title)
    TextView tvTitle;
    @BindView(R.id.tv_ssid_complete)
    TextView tvComplete;

    /**
     * Created in initView and used by both the password request and the reset request, so it must
     * exist before either button can trigger them.
     */
    private DashCamApi apiClient;

    @Override
    protected void initData() {
        super.initData();
        // Updates the counter after every edit, for example 5 typed characters show "5/12"; the 12
        // is only displayed here and no maximum is enforced by this listener.
        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                String counter = text.length() + "/12";
                ssid_text_renew.setText(counter);
            }
        });


        ssid_toast_text.setText(getResources().getString(R.string.mstar_wifi_password_hint));
        // The counter for the SSID field is hidden because that field is made read-only below.
        ssid_text_pass.setVisibility(View.INVISIBLE);
        // getSSID reports the network name wrapped in double quotes, so the quotes are stripped
        // before the name is shown after the resource prefix; for example "\"CAM01\"" becomes
        // CAM01.
        String rawSsid = ((WifiManager)getApplicationContext().
                getSystemService(getApplicationContext().WIFI_SERVICE)).getConnectionInfo().getSSID();

        String _ssid = rawSsid.replace("\"","");
        String ssid = getResources().getString(R.string.mstar_settings_restart_wifi_name) + _ssid;
        ssid_edit_pass.setText(ssid);
        // Turns the SSID field into a plain label: it cannot take focus, long clicks or keyboard
        // input.
        setEditable(ssid_edit_pass,false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        apiClient = new DashCamApi();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeScreen so the soft keyboard is hidden before finishing; returning
        // true keeps the default handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ssid_back, R.id.ssid_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssid_back:
                closeScreen();
                break;

            case R.id.ssid_settings:
                applyPassword();
                break;
        }
    }

    /**
     * Second step of the change, called only after the camera accepts the new key. On success it
     * replaces this screen with DomesticMainActivity and shows a confirmation toast; on error it
     * hides the keyboard, shows a failure toast and stays here.
     */
    private void restartWifi(){
        apiClient.setMStarConfig("set", "Net.Dev.1.Type", "AP", "Net", "reset", new ApiCallback<String>() {
            @Override
            protected void handleError(Throwable ex) {
                toggleSoftKeyboard(ssid_edit_renew,false);
                ToastUtils.showLongResource(R.string.mstar_settings_restart_format_fail);

            }
            @Override
            protected void handleResult(String result) {
                startActivity(new Intent(MstarSSIDActivity.this, DomesticMainActivity.class));
                MstarSSIDActivity.this.finish();
                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_toast));
            }
        });
    }

    /**
     * Accepts the new password only when it has at least 8 characters, so 7 characters or an empty
     * field puts an error on the field instead; no upper length is checked here. The key is read
     * from the field at the moment Confirm is pressed, not when the dialog opens.
     */
    private void applyPassword(){
        toggleSoftKeyboard(ssid_edit_renew,false);
        if(ssid_edit_renew.getText() != null
                && !"".contentEquals(ssid_edit_renew.getText())
                && ssid_edit_renew.getText().length() >= 8) {
            // show dialog to the user
            final ConfirmDialog dialog = ConfirmDialog.newInstance(this);
            dialog.showDialog(
                    dialog,
                    true,
                    getResources().getString(R.string.dialog_activity_title),
                    getResources().getString(R.string.mstar_wifi_change),
                    new ConfirmDialog.DismissCallback() {
                        @Override
                        public void onDismiss() {
                            dialog.dismiss();
                        }
                    },
                    new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            apiClient.setMStarValue("set", "Net.WIFI_AP.CryptoKey", ssid_edit_renew.getText().toString(), new ApiCallback<String>() {
                                @Override
                                protected void handleError(Throwable ex) {
                                    toggleSoftKeyboard(ssid_edit_renew,false);
                                    ToastUtils.showLongResource(R.string.mstar_settings_restart_format_fail);
                                }

                                @Override
                                protected void handleResult(String result) {
                                    // Chained inside the success callback so the reset never runs
                                    // unless the key was stored.
                                    restartWifi();
                                }
                            });
                        }
                    }
            );

        } else {
            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_cannot_be_empty_));
        }
    }

    /**
     * Shared exit path for the back button and the back key.
     */
    private void closeScreen() {
        KeyboardUtils.hideSoftInput(this);
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_ssid;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // The "Domestic" channel gets white title texts and light status-bar icons; every other
        // channel gets dark icons on the same bar color.
        if (DashCamApplication.getChannel(this).equals("Domestic")) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvComplete.setTextColor(getResources().getColor(R.color.white));
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_toolbar_)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_toolbar_)
                    .init();
        }
    }

    /**
     * Input type 1 is TYPE_CLASS_TEXT and 0 is TYPE_NULL, so passing false also stops the keyboard
     * from entering text.
     */
    private void setEditable(EditText editText, boolean editable)
    {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setLongClickable(editable);
        editText.setInputType(editable ? 1 : 0);
    }

    /**
     * Makes the keyboard appear or disappear
     * @param editText the view the keyboard belongs to
     * @param isSHow true to show the keyboard, false to hide it
     */
    private void toggleSoftKeyboard(View editText, boolean isSHow)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(isSHow){
            // Flag 2 is InputMethodManager.SHOW_FORCED.
            inputMethodManager.showSoftInput(editText, 2);
        }else{
            // Hiding needs the view's window token, so the view must still be attached when this
            // is called.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

    }
}
