/*
 * Describes one remote camera file, or a time header row when built with the two-argument
 * constructor, and carries it between Android components as a Parcelable. The full constructor
 * cleans its inputs through private setters and builds a download URL from the remote directory.
 * Parceling restores only the name, directory, URL, size and index. Time, title, the header flag
 * and selection state come back as defaults.
 */
package cn.com.jalnenor.azdome.constant;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.privemex.net.ApiServiceCreator;

public class DashCamFile implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, so that constructor's read
     * order must match writeToParcel.
     */
    public static final Creator<DashCamFile> CREATOR = new Creator<DashCamFile>() {
        @Override
        public DashCamFile createFromParcel(Parcel parcel) {
            return parse(parcel);
        }

        @Override
        public DashCamFile[] newArray(int i) {
            return arrayOf(i);
        }

        public DashCamFile parse(Parcel parcel) {
            return new DashCamFile(parcel);
        }

        public DashCamFile[] arrayOf(int i) {
            return new DashCamFile[i];
        }
    };
    public boolean selected;
    /**
     * Only the two-argument setSelected sets this; otherwise it stays -1, and only toString reads
     * it.
     */
    private int selectedSize = -1;
    /**
     * Nothing outside parceling assigns this, so it stays -1 unless a parcel carried another
     * value.
     */
    private int index = -1;
    private long fileSize;
    private String fileName;
    private String remoteDir;
    private String remoteRawUrl;
    private String time;
    private String title;
    private boolean hasTime;

    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, string, string, long, int.
     * Reordering either side corrupts every field after the change.
     */
    protected DashCamFile(Parcel parcel){
        fileName = parcel.readString();
        remoteDir = parcel.readString();
        remoteRawUrl = parcel.readString();
        fileSize = parcel.readLong();
        index = parcel.readInt();
    }

    public DashCamFile(String fileName, String remoteDir, long size, String time, String title, boolean hasTime){
        setFileName(fileName);
        setRemoteDir(remoteDir);
        // The URL is built from the remoteDir parameter, not the cleaned field, so a null
        // remoteDir throws NullPointerException here. Backslashes become slashes, then the "A:"
        // prefix becomes a fixed HTTP host before ApiServiceCreator.resolve is applied; for
        // example, "A:\DIR\a.MP4" becomes "A:/DIR/a.MP4" and then that host followed by
        // "/DIR/a.MP4".
        setRemoteRawUrl(ApiServiceCreator.resolve(remoteDir.replace("\\", "/").replace("A:", "http://192.168.1.254")));
        setFileSize(size);
        setTime(time);
        this.title = title;
        this.hasTime = hasTime;
    }

    /**
     * Builds a header entry. fileName, remoteDir and remoteRawUrl stay null because the cleaning
     * setters are not called.
     */
    public DashCamFile(String time, boolean hasTime){
        setTime(time);
        this.hasTime = hasTime;
    }

    public boolean isTime() { return hasTime; }

    /**
     * A null argument keeps the previous value, which is null on a new object.
     */
    private void setTime(String time) {
        if(time != null) {
            this.time = time;
        }
    }

    public String getTime() { return time; }

    private void setFileName(String fileName){
        if(fileName == null || fileName.isEmpty()){
            this.fileName = "";
            return;
        }
        this.fileName = fileName;
    }

    public String getFileName(){
        return fileName;
    }

    public String getDisplayName(){
        return fileName;
    }

    private void setRemoteDir(String remoteDir){
        if(remoteDir == null || remoteDir.isEmpty()){
            this.remoteDir = "";
            return;
        }
        this.remoteDir = remoteDir;
    }

    public String getRemoteDir(){
        return remoteDir;
    }

    private void setRemoteRawUrl(String remoteRawUrl){
        if(remoteRawUrl == null || remoteRawUrl.isEmpty()){
            this.remoteRawUrl = "";
            return;
        }
        this.remoteRawUrl = remoteRawUrl;
    }

    public String getRemoteRawUrl(){
        return remoteRawUrl;
    }

    /**
     * Negative sizes are clamped, so -1 is stored as 0.
     */
    private void setFileSize(long fileSize){
        if(fileSize < 0){
            this.fileSize = 0;
            return;
        }
        this.fileSize = fileSize;
    }

    public long getFileSize(){
        return fileSize;
    }

    public void writeToParcel(Parcel parcel, int flags){
        parcel.writeString(fileName);
        parcel.writeString(remoteDir);
        parcel.writeString(remoteRawUrl);
        parcel.writeLong(fileSize);
        parcel.writeInt(index);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelected(boolean selected, int selectPosition){
        this.selected = selected;
        this.selectedSize = selectPosition;
    }

    @Override
    public String toString() {
        return "DashCamFile{" +
                "mFileName='" + fileName + '\'' +
                ", mRemoteDir='" + remoteDir + '\'' +
                ", mRemoteRawUrl='" + remoteRawUrl + '\'' +
                ", mTitle='" + title + '\'' +
                ", mTime='" + time + '\'' +
                ", isSelect=" + selected +
                ", mFileSize=" + fileSize +
                ", mFileSelectSize=" + selectedSize +
                ", isTime=" + hasTime +
                ", mFileIndex=" + index +
                '}';
    }
}
