package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to cmd 3029 (camera Wi-Fi). Only the passphrase is read; other children are skipped.
 */
@Root(name = "LIST", strict = false)
public class CamWiFiCmdBean implements Serializable {

    @Element(name = "PASSPHRASE")
    private String Pass;

    public String getPass() {
        return Pass;
    }
}
