/*
 * Requests a list of camera files through the presenter's refresh as soon as data initialisation
 * runs. It shows them as a three-column grid with full-width day headers and opens a tapped entry
 * in the video player activity. The presenter answers with showFiles, appendFiles or onLoadStart.
 * Both showFiles and appendFiles regroup the list by day and install a new list adapter. Select
 * mode, select-all and the selected count go over RxBus with codes 10007 and 10004. Only the
 * download button is handled, and the delete button is hidden at start.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter2.DashCamListAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.mvp.filelist.nova.NovaThumbContract;
import cn.com.jalnenor.azdome.presenter.filelist.RoFilesPresenter;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.SlideAnimator;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * List tab for files loaded by refresh. It uses the same mixed list of date headers and
 * entries as DashCameraFragment.
 */
public class DashEmerFragment extends BaseRecycleFragment<NovaThumbContract.Presenter>  implements DashCamListAdapter.ListItemListener,NovaThumbContract.View2, OnRefreshListener {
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
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    /**
     * Day key of the last inserted header. showFiles and appendFiles seed it with different fixed
     * strings before grouping.
     */
    private String currentDate;
    /**
     * Mixed list of header rows (isTime true) and file entries in display order, indexed by the
     * span lookup.
     */
    private List<DashCamFile> files = new ArrayList<>();
    private DashCamListAdapter adapter;
    private boolean allSelected = false;
    private boolean selectMode=false;

    /**
     * Running count of selected entries, posted with code 10004 after each change.
     */
    private int selectedCount = 0;
    public static DashEmerFragment newInstance(){
        Bundle args = new Bundle();
        DashEmerFragment fragment = new DashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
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
        // Registers so rxBusEvent receives code 10007 events until onDestroy unregisters.
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Pull-to-refresh starts off. Only onLoadStart enables it after a failed load.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        // The delete button is hidden, and onViewClicked handles only lien_down.
        lien_del.setVisibility(View.GONE);
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull waits 500 ms, then asks the presenter for thumbnails. The first load in
        // initData(Bundle) goes through refresh() instead.
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadThumbs(context), 500);
    }


    @Override
    public BasePresenter initPresenter() {
        return RoFilesPresenter.newInstance();
    }

    @Override
    public void initData(Bundle parms) {
        super.initData(parms);
        // No loading dialog is shown. The grid appears when the presenter calls back.
        mPresenter.refresh();
    }

    @Override
    public void showFiles(List<DashCamFile> files) {
        currentDate = "2008/09/03";
        this.files.addAll(files);
        mRefreshLayout.finishRefresh();
        if (files.size() != 0) {
            groupByDate();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new DashCamListAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appendFiles(List<DashCamFile> files) {
        // Replaces the list with the received files and turns pull-to-refresh off. The view
        // switching matches showFiles.
        mRefreshLayout.setEnableRefresh(false);
        currentDate = "1980/09/21";
        this.files.clear();
        this.files.addAll(files);
        mRefreshLayout.finishRefresh();
        if (this.files.size() != 0) {
            groupByDate();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new DashCamListAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inserts a header before each file whose day differs from the last header's day, read as the
     * first ten characters of getTime(). The loop steps past each inserted header. Example with
     * days D1, D2: at i=0 a D1 header goes in, and at i=2 a D2 header, giving header D1, D1,
     * header D2, D2.
     */
    private void groupByDate() {
        for (int i = 0; i < files.size(); i++) {
            if (!currentDate.contains(this.files.get(i).getTime().substring(0, 10))) {
                currentDate = this.files.get(i).getTime().substring(0, 10);
                DashCamFile date = new DashCamFile(currentDate.replaceAll("/", "-"), true);
                files.add(i, date);
            }
        }
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span all three columns and entries one. Positions come from this
                // fragment's list.
                return files.get(position).isTime() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }

    @Override
    public void onLoadStart() {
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
    @OnClick({R.id.lien_down})
    public void onViewClicked(View view) {
        //noinspection SwitchIntDef
        switch (view.getId()){
            case R.id.lien_down:

                showDownloadDialog();

                break;


        }

    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onItemClick(int position, List<?> files, ImageView icon, ImageView star) {

        // In select mode a tap toggles one entry. Otherwise it opens the player, but only for an
        // entry with a remote raw URL.
        if(selectMode){
            //直接选择，
            try {
                DashCamFile file = (DashCamFile) files.get(position);
                // The new count is passed along with the selection. allSelected turns true when
                // the count reaches the size of the passed list. For example, a list of 3 with 2
                // selected becomes all selected on the third tap.
                if(!file.isSelected()){
                    selectedCount++;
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
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", file.getRemoteRawUrl());
                intent.putExtra("arg_key_file_browse_name", file.getDisplayName());
                intent.putExtra("arg_key_file_browse_name_", file.getFileName());
                intent.putExtra("arg_key_file_browse_local_file", file.getRemoteDir());
                // The player also receives the fixed value "Ro" under this key, together with the
                // position.
                intent.putExtra("arg_key_file_browse_file", "Ro");
                intent.putExtra("arg_key_file_browse_file_pos", position);
                // Started without a request code, so nothing comes back to update this list.
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

            }
        }
    }
    /**
     * Unselects every adapter entry, resets count and flag, and posts 0 with code 10004. A load
     * must have built the adapter first.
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
     * Selects all adapter entries when allSelected is false and clears them otherwise. The
     * resulting count is posted with code 10004. Nothing happens before an adapter exists.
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
            // Logs the adapter's entry count through DashCamLog on each select-all.
            DashCamLog.logError("nq Emer \u5168\u9009",String.valueOf(adapter.getFiles().size()));
            selectedCount = adapter.getFiles().size();
            allSelected = true;
            RxBus.getInstance().post(10004, selectedCount);
        }else{
            for(int i=0,count=adapter.getFiles().size();i<count;i++){
                adapter.getFiles().get(i).setSelected(false);
            }
            DashCamLog.logError("nq Emer \u53d6\u6d88",String.valueOf(adapter.getFiles().size()));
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
        // otherwise, with the toolbar colour.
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
