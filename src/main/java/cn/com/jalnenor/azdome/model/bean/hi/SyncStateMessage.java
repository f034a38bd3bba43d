/*
 * Data holder for an event message with an id, two string arguments, a result and an optional
 * payload of positioning data. No field is converted. Coordinates, speed and satellite count stay
 * strings, and per-satellite values stay string lists. toString renders the whole message,
 * including the nested payload.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import java.util.List;

public class SyncStateMessage {

    private PayloadBean payload;
    private String arg1;
    private String arg2;
    private String eventid;
    private String result;

    public String getEventid() {
        return this.eventid;
    }

    public void setEventid(String str) {
        this.eventid = str;
    }

    public String getArg1() {
        return this.arg1;
    }

    public void setArg1(String str) {
        this.arg1 = str;
    }

    public String getArg2() {
        return this.arg2;
    }

    public void setArg2(String str) {
        this.arg2 = str;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String str) {
        this.result = str;
    }

    public PayloadBean getPayload() {
        return this.payload;
    }

    public void setPayload(PayloadBean payloadBean) {
        this.payload = payloadBean;
    }

    @Override
    public String toString() {
        // Concatenation prints null for unset fields and renders the payload through its own
        // toString.
        return "SyncStateMessage{eventid='" + this.eventid + "', arg1='" + this.arg1 + "', arg2='" + this.arg2 + "', result='" + this.result + "', payload=" + this.payload + '}';
    }

    /**
     * Positioning snapshot: Longitude, Latitude, Speed and SatelliteNum are unparsed strings, and
     * Strength and StarId are lists.
     */
    public static class PayloadBean {
        private String Longitude;
        private String Latitude;
        private String Speed;
        private String SatelliteNum;
        /**
         * Strength and StarId are separate lists; nothing here keeps their lengths or order in
         * step.
         */
        private List<String> Strength;
        private List<String> StarId;

        public String getSatelliteNum() {
            return this.SatelliteNum;
        }

        public void setSatelliteNum(String str) {
            this.SatelliteNum = str;
        }

        public String getLongitude() {
            return this.Longitude;
        }

        public void setLongitude(String str) {
            this.Longitude = str;
        }

        public String getLatitude() {
            return this.Latitude;
        }

        public void setLatitude(String str) {
            this.Latitude = str;
        }

        public String getSpeed() {
            return this.Speed;
        }

        public void setSpeed(String str) {
            this.Speed = str;
        }

        public List<String> getStarId() {
            return this.StarId;
        }

        public void setStarId(List<String> list) {
            this.StarId = list;
        }

        public List<String> getStrength() {
            return this.Strength;
        }

        public void setStrength(List<String> list) {
            this.Strength = list;
        }

        @Override
        public String toString() {
            // Lists print through their own toString, or as null when unset.
            return "PayloadBean{SatelliteNum='" + this.SatelliteNum + "', Longitude='" + this.Longitude + "', Latitude='" + this.Latitude + "', Speed='" + this.Speed + "', StarId=" + this.StarId + ", Strength=" + this.Strength + '}';
        }
    }
}
