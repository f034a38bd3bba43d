/*
 * Read-only "about device" screen built from the activity_personal_about_device layout; its only
 * action is the back row, which closes the activity. It also restyles the status bar through
 * ImmersionBar so the bar matches the toolbar colour and shows dark icons.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

public class PersonalAboutDeviceActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @OnClick({R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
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

}
