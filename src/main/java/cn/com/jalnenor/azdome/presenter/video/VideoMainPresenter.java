/*
 * Loads the dash camera's current settings and state into shared static fields and the view, and
 * forwards setting commands to the camera. init pulls settings, stored statuses, the firmware
 * string and the SD card value through the repository and the DashCamApi callbacks.
 * bindHiViewModel starts three independent concat chains plus several single requests against the
 * camera's HTTP endpoints. Each concat reply is routed to its handler by a counter, so those
 * counters must be reset before a run. Results land in AppConstants, DashCamApplication,
 * PrefsStore and the HiViewModel instead of being returned.
 */
package cn.com.jalnenor.azdome.presenter.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.contract.cam.video.AbsVideoMainPresenter;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.model.bean.hi.HiWifiInfo;
import cn.com.jalnenor.azdome.model.cam.NovaCamRepository;
import cn.com.jalnenor.azdome.mvp.camera.CamContract;
import cn.com.jalnenor.azdome.util.DateTimeUtils;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VideoMainPresenter extends AbsVideoMainPresenter {

    private String tag = "IjkVideoMainPresenter";
    /**
     * Created in init, so the 3014 reply handler relies on init having run first.
     */
    private PrefsStore settingsStore;
    /**
     * One shared API client used by init and bindHiViewModel for all callback-style requests.
     */
    private DashCamApi camRequest = new DashCamApi();
    /**
     * Stays null until the 3017 reply in init has been formatted.
     */
    public static String sdCardTime;
    /**
     * One shared instance whose fields are overwritten in place by each wifi info reply.
     */
    public static HiWifiInfo wifiInfo = new HiWifiInfo();
    /**
     * These counters tell which request a reply belongs to, since `concat` emits one reply per
     * request in subscription order. bindHiViewModel resets them before each run.
     */
    private int wifiStep = 0;
    private int switchStep = 0;
    private int codecStep = 0;
    /**
     * Holds only the bindHiViewModel subscriptions, so they can be dropped on rebinding or in
     * release without touching the init subscriptions in disposables.
     */
    private final CompositeDisposable hiDisposables = new CompositeDisposable();

    /**
     * Supplies the model used by init and the command methods, a new repository from getRepository
     * on each call.
     */
    @Override
    public CamContract.Model createModel() {
        return getRepository();
    }

    public static VideoMainPresenter newInstance() {
        return new VideoMainPresenter();
    }


    @Override
    @SuppressLint("CheckResult")
    public void init(Context mContext) {
        // The second constructor argument is passed as true; its meaning lies in PrefsStore.
        settingsStore = new PrefsStore(mContext, true);

        // Requests command 3031 with parameter "all" and keeps the returned item as the app-wide
        // Nova settings; failure shows the view's error state.
        disposables.add(
                model.getNovaCam(1, 3031, "all")
                        .subscribe(camBean ->
                                        DashCamApplication.novaSettings = camBean.getItem(),
                                throwable -> {
                                    view.showError();
                                }
                        )
        );

        //3014
        disposables.add(
                model.getNovaCamGet(1, 3014)
                        .subscribe(camBean -> {
                                    // The reply carries two parallel lists, so cmdList.get(i)
                                    // pairs with statusList.get(i); the loop requires statusList
                                    // to be at least as long as cmdList.
                                    List<String> cmdList;
                                    List<String> statusList;
                                    cmdList = camBean.getCmd();
                                    statusList = camBean.getStatus();
                                    for (int i = 0; i < cmdList.size(); i++) {
                                        // Statuses for commands 2001 and 2016 are also passed to
                                        // the view, but every pair, these two included, is saved
                                        // under its command string below.
                                        if (cmdList.get(i).equals("2001")) {
                                            Log.d("ltnq", "2001: " + statusList.get(i));
                                            view.showMessage(statusList.get(i));
                                        }

                                        if (cmdList.get(i).equals("2016")) {
                                            Log.d("ltnq", "2016: " + statusList.get(i));
                                            view.showMessage(statusList.get(i));
                                        }

                                        settingsStore.saveString(cmdList.get(i), statusList.get(i));
                                    }
                                },
                                throwable -> {
                                    view.showError();
                                }
                        )
        );

        // Reads the firmware string with the CamVersionBean shape first; only if that request or
        // its parsing fails does it retry with the CamVersion58Bean shape, so timeZone is set by
        // whichever succeeds.
        camRequest.getCamVersion(1, 3012, new ApiCallback<CamVersionBean>() {
            @Override
            protected void handleResult(CamVersionBean result) {
                Log.d("ltnq about", result.toString());
                AppConstants.Settings.timeZone = result.getString();
            }

            @Override
            protected void handleError(Throwable e) {
                Log.e("ltnq about", e.toString());
                camRequest.getCamVersion58(1, 3012, new ApiCallback<CamVersion58Bean>() {
                    @Override
                    protected void handleResult(CamVersion58Bean result) {
                        AppConstants.Settings.timeZone = result.getString();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        Log.e("ltnq about", e.toString());
                    }
                });
            }
        });

        camRequest.getNovaCamSd(1, 3017, new ApiCallback<NovaCamSDBean>() {
            @Override
            protected void handleResult(NovaCamSDBean result) {
                // The value must be a decimal long, for example "1048576", which is then turned
                // into a readable size string; request errors are ignored and sdCardTime keeps its
                // old value.
                sdCardTime = DateTimeUtils.formatFileSize(Long.parseLong(result.getValue()));
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });

    }

    @Override
    @SuppressLint("CheckResult")
    public void bindHiViewModel(HiViewModel mHiViewModel) {
        // Dropping the previous run's subscriptions and zeroing the counters keeps stale replies
        // from a previous call from being counted as steps of this one.
        hiDisposables.clear();
        wifiStep = switchStep = codecStep = 0;

        // Each reply from these endpoints is plain text of variable assignments, which
        // UrlUtils.parseVarAssignments turns into a key map.
        CamApi camApi = ApiServiceCreator.create("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class);
        Observable<String> observable0 = camApi.getWifiInfo();
        Observable<String> observable1 = camApi.getCamParam("NORM_REC", "MEDIAMODE");
        Observable<String> observable2 = camApi.getCommParam("SCREEN_DORMANT");
        Observable<String> observable3 = camApi.getCommParam("GSR_SENSITIVITY");
        Observable<String> observable4 = camApi.getCamParam("NORM_REC", "LDC");
        Observable<String> observable5 = camApi.getCamParam("NORM_REC", "OSD");
        Observable<String> observable6 = camApi.getCommParam("AUDIO");
        Observable<String> observable7 = camApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> observable8 = camApi.getCommParam("BOOTSOUND");
        Observable<String> observable9 = camApi.getCommParam("GSR_PARKING");
        Observable<String> observable10 = camApi.getCommParam("LAPSE_INTERVAL");
        // concat subscribes to each request only after the previous one completes, so replies
        // arrive in argument order; if one fails, the chain ends in its error handler and the
        // later requests of that chain are never made.
        Observable<String> observable11 = Observable.concat(observable0, observable1, observable2, observable3);
        Observable<String> observable12 = Observable.concat(observable4, observable5, observable6);
        Observable<String> observable13 = Observable.concat(observable7, observable8, observable9, observable10);

        // Runs alongside the three chains, so the order of its reply relative to theirs is not
        // fixed.
        camRequest.getDeviceAttr(new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                Map<String, String> tempMap = new TreeMap<>();
                UrlUtils.parseVarAssignments(result, tempMap);
                // Keys missing from the reply give null values here.
                AppConstants.Settings.timeZone = tempMap.get("softversion");
                AppConstants.deviceName = tempMap.get("model");
                // deviceId prefers netctrlmodel and falls back to model when netctrlmodel is
                // absent.
                if (tempMap.get("netctrlmodel") == null) {
                    AppConstants.deviceId = tempMap.get("model");
                } else {
                    AppConstants.deviceId = tempMap.get("netctrlmodel");
                }
                // Quotes are stripped and the text before the first dash is kept, e.g. a model of
                // "\"ABC-123\"" yields cameraIp "ABC"; a name without a dash is kept whole.
                String[] getName = AppConstants.deviceName.replace("\"", "").split("-");
                if (!getName[0].equals(AppConstants.cameraIp)) {
                    AppConstants.cameraIp = getName[0];
                }
                DashCamLog.logDebug("ltnq 版本model", AppConstants.deviceName);
                DashCamLog.logDebug("ltnq 版本model WIFI名称", AppConstants.cameraIp);
                DashCamLog.logDebug("ltnq 版本netctrlmodel", AppConstants.deviceId);
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });

        // Step 1 is the wifi info, 2 MEDIAMODE, 3 SCREEN_DORMANT and 4 GSR_SENSITIVITY, matching
        // the argument order of observable11.
        hiDisposables.add(observable11.compose(RxSchedulers.applySchedulers()).subscribe(result -> {
                            wifiStep++;
                            switch (wifiStep) {
                                case 1:
                                    // Unlike the later steps this reply is read as several keys,
                                    // not through parseValue.
                                    Map<String, String> tempMap0 = new TreeMap<>();
                                    UrlUtils.parseVarAssignments(result, tempMap0);
                                    if (result != null) {
                                        wifiInfo.setWifissid(tempMap0.get("wifissid"));
                                        wifiInfo.setWifiPassword(tempMap0.get("wifikey"));
                                        wifiInfo.setWifichannel(tempMap0.get("wifichannel"));
                                    }
                                    break;
                                case 2:
                                    if (parseValue(result) != null) {
                                        // Stores the index of the first entry equal to the reply
                                        // value; if none matches, resolutionWidth keeps its
                                        // previous value.
                                        List<String> tempList = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                                        for (int i = 0; tempList.size() > i; i++) {
                                            if (tempList.get(i).equals(parseValue(result))) {
                                                AppConstants.Settings.resolutionWidth = i;
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                case 3:
                                    if (parseValue(result) != null) {
                                        // return leaves the onNext lambda for this reply only,
                                        // which here has the same effect as break; wifiStep was
                                        // already incremented so the next reply still maps to step
                                        // 4.
                                        List<String> tempList = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_duration_list_en));
                                        for (int i = 0; tempList.size() > i; i++) {
                                            if (tempList.get(i).equals(parseValue(result))) {
                                                AppConstants.Settings.resolutionHeight = i;
                                                return;
                                            }
                                        }
                                    }
                                    break;
                                case 4:
                                    if (parseValue(result) != null) {
                                        // There is no break, so if the array holds the value more
                                        // than once the last matching index wins.
                                        List<String> tempList = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                                        for (int i = 0; tempList.size() > i; i++) {
                                            if (tempList.get(i).equals(parseValue(result))) {
                                                AppConstants.Settings.frameRate = i;
                                            }
                                        }
                                    }
                                    break;
                            }
                        },
                        throwable -> {
                            Log.e(tag, throwable.toString());
                        }));


        // Step 1 is AUDIO, 2 LDC and 3 OSD.
        hiDisposables.add(observable12.compose(RxSchedulers.applySchedulers()).subscribe(result -> {
                            switchStep++;
                            switch (switchStep) {
                                case 1:
                                    if (parseValue(result) != null) {
                                        // Only the exact strings "OFF" and "ON" change
                                        // audioEnabled; any other value leaves it as it was.
                                        switch (parseValue(result)) {
                                            case "OFF":
                                                AppConstants.Settings.audioEnabled = false;
                                                break;
                                            case "ON":
                                                AppConstants.Settings.audioEnabled = true;
                                                break;
                                        }
                                    }
                                    break;
                                case 2:
                                    if (parseValue(result) != null) {
                                        switch (parseValue(result)) {
                                            case "0":
                                                AppConstants.Settings.loopEnabled = false;
                                                break;
                                            case "1":
                                                AppConstants.Settings.loopEnabled = true;
                                                break;
                                        }
                                    }
                                    break;
                                case 3:
                                    if (parseValue(result) != null) {
                                        // The view model receives true only for "1" and false for
                                        // any other value, while gpsEnabled below changes only for
                                        // "0" or "1".
                                        mHiViewModel.getCurrent().setValue(parseValue(result).equals("1") ? true : false);
                                        switch (parseValue(result)) {
                                            case "0":
                                                AppConstants.Settings.gpsEnabled = false;
                                                break;
                                            case "1":
                                                AppConstants.Settings.gpsEnabled = true;
                                                break;
                                        }
                                    }
                                    break;
                            }
                        },
                        throwable -> {
                            Log.e(tag, throwable.toString());
                        }));

        // Step 1 is ENC_PAYLOAD_TYPE, 2 BOOTSOUND, 3 GSR_PARKING and 4 LAPSE_INTERVAL.
        hiDisposables.add(observable13.compose(RxSchedulers.applySchedulers()).subscribe(result -> {
                            codecStep++;
                            switch (codecStep) {
                                case 1:
                                    if (parseValue(result) != null) {
                                        // "H264" stores 0 and "H265" stores 1; other codec names
                                        // leave brightness unchanged.
                                        switch (parseValue(result)) {
                                            case "H264":
                                                AppConstants.Settings.brightness = 0;
                                                break;
                                            case "H265":
                                                AppConstants.Settings.brightness = 1;
                                                break;
                                        }
                                    }
                                    break;
                                case 2:
                                    if (parseValue(result) != null) {
                                        switch (parseValue(result)) {
                                            case "0":
                                                AppConstants.Settings.motionEnabled = false;
                                                break;
                                            case "1":
                                                AppConstants.Settings.motionEnabled = true;
                                                break;
                                        }
                                    }
                                    break;
                                case 3:
                                    if (parseValue(result) != null) {
                                        // Searched without break, so the last matching index is
                                        // stored; no match leaves volume unchanged.
                                        List<String> tempList = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                                        for (int i = 0; tempList.size() > i; i++) {
                                            if (tempList.get(i).equals(parseValue(result))) {
                                                AppConstants.Settings.volume = i;
                                            }
                                        }
                                    }
                                    break;
                                case 4:
                                    if (parseValue(result) != null) {
                                        // Stops at the first match, e.g. a value equal to the
                                        // third entry stores 2.
                                        List<String> tempList = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_reduction_list_s));
                                        for (int i = 0; tempList.size() > i; i++) {
                                            if (tempList.get(i).equals(parseValue(result))) {
                                                AppConstants.Settings.contrast = i;
                                                break;
                                            }
                                        }
                                    }
                                    break;
                            }
                        },
                        throwable -> {
                            Log.e(tag, throwable.toString());
                        }));

        // Sent as a separate request outside the concat chains; it uses the same duration array as
        // step 3 of the first chain, keeps the last matching index in saturation, and is the only
        // request here whose failure shows a toast.
        camRequest.getCommParam("REC_SPLIT_TIME", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                if (parseValue(result) != null) {
                    List<String> tempList = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i = 0; tempList.size() > i; i++) {
                        if (tempList.get(i).equals(parseValue(result))) {
                            AppConstants.Settings.saturation = i;
                        }
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtils.showLongResource(R.string.dash_setting_error);
            }
        });

        // A null result leaves the previously stored topics in place; errors are only logged.
        camRequest.getCameraCapability(new ApiCallback<HiSettingListBean>() {
            @Override
            protected void handleResult(HiSettingListBean result) {
                if (result != null) {
                    DashCamApplication.hiSettingTopics = result.getMainTopic();
                }

            }

            @Override
            protected void handleError(Throwable e) {
                DashCamLog.logError("ltnq", String.valueOf(e));
            }
        });

        // Same handling as the capability request: null leaves the old values and errors are
        // logged.
        camRequest.getCameraValues(new ApiCallback<HiGetSettingBean>() {
            @Override
            protected void handleResult(HiGetSettingBean result) {
                if (result != null) {
                    DashCamApplication.hiCurrentValues = result.getCurrentValues();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                DashCamLog.logError("ltnq", String.valueOf(e));
            }
        });
    }

    /**
     * Parses the whole reply into a fresh map on each call and returns its "value" entry, or null
     * when the reply has no such key; callers call it several times per reply and each call
     * reparses.
     */
    private String parseValue(String data) {
        Map<String, String> tempMap = new TreeMap<>();
        UrlUtils.parseVarAssignments(data, tempMap);
        return tempMap.get("value");
    }

    /**
     * Sends a command with a parameter value; success hides the loading indicator, failure logs
     * the error and shows the view's error state.
     */
    @Override
    public void fetchListCmdPar(int cmdCode, int parCode, int parValue) {
        disposables.add(
                model.getListCmdPar(cmdCode, parCode, parValue)
                        .subscribe(result -> {
                                    view.hideLoading();
                                },
                                result -> {
                                    com.orhanobut.logger.Logger.d(String.valueOf(result));
                                    view.showError();
                                }
                        )
        );
    }

    @Override
    public void setSettingValue(int cmdCode, int parCode, int parValue) {
        disposables.add(
                model.getListCmdPar(cmdCode, parCode, parValue)
                        .subscribe(result -> {
                                },
                                result -> {
                                    com.orhanobut.logger.Logger.d(String.valueOf(result));
                                    view.showError();
                                }
                        )
        );
    }

    @Override
    public void applySetting(int cmdCode, int parCode, int parValue) {
        disposables.add(
                model.getListCmdPar(cmdCode, parCode, parValue)
                        .subscribe(result -> {
                                    view.showError();
                                },
                                result -> {
                                    com.orhanobut.logger.Logger.d(String.valueOf(result));
                                    view.showError();
                                }
                        )
        );
    }

    @Override
    public void fetchListCmd(int cmdCode, int parCode) {
        disposables.add(
                model.getListCmd(cmdCode, parCode)
                        .subscribe(result -> {
                                    view.showLoading();
                                },
                                result -> {
                                    DashCamLog.logDebug("ltnq", String.valueOf(result));
                                }
                        )
        );
    }

    @Override
    public void release() {
        hiDisposables.clear();
    }

    /**
     * Returns a new repository from NovaCamRepository.create on each call.
     */
    public CamContract.Model getRepository() {
        return NovaCamRepository.create();
    }
}
