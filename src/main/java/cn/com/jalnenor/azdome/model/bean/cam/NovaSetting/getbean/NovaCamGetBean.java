package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to cmd 3014: the Function element repeats Cmd/Status pairs, one per setting (the first
 * pair is 3014 itself). Both inline lists keep document order, so entry i of each belongs together.
 */
@Root(name = "Function", strict = false)
public class NovaCamGetBean implements Serializable {

    @ElementList(entry = "Cmd", inline = true, required = false)
    private List<String> Cmd;

    @ElementList(entry = "Status", inline = true, required = false)
    private List<String> Status;

    public List<String> getCmd() {
        return Cmd;
    }

    public List<String> getStatus() {
        return Status;
    }
}
