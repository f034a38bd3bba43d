/*
 * Lists the camera's event files in a three-column grid with a full-width header before each day,
 * and opens a tapped file in a video player. The presenter loads the first page through loadFiles
 * and later pages through loadPage, answering through showFiles, appendFiles, onLoadEnd or
 * onLoadStart. Bus event 10007 drives selection mode, and the selected count is posted as event
 * 10004. Only download is offered on a selection, since the delete button is hidden. When the
 * player returns -8 with an index, that entry is removed from the grid in place rather than
 * reloading from page 1.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter.mstar.MstarPhotoAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.mvp.filelist.mstar.MstarThumbContract;
import cn.com.jalnenor.azdome.presenter.media.EventPresenter;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.SlideAnimator;
import cn.com.privemex.util.ToastUtils;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements the adapter's tap listener, the presenter's view contract and both refresh-layout
 * listeners, so taps, presenter results and pull gestures all land here.
 */
public class MstarDashEmerFragment extends BaseRecycleFragment<MstarThumbContract.Presenter> implements
        MstarPhotoAdapter.PhotoClickListener, MstarThumbContract.View2, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener {

    /**
     * Static, so one counter is shared by every instance of this class. lazyLoad sets it to 1 and
     * onDestroy sets it back to 0.
     */
    private static int page = 0;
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
    /**
     * Bound only so initView can hide it; no click handler is attached to it here.
     */
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;

    /**
     * Null until the first non-empty showFiles, and replaced by a new adapter on every later
     * non-empty one.
     */
    private MstarPhotoAdapter adapter;
    /**
     * Files and day headers share this one list, which is cleared and refilled but never
     * reassigned, so the span lookup and removeDevice always see the current entries.
     */
    private List<MstarCameraDevice> devices = new ArrayList<>();
    /**
     * Chooses which way toggleSelectAll flips; onPreview turns it on when the count reaches the
     * list size.
     */
    private boolean allSelected = false;
    /**
     * While true, taps toggle selection instead of opening the player, and pull-up loading stays
     * off.
     */
    private boolean selectMode = false;
    /**
     * Set by onLoadEnd so that leaving selection mode leaves pull-up loading off once there are no
     * more pages.
     */
    private boolean noMoreData = false;

    /**
     * Updated by onPreview, clearSelection and toggleSelectAll, and posted as event 10004 after
     * every change.
     */
    private int selectedCount = 0;

    public static MstarDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashEmerFragment fragment = new MstarDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Paging starts at page 1 from lazy load; onDestroy puts it back to 0.
        page = 1;
        // rxBusEvent receives events only after this registration; onDestroy removes it.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        page = 0;
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(!AppConstants.debugEnabled).fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initListeners() {
    }

    @RxSubscribe(value = 10007)
    public void rxBusEvent(Integer integer) {
        // 0 ends selection mode and clears the selection, 1 starts it, and 2 toggles select-all;
        // other values do nothing.
        switch (integer) {
            case 0:
                clearSelection();
                adapter.setEditable(false);
                if (!noMoreData) {
                    mRefreshLayout.setEnableLoadMore(true);
                }

                selectMode = false;
                SlideAnimator.getInstance().slideOutDown(line_heading, 300);
                break;
            case 1:
                adapter.setEditable(true);
                // Paging is suspended for the whole of selection mode; case 0 restores it unless
                // noMoreData is set.
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = true;
                SlideAnimator.getInstance().slideInUp(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // set up the refresh layout
        mRefreshLayout.setRefreshHeader(
                (RefreshHeader) (new ClassicsHeader(mContext)).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black)
        );
        // The casts pick which listener setter receives this fragment, since it implements both
        // listener interfaces.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);
        // This list only offers download, so the delete button is hidden once at view setup.
        lien_del.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        noMoreData = false;
        if (!selectMode) {
            mRefreshLayout.setEnableLoadMore(true);
        }
        mPresenter.loadFiles();
        mRefreshLayout.getLayout().postDelayed(() -> {
            mRefreshLayout.finishRefresh();
            if (devices.size() == 0) {
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_camera.setVisibility(View.GONE);
                rv_ijk_null.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        mPresenter.loadPage(page);
        refreshLayout.getLayout().postDelayed(() -> {
            page++;
            mRefreshLayout.finishLoadMore();
        }, 2000);
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onLoadEnd() {
        noMoreData = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        // The "no more data" snackbar is delayed 500 ms and shown for 1000 ms.
        mRefreshLayout.getLayout().postDelayed(() -> {
            new SnackBar.ToastBuilder(mActivity).setMessage(R.string.note_no_more_data).setDuration(1000L).setGravity(Gravity.BOTTOM).show();
        }, 500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    public BasePresenter initPresenter() {
        // requireNonNull throws if no activity is attached yet.
        return EventPresenter.newInstance(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Initial load; the list arrives in showFiles, or the error view is shown through
        // onLoadStart.
        mPresenter.loadFiles();
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void showFiles(List<MstarCameraDevice> list) {
        if (list.size() != 0) {
            setupDeviceList(list);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_null.setVisibility(View.GONE);
            adapter = new MstarPhotoAdapter(getActivity(), devices, AppConstants.FolderNames.frontEmrFolder);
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
    public void appendFiles(List<MstarCameraDevice> list) {
        setupDeviceList(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * The day key is the first ten characters of strFileTime, so each time string needs at least
     * ten. Example: days A, B, B become [header A, A1, header B, B1, B2]. After inserting at i,
     * i++ steps onto the file just pushed right, whose day matches old, so it is not headed twice.
     * A day that comes back after another day gets a second header.
     */
    private void setupDeviceList(List<MstarCameraDevice> list) {
        devices.clear();
        devices.addAll(list);
        // insert a date header before the first file of each day
        String old = "1970-01-01";
        int i = 0;
        while (i < devices.size()) {
            if (!old.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                old = devices.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice device = new MstarCameraDevice(old, true);
                devices.add(i, device);
            }
            i++;
        }
        // Day headers span all three columns; files take one each.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        // The manager is installed once; later ones are discarded, and the first lookup keeps
        // working because it reads the same devices list.
        if (rv_ijk_camera.getLayoutManager() == null) {
            rv_ijk_camera.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void onLoadStart() {
        ToastUtils.showShortText(getResources().getString(R.string.dash_setting_error));
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @OnClick({R.id.lien_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                showDownloadDialog();
                break;
        }
    }

    @Override
    public void onPreview(int position, List<?> list, ImageView iv_icon, ImageView iv_select) {
        if (selectMode) {
            try {
                MstarCameraDevice device = (MstarCameraDevice) list.get(position);
                if (!device.getSelect()) {
                    selectedCount = selectedCount + 1;
                    device.setFileSelectSize(true, selectedCount);
                    if (selectedCount == list.size()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount = selectedCount - 1;
                    device.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            MstarCameraDevice device = (MstarCameraDevice) list.get(position);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", "Ro");
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, 23);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 23) {
            Log.e("lt-result", String.valueOf(resultCode));
            if (resultCode == -8) {
                // The default -1 stands for no index, which removeDevice ignores.
                int index = data.getIntExtra("index", -1);
                String mLocal = data.getStringExtra("mLocal");
                mPresenter.loadFiles(mLocal);
                removeDevice(index);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes one entry in place. For example, removing index 4 from 10 entries tells the adapter
     * that item 4 left, then marks positions from 4 as changed so the later items rebind with
     * their new positions.
     */
    private void removeDevice(int index) {
        if (index != -1) {
            Logger.d(String.valueOf(devices.size()));
            devices.remove(index);
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(index);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, devices.size());
        }
    }

    private void clearSelection() {
        // Unselects every entry and posts a count of 0; it does not refresh the adapter.
        for (int i = 0; i < adapter.getDevices().size(); i++) {
            ((MstarCameraDevice) adapter.getDevices().get(i)).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // Selects every entry and sets the count to the adapter list's full size, or clears all
        // and sets it to 0. The count is posted and the adapter notified once.
        if (!allSelected) {
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                ((MstarCameraDevice) adapter.getDevices().get(i)).setSelect(true);
            }
            // Debug log of the list size when everything is selected.
            DashCamLog.logDebug("nq Emer \u5168\u9009", String.valueOf(adapter.getDevices().size()));
            selectedCount = adapter.getDevices().size();
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                ((MstarCameraDevice) adapter.getDevices().get(i)).setSelect(false);
            }
            DashCamLog.logDebug("nq Emer \u53d6\u6d88", String.valueOf(adapter.getDevices().size()));
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    private void showDownloadDialog() {
        mPresenter.showFileMenu(getFragmentManager(), adapter);
    }
}
