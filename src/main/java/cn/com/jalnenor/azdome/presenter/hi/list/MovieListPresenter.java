/*
 * Lists the camera's recorded movies and acts on the ones the user selects. loadFiles clears the
 * shared static list, reads the file count for the first folder, fetches that many paths and turns
 * each into a HiCameraDevice. It then calls refresh, which does the same for the second folder and
 * hands the combined list to the view, either appended or shown fresh. showFileMenu opens a
 * download dialog for selected files not yet saved locally. playFile sends one request per
 * selected item, removes each item whose request succeeds from the adapter, and refreshes once
 * after every result is in.
 */
package cn.com.jalnenor.azdome.presenter.hi.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter.GalleryAdapter;
import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.model.cam.hisnet.HisnetModelThree;
import cn.com.jalnenor.azdome.mvp.filelist.hi.HiThumbContract;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MovieListPresenter extends HiThumbContract.Presenter {

	/**
	 * Static, so every instance fills and reads one list; loadFiles must clear it before refresh
	 * adds to it, or entries from an earlier load stay.
	 */
	private static List<HiCameraDevice> devices = new ArrayList<>();
	/**
	 * Static and written by doOnNext just before flatMap parses it, so those steps must run in
	 * that order; a missing count makes Integer.parseInt throw and the error consumer run.
	 */
	private static String pageCount;
	/**
	 * Picks view.appendFiles over view.showFiles when refresh delivers the list; set only by
	 * setSelectMode.
	 */
	private boolean append = false;

	public static MovieListPresenter newInstance() {
		return new MovieListPresenter();
	}

	public Object createModel() {
		return getModel();
	}

	@Override
	public void release() {

	}

	@Override
	public void loadFiles() {
		devices.clear();

		// The chosen folder is written back into the shared constant, so other code reading it
		// sees the folder listed here; refresh does the same with index 3.
		AppConstants.FolderNames.frontNormFolder = AppConstants.selectedFiles[1];
		disposables.add(model.fetchThumbnail(AppConstants.FolderNames.frontNormFolder)
				.doOnNext(dcim -> {
					TreeMap<String, String> values = new TreeMap<>();
					UrlUtils.parseVarAssignments(dcim, values);
					// Example: a count of 25 makes flatMap request indices 0 through 24.
					pageCount = values.get("count");
				})
				.observeOn(io.reactivex.schedulers.Schedulers.io())
				.flatMap(i -> ApiServiceCreator.createApi("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
						.getDirFileList(AppConstants.FolderNames.frontNormFolder, 0, Integer.parseInt(pageCount) - 1))
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(strBody -> {
					if (strBody != null) {
						// Listed paths begin with this prefix, so cutting its length leaves the
						// bare file name; for a folder "X" the prefix "sd//X/" is 6 characters
						// long.
						String folderPath = "sd//" + AppConstants.FolderNames.frontNormFolder + "/";
						ArrayList<String> path = new ArrayList<>();
						UrlUtils.splitToList(strBody, path);
						for (String camPath : path) {
							HiCameraDevice hiCameraDevice = new HiCameraDevice();
							hiCameraDevice.setStrFileName(camPath.substring(folderPath.length()));
							hiCameraDevice.setStrUrlPath(ApiServiceCreator.resolve("http://192.168.0.1/") + camPath);
							// Drops the last four characters, the length of ".THM", and appends
							// ".THM" to build the thumbnail URL.
							hiCameraDevice.setStrUrlImg(ApiServiceCreator.resolve("http://192.168.0.1/") + camPath.substring(0, camPath.length() - ".THM".length()) + ".THM");
							hiCameraDevice.setStrNamePath(camPath);
							// The first ten characters become the date label; names shorter than
							// 17 characters make this or the next substring throw, which ends the
							// subscription through the error consumer.
							hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
							hiCameraDevice.setStrhifr(0);
							hiCameraDevice.setLock(false);
							// time part of the file name, HHmmss -> HH:mm:ss
							StringBuilder fileInfo = new StringBuilder(hiCameraDevice.getStrFileName().substring(11, 17));
							// Inserting at 4 before 2 keeps the later index valid: "123456"
							// becomes "1234:56", then "12:34:56".
							fileInfo.insert(4, ":");
							fileInfo.insert(2, ":");
							hiCameraDevice.setStrLiveTime(fileInfo.toString());
							devices.add(hiCameraDevice);
						}
						// The second folder is read only for a non-null body; refresh adds its
						// entries to the same list and delivers it.
						refresh();
					}
				}, throwable -> {
					ToastUtils.showShortResource(R.string.dash_setting_error);
					DashCamLog.logError("ltnq", throwable.toString());
					view.onLoadEnd();
				}));
	}

	@Override
	public void refresh() {

		AppConstants.FolderNames.backNormFolder = AppConstants.selectedFiles[3];

		disposables.add(model.fetchThumbnail(AppConstants.FolderNames.backNormFolder)
				.doOnNext(dcim -> {
					TreeMap<String, String> values = new TreeMap<>();
					UrlUtils.parseVarAssignments(dcim, values);
					pageCount = values.get("count");
				})
				.observeOn(io.reactivex.schedulers.Schedulers.io())
				.flatMap(i -> ApiServiceCreator.createApi("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
						.getDirFileList(AppConstants.FolderNames.backNormFolder, 0, Integer.parseInt(pageCount) - 1))
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(strBody -> {
					if (strBody != null) {
						String folderPath = "sd//" + AppConstants.FolderNames.backNormFolder + "/";
						ArrayList<String> path = new ArrayList<>();
						UrlUtils.splitToList(strBody, path);
						for (String camPath : path) {
							HiCameraDevice hiCameraDevice = new HiCameraDevice();
							hiCameraDevice.setStrFileName(camPath.substring(folderPath.length()));
							hiCameraDevice.setStrUrlPath(ApiServiceCreator.resolve("http://192.168.0.1/") + camPath);
							hiCameraDevice.setStrUrlImg(ApiServiceCreator.resolve("http://192.168.0.1/") + camPath.substring(0, camPath.length() - ".THM".length()) + ".THM");
							hiCameraDevice.setStrNamePath(camPath);
							hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
							// Entries from the second folder are tagged 1, while loadFiles tags
							// its entries 0.
							hiCameraDevice.setStrhifr(1);
							hiCameraDevice.setLock(false);
							// time part of the file name, HHmmss -> HH:mm:ss
							StringBuilder fileInfo = new StringBuilder(hiCameraDevice.getStrFileName().substring(11, 17));
							fileInfo.insert(4, ":");
							fileInfo.insert(2, ":");
							hiCameraDevice.setStrLiveTime(fileInfo.toString());
							devices.add(hiCameraDevice);
						}
					}
					// Runs even when the body is null, so the view still gets whatever loadFiles
					// added.
					if (append) {
						view.appendFiles(devices);
					} else {
						view.showFiles(devices);
					}
				}, throwable -> {
					ToastUtils.showShortResource(R.string.dash_setting_error);
					DashCamLog.logError("ltnq error", throwable.toString());
					view.onLoadEnd();
				}));
	}

	@Override
	public void setSelectMode(boolean hasSelect) {
		// The flag takes effect only when the full reload below reaches refresh.
		append = hasSelect;
		loadFiles();
	}

	@SuppressLint("CheckResult")
	@Override
	public void loadFiles(String cmd) {
		// Sends command 4003 with cmd to a separate base URL and only logs the reply; the
		// Disposable is dropped rather than kept in disposables, which is why the lint check is
		// suppressed.
		ApiServiceCreator.createService("http://192.168.1.254", CamApi.class)
				.getCamListCmdStr(1, 4003, cmd)
				.compose(RxSchedulers.applySchedulers())
				.subscribe(hiveDeleteFileBean -> {
					DashCamLog.logDebug("ltnq", String.valueOf(hiveDeleteFileBean));
				}, throwable -> {
					DashCamLog.logError("ltnq error", String.valueOf(throwable));
				});
	}

	@Override
	public void showFileMenu(FragmentManager fm, GalleryAdapter adapter) {
		List<DataFile> s = new ArrayList<>();
		for (int i = adapter.getPhotos().size(); i > 0; i--) {
			HiCameraDevice hiCameraDevice = (HiCameraDevice) adapter.getPhotos().get(i - 1);
			if (hiCameraDevice.getSelect()) {
				// Files already present under the app's Movie directory are skipped, so the dialog
				// downloads only missing ones.
				if (!StorageUtils.fileExists(StorageUtils.getAppDir() + "/Movie/" + hiCameraDevice.getStrFileName())) {
					s.add(new DataFile(hiCameraDevice.getStrFileName(), hiCameraDevice.getStrUrlPath()));
				}
			}
		}
		// When nothing is left to download, no dialog opens and no message appears.
		if (s.size() >= 1) {
			Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
			fragmentdialog_downloading.setDownloadData(s, "Movie");
			fragmentdialog_downloading.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
				@Override
				public void onFinish() {
					RxBus.getInstance().post(10004, 996);
					ToastUtils.showShortResource(R.string.success_saved);
				}

				@Override
				public void onCancel() {

				}
			});
			fragmentdialog_downloading.show(fm, "dialog");
		}
	}

	@Override
	public void playFile(GalleryAdapter adapter, Activity activity) {
		// Starts at 1 as a guard held by the loop: each selected item adds one, and each result
		// and the final call below remove one, so finishDelete acts only after the loop ends and
		// all results arrive. With two items the count goes 1, 2, 3 and the third decrement
		// reaches 0. Single-element arrays let the lambdas change the values.
		final int[] pending = {1};
		final boolean[] failed = {false};
		// Descending order keeps lower indices valid if an item is removed during the loop.
		for (int i = adapter.getPhotos().size(); i > 0; i--) {
			HiCameraDevice hiCameraDevice = (HiCameraDevice) adapter.getPhotos().get(i - 1);
			if (hiCameraDevice.getSelect() && ((HiCameraDevice) adapter.getPhotos().get(i - 1)).getSelect()) {
				pending[0]++;
				disposables.add(model.fetchFileUrl(hiCameraDevice.getStrNamePath())
						.subscribe(s1 -> {
							// Removes by object because the list may have changed by the time the
							// result arrives.
							adapter.getPhotos().remove(hiCameraDevice);
							adapter.notifyDataSetChanged();
							finishDelete(pending, failed, activity);
						}, throwable -> {
							view.showMessage(activity.getResources().getString(R.string.dash_del_error));
							// A failure still counts down, so the refresh runs; it only stops the
							// success message.
							failed[0] = true;
							finishDelete(pending, failed, activity);
						}));
				((HiCameraDevice) adapter.getPhotos().get(i - 1)).setSelect(false);
			}
		}
		// The refresh and the success message run once every delete result has arrived.
		finishDelete(pending, failed, activity);
	}

	/**
	 * Returns until the countdown reaches zero, then posts event 10004 with 996 on the RxBus,
	 * starts a view refresh and shows the success message only if no request failed. With nothing
	 * selected, playFile's single call reaches zero at once.
	 */
	private void finishDelete(int[] pending, boolean[] failed, Activity activity) {
		if (--pending[0] > 0) {
			return;
		}
		RxBus.getInstance().post(10004, 996);
		view.onRefreshStart();
		if (!failed[0]) {
			view.showMessage(activity.getResources().getString(R.string.dash_del_success));
		}
	}

	/**
	 * Each call creates a new model through HisnetModelThree.create; createModel returns this.
	 */
	public HiThumbContract.Model getModel() {
		return HisnetModelThree.create();
	}
}
