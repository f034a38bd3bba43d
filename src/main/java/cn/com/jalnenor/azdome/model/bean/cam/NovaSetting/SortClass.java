/*
 * Orders DashCamFile objects with the latest time first, using the same rule that LocalSortClass
 * applies.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.constant.DashCamFile;

import java.util.Comparator;

public class SortClass implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        DashCamFile s1 = (DashCamFile) o1;
        DashCamFile s2 = (DashCamFile) o2;
        // If getTime returns null for the first argument, this line throws NullPointerException.
        return -s1.getTime().compareTo(s2.getTime());//按时间降序
    }
}
