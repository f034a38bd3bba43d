/*
 * Login screen. It checks that the phone field holds exactly 11 characters, then calls the login
 * endpoint with phone and password and reports the outcome with a toast. The right title-bar
 * action opens registration, and the forget link opens the password recovery screen. Views and
 * clicks are wired into the annotated fields and onViewClicked by the matching binding class.
 * getLayoutId, initView and initImmersionBar are overridden hooks of the base activity.
 */
package cn.com.jalnenor.azdome.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import io.reactivex.functions.Consumer;

/**
 * 登录页
 */
public class LoginActivity extends BaseCompatActivity implements OnTitleBarListener {

    /**
     * Fields are package-private so that the binding class in the same package can assign them.
     */
    @BindView(R.id.btn_login_commit)
    Button mCommit;
    @BindView(R.id.tv_login_forget)
    TextView tv_login_forget;
    @BindView(R.id.et_login_phone)
    ClearEditText mPhoneView;
    @BindView(R.id.et_login_password)
    ClearEditText mPassword;

    //设置活动页面布局
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    //TitleBar回调
    @Override
    public void onLeftClick(View view) {
    }

    //TitleBar回调
    @Override
    public void onTitleClick(View view) {
    }

    //TitleBar回调
    @Override
    public void onRightClick(View view) {
        openActivity(RegisterActivity.class);
    }

    protected int getTitleBarId() {
        return R.id.tb_login_title;
    }

    //初始化view
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The check covers a layout without this id or with another view type at it. In that case
        // no listener is set and title-bar clicks do nothing.
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            TitleBar titleBar = (TitleBar) findViewById(getTitleBarId());
            titleBar.setOnTitleBarListener(this);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text over the toolbar color. fitsSystemWindows keeps the content below
        // the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @OnClick({R.id.tv_login_forget, R.id.btn_login_commit})
    public void onViewClicked(View view) {
        // A single handler serves both bound views, branching on the clicked view's id.
        switch (view.getId()) {
            case R.id.tv_login_forget:
                openActivity(PasswordForgetActivity.class);
                break;
            case R.id.btn_login_commit:
                // The only phone check is a length of exactly 11 characters. The characters
                // themselves are not inspected.
                if (mPhoneView.getText().toString().length() == 11) {
                    // Phone and password text are read at click time and sent as entered. Success
                    // logs the response data and shows a toast, while failure logs the error and
                    // shows a different toast.
                    ApiServiceCreator.createService("http://test.api.example:8181/api/", CamApi.class)
                            .loginByPhone(mPhoneView.getText().toString(), mPassword.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new Consumer<ApiModel<String>>() {
                                @Override
                                public void accept(ApiModel<String> model) throws Exception {
                                    DashCamLog.logDebug("ltnq", model.getData());
                                    ToastUtils.showShortText("登录成功");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    DashCamLog.logError("ltnq", String.valueOf(throwable));
                                    ToastUtils.showShortText("登录失败");
                                }
                            });
                } else {
                    ToastUtils.showShortText("输入手机号不正确");
                }
                break;
        }
    }

}
