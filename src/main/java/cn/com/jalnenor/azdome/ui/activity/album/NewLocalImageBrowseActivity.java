/*
 * Shows a single local image and lets the user delete it after confirming. initView takes the path
 * from the intent, puts part of it in the toolbar title and loads the file into the image view
 * with Glide. The click handler deletes that same path, posts an event on the RxBus and closes the
 * screen.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.StorageUtils;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

public class NewLocalImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.img_camera)
    ImageView imageView;

    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Path of the shown image; it stays null when the intent carries no extras.
     */
    private String localPath;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            localPath = extras.getString("arg_key_file_browse_local");
        }
        // Drops the first 33 characters of the path for the title; a null path gives a null title.
        String format = localPath != null ? localPath.substring(33) : null;
        initTitleBar(toolbar, format);
        toolbar.setNavigationIcon(R.mipmap.normal_back_white);
        // Crops the image to fill the view, keeps memory caching on, caches both original and
        // transformed data on disk, and asks for the load at high priority.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // These options become defaults for this activity's request manager, so they apply to the
        // load that follows.
        Glide.with(this)
                .applyDefaultRequestOptions(requestOptions)
                .load(localPath).into(imageView);
    }

    @OnClick(R.id.lien_del)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.lien_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.cam_album_confirm_del));
                // Only the confirm button deletes; the cancel button has a null listener, so it
                // just closes the dialog.
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                    StorageUtils.deleteMediaFile(this, StorageUtils.toUserPath(localPath));
                    RxBus.getInstance().post(10008, 6);
                    finish();
                    overridePendingTransition(R.anim.activity_finish_trans_in,R.anim.activity_finish_trans_out);
                });
                builder.setNegativeButton(getResources().getString(R.string.cam_album_cancel),null);
                builder.create().show();
                break;
            default:
                break;
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_local_linear)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_image;
    }
}
