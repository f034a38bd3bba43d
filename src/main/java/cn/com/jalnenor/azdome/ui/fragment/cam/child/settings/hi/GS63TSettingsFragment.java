/*
 * Settings screen variant that hides no rows and only overwrites the resolution and reduction
 * labels after the base setup.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.constant.AppConstants;

import com.blackview.dashmate.R;

import java.util.Arrays;
import java.util.List;

public class GS63TSettingsFragment extends BaseHiSettingsFragment {


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);


        //分辨率
        List<String> hiResList = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_en));
        // resolutionWidth picks a position in the s_en array and must be below its length.
        hi_resolution_get.setText(hiResList.get(AppConstants.Settings.resolutionWidth));
        //对比度
        List<String> hiRedList = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
        // The reduction label shows the contrast entry from the t array, under the same bound.
        hi_reduction_get.setText(hiRedList.get(AppConstants.Settings.contrast));
    }

}
