/*
 * Shows the personal menu and turns taps on its three rows into activity launches.
 * PersonalFragment_ViewBinding fills the row fields and sends every tap to onViewClicked, which
 * switches on the view id. The base class calls initImmersionBar, where the status bar is styled
 * to match the screen. initView is empty, so the layout alone supplies the content.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.test.LoginActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

public class PersonalFragment extends BaseCompatFragment {

    @BindView(R.id.personal_setting)
    RelativeLayout personal_setting;
    @BindView(R.id.personal_about)
    RelativeLayout personal_about;

    @BindView(R.id.settings_log)
    TextView settings_log;

    /**
     * Builds the fragment with an empty argument bundle, so setArguments has already been called
     * before the fragment is attached.
     */
    public static PersonalFragment newInstance(){

        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * One handler serves all three rows. The switch on the view id picks the screen, and an id
     * outside the three reaches the default branch and does nothing.
     */
    @OnClick({R.id.personal_setting, R.id.personal_about, R.id.settings_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_setting:
                startActivity(LoginActivity.class);
                break;
            case R.id.personal_about:
                // The about screen receives a NovaAbout flag set to false in its extras bundle.
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout",false);
                startActivity(PersonalAboutActivity.class,bundle);
                break;

            case R.id.settings_log:
                startActivity(PersonalLogActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        // The base setup runs first, then this builder sets light status-bar text,
        // fitsSystemWindows and the primary color.
        super.initImmersionBar();

        //沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .init();
    }
}
