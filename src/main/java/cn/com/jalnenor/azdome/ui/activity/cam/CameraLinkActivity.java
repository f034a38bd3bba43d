/*
 * Shows a fixed layout whose only wired control, the ijk_back view, closes the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blackview.dashmate.R;

public class CameraLinkActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_link;
    }


    @OnClick({R.id.ijk_back})
    public void onViewClicked(View view) {
        // The id check keeps finish() tied to ijk_back even if more ids join the @OnClick list.
        if (view.getId() == R.id.ijk_back) {
            finish();
        }
    }
}
