/*
 * Lets the user enter a Wi-Fi name and password and sends them to the dash cam with
 * DashCamApi.setWifi. A loading dialog covers the request. Whether the call succeeds or fails, the
 * handler dismisses the dialog, shows the same toast, opens DomesticMainActivity and finishes this
 * screen. The back view just closes the activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Ap热点模式
 */

public class ApActivity extends BaseCompatActivity {

    @BindView(R.id.et_login_wifi)
    EditText etRemotessid;

    @BindView(R.id.et_login_password)
    EditText etRemotepass;

    @BindView(R.id.btn_login_commit)
    Button btnRemoteAp;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @SuppressLint("AutoDispose")
    @OnClick({R.id.btn_login_commit, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.btn_login_commit:
                LoadingDialog.show(this, "设置中", false);
                // Both fields are read at click time and sent exactly as typed; empty text is
                // passed on too.
                new DashCamApi().setWifi(etRemotessid.getText().toString(),etRemotepass.getText().toString(), new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        // The result string is only logged; from here control follows the same
                        // path as the error handler.
                        Log.d("ltnq",result);
                        LoadingDialog.dismiss();
                        ToastUtils.showShortText("记录仪即将断开,请切换网络");
                        ApActivity.this.startActivity(new Intent(ApActivity.this,DomesticMainActivity.class));
                        ApActivity.this.finish();
                    }

                    @Override
                    protected void handleError(Throwable t) {
                        // Failures are logged but look the same to the user as success: same
                        // toast, same jump to DomesticMainActivity.
                        Log.d("ltnq",t.toString());
                        LoadingDialog.dismiss();
                        ToastUtils.showShortText("记录仪即将断开,请切换网络");
                        ApActivity.this.startActivity(new Intent(ApActivity.this,DomesticMainActivity.class));
                        ApActivity.this.finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar)
                .init();
    }

    /**
     * Nothing to set up here; the views come from binding and all the work happens on click.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_ap;
    }
}
