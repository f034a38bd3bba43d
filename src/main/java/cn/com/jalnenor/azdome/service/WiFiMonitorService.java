/*
 * Runs as a foreground service that watches Wi-Fi and opens DialogActivity when the link is lost.
 * onCreate puts the service in the foreground and registers WiFiReceiver for network-state,
 * Wi-Fi-state and connectivity broadcasts. It also records the SSID connected at that moment. The
 * receiver launches the dialog on a disconnect, when Wi-Fi is turned off, or on connecting to a
 * network whose SSID does not contain the recorded one. onDestroy unregisters the receiver.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.privemex.util.DashCamLog;

import java.util.Objects;

/**
 * 监听WiFi断开连接
 */

public class WiFiMonitorService extends Service {

    private WiFiReceiver wifiReceiver;
    private WifiInfo wifiInfo;
    private String tag = "WiFiMonitorService";
    /**
     * The SSID seen when the service was created; the receiver compares later connections against
     * it.
     */
    private  String ssid;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel uses IMPORTANCE_NONE, and startForeground with id 1 keeps the service in
            // the foreground with a notification that has no content.
            String CHANNEL_ONE_ID = "11111";
            String CHANNEL_ONE_NAME = "111";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_NONE);
                  NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();
            startForeground(1, notification);
        } else {
            // Before Android O no channel is used, so a bare Notification is passed.
            Notification notification = new Notification();
            startForeground(1, notification);
        }
        DashCamLog.logError(tag,"WiFiMonitorService----onCreate");
        // The two string actions are the values of WifiManager.NETWORK_STATE_CHANGED_ACTION and
        // WIFI_STATE_CHANGED_ACTION, which onReceive checks against.
        IntentFilter intentFilter = new IntentFilter();
        //物理连接状态改变
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        //wifi打开关闭状态改变
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiReceiver = new WiFiReceiver();
        registerReceiver(wifiReceiver,intentFilter);
        // If reading the connection info fails, the exception is swallowed and ssid stays unset.
        try{
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            wifiInfo = wifiManager.getConnectionInfo();
            ssid = wifiInfo.getSSID();
        }catch (Exception e){

        }

    }

    public class WiFiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), WifiManager.RSSI_CHANGED_ACTION)) {
                Log.d(tag, "wifi信号强度变化");
            }
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                   launchDialog();
                } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wifiInfo1 = wifiManager.getConnectionInfo();
                    Log.d(tag, "连接到网络 " + wifiInfo1.getSSID());
                    int wifiState = wifiManager.getWifiState();
                    // Example: with Cam_1 recorded, a new connection to Home fails the contains
                    // check, so the switch raises the dialog. Reconnecting to Cam_1 does not.
                    if(wifiState==WifiManager.WIFI_STATE_ENABLED) {
                        String ssid1 = wifiInfo1.getSSID();
                        if(ssid1!=null&&!ssid1.contains(ssid)){
                            DashCamLog.logDebug("yang", "WiFiMonitorService_onReceive:" + "网络已切换");
                            launchDialog();
                        }
                    }
                }

            }
            // Turning Wi-Fi off raises the dialog. A broadcast without the state extra defaults to
            // disabled, so it raises the dialog too.
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    launchDialog();
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
     * rather than from an activity.
     */
    private void launchDialog() {
        Intent intent = new Intent(this, DialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void unregisterWifiReceiver(){
        unregisterReceiver(wifiReceiver);
    }

    @Override
    public void onDestroy() {
        DashCamLog.logError(tag,"WiFiMonitorService----onDestroy");
        // The receiver was registered in onCreate, so it is unregistered here to stop broadcasts
        // from reaching a destroyed service.
        super.onDestroy();
        unregisterWifiReceiver();
    }
}
