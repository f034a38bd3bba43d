/*
 * Describes one row of a camera file list. A row is either a file with its URLs, paths, time,
 * frame value and lock flag, or a time header row built by the two-argument constructor. Selection
 * and lock state are mutable so a list can toggle them, and every other value is assigned through
 * plain setters without checks.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

public class HiCameraDevice {

    private String strFileName;
    private String strUrlPath;
    private String strUrlImg;
    private String strNamePath;
    private String strNameTime;
    private int strhifr;
    private boolean isSelect;
    private boolean isLock;
    /**
     * Count stored alongside selection by setFileSelectSize; it stays -1 until that call.
     */
    private int mFileSelectSize = -1;
    /**
     * True when this row is a time header rather than a file.
     */
    private boolean isTime;
    private String strLiveTime;

    public HiCameraDevice() {

    }

    /**
     * Header constructor; a null time leaves strNameTime at its default null.
     */
    public HiCameraDevice(String strTime, boolean isTimecTitle) {
        setFileTime(strTime);
        this.isTime = isTimecTitle;
    }


    /**
     * Ignores null input, so the field keeps whatever it held before.
     */
    private void setFileTime(String strNameTime) {
        if (strNameTime != null) {
            this.strNameTime = strNameTime;
        }
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    /**
     * Sets selection and the count in one call; setSelect alone leaves the count unchanged.
     */
    public void setFileSelectSize(boolean isSelected, int mFileSelectSize) {
        this.isSelect = isSelected;
        this.mFileSelectSize = mFileSelectSize;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public void setStrUrlPath(String strUrlPath) {
        this.strUrlPath = strUrlPath;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public void setStrUrlImg(String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public void setStrNamePath(String strNamePath) {
        this.strNamePath = strNamePath;
    }

    public String getStrNameTime() {
        return strNameTime;
    }

    public void setStrNameTime(String strNameTime) {
        this.strNameTime = strNameTime;
    }

    public boolean isTime() {
        return isTime;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    public int getStrhifr() {
        return strhifr;
    }

    public void setStrhifr(int strhifr) {
        this.strhifr = strhifr;
    }

    public String getStrLiveTime() {
        return strLiveTime;
    }

    public void setStrLiveTime(String strLiveTime) {
        this.strLiveTime = strLiveTime;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
