/*
 * Plain holder for a Wi-Fi network's SSID, password and channel, all kept as strings and set
 * without validation.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

public class HiWifiInfo {
    private String wifissid;
    private String wifiPassword;
    /**
     * The channel is kept as text and is never parsed to a number here.
     */
    private String wifichannel;


    public String getWifissid() {
        return wifissid;
    }

    public void setWifissid(String wifissid) {
        this.wifissid = wifissid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getWifichannel() {
        return wifichannel;
    }

    public void setWifichannel(String wifichannel) {
        this.wifichannel = wifichannel;
    }
}
