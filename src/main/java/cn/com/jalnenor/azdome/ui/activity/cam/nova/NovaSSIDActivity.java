/*
 * Lets the user change either the dash camera's Wi-Fi name or its password on one screen. The mode
 * comes from the "arg_key_nova_setting_picture" extra, "ssidactivity" or "passwordactivity", which
 * NovaWifiActivity sends. initData reads the mode, shows the matching panel, fills in the current
 * name from the shared VideoMainPresenter.wifiInfo and attaches length counters, and initView
 * wires the back and save buttons. On save, onClick checks the input and sends command 3003 for
 * the name or 3004 for the password through DashCamApi. Only when that succeeds does
 * requestRebootThenFinish send command 3018, after which completeSetup stops the two services and
 * opens DomesticMainActivity; a failed command only shows a toast and leaves the page open.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

public class NovaSSIDActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;
    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;
    @BindView(R.id.ssid_edit)
    EditText ssid_edit;
    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text;
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;
    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    private static String TAG = NovaSSIDActivity.class.getSimpleName();
    /**
     * Created in initData and read only in completeSetup, under the key "Domestic".
     */
    PrefsStore preferences;

    /**
     * Holds the mode extra. onClick calls equals on the string literals, so a value other than the
     * two known ones makes the save button do nothing.
     */
    private String settingPicture;
    /**
     * One client serves both the edit command and the follow-up 3018 command sent after it
     * succeeds.
     */
    private DashCamApi camCommandClient = new DashCamApi();
    private int retryLimit = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_ssid_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            settingPicture = intent.getStringExtra("arg_key_nova_setting_picture");
        }
        preferences = new PrefsStore(NovaSSIDActivity.this, true);
        // Only the two known mode strings are handled; any other value attaches no counters and
        // leaves both panels as the layout defines them.
        switch (settingPicture) {
            case "ssidactivity":
                //设置名称
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // The name comes from the static wifiInfo that NovaWifiActivity fills after its
                // 3029 query, so the counter starts at the current length: a 10-character name
                // shows "10/22" before any edit.
                ssid_edit.setText(VideoMainPresenter.wifiInfo.getWifissid());
                ssid_edit_text.setText(VideoMainPresenter.wifiInfo.getWifissid().length() + "/22");
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The watcher only updates the counter and recolours it; it does not cut
                        // the text. For example, 23 characters shows "23/22" in ic_editt_bar, and
                        // deleting one character shows "22/22" in ic_bg_view again.
                        ssid_edit_text.setText(editable.length() + "/22");
                        if (editable.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "passwordactivity":
                //设置密码
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                // Unlike the name, the password field gets no starting text and no starting
                // counter value, so its counter changes only after the first edit.
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The same rule applies with a limit of 12: 13 characters shows "13/12" in
                        // the warning colour.
                        ssid_text_pass.setText(editable.length() + "/12");
                        if (editable.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                //再次输入
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The repeat field has its own counter with the same 12 limit, so each
                        // field is coloured by its own length only.
                        ssid_text_renew.setText(editable.length() + "/12");
                        if (editable.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 设置/更新页面按钮监听
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ssid_back:
                // Closes the keyboard before the activity finishes, so it does not stay open over
                // the previous screen.
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(NovaSSIDActivity.this);
                finish();
                break;
            case R.id.ssid_settings:
                if (("ssidactivity").equals(settingPicture)) {
                    //重命名
                    if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2) {
                        // Reached only when the name has 3 or more characters (length > 2). The 22
                        // shown by the counter is not checked here, so a 25-character name is
                        // still sent with command 3003.
                        camCommandClient.getCamListCmdStr(1, 3003, ssid_edit.getText().toString(), new ApiCallback<CamListCmdBean>() {
                            @Override
                            protected void handleResult(CamListCmdBean data) {
                                // The name-specific message is passed on and shown only after
                                // command 3018 also succeeds.
                                requestRebootThenFinish(getResources().getString(R.string.connect_wifi_name));
                            }

                            @Override
                            protected void handleError(Throwable error) {
                                com.blankj.utilcode.util.ToastUtils.showShort(R.string.dash_setting_error);
                            }
                        });
                    } else {
                        // A name of 0 to 2 characters, for example "ab", sends nothing and shows
                        // the error on the field.
                        ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_cannot_be_empty));
                    }
                } else if ("passwordactivity".equals(settingPicture)) {
                    //更改密码
                    if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null && ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8) {
                        // Both fields had to reach 8 characters before this point. The match is an
                        // exact, case-sensitive String.equals, so "abcd1234" and "ABCD1234" pass
                        // the length check but fail here.
                        if (ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                            camCommandClient.getCamListCmdStr(1, 3004, ssid_edit_pass.getText().toString(), new ApiCallback<CamListCmdBean>() {
                                @Override
                                protected void handleResult(CamListCmdBean data) {
                                    // As with the name, the password message waits for command
                                    // 3018 to succeed.
                                    requestRebootThenFinish(getResources().getString(R.string.connect_wifi_pass));
                                }

                                @Override
                                protected void handleError(Throwable error) {
                                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.dash_setting_error);
                                }
                            });
                        } else {
                            // The mismatch error is shown on the repeat field, not on the first
                            // field.
                            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                        }
                    } else {
                        // This error appears on the first field whenever either field is shorter
                        // than 8 characters, even if only the repeat field is short.
                        ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_cannot_be_empty_));
                    }
                }
                break;
        }
    }

    /**
     * The message is carried through and shown only once 3018 succeeds. An error here leaves the
     * page open and shows the setting error message.
     */
    private void requestRebootThenFinish(final String message) {
        // Command 3018 goes through getCamListCmd with no string argument, unlike the 3003 and
        // 3004 calls that carry the user's text.
        camCommandClient.getCamListCmd(1, 3018, new ApiCallback<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean data) {
                completeSetup(message);
            }

            @Override
            protected void handleError(Throwable error) {
                com.blankj.utilcode.util.ToastUtils.showShort(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Stops WiFiMonitorService and NovaMessageService, closes the shared LoadingDialog, shows the
     * message and opens DomesticMainActivity. It does not call finish itself.
     */
    private void completeSetup(String message) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(NovaSSIDActivity.this);
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
        LoadingDialog.dismissDialog();
        ToastUtils.showShortText(message);
        // The stored "Domestic" value defaults to 0 when absent. Every case, including default,
        // opens DomesticMainActivity.
        switch (preferences.getInt("Domestic", 0)) {
            case 1:
            case 2:
                startActivity(DomesticMainActivity.class);
                break;
            case 3:
                startActivity(DomesticMainActivity.class);
                break;
            default:
                startActivity(DomesticMainActivity.class);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // The debug flag picks a light status-bar font; otherwise the font is dark.
        if (AppConstants.debugEnabled) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.ic_toolbar_)//状态栏颜色，不写默认透明色
                .init();
    }
}
