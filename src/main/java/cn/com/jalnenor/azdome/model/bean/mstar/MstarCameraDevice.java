/*
 * Describes one file on the camera's storage, or a time header row, and can be passed between
 * components as a Parcelable. The four-argument constructor derives several values from the
 * camera-side path, according to the folder type: the remote URL, the thumbnail URL, the trimmed
 * file name and a local cache path. Parceling carries only the seven file strings. After a round
 * trip, the title time, header flag, selection and count return to their defaults.
 */
package cn.com.jalnenor.azdome.model.bean.mstar;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.util.StorageUtils;

public class MstarCameraDevice implements Parcelable {

    private String strFileName;
    private String strTitleTime;
    private String strUrlPath;
    private String strUrlImg;
    private String strNamePath;
    private String strFileSize;
    private String strFileTime;
    private boolean isSelect;
    /**
     * -1 until setFileSelectSize or setmFileSelectSize assigns it.
     */
    private int mFileSelectSize = -1;
    private boolean isTimeTitle;
    private String strLocalPath;

    /**
     * Reads strings in the same order writeToParcel writes them; changing one order without the
     * other would swap fields.
     */
    protected MstarCameraDevice(Parcel in) {
        strFileName = in.readString();
        strUrlPath = in.readString();
        strUrlImg = in.readString();
        strNamePath = in.readString();
        strFileSize = in.readString();
        strFileTime = in.readString();
        strLocalPath = in.readString();
    }

    public static final Creator<MstarCameraDevice> CREATOR = new Creator<MstarCameraDevice>() {
        @Override
        public MstarCameraDevice createFromParcel(Parcel in) {
            return new MstarCameraDevice(in);
        }

        @Override
        public MstarCameraDevice[] newArray(int size) {
            return new MstarCameraDevice[size];
        }
    };

    /**
     * Header constructor; a null time leaves strTitleTime null, and all file fields stay unset.
     */
    public MstarCameraDevice(String strTime, boolean isTimecTitle) {
        setFileTime(strTime);
        this.isTimeTitle = isTimecTitle;
    }

    /**
     * type selects the folder: DCIM, Photo or Event. Any other value matches no case and leaves
     * every field null.
     */
    public MstarCameraDevice(String type, String name, String size, String time) {

        switch (type) {
            case "DCIM":
                // Replacing slashes gives a single flat key; for example, /SD/Normal/FILE0001.MOV
                // becomes $SD$Normal$FILE0001.MOV.
                strNamePath = name.replace("/", "$");
                // The resolved base address plus the camera-side path forms the download URL.
                strUrlPath = ApiServiceCreator.resolve("http://192.72.1.1") + name;
                this.strFileSize = size;
                this.strFileTime = time;
                // The thumbnail route drops the first four characters, whatever they are; for
                // example, /SD/Normal/FILE0001.MOV gives Normal/FILE0001.MOV.
                strUrlImg = ApiServiceCreator.resolve("http://192.72.1.1/thumb/") + name.substring("/SD/".length());
                // Keeps the name from the first FILE onward. If FILE is absent, indexOf returns -1
                // and substring throws StringIndexOutOfBoundsException.
                strFileName = name.substring(name.indexOf("FILE"));
                // The local copy goes under the cache root in a Video folder, named by the trimmed
                // file name.
                strLocalPath = StorageUtils.cacheRootPath + "/Video/" + strFileName;
                break;
            case "Photo":
                strNamePath = name.replace("/", "$");
                strUrlPath = ApiServiceCreator.resolve("http://192.72.1.1") + name;
                this.strFileSize = size;
                this.strFileTime = time;
                // Photos use the full image URL as their thumbnail too, with no thumb route.
                strUrlImg = ApiServiceCreator.resolve("http://192.72.1.1") + name;
                // Cut at the first IMG, with the same -1 exception if it is absent.
                strFileName = name.substring(name.indexOf("IMG"));
                strLocalPath = StorageUtils.cacheRootPath + "/Photo/" + strFileName;
                break;
            case "Event":
                strNamePath = name.replace("/", "$");
                strUrlPath = ApiServiceCreator.resolve("http://192.72.1.1") + name;
                this.strFileSize = size;
                this.strFileTime = time;
                strUrlImg = ApiServiceCreator.resolve("http://192.72.1.1/thumb/") + name.substring("/SD/".length());
                // Event files are cut at the first EMER, with the same -1 exception if it is
                // absent.
                strFileName = name.substring(name.indexOf("EMER"));
                // Event copies share the cache root but use their own Event folder.
                strLocalPath = StorageUtils.cacheRootPath + "/Event/" + strFileName;
                break;
        }

    }

    private void setFileTime(String strTime) {
        if (strTime != null) {
            this.strTitleTime = strTime;
        }
    }

    public String getStrTitleTime() {
        return strTitleTime;
    }

    public boolean isTimeTitle() {
        return isTimeTitle;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setFileSelectSize(boolean isSelected, int mFileSelectSize) {
        this.isSelect = isSelected;
        this.mFileSelectSize = mFileSelectSize;
    }

    public String getStrLocalPath() {
        return strLocalPath;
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

    public String getStrFileSize() {
        return strFileSize;
    }

    public void setStrFileSize(String strFileSize) {
        this.strFileSize = strFileSize;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    public void setStrFileTime(String strFileTime) {
        this.strFileTime = strFileTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public int getmFileSelectSize() {
        return mFileSelectSize;
    }

    public void setmFileSelectSize(int mFileSelectSize) {
        this.mFileSelectSize = mFileSelectSize;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strFileName);
        dest.writeString(strUrlPath);
        dest.writeString(strUrlImg);
        dest.writeString(strNamePath);
        dest.writeString(strFileSize);
        dest.writeString(strFileTime);
        dest.writeString(strLocalPath);
    }
}
