/*
 * Shows a dash camera's photos in a three-column grid, grouped under date header rows. The
 * presenter delivers file lists to showFiles or appendFiles, which sort them newest first, insert
 * the headers and build a new GalleryAdapter over the shared devices list; onLoadStart shows the
 * error panel instead. A select mode is switched by RxBus code 10007 (0 leaves it, 1 enters it, 2
 * toggles all), and each change to the selection count is posted on code 10004. Download and
 * delete pass the adapter to the presenter. Outside select mode, tapping a photo opens a viewer
 * with request code 23; a matching result removes that entry.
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
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.mvp.filelist.hi.HiFileContract;
import cn.com.jalnenor.azdome.presenter.hi.list.PhotoListPresenter;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.SlideAnimator;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 行车记录仪 --- 相册 照片 --- 界面
 */
public class HiDashCameraFragment extends BaseRecycleFragment<HiFileContract.Presenter> implements
        GalleryAdapter.GallerySelectListener, HiFileContract.View2, OnRefreshListener {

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
     * Holds both file entries and the inserted date header entries. It is passed to each new
     * GalleryAdapter and read by the grid's span lookup, so both must see the same positions.
     */
    private List<HiCameraDevice> devices = new ArrayList<>();
    private GalleryAdapter adapter;
    /**
     * Time key of the current group while headers are inserted. It is reset to a fixed placeholder
     * before each rebuild so grouping starts over.
     */
    private String lastGroupTime;
    /**
     * True once every entry in the list has been selected; onItemClick, clearSelection and
     * toggleSelectAll keep it in step with selectedCount.
     */
    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * Running count of selected entries. It is posted on RxBus code 10004 after every change.
     */
    private int selectedCount = 0;

    /**
     * The no-argument constructor binds to the looper of the thread that creates the fragment;
     * onRefreshStart posts to it.
     */
    private Handler handler = new Handler();

    public static HiDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        HiDashCameraFragment fragment = new HiDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registering here lets rxBusEvent receive code 10007 events; onDestroy unregisters the
     * fragment.
     */
    @Override
    public void initData() {
        super.initData();
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Pull-to-refresh starts disabled. onLoadStart is the only place that turns it on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        //绑定监听
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public cn.com.privemex.base.BasePresenter initPresenter() {
        return PhotoListPresenter.newInstance();
    }

    /**
     * Starts the load. Results come back through showFiles, appendFiles or onLoadStart.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        mPresenter.loadFiles();
    }

    @Override
    public void showFiles(List<HiCameraDevice> photos) {
        // Reset before the list is cleared so insertTimeHeaders starts a fresh grouping. The order
        // matters: clear, sort, add headers, then build the adapter.
        lastGroupTime = "1980/09/21";
        devices.clear();
        // 将文件进行排序 降序
        sortAndAddDevices(photos);
        if (devices.size() != 0) {
            // 为分组的文件添加时间头信息
            insertTimeHeaders();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new GalleryAdapter(getActivity(), devices, "photo");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setSelectListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the whole list rather than adding to it. It also stops any running refresh and
     * disables pull-to-refresh again.
     */
    @Override
    public void appendFiles(List<HiCameraDevice> photos) {
        mRefreshLayout.setEnableRefresh(false);
        lastGroupTime = "1980/09/21";
        devices.clear();
        // 将文件进行排序 降序
        sortAndAddDevices(photos);
        mRefreshLayout.finishRefresh();
        if (devices.size() != 0) {
            // 为分组的文件添加时间头信息
            insertTimeHeaders();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new GalleryAdapter(getActivity(), devices, "photo");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setSelectListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将文件进行排序 降序
     */
    private void sortAndAddDevices(List<HiCameraDevice> photos) {
        // 按文件的时间名进行降序
        Collections.sort(photos, (o1, o2) -> -o1.getStrNameTime().compareTo(o2.getStrNameTime()));
        devices.addAll(photos);
    }

    /**
     * 为分组的文件添加时间头信息
     */
    private void insertTimeHeaders() {
        // A header is inserted at i when the item's time string is not contained in lastGroupTime.
        // The item then shifts to i+1 and is checked next, but it now matches and gets no second
        // header. For example, times A, A, B become header A, A, A, header B, B.
        for (int i = 0; i < devices.size(); i++) {
            if (!lastGroupTime.contains(devices.get(i).getStrNameTime())) {
                lastGroupTime = devices.get(i).getStrNameTime();
                // The header label is the time with underscores turned into hyphens, so "x_y"
                // shows as "x-y".
                HiCameraDevice date = new HiCameraDevice(lastGroupTime.replaceAll("_", "-"), true);
                devices.add(i, date);
            }
        }

        // Header rows take the full width of three cells; each photo takes one cell.
        int spanCount = 3;
        GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTime()) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // After a 500 ms delay on the refresh layout's view, calls the presenter's
        // setSelectMode(true).
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.setSelectMode(true), 500);
    }

    /**
     * Stops any refresh animation, enables pull-to-refresh and shows only the error panel.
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

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelected();
                break;
            case R.id.lien_del:
                // Delete runs only after the user confirms in this dialog; download runs at once.
                com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.hi_dash_setting_caveat),
                        getResources().getString(R.string.cam_album_confirm_del),
                        getResources().getString(R.string.cam_album_confirm),
                        getResources().getString(R.string.cam_album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            deleteSelected();
                            return false;
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, List<?> photos, ImageView textView, ImageView gallery_select) {
        // In select mode a tap toggles the entry and passes the new count to setFileSelectSize.
        // The count is posted on 10004 and the grid is redrawn. A position outside the list is
        // caught and only logged.
        if (selectMode) {
            try {
                HiCameraDevice cameraDevice = (HiCameraDevice) photos.get(position);
                if (!cameraDevice.getSelect()) {
                    selectedCount = selectedCount + 1;
                    cameraDevice.setFileSelectSize(true, selectedCount);
                    // All are counted as selected only when the count reaches the full size of the
                    // passed list.
                    if (selectedCount == photos.size()) {
                        allSelected = true;
                    }
                } else {
                    // Any deselect clears allSelected.
                    selectedCount = selectedCount - 1;
                    cameraDevice.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice cameraDevice = (HiCameraDevice) photos.get(position);
            // Entries with no URL path do not open the viewer.
            if (cameraDevice.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", cameraDevice.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_file_name", cameraDevice.getStrFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", cameraDevice.getStrNamePath());
                // Request code 23 is matched in onActivityResult.
                startActivityForResult(intent, 23);
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of -8 carries the index of the entry to drop. When "index" is missing, the
        // default -1 makes removeDeviceAt do nothing.
        if (requestCode == 23 && resultCode == -8) { //从详情页面返回
            int index = data.getIntExtra("index", -1);
            removeDeviceAt(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the entry from devices, then tells the RecyclerView's adapter about the removal. The
     * range-changed call rebinds the following items so their positions update.
     */
    private void removeDeviceAt(int index) {
        if (index != -1) {
            Logger.d(String.valueOf(devices.size()));
            devices.remove(index);
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(index);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, devices.size());
        }
    }

    /**
     * Unmarks every entry in the adapter, zeroes the counters and posts 0. It does not redraw the
     * grid; rxBusEvent case 0 does that afterwards.
     */
    private void clearSelection() {
        int size = adapter.getPhotos().size();
        for (int i = 0; i < size; i++) {
            HiCameraDevice cameraDevice = (HiCameraDevice) adapter.getPhotos().get(i);
            cameraDevice.setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    /**
     * 全选 / 取消全选
     */
    private void toggleSelectAll() {
        // Before the first non-empty load no adapter exists, so the toggle is ignored.
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            int size = adapter.getPhotos().size();
            for (int i = 0; i < size; i++) {
                HiCameraDevice cameraDevice = (HiCameraDevice) adapter.getPhotos().get(i);
                cameraDevice.setSelect(true);
            }
            // Select all sets the count to the full size of the adapter's list.
            selectedCount = adapter.getPhotos().size();
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            int size = adapter.getPhotos().size();
            for (int i = 0; i < size; i++) {
                HiCameraDevice cameraDevice = (HiCameraDevice) adapter.getPhotos().get(i);
                cameraDevice.setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 下载功能
     */
    private void downloadSelected() {
        // The presenter works from the adapter's current selection.
        mPresenter.showFileMenu(getFragmentManager(), adapter);
    }

    /**
     * 删除功能
     */
    private void deleteSelected() {
        // Called from the delete dialog's confirm button. It passes the adapter and activity to
        // the presenter's playFile.
        mPresenter.playFile(adapter, getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public void onRefreshStart() {
        // Calls the same presenter method as onRefresh, but posts it through handler with no
        // delay.
        handler.post(() -> mPresenter.setSelectMode(true));
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // The status bar font is light when AppConstants.debugEnabled is set and dark otherwise.
        if (AppConstants.debugEnabled) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void lazyLoad() {

    }

    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer number) {
        switch (number) {
            case 0:
                // The selection is cleared before the redraw so the cells show as unselected. The
                // heading bar then slides out over 300 ms.
                clearSelection();
                adapter.notifyDataSetChanged();
                adapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = false;
                SlideAnimator.getInstance().slideOutDown(line_heading, 300);
                break;
            case 1:
                adapter.notifyDataSetChanged();
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                // Sets the local flag that onItemClick checks and slides the heading bar in over
                // 300 ms.
                selectMode = true;
                SlideAnimator.getInstance().slideInUp(line_heading, 300);
                break;
            case 2:
                //全选 / 取消全选
                toggleSelectAll();
                break;
        }
    }

    @Override
    public void onLoadEnd() {
    }
}
