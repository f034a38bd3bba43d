/*
 * Builds a flat settings list from DashCamApplication.hiSettingTopics in initData, shows it in the
 * RecyclerView in initView, and routes each row tap by its cmd code. Rows whose item has options
 * open NewHiSettinglistActivity with the current value found in
 * DashCamApplication.hiCurrentValues; other rows open a dedicated screen, send a time sync, ask
 * for confirmation, or write a switch through SettingController. The tapped row's topic index,
 * item index, cmd, name and switch are kept in fields so onActivityResult can rebuild that row
 * from the returned value. initView relies on the adapter, which only initData assigns, and the
 * reset request runs on a private HandlerThread that onDestroy ends.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter.SettingAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.network.settings.SettingController;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.azdome.util.DateTimeUtils;
import cn.com.jalnenor.azdome.util.SocketRequestSender;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for the camera. It builds a flat list of section headers and enabled items from
 * DashCamApplication.hiSettingTopics, and routes each tap by the item's cmd code.
 */
public class NewHiSettingsFragment extends BaseCompatFragment {


    @BindView(R.id.hi_recycler)
    RecyclerView mRecyclerView;
    /**
     * Replaced on each tap of an option row with that item's option list; static, so it is held at
     * class level rather than per fragment instance.
     */
    public static List<HiSettingListBean.MainTopicBean.ItemBean.OptionBean> options = new ArrayList<>();
    /**
     * Set by showRecordSetting to one of four per-item lists, chosen by the current record and
     * photo values.
     */
    public static List<?> recordOptions = new ArrayList<>();
    /**
     * Value id that was current when a sub-screen was opened; onActivityResult compares the
     * returned value against it and does nothing when they are equal.
     */
    private String currentValueId;
    /**
     * Header rows (one-argument constructor) interleaved with item rows, in the order the adapter
     * shows them, so an adapter position indexes this list directly.
     */
    private List<HiSettingBean> settings = new ArrayList<>();
    private SettingAdapter adapter;
    private PrefsStore prefs;
    private SettingController switchPresenter = new SettingController();
    private DashCamApi presenter = new DashCamApi();
    /**
     * Bound in initData to the looper of its own HandlerThread, so posted work runs off the main
     * thread.
     */
    private Handler handler;
    /**
     * Fields from here to itemSwitch hold a snapshot of the last tapped row; a later tap
     * overwrites them, so only the most recently tapped row can be rebuilt on a result.
     */
    private int topicId;
    private int position;
    private int itemIndex;
    private int cmd;
    private String itemName;
    private String itemSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // adapter is assigned only in initData, and only when both hiSettingTopics and hiCurrentValues
        // are non-null.
        mRecyclerView.setAdapter(adapter);
        //item点击事件
        adapter.setItemClickListener((list, index) -> {
            // Stored before any routing so that onActivityResult can rebuild the same row, at the
            // same position, with the new value.
            topicId = ((HiSettingBean) list.get(index)).getId();
            position = index;
            itemIndex = ((HiSettingBean) list.get(index)).getItem();
            cmd = ((HiSettingBean) list.get(index)).getCmd();
            itemName = ((HiSettingBean) list.get(index)).getName();
            itemSwitch = ((HiSettingBean) list.get(index)).getSwitch();
            // showRecordSetting passes a two-character record/photo type; the options check below
            // still runs for cmd 1002 after it returns.
            if (((HiSettingBean) list.get(index)).getCmd() == 1002) {
                showRecordSetting(list, index);
            }

            // getId() indexes hiSettingTopics and getItem() indexes that topic's items, matching the
            // i and j stored in initData. Cmds 1023, 1029, 1030 and 1031 go to the switch even
            // when they have options.
            if (DashCamApplication.hiSettingTopics.get(((HiSettingBean) list.get(index)).getId()).getItem().get(((HiSettingBean) list.get(index)).getItem()).getOption() != null
                    && ((HiSettingBean) list.get(index)).getCmd() != 1023 && ((HiSettingBean) list.get(index)).getCmd() != 1029
                    && ((HiSettingBean) list.get(index)).getCmd() != 1030 && ((HiSettingBean) list.get(index)).getCmd() != 1031)
            {
                options = DashCamApplication.hiSettingTopics.get(((HiSettingBean) list.get(index)).getId()).getItem().get(((HiSettingBean) list.get(index)).getItem()).getOption();
                // startSettingList runs once for each entry in hiCurrentValues whose cmd matches,
                // passing type "0"; if no entry matches, nothing opens.
                for (HiGetSettingBean.CurrentValuesBean value : DashCamApplication.hiCurrentValues) {
                    if (value.getCmd() == ((HiSettingBean) list.get(index)).getCmd()) {
                        currentValueId = value.getId();
                        startSettingList(((HiSettingBean) list.get(index)).getName(), ((HiSettingBean) list.get(index)).getCmd(), value.getId(), "0");
                    }
                }
            } else {
                switch (((HiSettingBean) list.get(index)).getCmd()) {
                    // Opens NewHiSGActivity, passing the GPS title string under "NEW_HI_SG".
                    case 1026:
                        Intent gpsIntent = new Intent(getActivity(), NewHiSGActivity.class);
                        gpsIntent.putExtra("NEW_HI_SG", getResources().getString(R.string.dash_gps));
                        startActivity(gpsIntent);
                        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case 1027:
                        // Opens the licence plate screen with the current value; a device id
                        // containing "Z320" selects HiLicensePlateActivity, any other selects
                        // NewHiLicensePlateActivity. Request code 1 sends the result to
                        // onActivityResult.
                        for (HiGetSettingBean.CurrentValuesBean value : DashCamApplication.hiCurrentValues) {
                            if (value.getCmd() == ((HiSettingBean) list.get(index)).getCmd()) {
                                currentValueId = value.getId();
                                if (AppConstants.deviceId.contains("Z320")) {
                                    Intent LPIntent = new Intent(getContext(), HiLicensePlateActivity.class);
                                    LPIntent.putExtra("arg_key_hi_setting_value", currentValueId);
                                    startActivityForResult(LPIntent, 1);
                                    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                } else {
                                    Intent LPIntent = new Intent(getContext(), NewHiLicensePlateActivity.class);
                                    LPIntent.putExtra("arg_key_hi_setting_value", currentValueId);
                                    startActivityForResult(LPIntent, 1);
                                    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }
                                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                        }
                        break;
                    case 1023:
                        // Sends the phone's current timestamp and time zone name; success and
                        // failure each show a toast.
                        presenter.setSysTime(DateTimeUtils.getFileTimestamp(), DateTimeUtils.getTimeZoneName(), new ApiCallback<String>() {
                            @Override
                            protected void handleResult(String data) {
                                DashCamLog.logError("nq", data);
                                ToastUtils.showShortResource(R.string.dash_setting_toast);
                            }

                            @Override
                            protected void handleError(Throwable error) {
                                DashCamLog.logError("nq", String.valueOf(error));
                                ToastUtils.showLongResource(R.string.dash_setting_error);
                            }
                        });
                        break;
                    case 1028:
                        // AppConstants.protocolVersion is compared as a string: "0" shows the
                        // no-SD-card message, "1" opens the storage-space screen, "2" to "4" show
                        // the format message, and any other value does nothing.
                        switch (String.valueOf(AppConstants.protocolVersion)) {
                            case "0":
                                ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                                break;
                            case "1":
                                Intent GPSintent = new Intent(getActivity(), NewHiSGActivity.class);
                                GPSintent.putExtra("NEW_HI_SG", getResources().getString(R.string.hi_setting_bean_storage_space));
                                startActivity(GPSintent);
                                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                break;
                            case "2":
                            case "3":
                            case "4":
                                ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_format));
                                break;
                        }
                        break;
                    case 1029:
                        // Formatting starts only after confirmation, for versions "1" to "4"; "0"
                        // only shows the no-SD-card message.
                        switch (String.valueOf(AppConstants.protocolVersion)) {
                            case "0":
                                ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                                break;
                            case "1":
                            case "2":
                            case "3":
                            case "4":
                                showConfirmDialog(context.getResources().getString(R.string.hi_dash_setting_sd), "hi_format_set");
                                break;
                        }
                        break;
                    case 1032:
                        // Opens the About screen with the "NovaAbout" flag set to true.
                        Bundle aboutBundle = new Bundle();
                        aboutBundle.putBoolean("NovaAbout",true);
                        startActivity(HiPersonalAboutActivity.class,aboutBundle);
                        break;
                    case 1030:
                        // Reset also goes through the confirmation dialog; showConfirmDialog
                        // selects the action by the "hi_reset_set" tag.
                        showConfirmDialog(context.getResources().getString(R.string.preference_restore), "hi_reset_set");
                        break;
                    case 1031:
                        startActivity(NewHiWifiActivity.class);
                        break;
                }
            }
        });

        //Switch按键点击事件
        adapter.setSwitchListener((list, index, isChecked) -> {
            // item_title is toggled on the row bean before the write: "1" becomes "0" and any
            // other value becomes "1". The device write then uses isChecked, not item_title.
            if (((HiSettingBean) list.get(index)).getItem_title().equals("1")) {
                ((HiSettingBean) list.get(index)).setItem_title("0");
            } else {
                ((HiSettingBean) list.get(index)).setItem_title("1");
            }
            Log.d("ltnq switch", ((HiSettingBean) list.get(index)).getItem_title());
            switchPresenter.applySetting(((HiSettingBean) list.get(index)).getCmd(), 0, null, isChecked);
        });
    }

    /**
     * Derives the record/photo type from hiCurrentValues: cmd 1001 gives recordType "0" when its
     * id is "NORM_REC" and "1" otherwise; cmd 1033 gives photoType as its raw id. For example,
     * "NORM_REC" and "1" give key "01", which picks getRecBack.
     */
    private void showRecordSetting(List<HiSettingBean> list, int index) {
        String recordType = null;
        String photoType = null;
        for (HiGetSettingBean.CurrentValuesBean value : DashCamApplication.hiCurrentValues) {
            switch (value.getCmd()) {
                case 1001:
                    if (value.getId().equals("NORM_REC")) {
                        recordType = "0";
                    } else {
                        recordType = "1";
                    }
                    break;
                case 1033:
                    photoType = value.getId();
                    break;
            }
            // Checked on each pass through the loop, so once both values are known a later 1001 or
            // 1033 entry can pick a different list. A photo id other than "0" or "1" matches no
            // case and leaves recordOptions unchanged.
            if (recordType != null && photoType != null) {
                switch (recordType + photoType) {
                    case "00":
                        recordOptions = DashCamApplication.hiSettingTopics.get(list.get(index).getId()).getItem().get(list.get(index).getItem()).getRecFront();
                        break;
                    case "01":
                        recordOptions = DashCamApplication.hiSettingTopics.get(list.get(index).getId()).getItem().get(list.get(index).getItem()).getRecBack();
                        break;
                    case "10":
                        recordOptions = DashCamApplication.hiSettingTopics.get(list.get(index).getId()).getItem().get(list.get(index).getItem()).getPhotoFront();
                        break;
                    case "11":
                        recordOptions = DashCamApplication.hiSettingTopics.get(list.get(index).getId()).getItem().get(list.get(index).getItem()).getPhotoBack();
                        break;
                }
            }
        }
        // If either value was never found, Java string concatenation passes the type with "null"
        // in it, for example "0null".
        for (HiGetSettingBean.CurrentValuesBean value : DashCamApplication.hiCurrentValues) {
            if (value.getCmd() == list.get(index).getCmd()) {
                currentValueId = value.getId();
                startSettingList(list.get(index).getName(), list.get(index).getCmd(), value.getId(), recordType + photoType);
            }
        }
    }

    /**
     * Packs the name, cmd, current value id and type into extras under the "arg_key_hi_setting*"
     * keys, and starts the list screen with request code 1.
     */
    private void startSettingList(String itemName, int itemCmd, String itemID, String recType) {
        Intent intent = new Intent(getContext(), NewHiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", itemName);
        intent.putExtra("arg_key_hi_setting_cmd", itemCmd);
        intent.putExtra("arg_key_hi_setting_value", itemID);
        intent.putExtra("arg_key_hi_setting_type", recType);
        startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so results from the licence plate and list screens both come
        // here. Any non-zero resultCode is handled; RESULT_OK is -1 and RESULT_CANCELED is 0.
        if (resultCode != 0) {
            String value = data.getStringExtra("arg_key_hi_setting_result");
            if (!currentValueId.equals(value)) {
                // The device values are fetched again in the background, while the row below is
                // replaced at once without waiting for that response.
                presenter.getCameraValues(new ApiCallback<HiGetSettingBean>() {
                    @Override
                    protected void handleResult(HiGetSettingBean data) {
                        if (data != null) {
                            // The old list is cleared before the field is reassigned, so any other
                            // holder of that list object sees it empty.
                            DashCamApplication.hiCurrentValues.clear();
                            DashCamApplication.hiCurrentValues = data.getCurrentValues();
                        }
                    }

                    @Override
                    protected void handleError(Throwable error) {
                        DashCamLog.logError("ltnq", String.valueOf(error));
                    }
                });
                settings.set(position, new HiSettingBean(topicId, itemIndex, cmd, itemName, itemSwitch, value));
                adapter.updateSetting(position, new HiSettingBean(topicId, itemIndex, cmd, itemName, itemSwitch, value));
                // The "Result" payload asks the adapter for a partial rebind of only this row.
                adapter.notifyItemChanged(position, "Result");
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Carries the reset request off the main thread; onDestroy quits its looper.
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        handler = new Handler(thread.getLooper());
        DashCamLog.logDebug("kaka 菜单列表", String.valueOf(DashCamApplication.hiSettingTopics));
        DashCamLog.logDebug("kaka 获取菜单列表选项", String.valueOf(DashCamApplication.hiCurrentValues));
        prefs = new PrefsStore(getActivity(), true);
        // If either global is null, adapter stays null and no rows are built.
        if (DashCamApplication.hiSettingTopics != null && DashCamApplication.hiCurrentValues != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            for (int i = 0; i < DashCamApplication.hiSettingTopics.size(); i++) {
                // One header row per topic, built from its subTopic, followed by that topic's item
                // rows.
                settings.add(new HiSettingBean(DashCamApplication.hiSettingTopics.get(i).getSubTopic()));
                List<HiSettingListBean.MainTopicBean.ItemBean> item = DashCamApplication.hiSettingTopics.get(i).getItem();
                for (int j = 0; j < item.size(); j++) {
                    // Only items whose valid field equals "ON" become rows, each tagged with topic
                    // index i and item index j. The tap handler uses these to index
                    // hiSettingTopics again, so it relies on that list keeping the same order.
                    if (item.get(j).getValid().equals("ON")) {
                        settings.add(new HiSettingBean(i, j, item.get(j).getCmd(), item.get(j).getName(),
                                item.get(j).getSwitch()));
                    } else {
                        DashCamApplication.hiSettingTopics.remove(item.get(j).getValid());
                    }
                }
            }
            adapter = new SettingAdapter(settings);
        }
    }

    /**
     * Shows a kongzue MessageDialog; on OK it shows the loading dialog and then runs the action
     * named by type, either "hi_format_set" or "hi_reset_set".
     */
    private void showConfirmDialog(String msg, String type) {
        com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity, getResources().getString(R.string.hi_dash_setting_caveat),
                msg, getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.cam_album_cancel)).setOnOkButtonClickListener((baseDialog, v) -> {
            LoadingDialog.show(getActivity(), getResources().getString(R.string.cam_album_loading), false);
            switch (type) {
                case "hi_format_set":
                    formatSdCard();
                    break;
                case "hi_reset_set":
                    // The reset request is only queued on the handler thread; the UI steps after
                    // it run without waiting for that request to finish.
                    handler.post(() -> SocketRequestSender.sendHttpGet("/reset.cgi?", "192.168.0.1"));
                    activity.runOnUiThread(() -> {
                        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                        LoadingDialog.dismiss();
                        // Every value of the "Domestic" preference opens DomesticMainActivity, so
                        // the branches differ only in label.
                        switch (prefs.getInt("Domestic", 0)) {
                            case 1:
                            case 2:
                                startActivity(DomesticMainActivity.class);
                                break;
                            case 3:
                                startActivity(DomesticMainActivity.class);
                                break;
                            default:
                                startActivity(DomesticMainActivity.class);
                                break;
                        }
                        // Finishes the host activity after the service is stopped and the main
                        // screen is started.
                        activity.finish();
                    });
                    break;
            }
            return false;
        });
    }

    private void formatSdCard() {
        // After a successful format, settings are fetched again so hiCurrentValues match the card.
        // The loading dialog is dismissed on every path.
        presenter.getSdCommand(new ApiCallback<String>() {
            @Override
            protected void handleResult(String data) {
                DashCamLog.logError("nq", String.valueOf(data));
                ToastUtils.showShortResource(R.string.dash_setting_toast);
                // Runs only after the format call succeeds.
                presenter.getCameraValues(new ApiCallback<HiGetSettingBean>() {
                    @Override
                    protected void handleResult(HiGetSettingBean data) {
                        // Cleared before the null check, so a null response leaves hiCurrentValues
                        // empty.
                        DashCamApplication.hiCurrentValues.clear();
                        if (data != null) {
                            DashCamApplication.hiCurrentValues = data.getCurrentValues();
                        }
                        LoadingDialog.dismiss();
                    }

                    @Override
                    protected void handleError(Throwable error) {
                        LoadingDialog.dismiss();
                        DashCamLog.logError("ltnq", String.valueOf(error));
                    }
                });
            }

            @Override
            protected void handleError(Throwable error) {
                LoadingDialog.dismiss();
                DashCamLog.logError("nq", String.valueOf(error));
                ToastUtils.showLongResource(R.string.dash_connect_error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if initData never ran; the quit is posted so it does not interrupt a request
        // that is already queued.
        if (handler != null) {
            // Queued after any pending request, so that request still runs before the looper ends.
            handler.post(() -> handler.getLooper().quit());
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Light status-bar text when debugEnabled is set, dark text otherwise.
        if (AppConstants.debugEnabled) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        // fitsSystemWindows and the toolbar colour apply on both paths before init() applies the
        // bar settings.
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }
}
