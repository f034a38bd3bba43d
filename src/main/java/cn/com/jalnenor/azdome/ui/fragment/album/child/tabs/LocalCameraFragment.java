/*
 * Shows local files in a three-column grid grouped under date headers, and handles selecting and
 * deleting them. After initData registers the fragment on RxBus, the presenter from initPresenter
 * loads the files. Its results come back through showFiles or showDeletedFiles. Each of these
 * sorts the list newest first, adds header items in setupGrid and builds a new adapter. Integer
 * commands on bus code 10008 drive select mode, select-all, delete, cancel, rescan and scroll to
 * top. The toggle, select-all and clear paths post the current count on code 10009. onDestroyView
 * drops the bus registration.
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
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.mvp.list.LocalFilesContract;
import cn.com.jalnenor.azdome.presenter.file.AllFilesPresenter;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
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

public class LocalCameraFragment extends BaseRecycleFragment<LocalFilesContract.Presenter> implements DashCamLocalAdapter.LocalClickListener, LocalFilesContract.View2, OnRefreshListener {

    @BindView(R.id.rv_local)
    RecyclerView rv_local;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;

    /**
     * Display list. sortFiles replaces it with the list the presenter handed in, and setupGrid
     * then inserts header items into it, so adapter positions count headers as well as files.
     */
    private List<DashCamFileLocal> files = new ArrayList<>();
    private int position;
    private DashCamLocalAdapter adapter;
    /**
     * Time string of the most recent header. setupGrid checks each file's time against it, so it
     * has to be reset before every rebuild.
     */
    private String lastDate;
    /**
     * Counts selected rows. allFlag turns true when this reaches the file count, and it decides
     * whether select-all selects or clears.
     */
    private int selectCount = 0;
    private boolean allFlag = false;
    /**
     * Set by bus command 1 and cleared by command 0. It decides whether a tap toggles the
     * selection or opens the file.
     */
    private boolean isSelect = false;
    /**
     * clickDelete uses this to queue the rescan so that it runs after the delete loop has
     * returned, not inside it.
     */
    private Handler handler = new Handler();

    public static LocalCameraFragment newInstance() {
        Bundle args = new Bundle();
        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();
        //入口 注册rxbus消息监听
        RxBus.getDefault().register(this);
        presenter.loadFiles();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //出口 释放rxbus资源
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public BasePresenter initPresenter() {
        return AllFilesPresenter.create();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Looks the refresh layout up again by the same id, overwriting the bound field. The
        // header stays fixed behind the content, and pull gestures arrive in onRefresh.
        mRefreshLayout = rootView.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // With no item animator, the frequent notifyDataSetChanged calls during selection redraw
        // without change animations.
        rv_local.setItemAnimator(null);
    }


    @Override
    public void showFiles(List<DashCamFileLocal> values) {
        // Hands the new list to the application before sorting. position is then read from the
        // application's static localFiles, not from this list.
        DashCamApplication baseApplication = (DashCamApplication) activity.getApplicationContext();
        baseApplication.setLocalFiles(values);
        // Resetting lastDate starts a new run of headers. If it kept the previous rebuild's value,
        // a first file with that same time would get no header.
        lastDate = "1980/09/21";
        sortFiles(values);
        position = DashCamApplication.localFiles.size();
        // An empty result shows the empty-state layout instead of the grid and leaves the previous
        // adapter field as it was.
        if (files.size() != 0) {
            setupGrid();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // Each load builds a new adapter and registers this fragment again as its click
            // listener.
            adapter = new DashCamLocalAdapter(getActivity(), files, true);
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }


    @Override
    public void showDeletedFiles(List<DashCamFileLocal> values) {

        DashCamApplication baseApplication = (DashCamApplication) activity.getApplicationContext();
        baseApplication.setLocalFiles(values);

        lastDate = "1980/09/21";

        position = DashCamApplication.localFiles.size();

        // Empties the old display list before the sorted new one replaces it.
        files.clear();

        sortFiles(values);

        // Ends the pull-to-refresh animation. In this class only this callback does so, not
        // showFiles.
        mRefreshLayout.finishRefresh();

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
        // Sorts in place on the time string, descending because compareTo is negated. For example,
        // times "b" and "a" end up as b, then a. The comparison is character by character, so the
        // order is chronological only if every time has the same fixed-width format.
        Collections.sort(files, (o1, o2) -> -o1.getFileTime().compareTo(o2.getFileTime()));
        this.files = files;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits one second, posted on the refresh layout's view, before asking the presenter to
        // rescan.
        mRefreshLayout.getLayout().postDelayed(() -> presenter.refreshFiles(), 1000);
    }

    private void setupGrid() {
        // When a file's time is not contained in lastDate, a header is inserted at i. That pushes
        // the file to i+1, where the next pass finds the time already present and moves on.
        // Example with times B, B, A: a header at 0 gives hB B B A, then a header at 3 gives hB B
        // B hA A. Because the list is sorted, each run of equal times gets one header.
        for (int i = 0; i < files.size(); i++) {
            if (!lastDate.contains(files.get(i).getFileTime())) {//如果没有则添加一个日期tag
                lastDate = files.get(i).getFileTime();
                DashCamFileLocal dashCamFileLocal = new DashCamFileLocal(lastDate, true);// true 表示日期标题项
                files.add(i, dashCamFileLocal);
            }
        }
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);//3列
        // Headers span all 3 columns and files take one cell each, so every date starts a new row.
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
        //相册被点击的图片
        if (isSelect) {
            // Selecting raises the count and passes it to setSelected. Deselecting lowers it and
            // always clears allFlag. The new count goes out on code 10009, and the whole list is
            // redrawn.
            try {
                position = pos;
                DashCamFileLocal video = dashCamVideos.get(pos);
                if (!video.isSelected()) {
                    selectCount++;
                    video.setSelected(true, selectCount);
                    // Once every file is counted as selected, select-all switches to its clearing
                    // state.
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
            try {
                //跳转到图片界面
                Bundle imgbundle = new Bundle();
                // Outside select mode, the tapped index (headers included) and the file path are
                // passed to the image browser.
                imgbundle.putInt("arg_key_file_browse_sele", pos);
                imgbundle.putString("arg_key_file_browse_local", dashCamVideos.get(pos).getFilePath());
                startActivity(LocalImageBrowseActivity.class, imgbundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemLongClick(int pos, List<DashCamFileLocal> dashCamVideos) {
        // Posts 8888 on code 10009 first, then toggles the item just as a tap does in select mode.
        // This happens whether or not select mode is on, and isSelect is left unchanged.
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
        // With no adapter there is nothing to clear, but the count is still reset to 0 and posted.
        int size = adapter == null ? 0 : adapter.getFileList().size();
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
        // allFlag picks the branch. When false, every non-header item is selected and the count is
        // taken from adapter.getFileCount(). When true, every item is cleared and the count
        // becomes 0.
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
        // Walks files from the last index down to the first. Each selected file is deleted from
        // storage through its user path and removed from the adapter's list, and the count and
        // allFlag are reset.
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
                needRefresh = true;
            }
        }
        // 9999 is posted on code 10009 after every delete command, even when nothing was selected.
        int temp = 9999;
        RxBus.getDefault().post(10009, temp);
        //删除掉 图片文件之后重新扫描   以便完成列表刷新
        if (needRefresh) {
            // A rescan is queued only if at least one file was deleted. Its result then rebuilds
            // the grid.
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
        // Dark status-bar icons over the primary color, with the layout fitting the system
        // windows.
        super.initImmersionBar();
        //界面颜色设置
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary).init();
    }

    //rxbus消息监听
    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer num) {
        // 0 clears all marks, leaves select mode and re-enables pull refresh. 1 enters select mode
        // and disables pull refresh. 2 toggles select-all, 4 deletes, 5 runs clickCancel, 6
        // rescans after 300 ms and 7 scrolls to the top. Any other value, such as 3, is ignored.
        switch (num) {
            case 0:
                clickAll();
                if (adapter != null) adapter.setSelectMode(false);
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
        return R.layout.album_fragment_camera;
    }

    protected void onWidgetClick(View rootView) {

    }

    @Override
    protected void lazyLoad() {

    }
}
