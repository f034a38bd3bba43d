/*
 * Hosts a tabbed browser of camera files with a selection mode over it. initView asks the
 * presenter for file names, and showFileNames then builds one tab per name plus a page for each of
 * the first three, with listeners keeping tabs and pager in step both ways. The selectMode flag,
 * the re_select button, the back key and RxBus code 10004 switch between normal browsing and
 * selection mode, and each switch is posted on RxBus code 10007. Backing out of normal mode goes
 * through the presenter and a loading dialog, and hideLoading then opens NovaVideoActivity and
 * finishes this one.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.mvp.filelist.NovaCamListContract;
import cn.com.jalnenor.azdome.presenter.setting.SettingPresenter;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.widgets.LoadingDialog;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.flyco.tablayout.CommonTabLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraPhotosActivity extends BaseMVPCompatActivity<NovaCamListContract.Presenter> implements NovaCamListContract.View2 {

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;

    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;

    @BindView(R.id.img_back)
    RelativeLayout img_back;

    @BindView(R.id.txt_select)
    TextView txt_select;

    @BindView(R.id.line_display)
    LinearLayout line_display;

    @BindView(R.id.text_digital)
    TextView text_digital;

    @BindView(R.id.base_text)
    TextView base_text;

    /**
     * True in normal browsing mode and false in selection mode; every path that leaves selection
     * mode sets it back to true.
     */
    private boolean selectMode = true;

    private HandlerThread handlerThread;

    private List<Fragment> fragments;
    /**
     * Filled only by showFileNames and never cleared, so its order matches the names array.
     */
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabItems = new ArrayList<>();


    @Override
    public cn.com.privemex.base.BasePresenter initPresenter() {
        return SettingPresenter.newInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The list must exist before loadFileNames, because showFileNames appends to it.
        fragments = new ArrayList<>();
        // Tabs and pages are built only when the presenter answers through showFileNames.
        mPresenter.loadFileNames();
    }

    @Override
    public void initData() {
        super.initData();
        // Registration is what lets rxBusEvent receive code 10004; onDestroy unregisters it.
        RxBus.getDefault().register(this);

        handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        new Handler(handlerThread.getLooper());

        new PrefsStore(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // The null check covers a destroy that happens before initData has started the thread.
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    @Override
    public void showFileNames(String[] names) {
        Logger.d(Arrays.toString(names));

        // Every name gets a tab, but only indices 0, 1 and 2 add a page, so four names give four
        // tabs and three pages.
        for (int i = 0; i < names.length; i++) {
            tabItems.add(new TabItem(names[i]));
            switch (i) {
                case 0:
                    fragments.add(DashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(DashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(DashEmerFragment.newInstance());
                    break;

            }
        }


        tlTabs.setTabData(tabItems);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of two keeps every page alive from any position; on page 0,
        // for example, pages 1 and 2 both stay created.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);

        tlTabs.setVerticalScrollbarPosition(0);

        // This listener and the page-change listener below keep tab and pager in step both ways:
        // tapping a tab moves the pager, and swiping sets the tab.
        tlTabs.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });


        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


    }

    @Override
    public void hideLoading() {
        LoadingDialog.closeDialog();

        // Besides closing the dialog, hideLoading leaves the screen: it opens NovaVideoActivity
        // with AppConstants.rtspPrefix under the key arg_key_file_browse_url and finishes this
        // activity.
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
        startActivity(NovaVideoActivity.class, intent);

        finish();
    }

    @Override
    public void showLoading() {
        // showLoading only closes any open LoadingDialog; the dialog itself is opened directly in
        // onBackPressedSupport.
        LoadingDialog.closeDialog();
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                onBackPressedSupport();
                break;

            case R.id.re_select:
                // From normal mode the button switches to selection mode and posts 1 on code
                // 10007; from selection mode it restores the normal layout and posts 0.
                if (selectMode) {
                    txt_select.setText(getResources().getString(R.string.dash_quit));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.getDefault().post(10007, 1);
                    selectMode = !selectMode;
                } else {
                    txt_select.setText(getResources().getString(R.string.dash_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10007, 0);
                    selectMode = true;
                }

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //手机自带的返回键

            // The back key is consumed and routed through onBackPressedSupport, so it follows the
            // same mode rules as the on-screen back button.
            onBackPressedSupport();

            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Tab entry that carries only a title; getTabSelectedIcon() and getTabUnselectedIcon() return 0 for every tab.
     */
    public class TabItem implements com.flyco.tablayout.listener.CustomTabEntity {
        TabItem(String title) {
            this.title = title;
        }

        public String title;

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    /**
     * 返回键操作
     */
    @Override
    public void onBackPressedSupport() {
        // Both branches of the debugEnabled check run the same steps.
        if (AppConstants.debugEnabled) {
            // In normal mode, back asks the presenter to load the camera list with the arguments
            // 1, 3001 and 1 and shows a loading dialog; in selection mode it only leaves selection
            // mode and stays on this screen.
            if (selectMode) {

                mPresenter.loadCamList(1, 3001, 1);

                LoadingDialog.showDialog(this, getResources().getString(R.string.cam_album_loading), true);

            } else {
                // These steps match the restore branch in onViewClicked and in rxBusEvent; all
                // three leave the screen in the same state.
                txt_select.setText(getResources().getString(R.string.dash_select));
                tlTabs.setVisibility(View.VISIBLE);
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                RxBus.getDefault().post(10007, 0);
                selectMode = true;
            }
        } else {
            if (selectMode) {

                mPresenter.loadCamList(1, 3001, 1);

                LoadingDialog.showDialog(this, getResources().getString(R.string.cam_album_loading), true);

            } else {
                txt_select.setText(getResources().getString(R.string.dash_select));
                tlTabs.setVisibility(View.VISIBLE);
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                RxBus.getDefault().post(10007, 0);
                selectMode = true;
            }

        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // Sets dark status bar text, fits the content to the system windows and colours the status
        // bar with ic_toolbar_.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @RxSubscribe(code = 10004)
    public void rxBusEvent(Integer integer) {
        // Any value other than 996 is shown as text in text_digital; 996 instead leaves selection
        // mode the same way the re_select button does.
        if (integer != 996) {
            text_digital.setText(String.valueOf(integer));
        } else {
            txt_select.setText(getResources().getString(R.string.dash_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            selectMode = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

}
