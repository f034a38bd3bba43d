/*
 * Shows the camera's photos one at a time, taken from the shared list
 * MstarCameraListPresenter.cameraFiles and opening at the position passed in the intent. The field
 * currentPosition links the pager, the "n / total" counter and the two buttons, so download and
 * delete always act on the photo on screen. Download hands the current file's URL path and name to
 * a Windialog_Downloading dialog. Delete asks for confirmation, sends a "del" request to the
 * camera and, on success, returns the deleted index to the caller and closes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter.mstar.PreviewPagerAdapter;
import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.presenter.media.MstarCameraListPresenter;
import cn.com.jalnenor.azdome.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 相机图片浏览Activity
 */
public class MstarCameraImageBrowseActivity extends BaseCompatActivity{

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;

    /**
     * Index into cameraFiles of the photo on screen. It is read from the intent in initView,
     * updated in onPageSelected, and used by the download and delete actions.
     */
    private int currentPosition;

    private PreviewPagerAdapter adapter;
    @Override
    protected int getLayoutId(){
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initView(Bundle savedInstanceState){
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, or there is no intent, the position stays 0, so the first
            // photo is shown.
            currentPosition = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        Log.e("photo", MstarCameraListPresenter.cameraFiles.get(currentPosition).getStrUrlPath());

        // Runs after currentPosition is read, so the pager's first page and the counter start at
        // the requested photo.
        setupViewPager();
    }

    @Override
    protected void initImmersionBar(){
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.image_down: {
                Windialog_Downloading windialog_downloading;
                windialog_downloading=new Windialog_Downloading();
                // Passes the URL path, the display file name and the fixed category "Photo" of the
                // photo currently shown.
                windialog_downloading.setDownloadParams(MstarCameraListPresenter.cameraFiles.get(currentPosition).getStrUrlPath(),MstarCameraListPresenter.cameraFiles.get(currentPosition).getStrFileName(),"Photo");
                windialog_downloading.setCallback(new Windialog_Downloading.DownloadCallback() {
                    @Override
                    public void onDownloadFailed() {
                        ToastUtils.showShortText(DashCamApplication.getAppContext().getResources().getString( R.string.dash_download_error));
                    }

                    @Override
                    public void onDownloadFinished() {
                        ToastUtils.showShortText(DashCamApplication.getAppContext().getResources().getString( R.string.success_saved));
                    }
                });
                // The dialog is shown as a fragment under the tag "android". The toasts come from
                // the callbacks above.
                windialog_downloading.show(getSupportFragmentManager(), "android");
            }
                break;
            case R.id.image_del: {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.cam_album_confirm_del));
                // The request is only sent after the user confirms. It uses the file's name path,
                // not its URL path. ioToMain delivers the result on the main thread, so the toast,
                // setResult and finish below run on the UI thread.
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> ApiServiceCreator.createApi("http://192.72.1.1/cgi-bin/", CamApi.class)
                        .getMStarValue("del", MstarCameraListPresenter.cameraFiles.get(currentPosition).getStrNamePath())
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(baseResponse -> {
                            ToastUtils.showShortText(getResources().getString(R.string.dash_del_success));
                            Intent intent = new Intent();
                            // The caller receives the deleted position under "index" together with
                            // result code -8, so it can tell which entry is gone.
                            intent.putExtra("index",currentPosition);
                            setResult(-8,intent);
                            finish();
                        }, throwable -> {
                            // On failure the error is logged and a toast is shown, and the page
                            // stays open on the same photo.
                            DashCamLog.logError("nq", String.valueOf(throwable));
                            ToastUtils.showShortText(getResources().getString(R.string.dash_del_error));
                        }));
                // A null listener means Cancel only dismisses the dialog and nothing is sent.
                builder.setNegativeButton(getResources().getString(R.string.cam_album_cancel), null);
                builder.create().show();
            }
                break;
            default:
        }
    }

    private void setupViewPager(){
        // The adapter gets the same shared list that the counter reads, so the page count and the
        // total shown agree.
        adapter = new PreviewPagerAdapter(MstarCameraImageBrowseActivity.this, MstarCameraListPresenter.cameraFiles);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentPosition, false);
        // Java evaluates this left to right, so the numbers are added before the string is joined.
        // For example, position 2 of 5 files gives 2+1=3 and shows "3 / 5".
        mHint.setText(currentPosition+1+" / "+MstarCameraListPresenter.cameraFiles.size());
        // listen picture browse
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels){

            }

            @Override
            public void onPageScrollStateChanged(int position){

            }

            @Override
            public void onPageSelected(int position){
                // Keeps currentPosition in step with the visible page, so the download and delete
                // buttons target the photo on screen.
                currentPosition = position;
                mHint.setText(currentPosition+1+" / "+MstarCameraListPresenter.cameraFiles.size());
            }
        });

    }


    /**
     * 返回键关闭页面并播放退出动画
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The exit animation is set right after finish so it replaces the default transition.
            // The method returns false instead of passing Back on to the superclass.
            overridePendingTransition( R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
