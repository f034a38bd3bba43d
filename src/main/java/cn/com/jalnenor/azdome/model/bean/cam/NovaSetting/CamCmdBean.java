/*
 * Maps a command reply read by Simple XML into its Cmd, Status and Value elements; the accessors
 * only read and write those fields.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamCmdBean implements Serializable {
    @Element(name = "Cmd")
    private String Cmd;
    /**
     * Status and Value are ints, so each element must be present and hold integer text, or the
     * read fails.
     */
    @Element(name = "Status")
    private int Status;
    @Element(name = "Value")
    private int Value;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int Value) {
        this.Value = Value;
    }

    @Override
    public String toString() {
        return "CamCmdBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Value=" + Value +
                '}';
    }
}
