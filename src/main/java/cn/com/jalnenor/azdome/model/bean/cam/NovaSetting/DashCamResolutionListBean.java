package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One Item of the cmd 3030 resolution list; callers show it as Size + " P" + FrameRate.
 */
@Root(name = "Item", strict = false)
public class DashCamResolutionListBean implements Serializable {

    @Element(name = "Size")
    private String Size;

    @Element(name = "FrameRate")
    private String FrameRate;

    public String getSize() {
        return Size;
    }

    public String getFrameRate() {
        return FrameRate;
    }
}
