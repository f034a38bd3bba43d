/*
 * Turns one setting change into one camera request and reports the outcome as a toast.
 * applySetting forwards to dispatchSetting, whose switch maps a numeric id to a key, with either
 * the caller's value or a value chosen from enabled. It then calls one of five private senders,
 * each using the shared DashCamApi and an anonymous ApiCallback. The callback shows a short
 * success toast when the reply contains "Success", a short error toast otherwise, and a long error
 * toast when the request fails. Calls return before the camera answers, so callers never get the
 * result directly.
 */
package cn.com.jalnenor.azdome.network.settings;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;

public class SettingController {

    /**
     * One DashCamApi serves every request. It has no fields, so settings sent in a row each get
     * their own independent request and callback.
     */
    private DashCamApi api = new DashCamApi();

    /**
     * Returns as soon as the request is issued. The id decides which argument matters: boolean
     * cases read only enabled, and the other cases read only value.
     */
    public void applySetting(int settingId, int extra, String value, boolean enabled) {
        dispatchSetting(settingId, extra, value, enabled);
    }

    private void dispatchSetting(int settingId, int extra, String value, boolean enabled) {
        // Ids without a case, such as 1023 or 1026 to 1033, match nothing, so no request is sent
        // and no toast is shown.
        switch (settingId) {
            case 1001:
                // The caller's value becomes the whole work-mode argument of setWorkMode, not a
                // key and value pair.
                sendSimpleSetting(value);
                break;
            case 1002:
                // value is passed unchanged as the option for the MEDIAMODE key in the NORM_REC
                // group.
                sendSettingWithOption("NORM_REC", "MEDIAMODE", value);
                break;
            case 1003:
                sendSettingWithOption("NORM_REC", "ENC_PAYLOAD_TYPE", value);
                break;

            case 1004:
                if (enabled) {
                    // LDC and WDR take ON or OFF, while the OSD flags below take 1 or 0. These
                    // strings are sent verbatim, so each key keeps its own form.
                    sendSettingTriple("NORM_REC", "LDC", "ON");
                } else {
                    sendSettingTriple("NORM_REC", "LDC", "OFF");
                }
                break;

            case 1005:
                if (enabled) {
                    sendSettingTriple("NORM_REC", "WDR", "ON");
                } else {
                    sendSettingTriple("NORM_REC", "WDR", "OFF");
                }
                break;

            case 1006:
                if (enabled) {
                    sendSettingTriple("NORM_REC", "OSD", "1");
                } else {
                    sendSettingTriple("NORM_REC", "OSD", "0");
                }
                break;

            case 1007:
                // Value-driven top-level keys go through sendSettingPair with the caller's string
                // as is; a null value is forwarded too.
                sendSettingPair("ANTI_FLICKER", value);
                break;

            case 1008:
                if (enabled) {
                    // PreviewPIP is a top-level key, so it goes through setCommParam rather than
                    // the NORM_REC group.
                    sendSettingPairRaw("PreviewPIP", "1");
                } else { 
                    sendSettingPairRaw("PreviewPIP", "0");
                }
                break;

            case 1009:
                if (enabled) {
                    sendSettingPairRaw("AUDIO", "1");
                } else {
                    sendSettingPairRaw("AUDIO", "0");
                }
                break;

            case 1010:
                sendSettingPair("VOLUME", value);
                break;

            case 1011:
                // Sends exactly the same AUDIO request as case 1009, so the two ids produce
                // identical requests.
                if (enabled) {
                    sendSettingPairRaw("AUDIO", "1");
                } else {
                    sendSettingPairRaw("AUDIO", "0");
                }
                break;

            case 1012:
                if (enabled) {
                    sendSettingPairRaw("BOOTSOUND", "1");
                } else {
                    sendSettingPairRaw("BOOTSOUND", "0");
                }
                break;

            case 1013:
                sendSettingPair("GSR_SENSITIVITY", value);
                break;

            case 1014:
                sendSettingPair("GSR_PARKING", value);
                break;

            case 1015:
                sendSettingWithOption("NORM_REC", "MD_SENSITIVITY", value);
                break;

            case 1016:
                sendSettingPair("REC_TYPE", value);
                break;

            case 1017:
                sendSettingPair("LAPSE_INTERVAL", value);
                break;

            case 1018:
                sendSettingPair("REC_SPLIT_TIME", value);
                break;

            case 1019:
                sendSettingPair("USB_MODE", value);
                break;

            case 1020:
                sendSettingPair("SPEED_UNITS", value);
                break;

            case 1021:
                sendSettingPair("SCREEN_DORMANT", value);
                break;

            case 1022:
                sendSettingPair("SYS_DORMANT", value);
                break;

            case 1024:
                // TIME_ZONE and LANGUAGE are forwarded exactly as the caller supplies them, with
                // no mapping here.
                sendSettingPair("TIME_ZONE", value);
                break;

            case 1025:
                sendSettingPair("LANGUAGE", value);
                break;

            case 1034:
                if (enabled) {
                    // The three OSD flags here all take 1 or 0 under NORM_REC.
                    sendSettingTriple("NORM_REC", "TimeOSD", "1");
                } else {
                    sendSettingTriple("NORM_REC", "TimeOSD", "0");
                }
                break;

            case 1035:
                if (enabled) {
                    sendSettingTriple("NORM_REC", "BitmapOSD", "1");
                } else {
                    sendSettingTriple("NORM_REC", "BitmapOSD", "0");
                }
                break;

            case 1036:
                if (enabled) {
                    sendSettingTriple("NORM_REC", "StringOSD", "1");
                } else {
                    sendSettingTriple("NORM_REC", "StringOSD", "0");
                }
                break;

            case 1037:
                if (enabled) {
                    // BACK_REC and SpeedOSD go through sendSettingWithOption instead of
                    // sendSettingTriple. Both senders call setCommParam's sibling setCamParam in
                    // the same way, so the request is the same either way.
                    sendSettingWithOption("NORM_REC", "BACK_REC", "1");
                } else {
                    sendSettingWithOption("NORM_REC", "BACK_REC", "0");
                }
                break;

            case 1038:
                if (enabled) {
                    sendSettingWithOption("NORM_REC", "SpeedOSD", "1");
                } else {
                    sendSettingWithOption("NORM_REC", "SpeedOSD", "0");
                }
                break;

            case 1039:
                if (enabled) {
                    // EDGSOUND follows the same 1 or 0 pattern as AUDIO and BOOTSOUND.
                    sendSettingPairRaw("EDGSOUND", "1");
                } else {
                    sendSettingPairRaw("EDGSOUND", "0");
                }
                break;
        }
    }


    /**
     * The parameter holds the case 1001 value and is sent as the work mode itself.
     */
    private void sendSimpleSetting(String key) {
        api.setWorkMode(key, new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                // The check is a case-sensitive substring test, so any reply containing Success
                // anywhere counts as success. A null result throws here; ApiCallback.onNext
                // catches and prints the exception, and no toast appears.
                if (result.contains("Success")) {
                    ToastUtils.showShortText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShortText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable t) {
                // A failed request gets a long toast, while a reply without Success gets a short
                // toast with the same text.
                ToastUtils.showLongText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Sends key and value through setCommParam, with the same toast handling as sendSimpleSetting.
     */
    private void sendSettingPair(String key, String value) {
        api.setCommParam(key, value, new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("Success")) {
                    ToastUtils.showShortText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShortText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable t) {
                ToastUtils.showLongText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Sends group, key and option through setCamParam, with the same toast handling as the other
     * senders.
     */
    private void sendSettingWithOption(String group, String key, String opt) {
        api.setCamParam(group, key, opt, new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("Success")) {
                    ToastUtils.showShortText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShortText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable t) {
                ToastUtils.showLongText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Issues the same request and reacts the same way as sendSettingWithOption. dispatchSetting
     * picks one or the other per case, but the camera receives the same call.
     */
    private void sendSettingTriple(String group, String key, String value) {
        api.setCamParam(group, key, value, new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("Success")) {
                    ToastUtils.showShortText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShortText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable t) {
                ToastUtils.showLongText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Behaves the same as sendSettingPair. The boolean cases use it to send the literal 1 or 0 as
     * the value.
     */
    private void sendSettingPairRaw(String group, String param) {
        api.setCommParam(group, param, new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("Success")) {
                    ToastUtils.showShortText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShortText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable t) {
                ToastUtils.showLongText(DashCamApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }
}
