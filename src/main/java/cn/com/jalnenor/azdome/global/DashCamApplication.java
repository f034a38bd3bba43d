/*
 * Sets up process-wide state when the app starts: the crash handler, the video and ffmpeg
 * libraries, logging, screen metrics, and static lists that other screens share for local, preview
 * and camera files and for cached camera settings. It also tracks the Wi-Fi connection. onCreate
 * checks the current SSID once, and the registered ConnectionChangeReceiver checks it again on
 * later network broadcasts. In both cases updateDeviceState matches the SSID against camera model
 * substrings, sets AppConstants.recordingEnabled and posts event 10006 with "1" or "0" on RxBus.
 * Other code reads the static fields directly, or reaches the context through getAppContext, which
 * returns the instance stored in onCreate.
 */
package cn.com.jalnenor.azdome.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.constant.DashCamFilePreview;
import cn.com.jalnenor.azdome.constant.DeviceType;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.ui.widgets.CrashHandler;
import cn.com.jalnenor.azdome.ui.widgets.video.VideoLibrary;
import cn.com.privemex.global.GlobalApplication;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.PrefsStore;

import com.kongzue.dialog.util.DialogSettings;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 主Application类
 */

public class DashCamApplication extends GlobalApplication {


    /**
     * Null until onCreate assigns it, so getAppContext returns null if called before then.
     */
    public static DashCamApplication instance;
    /**
     * The -1 values mean "not measured yet" until initScreenMetrics runs; shortSide and longSide
     * hold the same numbers whatever the orientation.
     */
    public static int shortSide = -1;
    public static int longSide = -1;
    public static float density = -1;
    public static int densityDpi = -1;

    /**
     * updateDeviceState looks for these as substrings of the SSID, and only the eight it names
     * count as a recording-capable camera.
     */
    public static String modelGS = "GS";
    public static String modelGT = "GT";
    public static String modelG80 = "G80";
    public static String modelA305 = "A305";
    public static String modelZ350 = "Z350";
    public static String modelZ360 = "Z360";
    public static String modelLS01 = "LS01";
    public static String modelGS63 = "GS63";
    public static String modelZ320 = "Z320";
    public static String modelKPT = "KPT";
    public static String modelV380 = "V380";

    /**
     * While true, joining a network whose SSID contains the A305 marker also clears
     * AppConstants.showTips.
     */
    public static boolean a305Enabled = true;
    /**
     * These file lists stay null until onCreate creates them; the setters below swap in a new list
     * object, so a caller holding the old reference keeps reading the old list.
     */
    public static List<DashCamFileLocal> localFiles;
    public static List<DashCamFilePreview> previewFiles;
    public static List<DashCamFile> dashFiles;
    public static List<DashCamFile> dashFilesSelected;
    public static List<DashCamFile> dashFilesDownloaded;
    /**
     * Unlike the file lists, the settings caches are created when the class loads, so they are
     * never null.
     */
    public static List<NovaCamSettingBean> novaSettings = new ArrayList<>();
    public static List<HiSettingListBean.MainTopicBean> hiSettingTopics = new ArrayList<>();
    public static List<HiGetSettingBean.CurrentValuesBean> hiCurrentValues = new ArrayList<>();

    public PrefsStore libraryHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        libraryHelper = new PrefsStore(this, true);

        //异常捕获
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        instance = this;

        VideoLibrary.init(this);
        RxFFmpegInvoke.getInstance().setDebug(true);
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter());

        // Measured once at startup; the static fields change again only if this method is called
        // again.
        initScreenMetrics();

        registerConnectionReceiver();
        // Sets the recording state for a network that was already connected when the process
        // started, without waiting for a broadcast.
        checkWifiSsid();

        localFiles = new ArrayList<>();
        previewFiles = new ArrayList<>();
        dashFiles = new ArrayList<>();
        dashFilesSelected = new ArrayList<>();
        dashFilesDownloaded = new ArrayList<>();

        DeviceType.setCurrent(DeviceType.Devices.DRIVING_RECORD);

        //设置弹窗风格为IOS
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;

        DashCamLog.setEnabled(false);
    }

    /**
     * Each setter replaces the shared static reference for the whole process, not just for this
     * instance.
     */
    public void setLocalFiles(List<DashCamFileLocal> localFiles) {
        DashCamApplication.localFiles = localFiles;
    }

    public void setDashFiles(List<DashCamFile> dashFiles) {
        DashCamApplication.dashFiles = dashFiles;
    }

    public void setDashFilesSelected(List<DashCamFile> dashFilesSelected) {
        DashCamApplication.dashFilesSelected = dashFilesSelected;
    }

    public void setDashFilesDownloaded(List<DashCamFile> dashFilesDownloaded) {
        DashCamApplication.dashFilesDownloaded = dashFilesDownloaded;
    }

    //获取屏幕短边像素
    public void initScreenMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        // Dividing by 1.0f leaves the density unchanged. For a 1920x1080 landscape display, width
        // 1920 > height 1080, so the swap gives shortSide 1080 and longSide 1920.
        density = ((float) metric.density) / 1.0f;
        densityDpi = metric.densityDpi;
        shortSide = metric.widthPixels;
        longSide = metric.heightPixels;
        if (shortSide > longSide) {
            int number = longSide;
            longSide = shortSide;
            shortSide = number;
        }
    }

    private void checkWifiSsid() {
        // Any exception here, for example a missing Wi-Fi service, is printed and then ignored, so
        // no event is posted and recordingEnabled keeps its previous value.
        try {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            updateDeviceState(wifiInfo.getSSID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDeviceState(String ssid) {
        // Example: an SSID such as "Z360_01" contains "Z360", so recording is enabled and "1" is
        // posted. An SSID containing "ZORVANT" also posts "1" but leaves recordingEnabled
        // unchanged. A null SSID, or one with no marker, posts "0" and disables recording.
        if (ssid != null && (ssid.contains(modelA305) || ssid.contains(modelZ360) || ssid.contains(modelLS01)
                || ssid.contains(modelGS63) || ssid.contains(modelKPT) || ssid.contains(modelZ320)
                || ssid.contains(modelV380) || ssid.contains(modelZ350))) {
            AppConstants.recordingEnabled = true;
            RxBus.getInstance().post(10006, "1");
            if (a305Enabled && ssid.contains(modelA305)) {
                AppConstants.showTips = false;
            }
        } else if (ssid != null && ssid.contains("ZORVANT")) {
            RxBus.getInstance().post(10006, "1");
        } else {
            RxBus.getInstance().post(10006, "0");
            AppConstants.recordingEnabled = false;
        }
    }

    private void registerConnectionReceiver() {
        // Any of these four actions triggers onReceive, so one connection change can deliver
        // several broadcasts and run the SSID check more than once.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        connectionReceiver = new DashCamApplication.ConnectionChangeReceiver();
        registerReceiver(connectionReceiver, filter); //注册网络连接状态Boardcast
    }

    private void unregisterConnectionReceiver() {
        // Uses the same receiver object that registerConnectionReceiver stored; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        unregisterReceiver(connectionReceiver);
    }

    /**
     * Reads the "channel" entry from the application's manifest meta-data. If the package lookup
     * fails, it returns an empty string instead.
     */
    public static String getChannel(Context context) {
        String channel = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return channel;
    }

    public static Context getAppContext() {
        return instance;
    }

    //监测网络状态变化
    public ConnectionChangeReceiver connectionReceiver;

    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            ConnectivityManager cm = (ConnectivityManager) arg0.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // If Wi-Fi is not connected, recording is switched off and "0" is posted. If it is
            // connected and the Wi-Fi radio reports enabled, the SSID is matched again. If it is
            // connected but the radio is in any other state, nothing happens.
            if (!wifiNetwork.isConnected()) {
                RxBus.getInstance().post(10006, "0");
                AppConstants.recordingEnabled = false;
            } else if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                checkWifiSsid();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String deviceLanguage = "";
        // getLocales exists only from API 24, so older releases read the single locale field
        // instead; both branches build a language-country tag such as "en-US".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deviceLanguage = getResources().getConfiguration().getLocales().get(0).getLanguage() + "-"
                    + getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            deviceLanguage = getResources().getConfiguration().locale.getLanguage() + "-"
                    + getResources().getConfiguration().locale.getCountry();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on a real device
        // this unregister normally does not run.
        unregisterConnectionReceiver();
    }
}
