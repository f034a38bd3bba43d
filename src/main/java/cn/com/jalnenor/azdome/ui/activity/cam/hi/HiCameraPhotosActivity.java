/*
 * Hosts the camera's file-category tabs. initView asks the presenter for file names, and
 * showFileNames builds one tab per name and up to three fragments, then makes the tab bar and the
 * pager follow each other. The select button toggles a selection mode that hides navigation, locks
 * the pager and posts code 10007 on RxBus with 1 on entry or 0 on exit. Leaving in normal mode
 * shows a loading dialog and sends one or two camera commands. openPlayerActivity then starts a
 * live-view player and finishes, whether the commands succeed or fail. RxBus code 10004 updates
 * the counter or ends selection mode; code 9002 carries JSON messages, and a STATEMNG_START
 * message offers a dialog whose OK runs the same leave path.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.mvp.filelist.FileNamesContract;
import cn.com.jalnenor.azdome.presenter.setting.ModePresenter;
import cn.com.jalnenor.azdome.util.DashCamUtils;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.adapter.TabsPagerAdapter;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视听记录管理界面，fragment 切换
 */
public class HiCameraPhotosActivity extends BaseMVPCompatActivity<FileNamesContract.Presenter> implements FileNamesContract.View2 {

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;

    // 返回
    @BindView(R.id.img_back)
    RelativeLayout img_back;

    @BindView(R.id.txt_select)
    TextView txt_select;

    @BindView(R.id.line_display)
    LinearLayout line_display;

    @BindView(R.id.text_digital)
    TextView text_digital;

    @BindView(R.id.re_select)
    RelativeLayout re_select;

    @BindView(R.id.base_text)
    TextView base_text;

    // 普通模式   Normal Mode
    private boolean isNormalMode = true;

    private PrefsStore settings;

    /**
     * One client is reused for the chained camera commands sent when leaving.
     */
    private DashCamApi apiClient = new DashCamApi();

    /**
     * Filled by showFileNames; it must exist before the presenter call in initView delivers names.
     */
    private List<Fragment> fragments;
    /**
     * Appended to on each showFileNames call and not cleared anywhere in this class.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    // 网络设置线程     Network Settings Thread
    private Handler mNetworkSetThread;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created before loadFileNames because the result callback appends to it.
        fragments = new ArrayList<>();
        mPresenter.loadFileNames();
    }

    @Override
    public void initData() {
        super.initData();
        // Registers the @RxSubscribe methods below; onDestroy unregisters them.
        RxBus.getDefault().register(this);

        // 相关初始化   Initialization of correlation
        settings = new PrefsStore(this, true);

        // 初始化 Cgi Setting Hander         Initialize the Cgi Setting Hander
        HandlerThread mThreadSetting = new HandlerThread("Thread for Setting CGI");
        mThreadSetting.start();
        // The Handler is bound to the looper of a dedicated background thread; onDestroy quits
        // that looper, which lets the thread end.
        mNetworkSetThread = new Handler(mThreadSetting.getLooper());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (mNetworkSetThread != null) {
            mNetworkSetThread.getLooper().quit();
        }
    }

    // 文件索引回调
    // File index call back
    @Override
    public void showFileNames(String[] fileNames) {
        com.orhanobut.logger.Logger.d(Arrays.toString(fileNames));
        // Each name becomes a tab, but only indices 0, 1 and 2 get a fragment (camera, video,
        // emergency, in that order); four names would give four tabs and three pages.
        for (int i = 0; i < fileNames.length; i++) {
            tabItems.add(new TabItem(fileNames[i]));
            switch (i) {
                case 0:
                    fragments.add(HiDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(HiDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(HiDashEmerFragment.newInstance());
                    break;
                default:
                    break;
            }
        }

        tlTabs.setTabData(tabItems);
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), fragments);
        vpFragment.setAdapter(tabsPagerAdapter);
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages none
        // is destroyed when switching.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Cleared here; selection mode sets it to true and each of its exit paths clears it again.
        vpFragment.setNoScroll(false);

        tlTabs.setVerticalScrollbarPosition(0);
        // This listener and the page listener below keep the tab bar and the pager in step in both
        // directions.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                vpFragment.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tab entry that carries only a title; icon ids of 0 mean no tab icons are supplied.
     */
    public class TabItem implements CustomTabEntity {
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

    /**
     * Reached on both the success and error paths of onBackPressedSupport, so leaving never stalls here. It
     * closes the loading dialog opened there. The "Domestic" setting picks the player: 1 or 2
     * opens LiveHiActivity, and any other value opens HiVideoActivity.
     */
    public void openPlayerActivity() {
        LoadingDialog.dismiss();

        Intent intent = new Intent();
        // The live-stream address goes through ApiServiceCreator.resolve before it is handed to
        // the player under "arg_key_file_browse_url".
        intent.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.168.0.1:554/livestream/5"));

        // The setting is read with a default of 0, so an unset value falls through to
        // HiVideoActivity.
        switch (settings.getInt("Domestic", 0)){

            case 1:
            case 2:
                startActivity(LiveHiActivity.class, intent);
                break;
            case 3:
                startActivity(HiVideoActivity.class, intent);
                break;

            default:
                startActivity(HiVideoActivity.class, intent);
                break;

        }


        // Finishing keeps this screen off the back stack beneath the player.
        finish();
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressedSupport();
                break;
            case R.id.re_select:
                // Entering selection mode: the label switches to the quit text, and the tabs, back
                // button and title are hidden. The counter row is shown, the pager is locked and
                // code 10007 is posted with 1.
                if (isNormalMode) {
                    txt_select.setText(getResources().getString(R.string.dash_quit));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.getDefault().post(10007, 1);
                    // This branch runs only when isNormalMode is true, so the XOR flips it to
                    // false.
                    isNormalMode ^= true;
                } else {
                    // Leaving selection mode. The same steps appear in onBackPressedSupport and in
                    // the 996 event handler, and all three copies need to stay identical.
                    txt_select.setText(getResources().getString(R.string.dash_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10007, 0);
                    isNormalMode = true;
                }
                break;
            default:
                break;
        }
    }

    // 拦截返回键 手机金手指
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key follows the same path as the on-screen back button.
            onBackPressedSupport();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出  Exit
     */
    @Override
    public void onBackPressedSupport() {
        // In normal mode back leaves the screen; in selection mode it only ends selection mode and
        // the screen stays.
        if (isNormalMode) {
            // Dismissed in openPlayerActivity, which every success and error callback below
            // reaches.
            LoadingDialog.show(this, getResources().getString(R.string.cam_album_loading), true);

            // 结束文件管理器模式  End File Manager Mode
            if (DashCamUtils.isDashCamModel(AppConstants.deviceName)){
                apiClient.setCommParam("APP_SET_PAGE", "0", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String response) {
                        openPlayerActivity();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                        openPlayerActivity();
                    }
                });
            } else {
                apiClient.setWorkMode("NORM_REC", new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String response) {

                        apiClient.setCommParam("APP_SET_PAGE", "0", new ApiCallback<String>() {
                            @Override
                            protected void handleResult(String response) {
                                openPlayerActivity();
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                                openPlayerActivity();
                            }
                        });

                    }

                    @Override
                    protected void handleError(Throwable e) {
                        // If the work-mode change fails, APP_SET_PAGE is skipped and the player
                        // still opens after the toast.
                        ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                        openPlayerActivity();
                    }
                });
            }

        } else {
            txt_select.setText(getResources().getString(R.string.dash_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            isNormalMode = true;
        }
    }

    // RxBus监听回调
    @RxSubscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer msg) {
        Log.d("ltnq rxbus", String.valueOf(msg));
        // 996 signals the end of selection mode; any other value is shown as the counter, so 3
        // becomes "3". The Integer is unboxed for the comparison, so a null event would throw.
        if (msg == 996) {
            txt_select.setText(getResources().getString(R.string.dash_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            isNormalMode = true;
        } else {
            text_digital.setText(msg.toString());
        }
    }

    @RxSubscribe(code = 9002)
    public void rxBusEvent(String event) {
        Gson g = new Gson();
        // Every message is parsed into HiSocketMessage; only the event id STATEMNG_START shows the
        // dialog, and other ids are ignored.
        if ((g.fromJson(event, HiSocketMessage.class)).getEventid().equals("STATEMNG_START")) {

            // Creation of the dialog is posted to the main thread, whichever thread delivered the
            // event.
            runOnUiThread(() -> {
                // 添加退出弹窗提示    Adding Exit Popup
                MessageDialog.show(this,
                        getResources().getString(R.string.dialog_activity_title),
                        getResources().getString(R.string.dialog_activity_start),
                        getResources().getString(R.string.cam_album_confirm))
                        .setOnOkButtonClickListener((dialog, view) -> {
                            // OK runs the normal back path, which leaves for the player or, in
                            // selection mode, only ends selection.
                            onBackPressedSupport();
                            return false;
                        });
            });
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Status-bar icons are dark unless debugEnabled is set.
        if (AppConstants.debugEnabled) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }


    @Override
    public BasePresenter initPresenter() {
        return ModePresenter.newInstance();   // 初始化MVP  初始化Presenter
    }


    /**
     * Maps the pager's current index to a fixed name; any index other than 0 to 2 returns the
     * empty string.
     */
    public String getCurrentFragmentName() {
        String currentFragment = "";
        switch (vpFragment.getCurrentItem()) {
            case 0:
                currentFragment = "CameraFragment";
                break;
            case 1:
                currentFragment = "VideoFragment";
                break;
            case 2:
                currentFragment = "EmergencyFragment";
                break;
        }

        return currentFragment;
    }
}
