/*
 * Shows locally stored camera files in a three-column grid, newest first, with a full-width date
 * row before each new date. The presenter delivers lists through showFiles and showDeletedFiles.
 * Both sort the list, insert date rows and build a new adapter, or show the empty view when there
 * are no files. Selection mode is driven by RxBus code 10008: 1 enters, 0 exits, 2 toggles all and
 * 6 reloads. Each selection change is reported on code 10009 as the count, 8888 to request
 * selection mode, or 9999 to leave it. Deleting asks for confirmation, removes the selected files
 * from storage and the adapter, and reloads.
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
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.mvp.list.LocalFilesContract;
import cn.com.jalnenor.azdome.presenter.file.AllFilesPresenter;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.widgets.view.EdgeScrollListener;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.DashCamLog;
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

public class LocalCameraFragment extends BaseRecycleFragment<LocalFilesContract.Presenter> implements OnRefreshListener,
        LocalFilesContract.View2, DashCamLocalAdapter.LocalClickListener {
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
     * List the adapter shows, including inserted date rows. sortFiles replaces it with the
     * presenter's list object.
     */
    private List<DashCamFileLocal> files = new ArrayList<>();
    /**
     * Date of the last date row inserted by setupGridLayout. It is reset to a fixed start value
     * before each rebuild.
     */
    private String currentDate;
    private int selectedPosition;
    private int selectedCount = 0;//勾选的文件计数
    private boolean allSelected = false;//是否全选
    /**
     * Rebuilt for every file list, so selection flags are kept on the list items rather than here.
     */
    private DashCamLocalAdapter adapter;
    private boolean selectMode = false;//是否处于选择模式
    /**
     * Used by deleteSelected to post the reload as a separate message instead of running it inside
     * the dialog callback.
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
        // Registers for code 10008 before starting the presenter. It is unregistered in
        // onDestroyView.
        RxBus.getInstance().register(this);
        mPresenter.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera_d;
    }

    @Override
    public BasePresenter initPresenter() {
        return AllFilesPresenter.create();
    }

    protected void onErrorViewClick(View view) {
    }

    protected void showLoadingView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Reassigns the already bound refresh layout from the same view. It then sets a classic
        // header, keeps pull-to-refresh and turns off load-more.
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(mContext);
        mRefreshLayout.setRefreshHeader(mClassicsHeader.setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        // No item animator, so the frequent notifyDataSetChanged calls redraw without item
        // animations.
        rv_local.setItemAnimator(null);
        // The delete bar asks for confirmation first, and deleteSelected runs only from the OK
        // button.
        lien_del.setOnClickListener(view1 -> com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) mActivity,
                mActivity.getResources().getString(R.string.hi_dash_setting_caveat),
                mActivity.getResources().getString(R.string.cam_album_confirm_del),
                mActivity.getResources().getString(R.string.cam_album_confirm),
                mActivity.getResources().getString(R.string.cam_album_cancel)).setOnOkButtonClickListener((dialog, v) -> {
            deleteSelected();
            return false;
        }));
        // These edge and direction callbacks only write debug logs.
        rv_local.setOnScrollListener(new EdgeScrollListener() {
            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                DashCamLog.logDebug("ltnq 最顶上", "111");
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                DashCamLog.logDebug("ltnq 最低下", "111");
            }

            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                DashCamLog.logDebug("ltnq 向上滑", "222");
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                DashCamLog.logDebug("ltnq 向下滑", "333");
            }
        });
    }

    @Override
    public void showFiles(List<DashCamFileLocal> list) {
        ((DashCamApplication) mActivity.getApplicationContext()).setLocalFiles(list);
        // Publishes the presenter's list to the application, then resets the date marker that
        // setupGridLayout compares against.
        currentDate = "1980/09/21";
        sortFiles(list);
        selectedPosition = DashCamApplication.localFiles.size();
        // Checked before date rows are added, so an empty list goes straight to the empty view.
        if (files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            // The adapter gets files itself, so it and the span lookup see the same positions,
            // date rows included.
            adapter = new DashCamLocalAdapter(getActivity(), files, true);
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeletedFiles(List<DashCamFileLocal> list) {
        ((DashCamApplication) mActivity.getApplicationContext()).setLocalFiles(list);
        currentDate = "1980/09/21";
        selectedPosition = DashCamApplication.localFiles.size();
        // Empties the old list before sortFiles points files at the new one.
        files.clear();
        sortFiles(list);
        // Stops any running refresh animation before the rebuild.
        mRefreshLayout.finishRefresh();
        if (files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new DashCamLocalAdapter(getActivity(), files, true);
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    /**
     * 按时间倒序排序
     * @param list list
     */
    private void sortFiles(List<DashCamFileLocal> list) {
        // Sorts in place by descending getFileTime order. files then refers to the same list
        // object, so later date-row inserts also change the caller's list.
        Collections.sort(list, (o1, o2) -> -o1.getFileTime().compareTo(o2.getFileTime()));
        files = list;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits one second, asks the presenter to reload, then stops the spinner. The new list
        // comes back through a presenter callback.
        mRefreshLayout.getLayout().postDelayed(() -> {
            //刷新列表
            mPresenter.refreshFiles();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    /**
     * Inserts a date row before the first file of each date. The span lookup gives date rows all
     * three columns and files one.
     */
    private void setupGridLayout() {
        //插入时间UI
        for (int i = 0; i < files.size(); i++) {
            // Worked example: times A, A, B. Header A goes in at 0; the A files, now at 1 and 2,
            // are contained in currentDate; header B goes in at 3, giving hA, A, A, hB, B.
            // Inserting at i pushes the file to i+1, where it now matches. files.size() is re-read
            // on each pass, so the loop also covers the added rows.
            if (!this.currentDate.contains(files.get(i).getFileTime())) {
                this.currentDate = files.get(i).getFileTime();
                DashCamFileLocal model = new DashCamFileLocal(currentDate, true);
                files.add(i, model);
            }
        }
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 3);
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return files.get(position).isTime() ? 3 : 1;
            }
        });
        rv_local.setLayoutManager(mgr);
    }

    @Override
    public void onItemClick(int position, List<DashCamFileLocal> list) {
        // In selection mode a tap toggles the item. Selecting raises the count and passes it to
        // setSelected; deselecting lowers it and clears allSelected. allSelected turns on when the
        // count reaches adapter.getFileCount().
        if (selectMode) {
            try {
                selectedPosition = position;
                DashCamFileLocal model = list.get(position);
                if (!model.isSelected()) {
                    selectedCount++;
                    model.setSelected(true, selectedCount);
                    if (selectedCount == adapter.getFileCount()) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    model.setSelected(false, selectedCount);
                    allSelected = false;
                }
                // Reports the new count on 10009 for the parent's counter.
                RxBus.getInstance().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Outside selection mode only items with a path open the browser. The position passed
            // is the adapter position, counting date rows.
            if (list.get(position).getFilePath() == null) {
                return;
            }
            Bundle args = new Bundle();
            args.putInt("arg_key_file_browse_sele", position);
            args.putString("arg_key_file_browse_local", list.get(position).getFilePath());
            startActivity(LocalImageBrowseActivity.class, args);
        }
    }

    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> list) {
        if (list == null) {
            return;
        }
        // 8888: 通知进入选择模式
        RxBus.getInstance().post(10009, 8888);
        try {
            selectedPosition = position;
            DashCamFileLocal model = list.get(position);
            if (!model.isSelected()) {
                selectedCount++;
                model.setSelected(true, selectedCount);
                if (selectedCount == adapter.getFileCount()) {
                    allSelected = true;
                }
            } else {
                selectedCount--;
                model.setSelected(false, selectedCount);
                allSelected = false;
            }
            RxBus.getInstance().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }


    //全不选
    private void clearSelection() {
        // Clears every item's flag, zeroes the count and posts 0 on 10009. The caller refreshes
        // the adapter afterwards.
        int dataIndex;
        int count = adapter.getFileList().size();
        for (dataIndex = 0; dataIndex < count; ++dataIndex) {
            adapter.getFileList().get(dataIndex).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10009, selectedCount);
    }

    //全选或全不选
    private void toggleSelectAll() {
        // Nothing to toggle before the first list arrives.
        if (adapter == null) return;
        if (!allSelected) {
            int count = adapter.getFiles().size();
            for (int i = 0; i < count; i++) {
                // Date rows are never marked. The count becomes the adapter's file count, the same
                // value the click paths compare against.
                adapter.getFileList().get(i).setSelected(!adapter.getFileList().get(i).isTime());
            }
            selectedCount = adapter.getFileCount();
            allSelected = true;
        } else {
            int count = adapter.getFiles().size();
            for (int i = 0; i < count; i++) {
                adapter.getFileList().get(i).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getInstance().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    //删除
    private void deleteSelected() {
        int deletedCount = 0;
        // Walks files from the last index down to 0. For each selected item it deletes the media
        // file at its user path and removes the item from the adapter's list.
        for (int i = files.size(); i > 0; i--) {
            DashCamFileLocal model = files.get(i - 1);
            if (model.isSelected()) {
                StorageUtils.deleteMediaFile(getActivity(), StorageUtils.toUserPath(model.getFilePath()));
                adapter.getFiles().remove(model);
                adapter.notifyDataSetChanged();
                // Reset on each deletion. The exit request below clears the rest of the selection
                // state.
                selectedCount = 0;
                deletedCount++;
            }
        }
        // 9999: 通知退出选择模式
        RxBus.getInstance().post(10009, 9999);
        // Reloads only when something was deleted. The reload is posted to the handler, so it runs
        // as its own message after this one.
        if (deletedCount > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mPresenter.refreshFiles();
                }
            });
        }
    }

    @RxSubscribe(code = 10008)
    public void rxBusEvent(Integer num) {
        // Numbers other than 6, 0, 1 and 2 are ignored.
        switch (num) {
            case 6:
                // Reloads after 300 ms.
                mRefreshLayout.getLayout().postDelayed(() -> mPresenter.refreshFiles(), 300);
                break;
            case 0:
                // 退出选择模式
                if (adapter != null) {
                    clearSelection();
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(false);
                }
                // Pull-to-refresh is restored on exit and turned off while selecting, and the
                // heading bar slides out or in over 300 ms.
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                SlideAnimator.getInstance().slideOutDown(line_heading, 300);
                break;
            case 1:
                // 进入选择模式
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(true);
                }
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                SlideAnimator.getInstance().slideInUp(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // When AppConstants.debugEnabled is set the status bar text is light, otherwise dark, on
        // the ic_toolbar_ color.
        if (AppConstants.debugEnabled) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
}
