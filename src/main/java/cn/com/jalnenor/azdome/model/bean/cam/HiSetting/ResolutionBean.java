package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

/**
 * One row of a single-choice option list: its label and whether it is the checked row.
 */
public class ResolutionBean {

    private String resolution;
    private boolean selected;

    public ResolutionBean(String resolution, boolean selected) {
        this.resolution = resolution;
        this.selected = selected;
    }

    public String getResolution() {
        return resolution;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
