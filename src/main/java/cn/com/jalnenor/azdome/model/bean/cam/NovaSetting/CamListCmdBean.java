/*
 * Maps a reply that carries only Cmd and Status elements, read through Simple XML.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamListCmdBean implements Serializable {
    /**
     * Cmd is kept exactly as the text that was sent; nothing here validates it.
     */
    @Element(name = "Cmd")
    private String Cmd;
    /**
     * This is an int field, so a missing Status element or non-integer text fails the read.
     */
    @Element(name = "Status")
    private int Status;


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


    @Override
    public String toString() {
        return "CamBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                '}';
    }
}
