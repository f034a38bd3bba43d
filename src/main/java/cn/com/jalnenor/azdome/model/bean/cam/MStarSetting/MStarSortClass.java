/*
 * Orders MstarCameraDevice objects newest first by negating the comparison of their getStrFileTime
 * values.
 */
package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import java.util.Comparator;

public class MStarSortClass implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be MstarCameraDevice objects; anything else throws
        // ClassCastException.
        MstarCameraDevice s1 = (MstarCameraDevice) o1;
        MstarCameraDevice s2 = (MstarCameraDevice) o2;
        return -s1.getStrFileTime().compareTo(s2.getStrFileTime());//按时间降序
    }
}
