/*
 * Maps a reply with Cmd, Status and String elements; unlike CamVersionBean, it has no Chip
 * element.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamVersion58Bean implements Serializable {
    @Element(name = "Cmd")
    private String Cmd;
    /**
     * Status is an int, so an absent element or non-integer text fails the read.
     */
    @Element(name = "Status")
    private int Status;
    /**
     * Because this field is named String, a bare String in an expression such as toString means
     * this field, while declarations such as private String still mean java.lang.String.
     */
    @Element(name = "String")
    private String String;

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

    public String getString() {
        return String;
    }

    public void setString(String String) {
        this.String = String;
    }


    @Override
    public String toString() {
        return "CamVersion58Bean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String='" + String + '\'' +
                '}';
    }
}
