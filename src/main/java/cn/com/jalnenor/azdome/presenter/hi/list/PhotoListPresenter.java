/*
 * Lists the camera's photos and handles download and removal of the selected ones. On devices that
 * DashCamUtils reports as dash-cam models, loadFiles reads one folder and refresh only delivers
 * the list. On other devices loadFiles reads a front folder and refresh reads a rear folder,
 * adding both to the public static list before passing it to the view, appended or shown fresh.
 * Each load is numbered in loadId, and results from an older load are dropped. playFile counts
 * down its requests so that one refresh follows all removal results.
 */
package cn.com.jalnenor.azdome.presenter.hi.list;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import cn.com.jalnenor.azdome.adapter.GalleryAdapter;
import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.model.cam.hisnet.HisnetModel;
import cn.com.jalnenor.azdome.mvp.filelist.hi.HiFileContract;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.util.DashCamUtils;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.StorageUtils;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PhotoListPresenter extends HiFileContract.Presenter {

	/**
	 * Public and static, so every instance shares it and other code can read it; loadFiles clears
	 * it at the start of each load.
	 */
	public static List<HiCameraDevice> devices = new ArrayList<>();
	/**
	 * Static; written by doOnNext right before flatMap parses it, so a missing count makes
	 * parseInt throw and the error consumer run.
	 */
	private static String pageCount;
	private boolean append = false;
	/**
	 * Incremented by each loadFiles call; callbacks compare their captured copy and quit if a
	 * newer load has started, so a slow older response cannot add entries to a list the newer load
	 * cleared.
	 */
	private int loadId;

	public static PhotoListPresenter newInstance() {
		return new PhotoListPresenter();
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
		// Captured for this load; refresh copies the current value without incrementing, so its
		// rear-folder results belong to this same load.
		final int id = ++loadId;
		// Dash-cam models read one folder, with entries tagged 3 below; other models read a front
		// and a rear folder, tagged 0 and 1.
		if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
			disposables.add(model.fetchThumbnail("photo")
					.doOnNext(dcim -> {
						TreeMap<String, String> values = new TreeMap<>();
						UrlUtils.parseVarAssignments(dcim, values);
						// Example: a count of 12 makes flatMap request indices 0 through 11.
						pageCount = values.get("count");
					})
					.observeOn(io.reactivex.schedulers.Schedulers.io())
					.flatMap(i -> ApiServiceCreator.createApi("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
							.getDirFileList("photo", 0, Integer.parseInt(pageCount) - 1))
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(strBody -> {
						// A stale result returns here, before it touches the list or calls
						// refresh.
						if (id != loadId) {
							return;
						}
						if (strBody != null) {
							ArrayList<String> path = new ArrayList<>();
							UrlUtils.splitToList(strBody, path);
							for (String camPath : path) {
								HiCameraDevice hiCameraDevice = new HiCameraDevice();
								// Strips the 10-character prefix "sd//photo/" to leave the bare
								// file name.
								hiCameraDevice.setStrFileName(camPath.substring("sd//photo/".length()));
								hiCameraDevice.setStrUrlPath(ApiServiceCreator.resolve("http://192.168.0.1/") + camPath);
								// Replaces the last four characters with ".THM" to build the
								// thumbnail URL.
								hiCameraDevice.setStrUrlImg(ApiServiceCreator.resolve("http://192.168.0.1/") + camPath.substring(0, camPath.length() - ".THM".length()) + ".THM");
								hiCameraDevice.setStrNamePath(camPath);
								// Names shorter than 17 characters make this or the next substring
								// throw, which ends the subscription through the error consumer.
								hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
								hiCameraDevice.setStrhifr(3);
								hiCameraDevice.setLock(false);
								// time part of the file name, HHmmss -> HH:mm:ss
								StringBuilder fileInfo = new StringBuilder(hiCameraDevice.getStrFileName().substring(11, 17));
								// Inserting at 4 before 2 keeps the later index right: "123456"
								// becomes "1234:56" and then "12:34:56".
								fileInfo.insert(4, ":");
								fileInfo.insert(2, ":");
								hiCameraDevice.setStrLiveTime(fileInfo.toString());
								devices.add(hiCameraDevice);
							}
						}
						// Called even for a null body; for dash-cam models refresh only hands the
						// list to the view.
						refresh();
					}, throwable -> {
						ToastUtils.showShortResource(R.string.dash_setting_error);
						DashCamLog.logError("ltnq error", throwable.toString());
						view.onLoadEnd();
					}));
		} else {
			String folder;
			// One device name uses different folder names; every other non-dash-cam model uses the
			// lowercase pair.
			if (AppConstants.deviceName.equals("DSH-1252")) {
				folder = "Front_Photos";
			} else {
				folder = "front_photo";
			}
			disposables.add(model.fetchThumbnail(folder)
					.doOnNext(dcim -> {
						TreeMap<String, String> values = new TreeMap<>();
						UrlUtils.parseVarAssignments(dcim, values);
						pageCount = values.get("count");
					})
					.observeOn(io.reactivex.schedulers.Schedulers.io())
					.flatMap(i -> ApiServiceCreator.createApi("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
							.getDirFileList(folder, 0, Integer.parseInt(pageCount) - 1))
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(strBody -> {
						if (id != loadId) {
							return;
						}
						if (strBody != null) {
							String folderPath = "sd//" + folder + "/";
							ArrayList<String> path = new ArrayList<>();
							UrlUtils.splitToList(strBody, path);
							for (String camPath : path) {
								HiCameraDevice hiCameraDevice = new HiCameraDevice();
								hiCameraDevice.setStrFileName(camPath.substring(folderPath.length()));
								hiCameraDevice.setStrUrlPath(ApiServiceCreator.resolve("http://192.168.0.1/") + camPath);
								hiCameraDevice.setStrUrlImg(ApiServiceCreator.resolve("http://192.168.0.1/") + camPath.substring(0, camPath.length() - ".THM".length()) + ".THM");
								hiCameraDevice.setStrNamePath(camPath);
								hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
								hiCameraDevice.setStrhifr(0);
								hiCameraDevice.setLock(false);
								// time part of the file name, HHmmss -> HH:mm:ss
								StringBuilder fileInfo = new StringBuilder(hiCameraDevice.getStrFileName().substring(11, 17));
								fileInfo.insert(4, ":");
								fileInfo.insert(2, ":");
								hiCameraDevice.setStrLiveTime(fileInfo.toString());
								devices.add(hiCameraDevice);
							}
							// Unlike the dash-cam branch, the rear folder is read only when the
							// front body is non-null.
							refresh();
						}
					}, throwable -> {
						ToastUtils.showShortResource(R.string.dash_setting_error);
						DashCamLog.logError("ltnq error", throwable.toString());
						view.onLoadEnd();
					}));
		}
	}

	@Override
	public void refresh() {
		// Dash-cam models have no second folder, so the list loadFiles already filled goes
		// straight to the view.
		if (DashCamUtils.isDashCamModel(AppConstants.deviceName)) {
			if (append) {
				view.appendFiles(devices);
			} else {
				view.showFiles(devices);
			}
		} else {
			String folder;
			if (AppConstants.deviceName.equals("DSH-1252")) {
				folder = "Rear_Photos";
			} else {
				folder = "back_photo";
			}
			// Copies the current loadId rather than taking a new one, so a later loadFiles call
			// makes this result stale too.
			final int id = loadId;
			disposables.add(model.fetchThumbnail(folder)
					.doOnNext(dcim -> {
						TreeMap<String, String> values = new TreeMap<>();
						UrlUtils.parseVarAssignments(dcim, values);
						pageCount = values.get("count");
					})
					.observeOn(io.reactivex.schedulers.Schedulers.io())
					.flatMap(i -> ApiServiceCreator.createApi("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
							.getDirFileList(folder, 0, Integer.parseInt(pageCount) - 1))
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(strBody -> {
						if (id != loadId) {
							return;
						}
						if (strBody != null) {
							String folderPath = "sd//" + folder + "/";
							ArrayList<String> path = new ArrayList<>();
							UrlUtils.splitToList(strBody, path);
							for (String camPath : path) {
								HiCameraDevice hiCameraDevice = new HiCameraDevice();
								hiCameraDevice.setStrFileName(camPath.substring(folderPath.length()));
								hiCameraDevice.setStrUrlPath(ApiServiceCreator.resolve("http://192.168.0.1/") + camPath);
								hiCameraDevice.setStrUrlImg(ApiServiceCreator.resolve("http://192.168.0.1/") + camPath.substring(0, camPath.length() - ".THM".length()) + ".THM");
								hiCameraDevice.setStrNamePath(camPath);
								hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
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
						// Runs even for a null body and then delivers the front entries alone.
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

	}

	@Override
	public void setSelectMode(boolean hasSelect) {
		// Takes effect when the reload below reaches refresh.
		append = hasSelect;
		loadFiles();
	}

	@Override
	public void showFileMenu(FragmentManager fm, GalleryAdapter adapter) {
		List<DataFile> s = new ArrayList<>();
		for (int i = adapter.getPhotos().size(); i > 0; i--) {
			HiCameraDevice hiCameraDevice = (HiCameraDevice) adapter.getPhotos().get(i - 1);
			if (hiCameraDevice.getSelect()) {
				// Files already present under the app's Photo directory are skipped.
				if (!StorageUtils.fileExists(StorageUtils.getAppDir() + "/Photo/" + hiCameraDevice.getStrFileName())) {
					s.add(new DataFile(hiCameraDevice.getStrFileName(), hiCameraDevice.getStrUrlPath()));
				}
			}
		}
		// No dialog opens when nothing is left to download.
		if (s.size() >= 1) {
			Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
			fragmentdialog_downloading.setDownloadData(s, "Photo");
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
		// Starts at 1 so finishDelete cannot act until the loop ends: each selected item adds one,
		// and each result and the final call below remove one. With three items the count rises to
		// 4 and reaches 0 on the fourth decrement. Arrays let the lambdas change the values.
		final int[] pending = {1};
		final boolean[] failed = {false};
		// Descending order keeps lower indices valid if an item is removed during the loop.
		for (int i = adapter.getPhotos().size(); i > 0; i--) {
			HiCameraDevice hiCameraDevice = (HiCameraDevice) adapter.getPhotos().get(i - 1);
			if (hiCameraDevice.getSelect() && ((HiCameraDevice) adapter.getPhotos().get(i - 1)).getSelect()) {
				pending[0]++;
				disposables.add(model.fetchFileUrl(hiCameraDevice.getStrNamePath())
						.subscribe(s1 -> {
							// Removes by object because the list may have changed before the
							// result arrives.
							adapter.getPhotos().remove(hiCameraDevice);
							adapter.notifyDataSetChanged();
							finishDelete(pending, failed, activity);
						}, throwable -> {
							view.showMessage(activity.getResources().getString(R.string.dash_del_error));
							// Failures still count down, so the refresh runs, but the success
							// message is skipped.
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

	@Override
	public void loadFiles(String cmd) {

	}

	/**
	 * Returns a new model from HisnetModel.create; createModel calls this.
	 */
	public HiFileContract.Model getModel() {
		return HisnetModel.create();
	}
}
