/*
 * Shows the camera's settings screen and, on leaving, sends the user to a live-view screen chosen
 * by AppConstants.currentMode and stored preferences. currentMode (1, 2 or 3) picks which settings
 * fragment goes into settings_container at setup, and later picks the exit path in openLiveView.
 * Mode 1 talks to the camera through the one DashCamApi instance: it sends APP_SET_PAGE 1 on
 * entry, and on exit it sends a start work-mode command and then APP_SET_PAGE 0 before starting
 * the live view. The toolbar back button and the hardware back key both lead to openLiveView. The
 * leaving flag lets that method run only once per instance, and each branch that starts a live
 * view then finishes this activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63EKPTSettingFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SKAPSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SUNSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SZXSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63TSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova.NovaSettingsFragment;
import cn.com.jalnenor.azdome.util.DashCamUtils;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;

/**
 * The binding class fills toolbar and tvTitle and routes ijk_back clicks to onClick. The layout
 * from getLayoutId must supply those ids plus settings_container, which the fragment transactions
 * add into.
 */
public class CameraSettingsActivity extends BaseCompatActivity {
    /**
     * Filled from R.id.toolbar by the binding class and set back to null by its unbind, so it can
     * only be used between those two calls.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Read only by applyTheme, which turns its text white.
     */
    @BindView(R.id.tv_title_camera_settings)
    TextView tvTitle;

    /**
     * Created in initView and read only in openLiveView, where the "Domestic" int (default 0)
     * picks the live view activity.
     */
    private PrefsStore prefs;

    /**
     * One client for every camera request made here: the APP_SET_PAGE writes, the work-mode start
     * command and the mode-2 list query. Replies come back through ApiCallback handleResult or
     * handleError, and each of these paths closes the loading dialog.
     */
    private DashCamApi apiClient = new DashCamApi();

    /**
     * Set once openLiveView has started, so a later back press does not start it again.
     */
    private boolean leaving;

    /**
     * The layout must contain toolbar, tv_title_camera_settings, ijk_back and settings_container,
     * because the binding and the fragment transactions look these ids up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_settings;
    }

    @Override
    protected void initView() {
        super.initView();

        // openLiveView reads the Domestic int from prefs without a null check, so prefs has to be
        // set here before the user can leave the screen.
        prefs = new PrefsStore(CameraSettingsActivity.this, true);

        if (AppConstants.debugEnabled) {
            applyTheme();
        }
    }

    /**
     * Picks the settings fragment from AppConstants.currentMode, and savedInstanceState is not
     * read. Example: currentMode 2 adds NovaSettingsFragment with no dialog and no request, while
     * a value outside 1 to 3 leaves settings_container empty.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // 区分 HiSilicon mStar Nova
        switch (AppConstants.currentMode) {
            // Only mode 1 shows the loading dialog here, because only its setup sends a request.
            // The callbacks in showHiSettings close the dialog on both success and error.
            case 1: // HiSilicon
                // 加载设置界面开始,请等待
                LoadingDialog.show(this, getResources().getString(R.string.cam_album_loading), false);

                showHiSettings();

                break;
            case 2: // Novatek
                showNovaSettings();
                break;
            case 3: // MStar
                showMstarSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Tells the camera that the app is on its settings page (APP_SET_PAGE = 1). Without waiting
     * for the reply, it adds the fragment that matches the device. The reply only closes the
     * loading dialog, and a failure also shows the dash_setting_error toast, but the fragment
     * stays either way.
     */
    private void showHiSettings() {
        apiClient.setCommParam("APP_SET_PAGE", "1", new ApiCallback<String>() {
            @Override
            protected void handleResult(String result) {
                LoadingDialog.dismiss();
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtils.showLongResource(R.string.dash_setting_error);
                LoadingDialog.dismiss();
            }
        });

        // When deviceName passes DashCamUtils.isDashCamModel, the fragment is chosen by deviceId.
        // Otherwise NewHiSettingsFragment is used whatever the id.
        if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
            // This null check has to come before the switch below, because a switch on a null
            // String throws NullPointerException. A null id gets HiSettingsFragment and the method
            // returns.
            if (AppConstants.deviceId == null){
                getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new HiSettingsFragment()).commit();
                return;
            }

            // Matches exact, case-sensitive strings. Example: GS63S-V380 shares
            // GS63SZXSettingsFragment with GS63S-ZX, and any id not listed falls to the default
            // GS63TSettingsFragment, the same fragment GS63T-ZX gets.
            switch (AppConstants.deviceId) {
                case "GS63T-ZX":
                case "GS63T-DA380B-ZX-BE":
                    getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63TSettingsFragment()).commit();
                    break;
                case "GS63S-KAPKAM":
                    getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63SKAPSettingsFragment()).commit();
                    break;
                case "GS63E-KAPTURE":
                    getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63EKPTSettingFragment()).commit();
                    break;
                case "GS63S-V380":
                case "GS63S-ZX":
                    getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63SZXSettingsFragment()).commit();
                    break;
                case "GS63S-UNIDEN":
                    getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63SUNSettingsFragment()).commit();
                    break;
                default:
                    getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new GS63TSettingsFragment()).commit();
                    break;
            }
        }

        else {
            getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new NewHiSettingsFragment()).commit();
        }
    }

    /**
     * Mode 2 sends no request on entry, so there is no loading dialog and the fragment is added at
     * once.
     */
    private void showNovaSettings() {
        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new NovaSettingsFragment()).commit();
    }

    /**
     * Works like mode 2: no request on entry, and the fragment goes straight into
     * settings_container.
     */
    private void showMstarSettings() {
        getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new MstarSettingsFragment()).commit();
    }

    /**
     * The binding class attaches this to ijk_back through a debouncing listener. Any other id
     * falls through and does nothing.
     */
    @OnClick({R.id.ijk_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                openLiveView();
                break;
            default:
                break;
        }
    }

    /**
     * Returning true consumes the back key, so the default handling that would finish the activity
     * does not run. The screen then closes only through openLiveView, which finishes after
     * starting a live view. Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openLiveView();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the live view for currentMode and then finishes this activity. Mode 1 first sends two
     * camera commands one after the other, mode 2 may first query the camera, and mode 3 starts at
     * once. On the request paths, finish runs inside a callback, so the activity stays open with
     * the loading dialog up until the camera replies or the call fails.
     */
    private void openLiveView() {
        // Stops a second back press, made while mode-1 or mode-2 requests are still pending, from
        // starting a second request chain and a second live view. leaving is never cleared, so
        // this instance can leave only once.
        if (leaving) {
            return;
        }
        leaving = true;
        switch (AppConstants.currentMode) {
            case 1: // HiSilicon
                if (AppConstants.debugEnabled) {
                    // 加载设置界面开始,请等待
                    LoadingDialog.show(this, getResources().getString(R.string.cam_album_loading), false);

                    // The order matters: APP_SET_PAGE 0 is sent only after the start work-mode
                    // command succeeds. If the start command fails, APP_SET_PAGE 0 is skipped but
                    // the live view still opens, so every outcome ends in a live view and finish.
                    apiClient.sendWorkModeCmd("start", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String result) {
                            // The dialog closes as soon as the start command replies, so the
                            // APP_SET_PAGE 0 request that follows runs with no dialog showing.
                            LoadingDialog.dismiss();

                            apiClient.setCommParam("APP_SET_PAGE", "0", new ApiCallback<String>() {
                                @Override
                                protected void handleResult(String result) {
                                    Intent intent1 = new Intent();
                                    intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.168.0.1:554/livestream/5"));
                                    // Domestic 1 or 2 opens LiveHiActivity, while 3, the unset
                                    // default 0 or any other value opens HiVideoActivity. Example:
                                    // Domestic 2 gives LiveHiActivity and Domestic 5 gives
                                    // HiVideoActivity. Both receive the same RTSP stream URL under
                                    // the arg_key_file_browse_url extra.
                                    switch (prefs.getInt("Domestic", 0)) {
                                        case 1:
                                        case 2:
                                            startActivity(LiveHiActivity.class, intent1);
                                            break;
                                        case 3:
                                            startActivity(HiVideoActivity.class, intent1);
                                            break;
                                        default:
                                            startActivity(HiVideoActivity.class, intent1);
                                            break;
                                    }
                                    // Finishing takes the settings screen off the back stack, so
                                    // backing out of the live view does not land here again.
                                    finish();
                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    // A failed APP_SET_PAGE 0 is only logged, and the user still
                                    // reaches the same live view as on success.
                                    DashCamLog.logError("nq", String.valueOf(e));
                                    Intent intent1 = new Intent();
                                    intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.168.0.1:554/livestream/5"));
                                    switch (prefs.getInt("Domestic", 0)) {
                                        case 1:
                                        case 2:
                                            startActivity(LiveHiActivity.class, intent1);
                                            break;
                                        case 3:
                                            startActivity(HiVideoActivity.class, intent1);
                                            break;
                                        default:
                                            startActivity(HiVideoActivity.class, intent1);
                                            break;
                                    }
                                    finish();
                                }
                            });
                        }

                        @Override
                        protected void handleError(Throwable e) {
                            // The dismiss is needed here too, because on this path the dismiss in
                            // handleResult never runs.
                            LoadingDialog.dismiss();
                            DashCamLog.logError("nq", String.valueOf(e));
                            Intent intent1 = new Intent();
                            intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.168.0.1:554/livestream/5"));
                            switch (prefs.getInt("Domestic", 0)) {
                                case 1:
                                case 2:
                                    startActivity(LiveHiActivity.class, intent1);
                                    break;
                                case 3:
                                    startActivity(HiVideoActivity.class, intent1);
                                    break;
                                default:
                                    startActivity(HiVideoActivity.class, intent1);
                                    break;
                            }
                            finish();
                        }
                    });
                } else {
                    // 加载设置界面开始,请等待
                    LoadingDialog.show(this, getResources().getString(R.string.cam_album_loading), false);

                    // Same steps as the debugEnabled branch above. Keep the two in step.
                    apiClient.sendWorkModeCmd("start", new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String result) {
                            LoadingDialog.dismiss();

                            // As in the branch above, this second command starts only from the
                            // start command's success callback.
                            apiClient.setCommParam("APP_SET_PAGE", "0", new ApiCallback<String>() {
                                @Override
                                protected void handleResult(String result) {
                                    Intent intent1 = new Intent();
                                    intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.168.0.1:554/livestream/5"));
                                    switch (prefs.getInt("Domestic", 0)) {
                                        case 1:
                                        case 2:
                                            startActivity(LiveHiActivity.class, intent1);
                                            break;
                                        case 3:
                                            startActivity(HiVideoActivity.class, intent1);
                                            break;
                                        default:
                                            startActivity(HiVideoActivity.class, intent1);
                                            break;
                                    }
                                    finish();
                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    DashCamLog.logError("nq", String.valueOf(e));
                                    Intent intent1 = new Intent();
                                    intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.168.0.1:554/livestream/5"));
                                    switch (prefs.getInt("Domestic", 0)) {
                                        case 1:
                                        case 2:
                                            startActivity(LiveHiActivity.class, intent1);
                                            break;
                                        case 3:
                                            startActivity(HiVideoActivity.class, intent1);
                                            break;
                                        default:
                                            startActivity(HiVideoActivity.class, intent1);
                                            break;
                                    }
                                    finish();
                                }
                            });
                        }

                        @Override
                        protected void handleError(Throwable e) {
                            LoadingDialog.dismiss();
                            DashCamLog.logError("nq", String.valueOf(e));
                            Intent intent1 = new Intent();
                            intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.168.0.1:554/livestream/5"));
                            switch (prefs.getInt("Domestic", 0)) {
                                case 1:
                                case 2:
                                    startActivity(LiveHiActivity.class, intent1);
                                    break;
                                case 3:
                                    startActivity(HiVideoActivity.class, intent1);
                                    break;
                                default:
                                    startActivity(HiVideoActivity.class, intent1);
                                    break;
                            }
                            finish();
                        }
                    });
                }
                break;

            case 2: // Novatek
                if (AppConstants.debugEnabled) {
                    // autoConnect is static state in AppConstants, shared across screens. When it
                    // is set, the live view starts at once with AppConstants.rtspPrefix as its URL
                    // and no camera request is made. Otherwise the camera is queried first.
                    if (AppConstants.autoConnect) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
                        // Domestic 1 or 2 opens LiveNovaActivity, and any other value, including
                        // the default 0, opens NovaVideoActivity.
                        switch (prefs.getInt("Domestic", 0)) {
                            case 1:
                            case 2:
                                startActivity(LiveNovaActivity.class, intent1);
                                break;
                            case 3:
                                startActivity(NovaVideoActivity.class, intent1);
                                break;
                            default:
                                startActivity(NovaVideoActivity.class, intent1);
                                break;
                        }
                        finish();
                    } else {
                        // The dialog appears only on the query path, because the autoConnect path
                        // above leaves without waiting.
                        LoadingDialog.show(this, getResources().getString(R.string.cam_album_loading), false);
                        // The reply body is not read. Success or failure only decides the new
                        // autoConnect value, and both paths open the same activity with the same
                        // HTTP URL.
                        apiClient.getCamListCmdPar(1, 3001, 1, new ApiCallback<CamListCmdBean>() {
                            @Override
                            protected void handleResult(CamListCmdBean result) {
                                LoadingDialog.dismiss();
                                // Setting this true makes the next mode-2 exit, from any later
                                // instance, skip this query and use rtspPrefix.
                                AppConstants.autoConnect = true;
                                Intent intent1 = new Intent();
                                intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("http://192.168.1.254:8192"));
                                switch (prefs.getInt("Domestic", 0)) {
                                    case 1:
                                    case 2:
                                        startActivity(LiveNovaActivity.class, intent1);
                                        break;
                                    case 3:
                                        startActivity(NovaVideoActivity.class, intent1);
                                        break;
                                    default:
                                        startActivity(NovaVideoActivity.class, intent1);
                                        break;
                                }
                                finish();
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                LoadingDialog.dismiss();
                                // A failed query clears autoConnect, so the next exit from
                                // settings queries the camera again.
                                AppConstants.autoConnect = false;
                                Intent intent1 = new Intent();
                                intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("http://192.168.1.254:8192"));
                                switch (prefs.getInt("Domestic", 0)) {
                                    case 1:
                                    case 2:
                                        startActivity(LiveNovaActivity.class, intent1);
                                        break;
                                    case 3:
                                        startActivity(NovaVideoActivity.class, intent1);
                                        break;
                                    default:
                                        startActivity(NovaVideoActivity.class, intent1);
                                        break;
                                }
                                finish();
                            }
                        });
                    }
                } else {
                    // Same steps as the debugEnabled branch above. Keep the two in step.
                    if (AppConstants.autoConnect) {
                        Intent intent1 = new Intent();
                        // rtspPrefix is used as it is, while the query paths pass their URL
                        // through ApiServiceCreator.resolve.
                        intent1.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
                        switch (prefs.getInt("Domestic", 0)) {
                            case 1:
                            case 2:
                                startActivity(LiveNovaActivity.class, intent1);
                                break;
                            case 3:
                                startActivity(NovaVideoActivity.class, intent1);
                                break;
                            default:
                                startActivity(NovaVideoActivity.class, intent1);
                                break;
                        }
                        finish();
                    } else {
                        LoadingDialog.show(this, getResources().getString(R.string.cam_album_loading), false);
                        // The same query and outcome handling as in the branch above.
                        apiClient.getCamListCmdPar(1, 3001, 1, new ApiCallback<CamListCmdBean>() {
                            @Override
                            protected void handleResult(CamListCmdBean result) {
                                LoadingDialog.dismiss();
                                AppConstants.autoConnect = true;
                                Intent intent1 = new Intent();
                                intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("http://192.168.1.254:8192"));
                                switch (prefs.getInt("Domestic", 0)) {
                                    case 1:
                                    case 2:
                                        startActivity(LiveNovaActivity.class, intent1);
                                        break;
                                    case 3:
                                        startActivity(NovaVideoActivity.class, intent1);
                                        break;
                                    default:
                                        startActivity(NovaVideoActivity.class, intent1);
                                        break;
                                }
                                finish();
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                LoadingDialog.dismiss();
                                AppConstants.autoConnect = false;
                                Intent intent1 = new Intent();
                                intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("http://192.168.1.254:8192"));
                                switch (prefs.getInt("Domestic", 0)) {
                                    case 1:
                                    case 2:
                                        startActivity(LiveNovaActivity.class, intent1);
                                        break;
                                    case 3:
                                        startActivity(NovaVideoActivity.class, intent1);
                                        break;
                                    default:
                                        startActivity(NovaVideoActivity.class, intent1);
                                        break;
                                }
                                finish();
                            }
                        });
                    }
                }
                break;

            case 3: // MStar
                // Mode 3 sends no request before leaving, so it starts the live view and finishes
                // straight away, with no dialog.
                if (AppConstants.debugEnabled) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.72.1.1/liveRTSP/v1"));
                    // The choice is made from the app's channel string, not from the Domestic
                    // preference. The two channels listed open LiveMStarActivity, and any other
                    // channel opens MstarVideoActivity.
                    switch (DashCamApplication.getChannel(this)) {
                        case "KaCam":
                            startActivity(LiveMStarActivity.class, intent1);
                            break;
                        case "Domestic":
                            startActivity(LiveMStarActivity.class, intent1);
                            break;
                        default:
                            startActivity(MstarVideoActivity.class, intent1);
                            break;
                    }
                    finish();
                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("arg_key_file_browse_url", ApiServiceCreator.resolve("rtsp://192.72.1.1/liveRTSP/v1"));
                    // The same channel check as above, so both branches reach the same activity
                    // for a given channel.
                    switch (DashCamApplication.getChannel(this)) {
                        case "KaCam":
                            startActivity(LiveMStarActivity.class, intent1);
                            break;
                        case "Domestic":
                            startActivity(LiveMStarActivity.class, intent1);
                            break;
                        default:
                            startActivity(MstarVideoActivity.class, intent1);
                            break;
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called only when AppConstants.debugEnabled is set. Otherwise the layout's own colors stay.
     */
    private void applyTheme() {
        // toolbar and tvTitle come from the binding. If they are still null when this runs, these
        // calls throw NullPointerException.
        toolbar.setBackgroundColor(getResources().getColor(R.color.domestic_main_red));

        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }
}
