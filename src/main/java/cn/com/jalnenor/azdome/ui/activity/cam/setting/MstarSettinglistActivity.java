/*
 * Lists the choices for one camera setting, either resolution or exposure, chosen by the
 * "arg_key_mstar_setting" extra. Rows come from a string array, and the row equal to the
 * "arg_key_mstar_setting_position" extra is marked. A tap maps the row position to a camera value
 * string and sends it with setMStarValue. A reply containing "OK" commits the choice, and any
 * other reply or an error reverts the position. The back button and the back key both finish with
 * the label at selectedPosition in the "value" extra.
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
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MstarSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.mstar_setting_text)
    TextView mstar_setting_text;

    /**
     * Row models handed to the adapter; their selected flags are rewritten when the camera rejects
     * a value.
     */
    private ArrayList<ResolutionBean> resolutions = new ArrayList<ResolutionBean>();
    private ResolutionAdapter adapter;
    /**
     * Labels from the resource array; its order must match the positions mapped to camera values
     * below.
     */
    private List<String> options;
    /**
     * selectedIndex is the entry the camera is known to hold. selectedPosition starts at the current
     * entry, follows the last tapped row, falls back to selectedIndex if the camera does not accept
     * it, and is what gets returned.
     */
    private int selectedIndex;
    private String settingKey;
    private String settingPosition;
    private int selectedPosition = 0;
    /**
     * Result code passed back with the chosen label; nothing in this class changes it from 0.
     */
    private int resultCode = 0;

    private DashCamApi apiClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            settingKey = intent.getStringExtra("arg_key_mstar_setting");
            settingPosition = intent.getStringExtra("arg_key_mstar_setting_position");
        }

        apiClient = new DashCamApi();

        // options is assigned only for the keys "resolution" and "exposure".
        switch (settingKey) {
            case "resolution":
                mstar_setting_text.setText(getResources().getString(R.string.hi_dash_setting_recording));
                options = Arrays.asList(getResources().getStringArray(R.array.mstar_reduction_list));
                break;
            case "exposure":
                mstar_setting_text.setText(getResources().getString(R.string.dash_setting_exposure));
                options = Arrays.asList(getResources().getStringArray(R.array.mstar_exposure_list));
                break;
        }




        // Marks the row whose label equals the incoming value; for example, if the second label
        // matches, selectedIndex and selectedPosition both become 1. If none matches, both stay 0
        // and no row is marked.
        for (int i = 0; i < options.size(); i++) {
            if (settingPosition.equals(options.get(i))) {
                selectedIndex = i;
                selectedPosition = i;
                resolutions.add(new ResolutionBean(options.get(i), true));
            } else {
                resolutions.add(new ResolutionBean(options.get(i), false));
            }
        }

        ijk_back.setOnClickListener((view) -> {
            finishWithResult(options.get(selectedPosition),resultCode);
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ResolutionAdapter(resolutions);
        rv.setAdapter(adapter);
        // selectedPosition is set before the request is sent, so leaving early returns the tapped
        // row; the callbacks set it back to selectedIndex if the camera does not accept it.
        adapter.setListener((datas, view, position) -> {
            selectedPosition = position;
            switch (settingKey){
                case "resolution":
                    // Only positions 0 and 1 send a resolution; any other row only moves
                    // selectedPosition.
                    switch (position) {
                        case 0:
                            applyValue(1, "1080P30", position);
                            break;
                        case 1:
                            applyValue(1, "720P30", position);
                            break;
                    }
                    break;
                case "exposure":
                    applyExposureIndex(position);
                    break;
            }
        });

    }

    /**
     * Send the command to apply the value to Camera
     * @param i 1 for the video resolution, any other value for the exposure
     * @param value the value sent to the camera
     * @param pos the position of the chosen entry
     */
    private void applyValue(int i, String value, int pos) {

        // Tapping the entry the camera already holds sends nothing.
        if(this.selectedIndex == pos){
            return;
        }
        // i equal to 1 selects "Videores"; any other value selects "EV".
        String firstParam = i == 1 ? "Videores" : "EV";
        apiClient.setMStarValue("set", firstParam, value, new ApiCallback<String>() {
            @Override
            protected void handleError(Throwable ex) {
                // On a transport error only selectedPosition is reset; the row flags are not
                // redrawn here.
                selectedPosition = selectedIndex;
                ToastUtils.showLongResource(R.string.dash_setting_error);
            }

            @Override
            protected void handleResult(String result) {

                // Only a reply containing "OK" commits; pos becomes the confirmed index here and
                // in the shared AppConstants.Index.index.
                if(result.contains("OK")){
                    selectedIndex = pos;
                    AppConstants.Index.index = pos;
                    ToastUtils.showShortResource(R.string.dash_setting_toast);
                }else{
                    ToastUtils.showShortResource(R.string.not_supported);
                    selectedPosition = selectedIndex;
                    // Re-marks only the confirmed row so the list shows the camera's actual value
                    // again, then redraws it.
                    for (int i = 0; i < options.size(); i++){
                        if(selectedIndex == i) {
                            resolutions.get(i).setSelected(true);
                        } else {
                            resolutions.get(i).setSelected(false);
                        }
                    }
                    adapter.refresh();
                }

            }
        });

    }

    /**
     * Call the applyValue method with the corresponding String for the EV Camera value
     * @param position the position of the chosen exposure entry
     */
    private void applyExposureIndex(int position) {

        // Positions 0 to 12 map in order from "EVN200" through "EV0" at position 6 to "EVP200";
        // any other position sends nothing.
        switch (position) {
            case 0:
                applyValue(2, "EVN200", position);
                break;
            case 1:
                applyValue(2, "EVN167", position);
                break;
            case 2:
                applyValue(2, "EVN133", position);
                break;
            case 3:
                applyValue(2, "EVN100", position);
                break;
            case 4:
                applyValue(2, "EVN067", position);
                break;
            case 5:
                applyValue(2, "EVN033", position);
                break;
            case 6:
                applyValue(2, "EV0", position);
                break;
            case 7:
                applyValue(2, "EVP033", position);
                break;
            case 8:
                applyValue(2, "EVP067", position);
                break;
            case 9:
                applyValue(2, "EVP100", position);
                break;
            case 10:
                applyValue(2, "EVP133", position);
                break;
            case 11:
                applyValue(2, "EVP167", position);
                break;
            case 12:
                applyValue(2, "EVP200", position);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same result as the back button; returning true consumes the key.
            finishWithResult(options.get(selectedPosition),resultCode);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The caller reads the chosen label from the "value" extra.
     */
    private void finishWithResult(String passValue, int resultCode){
        Intent intent = new Intent();
        intent.putExtra("value",passValue);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // The "Domestic" channel gets a white title and light status-bar icons.
        if (DashCamApplication.getChannel(this).equals("Domestic")) {
            mstar_setting_text.setTextColor(getResources().getColor(R.color.white));

            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_toolbar_)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_toolbar_)
                    .init();
        }
    }
}
