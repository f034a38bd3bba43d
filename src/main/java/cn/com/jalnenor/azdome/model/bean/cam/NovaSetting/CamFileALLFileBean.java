/*
 * Wraps the single File element found inside an ALLFile element and exposes it as a
 * DashCamFileBean.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets Simple XML skip any other children of ALLFile instead of failing the read.
 */
@Root(name = "ALLFile", strict = false)
public class CamFileALLFileBean implements Serializable {
    @Element(name = "File")
    private DashCamFileBean File;

    public DashCamFileBean getFile() {
        return File;
    }

    public void setFile(DashCamFileBean file) {
        File = file;
    }

    @Override
    public String toString() {
        return "CamFileALLFileBean{" +
                "File=" + File +
                '}';
    }
}
