/*
 * Root of a LIST reply whose Item elements each become a NovaCamSettingBean.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LIST", strict = false)
public class NovaCamBean implements Serializable {

    /**
     * The entries are Item elements placed directly under LIST. When there are none, required =
     * false leaves mItem null instead of an empty list.
     */
    @ElementList(entry = "Item", inline = true, required = false)
    private List<NovaCamSettingBean> mItem;

    public List<NovaCamSettingBean> getItem() {
        return mItem;
    }

    public void setItem(List<NovaCamSettingBean> item) {
        this.mItem = item;
    }

    @Override
    public String toString() {
        return "NovaCamBean{" +
                "item=" + mItem +
                '}';
    }
}
