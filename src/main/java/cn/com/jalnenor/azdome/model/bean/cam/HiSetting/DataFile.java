/*
 * Pairs a file name with a remote URL string in a mutable holder. Both values are stored exactly
 * as passed, with no check for null or format.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

public class DataFile {

    private String mFileName;
    private String mRemoteRawUrl;

    public DataFile(String mFileName, String mRemoteRawUrl) {
        this.mFileName = mFileName;
        this.mRemoteRawUrl = mRemoteRawUrl;
    }

    public String getmFileName() {
        return mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getmRemoteRawUrl() {
        return mRemoteRawUrl;
    }

    public void setmRemoteRawUrl(String mRemoteRawUrl) {
        this.mRemoteRawUrl = mRemoteRawUrl;
    }
}
