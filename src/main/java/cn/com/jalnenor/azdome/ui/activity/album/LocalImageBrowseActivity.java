/*
 * Shows a swipeable gallery of the images in DashCamApplication.previewFiles. It opens at the
 * picture the caller chose and lets the user go back, share the current image or delete it.
 * initView reads an index and a path from the intent extras and maps the index onto previewFiles;
 * setupViewPager then builds the pager at that position. The page listener keeps selectedIndex and
 * localPath in step with the visible page. Share reads localPath and delete reads previewFiles at
 * selectedIndex, so both act on whichever page is showing.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter2.PreviewPagerAdapter;
import cn.com.jalnenor.azdome.util.NetworkUtil;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;

public class LocalImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;

    @BindView(R.id.local_file_del)
    LinearLayout lien_del;

    @BindView(R.id.local_file_name)
    TextView mLocalName;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.line_all)
    RelativeLayout line_all;

    /**
     * Position of the shown image. It arrives as an index into DashCamApplication.localFiles and
     * is remapped to an index into previewFiles before the pager uses it.
     */
    private int selectedIndex;
    /**
     * Full path of the shown image, taken first from the intent and then from each selected page;
     * shareImage builds its file URI from it.
     */
    private String localPath;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 获取数据
        Bundle extras = getIntent().getExtras();
        // Without extras both fields keep their defaults: index 0 and a null path.
        if (extras != null) {
            selectedIndex = extras.getInt("arg_key_file_browse_sele");
            localPath = extras.getString("arg_key_file_browse_local");
        }

        DashCamLog.logDebug("ltnq 图片地址", localPath);

        // Finds the preview entry whose path equals the chosen local file's path. For example,
        // local index 4 naming a file stored at preview position 2 becomes 2. If nothing matches,
        // the index stays as passed.
        for (int i = 0; i < DashCamApplication.previewFiles.size(); i++) {
            if (DashCamApplication.previewFiles.get(i).getFilePath().equals(DashCamApplication.localFiles.get(selectedIndex).getFilePath())){
                selectedIndex = i;
            }
        }

        // 设置ViewPager
        setupViewPager();
    }

    private void setupViewPager() {
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(LocalImageBrowseActivity.this, DashCamApplication.previewFiles);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the page without a slide animation.
        mViewPager.setCurrentItem(selectedIndex, false);
        // The first title is the path with its first 34 characters removed; titles for later pages
        // come from getFileName instead.
        mLocalName.setText(localPath.substring(34));
        mViewPager.setNoScroll(false);

        // 添加页面切换监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updating both fields here is what makes share and delete follow the page the
                // user swiped to.
                selectedIndex = position;
                localPath = DashCamApplication.previewFiles.get(position).getFilePath();
                mLocalName.setText(DashCamApplication.previewFiles.get(position).getFileName());
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // 滚动时不做处理
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 滚动中不做处理
            }
        });
    }

    @OnClick({R.id.ijk_back, R.id.local_file_del, R.id.line_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.line_all:
                shareImage();
                break;
            case R.id.local_file_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(LocalImageBrowseActivity.this);
                builder.setMessage(getResources().getString(R.string.album_del_confirm));
                // Only confirming deletes. The path at selectedIndex is converted with toUserPath
                // and handed to StorageUtils.deleteMediaFile, an event is posted on the RxBus, and
                // the screen closes with the finish animation.
                builder.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> {
                    StorageUtils.deleteMediaFile(this, StorageUtils.toUserPath(DashCamApplication.previewFiles.get(selectedIndex).getFilePath()));
                    RxBus.getInstance().post(10008, 6);
                    finish();
                    overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
                });
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
            default:
                break;
        }
    }
    private void shareImage() {
        // Hands the current file to the system share chooser as an image, using the URI
        // NetworkUtil builds for it.
        new gdut.bsx.share2.Share2.Builder(this).setContentType("image/*").setShareFileUri(NetworkUtil.getFileUri(mContext, new File(localPath))).setTitle("Share Image").build().shareBySystem();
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
        return R.layout.activity_imagebrowse;
    }
}
