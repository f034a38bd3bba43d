/*
 * Groups the Option entries of one MenuList element into a list of NovaCamSettingItemBean.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "MenuList", strict = false)
public class NovaCamSettingListBean implements Serializable {

    /**
     * The Option elements sit directly under MenuList. A MenuList with none leaves option null
     * rather than empty, so check it before iterating.
     */
    @ElementList(entry = "Option", inline = true, required = false)
    private List<NovaCamSettingItemBean> option;

    public List<NovaCamSettingItemBean> getOption() {
        return option;
    }

    public void setOption(List<NovaCamSettingItemBean> option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "NovaCamSettingListBean{" +
                "option=" + option +
                '}';
    }
}
