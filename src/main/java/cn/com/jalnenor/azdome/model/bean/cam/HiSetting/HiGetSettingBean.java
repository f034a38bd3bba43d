/*
 * Holds a list of current-value entries. Each entry ties a command number (Cmd) to the value text
 * in Id, and also carries string fields for location, speed, space figures, Wi-Fi and version
 * details. HiSettingBean's five-argument constructor scans such a list, read from
 * DashCamApplication.hiCurrentValues. It copies the Id of the entry whose Cmd equals its own cmd
 * into its item title. Every value apart from Cmd is kept as a String, so a reader must parse any
 * number it needs.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.io.Serializable;
import java.util.List;

public class HiGetSettingBean implements Serializable {

    /**
     * May be null until set. getCurrentValues returns this same list reference, so edits made
     * through it change the bean.
     */
    private List<CurrentValuesBean> CurrentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    public void setCurrentValues(List<CurrentValuesBean> CurrentValues) {
        this.CurrentValues = CurrentValues;
    }

    /**
     * One reported value. Cmd is the key that HiSettingBean matches its own cmd against, and Id
     * carries the text kept for that command.
     */
    public static class CurrentValuesBean {

        /**
         * A primitive int, so it reads 0 when never set. Such an entry then only matches an item
         * whose cmd is also 0.
         */
        private int Cmd;
        /**
         * Becomes HiSettingBean's Item_title, taken verbatim, when Cmd matches.
         */
        private String Id;
        private String Number;//车牌号码
        private String Longitude;//经度
        private String Latitude;//纬度
        private String Speed;//速度
        /**
         * The three space figures are plain strings, with no unit or numeric check here.
         */
        private String TotalSpace;
        private String Used;
        private String Available;
        private String WifiSSID;//Wifi-SSID名
        private String Password;//Wifi密码
        private String Model;
        private String SoftWare;//系统版本号
        private String Kernel;//设备内核

        public int getCmd() {
            return Cmd;
        }

        public void setCmd(int Cmd) {
            this.Cmd = Cmd;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            this.Number = number;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            this.Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            this.Latitude = latitude;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String speed) {
            this.Speed = speed;
        }

        public String getTotalSpace() {
            return TotalSpace;
        }

        public void setTotalSpace(String TotalSpace) {
            this.TotalSpace = TotalSpace;
        }

        public String getUsed() {
            return Used;
        }

        public void setUsed(String Used) {
            this.Used = Used;
        }

        public String getAvailable() {
            return Available;
        }

        public void setAvailable(String Available) {
            this.Available = Available;
        }

        public String getWifiSSID() {
            return WifiSSID;
        }

        public void setWifiSSID(String WifiSSID) {
            this.WifiSSID = WifiSSID;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String Model) {
            this.Model = Model;
        }

        public String getSoftWare() {
            return SoftWare;
        }

        public void setSoftWare(String SoftWare) {
            this.SoftWare = SoftWare;
        }

        public String getKernel() {
            return Kernel;
        }

        public void setKernel(String Kernel) {
            this.Kernel = Kernel;
        }

        /**
         * Lists the fields in declaration order. String fields are quoted, and null ones print as
         * null.
         */
        @Override
        public String toString(){
            return "CurrentValuesBean{" +
                    "Cmd=" + Cmd +
                    ", Id='" + Id + '\'' +
                    ", Number='" + Number + '\'' +
                    ", Longitude='" + Longitude + '\'' +
                    ", Latitude='" + Latitude + '\'' +
                    ", Speed='" + Speed + '\'' +
                    ", TotalSpace='" + TotalSpace + '\'' +
                    ", Used='" + Used + '\'' +
                    ", Available='" + Available + '\'' +
                    ", WifiSSID='" + WifiSSID + '\'' +
                    ", Password='" + Password + '\'' +
                    ", Model='" + Model + '\'' +
                    ", SoftWare='" + SoftWare + '\'' +
                    ", Kernel='" + Kernel + '\'' +
                    '}';
        }
    }

}
