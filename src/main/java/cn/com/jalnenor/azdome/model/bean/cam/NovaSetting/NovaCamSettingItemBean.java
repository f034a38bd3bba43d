package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One Option of a 3031 MenuList: its Index (the value sent and saved) and its Id (the label code,
 * e.g. "OFF", "1MIN"). Serializable because the option list travels in an intent extra.
 */
@Root(name = "Option", strict = false)
public class NovaCamSettingItemBean implements Serializable {

    @Element(name = "Index")
    private String index;

    @Element(name = "Id")
    private String id;

    public String getIndex() {
        return index;
    }

    public String getId() {
        return id;
    }
}
