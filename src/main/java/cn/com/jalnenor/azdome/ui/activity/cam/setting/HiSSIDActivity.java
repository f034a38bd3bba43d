/*
 * Lets the user change the camera's Wi-Fi name or password and sends the change to the camera as a
 * setwifi.cgi HTTP GET. An intent extra picks the mode: initData shows one of two panels,
 * pre-fills the name from the shared VideoMainPresenter.wifiInfo and attaches live length
 * counters, and onClick reads the same mode to check input and build the query. Requests run on a
 * background HandlerThread that initData creates and onDestroy quits, so initData must run before
 * any click. After a request is posted, onSetupSucceeded stops the Wi-Fi monitor service and opens
 * the main screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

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

import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.util.SocketRequestSender;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

public class HiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
    //wifi传递的值
    private String settingType;
    /**
     * Background thread for network requests so that they never block the UI thread.
     */
    private HandlerThread cgiThread;
    /**
     * Posts work to cgiThread's looper, so queued requests run one at a time in the order they
     * were posted.
     */
    private Handler cgiHandler;
    private static String TAG = "HiSSIDActivity";

    /**
     * The layout has two panels: ssid_relat holds the name field, and ssid_pass_relat holds the
     * password and confirmation fields. Each field has a counter TextView beside it.
     */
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
    /**
     * Second password entry, which must match ssid_edit_pass before anything is sent.
     */
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssid_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initData() {
        super.initData();
        // start() must come before getLooper(), because getLooper() returns null for a thread that
        // has not started.
        cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());

        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }
        // Each mode shows only its own panel. The name field is filled in both modes because both
        // requests send its text.
        switch (settingType) {
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                ssid_edit.setText(VideoMainPresenter.wifiInfo.getWifissid());
                // The counter starts from the stored name, so a name such as "CarCam" shows
                // "6/22".
                String ssidText = VideoMainPresenter.wifiInfo.getWifissid().length() + "/22";
                ssid_edit_text.setText(ssidText);
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // At 23 or more characters the counter switches to the over-limit colour
                        // and shows, for example, "23/22". The text itself is not trimmed.
                        ssid_edit_text.setText(s.length() + "/22");
                        if (s.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                // The hidden name field keeps the current name, which the password request sends.
                ssid_edit.setText(VideoMainPresenter.wifiInfo.getWifissid());
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same counter scheme as the name field, but with a limit of 12, so 13
                        // characters shows "13/12" in the over-limit colour.
                        ssid_text_pass.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                //重新输入密码
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Tracks the confirmation field separately so that each entry shows its
                        // own length.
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

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both clickable layouts go to the one onClick below, which tells them apart by view id.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ssid_back:
                // Hides the keyboard before finishing so that it does not stay open over the
                // previous screen.
                KeyboardUtils.hideSoftInput(HiSSIDActivity.this);
                finish();
                break;

            //效验配置
            case R.id.ssid_settings:
                switch (settingType) {
                    case "ssidactivity":
                        // A name needs at least 3 characters. "ab" sets an error on the field and
                        // sends nothing, while "abc" passes.
                        if (ssid_edit.getText() == null || ssid_edit.getText().length() <= 2) {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_cannot_be_empty));
                            return;
                        }
                        //拼接ssid
                        final StringBuilder requestUrl = new StringBuilder("/setwifi.cgi?");
                        //名称
                        if (ssid_edit.getText() != null) {
                            // Builds a query such as
                            // "/setwifi.cgi?&-wifissid=My%20Cam&-wifikey=...&-wifichannel=6".
                            // Uri.encode escapes spaces and reserved characters in the name.
                            requestUrl.append("&-wifissid=").append(Uri.encode(ssid_edit.getText().toString()));
                            DashCamLog.logDebug(TAG, "setWifi:ssid = " + ssid_edit.getText().toString());
                        }
                        //密码
                        if (VideoMainPresenter.wifiInfo.getWifiPassword() != null) {
                            // The current password from wifiInfo is sent unchanged, so in this
                            // mode only the name changes.
                            requestUrl.append("&-wifikey=").append(Uri.encode(VideoMainPresenter.wifiInfo.getWifiPassword()));
                            DashCamLog.logDebug(TAG, "setWifi:passwd = ******");
                        }
                        //通道
                        if (VideoMainPresenter.wifiInfo.getWifichannel() != null) {
                            // The channel is appended as is, without Uri.encode.
                            requestUrl.append("&-wifichannel=").append(VideoMainPresenter.wifiInfo.getWifichannel());
                            DashCamLog.logDebug(TAG, "setWifi:channel = " + VideoMainPresenter.wifiInfo.getWifichannel());
                        }
                        // Runs the GET on cgiThread against the camera's fixed host, off the UI
                        // thread.
                        cgiHandler.post(() -> SocketRequestSender.sendHttpGet(requestUrl.toString(),"192.168.0.1"));
                        // onClick already runs on the UI thread, so this runs at once. The success
                        // flow therefore starts without waiting for the posted request.
                        runOnUiThread(() -> onSetupSucceeded(getResources().getString(R.string.connect_wifi_name)));
                        break;
                    case "passwordactivity":
                        // Both entries need at least 8 characters. Either one being short puts the
                        // error on the first password field.
                        if (ssid_edit_pass.getText() == null || ssid_edit_renew.getText() == null || ssid_edit_pass.getText().length() < 8 || ssid_edit_renew.getText().length() < 8) {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_cannot_be_empty_));
                            return;
                        }
                        //前后两次输入的密码不一致
                        final String pass1 = ssid_edit_pass.getText().toString();
                        final String pass2 = ssid_edit_renew.getText().toString();
                        // Compares the full strings, so "password1" against "password2" puts the
                        // error on the confirmation field and sends nothing.
                        if (!pass1.equals(pass2)) {
                            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            return;
                        }


                        //拼接pass
                        final StringBuilder requestUrl1 = new StringBuilder("/setwifi.cgi?");
                        //名称
                        if (ssid_edit.getText() != null) {
                            // Sends the unchanged current name taken from the hidden name field.
                            requestUrl1.append("&-wifissid=").append(Uri.encode(ssid_edit.getText().toString()));
                            DashCamLog.logDebug(TAG, "setWifi:ssid = " + ssid_edit.getText().toString());
                        }
                        //密码
                        if (ssid_edit_pass.getText() != null) {
                            // The new password is escaped with Uri.encode, like the name.
                            requestUrl1.append("&-wifikey=").append(Uri.encode(ssid_edit_pass.getText().toString()));
                            DashCamLog.logDebug(TAG, "setWifi:passwd = ******");
                        }

                        //通道
                        if (VideoMainPresenter.wifiInfo.getWifichannel() != null) {
                            requestUrl1.append("&-wifichannel=").append(VideoMainPresenter.wifiInfo.getWifichannel());
                            DashCamLog.logDebug(TAG, "setWifi:channel = " + VideoMainPresenter.wifiInfo.getWifichannel());
                        }
                        // Queued on the same background thread, behind any earlier request that
                        // has not yet run.
                        cgiHandler.post(() -> SocketRequestSender.sendHttpGet(requestUrl1.toString(),"192.168.0.1"));

                        // Shows the password-change message instead of the name-change one. The
                        // same success steps follow.
                        runOnUiThread(() -> onSetupSucceeded(getResources().getString(R.string.connect_wifi_pass)));

                        break;

                }
                break;

        }
    }

    /***
     * 设置wifi成功*/
    private void onSetupSucceeded(String value) {
        // Hides the keyboard, stops WiFiMonitorService, dismisses any loading dialog, shows the
        // given message and opens DomesticMainActivity. This activity is not finished here, so its
        // onDestroy runs only when the system or a later step ends it.
        KeyboardUtils.hideSoftInput(HiSSIDActivity.this);
        stopService(new Intent(HiSSIDActivity.this, WiFiMonitorService.class));
        LoadingDialog.dismiss();
        //提示wifi切换成功
        ToastUtils.showShortText(value);
        startActivity(new Intent(this, DomesticMainActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Let an already queued request finish, then end the background looper.
        cgiThread.quitSafely();
        // The thread is quit before the base class runs its own teardown.
        super.onDestroy();
    }

}
