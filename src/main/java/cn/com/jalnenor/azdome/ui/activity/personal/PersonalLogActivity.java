/*
 * Runs a two-page login and registration screen. PersonalLogFragment is at pager index 0 and
 * PersonalRegFragment at index 1. The toolbar's up arrow goes back. The relative_center background
 * follows the page: the login image for page 0 and the register image for page 1. It changes both
 * on a swipe, through onPageSelected, and on a tap of the personal_login or personal_registered
 * label. The presenter comes from DataProvider.newInstance().
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.mvp.empty.EmptyContract;
import cn.com.jalnenor.azdome.provider.DataProvider;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs.PersonalLogFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs.PersonalRegFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class PersonalLogActivity extends BaseMVPCompatActivity<EmptyContract.Presenter>
        implements EmptyContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.personal_registered)
    TextView mReg;
    @BindView(R.id.personal_login)
    TextView mlogin;
    @BindView(R.id.relative_center)
    RelativeLayout relative_center;
    @BindView(R.id.personal_viewpager)
    BanViewPager mViewPager;
    /**
     * Order matters: index 0 must be the login page and index 1 the register page, to match the
     * backgrounds and the label clicks.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public BasePresenter initPresenter() {
        // Supplies the presenter that the MVP base activity holds for this view.
        return DataProvider.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personallog;
    }


    @Override
    protected void initView(Bundle paramBundle) {
        // 设置工具栏
        setSupportActionBar(toolbar);
        // 使用工具栏替换ActionBar
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow and hidden title are set only when
        // one exists.
        if (actionBar != null) {
            //设置导航图标
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Hides the title, so the toolbar shows only the navigation icon.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The navigation icon goes through onBackPressed, so it acts the same as the system back
        // button.
        toolbar.setNavigationOnClickListener(v ->
                onBackPressed());

        fragments.add(PersonalLogFragment.newInstance());
        fragments.add(PersonalRegFragment.newInstance());

        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 is more than the one other page, so both fragments stay created while
        // switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setNoScroll(false);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
                // 页面滚动
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {
                // 页面滚动
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist; any other value leaves the background as it is.
                switch (position) {
                    case 0:
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                        break;
                    case 1:
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.personal_registered, R.id.personal_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_login:
                // Setting the background directly also covers a tap on the page already shown,
                // where ViewPager does not call onPageSelected.
                mViewPager.setCurrentItem(0);
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                break;
            case R.id.personal_registered:
                mViewPager.setCurrentItem(1);
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar text on the toolbar color; unlike the About pages, fitsSystemWindows is
        // not set here.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
}
