/*
 * Shows three album pages (camera, video and emergency fragments) in a swipeable pager linked to a
 * text tab bar, and runs a selection mode that these pages follow over RxBus. initView(Bundle)
 * builds the tabs from the dash_tabs string array. initView() registers the activity on the bus
 * and wires the select and back buttons. Entering selection shows the hint bar, hides the tab bar
 * and title, locks swiping and posts 1 on code 10008; leaving undoes each step and posts 0. Events
 * on code 10009 can force either mode or supply text for text_digital.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;

import com.blackview.dashmate.R;
import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频页面 Activity
 */
public class LocalVideoActivity extends BaseCompatActivity implements View.OnClickListener {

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
    /**
     * Pager pages in the same order as tabEntities, so tab index i always maps to page i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * True means browsing, so the next tap on re_select enters selection; false means selection is
     * active and the next tap leaves it.
     */
    private boolean selectMode = true;
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Text-only tab: both icon getters return 0, so the tab bar only has the title to show.
     */
    public class TabEntity implements com.flyco.tablayout.listener.CustomTabEntity {
        public String title;

        TabEntity(String title) {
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
    protected int getLayoutId() {
        return R.layout.activity_camera_localvideo;
    }

    @Override
    protected void initView(Bundle paramBundle) {
        // The length of this resource array sets how many tabs and pages are built.
        String []titles= getResources().getStringArray(R.array.dash_tabs);
        setupTabs(titles);
    }

    @Override
    protected void initView() {
        super.initView();

        // Paired with the unregister in onDestroy, so code 10009 events reach rxBusEvent only
        // while the activity is alive.
        RxBus.getDefault().register(this);
        //设置文字
        base_text.setText(getResources().getString(R.string.dash_album_picture));
        //选择
        re_select.setOnClickListener(this);
        //返回
        img_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.re_select:
                // Each branch changes the same five views, posts the new mode on 10008 and updates
                // selectMode, which keeps the button label and the pages in step.
                if (selectMode) {
                    // 更改为退出
                    txt_select.setText(getResources().getString(R.string.dash_quit));
                    // 选择前提示
                    line_display.setVisibility(View.VISIBLE);
                    // 禁止切换 Tab
                    tlTabs.setVisibility(View.INVISIBLE);
                    // 隐藏标题文字
                    base_text.setVisibility(View.GONE);
                    // 禁止左右滑动
                    vpFragment.setNoScroll(true);
                    // 选择模式
                    RxBus.getDefault().post(10008, 1);
                    // selectMode is true in this branch, so the toggle always stores false.
                    selectMode = !selectMode;
                }else {
                    // 更改为选择
                    txt_select.setText(getResources().getString(R.string.dash_select));
                    // 选择前提示
                    line_display.setVisibility(View.GONE);
                    // 允许切换 Tab
                    tlTabs.setVisibility(View.VISIBLE);
                    // 显示标题文字
                    base_text.setVisibility(View.VISIBLE);
                    // 允许左右滑动
                    vpFragment.setNoScroll(false);
                    // 选择模式
                    RxBus.getDefault().post(10008, 0);
                    selectMode = true;
                }
                break;
            // Posts 4 on the same 10008 code, a value distinct from the 0/1 mode values, to ask
            // the pages for deletion.
            case R.id.lien_del:
                // 删除管理
                RxBus.getDefault().post(10008, 4);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Adds one tab and one fragment per title: index 0 camera, 1 video, 2 emergency, and any later
     * index another LocalCameraFragment, so both lists keep the same length. An empty array leaves
     * the tab bar and pager empty.
     */
    private void setupTabs(String []titles) {

        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i]));
            switch (i) {
                case 0:
                    fragments.add(LocalCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(LocalVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(LocalEmerFragment.newInstance());
                    break;
                default:
                    fragments.add(LocalCameraFragment.newInstance());
                    break;
            }
        }
        tlTabs.setTabData(tabEntities);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Keeps pages up to two positions from the current one alive, so with three tabs no page
        // is destroyed while switching.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);

        // The tab listener moves the pager and the page listener below moves the tab, which keeps
        // both in sync whether the user taps or swipes.
        tlTabs.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }


            @Override
            public void onTabReselect(int position) {
                // 导航栏被点击
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
                // Mirrors a swipe onto the tab bar; during selection swiping is locked, so this
                // mainly follows normal browsing.
                tlTabs.setCurrentTab(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Compares the text of msg. 9999 leaves selection exactly as the re_select branch does, 8888
     * enters it, and any other value, e.g. 12, is written to text_digital. For 12 both if-chains
     * run their text branch, so "12" is set twice; for 9999 or 8888 the label is left unchanged.
     */
    @SuppressLint("SetTextI18n")
    @RxSubscribe(code = 10009)
    public void rxBusEvent(Integer msg) {
        if (msg.toString().equals("9999")) {
            // 更改为选择
            txt_select.setText(getResources().getString(R.string.dash_select));
            // 选择前提示
            line_display.setVisibility(View.GONE);
            // 允许切换 Tab
            tlTabs.setVisibility(View.VISIBLE);
            // 显示标题文字
            base_text.setVisibility(View.VISIBLE);
            // 允许左右滑动
            vpFragment.setNoScroll(false);
            // 选择模式
            RxBus.getDefault().post(10008, 0);
            // Restores browse mode, so the next tap on re_select enters selection again.
            selectMode = true;
        } else if (!msg.toString().equals("8888")) {
            text_digital.setText(msg.toString());
        }

        // An independent second check; after a 9999 message it is false, and its else-if is
        // skipped as well.
        if (msg.toString().equals("8888")) {
            // 更改为退出
            txt_select.setText(getResources().getString(R.string.dash_quit));
            // 选择前提示
            line_display.setVisibility(View.VISIBLE);
            // 禁止切换 Tab
            tlTabs.setVisibility(View.INVISIBLE);
            // 隐藏标题文字
            base_text.setVisibility(View.GONE);
            // 禁止左右滑动
            vpFragment.setNoScroll(true);
            // 选择模式
            RxBus.getDefault().post(10008, 1);
            // Marks selection as active, so the next tap on re_select takes the leave branch.
            selectMode = false;
        } else if (!msg.toString().equals("9999")) {
            text_digital.setText(msg.toString());
        }
    }

}
