/*
 * Shows locally stored files from a MovieFileListPresenter in a three-column grid, newest first,
 * with a full-width header row above each group of equal file-time strings. A tap opens the file
 * in NewIjkPlayerActivity, or toggles its selection when edit mode is on; a long press toggles
 * selection in either mode, and the delete button removes the selected files after a confirmation
 * dialog. Lists arrive in showFiles, which sorts them, inserts headers and builds a new adapter.
 * Edit mode and select-all are driven by codes on RxBus channel 10008, and the selection count, or
 * the fixed values 8888 and 9999, goes out on channel 10009.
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
import cn.com.jalnenor.azdome.mvp.list.PhotoFilesContract;
import cn.com.jalnenor.azdome.presenter.file.MovieFileListPresenter;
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

public class LocalVideoFragment
        extends BaseRecycleFragment<PhotoFilesContract.Presenter>
        implements DashCamLocalAdapter.LocalClickListener, PhotoFilesContract.View2, OnRefreshListener {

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
     * Null until showFiles first gets a non-empty list; an empty list later leaves the previous
     * adapter in place.
     */
    private DashCamLocalAdapter adapter;
    /**
     * After showFiles this is the presenter's own list object, sorted and with header items
     * inserted among the files.
     */
    private List<DashCamFileLocal> fileList = new ArrayList<>();
    /**
     * Running group key for setupGridLayout, reset by showFiles before each pass.
     */
    private String lastDate;
    private int currentPosition;

    /**
     * Count of selected non-header items, posted on channel 10009 after each change.
     */
    private int selectedCount = 0;
    /**
     * Passed to the player as arg_key_file_browse_file.
     */
    private String fileType = "Movie";
    /**
     * Direction flag for toggleSelectAll; set when the count reaches adapter.getFileCount(),
     * cleared by any deselect.
     */
    private boolean allSelected = false;

    private Handler handler = new Handler();

    /**
     * Set by code 1 and cleared by code 0 on channel 10008; chooses whether a tap selects or
     * plays.
     */
    private boolean isEdit = false;

    public static LocalVideoFragment newInstance() {
        Bundle args = new Bundle();
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // rxBusEvent receives channel 10008 from here on; onDestroyView unregisters.
        RxBus.getInstance().register(this);
        // Starts the presenter; lists come back through showFiles, the View2 callback.
        presenter.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_video_d;
    }

    /**
     * Left empty; setup is in the two-argument overload.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    public BasePresenter initPresenter() {
        return MovieFileListPresenter.create();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Reads the refresh layout from view, replacing the value ButterKnife bound to the same
        // id.
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        // Sets up the pull-down header and registers this fragment as the refresh listener, so
        // onRefresh(RefreshLayout) is called back.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        // Without an item animator, notifyDataSetChanged() repaints changed cells immediately instead of
        // animating them.
        rv_local.setItemAnimator(null);

        // deleteSelected runs only from the dialog's OK button; cancelling keeps the selection.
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
        // Seeds the group key so the first file gets a header, unless its time string is contained
        // in this seed.
        lastDate = "1980/09/21";
        sortFiles(files);
        // Taken before headers are inserted, so it counts files only.
        currentPosition = fileList.size();
        if (fileList.size() != 0) {
            // Headers go into fileList before the adapter is built over it.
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
     * Compares getFileTime as text, negated for descending order; the list is sorted in place and
     * that same object becomes fileList.
     */
    private void sortFiles(List<DashCamFileLocal> files) {
        // Newest first
        Collections.sort(files, (l1, l2) -> -l1.getFileTime().compareTo(l2.getFileTime()));
        this.fileList = files;
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads after a 1 s delay, then calls finishRefresh() on the layout.
        mRefreshLayout.getLayout().postDelayed(() -> {
            presenter.refreshFiles();
            // finishRefresh runs right after refreshFiles returns, not once new files reach
            // showFiles.
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    /**
     * Single pass that inserts a header wherever an entry's time string is not contained in
     * lastDate. Times B, B, A become H(B), B, B, H(A), A: after an insertion at i, the entry that
     * caused it sits at i+1 and now matches, so it gets no second header.
     */
    private void setupGridLayout() {
        // Insert a date header item before each new date group
        for (int i = 0; i < fileList.size(); i++) {
            // contains is a substring test; size() is re-read each pass, so entries pushed right
            // by an insertion are still checked.
            if (!lastDate.contains(fileList.get(i).getFileTime())) {
                lastDate = fileList.get(i).getFileTime();
                fileList.add(i, new DashCamFileLocal(lastDate, true));
            }
        }

        // getSpanSize gives headers all three columns and files one, so each group's files start a
        // new row.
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




    /**
     * In edit mode a tap toggles the item, passing setSelected the running count after the change;
     * otherwise it opens the player.
     */
    @Override
    public void onItemClick(int position, List<DashCamFileLocal> files) {
        if (isEdit) {
            try {
                currentPosition = position;
                DashCamFileLocal file = files.get(currentPosition);
                // Example with three files: counts go 1, 2, 3 and at 3 allSelected turns on;
                // deselecting one drops the count to 2 and turns it off.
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

                // Channel 10009 receives the new count after every toggle.
                RxBus.getInstance().post(10009 , selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        } else {
            if (files == null) {
                return;
            }

            // The player gets the entry's path, duration and fileType; arg_key_device is fixed at
            // 1.
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", files.get(position).getFilePath());
            bundle.putInt("arg_key_file_browse_videotime", files.get(position).getDuration());
            bundle.putString("arg_key_file_browse_file", fileType);
            startActivity(NewIjkPlayerActivity.class, bundle);
        }

    }

    /**
     * Toggles selection like an edit-mode tap, whether or not isEdit is set, and does not change
     * isEdit. Channel 10009 gets 8888 first, then the new count.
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
     * Unmarks every entry, zeroes the count and flag, and posts 0 on channel 10009. It reads
     * adapter with no null test, so rxBusEvent calls it only inside its own null check; repainting
     * is left to the caller.
     */
    private void clearSelection(){
        int dataCount = adapter.getFileList().size();
        for (int i = 0; i < dataCount; i++) {
            adapter.getFileList().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10009 , selectedCount);
    }

    /**
     * Flips on allSelected, not on the items' flags. Selecting marks every non-header entry and
     * sets the count straight to adapter.getFileCount(); clearing unmarks every entry and zeroes
     * it.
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
     * Deletes each selected entry's file through StorageUtils at the path toUserPath gives for
     * getFilePath, then removes the entry from the adapter's list. 9999 is posted on channel 10009
     * in every case, and a reload is queued only if something was deleted.
     */
    private void deleteSelected() {
        boolean success = false;
        // Walking from the last index down keeps the positions still to visit in place when an
        // entry at or after the current index is removed.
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
            // The reload is posted to handler rather than called inline.
            handler.post(() -> presenter.refreshFiles());
        }
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text unless AppConstants.debugEnabled is true; init() applies the
        // chained settings.
        immersionBar = ImmersionBar.with(this);
        if (AppConstants.debugEnabled){
            immersionBar.statusBarDarkFont(false);
        }else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true) .statusBarColor(R.color.ic_toolbar_).init();
    }

    /**
     * Channel 10008 commands: 6 reloads after 300 ms, 0 leaves edit mode, 2 toggles select-all, 1
     * enters edit mode; other values are ignored.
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
                if (adapter != null) {
                    clearSelection();
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(false);
                }
                // Pull-to-refresh is enabled outside edit mode and disabled inside it.
                mRefreshLayout.setEnableRefresh(true);
                isEdit = false;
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
