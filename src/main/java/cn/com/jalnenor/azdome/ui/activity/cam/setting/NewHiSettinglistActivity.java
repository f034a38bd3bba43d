/*
 * Shows the options for one camera setting identified by an integer command, with the title,
 * current value and type read from the intent. Rows are built from static lists on
 * NewHiSettingsFragment, and the row whose id equals the current value is marked. Each tap applies
 * that row at once through SettingController and makes it the current value. Leaving by the back
 * button or the back key returns the current value under "arg_key_hi_setting_result" with result
 * code 1.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter.ResolutionAdapter;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.network.settings.SettingController;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class NewHiSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    private ArrayList<ResolutionBean> resolutions = new ArrayList<>();
    /**
     * Defaults to 0 when the intent has no command extra, which takes the general options branch.
     */
    private int settingCmd;
    private SettingController controller = new SettingController();
    private String settingType;
    /**
     * Starts as the incoming value and becomes the last tapped row; it is what gets returned.
     */
    private String currentValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            settingCmd = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            hi_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));
            currentValue = intent.getStringExtra("arg_key_hi_setting_value");
            settingType = intent.getStringExtra("arg_key_hi_setting_type");
        }

        // Command 1002 reads recordOptions, and settingType picks the element class to cast to
        // ("00", "01", "10" or "11"), so the fragment's list must hold that class; any other type
        // adds no rows.
        if (settingCmd == 1002) {
            List<?> recordOptions = NewHiSettingsFragment.recordOptions;
            switch (settingType) {
                case "00":
                    for (int i = 0; i < recordOptions.size(); i++) {
                        resolutions.add(new ResolutionBean(((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) recordOptions.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) recordOptions.get(i)).getId().equals(currentValue)));
                    }
                    break;
                case "01":
                    for (int i = 0; i < recordOptions.size(); i++) {
                        resolutions.add(new ResolutionBean(((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) recordOptions.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) recordOptions.get(i)).getId().equals(currentValue)));
                    }
                    break;
                case "10":
                    for (int i = 0; i < recordOptions.size(); i++) {
                        resolutions.add(new ResolutionBean(((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) recordOptions.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) recordOptions.get(i)).getId().equals(currentValue)));
                    }
                    break;
                case "11":
                    for (int i = 0; i < recordOptions.size(); i++) {
                        resolutions.add(new ResolutionBean(((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) recordOptions.get(i)).getId(), ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) recordOptions.get(i)).getId().equals(currentValue)));
                    }
                    break;
            }
        } else {
            // Every other command builds rows from the fragment's options list, marking the one
            // whose id equals currentValue.
            for (int i = 0; i < NewHiSettingsFragment.options.size(); i++) {
                resolutions.add(new ResolutionBean(NewHiSettingsFragment.options.get(i).getId(), NewHiSettingsFragment.options.get(i).getId().equals(currentValue)));
            }
        }


        ijk_back.setOnClickListener((view) -> {
            finishWithResult(currentValue);
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ResolutionAdapter adapter = new ResolutionAdapter(resolutions);
        rv.setAdapter(adapter);
        adapter.setListener((data, view, position) -> {
            // The returned value follows the tap whatever the outcome of the request, since
            // applySetting's result is not consulted here.
            currentValue = ((ResolutionBean) data.get(position)).getResolution();
            controller.applySetting(settingCmd, position, currentValue, false);
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes with the current value but returns false, so the key event is reported as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(currentValue);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always answers with result code 1; the caller reads the value from
     * "arg_key_hi_setting_result".
     */
    private void finishWithResult(String passValue) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", passValue);
        setResult(1, intent);
        finish();
    }
}
