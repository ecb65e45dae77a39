/*
 * Keeps OTA package downloads for CheckUpdateOtaUpdateData items in step with the FileDownloader
 * library, and forwards library events to one optional DownLoadListener. Start requests (download,
 * continueDownload, downloadAll) first pass through verifyShowMobileDialog, which stops when there
 * is no network or asks before using mobile data, then hand the package URL and local save path to
 * FileDownloader. When an existing package fails its md5 check, download also writes the md5 file
 * and fetches the icon on a worker thread before starting. The library callbacks, registered once
 * in the constructor, report progress; on completion they check the package md5 and both side
 * files before calling OtaManager's completion action. syncDownloadStatus maps library records
 * back onto the data objects and resets entries whose files are gone or do not match.
 */
package net.fennora.sytaren.system.ota;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorCheckedDialog;
import net.fennora.sytaren.common.dialog.StandardCheckedDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.ftp.OtaManager;
import net.fennora.sytaren.common.ftp.OtaUtil;
import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaUpdateData;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.wlf.filedownloader.DownloadConfiguration;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.base.BaseUrlFileInfo;
import org.wlf.filedownloader.file_download.base.OnStopFileDownloadTaskListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

public class OtaDownloadManager {

	private static final String TAG = "OtaDownloadManager";

	/**
	 * Preference key read through SpUtil with default true. A dialog confirm with the box ticked
	 * stores false, and from then on mobile-network starts run without asking.
	 */
	private static final String KEY_SHOW_MOBILE_DIALOG = "KEY_SHOW_MOBILE_DIALOG";

	/**
	 * Created lazily by get(), so the constructor and its listener registration run once per
	 * process.
	 */
	private static OtaDownloadManager sInstance;

	/**
	 * Single listener slot that every callback checks for null first. Its instanceofLayer() result
	 * also picks the toast and dialog variant in verifyShowMobileDialog.
	 */
	@Nullable
	private DownLoadListener mDownloadListener;

	/**
	 * A static synchronized method already holds the OtaDownloadManager.class monitor, so the
	 * inner block takes the same lock again and only one instance is ever built.
	 */
	public static synchronized OtaDownloadManager get() {
		if (sInstance == null) {
			synchronized (OtaDownloadManager.class) {
				if (sInstance == null) {
					sInstance = new OtaDownloadManager();
				}
			}
		}
		return sInstance;
	}

	private OtaDownloadManager() {
		boolean isInit = FileDownloader.isInit();
		L.d(TAG, "OtaDownloadManager new instance FileDownloader isInit: " + isInit);
		// Registration happens only here. FileDownloader must be initialized before the first
		// get(), or no status or delete callbacks reach this class for the life of the singleton.
		if (isInit) {
			FileDownloader.registerDownloadStatusListener(fileDownloadStatusListener);
			FileDownloader.registerDownloadFileChangeListener(fileChangeListener);
		}
	}

	/**
	 * Passing null detaches the UI. Callbacks then do nothing, and on mobile data
	 * verifyShowMobileDialog starts downloads without a dialog.
	 */
	public void setDownloadListener(@Nullable DownLoadListener downloadListener) {
		this.mDownloadListener = downloadListener;
	}

	/**
	 * Returns every input item in input order, arrays concatenated, as the same objects changed in
	 * place. Items with no library record are added unchanged, and an item present in two arrays
	 * appears twice.
	 */
	@SafeVarargs
	public final List<CheckUpdateOtaUpdateData> syncDownloadStatus(@NonNull List<CheckUpdateOtaUpdateData>... arrays) {
		List<CheckUpdateOtaUpdateData> dataList = new ArrayList<>();
		for (List<CheckUpdateOtaUpdateData> array : arrays) {
			for (CheckUpdateOtaUpdateData remoteData : array) {
				DownloadFileInfo fileInfo = FileDownloader.getDownloadFile(remoteData.getPkgPath());
				L.d(TAG, "syncDownloadStatus() getDownloadFile() fileInfo: " + fileInfo +
						" remoteData: " + remoteData);
				// 如果上面取到为空, 用本地保存路径再取一次下载对象
				if (fileInfo == null) {
					File downloadPkgFile = OtaManager.getDownloadPkgFile(remoteData);
					String savePath = downloadPkgFile.getAbsolutePath();
					fileInfo = FileDownloader.getDownloadFileBySavePath(savePath);
					L.d(TAG, "syncDownloadStatus() getDownloadFileBySavePath() fileInfo: " + fileInfo +
							" remoteData: " + remoteData + " savePath: " + savePath);
				}
				if (fileInfo != null) {
					// 下载库的状态转换为OTA数据的状态
					switch (fileInfo.getStatus()) {
						case 1: {
							remoteData.setStatus(2);
							break;
						}
						case 4: {
							remoteData.setStatus(3);
							remoteData.setProgress(getDownloadProgress(fileInfo));
							break;
						}
						case 6:
						case 7: {
							remoteData.setStatus(4);
							remoteData.setProgress(getDownloadProgress(fileInfo));
							break;
						}
						case 5:
						case 8: {
							remoteData.setStatus(5);
							break;
						}
					}
					// 校验一下各种状态值的有效性
					switch (remoteData.getStatus()) {
						case 3:
						case 4:
							// 判断下载文件是否存在
							String tempFilePath = fileInfo.getTempFilePath();
							// An empty temp path skips the existence check, so the status stays as
							// mapped.
							if (!TextUtils.isEmpty(tempFilePath)) {
								if (!new File(tempFilePath).exists()) {
									remoteData.setStatus(1);
									L.w(TAG, "syncDownloadStatus() delete fileInfo because tempFile not exist " + fileInfo);
									FileDownloader.delete(fileInfo.getUrl(), true, null);
								}
							}
							break;
						// Checks run in order: package file, md5 file, stored md5 equal to
						// getPkgMd5() (exact, case-sensitive), then icon file. The first failure
						// resets the status and breaks out, so later checks are skipped.
						case 5: {
							// 判断下载文件是否存在
							File downloadPkgFile = OtaManager.getDownloadPkgFile(remoteData);
							if (!downloadPkgFile.exists()) {
								remoteData.setStatus(1);
								L.w(TAG, "syncDownloadStatus() delete fileInfo because downloadPkgFile not exist " + fileInfo);
								FileDownloader.delete(fileInfo.getUrl(), true, null);
								break;
							}
							// 判断下载的md5是否存在
							File downloadMd5File = OtaManager.getDownloadMd5File(remoteData);
							if (!downloadMd5File.exists()) {
								remoteData.setStatus(1);
								L.w(TAG, "syncDownloadStatus() delete fileInfo because downloadMd5File not exist " + fileInfo);
								FileDownloader.delete(fileInfo.getUrl(), true, null);
								break;
							}
							// 判断md5是否一致
							String readMd5 = OtaUtil.readMd5(downloadMd5File);
							String pkgMd5 = remoteData.getPkgMd5();
							if (!TextUtils.equals(readMd5, pkgMd5)) {
								remoteData.setStatus(1);
								L.w(TAG, "syncDownloadStatus() delete fileInfo because downloadMd5 not equals !");
								FileDownloader.delete(fileInfo.getUrl(), true, null);
								break;
							}
							// 判断下载的icon是否存在
							File downloadIconFile = OtaManager.getDownloadIconFile(remoteData);
							if (!downloadIconFile.exists()) {
								remoteData.setStatus(1);
								L.w(TAG, "syncDownloadStatus() delete fileInfo because downloadIconFile not exist " + fileInfo);
								FileDownloader.delete(fileInfo.getUrl(), true, null);
							}
							break;
						}
					}
				}
				dataList.add(remoteData);
			}
		}
		return dataList;
	}

	/**
	 * Looks the record up only by the local save path. When none is found, nothing is paused and
	 * the listener is never called.
	 */
	public void pause(CheckUpdateOtaUpdateData remoteData, OnStopFileDownloadTaskListener listener) {
		L.d(TAG, "pause() data: " + remoteData);
		File downloadPkgFile = OtaManager.getDownloadPkgFile(remoteData);
		BaseUrlFileInfo urlFileInfo = FileDownloader.getDownloadFileBySavePath(downloadPkgFile.getAbsolutePath());
		if (urlFileInfo != null) {
			FileDownloader.pause(urlFileInfo.getUrl(), listener);
		}
	}

	/**
	 * Public entry that always goes through the network and mobile-data check.
	 */
	public void continueDownload(@NonNull CheckUpdateOtaUpdateData remoteData) {
		continueDownload(remoteData, true);
	}

	/**
	 * The lock covers only building and scheduling the runnable. After a dialog is shown, the
	 * start runs later on confirm, outside this lock.
	 */
	private synchronized void continueDownload(@NonNull CheckUpdateOtaUpdateData remoteData, boolean needCheckMobile) {

		Runnable runnable = () -> {
			String pkgPath = remoteData.getPkgPath();
			File downloadPkgFile = OtaManager.getDownloadPkgFile(remoteData);
			FileDownloader.start(pkgPath, downloadPkgFile.getAbsolutePath());
		};

		if (needCheckMobile) {
			verifyShowMobileDialog(runnable);
		} else {
			runnable.run();
		}
	}

	/**
	 * 校验或者写入md5文件
	 *
	 * @param remoteData 需要验证写md5的文件
	 */
	private synchronized void verifyWriteMd5(@NonNull CheckUpdateOtaUpdateData remoteData) {
		String pkgMd5 = remoteData.getPkgMd5();
		File downloadMd5File = OtaManager.getDownloadMd5File(remoteData);
		// Reuses the existing md5 file only when its content is non-empty and matches getPkgMd5()
		// ignoring case. Otherwise it is rewritten with the expected md5.
		String localFileMD5 = OtaUtil.readMd5(downloadMd5File);
		if (localFileMD5.length() > 0 && localFileMD5.equalsIgnoreCase(pkgMd5)) {
			L.d(TAG, "verifyWriteMd5() md5 file exist");
			return;
		}
		OtaUtil.writeMd5(downloadMd5File, pkgMd5);
	}

	/**
	 * 校验icon文件, 没有就下载到本地
	 *
	 * @param remoteData 校验的对象
	 */
	private synchronized void verifyDownloadIcon(@NonNull CheckUpdateOtaUpdateData remoteData) {

		try {
			// An existing icon file is kept as is, whatever its content.
			File downloadIconFile = OtaManager.getDownloadIconFile(remoteData);
			if (downloadIconFile.exists()) {
				L.d(TAG, "verifyDownloadIcon() icon file exist");
				return;
			}
			long start = System.currentTimeMillis();
			URL url = new URL(remoteData.getIcon());
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			// Only HTTP 200 writes the file. Other codes return without a file or exception, and
			// completion later reports the missing icon as a failure.
			int responseCode = urlConn.getResponseCode();
			if (responseCode == 200) {
				InputStream is = urlConn.getInputStream();
				try (OutputStream os = new FileOutputStream(downloadIconFile)) {
					// 将图片流写入文件
					int len;
					// Streams the body into the icon file in 2048-byte chunks until read returns
					// -1.
					byte[] bytes = new byte[2048];
					while ((len = is.read(bytes)) != -1) {
						os.write(bytes, 0, len);
					}
					os.flush();
					is.close();
				} catch (Exception e) {
					L.e(TAG, e);
				}
				L.d(TAG, "verifyDownloadIcon() url: " + url +
						" downloadIconFile: " + downloadIconFile.getAbsolutePath() + " cost: " + (System.currentTimeMillis() - start));
			}
		} catch (Exception e) {
			L.e(TAG, e);
		}
	}

	/**
	 * Asks about mobile data once for the whole batch, then starts each item with needCheckMobile
	 * false. With an empty list the dialog can still appear, and confirming does nothing.
	 */
	public void downloadAll(List<CheckUpdateOtaUpdateData> list) {
		verifyShowMobileDialog(() -> {
			for (CheckUpdateOtaUpdateData data : list) {
				DownloadFileInfo info = FileDownloader.getDownloadFile(data.getPkgPath());
				// No record under URL or save path means a new download. Otherwise codes 1, 4 and
				// 5 are skipped with a log, and any other code resumes through continueDownload.
				if (info == null) {
					File downloadPkgFile = OtaManager.getDownloadPkgFile(data);
					String savePath = downloadPkgFile.getAbsolutePath();
					info = FileDownloader.getDownloadFileBySavePath(savePath);
				}
				if (info == null) {
					download(data, false);
					continue;
				}
				// 等待中、下载中、已完成的不再继续下载
				if (info.getStatus() != 1 && info.getStatus() != 4 && info.getStatus() != 5) {
					continueDownload(data, false);
					continue;
				}
				L.d(TAG, "downloadAllFile() info: " + info);
			}
		});
	}

	/**
	 * Public entry that always runs the mobile-data check before starting.
	 */
	public void download(@NonNull CheckUpdateOtaUpdateData remoteData) {
		download(remoteData, true);
	}

	/**
	 * 下载远端数据的
	 */
	private void download(@NonNull CheckUpdateOtaUpdateData remoteData, boolean needCheckMobile) {
		L.d(TAG, "download() downloadListener: " + mDownloadListener + " data: " + remoteData +
				" verifyMobileDialog: " + needCheckMobile);
		String pkgPath = remoteData.getPkgPath();
		String pkgMd5 = remoteData.getPkgMd5();
		File otaDir = OtaManager.getOtaDir();
		File downloadPkgFile = OtaManager.getDownloadPkgFile(remoteData);
		// The callback's boolean is the md5 result for the local package file. On a match,
		// completion is reported right away and no network work or dialog happens.
		OtaUtil.verifyFileMd5(downloadPkgFile, pkgMd5, data -> {
			if (data) {
				// md5 校验成功, 直接回调完成
				if (mDownloadListener != null) {
					mDownloadListener.onDownloadComplete(remoteData.getPkgPath());
				}
			} else {
				// md5 校验失败, 删除已经下载好的东西
				if (downloadPkgFile.exists()) {
					if (downloadPkgFile.delete()) {
						L.d(TAG, "downloadFile delete existFile " + downloadPkgFile.getAbsolutePath());
					}
				}
				Runnable runnable = () -> {
					// Runs off the calling thread because the icon fetch blocks on the network.
					// The md5 file and icon are written before the package starts, so the
					// side-file check on completion can find them.
					CBThreadPoolExecutor.runOnSubThread(() -> {
						// 写下载的md5的文件
						verifyWriteMd5(remoteData);
						// 下载icon文件
						verifyDownloadIcon(remoteData);
						// 检测文件是否已经存在
						FileDownloader.detect(pkgPath, new OnDetectBigUrlFileListener() {
							@Override
							public void onDetectNewDownloadFile(String url, String savePath, String fileName, long fileSize) {
								L.d(TAG, "onDetectNewDownloadFile() url: " + url);
								// Retry count 0 sends any transfer error straight to
								// onFileDownloadStatusFailed. Saving into otaDir under
								// getDownloadPkgFile's name keeps the save path that the later
								// save-path lookups use.
								DownloadConfiguration configuration = new DownloadConfiguration.Builder().configRetryDownloadTimes(0).build();
								FileDownloader.createAndStart(url, otaDir.getAbsolutePath(), downloadPkgFile.getName(), configuration);
							}

							@Override
							public void onDetectUrlFileExist(String url) {
								L.d(TAG, "onDetectUrlFileExist() url: " + url);
								// Resumes through the public continueDownload, so the mobile-data
								// check runs again here even when the caller passed
								// needCheckMobile false.
								continueDownload(remoteData);
							}

							@Override
							public void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason failReason) {
								// A failed detect is only logged, and the listener gets no
								// callback.
								L.d(TAG, "onDetectUrlFileFailed() url: " + url + " failReason: " + failReason);
							}
						});
					});
				};
				if (needCheckMobile) {
					verifyShowMobileDialog(runnable);
				} else {
					runnable.run();
				}
			}
		});
	}

	/**
	 * 检测mobile下载, 弹窗提示还是继续下载
	 *
	 * @param runnable 继续下载
	 */
	private void verifyShowMobileDialog(@NonNull Runnable runnable) {
		// With no network the runnable is dropped. A toast appears only while a listener is set:
		// MToast when instanceofLayer() is true, CToast otherwise.
		boolean openNetWork = NetUtils.isOpenNetWork(MainApplication.getInstance());
		if (!openNetWork) {
			L.d(TAG, " checkNetwork return");
			if (mDownloadListener != null) {
				// 提示没有联网
				if (mDownloadListener.instanceofLayer()) {
					MToast.show(R.string.stander_network_avoid);
				} else {
					CToast.show(R.string.stander_network_avoid);
				}
			}
			return;
		}

		// Checks run in order: not on mobile data, dialog turned off in preferences, or no
		// listener each start the runnable right away without asking.
		boolean isMobileNetwork = NetUtils.isMobileNetwork(MainApplication.getInstance());
		if (!isMobileNetwork) {
			L.w(TAG, "verifyShowMobileDialog() not mobileNetwork");
			runnable.run();
			return;
		}

		boolean needShow = SpUtil.getBoolean(MainApplication.getInstance(), KEY_SHOW_MOBILE_DIALOG, true);
		if (!needShow) {
			L.w(TAG, "verifyShowMobileDialog() not needShow");
			runnable.run();
			return;
		}

		if (mDownloadListener == null) {
			L.e(TAG, "verifyShowMobileDialog() mDownloadListener is null");
			runnable.run();
			return;
		}

		// Config.isMotoOrEasyRide() with instanceofLayer() picks the dialog. True and layer gives
		// a MirrorCheckedDialog from createDialog. True and not layer gives a
		// StandardCheckedDialog from VirtualDialogFactory. False gives a MirrorCheckedDialog from
		// createDialog or createPhoneDialog.
		boolean isMotoOrEasyRide = Config.isMotoOrEasyRide();
		if (isMotoOrEasyRide) {
			if (mDownloadListener.instanceofLayer()) {
				MirrorCheckedDialog checkedDialog = DialogFactory.createDialog(MirrorCheckedDialog.class);
				// If the factory returns null, no dialog is shown and the runnable is not run.
				if (checkedDialog != null) {
					// With cancel and outside-touch dismissal turned off, the dialog closes only
					// through its two buttons. Each button either starts the runnable or reports a
					// cancel.
					checkedDialog.setCancelable(false);
					checkedDialog.setCanceledOnTouchOutside(false);
					checkedDialog.setTitle(R.string.ota_mobile_dialog_title);
					checkedDialog.setContent(R.string.ota_mobile_dialog_content);
					checkedDialog.setEnterText(R.string.ota_status_continue);
					checkedDialog.setCancelText(R.string.cancel);
					checkedDialog.setActionListener(new OtaMobileCheckDialogListener(runnable));
					checkedDialog.show();
				}
			} else {
				StandardCheckedDialog standardCheckedDialog = VirtualDialogFactory.create(StandardCheckedDialog.class);
				if (standardCheckedDialog != null) {
					standardCheckedDialog.setCancelable(false);
					standardCheckedDialog.setCanceledOnTouchOutside(false);
					standardCheckedDialog.setTitle(R.string.ota_mobile_dialog_title);
					standardCheckedDialog.setContent(R.string.ota_mobile_dialog_content);
					standardCheckedDialog.setEnterText(R.string.ota_status_continue);
					standardCheckedDialog.setCancelText(R.string.cancel);
					standardCheckedDialog.setActionListener(new OtaMobileStandCheckDialogListener(runnable));
					standardCheckedDialog.show();
				}
			}
		} else {
			MirrorCheckedDialog checkedDialog;
			if (this.mDownloadListener.instanceofLayer()) {
				checkedDialog = DialogFactory.createDialog(MirrorCheckedDialog.class);
			} else {
				checkedDialog = DialogFactory.createPhoneDialog(MirrorCheckedDialog.class);
			}
			if (checkedDialog != null) {
				checkedDialog.setCancelable(false);
				checkedDialog.setCanceledOnTouchOutside(false);
				checkedDialog.setTitle(R.string.ota_mobile_dialog_title);
				checkedDialog.setContent(R.string.ota_mobile_dialog_content);
				checkedDialog.setEnterText(R.string.ota_status_continue);
				checkedDialog.setCancelText(R.string.cancel);
				checkedDialog.setActionListener(new OtaMobileCheckDialogListener(runnable));
				checkedDialog.show();
			}
		}
	}

	/**
	 * Only deletions are forwarded, keyed by the library's file name. Create and update events are
	 * ignored.
	 */
	private final OnDownloadFileChangeListener fileChangeListener = new OnDownloadFileChangeListener() {
		@Override
		public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {

		}

		@Override
		public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {

		}

		@Override
		public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
			L.d(TAG, "onDownloadFileDeleted() downloadFileInfo: " + downloadFileInfo);
			if (mDownloadListener != null && downloadFileInfo != null) {
				mDownloadListener.onDownloadFileDelete(downloadFileInfo.getFileName());
			}
		}
	};
	/**
	 * Waiting, prepared, paused and progress events are forwarded with the file name. Retrying and
	 * preparing are only logged.
	 */
	private final OnRetryableFileDownloadStatusListener fileDownloadStatusListener = new OnRetryableFileDownloadStatusListener() {
		@Override
		public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
			L.d(TAG, "onFileDownloadStatusWaiting() " + downloadFileInfo);
			if (mDownloadListener != null) {
				mDownloadListener.onDownloadWait(downloadFileInfo.getFileName());
			}
		}

		@Override
		public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int i) {
			L.d(TAG, "onFileDownloadStatusRetrying() " + downloadFileInfo + " retryTimes: " + i);
		}

		@Override
		public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
			L.d(TAG, "onFileDownloadStatusPreparing() " + downloadFileInfo);
		}

		@Override
		public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
			L.d(TAG, "onFileDownloadStatusPrepared() " + downloadFileInfo);
			if (mDownloadListener != null) {
				mDownloadListener.onDownloadStart(downloadFileInfo.getFileName());
			}
		}

		@Override
		public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
			L.d(TAG, "onFileDownloadStatusFailed() " + downloadFileInfo + " failReason: " + failReason);
			if (mDownloadListener != null) {
				// 本地文件不存在则删除下载对象
				String failReasonType = failReason.getType();
				if (FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST.equalsIgnoreCase(failReasonType)) {
					L.w(TAG, "onFileDownloadStatusFailed() " + "delete fileInfo because file not exist " + downloadFileInfo);
					FileDownloader.delete(url, true, null);
				}
				mDownloadListener.onDownloadFailed(downloadFileInfo.getFileName(), failReason.getType(), failReason.getMessage());
			}
		}

		@Override
		public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
			L.d(TAG, "onFileDownloadStatusPaused() " + downloadFileInfo);
			if (mDownloadListener != null) {
				mDownloadListener.onDownloadPause(downloadFileInfo.getFileName());
			}
		}

		@Override
		public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float v, long l) {
			// Progress is computed even without a listener, for the log line. Example: 30 of 120
			// bytes gives 25.0.
			double progress = getDownloadProgress(downloadFileInfo);
			L.d(TAG, "onFileDownloadStatusDownloading() progress: " + progress + " downloadFileInfo: " + downloadFileInfo);
			if (mDownloadListener != null) {
				String name = downloadFileInfo.getFileName();
				// 文件名以"使用说明书"开头的不回调
				if (name != null && name.startsWith("使用说明书")) {
					return;
				}
				mDownloadListener.onDownloadProgress(downloadFileInfo.getFileName(), progress);
			}
		}

		@Override
		public void onFileDownloadStatusCompleted(@Nullable DownloadFileInfo downloadFileInfo) {
			L.d(TAG, "onFileDownloadStatusCompleted() mDownloadListener: " + mDownloadListener + " downloadFileInfo: " + downloadFileInfo);
			if (downloadFileInfo != null) {
				String name = downloadFileInfo.getFileName();
				// 文件名以"使用说明书"开头的不处理
				if (name != null && name.startsWith("使用说明书")) {
					return;
				}

				// Maps the finished file back to its update data by file name. Every failure
				// branch below reports TYPE_SAVE_FILE_NOT_EXIST as the error code and drops the
				// library record.
				CheckUpdateOtaUpdateData otaUpdateData = OtaManager.get().getOtaUpdateDataByFileName(downloadFileInfo.getFileName());
				if (otaUpdateData == null) {
					// 如果不能获取到数据，直接清除下载缓存
					L.w(TAG, "onFileDownloadStatusCompleted() " + "delete fileInfo because file not exist " + downloadFileInfo);
					FileDownloader.delete(downloadFileInfo.getUrl(), true, null);
					if (mDownloadListener != null) {
						mDownloadListener.onDownloadFailed(downloadFileInfo.getFileName(), FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST, "下载的文件未找到");
					}
				} else {
					File downloadFile = OtaManager.getDownloadPkgFile(otaUpdateData);
					OtaUtil.verifyFileMd5(downloadFile, otaUpdateData.getPkgMd5(), type -> {
						if (type) {
							File downloadIconFile = OtaManager.getDownloadIconFile(otaUpdateData);
							File downloadMd5 = OtaManager.getDownloadMd5File(otaUpdateData);
							// A package with a correct md5 still fails when the icon or md5 side
							// file is missing, because syncDownloadStatus would later reset such
							// an entry anyway.
							if (!downloadIconFile.exists() || !downloadMd5.exists()) {
								L.w(TAG, "onFileDownloadStatusCompleted() " +
										"delete fileInfo because downloadIconFile or downloadMd5 not exist " + downloadFileInfo);
								FileDownloader.delete(downloadFileInfo.getUrl(), true, null);
								if (mDownloadListener != null) {
									mDownloadListener.onDownloadFailed(downloadFileInfo.getFileName(),
											FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST, "icon md5 file not exist");
								}
							} else {
								// The listener hears completion before OtaManager runs the
								// completion action.
								if (mDownloadListener != null) {
									mDownloadListener.onDownloadComplete(downloadFile.getName());
								}
								OtaManager.get().executeDownloadCompleteAction(MainApplication.getInstance(), otaUpdateData);
							}
						} else {
							// md5校验失败, 直接删除下载的文件
							if (downloadFile.delete()) {
								L.d(TAG, "md5 verify error downloadFile: " + downloadFile);
							}

							// 删除缓存
							L.w(TAG, "onFileDownloadStatusCompleted() " + "delete fileInfo because md5 different");
							FileDownloader.delete(downloadFileInfo.getUrl(), true, null);
							if (mDownloadListener != null) {
								// 提示"MD5校验错误"
								mDownloadListener.onDownloadFailed(downloadFileInfo.getFileName(),
										FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST, "MD5校验错误");
							}
						}
					});
				}
			}
		}
	};

	/**
	 * Confirm with the box ticked turns the mobile dialog off for good, then runs the start.
	 * Cancel ignores the box, drops the runnable and reports onDownloadCancel.
	 */
	private class OtaMobileCheckDialogListener extends MirrorCheckedDialog.OnActionListener {
		private final Runnable runnable;

		private OtaMobileCheckDialogListener(Runnable runnable) {
			this.runnable = runnable;
		}

		@Override
		public void onEnterClick(boolean checked) {
			if (checked) {
				SpUtil.put(MainApplication.getInstance(), KEY_SHOW_MOBILE_DIALOG, false);
			}
			runnable.run();
		}

		@Override
		public void onCancelClick(boolean checked) {
			if (mDownloadListener != null) {
				mDownloadListener.onDownloadCancel();
			}
		}
	}

	/**
	 * Same confirm and cancel handling as OtaMobileCheckDialogListener, for StandardCheckedDialog.
	 */
	private class OtaMobileStandCheckDialogListener extends StandardCheckedDialog.OnActionListener {
		private final Runnable runnable;

		private OtaMobileStandCheckDialogListener(Runnable runnable) {
			this.runnable = runnable;
		}

		@Override
		public void onEnterClick(boolean checked) {
			if (checked) {
				SpUtil.put(MainApplication.getInstance(), KEY_SHOW_MOBILE_DIALOG, false);
			}
			runnable.run();
		}

		@Override
		public void onCancelClick(boolean checked) {
			if (mDownloadListener != null) {
				mDownloadListener.onDownloadCancel();
			}
		}
	}

	/**
	 * Percentage from 0 to 100 as a double, for example 512 of 2048 bytes gives 25.0. A file size
	 * of 0 gives NaN when nothing is downloaded and infinity otherwise, following floating-point
	 * division.
	 */
	private static double getDownloadProgress(@NonNull DownloadFileInfo fileInfo) {
		long fileSizeLong = fileInfo.getFileSizeLong();
		long downloadedSizeLong = fileInfo.getDownloadedSizeLong();
		return downloadedSizeLong * 100.0 / fileSizeLong;
	}

	/**
	 * Status callbacks receive the library's file name for the package. instanceofLayer() decides
	 * whether toasts and dialogs use the layer variants.
	 */
	public interface DownLoadListener {
		void onDownloadStart(String pkgPath);

		void onDownloadPause(String pkgPath);

		void onDownloadProgress(String pkgPath, double percent);

		void onDownloadComplete(String pkgPath);

		void onDownloadWait(String pkgPath);

		void onDownloadFailed(String pkgPath, String errorCode, String errorMessage);

		void onDownloadFileDelete(String fileName);

		void onDownloadCancel();

		boolean instanceofLayer();
	}
}
