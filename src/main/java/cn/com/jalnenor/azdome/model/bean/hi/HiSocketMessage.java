package cn.com.jalnenor.azdome.model.bean.hi;

/**
 * JSON event the camera pushes over the socket, e.g. {"eventid":"STATEMNG_START","arg1":"1"}.
 * Fields stay null when absent from the message.
 */
public class HiSocketMessage {

    private String eventid;
    private String arg1;

    public String getEventid() {
        return eventid;
    }

    public String getArg1() {
        return arg1;
    }
}
