/*
 * Process-wide mutable state kept in public static fields, so any class can read or change camera
 * connection details, playback flags, file lists and cached device settings without passing
 * objects around. Nothing here synchronizes access. Values last until the process ends or some
 * code resets them.
 */
package cn.com.jalnenor.azdome.constant;

import java.util.ArrayList;
import java.util.List;

public class AppConstants {

    public static boolean recordingEnabled = false;

    public static boolean downloadEnabled = false;

    public static boolean autoConnect = true;

    public static String cameraIp;

    public static String rtspPrefix = "rtsp:";

    public static String protocolVersion = "1";

    public static boolean previewReady = false;

    public static boolean online = false;

    public static String deviceName;

    public static String deviceId;

    public static String deviceModel;

    public static String firmwareVersion;

    static public boolean playing = false;

    static public int currentMode;

    static public boolean showTips = true;

    public static List<String> fileNameList = new ArrayList<>();

    public static List<String> remoteFileList = new ArrayList<>();

    /**
     * Fixed length of 10: writing an eleventh entry throws ArrayIndexOutOfBoundsException, and
     * unset slots hold null.
     */
    public static String[] selectedFiles = new String[10];

    public static boolean debugEnabled = false;

    public static class FolderNames{
        public static String frontEmrFolder = "front_emr"; // "front_emr"
        public static String frontNormFolder = "front_norm";
        public static String backEmrFolder = "back_emr";
        public static String backNormFolder = "back_norm";

        /**
         * These four paths are built once when the class initializes, so assigning new folder
         * names later does not change them; for example, frontEmrPath is "sd//front_emr/".
         */
        public static final String frontEmrPath = "sd//" + frontEmrFolder + "/";
        public static final String frontNormPath = "sd//" + frontNormFolder + "/";
        public static final String backEmrPath = "sd//" + backEmrFolder + "/";
        public static final String backNormPath = "sd//" + backNormFolder + "/";
    }

    public static class Index{
        public static int index = 0;

    }

    /**
     * Every field starts at Java's default (null, 0 or false) until some code assigns it.
     */
    public static class Settings{
        static public String title;
        static public int resolutionWidth;
        static public int resolutionHeight;
        static public int frameRate;
        static public boolean audioEnabled;
        static public boolean loopEnabled;
        static public boolean gpsEnabled;
        static public boolean motionEnabled;
        static public String timeZone;
        static public int brightness;
        static public int volume;
        static public int contrast;
        static public int saturation;
    }
}
