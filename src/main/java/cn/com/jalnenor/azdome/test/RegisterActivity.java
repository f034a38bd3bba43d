/*
 * Registration screen with two actions dispatched by onClick. The countdown view requests an SMS
 * code for an 11-character phone number. The commit button checks the phone length and that both
 * password fields match, then registers with the phone, the first password and the typed code. A
 * successful registration logs the returned phone and closes the screen with a slide animation;
 * failures are only logged. The title bar's left action closes the screen with the same animation.
 */
package cn.com.jalnenor.azdome.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * 注册页
 */
public class RegisterActivity extends BaseCompatActivity implements OnTitleBarListener {


    @BindView(R.id.et_register_phone)
    EditText mPhoneView;
    /**
     * Text typed here is sent as the third argument of registerByPhone, after the password.
     */
    @BindView(R.id.et_register_code)
    EditText mRegister;
    @BindView(R.id.et_register_password1)
    EditText mPasswordView1;
    @BindView(R.id.et_register_password2)
    EditText mPasswordView2;
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.btn_register_commit)
    Button mCommitView;


    //设置活动页面布局
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    protected int getTitleBarId() {
        return R.id.tb_register_title;
    }

    //TitleBar回调
    @Override
    public void onLeftClick(View view) {
        finish();
        // Called right after finish so that the given enter and exit animations replace the
        // default closing transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    //TitleBar回调
    @Override
    public void onTitleClick(View view) {
    }

    //TitleBar回调
    @Override
    public void onRightClick(View view) {
    }

    //初始化view
    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            TitleBar titleBar = (TitleBar) findViewById(getTitleBarId());
            titleBar.setOnTitleBarListener(this);
        }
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

    @OnClick({R.id.cv_register_countdown, R.id.btn_register_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_register_countdown:
                // The phone rule is the same as on the other screens: a length of exactly 11
                // characters. A failed SMS request is only logged.
                if (mPhoneView.getText().toString().length() == 11) {
                    ApiServiceCreator
                            .createService("http://test.api.example:8181/api/", CamApi.class)
                            .getSmsCaptcha(mPhoneView.getText().toString())
                            .compose(RxSchedulers.applySchedulers()).subscribe(model -> {
                            DashCamLog.logDebug("ltnq", String.valueOf(model.getMessage()));
                            ToastUtils.showShortText("验证码已发送，请注意查收");
                    }, e -> DashCamLog.logError("ltnq", String.valueOf(e)));
                } else {
                    // This runs inside the countdown view's performClick, before its first tick is
                    // queued. That tick sees the flag and restores the text at once.
                    mCountdownView.cancel();
                    ToastUtils.showShortText("手机号输入不正确");
                }
                break;
            case R.id.btn_register_commit:
                // The phone length is checked before the password match, so a wrong-length number
                // reports only the phone error.
                if (mPhoneView.getText().toString().length() == 11) {
                    // Exact string comparison. Two empty password fields count as matching.
                    if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                        ToastUtils.showShortText("两次密码输入不一致，请重新输入");
                    } else {
                        ApiServiceCreator
                                .createService("http://test.api.example:8181/api/", CamApi.class)
                                .registerByPhone(mPhoneView.getText().toString(),
                                        mPasswordView1.getText().toString(), mRegister.getText().toString())
                                .compose(RxSchedulers.applySchedulers()).subscribe(model -> {
                            // On success only the log and the close happen; no toast is shown.
                            DashCamLog.logDebug("ltnq", model.getData().getPhone());
                            finish();
                            // Same transition as the title bar's left action, so both ways of
                            // leaving animate alike.
                            overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_from_right);
                        },e-> DashCamLog.logError("ltnq", String.valueOf(e)));
                    }

                } else {
                    ToastUtils.showShortText("手机号输入不正确");
                }
                break;
        }
    }

}
