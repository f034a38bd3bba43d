/*
 * Holds the currently chosen device kind in one static field, which stays null until setCurrent is
 * called.
 */
package cn.com.jalnenor.azdome.constant;

public class DeviceType {
    private static Devices current;

    public enum Devices {
        SPORT_CAMERA,
        DRIVING_RECORD,
        VR_CAMERA
    }

    public static void setCurrent(Devices devs) {
        current = devs;
    }

    public static Devices getCurrent() {
        return current;
    }
}
