/*
 * Lists local files in a three-column grid under date headers, and opens a tapped file in
 * NewIjkPlayerActivity. initData registers on RxBus and asks the RoFileListPresenter to load.
 * showFiles ends any pull refresh, sorts the result newest first, adds headers in setupGrid and
 * installs a new adapter. Integer commands on bus code 10008 switch select mode, select-all,
 * delete, cancel, rescan and scroll to top, and selection counts are posted on code 10009.
 * onDestroyView drops the registration.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter2.DashCamLocalAdapter;
import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.mvp.list.VideoFilesContract;
import cn.com.jalnenor.azdome.presenter.file.RoFileListPresenter;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.StorageUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalEmerFragment extends BaseRecycleFragment<VideoFilesContract.Presenter> implements DashCamLocalAdapter.LocalClickListener, VideoFilesContract.View2, OnRefreshListener {

    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;
    /**
     * Display list, replaced by each sorted result. After setupGrid it also holds the header
     * items, so adapter positions include them.
     */
    private List<DashCamFileLocal> files = new ArrayList<>();
    private int position;
    private DashCamLocalAdapter adapter;
    private String lastDate;
    private int selectCount = 0;
    /**
     * Passed unchanged to the player under the file key each time a file is opened.
     */
    private String Video = "Ro";
    private boolean allFlag = false;
    /**
     * Switched on by bus command 1 and off by 0. It decides whether a tap toggles the selection or
     * starts playback.
     */
    private boolean isSelect = false;
    private Handler handler = new Handler();


    public static LocalEmerFragment newInstance() {
        Bundle args = new Bundle();
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        RxBus.getDefault().register(this);
        presenter.loadFiles();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return RoFileListPresenter.create();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mRefreshLayout = rootView.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        rv_local.setItemAnimator(null);

    }


    @Override
    public void showFiles(List<DashCamFileLocal> values) {
        // This is the only result callback here, so it both stops the refresh animation and
        // rebuilds. position counts files before any headers are inserted.
        lastDate = "1980/09/21";
        mRefreshLayout.finishRefresh();

        sortFiles(values);

        position = files.size();

        if (files.size() != 0) {
            setupGrid();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new DashCamLocalAdapter(getActivity(), files, true);
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    private void sortFiles(List<DashCamFileLocal> files) {
        // Sorts in place on the time string, descending through the negated compareTo. The strings
        // compare character by character, so the order is chronological only if all times share
        // one fixed-width format.
        Collections.sort(files, (o1, o2) -> -o1.getFileTime().compareTo(o2.getFileTime()));
        this.files = files;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits one second, on the refresh layout's view, before the presenter rescans. The
        // animation stops when showFiles next runs.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.refreshFiles();
            }
        }, 1000);
    }

    private void setupGrid() {
        // The containment test adds a header at i, pushing the file to i+1, which then matches and
        // is skipped. For example, times B, B, A become hB B B hA A, one header per run of equal
        // times.
        for (int i = 0; i < files.size(); i++) {
            if (!lastDate.contains(files.get(i).getFileTime())) {//如果没有则添加一个日期tag
                lastDate = files.get(i).getFileTime();
                DashCamFileLocal dashCamFileLocal = new DashCamFileLocal(lastDate, true);// true 表示日期标题项
                files.add(i, dashCamFileLocal);
            }
        }

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);//3列
        // Headers take all 3 columns and files take one, so each date starts its own row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (files.get(position).isTime()) {//如果是日期tag就占满一行
                    return 3;
                }
                return 1;
            }
        });
        rv_local.setLayoutManager(manager);
    }


    @Override
    public void onItemClick(int pos, List<DashCamFileLocal> dashCamVideos) {
        if (isSelect) {
            // Selecting raises the count and hands it to setSelected. Deselecting lowers it and
            // always clears allFlag. The count is posted on code 10009 and the list redrawn.
            try {
                position = pos;
                DashCamFileLocal video = dashCamVideos.get(pos);
                if (!video.isSelected()) {
                    selectCount++;
                    video.setSelected(true, selectCount);
                    // Reaching the file count switches select-all to its clearing state.
                    if (selectCount == adapter.getFileCount()) allFlag = true;
                } else {
                    selectCount--;
                    video.setSelected(false, selectCount);
                    allFlag = false;
                }
                RxBus.getDefault().post(10009, selectCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // A null list is ignored. Otherwise the player receives device 1 together with the
            // tapped item's path and duration and the Video string.
            if (dashCamVideos == null) return;
            Bundle videobundle = new Bundle();
            videobundle.putInt("arg_key_device", 1);
            videobundle.putString("arg_key_file_browse_local", dashCamVideos.get(pos).getFilePath());
            videobundle.putInt("arg_key_file_browse_videotime", dashCamVideos.get(pos).getDuration());
            videobundle.putString("arg_key_file_browse_file", Video);
            startActivity(NewIjkPlayerActivity.class, videobundle);
        }

    }

    @Override
    public void onItemLongClick(int pos, List<DashCamFileLocal> dashCamVideos) {
        // Posts 8888 on code 10009, then toggles the item as a tap in select mode would, without
        // changing isSelect.
        if (dashCamVideos == null) {
            return;
        }
        int temp = 8888;
        RxBus.getDefault().post(10009, temp);
        try {
            position = pos;
            DashCamFileLocal video = dashCamVideos.get(pos);
            if (!video.isSelected()) {
                selectCount++;
                video.setSelected(true, selectCount);
                if (selectCount == adapter.getFileCount()) allFlag = true;
            } else {
                selectCount--;
                video.setSelected(false, selectCount);
                allFlag = false;
            }
            RxBus.getDefault().post(10009, selectCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    //取消全部选择
    private void clickAll() {
        // There is no null check on the adapter here, so rxBusEvent calls this only once an
        // adapter exists.
        int size = adapter.getFileList().size();
        for (int i = 0; i < size; i++) {
            DashCamFileLocal video = adapter.getFileList().get(i);
            video.setSelected(false);
        }
        selectCount = 0;
        allFlag = false;
        RxBus.getDefault().post(10009, selectCount);
    }

    //点全选
    private void clickSelectAll() {
        if (adapter == null) {
            return;
        }
        // When false, every non-header item is selected and the count is taken from
        // adapter.getFileCount(). When true, all items are cleared and the count returns to 0.
        if (!allFlag) {
            int size = adapter.getFiles().size();
            for (int i = 0; i < size; i++) {
                DashCamFileLocal video = adapter.getFileList().get(i);
                video.setSelected(!video.isTime());
            }
            selectCount = adapter.getFileCount();
            allFlag = true;
        } else {
            int size = adapter.getFiles().size();
            for (int i = 0; i < size; i++) {
                DashCamFileLocal video = adapter.getFileList().get(i);
                video.setSelected(false);
            }
            selectCount = 0;
            allFlag = false;
        }
        RxBus.getDefault().post(10009, selectCount);
        adapter.notifyDataSetChanged();
    }

    // 点删除
    private void clickDelete() {


        // Walks from the last index down. Each selected file is deleted from storage and removed
        // from the adapter's list, and count 0 is posted once for every deletion. Nothing is
        // posted when no file was selected.
        int size = files.size();
        boolean needRefresh = false;
        for (int i = size; i > 0; i--) {
            DashCamFileLocal file = files.get(i - 1);
            if (file.isSelected()) {
                StorageUtils.deleteMediaFile(getActivity(), StorageUtils.toUserPath(file.getFilePath()));
                adapter.getFiles().remove(file);
                adapter.notifyDataSetChanged();
                selectCount = 0;
                allFlag = false;
                RxBus.getDefault().post(10009, selectCount);
                needRefresh = true;
            }
        }

        //删除掉 图片文件之后重新扫描   以便完成列表刷新
        if (needRefresh) {
            // The rescan is queued only after at least one deletion, so its result rebuilds the
            // grid.
            handler.post(() -> presenter.refreshFiles());
        }

    }

    //取消操作，仅读取各文件路径
    private void clickCancel() {
        int totalSize = adapter.getFiles().size();
        for (int i = totalSize; i > 0; i--) {
            adapter.getFiles().get(i - 1).getFilePath();
        }
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status-bar icons over the primary color, unlike the camera tab.
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary).init();

    }

    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer num) {
        // 0 clears the marks and leaves select mode, but only when an adapter exists; pull refresh
        // is re-enabled either way. 1 enters select mode and disables refresh. 2 toggles
        // select-all, 4 deletes, 5 runs clickCancel, 6 rescans after 300 ms and 7 scrolls to the
        // top. Any other value is ignored.
        switch (num) {
            case 0:
                if (adapter != null) {
                    clickAll();
                    adapter.setSelectMode(false);
                }
                mRefreshLayout.setEnableRefresh(true);
                isSelect = false;
                break;
            case 1:
                if (adapter != null) adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                isSelect = true;
                break;
            case 2:
                clickSelectAll();
                break;
            case 4:
                clickDelete();
                break;
            case 5:
                clickCancel();
                break;
            case 6:
                mRefreshLayout.getLayout().postDelayed(() -> presenter.refreshFiles(), 300);
                break;
            case 7:
                rv_local.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer;
    }

    protected void onWidgetClick(View rootView) {

    }

    @Override
    protected void lazyLoad() {

    }
}
