/*
 * Shows the camera photos held in DashCamApplication.dashFiles in a pager, opening on the index
 * passed in the intent, and lets the user download or delete the photo currently shown. The field
 * position is the shared state: it is read from the intent, updated by the page listener, and read
 * by both actions. Download hands the file's remote URL and name to a download dialog, which
 * reports the outcome in a toast. Delete asks for confirmation, then sends a request to the
 * camera. If that succeeds, it returns the deleted index to the caller with result code -8 and
 * finishes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter2.DashCamPagerAdapter;
import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

public class CameraImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;
    private DashCamPagerAdapter adapter;
    /**
     * Index into dashFiles of the page on screen; both button actions read it at click time, so
     * they act on whichever photo is showing.
     */
    private int position;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, the first file; the value is not range-checked against
            // dashFiles here.
            position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        // Runs after position is read so the pager opens on the requested page and the hint shows
        // that page.
        setupViewPager();
    }


    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:
                Windialog_Downloading downloading = new Windialog_Downloading();
                // URL and file name are looked up from dashFiles at the current position each time
                // the button is tapped.
                downloading.setDownloadParams(DashCamApplication.dashFiles.get(position).getRemoteRawUrl(), DashCamApplication.dashFiles.get(position).getFileName(), "Photo");
                downloading.setCallback(new Windialog_Downloading.DownloadCallback() {
                    @Override
                    public void onDownloadFinished() {
                        ToastUtils.showShortText(DashCamApplication.getAppContext().getResources().getString(R.string.success_saved));
                    }

                    @Override
                    public void onDownloadFailed() {
                        ToastUtils.showShortText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_download_error));
                    }
                });
                // The dialog is a fragment shown through the support fragment manager under the
                // tag "android".
                downloading.show(getSupportFragmentManager(), "android");
                break;
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.cam_album_confirm_del));
                // The request is only sent from the positive button; the negative button has a
                // null listener, so cancelling just closes the dialog.
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                    // Sends the fixed arguments 1 and 4003 with the current file's remote
                    // directory to the camera at a fixed address; nothing is removed locally here.
                    ApiServiceCreator.create("http://192.168.1.254", CamApi.class)
                            .getCamListCmdStr(1, 4003, DashCamApplication.dashFiles.get(position).getRemoteDir())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(obj -> {
                                ToastUtils.showShortText(getResources().getString(R.string.dash_del_success));
                                // The result intent carries the deleted index under "index" with
                                // result code -8, so the calling screen learns which entry to
                                // drop.
                                Intent intent = new Intent();
                                intent.putExtra("index", position);
                                setResult(-8, intent);
                                finish();
                            }, throwable -> {
                                // On failure the error is logged and toasted, and the activity
                                // stays open on the same photo.
                                DashCamLog.logError("nq", String.valueOf(throwable));
                                ToastUtils.showShortText(getResources().getString(R.string.dash_del_error));
                            });
                });
                builder.setNegativeButton(getResources().getString(R.string.cam_album_cancel), null);
                builder.create().show();
                break;
        }
    }

    private void setupViewPager() {
        adapter = new DashCamPagerAdapter(this, DashCamApplication.dashFiles);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(position, false);
        // The hint is 1-based: position 0 of 5 files shows "1 / 5".
        mHint.setText(String.valueOf((position + 1) + " / " + DashCamApplication.dashFiles.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the field is reached through the outer
                // instance.
                CameraImageBrowseActivity.this.position = position;
                mHint.setText(String.valueOf((CameraImageBrowseActivity.this.position + 1) + " / " + DashCamApplication.dashFiles.size()));
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    /**
     * Back finishes here instead of through super so the custom exit animation can be applied
     * right after finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }
}
