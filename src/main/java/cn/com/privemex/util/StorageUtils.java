/*
 * Manages folders under a KONNECT directory on external storage, including a per-user folder named
 * by the static userFolder, and creates, checks and deletes files there. deleteMediaFile also
 * removes the matching MediaStore rows. userFolder has to be set before the per-user methods or
 * the path converters run, because a null child name makes the File constructor throw.
 */
package cn.com.privemex.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class StorageUtils {

    /**
     * Computed once when the class loads; both paths keep that value afterwards.
     */
    public static String externalRootPath = Environment.getExternalStorageDirectory().toString();
    public static String cacheRootPath = externalRootPath + "/KONNECT/.cache";

    /**
     * mkdir creates one level only, so KONNECT must exist before .cache is made; returns true only
     * if both folders exist afterwards.
     */
    public static boolean ensureAppDirs() {
        File konnectFolder = new File(externalRootPath + "/KONNECT");
        if (!konnectFolder.exists()) {
            konnectFolder.mkdir();
        }
        File cacheFolder = new File(cacheRootPath);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdir();
        }
        return konnectFolder.exists() && cacheFolder.exists();
    }

    public static File getAppDir() {
        File rtDir = new File(Environment.getExternalStorageDirectory(),"KONNECT");
        if(!rtDir.exists()) {
            rtDir.mkdirs();
        }
        return rtDir;
    }

    public static String userFolder;

    public static File getCurrentUserDir(){
        File rt = new File(getAppDir(), userFolder);
        if(!rt.exists()) {
            rt.mkdirs();
        }
        return rt;
    }

    public static File getCurrentUserCache() {
        File rt = new File(getAppDir(), userFolder);
        if(!rt.exists()) {
            rt.mkdirs();
        }
        return rt;
    }

    public static String toCachePath(String userPath){
        // Swaps the getCurrentUserCache path prefix for the getCurrentUserDir one; each call also
        // creates its folder when absent.
        return userPath.replace(getCurrentUserCache().getAbsolutePath(),getCurrentUserDir().getAbsolutePath());
    }

    public static String toUserPath(String cachePath){
        return cachePath.replace(getCurrentUserDir().getAbsolutePath(),getCurrentUserCache().getAbsolutePath());
    }

    public static void deleteMediaFile(Context context, String filePath) {
        File f = new File(filePath);
        f.delete();

        ContentResolver cr = context.getContentResolver();
        int effects = 0;
        // Paths ending in mp4, in any case, are removed from the video table and all others from
        // the images table; with no wildcard characters in the path, LIKE matches the exact DATA
        // value.
        if (filePath.toLowerCase().endsWith("mp4")) {
            effects = cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + " LIKE ?",
                    new String[] { filePath });
        } else {
            effects = cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + " LIKE ?",
                    new String[] { filePath });
        }
        Log.d("xxx", "deleteFile: " + filePath + "\nRefreash MediaStore row:" + effects);
    }

    /**
     * Creates an empty file in the given folder under KONNECT, replacing any existing one.
     *
     * @param fileName file name
     * @param Path store path
     * @return  File object
     */
    public static File createFile(String fileName, String Path) {
        String newPath;
        // For example createFile("a.jpg", "photos") makes KONNECT/photos if needed and returns a
        // new empty KONNECT/photos/a.jpg; on IOException it returns null.
        File dirFile = new File(Environment.getExternalStorageDirectory(),
                "/KONNECT/"+Path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        newPath = Environment.getExternalStorageDirectory().getPath() + "/KONNECT/"+Path;
        File myCaptureFile = new File(newPath, fileName);
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        try {
            myCaptureFile.createNewFile();
            com.orhanobut.logger.Logger.d(String.valueOf(myCaptureFile));
            return myCaptureFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean fileExists(String path) {
        // Any exception, such as the NullPointerException from a null path, is reported as false.
        try {
            File file = new File(path);
            boolean exists = (file.exists());
            if (!exists) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Deletes a file, or a folder together with the files directly inside it.
     *
     * @param file
     */
    public static void deleteRecursively(File file) {

        try {
            if (file.exists()) {
                if(file.isFile()){
                    file.delete();
                }else if(file.isDirectory()){
                    // A child folder that still holds files is not removed by delete, and then the
                    // folder itself stays as well. A null from listFiles throws inside the try and
                    // lands in the catch.
                    File[] files = file.listFiles();
                    for(int i=0;i<files.length;i++){
                        files[i].delete();
                    }
                }

                file.delete();
            } else {
                Log.i("Tag", "所删除的文件不存在！\n");
            }
        } catch (Exception e) {
            Log.i("Tag", "unable to delete the folder!");
        }
    }

}
