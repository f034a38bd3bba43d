/*
 * Reset-password screen. It reads the phone and SMS code passed by the forgot-password screen and
 * checks that the two new password fields match. It then sends phone, code and both passwords to
 * the reset endpoint. On success it opens the login screen and finishes itself; on failure it
 * shows a toast and stays. initView fills the phone and code fields, which onClick reads later.
 */
package cn.com.jalnenor.azdome.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import io.reactivex.functions.Consumer;

/**
 * 重置密码
 */
public class PasswordResetActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.et_password_reset_password1)
    EditText mPasswordView1;
    @BindView(R.id.et_password_reset_password2)
    EditText mPasswordView2;
    @BindView(R.id.btn_password_reset_commit)
    Button mCommitView;

    /**
     * Taken from the "phone" extra. It is null if the launching intent lacked that extra, and it
     * is sent as is.
     */
    private String phone;
    private String resetCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
    }

    protected int getTitleBarId() {
        // Uses the forgot-password title bar id, so this layout's title bar must carry that id for
        // the listener to be set.
        return R.id.tb_password_forget_title;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    //初始化view
    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            TitleBar titleBar = (TitleBar) findViewById(getTitleBarId());
            titleBar.setOnTitleBarListener(this);
        }
        // Extras are read once during setup, and the fields keep them for every later submit.
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        resetCode = intent.getStringExtra("reset");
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

    @OnClick({R.id.btn_password_reset_commit})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_password_reset_commit) {
            // Exact string comparison. Two empty fields count as matching and are submitted.
            if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                ToastUtils.showShortText("两次密码输入不一致，请重新输入");
            } else {
                ApiServiceCreator
                        .createService("http://test.api.example:8181/api/", CamApi.class)
                        .forgetPassword(phone, resetCode, mPasswordView1.getText().toString(), mPasswordView2.getText().toString())
                        .compose(RxSchedulers.applySchedulers()).subscribe(new Consumer<ApiPhoneModel>() {
                    @Override
                    public void accept(ApiPhoneModel apiBaseModel) throws Exception {
                        ToastUtils.showShortText("成功");
                        // Login is opened and this screen finished, so going back from login does
                        // not return here.
                        openActivity(LoginActivity.class);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortText("重置失败，请重试");
                    }
                });
            }

        }
    }

}
