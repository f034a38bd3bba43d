/*
 * Lets the user pick one of three camera models and connect to it over Wi-Fi. Tapping the status
 * label starts a model-specific chain of asynchronous DashCamApi calls; a successful chain opens a
 * live-view activity with a stream URL. Four flags are set along each chain, and showConnectError
 * acts only when all four are true. Shared results go into AppConstants statics: refreshIpAddress
 * stores the phone's Wi-Fi address and a ".1" address on the same subnet, and the chains record
 * currentMode and the stream link. RxBus code 10006 events update the status label.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.util.NetworkUtil;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.net.SocketTimeoutException;
import java.util.Arrays;

public class CamFragment extends BaseCompatFragment {


    @BindView(R.id.isonline)
    TextView isOnline;
    @BindView(R.id.cam_link)
    TextView cam_link;

    private DashCamApi camApi;
    private String tag = "CamFragment";
    /**
     * Connection flags. Each chain sets some of them when it starts and the rest on failure, and
     * showConnectError needs all four.
     */
    private boolean deviceReady;
    private boolean retryFlag;
    private boolean pendingConnect;
    /**
     * Re-armed by every status tap and flipped by showConnectError, so the error path runs once
     * per tap.
     */
    private boolean autoRetryEnabled;
    @BindView(R.id.spinner)
    Spinner spinner;//下拉框

    /**
     * Spinner position (0 to 2) that picks the connection chain in onViewClicked. It stays 0 until
     * the listener reports a selection.
     */
    private int selectedIndex;   //选中的项目编号

    public CamFragment() {
        pendingConnect = false;
        retryFlag = false;
        deviceReady = false;
        autoRetryEnabled = true;
        // One DashCamApi instance serves every request this fragment makes.
        camApi = new DashCamApi();
    }

    public static CamFragment newInstance() {
        Bundle args = new Bundle();
        CamFragment fragment = new CamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        RxBus.getDefault().register(this);

        // Entry order must match the case numbers in onViewClicked.
        String[] items = new String[]{"KPT-1442", "KPT-1240", " GS33M",};

        //ArrayAdapter适配器
        ArrayAdapter<String> baseAdapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, items);
        spinner.setAdapter(baseAdapter);

        //设置下拉列表监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                selectedIndex = arg2;
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until the fragment itself is destroyed, not just its view.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // The initial label comes from the AppConstants.recordingEnabled static.
        if (AppConstants.recordingEnabled == true) {
            isOnline.setText(getResources().getString(R.string.cam_connected));
        }
        else
            isOnline.setText(getResources().getString(R.string.cam_not_connected));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reading the address on each start keeps the subnet-derived address in step with the
        // current Wi-Fi network.
        refreshIpAddress();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam_;
    }


    @OnClick({R.id.isonline, R.id.cam_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.isonline:
                autoRetryEnabled = true;
                if (AppConstants.firmwareVersion.equals("0.0.0.0")) {
                    refreshIpAddress();
                }
                if (NetworkUtil.isWifiConnected(activity)) {
                    LoadingDialog.show(context, getResources().getString(R.string.dash_connect), false);

                    // Each case sets three of the four flags right after starting its chain, and
                    // that chain's failure handler sets the fourth. Case 0's registration error
                    // sets retryFlag; case 1's RTSP error sets pendingConnect; case 2's errors set
                    // deviceReady.
                    switch (selectedIndex) {
                        case 0: //联机KPT-1442
                            registerCamera();
                            pendingConnect = true;
                            deviceReady = true;
                            break;
                        case 1: //联机KPT-1240
                            startRtspPreview();
                            deviceReady = true;
                            retryFlag = true;
                            break;
                        case 2: //联机GS33M
                            openMstarPreview();
                            retryFlag = true;
                            pendingConnect = true;
                            break;
                        default:
                            break;
                    }
                } else {
                    // Without Wi-Fi, getMobileDataEnabled() decides between the mobile_off dialog and the system
                    // Wi-Fi picker.
                    if (com.blankj.utilcode.util.NetworkUtils.getMobileDataEnabled()) {
                        // DialogDismissListener only closes the dialog on confirm.
                        ConfirmDialog dialog = ConfirmDialog.create(context);
                        dialog.showDialog(dialog,false, getResources().getString(R.string.dialog_activity_title),
                                getResources().getString(R.string.mobile_off),
                                DialogDismissListener.of(dialog));
                    } else
                        startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));

                }
                break;
            case R.id.cam_link:
                startActivity(CameraLinkActivity.class);
                break;
        }
    }

    /**
     * Worked case: a tap with index 1 sets deviceReady and retryFlag, and a getCamRtsp failure
     * then sets pendingConnect. With autoRetryEnabled true from the tap, the toast and Wi-Fi
     * picker appear and autoRetryEnabled becomes false, so later failures stay silent until the
     * next tap. The other flags are not reset here.
     */
    private void showConnectError() {
        if (pendingConnect && retryFlag && deviceReady && autoRetryEnabled) {

            LoadingDialog.dismiss();
            ToastUtils.showLongText(getResources().getString(R.string.dash_connect_error));
            startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
            autoRetryEnabled = !autoRetryEnabled;
        }
    }

    private void refreshIpAddress() {

        WifiManager wifi_service = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WifiInfo gives the address as an int, and formatIpAddress turns it into dotted text.
        String deviceIp = Formatter.formatIpAddress(wifi_service.getConnectionInfo().getIpAddress());
        // Drops the last octet, so "a.b.c.d" becomes "a.b.c", and the line below stores "a.b.c.1".
        String ip = deviceIp.substring(0, deviceIp.lastIndexOf('.'));
        AppConstants.firmwareVersion = deviceIp;
        AppConstants.deviceModel = ip + ".1";
        Logger.d(AppConstants.deviceModel);
        Logger.d(AppConstants.firmwareVersion);

    }


    /**
     * Registers the phone's address with the camera. On a reply containing "Success", it switches
     * the camera's work mode and then opens HiVideoActivity. Other reply markers map to different
     * toasts. A transport error sets retryFlag and calls showConnectError.
     */
    private void registerCamera() {
        initCamLists();
        camApi.connectClient("register", AppConstants.firmwareVersion, new ApiCallback<String>() {

            @Override
            protected void handleResult(String result) {
                if (result.contains("Success")) {

                    camApi.setWorkMode("NORM_REC", new ApiCallback<String>() {

                        @Override
                        protected void handleResult(String result) {

                            LoadingDialog.dismiss();
                            isOnline.setText(getResources().getString(R.string.cam_connected));
                            retryFlag = false;
                            // Records which chain connected: 1 here, 2 in loadFileList and 3 in
                            // openMstarPreview.
                            AppConstants.currentMode = 1;
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.168.0.1:554/livestream/5"));
                            startActivity(HiVideoActivity.class, intent);
                        }

                        @Override
                        protected void handleError(Throwable throwable) {

                            LoadingDialog.dismiss();
                            //去连接超时了
                            if (throwable instanceof SocketTimeoutException) {
                                ToastUtils.showLongText(getResources().getString(R.string.dash_hi_setting_response));
                            } else {
                                ToastUtils.showLongText(getResources().getString(R.string.dash_cam_registered));
                            }
                        }
                    });
                } else if (result.contains("6666")) {

                    LoadingDialog.dismiss();
                    ToastUtils.showLongResource(R.string.wifi_connect_usb);
                } else if (result.contains("7777")) {

                    LoadingDialog.dismiss();
                    ToastUtils.showLongResource(R.string.wifi_connect_repeat);
                } else {
                    LoadingDialog.dismiss();
                    ToastUtils.showLongText(getResources().getString(R.string.dash_cam_registered));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                Log.e(tag, String.valueOf(throwable));
                retryFlag = true;
                showConnectError();
            }
        });
    }

    /**
     * Fills the two shared lists with twelve placeholder names and twelve zero sizes. Lists from
     * Arrays.asList have a fixed size, so adding or removing elements throws
     * UnsupportedOperationException.
     */
    private void initCamLists() {
     String[] szName = new String[] {"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00","s00", "s00", "s00", "s00", } ;
      String[] szSize = new String[] {"0", "0", "0", "0", "0", "0", "0", "0","0", "0", "0", "0", } ;
        AppConstants.fileNameList = Arrays.asList(szName);
        AppConstants.remoteFileList = Arrays.asList(szSize);
    }

    /**
     * First step of the chain for index 1. It fetches the live-view link, stops MessageService,
     * stores the link in rtspPrefix, and then continues to checkSdCard and loadFileList.
     */
    private void startRtspPreview() {
        camApi.getCamRtsp(1, 2019, new ApiCallback<CamRtspBean>() {
            @Override
            protected void handleResult(CamRtspBean camRtspBean) {

                AppConstants.autoConnect = true;
                activity.stopService(new Intent(getContext(), MessageService.class));
                AppConstants.rtspPrefix = camRtspBean.getMovieLiveViewLink();
                checkSdCard();
            }

            @Override
            protected void handleError(Throwable throwable) {

                pendingConnect = true;
                isOnline.setText(R.string.cam_not_connected);
                showConnectError();
            }
        });
    }

    private void checkSdCard() {
        camApi.getCamCmd(1, 3024, new ApiCallback<CamCmdBean>() {


            @Override
            protected void handleResult(CamCmdBean camCmdBean) {

                // Only values 0 and 1 continue the chain, and downloadEnabled is true only for 1.
                // Any other value stops with the SD-card error toast.
                if (camCmdBean.getValue() == 1 || camCmdBean.getValue() == 0) {
                    AppConstants.downloadEnabled = camCmdBean.getValue() == 1;
                    isOnline.setText(R.string.cam_connected);
                    loadFileList();
                } else {

                    LoadingDialog.dismiss();
                    ToastUtils.showLongResource(R.string.error_sd);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {

                // Errors at this step and in loadFileList only close the loading dialog. They do
                // not call showConnectError.
                pendingConnect = true;
                LoadingDialog.dismiss();

            }
        });
    }


    private void loadFileList() {
        camApi.getCamListCmdPar(1, 3001, 1, new ApiCallback<CamListCmdBean>() {

            @Override
            protected void handleResult(CamListCmdBean camListCmdBean) {

                AppConstants.currentMode = 2;
                LoadingDialog.dismiss();
                // Clearing pendingConnect after success keeps showConnectError from firing until a
                // later chain sets it again.
                pendingConnect = false;

                Intent intent = new Intent();
               intent.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
               startActivity(NovaVideoActivity.class,intent);
            }

            @Override
            protected void handleError(Throwable throwable) {

                pendingConnect = true;
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Chain for index 2. The label reads "connected" before any reply arrives, and each failure
     * path resets it and calls showConnectError. A reply containing "OK" leads to choosing the
     * front camera as preview source; success there opens MstarVideoActivity.
     */
    private void openMstarPreview() {

        isOnline.setText(getResources().getString(R.string.cam_connected));
        camApi.getMStarValue("get", "Camera.Preview.RTSP.av", new ApiCallback<String>() {

            @Override
            protected void handleResult(String s) {

                if (s.contains("OK")) {

                    camApi.setMStarValue("setcamid",
                            "Camera.Preview.Source.1.Camid", "front", new ApiCallback<String>() {
                                @Override
                                protected void handleResult(String s) {

                                    LoadingDialog.dismiss();
                                    // On success deviceReady is cleared, so showConnectError stays
                                    // inactive until a failure sets it again.
                                    deviceReady = false;
                                    AppConstants.currentMode = 3;

                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.72.1.1/liveRTSP/v1"));
                                    startActivity(MstarVideoActivity.class,intent);
                                }

                                @Override
                                protected void handleError(Throwable throwable) {

                                    deviceReady = true;
                                    isOnline.setText(R.string.cam_not_connected);
                                    showConnectError();
                                }
                            });
                } else {

                    deviceReady = true;
                    isOnline.setText(R.string.cam_not_connected);
                    showConnectError();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                deviceReady = true;
                isOnline.setText(R.string.cam_not_connected);
                showConnectError();
            }
        });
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




    /**
     * A "0" or "1" string sets the label to not connected or connected; any other string leaves it
     * unchanged.
     */
    @RxSubscribe(code = 10006)
    public void rxBusEvent(String buyStatus) {

        switch (buyStatus) {
            case "0":
                isOnline.setText(getResources().getString(R.string.cam_not_connected));
                break;

            case "1":
                isOnline.setText(getResources().getString(R.string.cam_connected));
                break;
        }

    }
}
