/*
 * Shows the camera's current Wi-Fi name and password and opens NovaSSIDActivity to change either
 * one. initView sends command 3029. On success it takes the password from the reply and the name
 * from the phone's current connection, stores both in the static VideoMainPresenter.wifiInfo that
 * NovaSSIDActivity later reads, and shows them. Errors are ignored, leaving both text views as the
 * layout sets them. NovaWifiActivity_ViewBinding wires the row clicks to onViewClicked.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

public class NovaWifiActivity extends BaseCompatActivity{

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_ssid_pass_get)
    TextView hi_ssid_pass_get;

    private DashCamApi camCommandClient = new DashCamApi();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The stored name and password are set only in this callback, so NovaSSIDActivity sees
        // them only if this query succeeded earlier.
        camCommandClient.getCamWiFiCmd(1, 3029, new ApiCallback<CamWiFiCmdBean>() {
            @Override
            protected void handleResult(CamWiFiCmdBean data) {
                WifiManager wifiManager=(WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                // For the two listed brands, the name is read from the saved network whose id
                // equals the current connection's id. If none matches, nothing is stored or shown.
                if(Build.BRAND.equals("HUAWEI") || Build.BRAND.equals("HONOR")){
                    int netID = wifiinfo.getNetworkId();
                    for (WifiConfiguration wifiConfiguration : wifiManager.getConfiguredNetworks()) {
                        if (wifiConfiguration.networkId == netID) {
                            // Android wraps SSIDs in double quotes, so replace strips them:
                            // "\"CAM_1\"" becomes CAM_1.
                            VideoMainPresenter.wifiInfo.setWifissid(wifiConfiguration.SSID.replace("\"",""));
                            VideoMainPresenter.wifiInfo.setWifiPassword(data.getPass());
                            hi_ssid_get.setText(wifiConfiguration.SSID.replace("\"",""));
                            hi_ssid_pass_get.setText(data.getPass());
                            break;
                        }
                    }
                }else {
                    // For other brands, the name is read directly from WifiInfo.getSSID, with the
                    // quotes removed in the same way.
                    VideoMainPresenter.wifiInfo.setWifissid(wifiinfo.getSSID().replace("\"", ""));
                    VideoMainPresenter.wifiInfo.setWifiPassword(data.getPass());
                    hi_ssid_get.setText(wifiinfo.getSSID().replace("\"", ""));
                    hi_ssid_pass_get.setText(data.getPass());
                }
            }
            @Override
            protected void handleError(Throwable error) {
            }
        });
        // The title is set immediately, whatever the command result.
        hi_setting_text.setText(getResources().getString(R.string.hi_setting_bean_wifi_settings));
    }

    @OnClick({R.id.ijk_back, R.id.hi_ssid_set, R.id.hi_password_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                NovaWifiActivity.this.finish();
                break;
            case R.id.hi_ssid_set:
                openSettingsPage("ssidactivity");

                break;
            case R.id.hi_password_set:
                openSettingsPage("passwordactivity");
                break;
        }
    }

    /**
     * The extra key must match the one NovaSSIDActivity reads in initData. The parameter carries
     * either mode string, "ssidactivity" or "passwordactivity".
     */
    private void openSettingsPage(String ssidActivity) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_nova_setting_picture", ssidActivity);
        startActivity(NovaSSIDActivity.class, intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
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
