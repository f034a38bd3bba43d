/*
 * Hosts the album screen: a title bar, a tab strip and a swipeable pager of local media pages,
 * plus a select/quit toggle for selection mode. The presenter started in initData(Bundle) answers
 * through showNames, which builds one page per name and links tab and page selection both ways.
 * Selection mode is coordinated over RxBus. This fragment posts code 10008 to the pages: 1 to
 * enter, 0 to exit, and 7 on a title double tap. It listens on 10009, where 8888 and 9999 request
 * entering and leaving selection and any other number is the selected count. While selecting, the
 * tab strip is hidden and the pager is set to noScroll.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.mvp.NameListContract;
import cn.com.jalnenor.azdome.presenter.DashCamPresenter;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseMVPCompatFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.flyco.tablayout.CommonTabLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumFragment extends BaseMVPCompatFragment<NameListContract.Presenter> implements View.OnClickListener,NameListContract.View2 {

    @BindView(R.id.app_bar)
    LinearLayout appBar;
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.line_top)
    LinearLayout line_top;
    /**
     * Page fragments in tab order. The list is created in onAttach, so it stays empty until
     * showNames fills it.
     */
    private List<Fragment> fragments;
    /**
     * True while not selecting. It starts true, and a re_select click in this state enters
     * selection mode and then sets it false.
     */
    private boolean selectMode=true;
    /**
     * Tab entries built by showNames, index-aligned with fragments. showNames appends to both
     * lists without clearing them, so each call adds tabs.
     */
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabItems= new ArrayList<>();

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static AlbumFragment newInstance() {
        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        super.initData();
        // Registers for RxBus so rxBusEvent receives code 10009. The registration is dropped in
        // onDetach.
        RxBus.getInstance().register(this);
        // The back button keeps its layout space but is not shown.
        img_back.setVisibility(View.INVISIBLE);
        base_text.setText(getResources().getString(R.string.dash_album_picture));
        re_select.setOnClickListener(this);
        // 双击标题栏时发送事件
        line_top.setOnClickListener(view -> {
            // Worked example: taps at 1000 ms and 1250 ms give a gap of 250 < 300, so 10008 with 7
            // is posted. Both stamps are then reset to 0, so the next tap is compared against 0
            // and does not fire. A first tap never fires for the same reason.
            prevTapTime = lastTapTime;
            lastTapTime = System.currentTimeMillis();
            if (lastTapTime - prevTapTime < 300) {
                prevTapTime = 0;
                lastTapTime = 0;
                Log.d("ltnq", "双击事件");
                RxBus.getInstance().post(10008, 7);
            }
        });
    }
    /**
     * Millisecond times of the two most recent title taps, written only by the line_top listener.
     */
    long lastTapTime, prevTapTime = 0;
    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the register call in initData.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public BasePresenter initPresenter() {
        // Presenter for this view. Its results arrive through the NameListContract.View2
        // callbacks, such as showNames.
        return DashCamPresenter.create();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the presenter after the base setup. No tabs or pages exist until showNames has
        // run.
        mPresenter.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_select:
                // Entering selection swaps the tab strip and title for the selection bar, calls
                // setNoScroll(true) on the pager and posts 10008 with 1. Quitting reverses each
                // step and posts 10008 with 0.
                if (selectMode) {
                    txt_select.setText(getResources().getString(R.string.dash_quit));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);
                    RxBus.getInstance().post(10008, 1);
                    selectMode = !selectMode;
                } else {
                    txt_select.setText(getResources().getString(R.string.dash_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    RxBus.getInstance().post(10008, 0);
                    selectMode = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showNames(String[] names) {
        Logger.d(Arrays.toString(names));
        // Each name gives one tab and one page. Index 0 gives LocalCameraFragment, 1
        // LocalVideoFragment, 2 LocalEmerFragment, and any higher index another
        // LocalCameraFragment. For example, four names give camera, video, emer, camera.
        for(int i=0;i<names.length;i++){
            tabItems.add(new TabItem(names[i]));
            switch (i){
                case 0:
                    fragments.add(LocalCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(LocalVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(LocalEmerFragment.newInstance());
                    break;
                default: fragments.add(LocalCameraFragment.newInstance());
                    break;
            }
        }

        tlTabs.setTabData(tabItems);
        // The adapter gets the whole list, so tab i and page i share an index.
        vpFragment.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        // Keeps up to two pages on each side of the current one alive, so with three pages none is
        // destroyed while swiping.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // 标签与页面联动
        tlTabs.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
            }

            @Override
            public void onTabSelect(int i) {
                vpFragment.setCurrentItem(i);
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reverse link: swiping the pager moves the tab highlight.
                tlTabs.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Adapts a tab name to CommonTabLayout's entity interface. Only the title is stored, and both
     * icon methods report resource id 0.
     */
    public class TabItem implements com.flyco.tablayout.listener.CustomTabEntity {
        public String title;

        TabItem(String title) {
            this.title = title;
        }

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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Recreated on each attach, so pages from an earlier attach are not kept.
        fragments = new ArrayList<>();
    }

    @SuppressLint("SetTextI18n")
    @RxSubscribe(code = 10009)
    public void rxBusEvent(Integer num) {
        // 9999: 退出选择模式
        if (num.toString().equals("9999")) {
            txt_select.setText(getResources().getString(R.string.dash_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            RxBus.getInstance().post(10008, 0);
            selectMode = true;
        }
        // 8888: 进入选择模式，其余值为已选数量
        else if (num.toString().equals("8888")) {
            if(selectMode) {
                txt_select.setText(getResources().getString(R.string.dash_quit));
                line_display.setVisibility(View.VISIBLE);
                tlTabs.setVisibility(View.INVISIBLE);
                base_text.setVisibility(View.GONE);
                vpFragment.setNoScroll(true);
                RxBus.getInstance().post(10008, 1);
                selectMode = !selectMode;
            }
        } else {
            text_digital.setText(num.toString());
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar text on colorPrimary, with content fitted to the system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .init();
    }

}
