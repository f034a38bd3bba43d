/*
 * Shows one photo from the camera's album, loaded from a URL, and offers to save it locally or to
 * delete it on the device. initView reads the file's position, URL, name and two path forms from
 * the intent, and the download and delete actions later use whichever of these they need. Deleting
 * picks one of three device endpoints by AppConstants.currentMode. On success it returns the
 * file's position under "index" with result code -8 and closes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.Windialog_Downloading;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;

public class NewCameraImageActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_camera)
    ImageView imageView;
    @BindView(R.id.image_down)
    LinearLayout image_down;
    @BindView(R.id.image_del)
    LinearLayout image_del;
    @BindView(R.id.pb_pic_browse)
    ProgressBar pbPicBrowse;

    @BindView(R.id.image_down_textimage)
    TextImageView imageViewdown;
    /**
     * Index of the file in the caller's list, defaulting to 0 when the extra is absent. In mode 2
     * it indexes DashCamApplication.dashFiles, so it must match that list.
     */
    private int filePos;
    private String fileUrl;
    private String fileName;
    /**
     * Device-side path sent with the mode 1 delete request.
     */
    private String filePath;
    /**
     * Path sent with the mode 3 delete request.
     */
    private String namePath;
    @Override
    protected void initView(Bundle savedInstanceState) {

        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        if (intent != null) {

            //1.file position
            filePos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);

            //2.file url
            fileUrl = intent.getStringExtra("arg_key_file_browse_file_url");

            //3.file name
            fileName = intent.getStringExtra("arg_key_file_browse_file_name");

            //3.file path
            filePath = intent.getStringExtra("arg_key_file_browse_file_name_path");

            //4.file path
            namePath = intent.getStringExtra("StrNamePath");
        }

        //1.actionbar
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        //3.navigation
        toolbar.setNavigationOnClickListener( view -> onBackPressedSupport());

        //4.title
        if (fileName != null && !"".equals(fileName)) {
            initTitleBar(toolbar, fileName);
        } else {
            // A null or empty name falls back to the generic picture string.
            initTitleBar(toolbar, getResources().getString(R.string.dash_cam_picture));
        }

        //5.return icon
        toolbar.setNavigationIcon(R.mipmap.normal_back_white);

        // A copy already saved in the app directory's Photo folder tints the download label with
        // mask_color. This is the same folder the download writes to and the same colour applied
        // after a successful download.
        if (StorageUtils.fileExists(StorageUtils.getAppDir() + "/Photo/"+fileName)){
            imageViewdown.setTextColor(getResources().getColor(R.color.mask_color));
        }

        //8.glide
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        DashCamLog.logDebug("ltnq",fileUrl);
        // The progress bar stays visible until Glide delivers the image. DiskCacheStrategy.ALL
        // keeps both the fetched data and the transformed result on disk, so reopening the same
        // URL can skip the network.
        Glide.with(mContext)
                .load(fileUrl)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its usual failure handling on the
                        // ImageView, and the progress bar is left as it is.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pbPicBrowse.setVisibility(View.GONE);
                        // Returning false lets Glide still place the drawable into imageView after
                        // the bar is hidden.
                        return false;
                    }
                })
                .into(imageView);
    }

    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:
                // If the file is already present, nothing happens, so repeat taps do not
                // re-download. The check uses the same app directory, "Photo" folder and name that
                // are handed to the dialog below.
                if (!StorageUtils.fileExists(StorageUtils.getAppDir() + "/Photo/"+fileName)){
                    Windialog_Downloading downloading =new Windialog_Downloading();
                    downloading.setDownloadParams(fileUrl, fileName, "Photo");
                    downloading.setCallback(new Windialog_Downloading.DownloadCallback() {
                        @Override
                        public void onDownloadFinished() {
                            // On success the label takes the same mask_color that initView uses
                            // for files already saved.
                            image_down.setEnabled(true);
                            imageViewdown.setTextColor(getResources().getColor(R.color.mask_color));
                            ToastUtils.showShortText(getResources().getString(R.string.success_saved));
                        }
                        @Override
                        public void onDownloadFailed() {
                            ToastUtils.showShortText(getResources().getString(R.string.dash_download_error));
                        }
                    });
                    // The dialog is shown through the fragment manager under the tag "android",
                    // and its outcome comes back through the callback set above.
                    downloading.show(getSupportFragmentManager(), "android");
                }

                break;
            case R.id.image_del:
                AlertDialog.Builder deleteWarning = new AlertDialog.Builder(this);
                deleteWarning.setMessage(getResources().getString(R.string.cam_album_confirm_del));
                // The request is sent only after the user confirms. The cancel button has no
                // listener and just dismisses the dialog.
                deleteWarning.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                    // Each mode uses a different base address and request form: mode 1 sends
                    // filePath, mode 2 sends the remote directory of the file at filePos in the
                    // shared list, and mode 3 sends namePath. Any other mode sends nothing and the
                    // dialog simply closes.
                    switch (AppConstants.currentMode) {
                        case 1:
                            //发删除帧
                            ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/",CamApi.class)
                                    .deleteFile(filePath)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(data-> {
                                        ToastUtils.showShortText(getResources().getString(R.string.dash_del_success));
                                        Intent intent = new Intent();
                                        intent.putExtra("index", filePos);
                                        // Result code -8 with the position under "index" is what
                                        // the opener receives for a successful delete, and the
                                        // same pair is set in every mode.
                                        setResult(-8, intent);
                                        finish();
                                    }, throwable -> {
                                        // On failure the error is logged and shown as a toast, and
                                        // the activity stays open so the user can try again.
                                        DashCamLog.logError("nq", String.valueOf(throwable));
                                        ToastUtils.showShortText(getResources().getString(R.string.dash_del_error));
                                    });
                            break;
                        // dashFiles.get(filePos) is evaluated when the confirm button is pressed.
                        // filePos must be a valid index into that list at that moment, or the
                        // list's get throws.
                        case 2:
                            //发删除帧
                            ApiServiceCreator.createBeanService("http://192.168.1.254", CamApi.class).getCamListCmdStr(1, 4003, DashCamApplication.dashFiles.get(filePos).getRemoteDir())
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(data-> {
                                        ToastUtils.showShortText(getResources().getString(R.string.dash_del_success));
                                        Intent intent = new Intent();
                                        intent.putExtra("index", filePos);
                                        setResult(-8, intent);
                                        finish();
                                    }, throwable -> {
                                        DashCamLog.logError("nq", String.valueOf(throwable));
                                        ToastUtils.showShortText(getResources().getString(R.string.dash_del_error));
                                    });
                            break;
                        case 3:
                            // Mode 3 calls getMStarValue with the action "del" and the file's
                            // namePath.
                            ApiServiceCreator.createStringService("http://192.72.1.1/cgi-bin/",CamApi.class)
                                    .getMStarValue("del",namePath)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(data-> {
                                        ToastUtils.showShortText(getResources().getString(R.string.dash_del_success));
                                        Intent intent = new Intent();
                                        intent.putExtra("index", filePos);
                                        setResult(-8, intent);
                                        finish();
                                    }, throwable -> {
                                        DashCamLog.logError("nq", String.valueOf(throwable));
                                        ToastUtils.showShortText(getResources().getString(R.string.dash_del_error));
                                    });
                            break;
                        default:
                            break;
                    }


                });

                deleteWarning.setNegativeButton(getResources().getString(R.string.cam_album_cancel), null);

                deleteWarning.create().show();
                break;
        }
    }



    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets light status bar icons on the ic_local_linear colour. super runs first, so the base
        // class's setup is applied before this override.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_local_linear)
                .init();
    }

    @Override
    protected int getLayoutId() {
        // Layout id supplied to the base class. It must contain every id bound by @BindView above,
        // or binding fails.
        return R.layout.activity_camera_image;
    }
}
