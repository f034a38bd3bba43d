/*
 * Shows the camera's Wi-Fi name and password, taken from VideoMainPresenter.wifiInfo, and opens an
 * editor page for either one. Clicks reach onViewClicked through the generated binding. The SSID
 * and password rows pass a page key to openSettingPage, which picks the target activity from the
 * stored "Domestic" preference.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.PrefsStore;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

public class NewHiWifiActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;//返回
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

    //配置型号Preference
    private PrefsStore preferenceHelper;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        preferenceHelper = new PrefsStore(this, true);
        // wifiInfo is a static on VideoMainPresenter and must already be set when this page opens.
        hi_ssid_get.setText(VideoMainPresenter.wifiInfo.getWifissid());
        hi_ssid_pass_get.setText(VideoMainPresenter.wifiInfo.getWifiPassword());
        hi_setting_text.setText(getResources().getString(R.string.dash_hi_setting_wifi));
    }

    @OnClick({ R.id.ijk_back, R.id.hi_ssid_set, R.id.hi_password_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.hi_ssid_set:
                openSettingPage("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSettingPage("passwordactivity");
                break;
        }
    }

    private void openSettingPage(String hi_fragment_type) {
        Intent intent = new Intent();
        // Carries the page key, either ssidactivity or passwordactivity, under arg_key_hi_setting.
        intent.putExtra("arg_key_hi_setting", hi_fragment_type);
        // Domestic values 1 and 2 open DomesticHiSSIDActivity; 3, the default 0 when the value is
        // unset, and any other value open HiSSIDActivity, so the case 3 branch and the default
        // branch behave alike.
        switch (preferenceHelper.getInt("Domestic", 0)) {
            case 1:
            case 2:
                startActivity(DomesticHiSSIDActivity.class, intent);
                break;
            case 3:
                startActivity(HiSSIDActivity.class, intent);
                break;
            default:
                startActivity(HiSSIDActivity.class, intent);
                break;
        }
    }
}
