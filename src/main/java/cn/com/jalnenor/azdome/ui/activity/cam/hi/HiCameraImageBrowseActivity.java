/*
 * Shows the camera's photos one per page, starting at the index passed in the intent. The adapter,
 * the counter and both buttons all index the static list PhotoListPresenter.devices. currentPos
 * links them: it is set from the intent, updated on each page selection, and read by download and
 * delete. Download hands the selected file's URL and name to a downloading dialog. Delete asks for
 * confirmation, calls the camera's delete endpoint and, on success, reports the index back to the
 * caller and closes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter.PhotoBrowseAdapter;
import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.presenter.hi.list.PhotoListPresenter;
import cn.com.jalnenor.azdome.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

/**
 *  照片详情
 */

public class HiCameraImageBrowseActivity extends BaseCompatActivity {


    /**
     * Filled by HiCameraImageBrowseActivity_ViewBinding; a layout without this id makes binding
     * throw rather than leave the field null.
     */
    @BindView(R.id.viewPager)
    BanViewPager mViewPager;

    @BindView(R.id.image_hint)
    TextView mHint;

    private PhotoBrowseAdapter adapter;

    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;

    /**
     * Index into PhotoListPresenter.devices of the photo on screen; every button action reads it,
     * so it must follow the pager.
     */
    private int currentPos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent; an index outside devices makes the get calls
            // below throw.
            currentPos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }

        mViewPager.setNoScroll(true);

        DashCamLog.logError("photo", PhotoListPresenter.devices.get(currentPos).getStrUrlPath());

        setupViewPager();

        // The saved-file path is the app directory plus "/Photo/" plus the file name. That is the
        // same folder name "Photo" given to the download dialog, so for "a.jpg" it checks
        // <appDir>/Photo/a.jpg and hides the button if the file is found. The check runs once, for
        // the starting photo.
        mDown.setVisibility(StorageUtils.fileExists(StorageUtils.getAppDir() + "/Photo/" + PhotoListPresenter.devices.get(currentPos).getStrFileName()) ? View.GONE : View.VISIBLE);

    }

    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 文件下载
            case R.id.image_down:
                // A fresh dialog is made for each click and given the URL, the local file name and
                // the storage folder before show is called.
                Windialog_Downloading dialog_downloading = new Windialog_Downloading();

                // 下载路径，保存的文件名称，存储卡文件夹名称
                dialog_downloading.setDownloadParams(PhotoListPresenter.devices.get(currentPos).getStrUrlPath(), PhotoListPresenter.devices.get(currentPos).getStrFileName(), "Photo");

                // 下载监听
                dialog_downloading.setCallback(new Windialog_Downloading.DownloadCallback() {
                    @Override
                    public void onDownloadFailed() {
                        ToastUtils.showShortText(DashCamApplication.getAppContext().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void onDownloadFinished() {
                        ToastUtils.showShortText(DashCamApplication.getAppContext().getResources().getString(R.string.success_saved));
                    }
                });

                dialog_downloading.show(getSupportFragmentManager(), "android");
                break;
            // 删除卡内文件
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(HiCameraImageBrowseActivity.this);
                builder.setMessage(getResources().getString(R.string.cam_album_confirm_del));
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                    // The camera is addressed at a fixed base URL, and the file is identified by
                    // its name path rather than its URL.
                    ApiServiceCreator.create("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                            .deleteFile(PhotoListPresenter.devices.get(currentPos).getStrNamePath()).compose(RxSchedulers.ioToMain()).subscribe(s -> {
                        ToastUtils.showShortText(getResources().getString(R.string.dash_del_success));

                        Intent intent = new Intent();
                        intent.putExtra("index", currentPos);
                        // Result code -8 with the deleted position under "index" lets the opener
                        // drop that entry; devices itself is not changed here.
                        setResult(-8, intent);

                        finish();
                    }, throwable ->{
                        // On failure the activity logs the error, shows a toast and stays open on
                        // the same photo.
                        DashCamLog.logError("nq", String.valueOf(throwable));
                        ToastUtils.showShortText(getResources().getString(R.string.dash_del_error));
                    });

                });

                builder.setNegativeButton(getResources().getString(R.string.cam_album_cancel), null);
                builder.create().show();
                break;

        }
    }


    /**
     *  多文件展示器
     */
    private void setupViewPager() {

        // Built on the same list that currentPos indexes, so a page position and a list index
        // coincide.
        adapter = new PhotoBrowseAdapter(this, PhotoListPresenter.devices);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the start page without a scroll animation.
        mViewPager.setCurrentItem(currentPos, false);
        // Evaluated left to right, currentPos + 1 is integer addition done before the string join:
        // position 0 of 5 photos shows "1 / 5".
        mHint.setText(String.valueOf(currentPos + 1 + " / " + PhotoListPresenter.devices.size()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPos on the visible page so download and delete act on the photo the
                // user sees.
                currentPos = position;
                mHint.setText(String.valueOf(currentPos + 1 + " / " + PhotoListPresenter.devices.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionBar
                .with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The custom exit transition is applied right after finish; the back key is handled
            // here instead of in the superclass.
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
