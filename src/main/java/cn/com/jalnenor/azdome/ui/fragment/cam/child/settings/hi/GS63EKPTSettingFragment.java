/*
 * Settings screen variant that, after the base setup, fills the resolution and reduction labels
 * from its own string arrays and hides the mLdc, mOsd, monitor and reduction rows.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.constant.AppConstants;

import com.blackview.dashmate.R;

import java.util.Arrays;
import java.util.List;

public class GS63EKPTSettingFragment extends BaseHiSettingsFragment {


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        //分辨率
        List<String> hi_resolution_list_path = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt));
        // resolutionWidth is used as a position in the kpt array, so a value outside 0 to length
        // minus one throws IndexOutOfBoundsException.
        hi_resolution_get.setText(hi_resolution_list_path.get(AppConstants.Settings.resolutionWidth));
        //LDC校正
        mLdc.setVisibility(View.GONE);
        //水印
        mOsd.setVisibility(View.GONE);
        //检测快动
        hi_monitor_set.setVisibility(View.GONE);
        // 减噪开关
        hi_reduction_set.setVisibility(View.GONE);
        //对比度
        List<String> hi_reduction_list_path = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
        // The reduction label is filled from contrast, under the same index bound against the t
        // array.
        hi_reduction_get.setText(hi_reduction_list_path.get(AppConstants.Settings.contrast));
    }

}
