/*
 * Shows an Mstar camera's settings page: each time the fragment resumes, it asks the camera for
 * its whole Camera.Menu group and stores the current video resolution and exposure, with their
 * positions in the resource lists. Taps on the four rows open a list screen for resolution or
 * exposure, open the SSID screen, or format the SD card after a confirmation. openSettingList
 * passes the stored strings to the list screen, so they are null until the first menu reply
 * arrives. The connected Wi-Fi SSID is read once in initView.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.WaitDialog;

public class MstarSettingsFragment extends BaseCompatFragment {

    private DashCamApi cameraClient = new DashCamApi();
    private String[] resolutionList;
    private String[] exposureList;
    private int resolutionIndex;
    private int exposureIndex;
    private String resolution;
    private String exposure;
    private String ssid;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The reply handler in fetchCameraMenu indexes both arrays, so they must be loaded before
        // any menu reply is handled.
        resolutionList = getResources().getStringArray(R.array.mstar_reduction_list);
        exposureList = getResources().getStringArray(R.array.mstar_exposure_list);

        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getSSID wraps a UTF-8 name in double quotes, and removing every quote character leaves
        // the bare name, e.g. "\"CamNet\"" becomes CamNet.
        ssid = wifiInfo.getSSID().replace("\"", "");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // The debug flag picks a red status bar with light icons; otherwise the bar uses the
        // toolbar colour with dark icons.
        if (AppConstants.debugEnabled) {
            mImmersionBar.statusBarDarkFont(false).statusBarColor(R.color.domestic_main_red);
        } else {
            mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.ic_toolbar_);
        }
        mImmersionBar.fitsSystemWindows(true).init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-querying on every resume refreshes the stored values whenever the page returns to the
        // front, e.g. after a list screen closes.
        fetchCameraMenu();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstar_setting;
    }

    @OnClick({R.id.mstar_resolution_set, R.id.mstar_exposure_set, R.id.mstar_ssid_set, R.id.mstar_format_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mstar_resolution_set:
                // Each list screen gets its own request code, so a result from the resolution
                // screen can be told apart from one from the exposure screen.
                openSettingList("resolution", 0x1f);
                break;
            case R.id.mstar_exposure_set:
                openSettingList("exposure", 0x20);
                break;
            case R.id.mstar_ssid_set:
                startActivity(MstarSSIDActivity.class);
                break;
            case R.id.mstar_format_set:
                formatSdCard();
                break;
        }
    }

    private void fetchCameraMenu() {
        // The reply is scanned line by line, and only the VideoRes and EV lines change any field.
        cameraClient.getMStarValue("get", "Camera.Menu.*", new ApiCallback<String>() {
            @Override
            protected void handleResult(String setting) {
                // The response holds one "key=value" pair per line
                String[] settings = setting.split("\\n");
                for (String item : settings) {
                    if (item.contains("Camera.Menu.VideoRes=")) {
                        resolution = item.replace("Camera.Menu.VideoRes=", "");
                        // Only two positions come out of this: 0 when the value equals the first
                        // resolution entry, and 1 for anything else, including a value that is not
                        // in the list at all.
                        resolutionIndex =
                                !resolutionList[0].equals(resolution)
                                        ? 1
                                        : 0;
                    }
                    if (item.contains("Camera.Menu.EV=")) {
                        exposure = item.replace("Camera.Menu.EV=", "");
                    }
                }

                // Runs once after all lines are read, and the first equal entry wins. If no entry
                // matches, exposureIndex keeps its earlier value, which is 0 before any match.
                for (int i = 0; i < exposureList.length; i++) {
                    if (exposure.equals(exposureList[i])) {
                        exposureIndex = i;
                        break;
                    }
                }
            }

            @Override
            protected void handleError(Throwable throwable) {

            }
        });
    }

    private void formatSdCard() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(mActivity);
        // Cancel dismisses the dialog through DialogDismissListener, and confirm runs the lambda
        // below.
        dialog.showConfirmWithCancel(dialog, false, 0, R.string.hi_dash_setting_sd, 0, DialogDismissListener.forDialog(dialog), () -> {
            WaitDialog.show((AppCompatActivity) mActivity, R.string.cam_album_settings);
            // The wait dialog stays up until one of the two callbacks dismisses it, on success or
            // on failure.
            cameraClient.setMStarValue("set", "SD0", "format", new ApiCallback<String>() {
                @Override
                protected void handleResult(String format) {
                    WaitDialog.dismiss();
                    ToastUtils.showShortText(getResources().getString(R.string.mstar_settings_restart_format_confirm));
                }

                @Override
                protected void handleError(Throwable throwable) {
                    WaitDialog.dismiss();
                    ToastUtils.showLongResource(R.string.mstar_settings_restart_format_fail);
                }
            });
            // The confirm dialog closes right after the request is sent, without waiting for the
            // camera's answer.
            dialog.dismiss();
        });
    }

    private void openSettingList(String key, int requestCode) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", key);

        // Only "resolution" and "exposure" add the current value, and any other key sends no
        // position extra. The extra holds the raw string from the camera, not its index.
        if ("resolution".equals(key)) {
            intent.putExtra("arg_key_mstar_setting_position", resolution);
        }
        if ("exposure".equals(key)) {
            intent.putExtra("arg_key_mstar_setting_position", exposure);
        }
        startActivityForResult(intent, requestCode);
        // Called after the start call so that the slide animation applies to this transition.
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }
}
