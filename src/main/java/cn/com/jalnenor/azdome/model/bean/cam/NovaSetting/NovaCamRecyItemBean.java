/*
 * Holds one selectable option row made of an index string, display text and a selected flag. The
 * constructor turns a known option code into the text of a string resource and passes unknown
 * codes through unchanged. The setters later store values as given, with no mapping.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.privemex.util.ResourceUtils;

import com.blackview.dashmate.R;

import java.io.Serializable;

public class NovaCamRecyItemBean implements Serializable {

    /**
     * mIndex is stored exactly as passed in; nothing here parses or checks it.
     */
    private String mIndex;
    /**
     * Once the constructor has run, mId holds display text rather than the raw code.
     */
    private String mId;
    private boolean isSelected = false;

    public NovaCamRecyItemBean(String index, String id, boolean selected) {
        mIndex = index;
        // The mapping runs before isSelected is set and only from the constructor; a later setmId
        // stores its text unmapped.
        setIdItem(id);
        isSelected = selected;
    }

    private void setIdItem(String id){
        // Matching is exact and case-sensitive. "5MIN" becomes the text of
        // R.string.nova_setting_fivesmin, while "5min" or "4MIN" fall to default and stay as
        // given. A null id throws NullPointerException from the String switch.
        switch (id){
            case "OFF" :
                mId = ResourceUtils.getStringById(R.string.nova_setting_off);
                break;
            case "1MIN":
                mId = ResourceUtils.getStringById(R.string.nova_setting_onemin);
                break;
            case "2MIN" :
                mId = ResourceUtils.getStringById(R.string.nova_setting_twomin);
                break;
            case "3MIN" :
                mId = ResourceUtils.getStringById(R.string.nova_setting_threemin);
                break;
            case "5MIN" :
                mId = ResourceUtils.getStringById(R.string.nova_setting_fivesmin);
                break;
            case "10MIN" :
                mId = ResourceUtils.getStringById(R.string.nova_setting_tensmin);
                break;
            case "LOW" :
                mId = ResourceUtils.getStringById(R.string.nova_setting_low);
                break;
            case "MED" :
                mId = ResourceUtils.getStringById(R.string.nova_setting_med);
                break;
            case "HIGH" :
                mId = ResourceUtils.getStringById(R.string.nova_setting_high);
                break;
            case "FRONT" :
                mId = ResourceUtils.getStringById(R.string.nova_setting_record_f);
                break;
            case "BEHIND" :
                mId = ResourceUtils.getStringById(R.string.nova_setting_record_b);
                break;
            // Codes that contain spaces, such as FRONT IS MAJOR, only match with exactly these
            // single spaces.
            case "FRONT IS MAJOR":
                mId = ResourceUtils.getStringById(R.string.nova_setting_record_fm);
                break;
            case "BEHIND IS MAJOR":
                mId = ResourceUtils.getStringById(R.string.nova_setting_record_bm);
                break;

            // An unrecognised code is kept verbatim, so the row shows the raw code text.
            default:
                    mId = id;
        }
    }

    public String getmIndex() {
        return mIndex;
    }

    public void setmIndex(String mIndex) {
        this.mIndex = mIndex;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "NovaCamRecyItemBean{" +
                "mIndex=" + mIndex +
                ", mId='" + mId + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
