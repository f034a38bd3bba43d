/*
 * Shows a camera's settings and sends edits back to it. initView fills the switches and value
 * labels from the shared AppConstants.Settings fields, hides rows by model, and queries the
 * NORM_REC MEDIAMODE capability. List settings open HiSettinglistActivity for a result, and
 * onActivityResult puts the returned text into the label chosen by request code. Switches write
 * the shared flag and then send the value through DashCamApi. Format and reset first go through a
 * confirm dialog. The reset GET runs on a HandlerThread that initView creates and onDestroyView
 * quits, so initView must run before a reset is confirmed.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.presenter.video.VideoMainPresenter;
import cn.com.jalnenor.azdome.util.DateTimeUtils;
import cn.com.jalnenor.azdome.util.SocketRequestSender;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * Settings screen for Hi cameras. It shows the values cached in AppConstants.Settings and the
 * Wi-Fi info, and sends each change to the camera through DashCamApi.
 */
public class HiSettingsFragment extends BaseCompatFragment implements CompoundButton.OnCheckedChangeListener {

    //region widgets
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_resolution_set)
    RelativeLayout hi_resolution_set;
    @BindView(R.id.hi_video_set)
    RelativeLayout hi_video_set;
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;
    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;

    /**
     * mLdc and mOsd are the row containers around the LDC and OSD switches, so hiding them removes
     * label and switch together.
     */
    @BindView(R.id.mLdc)
    RelativeLayout mLdc;
    @BindView(R.id.mOsd)
    RelativeLayout mOsd;

    @BindView(R.id.hi_sleep_set)
    RelativeLayout hi_sleep_set;
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;
    @BindView(R.id.hi_duration_set)
    RelativeLayout hi_duration_set;
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;

    /**
     * The four switches start from AppConstants.Settings in initView and write back to the same
     * fields in onCheckedChanged.
     */
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;
    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;
    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;
    @BindView(R.id.hi_dashcam_set)
    SwitchCompat hi_dashcam_set;

    @BindView(R.id.hi_sens_set)
    RelativeLayout hi_sens_set;
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;
    @BindView(R.id.hi_format_set)
    RelativeLayout hi_format_set;
    @BindView(R.id.hi_sd_set)
    RelativeLayout hi_sd_set;
    @BindView(R.id.hi_reset_set)
    RelativeLayout hi_reset_set;
    @BindView(R.id.hi_about)
    RelativeLayout hi_about;
    //endregion widgets
    private PrefsStore prefs;
    /**
     * Posts to the background looper made in initView; it carries only the reset request.
     */
    private Handler cgiHandler;
    /**
     * One DashCamApi instance serves the capability query, the switch requests, the time set and
     * the format command.
     */
    private DashCamApi settingsApi = new DashCamApi();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // Each initView call starts a new thread, and onDestroyView ends it, so network calls
        // posted to cgiHandler stay off the main thread.
        HandlerThread cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());
        // prefs is read only on the reset path, for the "Domestic" key.
        prefs = new PrefsStore(getActivity(), true);
        // The listeners are attached before the setChecked calls below, so those calls reach
        // onCheckedChanged, where the isPressed guard stops them from sending requests.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_dashcam_set.setOnCheckedChangeListener(this);
        // Mapping used both here and in onCheckedChanged: LDC to audioEnabled, OSD to loopEnabled,
        // record to gpsEnabled, dashcam to motionEnabled.
        hi_ldc_set.setChecked(AppConstants.Settings.audioEnabled);
        hi_osd_set.setChecked(AppConstants.Settings.loopEnabled);
        hi_record_set.setChecked(AppConstants.Settings.gpsEnabled);
        hi_dashcam_set.setChecked(AppConstants.Settings.motionEnabled);
        // Each label shows the string-array entry at a cached index, so resolutionWidth 1 shows
        // the second entry, and an index past the array's end throws IndexOutOfBoundsException.
        // The deviceId ZX test comes before the broader deviceName GS63S test, so ZX units get
        // their own list. Any other model keeps the layout's default text.
        if (AppConstants.deviceId.startsWith("GS63S-ZX")) {
            hi_resolution_get.setText((Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx)).get(AppConstants.Settings.resolutionWidth)));
        } else if (AppConstants.deviceName.startsWith("GS63S")) {
            hi_resolution_get.setText((Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s)).get(AppConstants.Settings.resolutionWidth)));
        }
        // ROVE units use their own arrays for the sensitivity, duration and reduction labels,
        // indexed by frameRate, saturation and contrast, and the sensitivity text is hidden.
        if (AppConstants.deviceId != null && AppConstants.deviceId.startsWith("GS63E-ROVE")) {
            hi_sens_get.setVisibility(View.GONE);
            hi_sens_get.setText((Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l)).get(AppConstants.Settings.frameRate)));
            hi_duration_get.setText((Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove)).get(AppConstants.Settings.saturation)));
            hi_reduction_get.setText((Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove)).get(AppConstants.Settings.contrast)));
        } else {
            hi_sens_get.setText((Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConstants.Settings.frameRate)));
            hi_duration_get.setText((Arrays.asList(getResources().getStringArray(R.array.hi_duration_list)).get(AppConstants.Settings.saturation)));
            hi_reduction_get.setText((Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppConstants.Settings.contrast)));
        }
        // The sleep label is indexed by resolutionHeight, the video label by brightness, and the
        // monitor label by volume, which reads hi_sensitivity_list for every model.
        hi_sleep_get.setText((Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep)).get(AppConstants.Settings.resolutionHeight)));
        // SSID and password come from the static wifiInfo on VideoMainPresenter, not from the
        // camera settings.
        hi_ssid_get.setText(VideoMainPresenter.wifiInfo.getWifissid());
        hi_pass_get.setText(VideoMainPresenter.wifiInfo.getWifiPassword());
        hi_video_get.setText((Arrays.asList(getResources().getStringArray(R.array.cam_settings_format)).get(AppConstants.Settings.brightness)));
        hi_monitor_get.setText((Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConstants.Settings.volume)));
        //hi_time_set is always hidden
        hi_time_set.setVisibility(View.GONE);
        //These models have no LDC option
        if (AppConstants.deviceId.startsWith("GS63S-KAPKAM") || AppConstants.deviceId.startsWith("GS63S-UNIDEN")) {
            mLdc.setVisibility(View.GONE);
        }
        // Only the first matching branch applies: a KPT name hides the LDC and OSD rows, a ZX id
        // hides monitor, and any other GS63S name hides monitor and reduction. The KAPKAM/UNIDEN
        // check above runs on its own.
        if (AppConstants.deviceName.startsWith("KPT")) {
            mLdc.setVisibility(View.GONE);
            mOsd.setVisibility(View.GONE);
        } else if (AppConstants.deviceId.startsWith("GS63S-ZX")) {
            hi_monitor_set.setVisibility(View.GONE);
        } else if (AppConstants.deviceName.startsWith("GS63S")) {
            hi_monitor_set.setVisibility(View.GONE);
            hi_reduction_set.setVisibility(View.GONE);
        }
        // Only the "capability" value of the reply is used, and nothing on screen depends on it.
        settingsApi.getCamParamCapability("NORM_REC", "MEDIAMODE", new ApiCallback<String>() {
            @Override
            protected void handleResult(String data) {
                // parseVarAssignments fills the map from the reply. A missing key gives null,
                // "1080P30".equals(null) is false, and playing keeps its old value. This code can
                // only set the flag to true, never reset it.
                Map<String, String> attribute = new TreeMap<>();
                UrlUtils.parseVarAssignments(data, attribute);
                if ("1080P30".equals(attribute.get("capability"))) {
                    AppConstants.playing = true;
                }
            }

            // A failed query is ignored, and AppConstants.playing keeps whatever value it had.
            @Override
            protected void handleError(Throwable cause) {

            }
        });


    }

    /**
     * 处理设置项点击
     *
     * @param view 视图
     */
    @OnClick({R.id.hi_ssid_set, R.id.hi_password_set, R.id.hi_resolution_set, R.id.hi_video_set, R.id.hi_time_set, R.id.hi_sens_set, R.id.hi_sleep_set,
            R.id.hi_monitor_set, R.id.hi_reduction_set, R.id.hi_duration_set, R.id.hi_format_set, R.id.hi_sd_set, R.id.hi_reset_set, R.id.hi_about})
    public void onViewClicked(View view) {
        // Each list row passes a request code from 24 to 30, and onActivityResult maps the same
        // code back to that row's label.
        switch (view.getId()) {
            case R.id.hi_ssid_set:
                openSsidSettings("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSsidSettings("passwordactivity");
                break;
            case R.id.hi_resolution_set:
                openSettingList("resolution", 24);
                break;
            case R.id.hi_video_set:
                openSettingList("videoactivtiy", 26);
                break;
            case R.id.hi_time_set:
                //Set the timestamp of the current phone
                settingsApi.setSysTime(DateTimeUtils.getFileTimestamp(), DateTimeUtils.getTimeZoneName(), new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String data) {
                        DashCamLog.logError("nq", data);
                        ToastUtils.showShortResource(R.string.dash_setting_toast);
                    }

                    @Override
                    protected void handleError(Throwable cause) {
                        DashCamLog.logError("nq", String.valueOf(cause));
                        ToastUtils.showLongResource(R.string.dash_setting_error);
                    }
                });
                break;
            case R.id.hi_sens_set:
                openSettingList("sensitivity", 25);
                break;
            case R.id.hi_sleep_set:
                openSettingList("sleepactivity", 27);
                break;
            case R.id.hi_monitor_set:
                openSettingList("monitoractivity", 28);
                break;
            case R.id.hi_reduction_set:
                openSettingList("reductionactivity", 29);
                break;
            case R.id.hi_duration_set:
                openSettingList("durationactivity", 30);
                break;
            case R.id.hi_format_set:
                // protocolVersion is compared as a string. 0 shows the no-SD toast, 1 to 4 ask for
                // confirmation, and any other value does nothing.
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
            case R.id.hi_sd_set:
                // Here only protocolVersion 1 opens the storage page. Versions 2 to 4 get a toast,
                // and other values do nothing.
                switch (String.valueOf(AppConstants.protocolVersion)) {
                    case "0":
                        ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                        break;
                    case "1":
                        Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                        // The extra carries the storage-space title string that the storage page
                        // reads under "NEW_HI_SG".
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.hi_setting_bean_storage_space));
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        //The current situation that does not support viewing
                        ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_format));
                        break;
                }

                break;
            case R.id.hi_reset_set:
                showConfirmDialog(context.getResources().getString(R.string.preference_restore), "hi_reset_set");
                break;
            case R.id.hi_about:
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout", true);
                startActivity(PersonalAboutActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only while the user touches the switch, so programmatic setChecked
        // calls, like those in initView, change the switch without writing the flag or sending a
        // request.
        if (!buttonView.isPressed()) {
            return;
        }
        // Each switch writes its AppConstants.Settings flag before the request goes out. The flag
        // keeps the new value whatever the camera answers.
        switch (buttonView.getId()) {
            case R.id.hi_ldc_set:
                if (isChecked) {
                    AppConstants.Settings.audioEnabled = true;
                    sendSetting("NORM_REC", "LDC", "ON");
                } else {
                    AppConstants.Settings.audioEnabled = false;
                    sendSetting("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                if (isChecked) {
                    AppConstants.Settings.loopEnabled = true;
                    sendSetting("NORM_REC", "OSD", "1");
                } else {
                    AppConstants.Settings.loopEnabled = false;
                    sendSetting("NORM_REC", "OSD", "0");
                }
                break;
            case R.id.hi_record_set:
                // AUDIO and BOOTSOUND are sent without a group, through setCommParam.
                if (isChecked) {
                    AppConstants.Settings.gpsEnabled = true;
                    sendSimpleSetting("AUDIO", "1");
                } else {
                    AppConstants.Settings.gpsEnabled = false;
                    sendSimpleSetting("AUDIO", "0");
                }
                break;
            case R.id.hi_dashcam_set:
                if (isChecked) {
                    AppConstants.Settings.motionEnabled = true;
                    sendSimpleSetting("BOOTSOUND", "1");
                } else {
                    AppConstants.Settings.motionEnabled = false;
                    sendSimpleSetting("BOOTSOUND", "0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示确定对话框
     *
     * @param titleText  对话框内容
     * @param identifier 操作标识
     */
    private void showConfirmDialog(String titleText, String identifier) {
        // The dialog title is a warning string, the body is titleText, and OK runs the action
        // picked by identifier.
        com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity, getResources().getString(R.string.hi_dash_setting_caveat), titleText,
                getResources().getString(R.string.cam_album_confirm), getResources().getString(R.string.cam_album_cancel)).setOnOkButtonClickListener((dialog, v) -> {
            // The loading dialog appears before either action runs. The format path dismisses it
            // in its callbacks, and the reset path dismisses it before leaving the screen.
            LoadingDialog.show(getActivity(), getResources().getString(R.string.cam_album_loading), false);
            switch (identifier) {
                case "hi_format_set":
                    formatSdCard();
                    break;

                case "hi_reset_set":
                    cgiHandler.post(() -> SocketRequestSender.sendHttpGet("/reset.cgi?", "192.168.0.1"));
                    // The OK click arrives on the main thread, so runOnUiThread runs this block at
                    // once, and the app leaves this screen while the reset GET may still be
                    // waiting on cgiThread.
                    activity.runOnUiThread(() -> {
                        LoadingDialog.dismiss();
                        // WiFiMonitorService is stopped before leaving so it does not keep
                        // watching the camera's network.
                        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                        // Every stored "Domestic" value, including the default 0, starts
                        // DomesticMainActivity, and the host activity is finished afterwards.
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
                        activity.finish();
                    });
                    break;

            }
            return false;
        });

    }

    /**
     * 打开设置列表
     *
     * @param value       哪个设置
     * @param requestCode 打开页面请求码
     */
    private void openSettingList(String value, int requestCode) {
        // The "arg_key_hi_setting" extra tells the list page which setting to show, and
        // requestCode sends its reply back to onActivityResult.
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", value);
        startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * The SSID and password page starts without asking for a result, so the labels that initView
     * filled are not refreshed when it closes.
     */
    private void openSsidSettings(String value) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", value);
        startActivity(HiSSIDActivity.class, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so a cancelled list leaves the label unchanged and data
        // is not read. Any other result code expects a non-null data Intent.
        if (resultCode == 0) {
            return;
        }
        // "value" holds the display text chosen on the list page, and request codes outside 24 to
        // 30 are ignored.
        String value = data.getStringExtra("value");
        switch (requestCode) {
            case 24:
                hi_resolution_get.setText(value);
                break;
            case 25:
                hi_sens_get.setText(value);
                break;
            case 26:
                hi_video_get.setText(value);
                break;
            case 27:
                hi_sleep_get.setText(value);
                break;
            case 28:
                hi_monitor_get.setText(value);
                break;
            case 29:
                hi_reduction_get.setText(value);
                break;
            case 30:
                hi_duration_get.setText(value);
                break;
        }
    }


    /**
     * Simple Settings
     *
     * @param group group
     * @param param param
     * @param val   val
     */
    private void sendSetting(String group, final String param, final String val) {

        // setCamParam sends the group, here always NORM_REC, together with the parameter and
        // value.
        settingsApi.setCamParam(group, param, val, new ApiCallback<String>() {
            @Override
            protected void handleResult(String data) {
                // Success is decided by a substring test on the reply text. Any other reply shows
                // the error toast, but the Settings flag written before the call keeps its new
                // value.
                if (data.contains("Success")) {
                    ToastUtils.showShortResource(R.string.dash_setting_toast);
                } else {
                    ToastUtils.showShortText(HiSettingsFragment.this.getResources().getString(R.string.dash_setting_error));
                }
                // The raw reply is logged at error level under the "nq" tag whatever its content.
                DashCamLog.logError("nq", data);
            }

            @Override
            protected void handleError(Throwable cause) {
                DashCamLog.logError("nq", String.valueOf(cause));
                ToastUtils.showLongResource(R.string.dash_setting_error);
            }
        });

    }


    /**
     * Simple settings without a group
     *
     * @param param param
     * @param val   val
     */
    private void sendSimpleSetting(final String param, final String val) {

        // setCommParam sends the parameter and value with no group. Replies are handled the same
        // way as in sendSetting.
        settingsApi.setCommParam(param, val, new ApiCallback<String>() {
            @Override
            protected void handleResult(String data) {
                if (data.contains("Success")) {
                    ToastUtils.showShortResource(R.string.dash_setting_toast);
                } else {
                    ToastUtils.showShortText(HiSettingsFragment.this.getResources().getString(R.string.dash_setting_error));
                }
                DashCamLog.logError("nq", data);
            }

            @Override
            protected void handleError(Throwable cause) {
                DashCamLog.logError("nq", String.valueOf(cause));
                ToastUtils.showLongResource(R.string.dash_setting_error);
            }
        });
    }


    /**
     * Format the SD card
     */
    private void formatSdCard() {
        // A loading dialog is shown while the command runs, and both callbacks dismiss it.
        LoadingDialog.show(getActivity(), getResources().getString(R.string.cam_album_loading), false);
        settingsApi.getSdCommand(new ApiCallback<String>() {
            @Override
            protected void handleResult(String data) {
                // Any reply counts as success here. Only handleError shows the error toast.
                LoadingDialog.dismiss();
                ToastUtils.showShortResource(R.string.dash_setting_toast);
            }

            @Override
            protected void handleError(Throwable cause) {
                LoadingDialog.dismiss();
                DashCamLog.logError("nq", String.valueOf(cause));
                ToastUtils.showLongResource(R.string.dash_setting_error);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons, fitsSystemWindows and the toolbar color keep the status bar
        // readable above this screen.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Let any queued request finish, then end the CGI thread started in initView.
        if (cgiHandler != null) {
            // cgiHandler stays null if initView never ran. quitSafely lets messages that are
            // already due, such as a posted reset GET, run before the looper stops.
            cgiHandler.getLooper().quitSafely();
        }
    }
}
