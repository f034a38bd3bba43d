/*
 * Shows the camera's files as a three-column grid where each new day starts with a full-width
 * header row, and lets the user open an entry or select entries for download or deletion. Loading
 * starts in initData(Bundle) through the presenter, which answers with showFiles, appendFiles,
 * onLoadStart (the error view) or onRefreshStart. Both showFiles and appendFiles rebuild the
 * header rows with groupByDate and install a new adapter. Select mode is driven by RxBus events
 * with code 10007, and each change in the selected count is posted back with code 10004. The
 * adapter is built from the files list, and the span lookup and removeFile index into it by
 * position, so its positions must match adapter positions.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter2.DashCamGridAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.mvp.filelist.nova.NovaFileContract;
import cn.com.jalnenor.azdome.presenter.filelist.AllFilesPresenter;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.SlideAnimator;
import cn.com.privemex.widgets.LoadingDialog;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the grid adapter's item listener, the presenter's view and the refresh layout's listener
 * at once.
 */
public class DashCameraFragment extends BaseRecycleFragment<NovaFileContract.Presenter> implements DashCamGridAdapter.GridItemListener,NovaFileContract.View2, OnRefreshListener {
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
     * Day key of the last header inserted, taken as the first ten characters of a file time. It is
     * reseeded with a fixed string before each grouping pass.
     */
    private String currentDate;
    /**
     * Mixed list of header rows (isTime true) and file entries in display order. Header rows are
     * inserted in place by groupByDate and onRefreshStart.
     */
    private List<DashCamFile> files = new ArrayList<>();
    private DashCamGridAdapter adapter;
    /**
     * Decides whether toggleSelectAll selects everything or clears everything.
     */
    private boolean allSelected = false;
    private boolean selectMode=false;
    /**
     * Running count of selected entries, posted with code 10004 after each change.
     */
    private int selectedCount = 0;
    /**
     * Created with the fragment, so work posted here runs on the looper of the thread that
     * constructed it. onRefreshStart uses it to edit the list and views.
     */
    private Handler handler = new Handler();
    public static DashCameraFragment newInstance(){
        // The arguments bundle is empty, and nothing in this class reads it.
        Bundle args = new Bundle();
        DashCameraFragment fragment = new DashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void initData() {
        super.initData();
        // Registers so rxBusEvent receives code 10007 events. It is paired with the unregister in
        // onDestroy, so delivery stops once the fragment is destroyed.
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Pull-to-refresh starts disabled. Only onLoadStart turns it on, so the user can retry
        // after a failed load. appendFiles and both select-mode events turn it off again.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Waits 500 ms before asking the presenter to refresh with the fragment's context.
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.refresh(context), 500);
    }

    @Override
    public BasePresenter initPresenter() {
        return AllFilesPresenter.newInstance();
    }

    @Override
    public void initData(Bundle parms) {
        super.initData(parms);
        // The loading dialog is dismissed by showFiles and onLoadStart, but not by appendFiles.
        LoadingDialog.show(getActivity(),getResources().getString(R.string.cam_album_loading),false);
        mPresenter.loadFiles(getActivity());
    }

    @Override
    public void showFiles(List<DashCamFile> files) {
        LoadingDialog.dismiss();
        // Reset before grouping. If it kept the previous pass's day, a first file on that same day
        // would get no header.
        currentDate = "1980/09/21";
        this.files.addAll(files);
        mRefreshLayout.finishRefresh();
        if (this.files.size() != 0) {
            groupByDate();
            // A fresh adapter is created on every successful load, and this fragment is set as its
            // item listener.
            adapter = new DashCamGridAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);

        }

    }

    @Override
    public void appendFiles(List<DashCamFile> files) {
        mRefreshLayout.setEnableRefresh(false);
        currentDate = "1980/09/21";
        this.files.clear();
        this.files.addAll(files);
        mRefreshLayout.finishRefresh();
        if (this.files.size() != 0) {
            groupByDate();
            adapter = new DashCamGridAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);

        }
    }

    /**
     * Inserts a header row before each file whose day differs from the previous header's day, so
     * equal days must be adjacent to get one header each. Each time must be at least ten
     * characters long. The size is re-read on every iteration, so inserted rows are covered. The
     * loop steps past each new header without re-examining it. Example with days D1, D1, D2: at
     * i=0 the seed lacks D1, so a header goes in at 0. i=1 and i=2 match D1. At i=3, D2 differs,
     * so the result is header D1, D1, D1, header D2, D2.
     */
    private void groupByDate() {
        for (int i = 0; i < files.size(); i++) {
            if (!currentDate.contains(this.files.get(i).getTime().substring(0, 10))) {
                currentDate = this.files.get(i).getTime().substring(0, 10);
                // The header label uses '-' in place of '/'.
                DashCamFile date = new DashCamFile(currentDate.replaceAll("/", "-"), true);
                files.add(i, date);
            }
        }

        //日期标题占满一行
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take all three spans (a full row) and file entries take one. The
                // lookup reads this fragment's list by position.
                return files.get(position).isTime() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }

    @Override
    public void onLoadStart() {
        LoadingDialog.dismiss();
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

    @OnClick({R.id.lien_down,R.id.lien_del})
    public void onViewClicked(View view) {

        // Both buttons hand the current adapter to the presenter. The adapter stays null until a
        // load has succeeded.
        switch (view.getId()){

            case R.id.lien_down:

                showDownloadDialog();

                break;

            case R.id.lien_del:
                onDeleteClicked();
                break;
        }

    }

    private void onDeleteClicked() {
        // Passes the adapter and the activity to the presenter's playFile.
        mPresenter.playFile(adapter, getActivity());
    }

    @Override
    public void onRefreshStart() {
        // Rebuilds the list only when it holds more than one item and the item at index 1 has a
        // positive file size. Otherwise it shows the empty view. Both branches dismiss the loading
        // dialog.
        handler.post(() -> {
            currentDate = "1980/09/21";
            if (files.size() > 1 && files.get(1).getFileSize() > 0) {
                for (int i2 = 0; i2 < files.size(); i2++) {

                    if (files.get(i2).getRemoteRawUrl() == null) {
                        // Stepping i2 back keeps the index on the element that slid into the
                        // removed slot, so adjacent entries with a null URL are not skipped.
                        files.remove(i2--);
                    }

                }

                //重新写入时间节点
                for (int i = 0; i < files.size(); i++) {
                    // Same header insertion as groupByDate, except that entries with a null time
                    // are passed over instead of being read.
                    if (files.get(i).getTime() != null && !currentDate.contains(files.get(i).getTime().substring(0, 10))) {
                        currentDate = files.get(i).getTime().substring(0, 10);
                        DashCamFile date = new

                                DashCamFile(currentDate.replaceAll("/", "-"), true);
                        files.add(i, date);
                    }
                }

                // Only notifies the existing adapter. No new adapter or layout manager is made
                // here, so a load must already have built one.
                adapter.notifyDataSetChanged();
                LoadingDialog.dismiss();
            } else {
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_camera.setVisibility(View.GONE);
                rv_ijk_null.setVisibility(View.VISIBLE);
                LoadingDialog.dismiss();
            }

        });
    }

    @Override
    public void onItemClick(int position, List<?> files, ImageView icon, ImageView star) {
        // In select mode a tap toggles one entry. Otherwise it opens the image viewer, but only
        // for an entry that has a remote raw URL.
        if(selectMode){
            //直接选择，
            try {
                DashCamFile file = (DashCamFile) files.get(position);
                if(!file.isSelected()){
                    selectedCount++;
                    // The new running count is passed along with the selection. allSelected turns
                    // true once the count equals the size of the list the adapter passed in. For
                    // example, with a list of 4 and 3 already selected, tapping the fourth makes
                    // the count 4.
                    file.setSelected(true, selectedCount);
                    if(selectedCount==files.size()) allSelected = true;
                }else{
                    selectedCount--;
                    file.setSelected(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }


        }else{
            //点击进入详情
            DashCamFile file = (DashCamFile) files.get(position);
            if (file.getRemoteRawUrl() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", file.getRemoteRawUrl());
                intent.putExtra("arg_key_file_browse_file_name", file.getFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", file.getRemoteDir());
                // Request code 23 is matched in onActivityResult so the viewer can report an entry
                // to remove.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code -8 for request 23 removes an entry. The position comes from the "index"
        // extra, which defaults to -1, and removeFile ignores -1.
        if (requestCode == 23 && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            removeFile(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Removes the entry at a position in the header-and-file list, then animates the removal and
     * rebinds from that position on. Example: in a list of 5, index 2 is removed, then
     * notifyItemRemoved(2) and notifyItemRangeChanged(2, 4) are called. The logged size is taken
     * before the removal.
     */
    private void removeFile(int index) {
        if (index != -1) {
            Logger.d(String.valueOf(files.size()));
            files.remove(index);
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(index);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, files.size());
        }
    }
    /**
     * Unselects every entry the adapter holds, resets the count and flag, and posts count 0 with
     * code 10004. It needs a load to have built the adapter first.
     */
    private void clearSelection(){
        // 取消选择
        for(int i=0,count=adapter.getFiles().size();i<count;i++){
            adapter.getFiles().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().post(10004, selectedCount);
    }

    /**
     * Selects all adapter entries when allSelected is false and clears them otherwise. The count
     * becomes the adapter list size or 0, is posted with code 10004, and the grid is redrawn.
     * Nothing happens before the first adapter exists.
     */
    private void toggleSelectAll(){
        //全选或取消全选
        if (adapter==null) {
            return;
        }
        if(!allSelected){
            for(int i=0,count=adapter.getFiles().size();i<count;i++){
                adapter.getFiles().get(i).setSelected(true);
            }
            selectedCount = adapter.getFiles().size();
            allSelected = true;
            RxBus.getInstance().post(10004, selectedCount);
        }else{
            for(int i=0,count=adapter.getFiles().size();i<count;i++){
                adapter.getFiles().get(i).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getInstance().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    private void showDownloadDialog() {
        // Passes the fragment manager and the adapter to the presenter's showFileMenu.
        mPresenter.showFileMenu(getFragmentManager(), adapter);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar uses light text when AppConstants.debugEnabled is set and dark text
        // otherwise. It then fits system windows and takes the toolbar colour.
        immersionBar =  ImmersionBar.with(this);
        if(AppConstants.debugEnabled){
            immersionBar.statusBarDarkFont(false);
        }else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }


    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer integer){
        switch (integer){
            case 0:
                clearSelection();
                adapter.setEditable(false);
                mRefreshLayout.setEnableRefresh(false);
                selectMode=false;

                SlideAnimator.getInstance().slideOutDown(line_heading,300L);
                break;

            case 1:
                adapter.setEditable(true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode=true;
                SlideAnimator.getInstance().slideInUp(line_heading,300L);
                break;

            case 2:
                toggleSelectAll();
                break;

        }
    }

}
