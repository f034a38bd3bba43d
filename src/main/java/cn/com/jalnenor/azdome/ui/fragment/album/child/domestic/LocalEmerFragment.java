/*
 * Shows locally stored files from a RoFileListPresenter in a three-column grid, newest first, with
 * a full-width header row above each group of equal file-time strings. A tap opens the file in
 * NewIjkPlayerActivity, or toggles its selection when edit mode is on; a long press toggles
 * selection in either mode. The delete button removes the selected files after a confirmation
 * dialog. The presenter is started in initData and lists arrive in showFiles, which sorts them,
 * inserts header items and builds a new adapter. Edit mode and select-all are driven by codes on
 * RxBus channel 10008, and the selection count, or one of the fixed values 8888 and 9999, goes out
 * on channel 10009.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.jalnenor.azdome.adapter2.DashCamLocalAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.mvp.list.VideoFilesContract;
import cn.com.jalnenor.azdome.presenter.file.RoFileListPresenter;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.SlideAnimator;
import cn.com.privemex.util.StorageUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalEmerFragment
        extends BaseRecycleFragment<VideoFilesContract.Presenter>
        implements DashCamLocalAdapter.LocalClickListener, VideoFilesContract.View2, OnRefreshListener {

    @BindView(R.id.rv_local)
    RecyclerView rv_local;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.main_heading)
    LinearLayout line_heading;

    @BindView(R.id.rv_ijk_loading)
    LinearLayout rv_ijk_loading;

    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Null until showFiles first gets a non-empty list; each later non-empty list replaces it with
     * a new adapter, while an empty list leaves the previous one in place.
     */
    private DashCamLocalAdapter adapter;
    /**
     * After showFiles this is the same list object the presenter passed in, sorted and with header
     * items inserted, so it mixes file entries and header entries.
     */
    private List<DashCamFileLocal> fileList = new ArrayList<>();
    /**
     * Group key carried through setupGridLayout; showFiles resets it before each pass.
     */
    private String lastDate;
    /**
     * Index of the last tapped or long-pressed item; showFiles sets it to the file count before
     * headers are added.
     */
    private int currentPosition;

    /**
     * Number of non-header items currently marked selected, posted on RxBus channel 10009 after
     * each change.
     */
    private int selectedCount = 0;
    /**
     * Passed to the player as arg_key_file_browse_file.
     */
    private String fileType = "Ro";
    /**
     * Tells toggleSelectAll which way to flip; set when the count reaches adapter.getFileCount()
     * and cleared by any deselect.
     */
    private boolean allSelected = false;

    private Handler handler = new Handler();

    /**
     * Set by code 1 and cleared by code 0 on channel 10008; decides whether a tap selects or
     * plays.
     */
    private boolean isEdit = false;

    /**
     * The argument bundle stays empty; nothing is put into it.
     */
    public static LocalEmerFragment newInstance() {
        Bundle args = new Bundle();
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registering lets rxBusEvent receive channel 10008; the matching unregister is in
        // onDestroyView.
        RxBus.getInstance().register(this);
        // Starts the presenter; file lists reach this fragment through showFiles, the View2
        // callback.
        presenter.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer_d;
    }

    /**
     * Left empty; all view setup is in the two-argument overload.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    public BasePresenter initPresenter() {
        return RoFileListPresenter.create();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Looks the refresh layout up from view directly, overwriting the field ButterKnife binds
        // to the same id.
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        // Sets up the pull-down header and makes this fragment the refresh listener, so onRefresh(RefreshLayout) below
        // receives the callbacks.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; load-more is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        // With no item animator, notifyDataSetChanged() redraws changed cells at once instead of
        // cross-fading them.
        rv_local.setItemAnimator(null);

        // Only the dialog's OK button calls deleteSelected; cancelling leaves the selection as it
        // was.
        lien_del.setOnClickListener(v -> {
            com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity,
                    activity.getResources().getString(R.string.hi_dash_setting_caveat),
                    activity.getResources().getString(R.string.cam_album_confirm_del),
                    activity.getResources().getString(R.string.cam_album_confirm),
                    activity.getResources().getString(R.string.cam_album_cancel))
                    .setOnOkButtonClickListener((dialog, v1) -> {
                        deleteSelected();
                        return false;
                    });
        });
    }

    @Override
    protected void lazyLoad() {
    }


    @Override
    public void showFiles(List<DashCamFileLocal> files) {
        // Seeds the group key so setupGridLayout inserts a header before the first file, unless
        // that file's time string is contained in this seed.
        lastDate = "1980/09/21";
        sortFiles(files);
        // Counted before setupGridLayout adds headers, so this is the number of files only.
        currentPosition = fileList.size();
        if (fileList.size() != 0) {
            // Headers are inserted into fileList before the adapter is built over it.
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new DashCamLocalAdapter(getActivity(), fileList, true);
            rv_local.setAdapter( adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    /**
     * Compares getFileTime strings, negated for descending order, so the order is lexicographic on
     * the text; the list is sorted in place and that same object becomes fileList.
     */
    private void sortFiles(List<DashCamFileLocal> files) {
        // Newest first
        Collections.sort(files, (l1, l2) -> -l1.getFileTime().compareTo(l2.getFileTime()));
        this.fileList = files;
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Waits 1 s before reloading, then calls finishRefresh() on the layout.
        mRefreshLayout.getLayout().postDelayed(() -> {
            presenter.refreshFiles();
            // finishRefresh runs as soon as refreshFiles returns, not when the new list reaches
            // showFiles.
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    /**
     * Walks the sorted list once, inserting a header wherever an entry's time string is not
     * contained in lastDate. Example with times B, B, A: i=0 inserts H(B), giving H(B), B, B, A;
     * i=1 is the B that caused it, now matching lastDate, so nothing is added, nor at i=2; i=3
     * inserts H(A), giving H(B), B, B, H(A), A.
     */
    private void setupGridLayout() {
        // Insert a date header item before each new date group
        for (int i = 0; i < fileList.size(); i++) {
            // contains is a substring test, so a time string found inside the previous one joins
            // that group; size() is re-read each pass, so entries shifted right by an insertion
            // are still visited.
            if (!lastDate.contains(fileList.get(i).getFileTime())) {
                lastDate = fileList.get(i).getFileTime();
                fileList.add(i, new DashCamFileLocal(lastDate, true));
            }
        }

        // Three columns; getSpanSize gives a header the whole row and a file one cell, so each
        // group's files start on a fresh row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (fileList.get(position).isTime()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_local.setLayoutManager( layoutManager);
    }




    @Override
    public void onItemClick(int position, List<DashCamFileLocal> files) {
        // In edit mode a tap toggles selection instead of playing. The order number passed to
        // setSelected is the running count after the change.
        if (isEdit) {
            try {
                // Example with three files: taps give counts 1, 2, 3; at 3 the count equals
                // adapter.getFileCount() and allSelected turns on; tapping a selected file drops
                // the count to 2 and turns it off.
                currentPosition = position;
                DashCamFileLocal file = files.get(currentPosition);
                if (!file.isSelected()) {
                    selectedCount++;
                    file.setSelected(true, selectedCount);
                    if (selectedCount == adapter.getFileCount()){
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    file.setSelected(false, selectedCount);
                    allSelected = false;
                }

                // Listeners on channel 10009 receive the new count after every toggle.
                RxBus.getInstance().post(10009 , selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        } else {
            if (files == null) {
                return;
            }

            // The player gets the tapped entry's path, its duration and fileType; arg_key_device
            // is fixed at 1.
            Bundle bundle = new Bundle();
                bundle.putInt("arg_key_device", 1);
                bundle.putString("arg_key_file_browse_local", files.get(position).getFilePath());
                bundle.putInt("arg_key_file_browse_videotime", files.get(position).getDuration());
                bundle.putString("arg_key_file_browse_file", fileType);

            startActivity(NewIjkPlayerActivity.class, bundle);
        }

    }

    /**
     * Toggles the pressed item the same way an edit-mode tap does, whether or not isEdit is set,
     * and leaves isEdit unchanged. Channel 10009 first gets 8888 and then the new count.
     */
    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> files) {
        if (files == null) {
            return;
        }
        RxBus.getInstance().post(10009 , 8888);
        try {
            currentPosition = position;
            DashCamFileLocal file = files.get(currentPosition);
            if (!file.isSelected()) {
                selectedCount++;
                file.setSelected(true, selectedCount);

                if (selectedCount == adapter.getFileCount()){
                    allSelected = true;
                }
            } else {
                selectedCount--;
                file.setSelected(false, selectedCount);
                allSelected = false;
            }

            RxBus.getInstance().post(10009 , selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears no items while adapter is unset. showFiles only creates it when the list is non-empty.
     */
    private void clearSelection(){
        int dataCount = adapter == null ? 0 : adapter.getFileList().size();
        for (int i = 0; i < dataCount; i++) {
            adapter.getFileList().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        // Posts 0 on channel 10009; repainting the grid is left to the caller.
        RxBus.getInstance().post(10009 , selectedCount);
    }

    /**
     * Flips between marking every file and clearing all, steered by allSelected rather than by the
     * items' own flags. Selecting marks each non-header entry, leaves headers unmarked and sets
     * the count directly to adapter.getFileCount(), so later taps count on from that value; both
     * branches use the one-argument setSelected.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            for (int i = 0, dataCount = adapter.getFiles().size(); i < dataCount; i++) {
                adapter.getFileList().get(i).setSelected(!adapter.getFileList().get(i).isTime());
            }
            selectedCount = adapter.getFileCount();
            allSelected = true;

        } else {
            for (int i = 0, dataCount = adapter.getFiles().size(); i < dataCount; i++) {
                adapter.getFileList().get(i).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getInstance().post(10009 , selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes the file of each selected entry through StorageUtils, at the path toUserPath derives
     * from getFilePath, and removes the entry from the adapter's list. Channel 10009 gets 9999
     * whether or not anything was deleted, and a reload is queued only when at least one entry
     * was.
     */
    private void deleteSelected() {
        boolean success = false;
        // Runs from the last index down, so removing an entry at or after the current index leaves
        // the positions still to visit unchanged.
        for (int i = fileList.size(); i > 0; i--) {
            DashCamFileLocal file = fileList.get(i - 1);
            if (file.isSelected()) {
                StorageUtils.deleteMediaFile(getActivity(), StorageUtils.toUserPath(file.getFilePath()));
                adapter.getFiles().remove(file);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                success = true;
            }
        }
        RxBus.getInstance().post(10009, 9999);
        if (success) {
            // The reload is posted to handler instead of being called inline.
            handler.post(() -> presenter.refreshFiles());
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text unless AppConstants.debugEnabled is true; init() applies the
        // chained settings, including fitsSystemWindows and the toolbar color.
        immersionBar = ImmersionBar.with(this);
        if (AppConstants.debugEnabled){
            immersionBar.statusBarDarkFont(false);
        }else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true) .statusBarColor(R.color.ic_toolbar_).init();
    }

    /**
     * Handles integer commands on channel 10008: 6 reloads after 300 ms, 0 leaves edit mode, 2
     * toggles select-all, 1 enters edit mode; any other value is ignored.
     */
    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer code) {
        switch (code) {
            case 6:
                mRefreshLayout.getLayout().postDelayed(() -> {
                    presenter.refreshFiles();
                }, 300);
                break;
            case 0:
                // Leave edit mode
                clearSelection();
                // clearSelection handles a null adapter itself, so only the repaint and the mode
                // switch sit inside this check.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(false);
                }
                // Pull-to-refresh is turned back on when leaving edit mode and off when entering
                // it.
                mRefreshLayout.setEnableRefresh(true);
                isEdit = false;
                // The heading bar slides out over 300 ms here and slides back in when edit mode
                // starts.
                SlideAnimator.getInstance().slideOutDown(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
            case 1:
                // Enter edit mode
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(true);
                }
                mRefreshLayout.setEnableRefresh(false);
                isEdit = true;
                SlideAnimator.getInstance().slideInUp(line_heading, 300);
                break;
        }
    }
}
