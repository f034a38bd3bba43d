package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Strict root: any element not mapped here makes parsing fail.
 */
@Root
public class MStarCamBean implements Serializable {

    /**
     * Inline list: each file element sits directly under the root, with no wrapper. An empty
     * folder has no file element and leaves the list empty.
     */
    @ElementList(entry = "file", inline = true, required = false)
    private List<MStarCamItemBean> data = new ArrayList<>();

    /**
     * Required; nothing checks it against the list size.
     */
    @Element(name = "amount")
    private int amount_;

    public List<MStarCamItemBean> getFile() {
        return data;
    }

    public void setFile(List<MStarCamItemBean> file) {
        this.data = file;
    }

    public int getAmount() {
        return amount_;
    }

    public void setAmount(int amount) {
        this.amount_ = amount;
    }

    @Override
    public String toString() {
        return "MStarCamBean{" +
                "file=" + data +
                ", amount=" + amount_ +
                '}';
    }
}
