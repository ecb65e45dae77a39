/*
 * Drives a voice-package screen. It fetches the package list over HTTP, turns it into group-header
 * and child rows, downloads packages with FileDownloader, and plays audition clips, reporting each
 * result to the view. The static downloadingIndexs map links list positions to download URLs.
 * Download listener callbacks use that map to find which row an event belongs to. The constructor
 * registers the listeners only when FileDownloader is already initialised, and destroy must be
 * called to unregister them and release the shared media player.
 */
package net.fennora.sytaren.system.present.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.trinea.android.common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fennora.sytaren.bridge.MusicBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.VoicePackage;
import net.fennora.sytaren.common.httpapi.response.VoicePackageResponse;
import net.fennora.sytaren.common.httpapi.response.VoicePackgeInfo;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.speech.inter.IMVWPresenter;
import net.fennora.sytaren.speech.model.XfVoiceResourceEntity;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.view.inter.XFVoicePacketsView;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MediaPlayerUtils;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.util.UrlUtil;

/**
 * 讯飞离线语音包下载
 */

public class XFVoicePacketsPresenter {

    private static final String TAG = "XFVoicePacketsPresenter";
    /**
     * Captured once in the constructor. When false, no listeners are registered and
     * downLoadResource does nothing for a valid URL, not even reporting to the view.
     */
    private final boolean fileDownloaderIsInit;
    /**
     * Static, so every presenter instance shares it; the key is a row position and the value is
     * that row's download URL. Entries are added when a download starts, and removed on
     * completion, on failure, or when groupVoicePacketData finds the file already on disk.
     */
    public static Map<Integer, String> downloadingIndexs = new HashMap<>();
    private Context mContext;
    private OnDownloadFileChangeListener fileChangeListener;
    private OnFileDownloadStatusListener fileDownloadStatusListener;
    private final XFVoicePacketsView view;

    public XFVoicePacketsPresenter(Context context, XFVoicePacketsView view) {
        this.mContext = context;
        this.view = view;

        // The field is assigned inside the condition, so it always records the init state, even
        // when the listener setup below is skipped.
        if ((fileDownloaderIsInit = FileDownloader.isInit())) {

            fileDownloadStatusListener = new OnFileDownloadStatusListener() {
                @Override
                public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
                    L.d(TAG, "onFileDownloadStatusWaiting()");
                }

                @Override
                public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
                    L.d(TAG, "onFileDownloadStatusPreparing()");
                }

                @Override
                public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
                    L.d(TAG, "onFileDownloadStatusPrepared()");
                }

                @Override
                public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
                    L.d(TAG, "onFileDownloadStatusDownloading() ");
                    //下载进度百分比
                    float downLoadProgress = (float) (downloadFileInfo.getDownloadedSizeLong() * 100 / downloadFileInfo.getFileSizeLong());
                    // getMapKey returns -1 when the URL is not in the map, so the view may receive
                    // -1 as the position.
                    view.updateDownloadProgress(getMapKey(downloadFileInfo.getUrl()), (int) downLoadProgress);
                    L.d(TAG, "onFileDownloadStatusDownloading()  progress == " + downLoadProgress);
                }

                @Override
                public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
                    L.d(TAG, "onFileDownloadStatusPaused()");
                }

                @Override
                public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
                    L.d(TAG, "onFileDownloadStatusCompleted()");
                    if (downloadFileInfo != null) {
                        // The view is told before the entry is removed, because getMapKey needs
                        // the entry still present to find the position.
                        view.downloadCompleted(getMapKey(downloadFileInfo.getUrl()), downloadFileInfo.getFileName());
                        L.d(TAG, "remove  == position " + getMapKey(downloadFileInfo.getUrl()) + " FileName == " + downloadFileInfo.getFileName());
                        downloadingIndexs.remove(getMapKey(downloadFileInfo.getUrl()));
                    }
                }

                @Override
                public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo,
                                                       FileDownloadStatusFailReason failReason) {
                    L.d(TAG, "onFileDownloadStatusFailed()  reason == " + failReason.toString());
                    // The message depends on current network state: a generic try-later text when
                    // a network is open, otherwise a check-network text.
                    view.downloadFailed(getMapKey(url), NetUtils.isOpenNetWork(mContext) ? mContext.getString(R.string.download_failed_try_later) :
                            mContext.getString(R.string.download_failed_check_network));
                    L.d(TAG, "remove  == position " + getMapKey(url) + " url == " + url);
                    downloadingIndexs.remove(getMapKey(url));
                }
            };
            fileChangeListener = new OnDownloadFileChangeListener() {
                @Override
                public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
                    L.d(TAG, "onDownloadFileCreated()");
                }

                @Override
                public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
                    L.d(TAG, "onDownloadFileUpdated()");
                }

                @Override
                public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
                    L.d(TAG, "onDownloadFileDeleted()");
                }
            };
            FileDownloader.registerDownloadStatusListener(fileDownloadStatusListener);
            FileDownloader.registerDownloadFileChangeListener(fileChangeListener);

        }
    }

    /**
     * 检查资源文件
     *
     * @param dataList
     */
    public List<XfVoiceResourceEntity> checkResFiles(List<XfVoiceResourceEntity> dataList) {
        // Key and default match the built-in item's role 52260, so with no saved choice the
        // built-in row comes out as status 3.
        int role = SpUtil.getInt(mContext, "speech_resource_xf_new", 52260);
        for (XfVoiceResourceEntity entity : dataList) {
            // Only rows whose file exists are touched: status 3 if the role is the saved one,
            // otherwise 4. Rows without a file keep whatever status they already had.
            if (FileUtils.isFileExist(entity.getFilePath() + File.separator + entity.getFileName())) {
                entity.setStatus(role == entity.getRole() ? 3 : 4);
            }
        }
        // The passed list is modified in place and returned. A header and the built-in entry are
        // inserted at indices 0 and 1, shifting every incoming row down by two, which changes the
        // positions used as downloadingIndexs keys.
        XfVoiceResourceEntity groupItem1 = new XfVoiceResourceEntity();
        groupItem1.setGroup(true);
        groupItem1.setName("默认");
        XfVoiceResourceEntity childItem1 = new XfVoiceResourceEntity();
        childItem1.setName("虫虫");
        childItem1.setFileName("chongchong.irf");
        childItem1.setFilePath(IFlytekUnZipUtil.getTTSResDir().getAbsolutePath());
        childItem1.setRole(52260);
        childItem1.setGender(0);
        childItem1.setDownloadProgress(100);
        childItem1.setDescribe("默认女声");
        childItem1.setAudition_url("http://storage.example/static/voicepackage/虫虫.wav");
        childItem1.setAudition_status(6);
        childItem1.setStatus(role == childItem1.getRole() ? 3 : 4);

        dataList.add(0, groupItem1);
        dataList.add(1, childItem1);
        return dataList;
    }

    /**
     * get 语音包列表
     */

    public void net_getVoicePacketList() {
        // Without a network the failure is reported at once and no loading indicator is shown.
        if (!NetUtils.isOpenNetWork(mContext)) {
            view.getVoicePacketFailed(mContext.getString(R.string.stander_network_avoid));
            return;
        }
        // The loading indicator is dismissed in both the success and the failure callback, so
        // every request path hides it again.
        MirrorLoadingUtils.show(mContext);

        HttpApiBase<Object, VoicePackageResponse> httpApi = new VoicePackage();
        httpApi.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {

            @Override
            public void onSuccess(Object key, String rawJsonData) {
                MirrorLoadingUtils.dismiss();
                L.d(TAG, "rawJsonData = " + rawJsonData);
                VoicePackageResponse response = (VoicePackageResponse) key;
                view.getVoicePacketSuccessed(groupVoicePacketData(response));
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                L.e(TAG, "onFailure:throwable:");
                MirrorLoadingUtils.dismiss();
                // Connection and timeout messages are replaced by one localised network-error
                // string. Any other message is passed through unchanged, which may be null.
                if (throwable.getMessage() != null && (throwable.getMessage().contains("failed to connect to")
                        || throwable.getMessage().contains("SocketTimeoutException"))) {
                    view.getVoicePacketFailed(MainApplication.getInstance().getString(R.string.im_network_error));
                } else {
                    view.getVoicePacketFailed(throwable.getMessage());
                }
            }
        });
        httpApi.post();
    }

    /**
     * 下载
     *
     * @param position
     * @param url
     */
    public void downLoadResource(final int position, final String url) {
        // Both checks must pass; an empty or non-URL string is reported through downloadFailed
        // with the given position.
        if (!TextUtils.isEmpty(url) && UrlUtil.isUrl(url)) {
            if (fileDownloaderIsInit) {
                // Any existing download record for this URL is deleted first, with the true flag,
                // and the new download starts only from the callbacks. It starts on delete
                // success, or on a delete failure with null info. A failure that carries info
                // starts nothing and reports nothing.
                FileDownloader.delete(url, true, new OnDeleteDownloadFileListener() {
                    @Override
                    public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {
                        L.d(TAG, "onDeleteDownloadFilePrepared() ");
                    }

                    @Override
                    public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {
                        L.d(TAG, "onDeleteDownloadFileSuccess() downloadFileDeleted: " + downloadFileInfo.toString());
                        FileDownloader.start(url, IFlytekUnZipUtil.getTTSResDir().getAbsolutePath());
                        // The entry is added only if the position is free, so a position already
                        // mapped to another URL keeps the old URL and events for the new one
                        // resolve to -1.
                        if (!downloadingIndexs.containsKey(position)) {
                            downloadingIndexs.put(position, url);
                        }
                    }

                    @Override
                    public void onDeleteDownloadFileFailed(final DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason) {
                        L.d(TAG, "onDeleteDownloadFileFailed() ");
                        if (downloadFileInfo == null) {
                            FileDownloader.start(url, IFlytekUnZipUtil.getTTSResDir().getAbsolutePath());
                            if (!downloadingIndexs.containsKey(position)) {
                                downloadingIndexs.put(position, url);
                            }
                        }
                    }
                });
            }


        } else {
            view.downloadFailed(position, "下载地址不正确");
        }
    }

    /**
     * Reverse lookup by linear scan: returns the first key whose URL equals the given one, or -1
     * if none. HashMap order is unspecified, so when two positions hold the same URL either may be
     * returned.
     */
    private int getMapKey(String url) {
        int position = -1;
        Set<Integer> keys = downloadingIndexs.keySet();
        for (int key : keys) {
            if (downloadingIndexs.get(key).equals(url)) {
                position = key;
                break;
            }
        }
        return position;
    }

    public void playAudition(int position, String playUrl) {

        // URL validity is checked before network state, so a bad URL reports the "试听地址不正确" message
        // even when offline.
        if (!TextUtils.isEmpty(playUrl) && UrlUtil.isUrl(playUrl)) {
            if (NetUtils.isOpenNetWork(mContext)) {
                //播放试听
                MVWPresenter.getInstance().pauseGlobalMVW(IMVWPresenter.PauseType.PAUSE_TYPE_VOICE_PACKAGE);
                MediaPlayerUtils.getInstance().startUrlPlay(playUrl);
                MediaPlayerUtils.getInstance().setPlayerListener(new MediaPlayerUtils.OnPlayerListener() {
                    @Override
                    public void onPrepared() {
                        // Music is paused once the clip is prepared. A2DP is requested only while
                        // the car link reports connecting and Bluetooth A2DP is connected.
                        MusicBridge.getImpl().pauseMusic();
                        PXCForCar pxc = PXCService.getInstance(mContext).getPXCForCar();
                        if (pxc.isConnecting() && BluetoothUtil.isBlueToothA2DPConnected()) {
                            pxc.sendAcquireBtA2dpCommand("MediaPlayerUtils onPrepared", true);
                        }
                    }

                    @Override
                    public void onCompletion() {
                        // Wake-up is resumed only when the global status is above zero; at zero or
                        // below it stays paused.
                        if (MVWPresenter.getInstance().getGlobalMVMStatus() > 0) {
                            MVWPresenter.getInstance().resumeGlobalMVW(IMVWPresenter.PauseType.PAUSE_TYPE_VOICE_PACKAGE);
                        }
                        view.auditionCompletion(position);
                    }

                    @Override
                    public void onError(String error) {
                        if (MVWPresenter.getInstance().getGlobalMVMStatus() > 0) {
                            MVWPresenter.getInstance().resumeGlobalMVW(IMVWPresenter.PauseType.PAUSE_TYPE_VOICE_PACKAGE);
                        }
                        // On error the player is stopped first, then the view is told, so the
                        // row's failure is shown after playback has ended.
                        auditionStop();
                        view.auditionFaild(position, error);
                    }

                    @Override
                    public void onProgress(int progress) {
                        view.updateAuditionProgress(position, progress);
                    }
                });
            } else {
                view.auditionFaild(position, mContext.getString(R.string.stander_network_avoid));
            }
        } else {
            view.auditionFaild(position, "试听地址不正确");
        }
    }

    /**
     * Only stops the shared player; it does not resume voice wake-up, unlike the completion and
     * error callbacks.
     */
    public void auditionStop() {
        MediaPlayerUtils.getInstance().stopPlay();
    }

    /**
     * Releases the singleton player shared with any other user and unregisters both listeners. The
     * static downloadingIndexs map is left as is, so tracked downloads survive into the next
     * presenter.
     */
    public void destroy() {
        MediaPlayerUtils.getInstance().release();
        FileDownloader.unregisterDownloadStatusListener(fileDownloadStatusListener);
        FileDownloader.unregisterDownloadFileChangeListener(fileChangeListener);
    }

    /**
     * Null data, or a null list, yields an empty list. A header is emitted whenever the category
     * name differs from the previous item's, so only consecutive items are grouped: categories A,
     * A, B, A give headers A, B, A.
     */
    private synchronized List<XfVoiceResourceEntity> groupVoicePacketData(VoicePackageResponse data) {
        List<XfVoiceResourceEntity> dataList = new ArrayList<>();
        List<VoicePackageResponse.MyData> myDataList;
        String title = "";
        if (data != null && data.getList() != null) {
            myDataList = data.getList();
            for (VoicePackageResponse.MyData item : myDataList) {
                if (!TextUtils.equals(title, item.getCategory_name())) {
                    XfVoiceResourceEntity groupItem1 = new XfVoiceResourceEntity();
                    groupItem1.setGroup(true);
                    title = item.getCategory_name();
                    groupItem1.setName(title);
                    dataList.add(groupItem1);
                }

                for (VoicePackgeInfo info : item.getList()) {
                    XfVoiceResourceEntity childItem1 = new XfVoiceResourceEntity();
                    childItem1.setGroup(false);
                    childItem1.setName(info.getName());
                    // The local file name is derived from the download URL, so the existence
                    // checks below depend on the server keeping that name.
                    childItem1.setFileName(getFileNameByUrl(info.getFile_url()));
                    childItem1.setFilePath(IFlytekUnZipUtil.getTTSResDir().getAbsolutePath());
                    childItem1.setImg_url(info.getImg_url());
                    // Role id and gender arrive as strings and are parsed with Integer.parseInt,
                    // so each must hold a decimal integer.
                    childItem1.setRole(Integer.parseInt(info.getRole_id()));
                    childItem1.setDescribe(info.getDescription());
                    childItem1.setDownload_url(info.getFile_url());
                    childItem1.setAudition_url(info.getAudition_url());
                    childItem1.setDownloadProgress(100);
                    childItem1.setAuditionProgress(0);
                    childItem1.setAudition_status(6);
                    childItem1.setGender(Integer.parseInt(info.getGender()));
                    // Status is computed here because getItemStatus needs the URL, path and file
                    // name, which are all set above.
                    childItem1.setStatus(getItemStatus(childItem1));
                    childItem1.setId(info.getId());
                    dataList.add(childItem1);
                    // A file already on disk means its download is treated as finished, so its map
                    // entry is dropped. When getMapKey finds nothing it returns -1, and removing
                    // -1 changes nothing unless -1 is itself a key.
                    if (FileUtils.isFileExist(childItem1.getFilePath() + File.separator + childItem1.getFileName())) {
                        downloadingIndexs.remove(getMapKey(childItem1.getDownload_url()));
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * Returns 2 when the URL is still in downloadingIndexs and the file is absent, resetting the
     * row's progress to 0. Otherwise it returns 3 when the role matches the saved one, 1 when the
     * file is absent, and 4 when it exists. Status 3 wins even when the file is missing.
     */
    public int getItemStatus(XfVoiceResourceEntity xfResource) {
        if (downloadingIndexs.containsValue(xfResource.getDownload_url()) && !FileUtils.isFileExist(xfResource.getFilePath() + File.separator + xfResource.getFileName())) {
            // 下载中状态
            xfResource.setDownloadProgress(0);
            return 2;
        } else {
            // The default here is 1, unlike 52260 in checkResFiles, so with no saved choice no
            // server row matches as status 3.
            if (xfResource.getRole() == SpUtil.getInt(mContext, "speech_resource_xf_new", 1)) {
                return 3;
            } else if (!FileUtils.isFileExist(xfResource.getFilePath() + File.separator + xfResource.getFileName())) {
                return 1;
            } else {
                return 4;
            }
        }
    }

    private String getFileNameByUrl(String file_url) {
        int index = file_url.lastIndexOf("/");
        return file_url.substring(index + 1);
    }
}
