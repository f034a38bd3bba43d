/*
 * Describes one file stored on the phone, or a time header row when built with the two-argument
 * constructor, and reads a video's length when the full constructor runs. For paths that look like
 * MOV or MP4 files, it opens the file with MediaMetadataRetriever, stores whole seconds in
 * duration and a formatted string in durationText, and releases the retriever on every way out.
 * Only name, path, size and time survive parceling; duration, durationText, the header flag and
 * selection come back as defaults.
 */
package cn.com.jalnenor.azdome.constant;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;

import cn.com.jalnenor.azdome.util.TimeFormatUtils;

public class DashCamFileLocal implements Parcelable {
    /**
     * Instances are rebuilt through the protected Parcel constructor, whose four string reads must
     * follow writeToParcel's order.
     */
    public static final Creator<DashCamFileLocal> CREATOR = new Creator<DashCamFileLocal>() {
        @Override
        public DashCamFileLocal createFromParcel(Parcel parcel) {
            return parse(parcel);
        }

        @Override
        public DashCamFileLocal[] newArray(int i) {
            return arrayOf(i);
        }

        public DashCamFileLocal parse(Parcel parcel) {
            return new DashCamFileLocal(parcel);
        }

        public DashCamFileLocal[] arrayOf(int i) {
            return new DashCamFileLocal[i];
        }
    };
    private boolean selected;
    /**
     * Only the two-argument setSelected writes this, and nothing in this class reads it.
     */
    private int selectedSize = -1;
    private int duration;
    private String durationText;
    private String fileName;
    private String fileSize;
    private String filePath;
    private String fileTime;
    private boolean timed;

    public int describeContents() {
        return 0;
    }

    protected DashCamFileLocal(Parcel parcel) {
        fileName = parcel.readString();
        filePath = parcel.readString();
        fileSize = parcel.readString();
        fileTime = parcel.readString();
    }

    public DashCamFileLocal(String fileName, String filePath, String fileSize, String fileTime, boolean timed){
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileTime = fileTime;
        this.timed = timed;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // The match is case-sensitive and can occur anywhere in the path, so "clip.Mp4" is skipped
        // while "a.mov.bak" is probed. For skipped files, duration stays 0 and durationText stays
        // null. filePath must be non-null, or this line throws NullPointerException.
        if (filePath.contains(".MOV") || filePath.contains(".mov") || filePath.contains(".MP4") || filePath.contains(".mp4")) {
            try {
                mediaMetadataRetriever.setDataSource(filePath);
                // Integer division truncates: 95999 becomes 95.
                this.duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // A failed setDataSource or a missing or non-numeric duration produces "-:-". In
                // that case duration stays 0.
                this.durationText = "-:-";
                releaseRetriever(mediaMetadataRetriever);
                return;
            }
            // Runs only after a successful read; for example, 95 seconds is passed to
            // TimeFormatUtils.padTwoDigits.
            this.durationText = TimeFormatUtils.padTwoDigits(this.duration);
        }
        // Reached for non-video paths and after a successful read, so together with the release in
        // the catch block the retriever is released exactly once on every path.
        releaseRetriever(mediaMetadataRetriever);
    }

    /**
     * Logs and swallows errors from release, so cleanup cannot abort construction.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header constructor: no metadata is read, so name, path, size and durationText stay null.
     */
    public DashCamFileLocal(String fileTime, boolean timed) {
        this.fileTime = fileTime;
        this.timed = timed;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileTime() {
        return fileTime;
    }

    public boolean isTime() {
        return timed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDurationText() {
        return durationText;
    }

    public int getDuration(){
        return duration;
    }

    public void setSelected(boolean selected, int selectPosition){
        this.selected = selected;
        this.selectedSize = selectPosition;
    }

    public void writeToParcel(Parcel parcel, int flags){
        parcel.writeString(fileName);
        parcel.writeString(filePath);
        parcel.writeString(fileSize);
        parcel.writeString(fileTime);
    }

    @Override
    public String toString() {
        return "DashCamFileLocal{" +
                "FileName='" + fileName + '\'' +
                ", FilePath='" + filePath + '\'' +
                ", FileSize='" + fileSize + '\'' +
                ", FileTime='" + fileTime + '\'' +
                '}';
    }
}
