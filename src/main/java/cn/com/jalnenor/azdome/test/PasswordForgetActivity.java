/*
 * Forgot-password screen. The countdown view requests an SMS code for an 11-character phone
 * number. The commit button forwards the phone and the typed code to the reset screen as the
 * intent extras "phone" and "reset". No server call checks the code here; PasswordResetActivity
 * sends it along with the new password. Clicks reach onClick through the binding class, and the
 * title bar's left action closes the screen.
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
 * 忘记密码
 */
public class PasswordForgetActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.et_password_forget_phone)
    EditText mPhoneView;
    @BindView(R.id.et_password_forget_code)
    EditText mCodeView;
    /**
     * A click on this view both starts its own countdown and reaches onClick below.
     */
    @BindView(R.id.cv_password_forget_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.btn_password_forget_commit)
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    protected int getTitleBarId() {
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

    @OnClick({R.id.cv_password_forget_countdown, R.id.btn_password_forget_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_password_forget_countdown:
                // Uses the same 11-character length rule as login. The countdown keeps running
                // whatever the request's outcome, and a failed request is only logged.
                if (mPhoneView.getText().toString().length() == 11) {
                    ApiServiceCreator
                            .createService("http://test.api.example:8181/api/", CamApi.class)
                            .getSmsCaptcha(mPhoneView.getText().toString())
                            .compose(RxSchedulers.applySchedulers()).subscribe(model -> {
                        DashCamLog.logDebug("ltnq", String.valueOf(model.getMessage()));
                        ToastUtils.showShortText("验证码已发送，请注意查收");
                    }, e -> DashCamLog.logError("ltnq", String.valueOf(e)));
                } else {
                    // This runs inside the countdown view's performClick, before it queues its
                    // first tick. That tick sees the cancel flag and restores the original text
                    // right away.
                    mCountdownView.cancel();
                    ToastUtils.showShortText("手机号输入不正确");
                }
                break;
            case R.id.btn_password_forget_commit:
                // Only the phone is validated. The code field is forwarded even if it is empty.
                if (mPhoneView.getText().toString().length() == 11) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", mPhoneView.getText().toString());
                    // The "reset" extra carries the SMS code and is read back under the same key
                    // by PasswordResetActivity.
                    intent.putExtra("reset", mCodeView.getText().toString());
                    openActivityWithIntent(PasswordResetActivity.class, intent);
                } else {
                    ToastUtils.showShortText("手机号输入不正确");
                }
                break;
        }
    }

}
