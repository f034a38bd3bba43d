/*
 * Shows one camera setting as a single-choice list, sends the tapped choice to the dash camera,
 * and returns the chosen label to the activity that started it. initData reads the key from the
 * intent extra "arg_key_hi_setting". By key and device it picks the title, the option labels, the
 * checked row and a result code, then builds one bean per row. initView hands that same bean list
 * to the adapter and routes each tap through a per-key, per-device table to one send method. Each
 * send method calls DashCamApi and, only when the reply contains "Success", writes the row index
 * into a field of AppConstants.Settings, which initData reads the next time the screen opens.
 * Leaving through the back key or the back view calls finishWithResult with the label at
 * selectedIndex.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter.ResolutionAdapter;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    /**
     * One bean per option row, built in initData with only the row equal to selectedIndex marked
     * as selected; the adapter is given this same list instance.
     */
    private ArrayList<ResolutionBean> resolutionBeans = new ArrayList<>();
    /**
     * Row currently chosen: seeded from an AppConstants.Settings field in initData, overwritten on
     * every tap, and used to pick the returned label, so it must stay below options.size() or
     * options.get throws IndexOutOfBoundsException.
     */
    private int selectedIndex = 0;
    /**
     * Labels for the current setting; null until initData's switch assigns it, and the back-key
     * path may swap in the ROVE label array just before finishing.
     */
    private List<String> options;
    /**
     * Code passed to setResult, one per setting: 24 resolution, 25 sensitivity, 26 video format,
     * 27 sleep, 28 monitoring, 29 reduction, 30 duration; "picture" leaves it at 0.
     */
    private int resultCode = 0;
    /**
     * Key from the launching intent; it picks the branch both in initData and in the tap listener,
     * so the two switches must use the same spellings.
     */
    private String settingKey;

    /**
     * Client for every command this screen sends; each send method passes an anonymous ApiCallback
     * that toasts the outcome.
     */
    private DashCamApi commandClient = new DashCamApi();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // The status bar uses light font when AppConstants.debugEnabled is true and dark font
        // otherwise; both paths then fit system windows and apply the toolbar color.
        if (AppConstants.debugEnabled) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initData() {
        super.initData();
        // hi_setting_text is written below, so the views must already be bound when initData runs.
        Intent intent = getIntent();
        if (intent != null) {
            settingKey = intent.getStringExtra("arg_key_hi_setting");
        }
        // A switch on a String compares with equals, so a null settingKey throws
        // NullPointerException, and an unknown key falls to default with options still null, which
        // makes the loop below throw; callers must pass one of the listed keys.
        switch (settingKey) {
            case "resolution":
                // VideoResolution setting
                hi_setting_text.setText(getResources().getString(R.string.hi_dash_setting_recording));
                // The checked row comes from the index that sendResolution stored after the last
                // successful change.
                selectedIndex = AppConstants.Settings.resolutionWidth;
                resultCode = 24;
                // deviceId is used here without a null check, so this branch needs it set.
                // GS63S-ZX and GS63S-V380 both get the ZX list here, but only GS63S-ZX gets the ZX
                // command table in the click handler.
                if (AppConstants.deviceId.startsWith("GS63S-ZX") || AppConstants.deviceId.startsWith("GS63S-V380")) {
                    // While AppConstants.playing is set, the shorter hi_resolution_list_t is shown
                    // and row 0 is checked whatever index was stored.
                    if (AppConstants.playing) {
                        selectedIndex = 0;
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                    } else {
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                    }
                } else {
                    if (AppConstants.playing) {
                        selectedIndex = 0;
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                    } else {
                        // The GS63S check reads deviceName, while the ROVE check reads
                        // deviceId. KPT has its own list but no command table of its own, so
                        // KPT taps use the default table.
                        if (AppConstants.deviceName.startsWith("GS63S")) {
                            options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s));
                        } else {
                            if (AppConstants.deviceId != null && AppConstants.deviceId.startsWith("GS63E-ROVE")) {
                                options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_rove));
                            } else if (AppConstants.deviceName.startsWith("KPT")) {
                                options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt));
                            } else {
                                options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list));
                            }
                        }
                    }
                }
                break;
            case "sensitivity":
                // Both branches share the title, the stored index field and the result code and
                // differ only in the label array; the tap table below has ten ROVE rows against
                // four for other devices.
                if (AppConstants.deviceId != null && AppConstants.deviceId.startsWith("GS63E-ROVE")) {
                    // sensitivity setting
                    hi_setting_text.setText(getResources().getString(R.string.hi_dash_setting_sensitivity_adjustment));
                    selectedIndex = AppConstants.Settings.frameRate;
                    resultCode = 25;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove));
                } else {
                    // sensitivity setting
                    hi_setting_text.setText(getResources().getString(R.string.hi_dash_setting_sensitivity_adjustment));
                    selectedIndex = AppConstants.Settings.frameRate;
                    resultCode = 25;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
                }
                break;
            // The key spelling "videoactivtiy" must match the caller's extra exactly, and the tap
            // switch repeats the same spelling.
            case "videoactivtiy":
                // video format setting
                hi_setting_text.setText(getResources().getString(R.string.dash_setting_format));
                // The video format row is kept in Settings.brightness, which sendVideoFormat
                // writes.
                selectedIndex = AppConstants.Settings.brightness;
                options = Arrays.asList(getResources().getStringArray(R.array.cam_settings_format));
                resultCode = 26;
                break;
            case "sleepactivity":
                // sleep setting
                hi_setting_text.setText(getResources().getString(R.string.hi_dash_setting_off_time));
                // The sleep row is kept in Settings.resolutionHeight, which sendSleepTime writes.
                selectedIndex = AppConstants.Settings.resolutionHeight;
                options = Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep));
                resultCode = 27;
                break;
            case "monitoractivity":
                // monitoractivity setting-gsensor
                hi_setting_text.setText(getResources().getString(R.string.hi_dash_setting_monitoring_gson));
                // Monitoring reuses the non-ROVE sensitivity labels, and its row index lives in
                // Settings.volume, which sendMonitorSensitivity writes.
                selectedIndex = AppConstants.Settings.volume;
                options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
                resultCode = 28;
                break;
            case "reductionactivity":
                // reduction setting
                if (AppConstants.deviceId != null && AppConstants.deviceId.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(R.string.hi_dash_setting_Time_));
                    selectedIndex = AppConstants.Settings.contrast;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove));
                    resultCode = 29;
                } else {
                    hi_setting_text.setText(getResources().getString(R.string.hi_dash_setting_Time_));
                    selectedIndex = AppConstants.Settings.contrast;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
                    resultCode = 29;
                }
                break;
            case "durationactivity":
                // duration setting
                if (AppConstants.deviceId != null && AppConstants.deviceId.startsWith("GS63E-ROVE")) {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove));
                } else {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list));
                }
                hi_setting_text.setText(getResources().getString(R.string.hi_dash_setting_duration_selection));
                selectedIndex = AppConstants.Settings.saturation;
                resultCode = 30;
                break;
            // "picture" sets neither selectedIndex nor resultCode, so row 0 is checked and back
            // returns code 0; the tap listener has no case for this key, so taps here send
            // nothing.
            case "picture":
                // picture setting
                hi_setting_text.setText(getResources().getString(R.string.dash_setting_picture_effect));
                options = Arrays.asList(getResources().getStringArray(R.array.cam_settings_post_record));
                break;
            default:
                break;
        }
        // Marks only the row whose position equals selectedIndex: with four labels and
        // selectedIndex 2, row 2 is checked and rows 0, 1 and 3 are not. A stored index past the
        // end checks no row.
        for (int i = 0; i < options.size(); i++) {
            ResolutionBean resolutionBean = new ResolutionBean(options.get(i), selectedIndex == i);
            resolutionBeans.add(resolutionBean);
        }

        // This back view returns the label from options directly, without the ROVE sensitivity
        // remap that onKeyDown applies.
        ijk_back.setOnClickListener(view -> {
            finishWithResult(options.get(selectedIndex), resultCode);
        });

    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ResolutionAdapter adapter = new ResolutionAdapter(resolutionBeans);
        rv.setAdapter(adapter);
        // Each tap records the row in selectedIndex before sending, so the label returned on exit
        // follows the last tap whether or not the camera accepted it, while the stored Settings
        // index changes only on success. A position with no case sends nothing but still moves
        // selectedIndex.
        adapter.setListener((parent, view, position) -> {
            selectedIndex = position;
            switch (settingKey) {
                // Positions map to command values only by order, so each label array chosen in
                // initData must list its options in the same order as the table used here for that
                // device.
                case "resolution":
                    if (AppConstants.deviceId.startsWith("GS63S-ZX")) {
                        switch (position) {
                            case 0:
                                sendResolution("2160P30", position);
                                break;
                            case 1:
                                sendResolution("1440P30", position);
                                break;
                            case 2:
                                sendResolution("1296P30", position);
                                break;
                            case 3:
                                sendResolution("1080P30", position);
                                break;
                            case 4:
                                sendResolution("720P30", position);
                                break;
                        }
                    } else {
                        // GS63S names that are not ZX ids use six width-by-height values,
                        // including a 60 fps 1080p row at position 3.
                        if (AppConstants.deviceName.startsWith("GS63S")) {
                            switch (position) {
                                case 0:
                                    sendResolution("3840x2160P30", position);
                                    break;
                                case 1:
                                    sendResolution("2560x1440P30", position);
                                    break;
                                case 2:
                                    sendResolution("2304x1296P30", position);
                                    break;
                                case 3:
                                    sendResolution("1920x1080P60", position);
                                    break;
                                case 4:
                                    sendResolution("1920x1080P30", position);
                                    break;
                                case 5:
                                    sendResolution("1280x720P30", position);
                                    break;
                            }
                        } else {
                            // The six ROVE values add 1080P60 at position 3 and a "-4K" suffix on
                            // the 2160p value.
                            if (AppConstants.deviceId != null && AppConstants.deviceId.startsWith("GS63E-ROVE")) {
                                switch (position) {
                                    case 0:
                                        sendResolution("2160P30-4K", position);
                                        break;
                                    case 1:
                                        sendResolution("1440P30", position);
                                        break;
                                    case 2:
                                        sendResolution("1296P30", position);
                                        break;
                                    case 3:
                                        sendResolution("1080P60", position);
                                        break;
                                    case 4:
                                        sendResolution("1080P30", position);
                                        break;
                                    case 5:
                                        sendResolution("720P30", position);
                                        break;
                                }
                            } else {
                                // Default five-value table, used by every device that none of the
                                // checks above matched.
                                switch (position) {
                                    case 0:
                                        sendResolution("2160P30", position);
                                        break;
                                    case 1:
                                        sendResolution("1440P30", position);
                                        break;
                                    case 2:
                                        sendResolution("1296P30", position);
                                        break;
                                    case 3:
                                        sendResolution("1080P30", position);
                                        break;
                                    case 4:
                                        sendResolution("720P30", position);
                                        break;
                                }
                            }
                        }
                    }
                    break;
                case "sensitivity":
                    // ROVE sends ten percentage values for GSR_SENSITIVITY; other devices send
                    // four level words with OFF last, while the ROVE table puts OFF first.
                    if (AppConstants.deviceId != null && AppConstants.deviceId.startsWith("GS63E-ROVE")) {
                        switch (position) {
                            case 0:
                                sendSensitivity("OFF", position);
                                break;
                            case 1:
                                sendSensitivity("10% Low Impact", position);
                                break;
                            case 2:
                                sendSensitivity("20%", position);
                                break;
                            case 3:
                                sendSensitivity("30%", position);
                                break;
                            case 4:
                                sendSensitivity("40%", position);
                                break;
                            case 5:
                                sendSensitivity("50% Med Impact", position);
                                break;
                            case 6:
                                sendSensitivity("60%", position);
                                break;
                            case 7:
                                sendSensitivity("70%", position);
                                break;
                            case 8:
                                sendSensitivity("80%", position);
                                break;
                            case 9:
                                sendSensitivity("90% High Impact", position);
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                sendSensitivity("HIGH", position);
                                break;
                            case 1:
                                sendSensitivity("MIDDLE", position);
                                break;
                            case 2:
                                sendSensitivity("LOW", position);
                                break;
                            case 3:
                                sendSensitivity("OFF", position);
                                break;
                        }
                    }
                    break;
                case "videoactivtiy":
                    switch (position) {
                        case 0:
                            // Like the other settings, this is stored only after the camera
                            // reports success.
                            sendVideoFormat("H264");
                            break;
                        case 1:
                            sendVideoFormat("H265");
                            break;
                    }
                    break;
                case "sleepactivity":
                    // SCREEN_DORMANT values in row order OFF, 1, 3 and 5 minutes; the labels in
                    // hi_cam_settings_sleep must follow the same order.
                    switch (position) {
                        case 0:
                            sendSleepTime("OFF", position);
                            break;
                        case 1:
                            sendSleepTime("1MIN", position);
                            break;
                        case 2:
                            sendSleepTime("3MIN", position);
                            break;
                        case 3:
                            sendSleepTime("5MIN", position);
                            break;
                    }
                    break;
                case "monitoractivity":
                    // Parking monitoring goes to GSR_PARKING with the same four words, in the same
                    // order, as non-ROVE sensitivity.
                    switch (position) {
                        case 0:
                            sendMonitorSensitivity("HIGH", position);
                            break;
                        case 1:
                            sendMonitorSensitivity("MIDDLE", position);
                            break;
                        case 2:
                            sendMonitorSensitivity("LOW", position);
                            break;
                        case 3:
                            sendMonitorSensitivity("OFF", position);
                            break;
                    }
                    break;
                case "reductionactivity":
                    // Both tables send the LAPSE_INTERVAL command; ROVE values are frame rates,
                    // the others are capture intervals.
                    if (AppConstants.deviceId != null && AppConstants.deviceId.startsWith("GS63E-ROVE")) {
                        switch (position) {
                            case 0:
                                sendReductionSetting("LAPSE_INTERVAL", "OFF", position);
                                break;
                            case 1:
                                sendReductionSetting("LAPSE_INTERVAL", "1fps", position);
                                break;
                            case 2:
                                sendReductionSetting("LAPSE_INTERVAL", "2fps", position);
                                break;
                            case 3:
                                sendReductionSetting("LAPSE_INTERVAL", "4fps", position);
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                sendReductionSetting("LAPSE_INTERVAL", "OFF", position);
                                break;
                            case 1:
                                sendReductionSetting("LAPSE_INTERVAL", "1/2S", position);
                                break;
                            case 2:
                                sendReductionSetting("LAPSE_INTERVAL", "1/5S", position);
                                break;
                            case 3:
                                sendReductionSetting("LAPSE_INTERVAL", "1S", position);
                                break;
                        }
                    }
                    break;
                case "durationactivity":
                    // ROVE's seven values include 2, 10 and 20 minutes, and the other table's row
                    // 2 is 3MIN, so the same position means a different length on each device.
                    if (AppConstants.deviceId != null && AppConstants.deviceId.startsWith("GS63E-ROVE")) {
                        switch (position) {
                            case 0:
                                sendDurationSplit("OFF", position);
                                break;
                            case 1:
                                sendDurationSplit("1MIN", position);
                                break;
                            case 2:
                                sendDurationSplit("2MIN", position);
                                break;
                            case 3:
                                sendDurationSplit("3MIN", position);
                                break;
                            case 4:
                                sendDurationSplit("5MIN", position);
                                break;
                            case 5:
                                sendDurationSplit("10MIN", position);
                                break;
                            case 6:
                                sendDurationSplit("20MIN", position);
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                sendDurationSplit("OFF", position);
                                break;
                            case 1:
                                sendDurationSplit("1MIN", position);
                                break;
                            case 2:
                                sendDurationSplit("3MIN", position);
                                break;
                            case 3:
                                sendDurationSplit("5MIN", position);
                                break;
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Sets MEDIAMODE in the NORM_REC group through setCamParam; on success the row index goes to
     * Settings.resolutionWidth, which initData reads to check the row next time. Any other reply
     * or an error only shows the failure toast, so the stored row keeps its old value.
     */
    private void sendResolution(String value, int valueIndex) {
        commandClient.setCamParam("NORM_REC", "MEDIAMODE", value, new ApiCallback<String>() {
            @Override
            protected void handleResult(String body) {
                // A substring match: any body that contains "Success" anywhere counts as accepted.
                if (body.contains("Success")) {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_toast));
                    AppConstants.Settings.resolutionWidth = valueIndex;
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Same reply handling as sendResolution, but sent through setCommParam for GSR_SENSITIVITY,
     * and success is stored in Settings.frameRate.
     */
    private void sendSensitivity(String value, int valueIndex) {
        commandClient.setCommParam("GSR_SENSITIVITY", value, new ApiCallback<String>() {
            @Override
            protected void handleResult(String body) {
                if (body.contains("Success")) {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_toast));
                    AppConstants.Settings.frameRate = valueIndex;
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Sends SCREEN_DORMANT through setCommParam; success stores the row in
     * Settings.resolutionHeight.
     */
    private void sendSleepTime(String value, int valueIndex) {
        commandClient.setCommParam("SCREEN_DORMANT", value, new ApiCallback<String>() {
            @Override
            protected void handleResult(String body) {
                if (body.contains("Success")) {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_toast));
                    AppConstants.Settings.resolutionHeight = valueIndex;
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * There is no index parameter because the row follows from the value: H264 is 0 and H265 is 1.
     */
    private void sendVideoFormat(String value) {
        // Sets ENC_PAYLOAD_TYPE in the NORM_REC group through setCamParam, the same call shape as
        // sendResolution.
        commandClient.setCamParam("NORM_REC", "ENC_PAYLOAD_TYPE", value, new ApiCallback<String>() {
            @Override
            protected void handleResult(String body) {
                if (body.contains("Success")) {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_toast));
                    // Any value other than "H265" stores 0.
                    AppConstants.Settings.brightness = "H265".equals(value) ? 1 : 0;
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Sends GSR_PARKING through setCommParam; success stores the row in Settings.volume.
     */
    private void sendMonitorSensitivity(String value, int valueIndex) {
        commandClient.setCommParam("GSR_PARKING", value, new ApiCallback<String>() {
            @Override
            protected void handleResult(String body) {
                if (body.contains("Success")) {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_toast));
                    AppConstants.Settings.volume = valueIndex;
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    // send reduction
    private void sendReductionSetting(String cmd, String value, int valueIndex) {
        // Sends whatever command name it is given, and every caller shown passes LAPSE_INTERVAL;
        // success stores the row in Settings.contrast.
        commandClient.setCommParam(cmd, value, new ApiCallback<String>() {
            @Override
            protected void handleResult(String body) {
                if (body.contains("Success")) {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_toast));
                    AppConstants.Settings.contrast = valueIndex;
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    // send duration
    private void sendDurationSplit(String value, int valueIndex) {
        // Sends REC_SPLIT_TIME through setCommParam; success stores the row in
        // Settings.saturation.
        commandClient.setCommParam("REC_SPLIT_TIME", value, new ApiCallback<String>() {
            @Override
            protected void handleResult(String body) {
                if (body.contains("Success")) {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_toast));
                    AppConstants.Settings.saturation = valueIndex;
                } else {
                    ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    // Back key returns the selected value to the caller
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes here and returns false, so the base class never sees the back key; all
        // other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For ROVE sensitivity, the returned label comes from hi_sensitivity_list_rove_l at
            // the same index, so that array must line up with hi_sensitivity_list_rove. This test
            // uses deviceName.contains, while initData picked the list with
            // deviceId.startsWith.
            if ((resultCode == 25) && AppConstants.deviceName.contains("GS63E-ROVE")) {
                // Reassigns options so that the label taken at selectedIndex comes from the _l
                // array; nothing reads options after this, because the activity finishes next.
                options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l));
                finishWithResult(options.get(selectedIndex), resultCode);
            } else {
                finishWithResult(options.get(selectedIndex), resultCode);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the label under the "value" extra and passes the per-setting code instead of RESULT_OK,
     * then finishes; setResult must come before finish for the result to reach the caller.
     */
    private void finishWithResult(String result, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("value", result);
        setResult(resultCode, intent);
        finish();
    }
}
