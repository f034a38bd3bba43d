/*
 * Drives the home screen's camera connection. A connect tap resets four state flags, shows a wait
 * spinner and, when Wi-Fi is up, starts three independent request chains through camApi at once,
 * each aimed at a different camera protocol. A chain that succeeds opens its own live-view
 * activity and records its route in AppConstants.currentMode (1, 2 or 3). Failures set the flag
 * for their route, and showDialogIfFailed asks the user to join Wi-Fi only once all three routes
 * have failed. Results reach other screens through static AppConstants fields.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.util.NetworkUtil;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class DomesticMainActivity extends BaseCompatActivity {

    private final String tag = "DomesticMainActivity";
    /**
     * One client shared by every request chain below; calls are asynchronous and report through
     * ApiCallback's handleResult or handleError.
     */
    private DashCamApi camApi = new DashCamApi();

    /**
     * Held so the prompt can be closed when the screen resumes or stops, and replaced rather than
     * stacked when it is shown again.
     */
    private ConfirmDialog wifiDialog;
    // Rtsp 连接失败
    private boolean rtspFailed = false;
    // Register ip 连接失败
    private boolean registerFailed = false;
    // 预览连接失败
    private boolean previewFailed = false;

    /**
     * True while a connect attempt is still open; it is cleared on success or once the Wi-Fi
     * prompt has been shown, so showDialogIfFailed fires at most once per attempt.
     */
    private boolean waitingConnect = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domestic_main;
    }


    @Override
    protected void initData() {
        RxBus.getDefault().register(this);
        // Type 1 means a missing Wi-Fi address immediately brings up the join-Wi-Fi prompt.
        updateWifiAddress(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 2 refreshes the stored addresses silently, for example after returning from the
        // system Wi-Fi picker, and any open prompt is closed because the user may now be
        // connected.
        updateWifiAddress(2);
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_main_con, R.id.ll_main_cam, R.id.ll_main_album, R.id.ll_main_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_main_con:
                connectCamera();
                break;
            case R.id.ll_main_album:
                openActivity(LocalVideoActivity.class);
                break;
            case R.id.ll_main_about:
                Bundle about = new Bundle();
                about.putBoolean("NovaAbout", false);
                openActivityWithBundle(PersonalAboutActivity.class, about);
                break;
            default:
                break;
        }
    }


    /**
     * Starts a fresh attempt: all failure flags are reset first so results from an earlier attempt
     * can't count toward the all-failed test in showDialogIfFailed.
     */
    private void connectCamera() {
        waitingConnect = true;
        rtspFailed = false;
        registerFailed = false;
        previewFailed = false;
        // The all-zero string means Wi-Fi had no IP at the last check, so it is read again, and
        // the prompt is shown if it is still missing.
        if (AppConstants.firmwareVersion.equals("0.0.0.0")) {
            updateWifiAddress(1);
        }
        WaitDialog.show(this, getResources().getString(R.string.dash_connect));
        if (NetworkUtil.isWifiConnected(getApplicationContext())) {
            if (AppConstants.firmwareVersion == null) {
                updateWifiAddress(1);
            }
            // The three chains run concurrently, not in sequence, and each may open its own player
            // screen if it succeeds.
            loadDeviceInfo();
            fetchRtspLink();
            checkPreviewSource();
        } else {
            // Without Wi-Fi no request is sent and the user goes straight to the prompt.
            showConnectWifiDialog();
        }
    }


    /**
     * 读取设备信息，成功后向记录仪注册
     */
    private void loadDeviceInfo() {
        initWifiLists();
        camApi.getDeviceAttr(new ApiCallback<String>() {
            @Override
            protected void handleResult(String homePage) {
                Map<String, String> deviceMap = new TreeMap<>();
                UrlUtils.parseVarAssignments(homePage, deviceMap);
                AppConstants.Settings.timeZone = deviceMap.get("softversion");
                AppConstants.deviceName = deviceMap.get("model");
                // deviceId prefers netctrlmodel and falls back to model when the page has no such
                // key.
                if (deviceMap.get("netctrlmodel") == null) {
                    AppConstants.deviceId = deviceMap.get("model");
                } else {
                    AppConstants.deviceId = deviceMap.get("netctrlmodel");
                }
                // Quotes are stripped and the part before the first dash is kept: a model value of
                // ABC-123, quoted or not, gives ABC, which becomes cameraIp.
                String[] name = AppConstants.deviceName.replace("\"", "").split("-");
                if (!name[0].equals(AppConstants.cameraIp)) {
                    AppConstants.cameraIp = name[0];
                }
                DashCamLog.logDebug("ltnq 版本model", AppConstants.deviceName);
                DashCamLog.logDebug("ltnq 版本model WIFI名称", AppConstants.cameraIp);
                DashCamLog.logDebug("ltnq 版本netctrlmodel", AppConstants.deviceId);
                // Registration is chained here, so it is never attempted when the device info
                // request fails.
                registerCamera();
            }

            @Override
            protected void handleError(Throwable t) {
                DashCamLog.logError(tag, String.valueOf(t));
                // Marks the whole register route failed; the all-failed test needs this together
                // with the RTSP and preview flags.
                registerFailed = true;
                showDialogIfFailed();
            }
        });
    }


    /**
     * Replaces both shared lists with twelve placeholder entries; Arrays.asList gives fixed-size
     * lists backed by the arrays, so later set calls work but add or remove would throw.
     */
    private void initWifiLists() {
        String[] number = new String[]{"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00"};
        String[] size = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        AppConstants.fileNameList = Arrays.asList(number);
        AppConstants.remoteFileList = Arrays.asList(size);
    }

    private void registerCamera() {
        // Sends the phone's own Wi-Fi IP, which updateWifiAddress stored in firmwareVersion.
        camApi.connectClient("register", AppConstants.firmwareVersion, new ApiCallback<String>() {
            @Override
            protected void handleResult(String cmd) {
                // The reply is matched by substring; a reply containing Success leads to switching
                // the camera's work mode before live view opens.
                if (cmd.contains("Success")) {
                    camApi.setWorkMode("NORM_REC", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String cmd) {
                            WaitDialog.dismiss();
                            waitingConnect = false;
                            registerFailed = false;
                            AppConstants.currentMode = 1;
                            Intent cameraIntent = new Intent();
                            String URL = ApiServiceCreator.resolve("rtsp://192.168.0.1:554/livestream/5");
                            cameraIntent.putExtra("arg_key_file_browse_url", URL);
                            openActivityWithIntent(HiVideoActivity.class, cameraIntent);
                        }

                        @Override
                        protected void handleError(Throwable t) {
                            WaitDialog.dismiss();
                            ToastUtils.showLongText(getResources().getString(R.string.dash_cam_registered));
                        }
                    });
                } else if (cmd.contains("6666")) {
                    WaitDialog.dismiss();
                    ToastUtils.showLongResource(R.string.wifi_connect_usb);
                } else if (cmd.contains("7777")) {
                    WaitDialog.dismiss();
                    ToastUtils.showLongResource(R.string.wifi_connect_repeat);
                } else {
                    WaitDialog.dismiss();
                    ToastUtils.showLongText(getResources().getString(R.string.dash_cam_registered));
                }
            }

            @Override
            protected void handleError(Throwable t) {
                DashCamLog.logError(tag, String.valueOf(t));
                registerFailed = true;
                showDialogIfFailed();
            }
        });
    }

    private void fetchRtspLink() {
        camApi.getCamRtsp(1, 2019, new ApiCallback<CamRtspBean>() {
            @Override
            protected void handleResult(CamRtspBean rtspBean) {
                // Once the RTSP link is known, MessageService is stopped and the link is kept in
                // rtspPrefix for NovaVideoActivity.
                AppConstants.autoConnect = true;
                context.stopService(new Intent(context, MessageService.class));
                AppConstants.rtspPrefix = rtspBean.getMovieLiveViewLink();
                checkSdCard();
            }

            @Override
            protected void handleError(Throwable t) {
                rtspFailed = true;
                showDialogIfFailed();
            }
        });
    }


    // 检查 SD 卡状态
    private void checkSdCard() {
        camApi.getCamCmd(1, 3024, new ApiCallback<CamCmdBean>() {
            @Override
            protected void handleResult(CamCmdBean sdBean) {
                // Only 0 and 1 are accepted: 1 enables downloads, 0 continues with downloads off,
                // and any other value stops this chain with an SD error toast.
                if (sdBean.getValue() == 1 || sdBean.getValue() == 0) {
                    AppConstants.downloadEnabled = sdBean.getValue() == 1;
                    fetchFileList();
                } else {
                    WaitDialog.dismiss();
                    ToastUtils.showLongResource(R.string.error_sd);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                rtspFailed = true;
                WaitDialog.dismiss();
            }
        });
    }


    private void fetchFileList() {
        // The list result itself isn't read; reaching this callback is what confirms the route and
        // opens the player.
        camApi.getCamListCmdPar(1, 3001, 1, new ApiCallback<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean sdBean) {
                AppConstants.currentMode = 2;
                WaitDialog.dismiss();
                rtspFailed = false;
                waitingConnect = false;
                Intent naIntent = new Intent();
                naIntent.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
                openActivityWithIntent(NovaVideoActivity.class, naIntent);
            }

            @Override
            protected void handleError(Throwable t) {
                rtspFailed = true;
                WaitDialog.dismiss();
            }
        });
    }


    private void checkPreviewSource() {
        // Asks the camera for a preview setting; any reply containing OK is taken as support for
        // this protocol.
        camApi.getMStarValue("get", "Camera.Preview.RTSP.av", new ApiCallback<String>() {
            @Override
            protected void handleResult(String cmd) {
                if (cmd.contains("OK")) {
                    // Before live view opens, preview source 1 is set to the front camera; a
                    // failure here also marks the preview route failed.
                    camApi.setMStarValue("setcamid", "Camera.Preview.Source.1.Camid",
                            "front", new ApiCallback<String>() {
                                @Override
                                protected void handleResult(String cmd) {
                                    WaitDialog.dismiss();
                                    previewFailed = false;
                                    AppConstants.currentMode = 3;
                                    Intent cameraIntent = new Intent();
                                    String URL = ApiServiceCreator.resolve("rtsp://192.72.1.1/liveRTSP/v1");
                                    cameraIntent.putExtra("arg_key_file_browse_url", URL);
                                    openActivityWithIntent(MstarVideoActivity.class, cameraIntent);
                                }

                                @Override
                                protected void handleError(Throwable t) {
                                    previewFailed = true;
                                    showDialogIfFailed();
                                }
                            });
                } else {
                    previewFailed = true;
                    showDialogIfFailed();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                previewFailed = true;
                showDialogIfFailed();
            }
        });
    }


    // 所有连接方式都失败时提示连接 WiFi
    private void showDialogIfFailed() {
        // All three flags must be set while waitingConnect is still true; for example, if register
        // and preview have failed but the RTSP chain has not answered yet, nothing is shown.
        if (waitingConnect && rtspFailed && previewFailed && registerFailed) {
            WaitDialog.dismiss();
            showConnectWifiDialog();
            // Flips waitingConnect to false so later failures in the same attempt do not reopen
            // the prompt.
            waitingConnect = !waitingConnect;
        }
    }


    // 记录本机 IP 及对应网关地址
    private void updateWifiAddress(int type) {
        // Reads the phone's Wi-Fi IP and derives a gateway by replacing the last octet with 1, so
        // a.b.c.d gives a.b.c.1; any exception is printed and both stored values keep their old
        // contents.
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            String ip = Formatter.formatIpAddress(ipAddress);
            AppConstants.deviceModel = ip.substring(0, ip.lastIndexOf('.')) + ".1";
            AppConstants.firmwareVersion = ip;
            // Android reports IP 0 when no Wi-Fi address is assigned, which formats as the
            // all-zero string; only type 1 turns that into the prompt.
            if ("0.0.0.0".equals(ip)) {
                if (type == 1) {
                    showConnectWifiDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showConnectWifiDialog() {
        // Any spinner and any earlier prompt are closed first, so at most one prompt is visible.
        WaitDialog.dismiss();
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }
        wifiDialog = ConfirmDialog.newInstance(DomesticMainActivity.this);
        // Cancel just closes the dialog; confirm opens the system Wi-Fi picker, and onResume
        // closes the prompt when the user comes back.
        wifiDialog.showConfirm(wifiDialog, false,
                R.string.dialog_activity_title, R.string.connect_wifi,
                wifiDialog::dismiss,
                () -> startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .init();
    }
}
