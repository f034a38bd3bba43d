/*
 * Lets the user pick the camera's video resolution from a list the camera itself supplies.
 * initView chains two requests. Command 3014 returns parallel cmd and status lists, and the
 * current resolution index is read from them. Only after that succeeds does command 3030 fetch the
 * entries that become the list, with that index checked. Tapping an entry calls applyResolution,
 * which sends command 2002 and then command 2015 whether or not 2002 succeeded. The on-screen back
 * button leaves through saveAndFinish, while the hardware back key is swallowed.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter.ResolutionAdapter;
import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.DashCamResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.DashCamLog;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the camera's resolution list with the current one checked and sends the chosen resolution.
 * Loading starts from initView, and nothing is built in initData.
 */
public class NovalistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Display labels, kept in the same order as resolutions so position i in one matches position
     * i in the other.
     */
    private List<String> resolutionNames = new ArrayList<>();
    private ArrayList<ResolutionBean> resolutions = new ArrayList<>();
    private ResolutionAdapter resolutionAdapter;
    private DashCamApi camHttpClient = new DashCamApi();
    /**
     * Index of the checked resolution. It is read from the camera at load and replaced by each
     * position the camera accepts. It stays 0 if no "2002" status is found.
     */
    private int selectedIndex = 0;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        camHttpClient.getNovaCamGet(1, 3014, new ApiCallback<NovaCamGetBean>() {
            @Override
            protected void handleResult(NovaCamGetBean bean) {
                List<String> cmds = bean.getCmd();
                List<String> status = bean.getStatus();
                // cmd and status are read as parallel lists sharing an index; if "2002" occurs
                // more than once, the last status wins, and a non-numeric status makes parseInt
                // throw.
                for (int i = 0; i < cmds.size(); i++) {
                    if(cmds.get(i).equals("2002")){
                        selectedIndex = Integer.parseInt(status.get(i));
                    }
                }

                // Nested here so selectedIndex is already known when the list is built; if the
                // first request fails this never runs and the list stays empty.
                camHttpClient.getCamResolution(1, 3030, new ApiCallback<CamResolutionBean>() {

                    @Override
                    protected void handleResult(CamResolutionBean bean) {
                        for (int i = 0; i < bean.getItem().size(); i++) {
                            // Each label is the size, " P" and the frame rate, so size 1080 with
                            // frame rate 30 gives "1080 P30".
                            resolutionNames.add(String.valueOf(((DashCamResolutionListBean) bean.getItem().get(i)).getSize())
                                    + " P"
                                    + String.valueOf(((DashCamResolutionListBean) bean.getItem().get(i)).getFrameRate()));
                        }
                        Log.d("ltnq 2002", String.valueOf(selectedIndex));
                        for (int i = 0; i < resolutionNames.size(); i++) {
                            resolutions.add(new ResolutionBean(resolutionNames.get(i), selectedIndex == i));
                        }
                        rv.setLayoutManager(new LinearLayoutManager(NovalistActivity.this, RecyclerView.VERTICAL, false));
                        // The adapter exists only after this response, so applyResolution cannot
                        // be triggered before the list is shown.
                        resolutionAdapter = new ResolutionAdapter(resolutions);
                        rv.setAdapter(resolutionAdapter);
                        resolutionAdapter.refresh();

                        resolutionAdapter.setListener((mList, view, position) -> {
                            applyResolution(position);
                        });
                    }

                    @Override
                    protected void handleError(Throwable cause) {
                        DashCamLog.logError("ltnq", cause.toString());
                    }
                });
            }

            @Override
            protected void handleError(Throwable cause) {
                DashCamLog.logError("ltnq", cause.toString());
            }
        });

        ijk_back.setOnClickListener(view -> {
            saveAndFinish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Activity's own back handling, so the screen
        // is left through ijk_back and saveAndFinish, which sets a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false; // Disable back key
        }
        return super.onKeyDown(keyCode, event);
    }

    private void saveAndFinish() {
        // The intent carries no extras; the caller gets the index only from the result code.
        Intent intent = new Intent();
        // The result code is the resolution last accepted by the camera, or the one read at load
        // time if none was set.
        setResult(selectedIndex, intent);
        finish();
    }

    private void applyResolution(int position) {
        // First, send the resolution command
        camHttpClient.getCamListCmdPar(1, 2002, position, new ApiCallback<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean bean) {
                // Updated only after the camera acknowledges, so a failed request leaves the old
                // entry checked.
                selectedIndex = position;
                for (int i = 0; i < resolutions.size(); i++) {
                    // Each bean is replaced in place in the list the adapter holds, with the new
                    // position checked and all others unchecked; refresh then redraws it.
                    resolutions.set(i, new ResolutionBean(resolutionNames.get(i), selectedIndex == i));
                }
                resolutionAdapter.refresh();
                sendRefreshCommand(1);
            }

            @Override
            protected void handleError(Throwable cause) {
                // On failure the 2015 command is still sent, just as on success.
                sendRefreshCommand(1);
            }
        });
    }

    private void sendRefreshCommand(int currentStep) {
        // Sends command 2015 with currentStep as its parameter, and both outcomes are ignored.
        camHttpClient.getCamListCmdPar(1, 2015, currentStep, new ApiCallback<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean bean) {
                // No further command
            }

            @Override
            protected void handleError(Throwable cause) {}
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
}
