/*
 * Shows the connected device's model and software version on a simple detail page.
 * initView(Bundle) hides the select button, sets the title and asks DashCamApi for the device
 * attributes. The reply string is parsed into key/value pairs, whose model and softversion entries
 * fill the two text views. Errors are ignored, so the views keep their layout text. The status bar
 * font depends on the debug flag.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.Map;
import java.util.TreeMap;

/**
 * 详情-设备详情
 */

public class HiPersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.hi_about_model)
    TextView hi_about_model;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.hi_about_softversion)
    TextView hi_about_softversion;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.base_text)
    TextView base_text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_about;
    }

    @Override
    protected void initView(Bundle paramBundle) {

        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.dash_about);
        new DashCamApi().getDeviceAttr(new ApiCallback<String>() {

            @Override
            protected void handleResult(String result) {

                // Collects the pairs parsed from the reply; a key absent from the reply makes get
                // return null for that view.
                Map<String, String> hash = new TreeMap<>();
                UrlUtils.parseVarAssignments(result, hash);
                // The keys are matched exactly, so different spelling or case in the reply leaves
                // get returning null.
                hi_about_model.setText(hash.get("model"));
                hi_about_softversion.setText(hash.get("softversion"));
            }

            @Override
            protected void handleError(Throwable error) {
            }
        });

        // 返回
        img_back.setOnClickListener(v -> finish());
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // With debugging enabled the status bar gets light text (dark font off); otherwise it gets
        // dark text.
        if (AppConstants.debugEnabled) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        // fitsSystemWindows keeps the content below the status bar, which is tinted with the
        // toolbar color.
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

}
