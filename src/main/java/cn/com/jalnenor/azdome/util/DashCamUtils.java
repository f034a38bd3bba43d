/*
 * Small helpers for camera replies: matching a model name against a resource list of prefixes,
 * pulling the "value" variable out of a var-assignment response, and testing a string for digits
 * only.
 */
package cn.com.jalnenor.azdome.util;

import cn.com.jalnenor.azdome.global.DashCamApplication;

import com.blackview.dashmate.R;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class DashCamUtils {
    /**
     * 是否是行车记录仪
     */
    public static boolean isDashCamModel(String model) {
        // The prefix list is read from app resources on every call, and model must be non-null.
        // The first prefix that matches returns true.
        String[] modelArray = DashCamApplication.getAppContext().getResources().getStringArray(R.array.cam_dashcam_model);
        for (String mModel : modelArray) {
            if (model.startsWith(mModel)) {
                return model.startsWith(mModel);
            }
        }
        return false;
    }

    /**
     * 取出字符串中 var value="..."; 的值
     */
    public static String getVarValue(String resp) {
        Map<String, String> map = new TreeMap<>();
        UrlUtils.parseVarAssignments(resp, map);
        // Null when the response holds no variable named value, or when parsing stops before
        // reaching it.
        return map.get("value");
    }

    /**
     * 判断是否全为数字
     */
    public static boolean isNumeric(String str) {
        // The star lets an empty string match too, while "12a" fails because matches needs the
        // whole string.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
