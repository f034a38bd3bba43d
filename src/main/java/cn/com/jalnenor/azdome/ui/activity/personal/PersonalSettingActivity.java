/*
 * Settings screen built from the activity_personal_setting layout, offering two actions: close
 * itself, or open the language chooser. Its view fields and click routing are filled in by the
 * matching _ViewBinding class before this code runs.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blackview.dashmate.R;

public class PersonalSettingActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.settings_language)
    RelativeLayout settings_language;
    @OnClick({R.id.ijk_back, R.id.settings_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;

            case R.id.settings_language:
                startActivity(PersonalSettingLanguageActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
