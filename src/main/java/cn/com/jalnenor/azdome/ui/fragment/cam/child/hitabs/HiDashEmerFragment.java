/*
 * Shows the files of AppConstants.FolderNames.frontEmrFolder as a three-column grid with
 * full-width time headers, and lets the user select rows for download or delete. The presenter
 * delivers files through showFiles or appendFiles. Both sort the files newest time first, insert a
 * header whenever the time value changes, and build a new layout manager and adapter. RxBus events
 * on code 10007 switch between browse and edit mode or toggle select-all, and each change in the
 * selection count is posted on code 10004. In browse mode a tap opens the player for a result, and
 * a -8 result reloads through the presenter and drops the returned row.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.adapter.GalleryAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.mvp.filelist.hi.HiPlaybackContract;
import cn.com.jalnenor.azdome.presenter.hi.list.HiCameraListPresenter;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.SlideAnimator;

import com.orhanobut.logger.Logger;
import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * des:gridview图片的信息显示
 */

public class HiDashEmerFragment extends BaseRecycleFragment<HiPlaybackContract.Presenter> implements GalleryAdapter.GallerySelectListener, HiPlaybackContract.View2, OnRefreshListener {


    /**
     * Request code for the player launch; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_CODE_I3 = 0x0017;


    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;


    //页面对应的组件
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;      //编辑界面的头部布局
    @BindView(R.id.lien_down)
    LinearLayout lien_down;         //下载
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Rows shown by the grid: the presenter's files plus the inserted header entries. The span
     * lookup, the player intent and removeDevice all use positions in this list, so each header
     * shifts the index of every file after it.
     */
    private List<HiCameraDevice> devices = new ArrayList<HiCameraDevice>();
    private GalleryAdapter adapter;
    /**
     * Time value of the last header inserted; showFiles and appendFiles reset it before each pass
     * so headers are worked out again from scratch.
     */
    private String lastName;
    /**
     * Set once the selection count reaches the list size; selectChoose reads it to decide between
     * selecting and clearing everything.
     */
    private boolean all = false;                        //是否全选
    /**
     * Edit mode flag, set by RxBus event 1 and cleared by event 0; onItemClick toggles selection
     * when it is true and opens the player when it is false.
     */
    private boolean pw = false;                         //编辑模式
    /**
     * Selected-row count, posted on RxBus code 10004 after every change.
     */
    private int ProgressSize = 0;                        //已选中的数量
    /**
     * Bound to the looper of the thread that constructs the fragment; onRefreshStart posts to it.
     */
    private Handler handler = new Handler();

    //获取页面实例
    public static HiDashEmerFragment newInstance() {
        // Builds the fragment with an empty argument bundle; nothing here reads arguments.
        Bundle args = new Bundle();
        HiDashEmerFragment mCustomBruteFragment = new HiDashEmerFragment();
        mCustomBruteFragment.setArguments(args);
        return mCustomBruteFragment;
    }


    @Override
    public void initData() {
        super.initData();
        // Registering here lets rxBusEvent receive code 10007. It is paired with the unregister in
        // onDestroy, so the bus stops calling the fragment once it is destroyed.
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }


    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        //设置刷新的风格
        mRefreshLayout.setEnableRefresh(false);//是否开始拉取
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public BasePresenter initPresenter() {
        // mPresenter is later cast to HiPlaybackContract.Presenter, so the presenter returned here
        // must implement that interface or those casts throw.
        return HiCameraListPresenter.newInstance();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The file load starts on data init, since lazyLoad is empty.
        mPresenter.loadFiles();
    }


    /**
     * 展示的视图
     */
    @Override
    public void showFiles(List<HiCameraDevice> data) {
        // Resetting lastName makes each delivery compare against this fixed string rather than the
        // last header of the previous list.
        lastName = "1980/09/21";
        devices.clear();
        // Negating compareTo sorts the time strings in descending order, so rows with equal times
        // sit next to each other, which the header pass relies on.
        Collections.sort(data, (left, right) -> -left.getStrNameTime().compareTo(right.getStrNameTime()));
        for (HiCameraDevice photo : data) {
            devices.add(photo);
        }

        if(data.size()!=0){//设置录播的布局
            //取得日期，添加header
            for (int i = 0; i < devices.size(); i++) {
                if (!lastName.contains(devices.get(i).getStrNameTime())) {
                    lastName = devices.get(i).getStrNameTime();

                    // Header rows are built with the second argument true; the span lookup makes
                    // any row whose isTime() is true full width.
                    HiCameraDevice videos = new HiCameraDevice(lastName.replaceAll("_", "-"), true);
                    devices.add(i, videos);
                }
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            // Header rows take all 3 spans, so each time group starts on its own line; file rows
            // take one cell each.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    if (devices.get(i).isTime()) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            rv_ijk_camera.setLayoutManager(gridLayoutManager);

            //设置录播的界面布局
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            // The adapter is replaced on every delivery, so the select listener has to be set
            // again on the new one.
            adapter = new GalleryAdapter(getActivity(),
                    devices, AppConstants.FolderNames.frontEmrFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setSelectListener(this);
        }else{
            //添加无数据的布局
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新后的文件列表
     */
    @Override
    public void appendFiles(List<HiCameraDevice> dataList) {
        // A delivered result turns pull-to-refresh off again and closes the refresh indicator,
        // then rebuilds the grid the same way showFiles does.
        mRefreshLayout.setEnableRefresh(false);

        lastName = "1980/09/21";
        devices.clear();
        Collections.sort(dataList, (left, right) -> -left.getStrNameTime().compareTo(right.getStrNameTime()));
        for (HiCameraDevice photo : dataList) {
            devices.add(photo);
        }

        mRefreshLayout.finishRefresh();//完成刷新

        // This branch tests devices rather than the incoming list, and its empty case also hides
        // the error panel.
        if (devices.size() != 0) {//设置录播的布局
            //取得日期，添加header
            for (int i = 0; i < devices.size(); i++) {
                if (!lastName.contains(devices.get(i).getStrNameTime())) {
                    lastName = devices.get(i).getStrNameTime();
                    HiCameraDevice videos = new HiCameraDevice(lastName.replaceAll("_", "-"), true);
                    devices.add(i, videos);
                }
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    if (devices.get(i).isTime()) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            rv_ijk_camera.setLayoutManager(gridLayoutManager);

            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            adapter = new GalleryAdapter(getActivity(),
                    devices, AppConstants.FolderNames.frontEmrFolder);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setSelectListener(this);
        } else {
            //添加无数据的布局
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Delays the presenter's setSelectMode(true) by 500 ms; posting on the refresh layout's
        // view runs it on the UI thread.
        mRefreshLayout.getLayout().postDelayed(() -> {
            ((HiPlaybackContract.Presenter) mPresenter).setSelectMode(true);
        }, 500);
    }

    @Override
    public void onLoadStart() {
        // Stops any running refresh, enables pull-to-refresh so a pull reaches onRefresh, and
        // shows only the error panel.
        mRefreshLayout.finishRefresh();//完成刷新
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onLoadEnd() {

    }


    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // Download runs at once; delete first shows a confirmation dialog and runs deleteSelected
        // only from its OK button.
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelected();
                break;
            case R.id.lien_del:
                com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.hi_dash_setting_caveat),
                        getResources().getString(R.string.cam_album_confirm_del),
                        getResources().getString(R.string.cam_album_confirm),
                        getResources().getString(R.string.cam_album_cancel))
                        .setOnOkButtonClickListener((dialog, v) -> {
                            deleteSelected();
                            return false;
                        });
                break;
        }
    }

    /**
     * 条目点击：编辑模式下切换选中状态，否则跳转播放
     *
     * @param position 位置
     * @param data     数据
     * @param imageLv  对应的缩略图
     */
    @Override
    public void onItemClick(int position, List<?> data, ImageView imageLv, ImageView video) {

        // In edit mode a tap flips the row's select flag and moves ProgressSize up or down with
        // it.
        if (pw) {
            try {
                HiCameraDevice videos = (HiCameraDevice) data.get(position);
                if (!videos.getSelect()) {
                    ProgressSize++;
                    videos.setFileSelectSize(true, ProgressSize);
                    // Reaching the size of data marks everything as selected; any deselect clears
                    // that mark.
                    if (ProgressSize == data.size()) {
                        all = true;
                    }
                } else {
                    ProgressSize--;
                    videos.setFileSelectSize(false, ProgressSize);
                    all = false;
                }
                // Every toggle posts the new count on 10004 and redraws the whole list.
                RxBus.getInstance().post(10004, ProgressSize);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e2) {
                e2.printStackTrace();
            }
        } else {
            HiCameraDevice videos = (HiCameraDevice) data.get(position);
            // Only rows with a URL path open the player; a tap on any other row does nothing.
            if (videos.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", videos.getStrUrlPath());//文件路径
                intent.putExtra("arg_key_file_browse_name", videos.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", videos.getStrFileName());//视频文件名称
                intent.putExtra("arg_key_file_browse_local_file", videos.getStrNamePath());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                //添加视频的位置
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivityForResult(intent, REQUEST_CODE_I3);
                // The slide transition is applied right after the activity starts.
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_I3:
                // A -8 result reloads through loadFiles(mLocal) and also removes the row locally.
                // The result Intent is read without a null check, so this branch needs the player
                // to return one.
                if (resultCode == -8) {
                    int pos = data.getIntExtra("index", -1);
                    String mLocal = data.getStringExtra("mLocal");
                    mPresenter.loadFiles(mLocal);
                    removeDevice(pos);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeDevice(int pos) {
        // -1 is the default when no index extra came back, and in that case nothing is removed.
        if (pos != -1) {
            Logger.d(String.valueOf(devices.size()));
            devices.remove(pos);
            // notifyItemRemoved animates the removal, and the range change rebinds the rows from
            // pos onward so they pick up their shifted positions.
            rv_ijk_camera.getAdapter().notifyItemRemoved(pos);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(pos, devices.size());
        }
    }


    /**
     * 取消选择
     */
    private void clearChoose() {
        // Clears every row's flag and resets the count; the list is not redrawn here.
        for (int i = 0; i < adapter.getPhotos().size(); i++) {
            adapter.getPhotos().get(i).setSelect(false);
        }
        ProgressSize = 0;
        all = false;
        //通知选中数量
        RxBus.getInstance().post(10004, ProgressSize);
    }


    /**
     * 全选
     */

    private void selectChoose() {
        if (adapter == null) {
            return;
        }
        // Works as a toggle: the first call selects every row and sets the count to the full size,
        // and the next clears them all. Either way the count is posted and the list redrawn.
        if (!all) {
            for (int i = 0; i < adapter.getPhotos().size(); i++) {
                adapter.getPhotos().get(i).setSelect(true);
            }
            ProgressSize = adapter.getPhotos().size();
            all = true;
            //通知选中数量
            RxBus.getInstance().post(10004, ProgressSize);

        } else {
            for (int i = 0; i < adapter.getPhotos().size(); i++) {
                adapter.getPhotos().get(i).setSelect(false);
            }
            ProgressSize = 0;
            all = false;
            //通知选中数量
            RxBus.getInstance().post(10004, ProgressSize);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 下载
     */
    private void downloadSelected() {
        // Hands the adapter, and with it the current rows, to the presenter's showFileMenu along
        // with the fragment manager.
        mPresenter.showFileMenu(getFragmentManager(), adapter);
    }

    /**
     * 删除
     */
    private void deleteSelected() {
        // Passes the adapter and activity to the presenter's playFile.
        mPresenter.playFile(adapter, getActivity());
    }


    /**
     * 该界面俩种模式
     */
    @RxSubscribe(code = 10007)
    public void rxBusEvent(Integer event) {
        // Event 0 clears the selection and leaves edit mode, 1 enters edit mode and slides the
        // header bar in, and 2 toggles select-all. Refresh stays disabled in both modes. Events 0
        // and 1 use adapter without a null check, so a delivery must have built one first.
        switch (event) {
            case 0://取消全部
                clearChoose();
                adapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(false);
                pw = false;
                SlideAnimator.getInstance().slideOutDown(line_heading, 300);
                break;
            case 1://编辑
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                pw = true;
                SlideAnimator.getInstance().slideInUp(line_heading, 300);
                break;
            case 2://全选
                selectChoose();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.hi_fragment_ijk_emer;
    }


    @Override
    protected void initView(View view) {

    }



    /**
     * 改变状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Status bar icons are light when AppConstants.debugEnabled is set and dark otherwise.
        if (AppConstants.debugEnabled) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    @Override
    public void onRefreshStart() {
        // Posting through the handler runs the presenter call later on the handler's looper
        // instead of inside this callback.
        handler.post(() -> {
            ((HiPlaybackContract.Presenter) mPresenter).setSelectMode(true);
        });
    }

}
