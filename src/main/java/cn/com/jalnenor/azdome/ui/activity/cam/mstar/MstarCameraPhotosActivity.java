/*
 * Hosts the camera's SD card file browser. It asks the presenter for category names, then builds
 * one tab and one fragment page per name, and keeps the tab bar and the pager in sync. The select
 * button switches a selection mode: tabs, back button and title are hidden, line_display is shown,
 * the pager is locked, and RxBus code 10007 is posted with 1, or with 0 when the mode ends.
 * normalMode tracks that mode, so Back either leaves selection mode or opens the live view
 * activity. Events on RxBus code 10004 either end selection mode or set the text of text_digital.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.mvp.filelist.PlaybackNamesContract;
import cn.com.jalnenor.azdome.presenter.setting.ValuePresenter;
import cn.com.jalnenor.azdome.util.ThreadPoolManager;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 摄像机录像及图片文件管理Activity
 */
public class MstarCameraPhotosActivity extends BaseMVPCompatActivity<PlaybackNamesContract.Presenter> implements PlaybackNamesContract.View2{

    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.base_text)
    TextView base_text;
    /**
     * Tab entries, one per name from showFileNames, in the same order as fragments.
     */
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabItems = new ArrayList<>();
    /**
     * Pages for the pager. Index 0 is the camera fragment, 1 the video fragment, 2 the emergency
     * fragment.
     */
    private List<Fragment> fragments;

    // expand_funtion
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;

    /**
     * True outside selection mode. Back and onBackPressedSupport use it to choose between leaving
     * selection mode and leaving the screen.
     */
    private boolean normalMode = true;

    private boolean loaded = true;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_camera;
    }

    @Override
    public BasePresenter initPresenter(){
        return ValuePresenter.newInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState){
        // The list is created before loadFileNames, so showFileNames has a list to append to
        // whenever it is called back.
        fragments = new ArrayList<>();
        mPresenter.loadFileNames();
        base_text.setText(R.string.dash_cam_sd);
    }

    @Override
    public void initData(){
        super.initData();
        // Registered here and unregistered in onDestroy, so rxBusEvent only receives events while
        // the activity exists.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     *  显示类型列表，包括photo 和 video
     * @param names
     */
    @Override
    public void showFileNames(String[] names){
        Logger.d(Arrays.toString(names));
        // Each name adds a tab. Only indices 0 to 2 add a fragment, so three names give camera,
        // video and emergency pages, and a fourth name would get a tab with no page.
        for (int i = 0; i < names.length; i++) {
            tabItems.add(new TabItem(names[i]));
            switch (i) {
                case 0:
                    fragments.add(MstarDashCameraFragment.newInstance());
                     break;
                case 1:
                    fragments.add(MstarDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(MstarDashEmerFragment.newInstance());
                    break;
            }
        }

        tlTabs.setTabData(tabItems);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 2 keeps every fragment alive while another page is shown.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Swiping stays enabled in normal mode. Selection mode turns it off through
        // setNoScroll(true).
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // This listener and the page listener below update each other, so a tab tap moves the
        // pager and a swipe moves the tab highlight.
        tlTabs.setOnTabSelectListener( new com.flyco.tablayout.listener.OnTabSelectListener(){
            @Override
            public void onTabSelect(int i){
                vpFragment.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i){

            }
        });
        vpFragment.addOnPageChangeListener( new ViewPager.OnPageChangeListener(){
                @Override
                public void onPageScrolled(int i,float v,int i2){

                }

                @Override
                public void onPageScrollStateChanged(int i){

                }

                @Override
                public void onPageSelected(int i){
                    tlTabs.setCurrentTab(i);
                }
        });
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.img_back:
                 onBackPressedSupport();
                break;
            case R.id.re_select:
                // The mode is read from the label. If it still shows the "select" text, selection
                // mode is entered; otherwise it is left.
                if (getResources().getString(R.string.dash_select).contentEquals(txt_select.getText())) {
                    txt_select.setText(getResources().getString(R.string.dash_quit));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.get().post(10007, 1);
                    // When entering from normal mode this turns true into false.
                    normalMode = !normalMode;
                } else {
                    // This reset matches the one in onBackPressedSupport and in rxBusEvent for
                    // 996. All three must stay alike so the views and the RxBus state agree.
                    txt_select.setText(getResources().getString(R.string.dash_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.get().post(10007, 0);
                    normalMode = true;
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedSupport();
            // Back is always consumed. onBackPressedSupport chooses between leaving selection mode and
            // exiting.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressedSupport(){
        if (normalMode) {
            // The shared thread pool is shut down before leaving for the live view.
            ThreadPoolManager.getInstance().shutdown();
            Intent intent = new Intent();
            // The live stream address resolved by ApiServiceCreator is passed to the next activity
            // under "arg_key_file_browse_url".
            intent.putExtra( "arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.72.1.1/liveRTSP/v1"));
            // The two listed channel names open LiveMStarActivity, and any other channel opens
            // MstarVideoActivity. Both branches finish this activity.
            switch (DashCamApplication.getChannel(MstarCameraPhotosActivity.this)){
                case "KaCam":
                case "Domestic":
                    startActivity(LiveMStarActivity.class, intent);
                    finish();
                    break;
                default:
                        startActivity(MstarVideoActivity.class, intent);
                        finish();
                        break;
            }
        } else {
            txt_select.setText(getResources().getString(R.string.dash_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.get().post(10007, 0);
            normalMode = true;
        }
    }

    @RxSubscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer i){
        // The value 996 ends selection mode the same way the select button does. Any other value
        // is written as text into text_digital.
        if (i == 996) {
            txt_select.setText(getResources().getString(R.string.dash_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.get().post(10007, 0);
            normalMode = true;
        } else {
            text_digital.setText(i.toString());
        }
    }

    /**
     * Maps the pager's current index to a fixed name and returns an empty string for any index
     * other than 0, 1 or 2.
     */
    public String getCurrentFragmentName(){
        String name = "";
        switch (vpFragment.getCurrentItem()) {
            case 0: {
                name = "CameraFragment";
            }
            break;
            case 1: {
                name = "VideoFragment";
            }
            break;
            case 2: {
                name = "EmergencyFragment";
            }
            break;
        }
        return name;
    }

    /**
     * Tab entry for CommonTabLayout that carries only the title from showFileNames.
     */
    public class TabItem implements com.flyco.tablayout.listener.CustomTabEntity {
        public String title;

        TabItem(String title){
            this.title = title;
        }

        @Override
        public String getTabTitle(){
            return title;
        }

        /**
         * getTabSelectedIcon() and getTabUnselectedIcon() return 0 for every tab, so only the title differs between tabs.
         */
        @Override
        public int getTabSelectedIcon(){
            return 0;
        }

        @Override
        public int getTabUnselectedIcon(){
            return 0;
        }
    }
}
