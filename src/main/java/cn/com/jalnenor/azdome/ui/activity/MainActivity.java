package cn.com.jalnenor.azdome.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.ui.fragment.cam.CamRootFragment;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;

import me.yokeyword.fragmentation.SupportFragment;

public class MainActivity extends BaseCompatActivity implements View.OnClickListener {
    @Override
    protected void initData() {
        super.initData();
        // Registration here is paired with unregister in onDestroy, so the bus does not keep this
        // activity after it is destroyed.
        RxBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    /**
     * Subscribes to code 10008, the same code onClick posts with 3, 4 or 5.
     */
    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer path1) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SupportFragment root = findFragment(CamRootFragment.class);
    }

    /**
     * Left empty, so a back press takes no action in this activity.
     */
    @Override
    public void onBackPressedSupport() {


    }

    /**
     * Share posts 3 and lien_bf posts 5 right away. Delete posts 4 only after the confirm dialog's
     * OK button is pressed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lien_share:
                RxBus.getInstance().post(10008, 3);
                break;
            case R.id.lien_bf:
                RxBus.getInstance().post(10008, 5);
                break;
            case R.id.lien_del:
                MessageDialog.show(this,
                        getResources().getString(R.string.hi_dash_setting_caveat),
                        getResources().getString(R.string.cam_album_confirm_del),
                        getResources().getString(R.string.cam_album_confirm),
                        getResources().getString(R.string.cam_album_cancel)
                ).setOnOkButtonClickListener((dialog, v) -> {
                    RxBus.getInstance().post(10008, 4);
                    return false;
                });
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .init();
    }
}
