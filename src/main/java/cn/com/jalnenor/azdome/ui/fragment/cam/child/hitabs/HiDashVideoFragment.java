/*
 * Shows the camera's video files as a three-column grid grouped under date headers, and lets the
 * user play, select, download or delete them. initData asks the presenter from initPresenter for
 * files. It answers through showFiles or appendFiles, which sort the files newest first, insert
 * header rows and build a fresh GalleryAdapter, or through onLoadStart, which shows the error
 * panel and enables pull-to-refresh. Edit mode is switched by integer events on RxBus code 10007,
 * and each change to the selection count is posted on code 10004. The devices list is shared by
 * the adapter and the grid's span lookup, so headers and items must sit at the same positions for
 * both.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter.GalleryAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.mvp.filelist.hi.HiThumbContract;
import cn.com.jalnenor.azdome.presenter.hi.list.MovieListPresenter;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.SlideAnimator;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * 行车视频列表显示
 *
 */

public class HiDashVideoFragment extends BaseRecycleFragment<HiThumbContract.Presenter> implements GalleryAdapter.GallerySelectListener, HiThumbContract.View2, OnRefreshListener {
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    /**
     * Shared backing list read by both the adapter and the span lookup; it holds header rows mixed
     * with video items.
     */
    private List<HiCameraDevice> devices = new ArrayList<>();
    private GalleryAdapter cameraAdapter;
    /**
     * Time text of the group that last received a header while addTimeHeaders walks the list;
     * reset to a fixed date before each rebuild.
     */
    private String lastGroupTime;
    /**
     * Edit-mode selection state; selectedCount is posted on RxBus code 10004 whenever it changes.
     */
    private boolean allSelected = false;
    private boolean editMode = false;
    private int selectedCount = 0;
    /**
     * Sent to the player as the file-type extra.
     */
    private String mediaType = "Movie";
    /**
     * Created with the fragment, so runnables posted to it run on the looper of the thread that
     * built the fragment.
     */
    private Handler handler = new Handler();

    public static HiDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        HiDashVideoFragment fragment = new HiDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Registers with RxBus so rxBusEvent receives code 10007; the matching unregister is in
     * onDestroy.
     */
    @Override
    public void initData() {
        super.initData();
        RxBus.getDefault().register(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    protected void initView(View parentView) {

    }

    /**
     * Status-bar text is dark unless debugEnabled is set, drawn over the toolbar colour, with
     * content fitted below the system bars.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        if (AppConstants.debugEnabled) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
    /**
     * Pull-to-refresh starts disabled; only onLoadStart turns it on, and a pull is then handled by
     * onRefresh.
     */
    @Override
    public void initView(View root, Bundle savedInstanceState) {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return MovieListPresenter.newInstance();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Starts the first load; results come back through showFiles, appendFiles or onLoadStart.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter.loadFiles();
    }

    /**
     * Replaces the whole list: it clears the old rows, sorts and adds the new files, then shows
     * either the grid with a new adapter or the empty panel.
     */
    @Override
    public void showFiles(List<HiCameraDevice> files) {
        // Reset so the first file starts a new group in addTimeHeaders, unless its time text
        // occurs inside this date.
        lastGroupTime = "1980/09/21";
        this.devices.clear();
        // 按时间排序
        sortAndAddDevices(files);
        if (this.devices.size() != 0) {
            // 添加时间分组
            addTimeHeaders();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            // A new adapter is built over the same devices list on each load, so the selection
            // listener has to be set again each time.
            cameraAdapter = new GalleryAdapter(getActivity(), this.devices, AppConstants.FolderNames.backEmrFolder);
            rv_ijk_camera.setAdapter(cameraAdapter);
            cameraAdapter.setSelectListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A pull does not reload anything here; after 500 ms it asks the presenter to turn select mode
     * on, the same request onRefreshStart makes without delay.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.setSelectMode(true);
            }
        }, 500L);
    }

    /**
     * Same rebuild as showFiles: the list is cleared, not extended. It also ends any refresh
     * animation and disables pull-to-refresh again.
     */
    @Override
    public void appendFiles(List<HiCameraDevice> files) {
        mRefreshLayout.setEnableRefresh(false);
        lastGroupTime = "1980/09/21";
        this.devices.clear();
        // 按时间排序
        sortAndAddDevices(files);
        mRefreshLayout.finishRefresh();
        if (this.devices.size() != 0) {
            // 添加时间分组
            addTimeHeaders();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            cameraAdapter = new GalleryAdapter(getActivity(), this.devices, AppConstants.FolderNames.backEmrFolder);
            rv_ijk_camera.setAdapter(cameraAdapter);
            cameraAdapter.setSelectListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the error panel and enables pull-to-refresh so the user can retry through onRefresh.
     */
    @Override
    public void onLoadStart() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onLoadEnd() {
    }

    /**
     * 按时间排序添加设备
     * @param files 原始文件列表
     */
    private void sortAndAddDevices(List<HiCameraDevice> files) {
        Collections.sort(files, (o1, o2) -> {
            // 按时间降序
            return -o1.getStrNameTime().compareTo(o2.getStrNameTime());
        });
        this.devices.addAll(files);
    }

    /**
     * 添加时间分组标题
     */
    private void addTimeHeaders() {
        for (int i = 0; i < this.devices.size(); i++) {
            if (!lastGroupTime.contains(this.devices.get(i).getStrNameTime())) {
                lastGroupTime = this.devices.get(i).getStrNameTime();
                HiCameraDevice device = new HiCameraDevice(lastGroupTime.replaceAll("_", "-"), true);
                this.devices.add(i, device);
            }
        }

        // 设置网格布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Header rows fill all three columns so each date starts a new row; positions index into
        // devices, which must match the adapter's list.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTime()) {
                    return 3; // 时间标题占据3列
                }
                return 1; // 视频项占据1列
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }
    /**
     * Download runs at once; delete runs only after OK is pressed in a confirmation dialog.
     */
    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                // 下载选中项
                downloadSelected();
                break;
            case R.id.lien_del:
                // 删除选中项
                com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.hi_dash_setting_caveat),
                        getResources().getString(R.string.cam_album_confirm_del),
                        getResources().getString(R.string.cam_album_confirm),
                        getResources().getString(R.string.cam_album_cancel)).setOnOkButtonClickListener((dialog1, which) -> {
                    // 删除选中项
                    deleteSelected();
                    return false;
                });
                break;
        }
    }
    /**
     * In edit mode a tap toggles the item's selection and posts the new count; otherwise it opens
     * the player, but only for items that have a URL.
     */
    @Override
    public void onItemClick(int position, List<?> photos, ImageView photo_item, ImageView checkBox) {
        if (editMode) {
            try {
                HiCameraDevice device = (HiCameraDevice) photos.get(position);
                boolean isSelected = device.getSelect();
                
                if (!isSelected) {
                    // 选择项目
                    selectedCount++;
                    device.setFileSelectSize(true, selectedCount);
                    // The count is compared with the whole passed list, so allSelected turns true
                    // only once every row in it has been counted.
                    if (selectedCount == photos.size()) {
                        allSelected = true;
                    }
                } else {
                    // 取消选择
                    selectedCount--;
                    device.setFileSelectSize(false, selectedCount);
                    // Any deselection clears allSelected, so the next select-all event selects
                    // everything again.
                    allSelected = false;
                }
                
                // 发送选择数量更新事件
                RxBus.getDefault().post(10004, selectedCount);
                cameraAdapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // 播放视频
            HiCameraDevice item = (HiCameraDevice) photos.get(position);
            if (item.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", item.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", item.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", item.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", item.getStrNamePath());
                intent.putExtra("arg_key_file_browse_file", mediaType);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivityForResult(intent, 23);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }
    /**
     * Result code -8 for request 23 reloads through the presenter with the returned local path and
     * removes the row at the returned index; every result still reaches the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 23 && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");
            mPresenter.loadFiles(mLocal);
            // 移除设备
            removeDeviceAt(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 移除指定位置的设备
     * @param index 要移除的位置
     */
    private void removeDeviceAt(int index) {
        // -1 is the default when the result carries no index. notifyItemRangeChanged rebinds the
        // rows after the removed one so their positions stay current.
        if(index != -1) {
            devices.remove(index);
            rv_ijk_camera.getAdapter().notifyItemRemoved(index);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, devices.size());
        }
    }
    /**
     * 清理选择状态
     */
    private void clearSelection() {
        int listSize = cameraAdapter.getPhotos().size();
        for (int i = 0; i < listSize; i++) {
            ((HiCameraDevice) cameraAdapter.getPhotos().get(i)).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }
    /**
     * 切换全选状态
     */
    private void toggleSelectAll() {
        if (cameraAdapter == null) {
            return;
        }
        
        if (!allSelected) {
            // 全选
            int listSize = cameraAdapter.getPhotos().size();
            for (int i = 0; i < listSize; i++) {
                ((HiCameraDevice) cameraAdapter.getPhotos().get(i)).setSelect(true);
            }
            selectedCount = cameraAdapter.getPhotos().size();
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            // 取消全选
            int listSize = cameraAdapter.getPhotos().size();
            for (int i = 0; i < listSize; i++) {
                ((HiCameraDevice) cameraAdapter.getPhotos().get(i)).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        cameraAdapter.notifyDataSetChanged();
    }
    /**
     * 下载选中的项目
     */
    private void downloadSelected() {
        mPresenter.showFileMenu(getFragmentManager(), cameraAdapter);
    }
    /**
     * 删除选中的项目
     */
    private void deleteSelected() {
        mPresenter.playFile(cameraAdapter, getActivity());
    }
    @Override
    public void onRefreshStart() {
        handler.post(() -> {
            mPresenter.setSelectMode(true);
        });
    }
    /**
     * Edit-mode commands from RxBus code 10007: 0 clears the selection and leaves edit mode, 1
     * enters it, 2 toggles select-all, and other values are ignored. Leaving and entering slide
     * the heading bar out or in over 300 ms, and both keep pull-to-refresh disabled.
     */
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer event) {
        switch (event) {
            case 0:
                // 取消编辑模式
                clearSelection();
                cameraAdapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(false);
                editMode = false;
                SlideAnimator.getInstance().slideOutDown(line_heading, 300L);
                break;
            case 1:
                // 进入编辑模式
                cameraAdapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editMode = true;
                SlideAnimator.getInstance().slideInUp(line_heading, 300L);
                break;
            case 2:
                // 全选
                toggleSelectAll();
                break;
        }
    }

}
