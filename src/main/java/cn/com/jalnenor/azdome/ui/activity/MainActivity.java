/*
 * Hosts the camera, album and personal root fragments in one container and switches between them
 * by showing one and hiding the others. It also relays album selection over RxBus code 10008:
 * values 1 and 0 swap the action row and the tab bar, and the action buttons post 3, 5 or 4 on the
 * same code. The RxBus registration lasts from initData to onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.com.jalnenor.azdome.ui.fragment.album.AlbumRootFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.CamRootFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.PersonalRootFragment;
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
        RxBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    /**
     * Values other than 0 and 1, such as the 3, 4 and 5 posted by onClick on this same code, leave
     * both rows unchanged if they reach this handler.
     */
    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer path1) {
        // 1 (album select mode entered) shows the share/bf/delete row in place of the tabs, 0
        // (left) brings the tabs back.
        if (path1 == 0 || path1 == 1) {
            findViewById(R.id.main_actions).setVisibility(path1 == 1 ? View.VISIBLE : View.GONE);
            findViewById(R.id.main_tabs).setVisibility(path1 == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The camera, album and personal roots, in tab order.
     */
    private SupportFragment[] roots = new SupportFragment[3];

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After recreation the FragmentManager still holds the roots. If the camera root is found,
        // the other two are looked up by class rather than added again, which avoids duplicate
        // fragments in main_container.
        SupportFragment root = findFragment(CamRootFragment.class);
        if (root == null) {
            roots[0] = new CamRootFragment();
            roots[1] = new AlbumRootFragment();
            roots[2] = new PersonalRootFragment();
            // Only the camera root starts visible. The other two are added but hidden, so
            // switching tabs keeps their state.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, roots[0], CamRootFragment.class.getName())
                    .add(R.id.main_container, roots[1], AlbumRootFragment.class.getName()).hide(roots[1])
                    .add(R.id.main_container, roots[2], PersonalRootFragment.class.getName()).hide(roots[2])
                    .commit();
        } else {
            roots[0] = root;
            roots[1] = findFragment(AlbumRootFragment.class);
            roots[2] = findFragment(PersonalRootFragment.class);
        }
        // One listener serves the three action buttons and the three tabs, and onClick dispatches
        // on the view id.
        for (int id : new int[]{R.id.lien_share, R.id.lien_bf, R.id.lien_del, R.id.main_tab_cam, R.id.main_tab_album, R.id.main_tab_personal}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Builds one transaction that shows roots[index] and hides the rest. For example, index 1
     * shows the album root and hides camera and personal.
     */
    private void showRoot(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < roots.length; i++) {
            if (i == index) {
                transaction.show(roots[i]);
            } else {
                transaction.hide(roots[i]);
            }
        }
        transaction.commit();
    }

    /**
     * Left empty, so a back press on this screen does nothing.
     */
    @Override
    public void onBackPressedSupport() {


    }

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
                    // Delete is posted only after the user presses OK in the confirm dialog;
                    // cancel posts nothing.
                    RxBus.getInstance().post(10008, 4);
                    return false;
                });
                break;
            case R.id.main_tab_cam:
                showRoot(0);
                break;
            case R.id.main_tab_album:
                showRoot(1);
                break;
            case R.id.main_tab_personal:
                showRoot(2);
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar icons over colorPrimary, with fitsSystemWindows keeping the content
        // below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .init();
    }
}
