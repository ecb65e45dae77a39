/*
 * Shows a list of OTA update packages taken from the OtaManager cache and mirrors the download
 * state that OtaDownloadManager reports back. initData merges the cached list with the manager's
 * download state into dataList, registers the fragment as the download listener and builds the
 * adapter. The per-file callbacks find the matching row by package name, set its numeric status
 * and refresh the list, and all of them except the progress callback also update downloadNeedAll.
 * downloadNeedAll holds the package names still eligible for the download-all button, which is
 * enabled only while that list is non-empty. The listener registration is cleared again in
 * onDestroyView.
 */
package net.fennora.sytaren.system.fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.ftp.OtaManager;
import net.fennora.sytaren.common.ftp.OtaUtil;
import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaUpdateData;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.ota.OtaDownloadManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.wlf.filedownloader.file_download.base.OnStopFileDownloadTaskListener;
import org.wlf.filedownloader.file_download.http_downloader.HttpDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class OtaFragment extends BaseFragment implements OtaDownloadManager.DownLoadListener {

    public static final String TAG = "OtaFragment";
    @NonNull
    private final List<CheckUpdateOtaUpdateData> dataList = new ArrayList<>();
    /**
     * timeFormat parses the row's getUpdatedAt string and formatShow renders only the date part
     * for display; both are used together in getView.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat formatShow = new SimpleDateFormat("yyyy年MM月dd日");
    private UpdateAdapter adapter;
    private TextView tvDownloadAll;
    private ListView lvUpdate;
    /**
     * Package names of rows that download-all would still act on; names are removed on wait, start
     * and complete, and re-added only when absent on pause or failure, so a name appears at most
     * once from those paths.
     */
    private final List<String> downloadNeedAll = new ArrayList<>();
    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public boolean instanceofLayer() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // The shade callback is notified only if its weak reference still resolves; false is
        // returned either way.
        OtaShadeActionCallback callback = getShadeActionCallback();
        if(callback != null) {
            callback.onBack();
        }
        return false;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_ota, container, false);
        // initView must run before initData, because initData sets the adapter on lvUpdate and
        // setDownloadAllStatus reads tvDownloadAll.
        initView(inflate);
        initData();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the fragment so later download events no longer reach the adapter and views
        // of the destroyed view hierarchy.
        OtaDownloadManager.get().setDownloadListener(null);
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(new OnSingleClickListener() {
            @Override

            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });

        tvDownloadAll = view.findViewById(R.id.tv_downloadAll);
        tvDownloadAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Without a network only a toast is shown and the button stays enabled; otherwise
                // the button is disabled right after the request and is re-enabled by
                // onDownloadCancel or by setDownloadAllStatus when a name returns to
                // downloadNeedAll.
                if (!NetUtils.isOpenNetWork(getContext())) {
                    CToast.show(R.string.stander_network_avoid);
                    return;
                }
                OtaDownloadManager.get().downloadAll(dataList);
                tvDownloadAll.setEnabled(false);
            }
        });
        lvUpdate = (ListView) view.findViewById(R.id.lv_list);
    }


    /**
     * Held weakly so the fragment does not keep the callback alive; getShadeActionCallback yields
     * null if nothing was set or the referent has been collected.
     */
    private WeakReference<OtaShadeActionCallback> mShadeActionReference;
    public void setShadeAction(@Nullable OtaShadeActionCallback shadeAction) {
        mShadeActionReference = new WeakReference<>(shadeAction);
    }
    @Nullable
    private OtaShadeActionCallback getShadeActionCallback() {
        return mShadeActionReference != null ? mShadeActionReference.get() : null;
    }

    public interface OtaShadeActionCallback {
        void onExecute(@Nullable Bundle args);
        void onBack();
    }




    private void initData() {
        List<CheckUpdateOtaUpdateData> remoteCacheDataList = OtaManager.get().getRemoteUpdateCacheDataList();
        // On a null or empty cache the fragment finishes and returns before the adapter and
        // listener are set up, so no download events are received.
        if (remoteCacheDataList==null || remoteCacheDataList.size()<=0) {
            L.ps(TAG, "remoteCacheDataList is null");
            finish();
            return;
        }
        // Rows are taken from syncDownloadStatus so they start with the download manager's current
        // statuses rather than the raw cached ones.
        List<CheckUpdateOtaUpdateData> updateOtaUpdateData = OtaDownloadManager.get().syncDownloadStatus(remoteCacheDataList);
        dataList.addAll(updateOtaUpdateData);
        for (CheckUpdateOtaUpdateData data : dataList) {
            L.d(TAG, "initData data stats: " + data.getStatus());
            // Only statuses 5 and 2 are excluded; for rows with statuses 1, 3 and 5, two names are
            // collected and the download-all button ends up enabled.
            if (data.getStatus() != 5 && data.getStatus() != 2) {
                downloadNeedAll.add(data.getDownloadPkgName());
            }
        }
        adapter = new UpdateAdapter();
        lvUpdate.setAdapter(adapter);
        // Registered only after the adapter exists, because every callback that finds a row calls
        // adapter.notifyDataSetChanged.
        OtaDownloadManager.get().setDownloadListener(this);
        setDownloadAllStatus();
    }

    @NonNull
    private final SparseBooleanArray array = new SparseBooleanArray();

    private void setDownloadAllStatus() {
        int size = downloadNeedAll.size();
        L.ps(TAG, "setDownloadAllStatus() ->> size: "+size);
        // Enabled exactly when at least one package name is left; an empty list disables it.
        tvDownloadAll.setEnabled(size>0);
    }

    @Override
    public void onDownloadCancel() {
        // Only the button is re-enabled here; row statuses and downloadNeedAll are left untouched.
        tvDownloadAll.setEnabled(true);
    }

    @Override
    public void onDownloadFileDelete(String fileName) {

    }

    @Override
    public void onDownloadWait(String fileName) {
        // Events for names that match no row are ignored; a match is set to status 2 and dropped
        // from downloadNeedAll.
        CheckUpdateOtaUpdateData data = getDataByFileName(fileName);
        if (data!=null) {
            data.setStatus(2);
            adapter.notifyDataSetChanged();
            downloadNeedAll.remove(data.getDownloadPkgName());
            setDownloadAllStatus();
        }
    }

    @Override
    public void onDownloadStart(String fileName) {
        // A start sets status 3 and, like a wait, takes the package out of downloadNeedAll.
        CheckUpdateOtaUpdateData data = getDataByFileName(fileName);
        if (data!=null) {
            data.setStatus(3);
            adapter.notifyDataSetChanged();
            downloadNeedAll.remove(data.getDownloadPkgName());
            setDownloadAllStatus();
        }
    }

    @Override
    public void onDownloadProgress(String fileName, double progress) {
        // Progress updates set status 3 and the progress value but leave downloadNeedAll as it is.
        CheckUpdateOtaUpdateData data = getDataByFileName(fileName);
        if (data!=null) {
            data.setStatus(3);
            data.setProgress(progress);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadPause(String fileName) {
        // A paused row gets status 4 and its name is added back so download-all becomes available
        // again.
        CheckUpdateOtaUpdateData data = getDataByFileName(fileName);
        if (data!=null) {
            data.setStatus(4);
            adapter.notifyDataSetChanged();
            String pkgName = data.getDownloadPkgName();
            if (!downloadNeedAll.contains(pkgName)) {
                downloadNeedAll.add(pkgName);
            }
            setDownloadAllStatus();
        }
    }

    @Override
    public void onDownloadFailed(String fileName, String failReason, String failCause) {
        CheckUpdateOtaUpdateData data = getDataByFileName(fileName);
        if (data!=null) {
            // A missing save file resets the row to status 1 with a toast, a response-code error
            // sets status 4 without a toast, and any other reason sets status 4 with a toast.
            if(OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST.equalsIgnoreCase(failReason)) {
                data.setStatus(1);
                CToast.show("下载失败");
            } else if(HttpDownloader.HttpDownloadException.TYPE_RESPONSE_CODE_ERROR.equalsIgnoreCase(failReason)){
                data.setStatus(4);
            } else {
                data.setStatus(4);
                CToast.show("下载失败");
            }
            adapter.notifyDataSetChanged();
            // Every failure path re-adds the package so download-all can retry it.
            String pkgName = data.getDownloadPkgName();
            if (!downloadNeedAll.contains(pkgName)) {
                downloadNeedAll.add(pkgName);
            }
            setDownloadAllStatus();
        }
    }

    @Override
    public void onDownloadComplete(String fileName) {
        CheckUpdateOtaUpdateData data = getDataByFileName(fileName);
        if (data!=null) {
            // A completed row gets status 5 and is removed from downloadNeedAll for good, matching
            // the status 5 exclusion in initData.
            data.setStatus(5);
            adapter.notifyDataSetChanged();
            downloadNeedAll.remove(data.getDownloadPkgName());
            setDownloadAllStatus();
        }
    }

    /**
     * Linear scan returning the first row whose download package name equals fileName ignoring
     * case; null for a null or empty name, an empty list or no match.
     */
    private CheckUpdateOtaUpdateData getDataByFileName(String fileName) {
        if (fileName!=null && fileName.length()>0 && dataList.size()>0) {
            for (CheckUpdateOtaUpdateData data : dataList) {
                if(fileName.equalsIgnoreCase(data.getDownloadPkgName())) {
                    return data;
                }
            }
        }
        return null;
    }


    /**
     * Caches a row's child views in the row view's tag so findViewById runs only when a row view
     * is first inflated.
     */
    public static class UpdateDataHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvSize;
        public TextView tvStatus;
        public ProgressBar progressBar;
        public TextView tvVersionName;
        public ExpandableTextView expandableTextView;

        private UpdateDataHolder() {}
    }

    public class UpdateAdapter extends BaseAdapter {

        private final RequestOptions options;

        public UpdateAdapter() {
            // Glide loads icons at a fixed size from the x180 dimension for both width and height;
            // getResources needs an attached fragment, which holds because the adapter is built
            // from initData during onCreateView.
            options = new RequestOptions().override((int) getResources().getDimension(R.dimen.x180), (int) getResources().getDimension(R.dimen.x180));
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row object, so callers of getItem do not
            // get the data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UpdateDataHolder holder;
            // New row views are inflated and their holder stored in the tag; recycled views reuse
            // the stored holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_item_ota_update, parent, false);
                holder = new UpdateDataHolder();
                holder.ivIcon = convertView.findViewById(R.id.iv_icon);
                holder.tvName = convertView.findViewById(R.id.tv_name);
                holder.tvTime = convertView.findViewById(R.id.tv_time);
                holder.tvSize = convertView.findViewById(R.id.tv_size);
                holder.tvStatus = convertView.findViewById(R.id.tv_status);
                holder.progressBar = (ProgressBar)convertView.findViewById(R.id.pb_progress);
                holder.tvVersionName = (TextView)convertView.findViewById(R.id.tv_versionName);
                holder.expandableTextView = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
                convertView.setTag(holder);
            } else {
                holder = (UpdateDataHolder) convertView.getTag();
            }
            CheckUpdateOtaUpdateData tempData = dataList.get(position);
            Glide.with(OtaFragment.this)
                    .load(tempData.getIcon())
                    .apply(options)
                    .into(holder.ivIcon);
            holder.tvName.setText(tempData.getName());

            // Status 1 shows a full bar at 100, statuses 2 and 5 show 0, and statuses 3 and 4 show
            // the stored progress truncated to int, so 42.7 becomes 42; any other status leaves
            // the previous text and progress of a recycled view.
            if(tempData.getStatus() == 1) {
                holder.tvStatus.setText(getString(R.string.ota_status_download));
                holder.progressBar.setProgress(100);
            } else if(tempData.getStatus() == 3) {
                holder.tvStatus.setText(tempData.getShowProgress());
                holder.progressBar.setProgress((int) tempData.getProgress());
            } else if(tempData.getStatus() == 4) {
                holder.tvStatus.setText(getString(R.string.ota_status_continue));
                holder.progressBar.setProgress((int) tempData.getProgress());
            } else if(tempData.getStatus() == 2) {
                holder.tvStatus.setText(getString(R.string.ota_status_waiting));
                holder.progressBar.setProgress(0);
            } else if(tempData.getStatus() == 5) {
                holder.tvStatus.setText(getString(R.string.ota_status_completed));
                holder.progressBar.setProgress(0);
            }

            // The listener is rebound on every bind so it captures this row's tempData, and it
            // reads the status at click time: 1 starts a download, 3 pauses, 4 continues, and
            // other statuses do nothing.
            holder.tvStatus.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View downloadView) {
                    L.d(TAG, "downloadView onClick status: "+tempData.getStatus());
                    if(tempData.getStatus() == 1) {
                        OtaDownloadManager.get().download(tempData);
                    } else if(tempData.getStatus() == 3) {
                        OtaDownloadManager.get().pause(tempData, new OnStopFileDownloadTaskListener() {
                            @Override
                            public void onStopFileDownloadTaskSucceed(String url) {
                                L.d(TAG, "onStopFileDownloadTaskSucceed() tempData: "+tempData+" url: "+url);
                            }

                            @Override
                            public void onStopFileDownloadTaskFailed(String url, StopDownloadFileTaskFailReason failReason) {
                                L.d(TAG, "onStopFileDownloadTaskFailed() tempData: "+tempData+" failReason: "+failReason);
                                // A stop request refused because the task is already stopped is
                                // treated as a pause: the row is set to status 4 and the list
                                // refreshed.
                                if(StopDownloadFileTaskFailReason.TYPE_TASK_HAS_BEEN_STOPPED.equalsIgnoreCase(failReason.getType())) {
                                    tempData.setStatus(4);
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else if(tempData.getStatus() == 4) {
                        OtaDownloadManager.get().continueDownload(tempData);
                    }
                }
            });

            holder.tvSize.setText(OtaUtil.formatFileSize(tempData.getPkgSize()));
            try {
                // If parsing fails the exception is only printed and tvTime keeps whatever text it
                // already had.
                holder.tvTime.setText(formatShow.format(timeFormat.parse(tempData.getUpdatedAt())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.tvVersionName.setText(getString(R.string.ota_status_version_prefix)+tempData.getVersionCodeDesc());
            // Passing array and position lets the view look up the stored flag for this row.
            holder.expandableTextView.setText(getString(R.string.ota_status_changelog_prefix)+tempData.getDetail(), array, position);
            holder.expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    // Stores the negation of isExpanded under this row's position; the listener
                    // captures the position and holder of the current bind.
                    array.put(position, !isExpanded);
                    textView.setClickable(true);
                    holder.expandableTextView.setClickable(true);
                }
            });
            return convertView;
        }
    }
}
