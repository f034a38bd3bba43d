/*
 * Edits the camera's Wi-Fi name or password, chosen by the intent extra "arg_key_hi_setting"
 * ("ssidactivity" or "passwordactivity"), which decides which form section is visible and what is
 * sent. initView starts a worker thread, works out the name prefix from AppConstants.cameraIp,
 * fills the fields from VideoMainPresenter.wifiInfo and attaches length counters. On save, onClick
 * validates the input, builds a setwifi.cgi query with name, key and channel, posts the GET to the
 * worker thread, and then calls showResultAndReturn, which stops WiFiMonitorService and opens
 * DomesticMainActivity. onDestroy stops the worker thread.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.util.SocketRequestSender;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 家用设置
 */

public class DomesticHiSSIDActivity extends BaseCompatActivity  implements View.OnClickListener {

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

    @BindView(R.id.ssid_default)
    TextView ssid_default;

    /**
     * Read only in showResultAndReturn, under the key "Domestic".
     */
    private PrefsStore prefs;
    /**
     * Set once in initView; both the setup switch and the save switch branch on it.
     */
    private String settingType;
    private static String TAG = "DomesticHiSSIDActivity";
    /**
     * The worker thread and its handler keep the HTTP GET off the main thread; they are created in
     * initView and quit in onDestroy.
     */
    private HandlerThread handlerThread;
    private Handler workHandler;

    /**
     * Fixed part of the network name shown beside the editor and prepended on save, so the user
     * edits only the suffix; it is computed when the object is built and may be replaced in
     * initView.
     */
    private String ssidPrefix = AppConstants.cameraIp + "-";
    @Override
    protected void initView() {
        super.initView();
        // The thread must be started before its looper is taken; getLooper waits until that looper
        // exists.
        handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        prefs = new PrefsStore(this, true);
        // A cameraIp containing "GS63" uses an underscore separator instead of a hyphen.
        if (AppConstants.cameraIp.contains("GS63")) {
            ssidPrefix = AppConstants.cameraIp + "_";
        }
        ssid_default.setText(ssidPrefix);
        Intent intent = getIntent();
        if (intent != null) {
            // settingType must be non-null, because a switch on a null String throws
            // NullPointerException.
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }
        //从上一个Activity判断设置的类型
        switch (settingType) {
            case "ssidactivity": {
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                //根据摄像头不同型号对ssid前缀做不同的处理
                if (VideoMainPresenter.wifiInfo.getWifissid().startsWith(ssidPrefix)) {
                    // When the current name carries the prefix, only the suffix is edited: with
                    // prefix "P-" and name "P-Car", the field shows "Car" and the counter shows
                    // "3/22".
                    ssid_edit.setText(VideoMainPresenter.wifiInfo.getWifissid().substring(ssidPrefix.length()));

                    // The length test uses the full name, including the prefix. Over 22 characters
                    // puts the cursor at the start; otherwise it goes at the end of the text.
                    if (VideoMainPresenter.wifiInfo.getWifissid().length()>22){
                        ssid_edit.setSelection(0);
                    }else {
                        ssid_edit.setSelection(VideoMainPresenter.wifiInfo.getWifissid().substring(ssidPrefix.length()).length());
                    }

                    ssid_edit_text.setText(VideoMainPresenter.wifiInfo.getWifissid().substring(ssidPrefix.length()).length()+ "/22");
                } else {
                    // A name without the prefix is shown whole, and the counter counts all of it.
                    ssid_edit.setText(VideoMainPresenter.wifiInfo.getWifissid());

                    if (VideoMainPresenter.wifiInfo.getWifissid().length()>22){
                        ssid_edit.setSelection(0);
                    }else {
                        ssid_edit.setSelection(VideoMainPresenter.wifiInfo.getWifissid().length());
                    }
                    ssid_edit_text.setText(VideoMainPresenter.wifiInfo.getWifissid().length() + "/22");
                }

                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The counter is refreshed on every edit and turns the ic_editt_bar colour
                        // past 22 characters. Saving checks only that the name is longer than 2
                        // characters.
                        ssid_edit_text.setText(s.length() + "/22");
                        if (s.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }

                    }
                });

                break;
            }

            case "passwordactivity": {
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                // The hidden name field keeps the current name, which the password request sends.
                ssid_edit.setText(VideoMainPresenter.wifiInfo.getWifissid());
                // The password counter works the same way against a limit of 12.
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_text_pass.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }

                    }
                });
                // The confirmation field has its own counter with the same limit of 12.
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_text_renew.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }

                    }
                });
                break;
            }
        }
    }

    @Override
    protected void initData() {
        // Both the back and save areas go to this activity's onClick.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ssid_back:
                // The soft keyboard is hidden before finishing so it does not stay on screen.
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);

                finish();
                break;
            case R.id.ssid_settings: {
                //从上一个Activity判断设置的类型
                switch (settingType) {
                    case "ssidactivity":

                        // The name needs at least 3 characters; a shorter one sets an error on the
                        // field, and nothing is sent.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2) {

                            // Each parameter is appended with "&-", giving
                            // "/setwifi.cgi?&-wifissid=...&-wifikey=...&-wifichannel=...", with
                            // any null part left out.
                            StringBuilder builder = new StringBuilder("/setwifi.cgi?");

                            if (ssid_edit.getText() != null) {
                                // The prefix is joined to the typed suffix before encoding, so
                                // "P-" and "My Car" become "P-My%20Car".
                                builder.append("&-wifissid=").append(Uri.encode(ssidPrefix  + ssid_edit.getText().toString()));
                                DashCamLog.logDebug(TAG, "setWifi:ssid = " + ssidPrefix  + ssid_edit.getText().toString());
                            }

                            // The current password is resent unchanged, so this path changes only
                            // the name.
                            if (VideoMainPresenter.wifiInfo.getWifiPassword() != null) {
                                builder.append("&-wifikey=").append(Uri.encode(VideoMainPresenter.wifiInfo.getWifiPassword()));
                                DashCamLog.logDebug(TAG, "setWifi:passwd = ******");
                            }

                            // The channel is appended as it is, without URL encoding.
                            if (VideoMainPresenter.wifiInfo.getWifichannel() != null) {
                                builder.append("&-wifichannel=").append(VideoMainPresenter.wifiInfo.getWifichannel());
                                DashCamLog.logDebug(TAG, "setWifi:channel = " + VideoMainPresenter.wifiInfo.getWifichannel());
                            }

                            workHandler.post(() -> SocketRequestSender.sendHttpGet(builder.toString(), "192.168.0.1"));

                            // onClick runs on the UI thread, so this runs at once; the result is
                            // shown without waiting for any reply from the camera.
                            runOnUiThread(()->showResultAndReturn(getResources().getString(R.string.connect_wifi_name)));

                        } else {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_cannot_be_empty));
                        }

                        break;
                    case "passwordactivity": {
                        // Both password fields need at least 8 characters; the 12-character limit
                        // is only shown by the counter colour.
                        if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null && ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8) {
                            // The two entries must match exactly; otherwise the error is set on
                            // the confirmation field.
                            if (ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                StringBuilder builder = new StringBuilder("/setwifi.cgi?");

                                if (ssid_edit.getText() != null) {
                                    // In this mode ssid_edit holds the full current name, so it is
                                    // sent without adding the prefix.
                                    builder.append("&-wifissid=").append(Uri.encode(ssid_edit.getText().toString()));
                                    DashCamLog.logDebug(TAG, "setWifi:ssid = " + ssid_edit.getText().toString());
                                }

                                if (ssid_edit_pass.getText() != null) {
                                    builder.append("&-wifikey=").append(Uri.encode(ssid_edit_pass.getText().toString()));
                                    DashCamLog.logDebug(TAG, "setWifi:passwd = ******");
                                }

                                if (VideoMainPresenter.wifiInfo.getWifichannel() != null) {
                                    builder.append("&-wifichannel=").append(VideoMainPresenter.wifiInfo.getWifichannel());
                                    DashCamLog.logDebug(TAG, "setWifi:channel = " + VideoMainPresenter.wifiInfo.getWifichannel());
                                }

                                // Same dispatch as the name change: the GET is posted to the
                                // worker thread and the result is shown straight away.
                                workHandler.post(() -> SocketRequestSender.sendHttpGet(builder.toString(), "192.168.0.1"));

                                runOnUiThread(()->showResultAndReturn(getResources().getString(R.string.connect_wifi_pass)));
                            } else {
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            }
                        } else {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_cannot_be_empty_));
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Hides the keyboard, stops WiFiMonitorService, closes any loading dialog, shows msg, and then
     * opens DomesticMainActivity. This activity is not finished here.
     */
    private void showResultAndReturn(String msg) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(DomesticHiSSIDActivity.this);
        stopService(new Intent(this, WiFiMonitorService.class));
        LoadingDialog.dismissLoading();
        ToastUtils.showShortText(msg);

        // Every value of "Domestic", including the default 0, leads to the same activity.
        switch (prefs.getInt("Domestic", 0)) {
            case 1:
            case 2:
            default:
                startActivity(DomesticMainActivity.class);

                break;
            case 3:
                startActivity(DomesticMainActivity.class);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (handlerThread != null) {
            // quitSafely still delivers messages that are already due, so a GET posted just before
            // leaving still runs.
            handlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);

        // With debugEnabled the status bar uses light icons; otherwise it uses dark ones.
        if (AppConstants.debugEnabled) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }

        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_ssid_setting;
    }
}
