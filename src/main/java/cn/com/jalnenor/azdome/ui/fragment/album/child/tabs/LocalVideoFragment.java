/*
 * Shows locally stored video files in a three-column grid, newest first, with a full-width date
 * header row placed before each run of files that share a time string. The presenter delivers
 * files through showFiles, which sorts them, inserts the headers and builds a new adapter;
 * pull-to-refresh and some bus commands ask the presenter to load again. A tap opens the player,
 * or toggles selection while select mode is on. This fragment keeps the selection count and the
 * all-selected flag, and posts the count on RxBus code 10009 after each change. Commands arrive as
 * RxBus code 10008 events, which are received from initData until onDestroyView.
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
import cn.com.jalnenor.azdome.mvp.list.PhotoFilesContract;
import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.presenter.file.MovieFileListPresenter;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the adapter's click callbacks, the presenter's view contract and the refresh
 * listener, so one object handles taps, loaded data and pull gestures.
 */
public class LocalVideoFragment extends BaseRecycleFragment<PhotoFilesContract.Presenter> implements
        DashCamLocalAdapter.LocalClickListener, PhotoFilesContract.View2, OnRefreshListener {
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;

    /**
     * Time string of the last header inserted by setupGrid. showFiles resets it to a fixed seed,
     * so the first file gets a header unless its time string is a substring of that seed.
     */
    private String lastDate;
    private DashCamLocalAdapter adapter;
    /**
     * The list the adapter shows. It is the same list object the presenter passed in, and after
     * setupGrid it mixes header rows with file rows.
     */
    private List<DashCamFileLocal> fileList = new ArrayList<>();
    /**
     * Number of selected file rows. Each item is also given this running number when it is
     * selected.
     */
    private int selectedCount = 0;
    /**
     * Sent to the player under the "arg_key_file_browse_file" key.
     */
    private String arg_key_file_browse_file = "Movie";
    private boolean allSelected = false;
    private int selectedPosition;
    /**
     * Set by bus commands 1 and 0. It decides whether a tap toggles selection or opens the player.
     */
    private boolean selectMode = false;
    /**
     * Bound to the looper of the thread that creates the fragment. deleteSelected uses it to queue
     * one reload after deleting.
     */
    private Handler handler = new Handler();

    public static LocalVideoFragment newInstance() {
        Bundle args = new Bundle();
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();
        // Registering here lets the code 10008 handler below receive commands. The matching
        // unregister is in onDestroyView.
        RxBus.getDefault().register(this);
        mPresenter.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }


    @Override
    public BasePresenter initPresenter() {
        return MovieFileListPresenter.create();
    }

    protected void onEmptyViewClick(View view) {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout = ((RefreshLayout) view.findViewById(R.id.rv_srl));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(activity).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Without an item animator, the notifyDataSetChanged calls made after each selection
        // change redraw items without change animations.
        rv_local.setItemAnimator(null);
    }


    @Override
    public void showFiles(List<DashCamFileLocal> files) {
        // Must be reset before setupGrid runs, or headers from the previous load would suppress
        // the first header of this one.
        lastDate = "1980/09/21";
        mRefreshLayout.finishRefresh();
        // sortFiles makes fileList point at the incoming list, so the header insertion that
        // follows changes the presenter's list in place.
        sortFiles(files);
        selectedPosition = fileList.size();
        // An empty result hides the grid and shows the placeholder layout instead; no adapter is
        // created in that case.
        if (fileList.size() != 0) {
            setupGrid();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // A fresh adapter is built on every non-empty load. Its item objects carry their own
            // selected flags.
            adapter = new DashCamLocalAdapter(getActivity(), fileList, true);
            rv_local.setAdapter(adapter);
            adapter.setListener(this);//设置监听事件
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_video;
    }


    private void sortFiles(List<DashCamFileLocal> files) {
        // Orders by the time strings compared as text, reversed. For example, "b" sorts before
        // "a", so later strings come first.
        Collections.sort(files, (o1, o2) -> {
            return -o1.getFileTime().compareTo(o2.getFileTime());
        });
        fileList = files;
    }

    protected void onRetry() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload is posted 1000 ms later on the refresh layout's view. showFiles calls
        // finishRefresh when the presenter answers.
        mRefreshLayout.getLayout().postDelayed(() -> {
            mPresenter.loadFiles();
        }, 1000);
    }

    private void setupGrid() {
        for (int i = 0; i < fileList.size(); i++) {
            // The loop re-reads size() on every pass, so inserted headers are visited too. A
            // header inserted at i pushes the file to i+1, and that file then matches lastDate.
            // Trace for times A,A,B: a header for A goes in at 0, giving [hA,A,A,B]; at i=3, B
            // does not match, so [hA,A,A,hB,B]. The match is by substring, not equality.
            if (!lastDate.contains(fileList.get(i).getFileTime())) {
                lastDate = fileList.get(i).getFileTime();
                DashCamFileLocal fileObject = new DashCamFileLocal(lastDate, true);
                fileList.add(i, fileObject);
            }
        }
        // Header rows span all three columns, so each date starts a new row; file rows take one
        // column each.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (fileList.get(position).isTime())
                    return 3;
                else
                    return 1;
            }
        });

        rv_local.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onItemClick(int position, final List<DashCamFileLocal> files) {
        Bundle bundle;
        if (selectMode) {
            try {
                selectedPosition = position;
                DashCamFileLocal fileObject = files.get(position);

                if (!fileObject.isSelected()) {
                    selectedCount++;
                    // The count is incremented first, so the item receives its own selection
                    // number, for example 3 for the third selection.
                    fileObject.setSelected(true, selectedCount);
                    // allSelected becomes true only when the count reaches adapter.getFileCount();
                    // any deselect clears it.
                    if (selectedCount == adapter.getFileCount()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    fileObject.setSelected(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // A null list is ignored only on the open-player path.
            if (files == null) {
                return;
            }
            bundle = new Bundle();
            // These bundle keys are what the player activity reads; the local path and duration
            // come from the tapped item.
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", files.get(position).getFilePath());
            bundle.putInt("arg_key_file_browse_videotime", files.get(position).getDuration());
            bundle.putString("arg_key_file_browse_file", arg_key_file_browse_file);
            startActivity(NewIjkPlayerActivity.class, bundle);
        }

    }

    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> files) {

        if (files == null)
            return;
        // A long press posts 8888 on code 10009 before toggling. It then toggles the item the same
        // way a tap does in select mode, whether or not select mode is on.
        RxBus.getDefault().post(10009, 8888);
        try {
            selectedPosition = position;
            DashCamFileLocal dashCamFileLocal = files.get(position);
            if (!dashCamFileLocal.isSelected()) {
                selectedCount++;
                dashCamFileLocal.setSelected(true, selectedCount);
                if (selectedCount == adapter.getFileCount()) {
                    allSelected = true;
                }
            } else {
                selectedCount--;
                dashCamFileLocal.setSelected(false, selectedCount);
                allSelected = false;
            }
            RxBus.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every item flag and the counters, then posts a count of 0. It does not refresh the
     * adapter itself; the caller follows with setSelectMode(false).
     */
    private void clearSelection() {
        for (int i = 0, len = adapter.getFileList().size(); i < len; i++) {
            DashCamFileLocal temp = adapter.getFileList().get(i);
            temp.setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10009, selectedCount);
    }

    private void toggleSelectAll() {
        if (adapter == null)
            return;
        // Selecting all marks file rows true and header rows false (via isTime), so the count can
        // be taken from adapter.getFileCount(). A second call clears everything.
        if (!allSelected) {
            for (int i = 0, len = adapter.getFiles().size(); i < len; i++) {
                adapter.getFileList().get(i).setSelected(!adapter.getFileList().get(i).isTime());
            }
            selectedCount = adapter.getFileCount();
            allSelected = true;
        } else {
            for (int i = 0, len = adapter.getFiles().size(); i < len; i++) {
                adapter.getFileList().get(i).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected()
    {
        boolean refresh = false;
        // Walks fileList from the end. Each selected entry is deleted from storage, removed from
        // the adapter's files, and the counters are reset and posted. If anything was deleted, one
        // reload is queued after the loop.
        for (int i = fileList.size(); i > 0; i--) {
            DashCamFileLocal temp = fileList.get(i - 1);
            if (temp.isSelected()) {
                refresh = true;
                StorageUtils.deleteMediaFile(getActivity(), StorageUtils.toUserPath(temp.getFilePath()));
                adapter.getFiles().remove(temp);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                allSelected = false;
                RxBus.getDefault().post(10009, selectedCount);
            }
        }

        if (refresh) {
            handler.post(() -> {
                mPresenter.loadFiles();
            });
        }
        // The success toast is shown whether or not any item was selected.
        ToastUtils.showShortText(getResources().getString(R.string.dash_del_success));
    }

    private void unselectAll() {
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            DashCamFileLocal temp = adapter.getFiles().get(i - 1);

            temp.getFilePath();
        }
    }

    /**
     * Command codes: 0 leaves select mode and re-enables pull-to-refresh; 1 enters select mode and
     * disables it; 2 toggles select-all; 4 deletes; 5 calls unselectAll; 6 reloads after 300 ms; 7
     * scrolls to the top. Any other value is ignored.
     */
    @RxSubscribe(code = 10008)
    public void rxBusEvent( Integer integer) {

        switch (integer) {
            case 0:
                // The adapter is null until the first non-empty load, so only the flags change
                // before then.
                if (adapter != null) {
                    clearSelection();
                    adapter.setSelectMode(false);
                }
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                break;
            case 1:
                if (adapter != null)
                    adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                break;
            case 2:
                toggleSelectAll();
                break;
            case 4:
                deleteSelected();
                break;
            case 5:
                unselectAll();
                break;
            case 6:
                mRefreshLayout.getLayout().postDelayed(() -> {
                    mPresenter.loadFiles();
                }, 300);
                break;
            case 7:
                rv_local.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status-bar text on the primary color, with the layout fitted below the system
        // bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .init();
    }




}
