/*
 * Settings screen variant that hides only the monitor row and replaces two labels with entries
 * picked from its own arrays.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.constant.AppConstants;

import com.blackview.dashmate.R;

import java.util.Arrays;
import java.util.List;

public class GS63SZXSettingsFragment extends BaseHiSettingsFragment {


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // 禁用
        hi_monitor_set.setVisibility(View.GONE);
        //对比度
        List<String> hi_reduction_list_path = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
        // contrast indexes the t array; a value past the array's end throws
        // IndexOutOfBoundsException.
        hi_reduction_get.setText(hi_reduction_list_path.get(AppConstants.Settings.contrast));
        //分辨率
        List<String> hi_resolution_list_path = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx));
        // resolutionWidth indexes the s_zx array under the same bound, so it must be below that
        // array's length.
        hi_resolution_get.setText(hi_resolution_list_path.get(AppConstants.Settings.resolutionWidth));
    }

}
