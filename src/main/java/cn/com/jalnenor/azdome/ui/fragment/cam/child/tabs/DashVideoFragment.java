/*
 * Shows dash cam movie files from the presenter in a three-column grid with full-width date header
 * rows, opens a player when a file is tapped, and manages an edit mode for selecting files.
 * initData registers the fragment on RxBus, and initData(Bundle) then calls presenter.refresh. The
 * presenter answers through showFiles (append), appendFiles (replace) or onLoadStart, which shows
 * the error panel and enables pull-to-refresh for a retry through onRefresh. RxBus code 10007
 * events turn edit mode on or off or toggle select-all, and the selection count goes out with code
 * 10004. The files list is passed to each new adapter and read again by the grid's span lookup.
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

import cn.com.jalnenor.azdome.adapter2.DashCamAdapter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.mvp.filelist.nova.NovaDownloadContract;
import cn.com.jalnenor.azdome.presenter.filelist.MovieFilesPresenter;
import cn.com.jalnenor.azdome.ui.fragment.video.NewIjkPlayerActivity;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.RxSubscribe;
import cn.com.privemex.util.SlideAnimator;
import cn.com.privemex.widgets.LoadingDialog;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DashVideoFragment extends BaseRecycleFragment<NovaDownloadContract.Presenter> implements
    DashCamAdapter.FileClickListener, NovaDownloadContract.View2, OnRefreshListener {

  @BindView(R.id.rv_ijk_camera)
  RecyclerView rv_ijk_camera;
  @BindView(R.id.rv_ijk_preview)
  LinearLayout rv_ijk_preview;
  @BindView(R.id.rv_ijk_error)
  LinearLayout rv_ijk_error;
  @BindView(R.id.rv_ijk_null)
  LinearLayout rv_ijk_null;
  @BindView(R.id.line_heading)
  LinearLayout line_heading;

  @BindView(R.id.rv_ijk_swipere)
  RefreshLayout mRefreshLayout;


  /**
   * Replaced on every non-empty showFiles or appendFiles, and null until one of them has run.
   * Cases 0 and 1 of rxBusEvent, and the click handlers, rely on it being set.
   */
  private DashCamAdapter adapter;
  /**
   * Holds file entries mixed with header entries whose isTime is true. Indexes are used directly
   * as adapter positions.
   */
  private List<DashCamFile> files = new ArrayList<>();
  /**
   * Holds the date text (the first ten characters of a time) last given a header. It is reset to a
   * fixed string before each header pass, so the first file gets a header unless its date text
   * happens to occur in that string.
   */
  private String lastDate;


  public static DashVideoFragment newInstance() {
    Bundle args = new Bundle();
    DashVideoFragment fragment = new DashVideoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initData() {
    super.initData();
    // Registration lets the @RxSubscribe method receive code 10007 events until onDestroy
    // unregisters the fragment.
    RxBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RxBus.getDefault().unregister(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_ijk_video;
  }

  @Override
  protected void initView(View view) {

  }

  @Override
  protected void initListeners() {
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    // Pull-to-refresh stays off until onLoadStart turns it on after a failed load.
    mRefreshLayout.setEnableRefresh(false);
    mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white)
        .setAccentColorId(android.R.color.black));
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setEnableLoadMore(false);
  }


  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // The reload runs 500 ms later on the refresh layout's view.
    mRefreshLayout.getLayout().postDelayed(() -> {
      presenter.loadFiles(context);
    }, 500);
  }

  @Override
  public BasePresenter initPresenter() {
    return MovieFilesPresenter.newInstance();
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Starts the first load. The outcome arrives through showFiles, appendFiles or onLoadStart.
    presenter.refresh();
  }

  @Override
  public void showFiles(List<DashCamFile> files) {
    // Unlike appendFiles, this adds the new files to the existing list without clearing it first.
    lastDate = "1980/09/21";
    this.files.addAll(files);
    mRefreshLayout.finishRefresh();
    // With no entries, the grid and preview are hidden and the empty panel is shown. The error
    // panel keeps its current visibility.
    if (this.files.size() != 0) {
      addDateHeaders();
      adapter = new DashCamAdapter(getActivity(), this.files);
      rv_ijk_camera.setAdapter(adapter);
      adapter.setListener(this);
      rv_ijk_null.setVisibility(View.GONE);
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.VISIBLE);
    } else {
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.GONE);
      rv_ijk_null.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void appendFiles(List<DashCamFile> files) {
    // Replaces the list and disables pull-to-refresh again. The rest of the path is the same as in
    // showFiles.
    mRefreshLayout.setEnableRefresh(false);
    lastDate = "1980/09/21";
    this.files.clear();
    this.files.addAll(files);
    mRefreshLayout.finishRefresh();
    if (this.files.size() != 0) {
      addDateHeaders();
      adapter = new DashCamAdapter(getActivity(), this.files);
      rv_ijk_camera.setAdapter(adapter);
      adapter.setListener(this);
      rv_ijk_null.setVisibility(View.GONE);
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.VISIBLE);
    } else {
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.GONE);
      rv_ijk_null.setVisibility(View.VISIBLE);
    }
  }

  // Inserts a date header before each new date; headers span the whole row.
  private void addDateHeaders() {
    // Example with times 2020/01/01 10:00, 2020/01/01 11:00 and 2020/01/02 09:00. At i=0 a header
    // is inserted and the first file moves to index 1, where its date now matches and it is
    // skipped. Index 2 is skipped as well. At i=3 the new date gets a header, giving five entries.
    // Each time must be non-null and at least ten characters long, or substring throws.
    for (int i = 0; i < files.size(); i++) {
      if (!lastDate.contains(files.get(i).getTime().substring(0, 10))) {
        lastDate = files.get(i).getTime().substring(0, 10);
        DashCamFile header = new DashCamFile(lastDate.replaceAll("/", "-"), true);
        files.add(i, header);
      }
    }
    // The span lookup reads files by position, so files must change in step with the adapter's
    // data.
    GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (files.get(position).isTime()) {
          return 3;
        }
        return 1;
      }
    });
    rv_ijk_camera.setLayoutManager(manager);
  }


  @Override
  public void onLoadStart() {
    // Shows the error panel and enables pull-to-refresh so that a pull retries through onRefresh.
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

  /**
   * Both ids reach this method through the generated binding. lien_down opens the presenter's file
   * menu, and lien_del passes the adapter to presenter.playFile.
   */
  @OnClick({R.id.lien_down, R.id.lien_del})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.lien_down:
        downloadSelected();
        break;
      case R.id.lien_del:
        deleteSelected();
        break;
    }
  }

  /**
   * Selection state. allSelected becomes true when selectedCount reaches the list size, and each
   * change posts the count with code 10004.
   */
  private boolean allSelected = false;
  private boolean editMode = false;
  private int selectedCount = 0;

  @Override
  public void onItemClick(int position, List<?> files, ImageView iv, ImageView checkView) {
    // In edit mode a tap toggles the entry's selection. Outside edit mode it opens the player.
    if (editMode) {
      try {
        DashCamFile f = (DashCamFile) files.get(position);
        if (!f.isSelected()) {
          selectedCount++;
          // The running count is passed to the entry together with the flag.
          f.setSelected(true, selectedCount);
          if (selectedCount == files.size()) {
            allSelected = true;
          }
        } else {
          selectedCount--;
          f.setSelected(false, selectedCount);
          allSelected = false;
        }
        RxBus.getDefault().post(10004, selectedCount);
        adapter.notifyDataSetChanged();
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }

    } else {
      DashCamFile pos = (DashCamFile) files.get(position);
      // Entries without a remote URL do not open the player. These include the date headers that
      // onRefreshStart removes by this same test.
      if (pos.getRemoteRawUrl() != null) {
        Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
        intent.putExtra("arg_key_device", 0);
        intent.putExtra("arg_key_file_browse_url", pos.getRemoteRawUrl());
        intent.putExtra("arg_key_file_browse_name", pos.getDisplayName());
        intent.putExtra("arg_key_file_browse_name_", pos.getFileName());
        intent.putExtra("arg_key_file_browse_local_file", pos.getRemoteDir());
        intent.putExtra("arg_key_file_browse_file", "Movie");
        // The position is sent so that the player can return it as "index" under request code 23.
        intent.putExtra("arg_key_file_browse_file_pos", position);

        startActivityForResult(intent, 23);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request 23 with result code -8 is handled. "mLocal" goes to presenter.loadFiles, and
    // the returned index is removed from the grid.
    if (requestCode == 23 && resultCode == -8) {
      int index = data.getIntExtra("index", -1);
      String uri = data.getStringExtra("mLocal");
      presenter.loadFiles(uri);
      removeItem(index);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }


  private void removeItem(int index) {
    // -1 is the getIntExtra default and means no index was returned.
    if (index == -1) {
      return;
    }
    files.remove(index);
    Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(index);
    // This rebinds the positions that shifted up. For example, removing index 2 from 6 entries
    // leaves 5 and notifies the range (2, 5).
    rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, files.size());

  }

  private void clearSelection() {
    // Walks the adapter's list, so header entries are cleared along with the files.
    int size = adapter.getFiles().size();
    for (int i = 0; i < size; i++) {
      ((DashCamFile) adapter.getFiles().get(i)).setSelected(false);
    }
    selectedCount = 0;
    allSelected = false;
    RxBus.getDefault().post(10004, selectedCount);
  }

  private void toggleSelectAll() {
    if (adapter == null) {
      return;
    }
    if (!allSelected) {
      int count = adapter.getFiles().size();
      for (int i = 0; i < count; i++) {
        ((DashCamFile) adapter.getFiles().get(i)).setSelected(true);
      }
      // The count is the adapter's full list size, header entries included.
      selectedCount = adapter.getFiles().size();
      allSelected = true;
      RxBus.getDefault().post(10004, selectedCount);
    } else {
      int count = adapter.getFiles().size();
      for (int i = 0; i < count; i++) {
        ((DashCamFile) adapter.getFiles().get(i)).setSelected(false);
      }
      selectedCount = 0;
      allSelected = false;
      RxBus.getDefault().post(10004, selectedCount);
    }

    // One full refresh covers both branches.
    adapter.notifyDataSetChanged();
  }


  private void downloadSelected() {
    presenter.showFileMenu(getFragmentManager(), adapter);
  }

  private void deleteSelected() {
    presenter.playFile(adapter, getActivity());
  }


  /**
   * Value 0 leaves edit mode and clears the selection, 1 enters edit mode, and 2 toggles
   * select-all. Any other value does nothing.
   */
  @RxSubscribe(code = 10007)
  public void rxBusEvent(Integer event) {
    switch (event) {
      case 0:
        clearSelection();
        adapter.setSelectMode(false);
        mRefreshLayout.setEnableRefresh(false);
        editMode = false;
        // The line_heading action bar slides out over 300 ms. Case 1 slides it back in.
        SlideAnimator.getInstance().slideOutDown(line_heading, 300L);
        break;
      case 1:
        adapter.setSelectMode(true);
        mRefreshLayout.setEnableRefresh(false);
        editMode = true;
        SlideAnimator.getInstance().slideInUp(line_heading, 300L);
        break;
      case 2:
        toggleSelectAll();
        break;

    }

  }


  /**
   * Created with the looper of the thread that constructs the fragment. onRefreshStart posts its
   * list rebuild through it so that the rebuild runs on that thread.
   */
  private Handler handler = new Handler();

  @Override
  public void onRefreshStart() {
    handler.post(() -> {
      lastDate = "1980/09/21";
      // The list needs more than one entry, and the entry at index 1 must report a positive file
      // size. Otherwise the empty panel is shown.
      if (files.size() > 1) {
        if (files.get(1).getFileSize() > 0) {
          // Drop the old date headers, then insert them again
          for (int i = 0; i < files.size(); i++) {
            if (null == files.get(i).getRemoteRawUrl()) {
              // The decrement makes the entry that shifted into slot i get checked on the next
              // pass.
              files.remove(i--);
            }
          }
          for (int i = 0; i < files.size(); i++) {
            // Entries with a null time are skipped here, while addDateHeaders would throw on them.
            if (files.get(i).getTime() != null) {
              if (!lastDate.contains(files.get(i).getTime().substring(0, 10))) {
                lastDate = files.get(i).getTime().substring(0, 10);
                DashCamFile header = new DashCamFile(lastDate.replaceAll("/", "-"), true);
                files.add(i, header);
              }
            }
          }
          adapter.notifyDataSetChanged();
          LoadingDialog.dismiss();
        } else {
          rv_ijk_preview.setVisibility(View.GONE);
          rv_ijk_camera.setVisibility(View.GONE);
          rv_ijk_null.setVisibility(View.VISIBLE);
          LoadingDialog.dismiss();


        }

      } else {
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_null.setVisibility(View.VISIBLE);
        LoadingDialog.dismiss();

      }
    });
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    immersionBar = ImmersionBar.with(this);
    // debugEnabled selects light status-bar text. Otherwise the text is dark.
    if (AppConstants.debugEnabled){
      immersionBar.statusBarDarkFont(false);
    }else {
      immersionBar.statusBarDarkFont(true);

    }
    immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_)
        .init();
  }

}
