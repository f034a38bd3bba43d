/*
 * Lets the user choose the app language from the languages string array and restarts the app so
 * that the choice takes effect. initView builds the list with a LanguageAdapter, highlights the
 * index saved under the "Language" key, and registers a selection listener. On a tap, the listener
 * updates the highlighted row, saves the index, pushes a new locale into the app's Resources
 * configuration, and relaunches the app's launch activity.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter2.LanguageAdapter;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.PrefsStore;

import com.blackview.dashmate.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PersonalSettingLanguageActivity extends BaseCompatActivity {
    @BindView(R.id.language_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    private PrefsStore preferences;
    /**
     * Row order must match the position mapping in the switch below: 0 English, 1 Simplified
     * Chinese, 2 Traditional Chinese.
     */
    private List<String> languages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting_language;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        preferences = new PrefsStore(this,true);
        languages = Arrays.asList(getResources().getStringArray(R.array.languages));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final LanguageAdapter languageAdapter = new LanguageAdapter(languages);
        // When nothing has been saved yet, row 1 is highlighted, which the switch maps to
        // Simplified Chinese.
        languageAdapter.setSelectedIndex(preferences.getInt("Language", 1));
        mRecyclerView.setAdapter(languageAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        languageAdapter.setListener((view, position)->{
            Resources resources1 = getResources();
            DisplayMetrics dm = resources1.getDisplayMetrics();
            Configuration config = resources1.getConfiguration();
            // Only positions 0 to 2 set a locale; a tap on any other row, for example position 3,
            // still saves 3 and relaunches but keeps the current locale.
            switch (position) {
                case 0:
                    config.locale = Locale.ENGLISH;
                    break;
                case 1:
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case 2:
                    config.locale = Locale.TRADITIONAL_CHINESE;
                    break;
            }
            languageAdapter.setSelectedIndex(position);
            saveLanguage(position);
            // This runs after the save, so the index is already stored when the relaunch starts.
            resources1.updateConfiguration(config, dm);
            // Relaunch the app in a fresh task so the new locale takes effect
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            // CLEAR_TASK finishes the activities already in the task, so every screen is created
            // again and loads its strings in the new locale.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }

    /**
     * Stores the list index rather than a locale, so any code that reads the "Language" key must
     * map it with the same 0 to 2 order.
     */
    private void saveLanguage(int i) {
        preferences.saveInt("Language", i);
    }

    @OnClick({R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
        }
    }
}
