/*
 * Root of a LIST reply whose repeated Item elements become DashCamResolutionListBean entries.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LIST", strict = false)
public class CamResolutionBean implements Serializable {

    /**
     * The items sit directly under LIST with no wrapper element. If none appear, required = false
     * leaves the list null, so check it before iterating.
     */
    @ElementList(name = "Item", inline = true, required = false)
    private List<DashCamResolutionListBean> Item;

    public List<DashCamResolutionListBean> getItem() {
        return Item;
    }

    public void setItem(List<DashCamResolutionListBean> item) {
        Item = item;
    }

    @Override
    public String toString() {
        return "CamResolutionBean{" +
                "Item=" + Item +
                '}';
    }
}
