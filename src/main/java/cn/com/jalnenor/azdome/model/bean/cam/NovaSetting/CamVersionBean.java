/*
 * Maps a version reply made of Cmd, an integer Status, a String element and a Chip element, all of
 * which Simple XML requires.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamVersionBean implements Serializable {
    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    /**
     * In expressions such as the getter body and toString, the bare name String refers to this
     * field, not to the type.
     */
    @Element(name = "String")
    private String String;
    /**
     * Chip is required, so a reply without a Chip element fails here, whereas CamVersion58Bean
     * reads the same shape without Chip.
     */
    @Element(name = "Chip")
    private String Chip;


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

    public String getChip() {
        return Chip;
    }

    public void setChip(String Chip) {
        this.Chip = Chip;
    }

    @Override
    public String toString() {
        return "CamVersionBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String=" + String +
                ", Chip=" + Chip +
                '}';
    }
}
