/*
 * Root of a LIST reply whose ALLFile elements each become a CamFileALLFileBean, in document order.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LIST", strict = false)
public class CamFileBean implements Serializable {
    /**
     * Inline means the ALLFile elements sit directly under LIST. When none are present, required =
     * false leaves the field null rather than an empty list.
     */
    @ElementList(name = "ALLFile", inline = true, required = false)
    public List<CamFileALLFileBean> ALLFile;

    public List<CamFileALLFileBean> getALLFile() {
        return ALLFile;
    }

    public void setALLFile(List<CamFileALLFileBean> ALLFile) {
        this.ALLFile = ALLFile;
    }

    @Override
    public String toString() {
        return "CamFileBean{" +
                "ALLFile=" + ALLFile +
                '}';
    }
}
