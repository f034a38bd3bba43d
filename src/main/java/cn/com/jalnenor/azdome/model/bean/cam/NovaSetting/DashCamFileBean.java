/*
 * Maps one File element of a file listing into a name, a path, a size, an integer time code, time
 * text and an attribute, each read through Simple XML from its own element.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict = false, child elements under File that have no matching field here are skipped
 * rather than failing the read.
 */
@Root(name = "File", strict = false)
public class DashCamFileBean implements Serializable {

    @Element(name = "NAME")
    private String NAME;

    @Element(name = "FPATH")
    private String FPATH;

    @Element(name = "SIZE")
    private String SIZE;

    /**
     * TIMECODE is an int, so its element must hold integer text that fits in 32 bits, or the read
     * fails.
     */
    @Element(name = "TIMECODE")
    private int TIMECODE;

    @Element(name = "TIME")
    private String TIME;

    @Element(name = "ATTR")
    private String ATTR;

    /**
     * getName and setName give access to the NAME element under a different name; the XML mapping
     * sits on the field, not on these methods.
     */
    public String getName() {
        return NAME;
    }

    public void setName(String name) {
        this.NAME = name;
    }

    public String getFPATH() {
        return FPATH;
    }

    public void setFPATH(String FPATH) {
        this.FPATH = FPATH;
    }

    public String getSIZE() {
        return SIZE;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }

    public int getTIMECODE() {
        return TIMECODE;
    }

    public void setTIMECODE(int TIMECODE) {
        this.TIMECODE = TIMECODE;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getATTR() {
        return ATTR;
    }

    public void setATTR(String ATTR) {
        this.ATTR = ATTR;
    }

    @Override
    public String toString() {
        return "DashCamFileBean{" +
                "name='" + NAME + '\'' +
                ", FPATH='" + FPATH + '\'' +
                ", SIZE=" + SIZE +
                ", TIMECODE=" + TIMECODE +
                ", TIME=" + TIME +
                ", ATTR=" + ATTR +
                '}';
    }
}
