/*
 * Shows a Nova camera's settings as a scrolling list built from DashCamApplication.novaSettings,
 * with a header row for recording options and a footer with time sync, SD wipe, Wi-Fi and info
 * rows. initData registers on the RxBus and starts a background handler thread. When cached
 * settings exist, it also flattens them into settingItems and creates the adapter. initView adds
 * the header and footer and attaches that adapter. Camera commands go through one DashCamApi
 * client and report back with toasts. Pushed camera status arrives in rxBusEvent, and onDestroy
 * unregisters and stops the thread.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter2.NovaSettingAdapter;
import cn.com.jalnenor.azdome.api.xml.XmlParser;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.util.DateTimeUtils;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovalistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NovaSettingsFragment extends BaseCompatFragment {

    @BindView(R.id.rv_setting)
    XRecyclerView rv_setting;

    private NovaSettingAdapter settingAdapter;
    /**
     * Holds one entry per menu entry of every cached setting and is filled only in initData.
     */
    private List<NovaCamGetItem> settingItems = new ArrayList<>();
    private DashCamApi cameraClient = new DashCamApi();
    /**
     * Bound to the looper of the HandlerThread started in initData; it stays null until then and
     * is used by rxBusEvent and onDestroy.
     */
    private Handler handler;

    @Override
    public void initData() {
        super.initData();
        // Registering lets rxBusEvent receive messages from the bus until onDestroy unregisters.
        RxBus.getDefault().register(this);

        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        handler = new Handler(thread.getLooper());

        // Without cached settings, no layout manager or adapter is created, and initView stops
        // before attaching one.
        if (DashCamApplication.novaSettings != null) {
            rv_setting.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            for (int i = 0; i < DashCamApplication.novaSettings.size(); i++) {
                List<NovaCamSettingListBean> menu = DashCamApplication.novaSettings.get(i).getMenu();
                for (int j = 0; j < menu.size(); j++) {
                    // Each item repeats its parent setting's cmd and name and carries that menu
                    // entry's options and their count. For example, a setting with two menu
                    // entries of 3 and 4 options adds two items, with counts 3 and 4.
                    settingItems.add(new NovaCamGetItem(
                            DashCamApplication.novaSettings.get(i).getCmd(),
                            String.valueOf(DashCamApplication.novaSettings.get(i).getName()),
                            menu.get(j).getOption().size(),
                            menu.get(j).getOption()
                    ));
                }
            }
            settingAdapter = new NovaSettingAdapter(settingItems, DashCamApplication.novaSettings);
            // Pull-to-refresh is off because the list comes only from the cached settings.
            rv_setting.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The content view only supplies layout parameters. With attachToRoot false, the header is
        // not added there and goes into the list below instead.
        View Header = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_nova_header, (ViewGroup) mActivity.findViewById(android.R.id.content), false);
        View Footbar = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_nova_foot, (ViewGroup) mActivity.findViewById(R.id.Linear_content), false);
        TextImageView NovaSettingRecord = (TextImageView) Header.findViewById(R.id.nova_setting_record);
        TextImageView NovaSettingTime = (TextImageView) Footbar.findViewById(R.id.nova_setting_time);
        TextImageView NovaDelSd = (TextImageView) Footbar.findViewById(R.id.nova_del_sd);
        TextImageView NovaSettingWifi = (TextImageView) Footbar.findViewById(R.id.nova_setting_wifi);
        TextView NovaGetTime = (TextView) Footbar.findViewById(R.id.nova_get_about);
        NovaGetTime.setText(AppConstants.Settings.timeZone);

        TextView NovaSdGet = (TextView) Footbar.findViewById(R.id.nova_sd_get);
        // The debug flag decides which value fills the SD line: LiveNovaActivity.sdFreeSpace or
        // VideoMainPresenter.sdCardTime.
        if (AppConstants.debugEnabled) {
            NovaSdGet.setText(LiveNovaActivity.sdFreeSpace);
        } else {
            NovaSdGet.setText(VideoMainPresenter.sdCardTime);
        }

        NovaSettingRecord.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), NovalistActivity.class));
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        });

        // Sync the camera's date and time with the phone
        NovaSettingTime.setOnClickListener(v -> {
            // The date and time are sent as two separate commands. The time command is sent only
            // after the date command succeeds, and a failure of either is shown to the user.
            cameraClient.getCamListCmdStr(1, 3005, DateTimeUtils.getCurrentDate(), new ApiCallback<CamListCmdBean>() {
                @Override
                protected void handleResult(CamListCmdBean settingBean) {
                    // getCurrentTime is read only when the date reply arrives, not when the row
                    // was tapped.
                    cameraClient.getCamListCmdStr(1, 3006, DateTimeUtils.getCurrentTime(), new ApiCallback<CamListCmdBean>() {
                        @Override
                        protected void handleResult(CamListCmdBean dateBean) {
                            ToastUtils.showShortResource(R.string.dash_setting_toast);
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            ToastUtils.showLongResource(R.string.dash_setting_error);
                        }
                    });
                }

                @Override
                protected void handleError(Throwable throwable) {
                    ToastUtils.showLongResource(R.string.dash_setting_error);
                }
            });
        });

        NovaDelSd.setOnClickListener(v -> {
            // The negative button only closes the dialog and sends nothing to the camera.
            new android.support.v7.app.AlertDialog.Builder(mActivity)
                    .setTitle(getResources().getString(R.string.dash_sd_clear))
                    .setMessage(getResources().getString(R.string.dash_confirm_clear))
                    .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(getResources().getString(R.string.dash_confirm), (dialog, which) -> {
                        // The loading dialog covers the wait and is dismissed in both callbacks.
                        LoadingDialog.showLoading(getActivity());
                        // The app's lists of camera files are cleared only after the camera
                        // answers. A failed wipe leaves them intact.
                        cameraClient.getCamListCmdPar(1, 3010, 1, new ApiCallback<CamListCmdBean>() {
                            @Override
                            protected void handleResult(CamListCmdBean delBean) {
                                // The selected, downloaded and full file lists are emptied
                                // together, so none of them still lists files from the wiped card.
                                DashCamApplication.dashFilesSelected.clear();
                                DashCamApplication.dashFilesDownloaded.clear();
                                DashCamApplication.dashFiles.clear();
                                LoadingDialog.dismissLoading();
                                ToastUtils.showShortResource(R.string.dash_setting_toast);
                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                LoadingDialog.dismissLoading();
                                ToastUtils.showLongResource(R.string.dash_setting_error);
                            }
                        });
                        // The confirm dialog closes as soon as the request is sent, while the
                        // loading dialog stays up until the reply.
                        dialog.dismiss();
                    })
                    .create().show();
        });

        NovaSettingWifi.setOnClickListener(v -> {
            startActivity(NovaWifiActivity.class);
        });

        rv_setting.addHeaderView(Header);
        // Both footer callbacks are empty because the footer is a fixed row with nothing more to
        // load.
        rv_setting.setFootView(Footbar, new com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View view) {
            }

            @Override
            public void onSetNoMore(View view, boolean z) {
            }
        });
        // The header, footer and divider are set up before the adapter check, so they are in place
        // even when no adapter exists.
        rv_setting.addItemDecoration(rv_setting.new DividerItemDecoration(ContextCompat.getDrawable(mActivity, R.drawable.divider_sample)));
        // settingAdapter is null when initData found no cached settings. The list then shows no
        // setting rows, and no item listener is set.
        if (settingAdapter == null) {
            return;
        }
        rv_setting.setAdapter(settingAdapter);

        // The clicked position is used directly as an index into DashCamApplication.novaSettings.
        settingAdapter.setListener(position -> {
            List<NovaCamSettingItemBean> settingItemBeans = new ArrayList<>();
            // The variable is reassigned on every pass, so it ends up holding the options of the
            // last menu entry; with no entries it stays the empty list.
            for (NovaCamSettingListBean listBean : DashCamApplication.novaSettings.get(position).getMenu()) {
                settingItemBeans = listBean.getOption();
            }

            Intent intent = new Intent(getActivity(), NovaSettinglistActivity.class);
            // The cast needs the runtime list to implement Serializable, or it throws
            // ClassCastException. The setting's cmd goes along under NovaSetting_cmd.
            intent.putExtra("NovaSetting", (Serializable) settingItemBeans);
            intent.putExtra("NovaSetting_cmd", DashCamApplication.novaSettings.get(position).getCmd());
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // handler is null if initData never ran. Quitting its looper ends the HandlerThread's
        // loop, so the thread can finish.
        if (handler != null) {
            handler.getLooper().quit();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    // Status notifications pushed by the camera
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String xmlBean) {
        // Only cmd "3020" with status 1 or 8 leads to a dialog, and every other parsed message is
        // ignored.
        CamListCmdBean bean = (CamListCmdBean) XmlParser.fromXml(xmlBean, CamListCmdBean.class);
        if ("3020".equals(bean.getCmd())) {
            if (bean.getStatus() == 1)
                handler.post(() -> {
                    // Status 1: after confirmation, opens NovaVideoActivity with the RTSP prefix
                    // as the file URL and finishes the current activity.
                    ConfirmDialog dialog = ConfirmDialog.newInstance(mActivity);
                    dialog.showConfirm(dialog, false, R.string.dialog_activity_title, R.string.dialog_activity_start, () -> {
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
                        startActivity(NovaVideoActivity.class, intent);
                        mActivity.finish();
                    });
                });
            else if (bean.getStatus() == 8)
                handler.post(() -> {
                    // Status 8: after confirmation, opens DomesticMainActivity and finishes the
                    // current activity.
                    ConfirmDialog dialog = ConfirmDialog.newInstance(mActivity);
                    dialog.showConfirm(dialog, false, R.string.dialog_activity_title, R.string.dash_hi_setting_device, () -> {
                        startActivity(DomesticMainActivity.class);
                        mActivity.finish();
                    });
                });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nova_setting;
    }
}
