/*
 * Holds the NAME and FPATH elements nested in a NovaCamPhotoBean reply, both kept as raw text.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamPhotoFileBean implements Serializable  {

    /**
     * Both elements are required, so a missing one also fails the read of the enclosing
     * NovaCamPhotoBean.
     */
    @Element(name = "NAME")
    private String NAME;
    @Element(name = "FPATH")
    private String FPATH;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getFPATH() {
        return FPATH;
    }

    public void setFPATH(String FPATH) {
        this.FPATH = FPATH;
    }

    @Override
    public String toString() {
        return "NovaCamPhotoFileBean{" +
                "NAME='" + NAME + '\'' +
                ", FPATH='" + FPATH + '\'' +
                '}';
    }
}
