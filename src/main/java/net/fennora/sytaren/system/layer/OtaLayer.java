/*
 * Shows the available OTA update packages in a layer and lets the user download, pause or resume
 * each one, or all at once, while mirroring the progress that OtaDownloadManager reports. initData
 * merges locally downloaded and remotely reported packages through syncDownloadStatus into
 * dataList, which the inner UpdateAdapter renders, and registers the layer as download listener
 * until onDestroy clears it. Each download callback finds its row by package name, sets the row's
 * status code, refreshes the list and updates downloadNeedAll, whose size decides whether the
 * title's download-all text is enabled. Clicks only send commands to OtaDownloadManager; rows
 * change when its callbacks arrive, or when a pause fails because the task had already stopped.
 */
package net.fennora.sytaren.system.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerTextTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.ftp.OtaManager;
import net.fennora.sytaren.common.ftp.OtaUtil;
import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaUpdateData;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.ota.LayerOtaDownloadView;
import net.fennora.sytaren.system.ota.OtaDownloadManager;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.wlf.filedownloader.file_download.base.OnStopFileDownloadTaskListener;
import org.wlf.filedownloader.file_download.http_downloader.HttpDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class OtaLayer extends BaseLayer implements  OtaDownloadManager.DownLoadListener {
	public static final  String TAG = "OtaLayer";
	/**
	 * Rows shown by the adapter, filled once in initData; the callbacks change entries in place
	 * and never add or remove any.
	 */
	private final List<CheckUpdateOtaUpdateData> dataList = new ArrayList<>();
	/**
	 * Parses the server's updatedAt text, which must match this pattern or the row's date is left
	 * unset.
	 */
	@SuppressLint("SimpleDateFormat")
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Display pattern for the update date under each row.
	 */
	@SuppressLint("SimpleDateFormat")
	private final SimpleDateFormat formatShow = new SimpleDateFormat("yyyy年MM月dd日");
	private LayerTextTitleView vTitleView;
	private TextView vHint;
	private ListView lvUpdate;
	private UpdateAdapter adapter;
	/**
	 * Package names that still need downloading, i.e. any status other than waiting (2) or
	 * completed (5); the title's download-all text is enabled only while this is non-empty.
	 */
	private final List<String> downloadNeedAll = new ArrayList<>();
	/**
	 * Per-row expand state for the changelog, keyed by list position, so that recycled rows show
	 * the state the user left them in.
	 */
	@NonNull
	private final SparseBooleanArray array = new SparseBooleanArray();

	@Override
	public int getLayoutId() {
		return R.layout.layer_ota;
	}
	
	/**
	 * initView must run first, because initData uses lvUpdate and vTitleView.
	 */
	@Override
	public void onCreate(@NonNull View v) {
		super.onCreate(v);
		initView(v);
		initData();
	}

	/**
	 * Rows read their colors from ThemeManager in getView, so a data-set refresh is enough to
	 * restyle them; adapter is null when initData returned early.
	 */
	@Override
	public void onThemeChanged(@NonNull Theme theme) {
		super.onThemeChanged(theme);
		vHint.setTextColor(theme.color(R.color.c_t2));
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clearing the listener stops later download callbacks from touching this layer's views after
	 * it is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		OtaDownloadManager.get().setDownloadListener(null);
	}

	private void initView(View v) {
		vTitleView = v.findViewById(R.id.title_view);
		// Download-all handler: with no network it only shows a toast; otherwise it queues every
		// row and disables the text until a callback re-enables it.
		vTitleView.setOnTextClickListener(view -> {
			if (!NetUtils.isOpenNetWork(getContext())) {
				MToast.show(R.string.stander_network_avoid);
				return;
			}
			OtaDownloadManager.get().downloadAll(dataList);
			vTitleView.setTextEnable(false);
		});

		vHint = v.findViewById(R.id.tv_hint);
		lvUpdate = v.findViewById(R.id.lv_list);
	}

	/**
	 * Returns early only when both cache lists are null or empty; in that case no adapter or
	 * listener is set up.
	 */
	private void initData() {
		List<CheckUpdateOtaUpdateData> localDataList = OtaManager.get().getLocalDownloadedCacheDataList();
		List<CheckUpdateOtaUpdateData> remoteDataList = OtaManager.get().getRemoteUpdateCacheDataList();
		if (localDataList == null || localDataList.size() <= 0) {
			L.v(TAG, "localDownloadedCacheDataList null");
			if (remoteDataList == null || remoteDataList.size() <= 0) {
				L.ps(TAG, "remoteUpdateCacheDataList null");
				return;
			}
		}

		// syncDownloadStatus merges the two lists into one list of rows carrying their current
		// status.
		List<CheckUpdateOtaUpdateData> tempDataList = OtaDownloadManager.get().syncDownloadStatus(localDataList, remoteDataList);
		dataList.addAll(tempDataList);

		// Statuses 1, 3 and 4 all count as still needing a download here, so a row that is
		// downloading keeps download-all enabled until its wait, start or complete callback
		// removes it.
		for (CheckUpdateOtaUpdateData tempData : dataList) {
			L.d(TAG, "initData tempData stats: " + tempData.getStatus());
			if (tempData.getStatus() != 5 && tempData.getStatus() != 2) {
				downloadNeedAll.add(tempData.getDownloadPkgName());
			}
		}

		adapter = new UpdateAdapter();
		lvUpdate.setAdapter(adapter);
		// The listener is registered only after the adapter exists, since every callback calls
		// adapter.notifyDataSetChanged.
		OtaDownloadManager.get().setDownloadListener(this);
		setDownloadAllStatus();

		// The mirror-transfer dialog is offered only for already-downloaded packages, and only
		// while the car connection reports connecting and one of the three product checks passes.
		if (localDataList != null && localDataList.size() > 0) {
			PXCForCar pxe = PXCService.getInstance(getContext()).getPXCForCar();
			if (pxe.isConnecting() && (pxe.isDAProduct() || pxe.isNiProduct() || pxe.isFixTrueMirror())) {
				OtaManager.get().showMirrorTransferDialog(getContext(), localDataList);
			}
		}
	}
	
	/**
	 * Enables the title's download-all text exactly when downloadNeedAll is non-empty, e.g. size 0
	 * disables it and size 2 enables it.
	 */
	private void setDownloadAllStatus() {
		int size = downloadNeedAll.size();
		L.ps(TAG, "setDownloadAllStatus() ->> size: " + size);
		vTitleView.setTextEnable(size > 0);
	}

	/**
	 * Caches the row's child views in the convertView tag so recycled rows skip findViewById.
	 */
	public static class UpdateDataHolder {
		public ImageView ivIcon;
		public TextView tvName;
		public TextView tvSize;
		public TextView tvTime;
		public LayerOtaDownloadView downloadView;
		public TextView tvVersionName;
		public TextView tvChangelog;
		public ExpandableTextView expandableTextView;

		private UpdateDataHolder() {
		}

		/**
		 * Sets the library's private expand and collapse arrow fields by reflection so the arrows
		 * follow the theme; any failure is logged and the old arrows stay.
		 */
		public void refreshArrowDrawable(@NonNull  Theme theme) {
			try {
				Context context = expandableTextView.getContext();
				Field arrowField = ExpandableTextView.class.getDeclaredField("mExpandDrawable");
				arrowField.setAccessible(true);
				arrowField.set(expandableTextView, theme.drawable(context, R.drawable.theme_ivi_personal_update_open));
				Field arrowField2 = ExpandableTextView.class.getDeclaredField("mCollapseDrawable");
				arrowField2.setAccessible(true);
				arrowField2.set(expandableTextView, theme.drawable(context, R.drawable.theme_ivi_personal_update_packup));
			} catch (Exception e) {
				L.e(TAG, e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds dataList rows; getItem and getItemId both return the position rather than the data
	 * object.
	 */
	public class UpdateAdapter extends BaseAdapter {
		private final RequestOptions options;

 		/**
 		 * Converts 54dp to whole pixels for the Glide icon size, e.g. at display density 2.0 this
 		 * gives 108 px square.
 		 */
 		public UpdateAdapter() {
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54.0F, getContext().getResources().getDisplayMetrics());
			this.options = new RequestOptions().override(size, size);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles convertView through its holder tag, then reapplies theme colors, icon, status,
		 * click handler, size, date, version and changelog on every bind, so no stale row state
		 * survives recycling.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			UpdateDataHolder holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.layer_item_ota_update, parent, false);
				holder = new UpdateDataHolder();
				holder.tvName = convertView.findViewById(R.id.tv_name);
				holder.downloadView = convertView.findViewById(R.id.view_download);
				holder.tvSize = convertView.findViewById(R.id.tv_size);
				holder.ivIcon = convertView.findViewById(R.id.iv_icon);
				holder.tvTime = convertView.findViewById(R.id.tv_time);

				holder.expandableTextView = convertView.findViewById(R.id.expand_text_view);
				holder.tvChangelog = convertView.findViewById(R.id.expandable_text);
				holder.tvVersionName = convertView.findViewById(R.id.tv_versionName);
				convertView.setTag(holder);
			} else {
				holder = (UpdateDataHolder) convertView.getTag();
			}
			Theme theme = ThemeManager.get().getTheme();
			holder.tvName.setTextColor(theme.color(R.color.c_t12));
			holder.tvSize.setTextColor(theme.color(R.color.c_t13));
			holder.tvTime.setTextColor(theme.color(R.color.c_t13));
			holder.tvVersionName.setTextColor(theme.color(R.color.c_t13));
			holder.tvChangelog.setTextColor(theme.color(R.color.c_t13));
			holder.downloadView.onThemeChanged(theme);
			holder.refreshArrowDrawable(theme);

			// Captured as final so the click and pause listeners act on the row as bound at this
			// moment.
			final CheckUpdateOtaUpdateData tempData = dataList.get(position);
			Glide.with(getContext()).load(tempData.getIcon()).apply(options).into(holder.ivIcon);
			holder.tvName.setText(tempData.getName());

			// Status: 1 not downloaded, 2 waiting, 3 downloading, 4 paused, 5 completed
			if (tempData.getStatus() == 1) {
				holder.downloadView.setStatusText(getContext().getString(R.string.ota_status_download));
				holder.downloadView.setPbProgress(100);
			} else if (tempData.getStatus() == 3) {
				holder.downloadView.setStatusText(tempData.getShowProgress());
				holder.downloadView.setPbProgress((int) tempData.getProgress());
			} else if (tempData.getStatus() == 4) {
				holder.downloadView.setStatusText(getContext().getString(R.string.ota_status_continue));
				holder.downloadView.setPbProgress((int) tempData.getProgress());
			} else if (tempData.getStatus() == 2) {
				holder.downloadView.setStatusText(getContext().getString(R.string.ota_status_waiting));
				holder.downloadView.setPbProgress(0);
			} else if (tempData.getStatus() == 5) {
				holder.downloadView.setStatusText(getContext().getString(R.string.ota_status_completed));
				holder.downloadView.setPbProgress(0);
			}

			// In download-all-only mode, rows that are not downloaded, paused or waiting show the
			// un-downloaded text with an empty bar instead of the texts set above.
			if (KeyConfig.sdkConfig().supportOtaUpdateAllOnly() &&
					(tempData.getStatus() == 1 ||
							tempData.getStatus() == 4 ||
							tempData.getStatus() == 2)) {
				holder.downloadView.setStatusText(getContext().getString(R.string.ota_status_un_download));
				holder.downloadView.setPbProgress(0);
			}

			holder.downloadView.setOnClickListener(new OnSingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					L.d(TAG, "downloadView onClick status: " + tempData.getStatus());
					// In download-all-only mode row clicks do nothing, leaving the title's
					// download-all text as the only entry point.
					if (KeyConfig.sdkConfig().supportOtaUpdateAllOnly()) {
						L.e(TAG(),"supportOtaUpdateAllOnly");
						return;
					}
					// Status 1 starts, 3 pauses and 4 resumes; clicks on waiting (2) or completed
					// (5) rows are ignored.
					if (tempData.getStatus() == 1) {
						OtaDownloadManager.get().download(tempData);
					} else if (tempData.getStatus() == 3) {
						OtaDownloadManager.get().pause(tempData, new OnStopFileDownloadTaskListener() {
							@Override
							public void onStopFileDownloadTaskSucceed(String url) {
								L.d(TAG, "onStopFileDownloadTaskSucceed() tempData: " + tempData + " url: " + url);
							}

							@Override
							public void onStopFileDownloadTaskFailed(String url, StopDownloadFileTaskFailReason failReason) {
								L.d(TAG, "onStopFileDownloadTaskFailed() tempData: " + tempData + " failReason: " + failReason);
								// A task that was already stopped is shown as paused here, since
								// no pause callback is expected for it.
								if (StopDownloadFileTaskFailReason.TYPE_TASK_HAS_BEEN_STOPPED.equalsIgnoreCase(failReason.getType())) {
									tempData.setStatus(4);
									notifyDataSetChanged();
								}
							}
						});
					} else if (tempData.getStatus() == 4) {
						OtaDownloadManager.get().continueDownload(tempData);
					}
				}
			});

			holder.tvSize.setText(OtaUtil.formatFileSize(tempData.getPkgSize()));
			try {
				// On a parse or format failure the exception is printed and tvTime keeps whatever
				// text it already had.
				Date updateTime = timeFormat.parse(tempData.getUpdatedAt());
				String showTime = formatShow.format(updateTime);
				holder.tvTime.setText(showTime);
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.tvVersionName.setText(getContext().getString(R.string.ota_status_version_prefix) + tempData.getVersionCodeDesc());
			// The array and position let the view restore this row's collapsed state on rebind.
			holder.expandableTextView.setText(getContext().getString(R.string.ota_status_changelog_prefix) +tempData.getDetail(), array, position);
			holder.expandableTextView.setOnExpandStateChangeListener((textView, isExpanded) -> {
				// Stores the negation of isExpanded, i.e. the collapsed flag that setText reads
				// back for this position.
				array.put(position, !isExpanded);
				textView.setClickable(true);
				holder.expandableTextView.setClickable(true);
			});
			return convertView;
		}
	}

	@Override
	public void onDownloadFileDelete(String url) {

	}

	@Override
	public void onDownloadCancel() {
		vTitleView.setTextEnable(true);
	}

	/**
	 * Waiting and started rows leave downloadNeedAll so download-all cannot queue them twice.
	 */
	@Override
	public void onDownloadWait(String url) {
		CheckUpdateOtaUpdateData tempData = getDataByFileName(url);
		if (tempData != null) {
			tempData.setStatus(2);
			adapter.notifyDataSetChanged();
			downloadNeedAll.remove(tempData.getDownloadPkgName());
			setDownloadAllStatus();
		}
	}

	@Override
	public void onDownloadStart(String url) {
		CheckUpdateOtaUpdateData tempData = getDataByFileName(url);
		if (tempData != null) {
			tempData.setStatus(3);
			adapter.notifyDataSetChanged();
			downloadNeedAll.remove(tempData.getDownloadPkgName());
			setDownloadAllStatus();
		}
	}

	@Override
	public void onDownloadProgress(String url, double progress) {
		CheckUpdateOtaUpdateData tempData = getDataByFileName(url);
		if (tempData != null) {
			tempData.setStatus(3);
			tempData.setProgress(progress);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownloadPause(String url) {
		CheckUpdateOtaUpdateData tempData = getDataByFileName(url);
		if (tempData != null) {
			tempData.setStatus(4);
			adapter.notifyDataSetChanged();

			String fileName = tempData.getDownloadPkgName();
			if (!downloadNeedAll.contains(fileName)) {
				downloadNeedAll.add(fileName);
			}
			setDownloadAllStatus();
		}
	}

	@Override
	public void onDownloadFailed(String url, String type, String e) {
		CheckUpdateOtaUpdateData tempData = getDataByFileName(url);
		if (tempData != null) {
			if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST.equalsIgnoreCase(type)) {
				tempData.setStatus(1);
			} else if (HttpDownloader.HttpDownloadException.TYPE_RESPONSE_CODE_ERROR.equalsIgnoreCase(type)) {
				tempData.setStatus(4);
			} else {
				tempData.setStatus(4);
			}

			MToast.show(getContext(), R.string.down_load_error);
			adapter.notifyDataSetChanged();

			String fileName = tempData.getDownloadPkgName();
			if (!downloadNeedAll.contains(fileName)) {
				downloadNeedAll.add(fileName);
			}
			setDownloadAllStatus();
		}
	}

	@Override
	public void onDownloadComplete(String url) {
 		CheckUpdateOtaUpdateData tempData = getDataByFileName(url);
		if (tempData != null) {
			tempData.setStatus(5);
			adapter.notifyDataSetChanged();
			downloadNeedAll.remove(tempData.getDownloadPkgName());
			setDownloadAllStatus();
		}
	}

	/**
	 * Returns the first row whose download package name equals the given value ignoring case, or
	 * null for a null or empty value, an empty list or no match; every callback depends on this to
	 * find its row.
	 */
	private CheckUpdateOtaUpdateData getDataByFileName(String targetUrl) {
		if (targetUrl == null || targetUrl.length() <= 0 || dataList.size() <= 0) {
			return null;
		}

		for (CheckUpdateOtaUpdateData data : dataList) {
			String fileName = data.getDownloadPkgName();
			if (targetUrl.equalsIgnoreCase(fileName)) {
				return data;
			}
		}

		return null;
	}

	@Override
	public boolean instanceofLayer() {
		return true;
	}

	@NonNull
	@Override
	public String TAG() {
		return TAG;
	}
}
