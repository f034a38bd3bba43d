/*
 * Shows one camera setting as a checkable list and sends the user's choice to the camera. The
 * caller passes the option list and a numeric command id through the intent. initData picks the
 * title from that id, reads the earlier choice from PrefsStore using the id as key, and builds the
 * adapter with that entry checked. initView attaches the tap listener, which calls sendSetting; on
 * success the tapped item's index string is saved under the same key, so the next opening checks
 * it.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter2.ResolutionAdapter;
import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class NovaSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv_recycler;
    private ResolutionAdapter settingAdapter;
    private List<NovaCamRecyItemBean> recyItems = new ArrayList<>();
    /**
     * List position of the entry shown as checked, taken from the saved preference rather than
     * asked of the camera.
     */
    private int  selectedIndex = 0;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    private PrefsStore prefs;

    /**
     * Options received through the "NovaSetting" extra; initData iterates this list without a null
     * check, so the extra must be present.
     */
    private List<NovaCamSettingItemBean> settingList;
    /**
     * Command id from the intent, 0 when the extra is absent. It picks the title, serves as the
     * preference key, and is sent with every change.
     */
    private int cmdId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        prefs = new PrefsStore(this, true);
        if(getIntent()!=null){
            settingList = (List<NovaCamSettingItemBean>) getIntent().getSerializableExtra("NovaSetting");
            cmdId = getIntent().getIntExtra("NovaSetting_cmd",0);
        }

        // An id with no case here, such as 3009, falls to default and shows its digits as the
        // title.
        switch (cmdId){
            case 2002:
                //分辨率
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_resolution));
                break;
            case 2003:
                //循环录影
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_loop_video));
                break;
            case 1002:
                //画质
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_photo_quality));
                break;
            case 3028:
                //图像效果
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_picture_effect));
                break;
            case 3101:
                //停车监控
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_parking_monitoring));
                break;
            case 3007:
                //关机延迟
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_shutdown_time));
                break;
            case 3008:
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_recorder_language));
                break;
            case 2004:
                //HDR
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_HDR));
                break;
            case 2005:
                //曝光
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_exposure));
                break;
            case 2006:
                //盲点
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.cam_settings_detection));
                break;
            case 2011:
                //Gson
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_gson));
                break;
            case 2012:
                //自动录像
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.cam_settings_automatic));
                break;
            case 2007:
                //录音
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.cam_settings_record));
                break;
            case 2008:
                //时间地点印章
                hi_setting_text.setText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_stamp));
                break;
            default:
                hi_setting_text.setText(String.valueOf(cmdId));
                break;
        }

        // The saved value is the index string stored by sendSetting. It defaults to "1" when
        // nothing is saved, so the second entry is checked on first use. A saved value that is not
        // a decimal integer makes parseInt throw NumberFormatException.
        selectedIndex = Integer.parseInt(prefs.getString(String.valueOf(cmdId),"1"));
        for (int i = 0; i < settingList.size(); i++) {

            // stored resolution values 13 and 14 correspond to the first two list entries
            if(cmdId == 2002){
                // The remap can only change selectedIndex on the first pass, since 0 and 1 match
                // neither case; for example a saved "14" becomes 1, so the second entry is
                // checked.
                if(selectedIndex == 13){
                    selectedIndex = 0;
                }else if(selectedIndex == 14){
                    selectedIndex = 1;
                }
            }

            // Entry i is checked when its list position equals selectedIndex, so the saved value
            // is compared with positions, although the item's own index string is what sendSetting
            // saves.
            recyItems.add(new NovaCamRecyItemBean(settingList.get(i).getIndex(),settingList.get(i).getId(),selectedIndex == i));
        }
        rv_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        settingAdapter = new ResolutionAdapter(recyItems);
        rv_recycler.setAdapter(settingAdapter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // settingAdapter is assigned in initData, so this needs initData to have run first. The
        // camera receives the tapped position, while the item's index string is only stored
        // locally.
        settingAdapter.setListener((mList, view, position) -> {
            sendSetting(((NovaCamRecyItemBean) mList.get(position)).getmIndex(), position);
        });

        // Closes without sending or saving anything.
        ijk_back.setOnClickListener(view -> {
            finish();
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


    /**
     * The subscription returned by subscribe is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    private void sendSetting(String mIndex, int pos){
        // A new CamApi client is built for each change.
        CamApi camApi = ApiServiceCreator.create("http://192.168.1.254",CamApi.class);

        // Sends command cmdId with the tapped position as its parameter. Only a successful
        // response saves mIndex under the cmdId key; on error nothing is saved, so the next
        // opening still checks the earlier choice.
        camApi.getCamListCmdPar(1,cmdId,pos)
                .compose(RxSchedulers.ioMain())
                .subscribe(camListCmdBean -> {
                    //保存设置
                    prefs.saveString(String.valueOf(cmdId),mIndex);
                    ToastUtils.showShortResource(R.string.dash_setting_toast);
                },e->{
                    ToastUtils.showShortResource(R.string.dash_setting_error);
                });
    }
}
