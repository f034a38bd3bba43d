/*
 * Serializable holder that pairs a file name with a path through plain getters and setters, with
 * no checks; both fields are null until set.
 */
package cn.com.jalnenor.azdome.constant;

import java.io.Serializable;

public class DashCamFilePreview implements Serializable {
    private String FileName;
    private String FilePath;

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
