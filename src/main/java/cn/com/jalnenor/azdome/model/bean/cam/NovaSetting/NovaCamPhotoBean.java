/*
 * Maps a reply holding Cmd, Status, a nested File element read as a NovaCamPhotoFileBean, and a
 * FREEPICNUM count; Simple XML requires all four elements.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamPhotoBean implements Serializable {
    @Element(name = "Cmd")
    private String Cmd;

    @Element(name = "Status")
    private int Status;

    /**
     * File is a nested element whose NAME and FPATH children fill a NovaCamPhotoFileBean; a reply
     * without it fails to deserialize.
     */
    @Element(name = "File")
    private NovaCamPhotoFileBean File;

    /**
     * The value is stored in the lowercase field freepicnum but read from the uppercase FREEPICNUM
     * element, which must hold integer text.
     */
    @Element(name = "FREEPICNUM")
    private int freepicnum;


    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public NovaCamPhotoFileBean getFile() {
        return File;
    }

    public void setFile(NovaCamPhotoFileBean file) {
        File = file;
    }

    public int getFreepicnum() {
        return freepicnum;
    }

    public void setFreepicnum(int freepicnum) {
        this.freepicnum = freepicnum;
    }

    @Override
    public String toString() {
        return "NovaCamPhotoBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", File=" + File +
                ", freepicnum=" + freepicnum +
                '}';
    }
}
