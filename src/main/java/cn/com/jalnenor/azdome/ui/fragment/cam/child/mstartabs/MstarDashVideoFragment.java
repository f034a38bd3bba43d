/*
 * Lists the camera's video files in a three-column grid, with a full-width date row before each
 * day's files, and supports pull-to-refresh, page-by-page loading, an edit mode for picking files
 * and playback on tap. The presenter answers through showFiles after a full load, appendFiles for
 * later pages, onLoadEnd when nothing more remains and onLoadStart, which shows the error panel.
 * Edit mode and select-all are driven by RxBus events with code 10007, which arrive only after
 * lazyLoad has registered the fragment. Each change in the selection count is posted back on RxBus
 * code 10004. The paging cursor is a static field, so every instance reads and writes the same
 * counter.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter.mstar.MstarPhotoAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.mvp.filelist.mstar.MstarDownloadContract;
import cn.com.jalnenor.azdome.presenter.media.DcimPresenter;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.SlideAnimator;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MstarDashVideoFragment extends BaseRecycleFragment<MstarDownloadContract.Presenter>
        implements MstarPhotoAdapter.PhotoClickListener,
        MstarDownloadContract.View2, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {

    /**
     * These fields are filled by MstarDashVideoFragment_ViewBinding and set back to null by its
     * unbind, so they hold views only while the binding is active.
     */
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


    /**
     * Holds the files plus the inserted date title rows; showFiles passes this same list object to
     * each new adapter, and setDeviceList refills it in place.
     */
    private List<MstarCameraDevice> devices = new ArrayList<>();
    private MstarPhotoAdapter adapter;

    private boolean allSelected = false;
    private boolean editMode = false;
    /**
     * Set by onLoadEnd and kept so that leaving edit mode does not re-enable load-more; it is
     * cleared on refresh, on delete and on a reload after the player returns.
     */
    private boolean noMoreData = false;
    private int selectedCount = 0;
    /**
     * Static, so every instance of this fragment shares it. lazyLoad sets it to 1 and onDestroy
     * to 0; the delete and reload paths reset it to 1.
     */
    private static int pageIndex;
    /**
     * Sent to the player activity as the arg_key_file_browse_file extra.
     */
    private String browseFileType = "Movie";

    private Handler handler = new Handler();

    public static MstarDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashVideoFragment fragment = new MstarDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers with RxBus here, so the rxBusEvent handler receives no events before the first
     * lazy load.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        pageIndex = 1;
        RxBus.getDefault().register(this);
    }

    /**
     * Zeroing the shared pageIndex on destroy affects every other live instance, because the field
     * is static.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pageIndex = 0;
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(!AppConstants.debugEnabled)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Sets this fragment as both the refresh and the load-more listener, so onRefresh and
        // onLoadMore below receive the gestures.
        mRefreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);
    }

    /**
     * Resets paging to the first page and reloads everything. Load-more is turned back on only
     * outside edit mode, since entering edit mode turns it off. After 500 ms the spinner is
     * closed, and if devices is still empty at that point the empty panel is shown.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        noMoreData = false;
        if (!editMode) {
            mRefreshLayout.setEnableLoadMore(true);
        }
        mPresenter.loadFiles();
        mRefreshLayout.getLayout().postDelayed(() -> {
            mRefreshLayout.finishRefresh();
            if (devices.size() ==0){
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_camera.setVisibility(View.GONE);
                rv_ijk_null.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    /**
     * Requests page pageIndex and then bumps the counter 2000 ms later whatever the outcome. For
     * example, after a refresh pageIndex is 1, so the first pull asks for page 1 and the counter
     * becomes 2, and the next pull asks for page 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPresenter.loadPage(pageIndex);
        refreshlayout.getLayout().postDelayed(() -> {
            pageIndex++;
            mRefreshLayout.finishLoadMore();
        }, 2000);
    }

    @Override
    public void onRefreshStart() {

    }

    /**
     * Disables both refresh and load-more; showFiles is the only place here that turns refresh
     * back on.
     */
    @Override
    public void onLoadEnd() {          // 没有更多数据了
        this.noMoreData = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() -> new SnackBar.ToastBuilder(mActivity)
                .setMessage(R.string.note_no_more_data).setDuration(1000L).setGravity(Gravity.BOTTOM).show(), 500);
    }

    @Override
    public BasePresenter initPresenter() {
        // requireNonNull throws if the fragment is not attached to an activity when the presenter
        // is created.
        return DcimPresenter.newInstance(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter.loadFiles();

    }

    /**
     * A non-empty result rebuilds the list and creates a new adapter each time. An empty result
     * only swaps in the empty panel and leaves devices and any old adapter as they were. Either
     * way refresh is re-enabled and the no-more-data state of the refresh layout is cleared.
     */
    @Override
    public void showFiles(List<MstarCameraDevice> files) {
        if (files.size() != 0) {
            setDeviceList(files);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_null.setVisibility(View.GONE);
            adapter = new MstarPhotoAdapter(this.getActivity(), devices, AppConstants.FolderNames.backEmrFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);

        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);

        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.resetNoMoreData();
    }

    @Override
    public void appendFiles(List<MstarCameraDevice> files) {
        setDeviceList(files);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the contents of devices with files and inserts a title row wherever the first ten
     * characters of the file time change. If files hold days A, A and B, the loop inserts a title
     * at index 0 and moves on to index 1, which is the first A again and now matches the tag. It
     * then reaches the B file, inserts a title before it, and ends with [title A, A, A, title B,
     * B]. Each file time must have at least ten characters, or substring throws.
     */
    private void setDeviceList(List<MstarCameraDevice> files) {
        devices.clear();
        devices.addAll(files);
        // insert a date title row before the first file of each day
        String tag = "1970-01-01";
        for (int i = 0; i < devices.size(); i++) {
            if (!tag.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                tag = devices.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice eventFile = new MstarCameraDevice(tag, true);
                devices.add(i, eventFile);
            }
        }
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        // Title rows span all three columns so each starts its own row, while files take one cell
        // each. The lookup reads the devices field on every call, so it follows later changes to
        // the list.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTimeTitle()) {
                    return 3;
                }
                return 1;
            }
        });
        // A layout manager is installed only once; on later calls the new manager is dropped and
        // the first one keeps being used.
        if (rv_ijk_camera.getLayoutManager() == null) {
            rv_ijk_camera.setLayoutManager(manager);
        }
    }


    @Override
    public void onLoadStart() {
        // Shows the dash_setting_error toast and switches from the grid to the error panel.
        ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                this.downloadSelected();
                break;
            case R.id.lien_del:
                this.deleteSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPreview(int position, List<?> list, ImageView view, ImageView select) {
        if (editMode) {                             // 编辑模式下选中和取消
            try {
                MstarCameraDevice eventFile = (MstarCameraDevice) list.get(position);
                if (!eventFile.getSelect()) {       // 未选中,选中
                    selectedCount++;
                    eventFile.setFileSelectSize(true, selectedCount);
                    if (selectedCount == list.size()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    eventFile.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            MstarCameraDevice data = (MstarCameraDevice) list.get(position);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", data.getStrUrlPath());                         // 文件路径
            intent.putExtra("arg_key_file_browse_name", data.getStrFileName());                       // 文件名称
            intent.putExtra("arg_key_file_browse_name_", data.getStrFileName());                       // 文件名称
            intent.putExtra("arg_key_file_browse_local_file", data.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", browseFileType);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, 23);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 23 && resultCode == -8) {
            pageIndex = 1;
            noMoreData = false;
            mRefreshLayout.setEnableLoadMore(true);
            mPresenter.loadFiles();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 清除选中的文件
    private void clearSelection() {
        for (int i = 0; i < adapter.getDevices().size(); i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    // 切换全部选中
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                adapter.getDevices().get(i).setSelect(true);
            }
            this.selectedCount = adapter.getDevices().size();
            this.allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            this.selectedCount = 0;
            this.allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    // 下载选中文件
    private void downloadSelected() {
        mPresenter.showFileMenu(getFragmentManager(), adapter);
    }

    // 删除选中文件
    private void deleteSelected() {
        if (selectedCount == 0) {
            return;
        }
        pageIndex = 1;
        noMoreData = false;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.playFile(adapter, getActivity());
    }



    /**
     * Code 10007 events switch edit mode. 0 clears the selection, leaves edit mode and slides the
     * heading bar out, and re-enables load-more only if more data remains. 1 enters edit mode,
     * turns load-more off and slides the heading bar in. 2 toggles select-all, and any other value
     * is ignored. Cases 0 and 1 need adapter to exist already.
     */
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        switch (type) {
            case 0:
                clearSelection();
                adapter.setEditable(false);
                if (!noMoreData) {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                editMode = false;
                SlideAnimator.getInstance().slideOutDown(line_heading, 300L);
                break;
            case 1:
                adapter.setEditable(true);
                mRefreshLayout.setEnableLoadMore(false);
                editMode = true;
                SlideAnimator.getInstance().slideInUp(line_heading, 300L);
                break;
            case 2:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }
}
