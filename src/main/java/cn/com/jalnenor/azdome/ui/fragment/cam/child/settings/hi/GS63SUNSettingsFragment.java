/*
 * Settings screen variant that runs the base setup, then hides the mLdc, monitor and reduction
 * rows.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

public class GS63SUNSettingsFragment extends BaseHiSettingsFragment {


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Rows are hidden only after super returns, so these visibility changes take effect last.
        super.initView(view, savedInstanceState);


        //LDC校正
        mLdc.setVisibility(View.GONE);

        //检测快动
        hi_monitor_set.setVisibility(View.GONE);

        // 减噪开关
        hi_reduction_set.setVisibility(View.GONE);

    }

}
