/*
 * Runs the About page. It shows the app version name, a camera version label and the current cache
 * size. Through one @OnClick handler it handles back, device info, cache clearing and opening the
 * app store. initView(Bundle) sets the camera label and shows or hides nova_version from the
 * launch extras. initView() hides the device row and fills the version and cache texts. The status
 * bar font is chosen by the app channel.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalAboutDeviceActivity;
import cn.com.jalnenor.azdome.util.NetworkUtil;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.CacheUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;

/**
 * 详情-关于我们
 */

public class PersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.about_device)
    RelativeLayout about_device;
    @BindView(R.id.progress_version)
    TextView p_version;
    @BindView(R.id.progress_cam_version)
    TextView p_cam_version;
    @BindView(R.id.about_clear)
    RelativeLayout about_clear;
    @BindView(R.id.about_clear_size)
    TextView about_clear_size;
    @BindView(R.id.about_upgrade)
    RelativeLayout about_upgrade;
    @BindView(R.id.nova_version)
    LinearLayout nova_version;
    @BindView(R.id.about_central)
    LinearLayout about_central;

    //默认版本
    public String defaultVersion = "v1.0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about;
    }

    @Override
    protected void initView(Bundle paramBundle) {

        AppConstants.Settings settings = null;
        if (settings != null) {
            if (settings.timeZone != null) {
                p_cam_version.setText(settings.timeZone);
            } else {
                p_cam_version.setText(defaultVersion);
            }
        } else {
            p_cam_version.setText(defaultVersion);
        }

        // With no extras the method returns and nova_version keeps its layout visibility.
        // Otherwise the view is shown only when the NovaAbout boolean is true, and
        // Bundle.getBoolean reads a missing key as false.
        Bundle extras = getIntent().getExtras();
        if(extras ==null){
            return;
        }else{
            if(extras.getBoolean("NovaAbout")){
                nova_version.setVisibility(View.VISIBLE);
            }else{
                nova_version.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        //设备信息版本号
        about_device.setVisibility(View.GONE);
        // The version name of the installed app, as opposed to the camera version label above.
        p_version.setText(NetworkUtil.getVersionName(PersonalAboutActivity.this));
        about_clear_size.setText(CacheUtils.getCacheSize(PersonalAboutActivity.this));
    }

    @OnClick({R.id.ijk_back, R.id.about_device, R.id.about_email, R.id.about_clear, R.id.about_upgrade})
    public void onViewClicked(View view) {
        // Tells the clicks apart by view id, since the binding sends every bound view to this one
        // method.
        switch (view.getId()) {
            case R.id.ijk_back:
                //返回
                finish();
                break;
            case R.id.about_device:
                //设备信息
                startActivity(PersonalAboutDeviceActivity.class);
                break;
            case R.id.about_clear:
                //清除
                CacheUtils.clearCache(this);
                File file = new File(StorageUtils.cacheRootPath);
                CacheUtils.deleteFile(file);
                about_clear_size.setText(CacheUtils.getCacheSize(this));
                // Confirms the clearing with a centered toast whatever the new size turns out to
                // be.
                ToastUtils.showCenteredText(getResources().getString(R.string.dash_setting_toast_clear));
                break;
            case R.id.about_upgrade:
                //检查更新
                openAppStore();
                break;
            default:
                break;
        }
    }

    /**
     * Opens this package's store page through a market: URI if an installed activity can handle
     * it; otherwise it reuses the same intent with the Play Store web address so a browser can
     * open it.
     */
    private void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // resolveActivity returns null when nothing can handle the market: link, which selects the
        // web fallback.
        if (intent.resolveActivity(getPackageManager()) != null) {
            //可以接收
            startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            //没有应用市场，我们通过浏览器跳转到Google Play
            startActivity(intent);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        String channel = DashCamApplication.getChannel(this);
        // The Domestic channel gets light status bar text; any other channel gets dark text, both
        // on the toolbar color.
        if (channel.equals("Domestic")) {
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

}
