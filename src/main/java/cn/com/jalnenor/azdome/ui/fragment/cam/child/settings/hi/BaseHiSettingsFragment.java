/*
 * Shows the camera settings screen and sends each change to the dash cam. initView fills the rows
 * from static values in AppConstants.Settings and VideoMainPresenter.wifiInfo. Toggling a switch
 * writes the new flag back to AppConstants.Settings and sends it through DashCamApi. List rows
 * open HiSettinglistActivity for a result, and onActivityResult shows the returned text under the
 * matching row. Format and reset first ask for confirmation. Reset sends its request on the worker
 * thread behind cgiHandler and then leaves for DomesticMainActivity. initView must run before any
 * click, since it creates cgiHandler and domesticPrefs, and onDestroyView stops that thread.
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
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.azdome.util.DateTimeUtils;
import cn.com.jalnenor.azdome.util.SocketRequestSender;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.Arrays;

/**
 * Abstract, so a subclass supplies the rest of the fragment. It listens to its own four switches
 * through onCheckedChanged.
 */
public abstract class BaseHiSettingsFragment extends BaseCompatFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;
    @BindView(R.id.hi_resolution_set)
    RelativeLayout hi_resolution_set;
    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;
    @BindView(R.id.hi_sens_set)
    RelativeLayout hi_sens_set;
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;
    @BindView(R.id.hi_video_set)
    RelativeLayout hi_video_set;
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;
    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;
    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;
    @BindView(R.id.hi_dashcam_set)
    SwitchCompat hi_dashcam_set;
    @BindView(R.id.hi_sleep_set)
    RelativeLayout hi_sleep_set;
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;
    @BindView(R.id.hi_duration_set)
    RelativeLayout hi_duration_set;
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;
    @BindView(R.id.hi_format_set)
    RelativeLayout hi_format_set;
    @BindView(R.id.hi_sd_set)
    RelativeLayout hi_sd_set;
    @BindView(R.id.hi_reset_set)
    RelativeLayout hi_reset_set;
    @BindView(R.id.hi_about)
    RelativeLayout hi_about;

    /**
     * One DashCamApi instance serves every request sent from this screen: system time, camera and
     * common parameters, and the SD card command.
     */
    private DashCamApi settingsApi = new DashCamApi();
    /**
     * Bound to the looper of the worker thread made in initView, so anything posted here runs off
     * the UI thread, one task after another.
     */
    private Handler cgiHandler;
    @BindView(R.id.mLdc)
    RelativeLayout mLdc;
    @BindView(R.id.mOsd)
    RelativeLayout mOsd;
    /**
     * Created in initView, so it is null until that has run.
     */
    private PrefsStore domesticPrefs;

    @Override
    public int getLayoutId() {
        // The base fragment inflates this layout, and every view id bound above must exist in it
        // for binding to succeed.
        return R.layout.fragment_hi_setting;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // A new worker thread is started each time the view is created. Its looper backs
        // cgiHandler and is quit again in onDestroyView.
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        cgiHandler = new Handler(thread.getLooper());
        domesticPrefs = new PrefsStore(mActivity, true);

        // Listeners are attached before setChecked. So when a stored flag differs from a switch's
        // current state, setting it below also runs onCheckedChanged, which writes the same flag
        // back and sends it to the camera.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_dashcam_set.setOnCheckedChangeListener(this);
        hi_ldc_set.setChecked(AppConstants.Settings.audioEnabled);
        hi_osd_set.setChecked(AppConstants.Settings.loopEnabled);
        hi_record_set.setChecked(AppConstants.Settings.gpsEnabled);
        hi_dashcam_set.setChecked(AppConstants.Settings.motionEnabled);
        // The SSID and password text come from the wifi info held statically by
        // VideoMainPresenter.
        hi_ssid_get.setText(VideoMainPresenter.wifiInfo.getWifissid());
        hi_ssid_get.setText(VideoMainPresenter.wifiInfo.getWifissid());
        hi_pass_get.setText(VideoMainPresenter.wifiInfo.getWifiPassword());

        // Each stored setting is an index into a string array; for example, a brightness of 2
        // shows the third entry of cam_settings_format. An index outside the array throws, and the
        // error is only logged. The setText calls after the failing one are skipped, so those rows
        // keep their layout text.
        try {
            hi_video_get.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_format)).get(AppConstants.Settings.brightness));
            hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConstants.Settings.volume));
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppConstants.Settings.contrast));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_duration_list)).get(AppConstants.Settings.saturation));
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list)).get(AppConstants.Settings.resolutionWidth));
            hi_sleep_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep)).get(AppConstants.Settings.resolutionHeight));
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConstants.Settings.frameRate));
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.d("%s, %s", "error: ", e.toString());
            e.printStackTrace();
        }
        // The time row is hidden after setup. Its click case in onViewClicked stays wired and
        // sends the phone's time and zone if the row is shown.
        hi_time_set.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps a second call from failing once the handler has been cleared.
        if (cgiHandler != null) {
            // Lets an already queued request finish before the worker thread ends.
            cgiHandler.getLooper().quitSafely();
            cgiHandler = null;
        }
    }

    @OnClick({R.id.hi_ssid_set, R.id.hi_password_set, R.id.hi_resolution_set, R.id.hi_video_set, R.id.hi_time_set,
            R.id.hi_sens_set, R.id.hi_sleep_set, R.id.hi_monitor_set, R.id.hi_reduction_set, R.id.hi_duration_set,
            R.id.hi_format_set, R.id.hi_sd_set, R.id.hi_reset_set, R.id.hi_about})
    public void onViewClicked(View view) {
        // Each list row has its own request code from 24 to 30, which onActivityResult uses to
        // pick the text view for the chosen value. For example, the resolution row opens the list
        // with tag "resolution" and code 24, and the result lands in hi_resolution_get.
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
                // Sends the current file timestamp and the time zone name. A toast reports
                // success, or failure after logging the error.
                settingsApi.setSysTime(DateTimeUtils.getFileTimestamp(), DateTimeUtils.getTimeZoneName(), new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String result) {
                        DashCamLog.logError("nq", result);
                        ToastUtils.showShortResource(R.string.dash_setting_toast);
                    }

                    @Override
                    protected void handleError(Throwable error) {
                        DashCamLog.logError("nq", String.valueOf(error));
                        ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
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
                // protocolVersion is compared as a string. A value of 0 shows the no-SD-card
                // message, 1 to 4 ask for confirmation before formatting, and any other value does
                // nothing.
                switch (String.valueOf(AppConstants.protocolVersion)) {
                    case "0":
                        ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        showConfirmDialog(mContext.getResources().getString(R.string.hi_dash_setting_sd), "hi_format_set");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.hi_sd_set:
                // For the storage row, only version 1 opens the storage screen. Versions 2 to 4
                // show a toast instead, 0 shows the no-SD-card message, and other values do
                // nothing.
                switch (String.valueOf(AppConstants.protocolVersion)) {
                    case "0":
                        ToastUtils.showShortText(getResources().getString(R.string.not_inserted_sd));
                        break;
                    case "1":
                        // The storage screen receives its title string under the NEW_HI_SG extra.
                        Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                        intent.putExtra("NEW_HI_SG",getResources().getString(R.string.hi_setting_bean_storage_space));
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showShortText(getResources().getString(R.string.dash_hi_setting_format));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.hi_reset_set:
                // Reset goes through the same confirmation dialog as formatting, told apart by the
                // module string.
                showConfirmDialog(mContext.getResources().getString(R.string.preference_restore), "hi_reset_set");
                break;
            case R.id.hi_about:
                startActivity(HiPersonalAboutActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch first stores its state in a static flag of AppConstants.Settings and then
        // sends it. The first two switches send keys of the NORM_REC group through setCamParam:
        // LDC as ON or OFF, OSD as 1 or 0. The last two send common keys as 1 or 0 through
        // setCommParam. A failed request only shows a toast, so the flag and switch keep the new
        // state.
        switch (buttonView.getId()) {
            case R.id.hi_ldc_set:
                if (isChecked) {
                    AppConstants.Settings.audioEnabled = true;
                    sendNormRecSetting("NORM_REC", "LDC", "ON");
                } else {
                    AppConstants.Settings.audioEnabled = false;
                    sendNormRecSetting("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                if (isChecked) {
                    AppConstants.Settings.loopEnabled = true;
                    sendNormRecSetting("NORM_REC", "OSD", "1");
                } else {
                    AppConstants.Settings.loopEnabled = false;
                    sendNormRecSetting("NORM_REC", "OSD", "0");
                }
                break;
            case R.id.hi_record_set:
                if (isChecked) {
                    AppConstants.Settings.gpsEnabled = true;
                    sendSetting("AUDIO", "1");
                } else {
                    AppConstants.Settings.gpsEnabled = false;
                    sendSetting("AUDIO", "0");
                }
                break;
            case R.id.hi_dashcam_set:
                if (isChecked) {
                    AppConstants.Settings.motionEnabled = true;
                    sendSetting("BOOTSOUND", "1");
                } else {
                    AppConstants.Settings.motionEnabled = false;
                    sendSetting("BOOTSOUND", "0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * module picks the action run on confirm. The loading dialog shown first is dismissed by
     * formatSdCard's callbacks, or right away in the reset branch.
     */
    private void showConfirmDialog(String text, String module) {
        MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.hi_dash_setting_caveat), text,
                getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.cam_album_cancel)).setOnOkButtonClickListener((baseDialog, v) -> {
            LoadingDialog.show(getActivity(), getResources().getString(R.string.cam_album_loading), false);
            switch (module) {
                case "hi_format_set":
                    formatSdCard();
                    break;
                case "hi_reset_set":
                    // The reset request is posted to the worker thread so it stays off the UI
                    // thread. The UI block below is queued without waiting for it, so navigation
                    // can begin while the request is still queued or in flight.
                    cgiHandler.post(() -> SocketRequestSender.sendHttpGet("/reset.cgi?", "192.168.0.1"));
                    mActivity.runOnUiThread(() -> {
                        LoadingDialog.dismiss();
                        // Stops the WiFi monitor service before leaving. Every Domestic preference
                        // value, including the default 0, opens DomesticMainActivity, and then the
                        // current activity is finished.
                        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                        switch (domesticPrefs.getInt("Domestic", 0)) {
                            case 1:
                                startActivity(DomesticMainActivity.class);
                                break;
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
                        mActivity.finish();
                    });
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * The tag tells HiSettinglistActivity which list to show, and the request code comes back in
     * onActivityResult to pick the row to update.
     */
    private void openSettingList(String tag, int request_code) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", tag);
        startActivityForResult(intent, request_code);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * The caller's tag is passed on under arg_key_hi_setting. A stored Domestic value of 1 or 2
     * opens DomesticHiSSIDActivity; 3, the default 0 or any other value opens HiSSIDActivity.
     */
    private void openSsidSettings(String tag) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", tag);
        switch (domesticPrefs.getInt("Domestic", 0)) {
            case 1:
                startActivity(DomesticHiSSIDActivity.class, intent);
                break;
            case 2:
                startActivity(DomesticHiSSIDActivity.class, intent);
                break;
            case 3:
                startActivity(HiSSIDActivity.class, intent);
                break;
            default:
                startActivity(HiSSIDActivity.class, intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0) { // anything but RESULT_CANCELED
            // The chosen text is read from the value extra and shown as it is. Request codes
            // outside 24 to 30 are ignored.
            String _value = data.getStringExtra("value");
            switch (requestCode) {
                case 24:
                    hi_resolution_get.setText(_value);
                    break;
                case 25:
                    hi_sens_get.setText(_value);
                    break;
                case 26:
                    hi_video_get.setText(_value);
                    break;
                case 27:
                    hi_sleep_get.setText(_value);
                    break;
                case 28:
                    hi_monitor_get.setText(_value);
                    break;
                case 29:
                    hi_reduction_get.setText(_value);
                    break;
                case 30:
                    hi_duration_get.setText(_value);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends one key and value within the named group. Success only logs the reply, while failure
     * logs it and shows a toast. Calling getResources in the error path needs the fragment still
     * attached.
     */
    private void sendNormRecSetting(String name, String key, String value) {
        settingsApi.setCamParam(name, key, value, new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                DashCamLog.logError("nq", result);
            }

            @Override
            protected void handleError(Throwable error) {
                DashCamLog.logError("nq", String.valueOf(error));
                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Handles replies the same way as sendNormRecSetting, but sends a single common key and value
     * through setCommParam.
     */
    private void sendSetting(String key, String value) {
        settingsApi.setCommParam(key, value, new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                DashCamLog.logError("nq", result);
            }

            @Override
            protected void handleError(Throwable error) {
                DashCamLog.logError("nq", String.valueOf(error));
                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Both callbacks dismiss the loading dialog shown by showConfirmDialog, so it stays up until
     * the camera answers or the request fails.
     */
    private void formatSdCard() {
        settingsApi.getSdCommand(new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                LoadingDialog.dismiss();
                DashCamLog.logError("nq", String.valueOf(result));
                ToastUtils.showShortResource(R.string.dash_setting_toast);
            }

            @Override
            protected void handleError(Throwable error) {
                LoadingDialog.dismiss();
                DashCamLog.logError("nq", String.valueOf(error));
                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        if (AppConstants.debugEnabled) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

}
