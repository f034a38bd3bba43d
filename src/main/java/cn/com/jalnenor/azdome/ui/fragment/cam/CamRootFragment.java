/*
 * Hosts the camera tab: it inflates a layout with a container and loads a CamFragment as the root
 * child there.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.ui.fragment.cam.child.CamFragment;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.blackview.dashmate.R;

public class CamRootFragment extends BaseCompatFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // Skips loading when a CamFragment child already exists, so a recreated view does not
        // stack a second copy.
        if (findChildFragment(CamFragment.class) == null) {
            loadRootFragment(R.id.fl_container, CamFragment.newInstance());
        }

    }
}
