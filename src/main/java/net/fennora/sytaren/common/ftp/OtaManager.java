/*
 * Coordinates over-the-air updates between the phone and a connected car. It turns request files
 * in the OTA directory into one batch update check, splits the server's answer into packages
 * already stored locally and packages still to fetch, serves the directory over FTP, and reports
 * results and logs back. Car notifications arrive as JSON through onReceiveNotifyOtaFtpFile, where
 * type 1 rebuilds the request files and starts the check and type 2 verifies and uploads result
 * logs, and through onReceiveNotifyOtaFtpFileDownload, which records finished transfers. The
 * single instance holds the shared state: two update caches refilled by each requestOtaUpdate, the
 * transferred package names checked by isAllTransferFinish, registered update callbacks, and the
 * dialogs on the mirror and phone screens. Names taken from a notification are checked to resolve
 * inside the OTA directory before a file is created, deleted or reported.
 */
package net.fennora.sytaren.common.ftp;

import android.content.Context;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.BaseDialog;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.CheckUpdateBatchOta;
import net.fennora.sytaren.common.httpapi.api.UpdateReport;
import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaRequestData;
import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaUpdateData;
import net.fennora.sytaren.common.httpapi.request.CheckUpdateBatchOtaRequest;
import net.fennora.sytaren.common.httpapi.request.UpdateReportRequest;
import net.fennora.sytaren.common.httpapi.response.CheckUpdateBatchOtaResponse;
import net.fennora.sytaren.common.httpapi.response.UpdateReportResponse;
import net.fennora.sytaren.common.utils.SpOtaUtil;
import net.fennora.sytaren.sdk_communication.OtaUpdateData;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_OTA_DOWNLOAD_FROM_PHONE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_SEND_OTA_RESULT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_START_OTA_FTP_SERVICE_RESULT;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtaManager {

    /**
     * Created lazily by get(); all state below lives on this one instance.
     */
    private static OtaManager instance;

    /**
     * Receives each package name that onReceiveNotifyOtaFtpFileDownload reports at full progress,
     * after that name has been recorded in transferredFiles.
     */
    @Nullable
    private OnTransferFinishCallback transferFinishCallback;

    /**
     * Transfer dialogs for the mirror and phone screens; each show call dismisses and replaces the
     * previous one instead of reusing it.
     */
    @Nullable
    private MirrorOtaTransferDialog mirrorTransferDialog, phoneTransferDialog;
    /**
     * Download-complete dialogs are kept while showing so later packages are appended to the same
     * dialog; their dismiss listeners reset the field to null.
     */
    @Nullable
    private MirrorOtaDownloadCompeteDialog mirrorDownloadCompleteDialog, phoneDownloadCompleteDialog;
    /**
     * Non-null while the mirror finish dialog exists, which stops a second one from being opened.
     */
    @Nullable
    private MirrorStandardDialog mirrorTransferFinishDialog;

    @Nullable
    private MirrorStandardDialog phoneTransferFinishDialog;

    /**
     * Packages the last update check reported as newer and with no complete local copy; cleared
     * and refilled by requestOtaUpdate and searched by getOtaUpdateDataByFileName.
     */
    private final Vector<CheckUpdateOtaUpdateData> remoteUpdateCacheData = new Vector<>();

    /**
     * Packages from the last update check whose package, icon and md5 files are already present
     * with a matching md5.
     */
    private final Vector<CheckUpdateOtaUpdateData> localDownloadedCacheData = new Vector<>();

    /**
     * Package names the car has reported as fully transferred; isAllTransferFinish compares both
     * caches against it and resetTransferState empties it.
     */
    private final Vector<String> transferredFiles = new Vector<>();

    /**
     * Listeners notified by dispatchOtaNotify outside the DA branch; registration skips duplicates
     * and dispatch iterates over a copy, so a callback may unregister itself while being called.
     */
    private final @NonNull List<OtaUpdateCallback> otaUpdateCallbacks = new ArrayList<>();


    private OtaManager() {

    }

    /**
     * requestOtaUpdate passes the locally downloaded list as the first argument and the remote
     * list as the second, or null for both when nothing is found or the request fails.
     */
    public interface OtaUpdateCallback {
        void onOtaUpdate(@Nullable List<CheckUpdateOtaUpdateData> transferList, @Nullable List<CheckUpdateOtaUpdateData> removeList);
    }

    public interface OnTransferFinishCallback {
        void onTransferFinish(String packageName);
    }

    /**
     * Double-checked locking so concurrent first calls still create a single instance.
     */
    public static OtaManager get() {
        if (instance == null) {
            synchronized (OtaManager.class) {
                if (instance == null) {
                    instance = new OtaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the FTP side is torn down; caches, callbacks and dialogs are left as they are.
     */
    public void destroy() {
        FtpManager.get().destroy();
    }

    public void setOnTransferFinishCallback(@Nullable OnTransferFinishCallback transferFinishCallback) {
        this.transferFinishCallback = transferFinishCallback;
    }

    /**
     * 获取OTA软件存放文件夹
     */
    public static @NonNull File getOtaDir() {
        return FileStorageManager.getOtaDir();
    }

    /**
     * Files are named by the server's download names and resolved directly under the OTA
     * directory.
     */
    public static @NonNull File getDownloadPkgFile(@NonNull CheckUpdateOtaUpdateData otaUpdateData) {
        return new File(getOtaDir(), otaUpdateData.getDownloadPkgName());
    }

    public static @NonNull File getDownloadMd5File(@NonNull CheckUpdateOtaUpdateData otaUpdateData) {
        return new File(getOtaDir(), otaUpdateData.getDownloadMd5Name());
    }

    public static @NonNull File getDownloadIconFile(@NonNull CheckUpdateOtaUpdateData otaUpdateData) {
        return new File(getOtaDir(), otaUpdateData.getDownloadIcoName());
    }

    /**
     * A package counts as downloaded only if the package, icon and md5 files all exist and the
     * hash read from the md5 file equals the server's package md5. The checks stop at the first
     * missing file, which is logged. The manager argument is not read.
     */
    public static boolean isDownloadedLocally(OtaManager manager, @NonNull CheckUpdateOtaUpdateData otaUpdateData) {
        File pkgFile = getDownloadPkgFile(otaUpdateData);
        if (!pkgFile.exists()) {
            L.w("OtaManager", "local ota update data pkgFile: " + pkgFile.getAbsolutePath() + " not exist");
            return false;
        }
        File iconFile = getDownloadIconFile(otaUpdateData);
        if (!iconFile.exists()) {
            L.w("OtaManager", "local ota update data iconFile: " + iconFile.getAbsolutePath() + " not exist");
            return false;
        }
        File md5File = getDownloadMd5File(otaUpdateData);
        if (!md5File.exists()) {
            L.w("OtaManager", "local ota update data md5File: " + md5File.getAbsolutePath() + " not exist");
            return false;
        }
        String md5 = OtaUtil.readMd5(md5File);
        return TextUtils.equals(md5, otaUpdateData.getPkgMd5());
    }

    /**
     * Returns the live Vector rather than a copy, so callers see later clears and refills.
     */
    public List<CheckUpdateOtaUpdateData> getRemoteUpdateCacheDataList() {
        return remoteUpdateCacheData;
    }

    public List<CheckUpdateOtaUpdateData> getLocalDownloadedCacheDataList() {
        return localDownloadedCacheData;
    }

    /**
     * 启动OTA FTP服务
     *
     * @param account 账号
     * @param pwd     密码
     */
    public void startFtpServer(@NonNull String account, @NonNull String pwd, int dataPort, int ctrlPort) {
        // Serves the OTA directory with the given credentials and ports. Either outcome is sent to
        // the car as a start-result command echoing both ports: result true and error code 0 on
        // success, or false, code -1 and the FTP error message on failure.
        final Context context = MainApplication.getInstance();
        FtpManager.get().startServer(account, pwd, dataPort, ctrlPort, getOtaDir(), PXCForCar.isWifiTransportType(), new FtpManager.Callback() {
            @Override
            public void onCreateFailure(String errMsg) {
                L.d("OtaManager", "startOtaFtpServer onCreateFailure");
                ECP_P2C_START_OTA_FTP_SERVICE_RESULT ecpStartOtaFtpServiceResult = new ECP_P2C_START_OTA_FTP_SERVICE_RESULT(context);
                ecpStartOtaFtpServiceResult.setmCtrlPort(ctrlPort);
                ecpStartOtaFtpServiceResult.setmDataPort(dataPort);
                ecpStartOtaFtpServiceResult.setmResult(false);
                ecpStartOtaFtpServiceResult.setmErrCode(-1);
                ecpStartOtaFtpServiceResult.setmErrMsg(errMsg);
                PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(ecpStartOtaFtpServiceResult);
            }

            @Override
            public void onCreateSuccess() {
                L.d("OtaManager", "startOtaFtpServer onCreateSuccess");
                ECP_P2C_START_OTA_FTP_SERVICE_RESULT ecpStartOtaFtpServiceResult = new ECP_P2C_START_OTA_FTP_SERVICE_RESULT(context);
                ecpStartOtaFtpServiceResult.setmCtrlPort(ctrlPort);
                ecpStartOtaFtpServiceResult.setmDataPort(dataPort);
                ecpStartOtaFtpServiceResult.setmResult(true);
                ecpStartOtaFtpServiceResult.setmErrCode(0);
                PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(ecpStartOtaFtpServiceResult);
            }
        });
    }

    public void stopFtpServer() {
        FtpManager.get().stopServer();
    }

    /**
     * 重置FTP传输状态值
     */
    public void resetTransferState() {
        // Only the transferred-name set is cleared and the update caches stay, so
        // isAllTransferFinish counts transfers from earlier rounds until this is called.
        transferredFiles.clear();
    }

    /**
     * 设置FTP速度
     */
    public void setFtpSpeed(int maxUploadRate, int maxDownloadRate) {
        FtpManager.get().setSpeed(maxUploadRate, maxDownloadRate);
    }

    public void registerOtaUpdateCallback(@NonNull OtaUpdateCallback callback) {
        // contains uses equals, so registering the same callback object twice keeps a single
        // entry.
        if (!otaUpdateCallbacks.contains(callback)) {
            otaUpdateCallbacks.add(callback);
        }
    }

    public void unRegisterOtaUpdateCallback(@NonNull OtaUpdateCallback callback) {
        otaUpdateCallbacks.remove(callback);
    }

    /**
     * Converts each entry with toOtaUpdateData and keeps the order; the list itself must not be
     * null.
     */
    private static List<OtaUpdateData> convertToOtaUpdateDataList(List<CheckUpdateOtaUpdateData> otaUpdateDataList) {
        List<OtaUpdateData> list = new ArrayList<>(otaUpdateDataList.size());
        for (CheckUpdateOtaUpdateData otaUpdateData : otaUpdateDataList) {
            list.add(toOtaUpdateData(otaUpdateData));
        }
        return list;
    }

    /**
     * Each entry in "data" whose progress equals exactly 1 is treated as a finished transfer. A
     * missing or non-numeric "progress", or a non-object entry, throws JSONException into the
     * outer catch, so entries after it are not processed; errors reading "file" or inside the
     * callback skip only that entry.
     */
    public void onReceiveNotifyOtaFtpFileDownload(@NonNull JSONObject json) {
        try {
            JSONArray jsonArray = json.optJSONArray("data");
            if(jsonArray == null) return;
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    double progress = jsonObject.getDouble("progress");
                    // Exact comparison: a progress of 0.999 is not counted, only 1.0.
                    if (progress == 1) {
                        try {
                            String file = jsonObject.getString("file");
                            // The name is recorded before the external callback runs, so a
                            // callback calling isAllTransferFinish already sees this file.
                            onTransferFinish(file);
                            if (transferFinishCallback != null) {
                                transferFinishCallback.onTransferFinish(file);
                            }
                        } catch (Exception e) {
                            L.e("OtaManager", e);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            L.e("OtaManager", e);
        }
    }

    public void onTransferFinish(String file) {
        transferredFiles.add(file);
    }

    /**
     * Returns true when every package name in the remote cache, then the local cache, appears in
     * transferredFiles, and also when both caches are empty. With caches holding a.bin and b.bin
     * and only a.bin reported, it logs b.bin and returns false.
     */
    public boolean isAllTransferFinish() {
        for (CheckUpdateOtaUpdateData data : getRemoteUpdateCacheDataList()) {
            String downloadPkgName = data.getDownloadPkgName();
            if (!transferredFiles.contains(downloadPkgName)) {
                L.d("OtaManager", "isAllTransferFinish not transfer " + downloadPkgName);
                return false;
            }
        }
        for (CheckUpdateOtaUpdateData data : getLocalDownloadedCacheDataList()) {
            String downloadPkgName = data.getDownloadPkgName();
            if (!transferredFiles.contains(downloadPkgName)) {
                L.d("OtaManager", "isAllTransferFinish not transfer " + downloadPkgName);
                return false;
            }
        }
        L.d("OtaManager", "isAllTransferFinish finish");
        return true;
    }

    /**
     * 请求升级
     */
    public synchronized void requestOtaUpdate(@NonNull OtaUpdateCallback callback) {
        // When no request can be built the caches keep their old contents and the callback runs at
        // once on the calling thread, not the main thread.
        List<CheckUpdateOtaRequestData> requestBody = buildOtaCheckRequests();
        if (requestBody == null || requestBody.isEmpty()) {
            callback.onOtaUpdate(null, null);
            return;
        }
        // Both caches are emptied before posting so they hold only the answer to this check.
        localDownloadedCacheData.clear();
        remoteUpdateCacheData.clear();
        final HttpApiBase<CheckUpdateBatchOtaRequest, CheckUpdateBatchOtaResponse> apiBase = new CheckUpdateBatchOta();
        final CheckUpdateBatchOtaRequest batchOtaRequest = new CheckUpdateBatchOtaRequest(requestBody);
        apiBase.setBody(batchOtaRequest);
        apiBase.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<CheckUpdateBatchOtaResponse>() {
            @Override
            public void onFailure(Throwable error, String jsonStr) {
                // A failed request is reported the same way as "no update": null for both lists.
                CBThreadPoolExecutor.runOnMainThread(() -> callback.onOtaUpdate(null, null));
            }

            @Override
            public void onSuccess(CheckUpdateBatchOtaResponse response, String jsonStr) {
                // A null response or missing data yields null here, which
                // filterLocalDownloadedFiles also returns as null, ending in the no-update branch.
                List<CheckUpdateOtaUpdateData> hasUpdateItems = response != null && response.getData() != null ? response.getData().getHasUpdateItems() : null;
                // Server entries for which a local .bin file already has the same software id and
                // an equal or higher version are dropped before the rest is split by
                // isDownloadedLocally.
                final List<CheckUpdateOtaUpdateData> otaUpdateDataList = filterLocalDownloadedFiles(hasUpdateItems);
                if (otaUpdateDataList != null && otaUpdateDataList.size() > 0) {
                    List<CheckUpdateOtaUpdateData> remoteUpdateDataList = new ArrayList<>();
                    List<CheckUpdateOtaUpdateData> localDownLoadedDataList = new ArrayList<>();
                    for (CheckUpdateOtaUpdateData otaUpdateData : otaUpdateDataList) {
                        // Entries with complete, md5-matching files go to the local list; anything
                        // else, including an md5 mismatch, goes to the remote list.
                        boolean isLocalDownloaded = isDownloadedLocally(OtaManager.this, otaUpdateData);
                        if (isLocalDownloaded) {
                            localDownLoadedDataList.add(otaUpdateData);
                        } else {
                            remoteUpdateDataList.add(otaUpdateData);
                        }
                    }
                    if (remoteUpdateDataList.size() > 0) {
                        remoteUpdateCacheData.addAll(remoteUpdateDataList);
                        L.d("OtaManager", "requestOtaUpdate() mRemoteUpdateCacheDataList: " + remoteUpdateCacheData);
                    }
                    if (localDownLoadedDataList.size() > 0) {
                        localDownloadedCacheData.addAll(localDownLoadedDataList);
                        L.d("OtaManager", "requestOtaUpdate() mLocalDownloadedCacheDataList: " + localDownloadedCacheData);
                    }
                    // The caches are filled before the callback is posted, so the callback can
                    // read them through the getters.
                    CBThreadPoolExecutor.runOnMainThread(() -> callback.onOtaUpdate(localDownLoadedDataList, remoteUpdateDataList));
                } else {
                    CBThreadPoolExecutor.runOnMainThread(() -> callback.onOtaUpdate(null, null));
                }
            }
        });
        apiBase.post();
    }

    @Nullable
    private List<CheckUpdateOtaUpdateData> filterLocalDownloadedFiles(@Nullable List<CheckUpdateOtaUpdateData> hasUpdateData) {
        // Returns null for null or empty input; otherwise it removes entries from the passed list
        // itself and returns a copy of what remains.
        if (hasUpdateData == null || hasUpdateData.size() <= 0)
            return null;
        final File otaDir = getOtaDir();
        Iterator<CheckUpdateOtaUpdateData> iterator = hasUpdateData.iterator();
        while (iterator.hasNext()) {
            final CheckUpdateOtaUpdateData remoteData = iterator.next();
            // The directory is listed again for every server entry; names only need to end in
            // "bin", with no dot required.
            final File[] binFiles = otaDir.listFiles(((dir, name) -> name.endsWith("bin")));
            if (binFiles != null && binFiles.length > 0) {
                for (File binFile : binFiles) {
                    try {
                        // A name OtaLocalFileData cannot parse throws, is logged, and that file is
                        // skipped for this entry.
                        OtaLocalFileData localFileData = new OtaLocalFileData(binFile.getName());
                        // Example: a local file parsed as sid "ABC" version 5 removes a server
                        // entry for software "abc" at version 5 or 4, but not at version 6.
                        if (localFileData.getSid().equalsIgnoreCase(remoteData.getSoftwareId())
                                && localFileData.getVersion() >= remoteData.getVersionCode()) {
                            iterator.remove();
                            L.d("OtaManager", String.format("verifyFilterBinFile() delete remoteData because has localFileData %s", localFileData));
                            // One matching local file is enough, so the scan over files stops for
                            // this entry.
                            break;
                        }
                    } catch (Exception e) {
                        L.e("OtaManager", e);
                    }
                }
            }
        }
        return new ArrayList<>(hasUpdateData);
    }

    @Nullable
    private List<CheckUpdateOtaRequestData> buildOtaCheckRequests() {
        try {
            // Each .req file in the OTA directory becomes one check request; no .req files, or an
            // exception while listing, yields null.
            File ota_dir = getOtaDir();
            File[] reqFiles = ota_dir.listFiles((dir, name) -> name.endsWith(".req"));
            if (reqFiles != null && reqFiles.length > 0) {
                LocaleList LL = MainApplication.getInstance().getResources().getConfiguration().getLocales();
                Locale locale = LL.size() > 0 ? LL.get(0) : null;
                // A first locale whose language is English, with or without a country, maps to
                // "en". Everything else is sent as "zh-cn".
                String language = locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage()) ? "en" : "zh-cn";
                // The same car id and language are sent with every request in the batch.
                String hUid = SpUtil.getCarHuid(MainApplication.getInstance());
                ArrayList<CheckUpdateOtaRequestData> requestDataList = new ArrayList<>();
                for (File file : reqFiles) {
                    String fileName = file.getName();
                    CheckUpdateOtaRequestData requestData = null;
                    try {
                        if (fileName != null && fileName.length() > 0) {
                            // The name must have more than two dot segments: "nav.120.req" gives
                            // software id "nav" and version 120. "nav.req" is skipped, and a
                            // non-numeric version throws, is logged and skips only that file.
                            String[] dataSplit = fileName.split("\\.");
                            String mSoftwareId;
                            int mVersionCode;
                            if (dataSplit.length > 2) {
                                requestData = new CheckUpdateOtaRequestData();
                                mSoftwareId = dataSplit[0];
                                mVersionCode = Integer.parseInt(dataSplit[1]);
                                requestData.setSoftwareId(mSoftwareId);
                                requestData.setVersionCode(mVersionCode);
                                requestData.setLanguage(language);
                                requestData.setUuid(hUid);
                            }
                        }
                    } catch (Exception e) {
                        L.e("OtaManager", e);
                        requestData = null;
                    }
                    if (requestData != null) {
                        requestDataList.add(requestData);
                    }
                }
                // May be empty when every file was skipped; requestOtaUpdate treats empty like
                // null.
                return requestDataList;
            }
        } catch (Exception e) {
            L.e("OtaManager", e);
        }
        return null;
    }

    /**
     * Tells the car to take one package from the phone, wrapping the single entry in a one-element
     * list.
     */
    public void executeDownloadCompleteAction(Context context, @NonNull CheckUpdateOtaUpdateData otaUpdateData) {
        ECP_P2C_OTA_DOWNLOAD_FROM_PHONE ecpOtaDownloadFromPhone = new ECP_P2C_OTA_DOWNLOAD_FROM_PHONE(context);
        ecpOtaDownloadFromPhone.setDataList(Collections.singletonList(toOtaUpdateData(otaUpdateData)));
        PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(ecpOtaDownloadFromPhone);
    }

    /**
     * 通知镜像端,发现新软件有新版本需要升级.
     */
    public void showMirrorHasRemoteUpdateDialog(@NonNull Runnable enterAction) {
        // When Config.isMotoOrEasyRide() is true a virtual StandardDialog is used, otherwise a
        // mirror dialog; a null from the factory means nothing is shown. The dialog is not kept in
        // a field.
        BaseDialog noticeDialog = Config.isMotoOrEasyRide() ? VirtualDialogFactory.create(StandardDialog.class) : DialogFactory.createDialog(MirrorStandardDialog.class);
        if (noticeDialog != null) {
            noticeDialog.setCanceledOnTouchOutside(false);
            noticeDialog.setCancelable(false);
            noticeDialog.setEnterText(R.string.dialog_enter);
            noticeDialog.setCancelText(R.string.dialog_cancel);
            noticeDialog.setContent(R.string.ota_download_str);
            noticeDialog.setActionListener(new MirrorStandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    // Only the enter button runs the action; cancel just closes the dialog.
                    enterAction.run();
                }
            });
            noticeDialog.show();
        }
    }

    /**
     * 通知镜像端,发现本地已下载过该版本软件,提供升级窗口
     */
    public void showMirrorDownloadCompleteDialog(Context context, @NonNull CheckUpdateOtaUpdateData otaUpdateData) {
        // While a dialog is showing the new package is appended to it instead of opening another,
        // so several completed downloads gather in one dialog.
        if (mirrorDownloadCompleteDialog != null && mirrorDownloadCompleteDialog.isShowing()) {
            mirrorDownloadCompleteDialog.addDownloadCompleteData(otaUpdateData);
        } else {
            mirrorDownloadCompleteDialog = DialogFactory.createDialog(MirrorOtaDownloadCompeteDialog.class);
            if (mirrorDownloadCompleteDialog == null) return;
            mirrorDownloadCompleteDialog.setTitle(R.string.ota_download_complete);
            mirrorDownloadCompleteDialog.addDownloadCompleteData(otaUpdateData);
            // Clearing the field on dismiss lets the next call build a fresh dialog rather than
            // appending to a closed one.
            mirrorDownloadCompleteDialog.setOnDismissListener(displayId -> mirrorDownloadCompleteDialog = null);
            mirrorDownloadCompleteDialog.setActionListener(new MirrorOtaDownloadCompeteDialog.OnActionListener() {
                @Override
                public void onEnterClick(List<CheckUpdateOtaUpdateData> downloadCompleteDataList) {
                    // Enter sends every package gathered in the dialog to the car in one
                    // download-from-phone command.
                    ECP_P2C_OTA_DOWNLOAD_FROM_PHONE ecpOtaDownloadFromPhone = new ECP_P2C_OTA_DOWNLOAD_FROM_PHONE(context);
                    ecpOtaDownloadFromPhone.setDataList(convertToOtaUpdateDataList(downloadCompleteDataList));
                    PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(ecpOtaDownloadFromPhone);
                }
            });
            mirrorDownloadCompleteDialog.show();
        }
    }

    /**
     * 通知镜像端,开始将要传输更新包
     */
    public void showMirrorTransferDialog(Context context, List<CheckUpdateOtaUpdateData> transferDataList) {
        // Any existing transfer dialog is dismissed and dropped so only the latest list is shown.
        if (mirrorTransferDialog != null) {
            if (mirrorTransferDialog.isShowing()) {
                mirrorTransferDialog.dismiss();
            }
            mirrorTransferDialog = null;
        }
        mirrorTransferDialog = DialogFactory.createDialog(MirrorOtaTransferDialog.class);
        if (mirrorTransferDialog == null) return;
        mirrorTransferDialog.setTitle(R.string.ota_has_download_package);
        mirrorTransferDialog.setTransferDataList(transferDataList);
        mirrorTransferDialog.setActionListener(new MirrorOtaTransferDialog.OnActionListener() {
            @Override
            public void onEnterClick(List<CheckUpdateOtaUpdateData> removeTransferDataList) {
                // Enter sends the whole transferDataList given to this method; the list handed to
                // the listener is not read.
                ECP_P2C_SEND_OTA_RESULT param = new ECP_P2C_SEND_OTA_RESULT(context);
                param.setDataList(convertToOtaUpdateDataList(transferDataList));
                PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(param);

            }

            @Override
            public void onCancel() {
                ECP_P2C_SEND_OTA_RESULT param = new ECP_P2C_SEND_OTA_RESULT(context);
                // Cancel sends a send-result command carrying code -5 and no data list.
                param.setCode(-5);
                PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(param);
            }
        });
        mirrorTransferDialog.show();
    }

    /**
     * 通知镜像端,已经完成所有软件更新包的传输,需要重启软件升级.
     */
    public void showMirrorOtaTransferFinishDialog(@NonNull Runnable enterAction) {
        // A second request while the finish dialog is up is ignored.
        if (mirrorTransferFinishDialog != null && mirrorTransferFinishDialog.isShowing())
            return;
        mirrorTransferFinishDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
        if (mirrorTransferFinishDialog == null)
            return;
        mirrorTransferFinishDialog.setCancelable(false);
        mirrorTransferFinishDialog.setCanceledOnTouchOutside(false);
        mirrorTransferFinishDialog.setContent(R.string.ota_transfer_finish);
        mirrorTransferFinishDialog.setCenterEnterText(R.string.dialog_enter);
        // Resetting the field on dismiss re-enables the guard above for the next call.
        mirrorTransferFinishDialog.setOnDismissListener(displayId -> mirrorTransferFinishDialog = null);
        mirrorTransferFinishDialog.setActionListener(new StandardDialog.OnActionListener() {
            @Override
            public void onCenterEnterClick() {
                enterAction.run();
            }
        });
        mirrorTransferFinishDialog.show();
    }

    /**
     * 通知手机端,发现新软件有新版本需要升级.
     */
    public void showPhoneHasRemoteUpdateDialog(@NonNull Runnable enterAction) {
        // Same choice of dialog as the mirror variant, but built for the phone display, not
        // cancelable, and left open when projection connects.
        BaseDialog phoneNoticeDialog = Config.isMotoOrEasyRide() ? VirtualDialogFactory.create(StandardDialog.class) : DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
        if (phoneNoticeDialog == null) return;
        phoneNoticeDialog.setContent(R.string.ota_download_str);
        phoneNoticeDialog.setCancelable(false);
        phoneNoticeDialog.setCanceledOnTouchOutside(false);
        phoneNoticeDialog.setDismissOnProjectionConnected(false);
        phoneNoticeDialog.setActionListener(new StandardDialog.OnActionListener() {
            @Override
            public void onEnterClick() {
                enterAction.run();
            }
        });
        phoneNoticeDialog.show();
    }

    /**
     * 通知手机端,开始将要传输更新包
     */
    public void showPhoneTransferDialog(Context context, List<CheckUpdateOtaUpdateData> transferDataList) {
        // Same replace-and-show handling as the mirror transfer dialog, but on the phone display
        // and not closable by back or an outside touch.
        if (phoneTransferDialog != null) {
            if (phoneTransferDialog.isShowing()) {
                phoneTransferDialog.dismiss();
            }
            phoneTransferDialog = null;
        }
        phoneTransferDialog = DialogFactory.createPhoneDialog(MirrorOtaTransferDialog.class);
        if (phoneTransferDialog == null) return;
        phoneTransferDialog.setTitle(R.string.ota_has_download_package);
        phoneTransferDialog.setTransferDataList(transferDataList);
        phoneTransferDialog.setCancelable(false);
        phoneTransferDialog.setCanceledOnTouchOutside(false);
        phoneTransferDialog.setDismissOnProjectionConnected(false);
        phoneTransferDialog.setActionListener(new MirrorOtaTransferDialog.OnActionListener() {
            @Override
            public void onEnterClick(List<CheckUpdateOtaUpdateData> removeTransferDataList) {
                ECP_P2C_SEND_OTA_RESULT param = new ECP_P2C_SEND_OTA_RESULT(context);
                param.setDataList(convertToOtaUpdateDataList(transferDataList));
                PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(param);
            }

            @Override
            public void onCancel() {
                // Cancel on the phone sends the same code -5 result as on the mirror.
                ECP_P2C_SEND_OTA_RESULT param = new ECP_P2C_SEND_OTA_RESULT(context);
                param.setCode(-5);
                PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(param);
            }
        });
        phoneTransferDialog.show();
    }

    /**
     * 通知手机端,已经完成所有软件更新包的传输,需要重启软件升级.
     */
    public void showPhoneOtaTransferFinishDialog(@NonNull Runnable enterAction) {
        // Same single-instance guard as the mirror finish dialog, using the phone field.
        if (phoneTransferFinishDialog != null && phoneTransferFinishDialog.isShowing())
            return;
        phoneTransferFinishDialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
        if (phoneTransferFinishDialog == null)
            return;
        phoneTransferFinishDialog.setCancelable(false);
        phoneTransferFinishDialog.setCanceledOnTouchOutside(false);
        phoneTransferFinishDialog.setContent(R.string.ota_transfer_finish);
        phoneTransferFinishDialog.setCenterEnterText(R.string.dialog_enter);
        phoneTransferFinishDialog.setOnDismissListener(displayId -> phoneTransferFinishDialog = null);
        phoneTransferFinishDialog.setActionListener(new StandardDialog.OnActionListener() {
            @Override
            public void onCenterEnterClick() {
                enterAction.run();
            }
        });
        phoneTransferFinishDialog.show();
    }

    /**
     * 通知手机端,发现本地已下载过该版本软件,提供升级窗口
     */
    public void showPhoneDownloadCompleteDialog(Context context, @NonNull CheckUpdateOtaUpdateData otaUpdateData) {
        // Appends to the phone dialog while it is showing, exactly as the mirror variant does.
        if (phoneDownloadCompleteDialog != null && phoneDownloadCompleteDialog.isShowing()) {
            phoneDownloadCompleteDialog.addDownloadCompleteData(otaUpdateData);
        } else {
            phoneDownloadCompleteDialog = DialogFactory.createPhoneDialog(MirrorOtaDownloadCompeteDialog.class);
            if (phoneDownloadCompleteDialog == null) return;
            phoneDownloadCompleteDialog.setTitle(R.string.ota_download_complete);
            phoneDownloadCompleteDialog.addDownloadCompleteData(otaUpdateData);
            phoneDownloadCompleteDialog.setOnDismissListener(displayId -> phoneDownloadCompleteDialog = null);
            phoneDownloadCompleteDialog.setActionListener(new MirrorOtaDownloadCompeteDialog.OnActionListener() {
                @Override
                public void onEnterClick(List<CheckUpdateOtaUpdateData> downloadCompleteDataList) {
                    ECP_P2C_OTA_DOWNLOAD_FROM_PHONE ecpOtaDownloadFromPhone = new ECP_P2C_OTA_DOWNLOAD_FROM_PHONE(context);
                    ecpOtaDownloadFromPhone.setDataList(convertToOtaUpdateDataList(downloadCompleteDataList));
                    PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(ecpOtaDownloadFromPhone);
                }
            });
            phoneDownloadCompleteDialog.show();
        }
    }

    /**
     * Maps server fields onto the car-side model; package, icon and md5 carry the download file
     * names from getDownloadPkgName, getDownloadIcoName and getDownloadMd5Name, not paths or the
     * hash value.
     */
    private @NonNull static OtaUpdateData toOtaUpdateData(@NonNull CheckUpdateOtaUpdateData updateData) {
        OtaUpdateData otaUpdate = new OtaUpdateData();
        otaUpdate.setSid(updateData.getSoftwareId());
        otaUpdate.setVc(updateData.getVersionCode());
        otaUpdate.setVcDesc(updateData.getVersionCodeDesc());
        otaUpdate.setVcTitle(updateData.getPkgTitle());
        otaUpdate.setVcDetail(updateData.getDetail());
        otaUpdate.setIsFullDist(updateData.getIsFullDist());
        otaUpdate.setName(updateData.getName());
        otaUpdate.setSize(updateData.getPkgSize());
        otaUpdate.setPackage(updateData.getDownloadPkgName());
        otaUpdate.setIcon(updateData.getDownloadIcoName());
        otaUpdate.setMd5(updateData.getDownloadMd5Name());
        otaUpdate.setCreateTime(updateData.getCreatedAt());
        otaUpdate.setModifyTime(updateData.getUpdatedAt());
        return otaUpdate;
    }

    /**
     * Without an open network nothing is scanned; otherwise each log accepted by
     * getLocalOtaLogFiles is reported from a background thread, and each successful upload deletes
     * its log.
     */
    public void uploadOtaLog() {
        final Context context = MainApplication.getInstance();
        if (!NetUtils.isOpenNetWork(context)) {
            return;
        }
        CBThreadPoolExecutor.runOnSubThread(() -> {
            List<File> logFiles = getLocalOtaLogFiles();
            if (logFiles != null && logFiles.size() > 0) {
                for (File file : logFiles) {
                    OtaManager.get().reportOtaUpdateResult(context, file.getName(), file.getAbsolutePath());
                }
            }
        });
    }

    /**
     * Parsing and file work run on a new background thread; uiRunnable is only run from
     * requestOtaUpdate's main-thread callback in the DA branch.
     */
    public void onReceiveNotifyOtaFtpFile(Context context, @NonNull JSONObject json, @NonNull Runnable uiRunnable) {
        CBThreadPoolExecutor.runOnNewSubThread(() -> dispatchOtaNotify(json, context, uiRunnable));
    }

    private void dispatchOtaNotify(JSONObject json, Context context, Runnable uiRunnable) {
        // Type 1 announces new request files and type 2 delivers result reports; any other value,
        // including a missing type read as 0, is ignored.
        final int type = json.optInt("type");
        if (type == 1) {
            // 清空OTA相关文件
            deleteOtaFilesBySuffix(".req", ".bin");
            // 接收OTA包下载请求
            ArrayList<OtaFileData> otaFileList = new ArrayList<>();
            // Old .req and .bin files were just removed, so after the loop below the directory
            // holds exactly the empty placeholders named here, and requestOtaUpdate then builds
            // its requests from them.
            JSONArray ota_arr = json.optJSONArray("data");
            if (ota_arr != null && ota_arr.length() != 0) {
                for (int i = 0; i < ota_arr.length(); i++) {
                    JSONObject obj = ota_arr.optJSONObject(i);
                    OtaFileData ota_data = new OtaFileData();
                    // Only fileName and binFile are used later in this method; path, md5 and
                    // length are stored but not read.
                    ota_data.setFileName(obj.optString("fileName"));
                    ota_data.setFilePath(obj.optString("filePath"));
                    ota_data.setBinFile(obj.optString("binFile"));
                    ota_data.setFileMd5(obj.optString("fileMd5"));
                    ota_data.setFileLength(obj.optInt("fileLength"));
                    otaFileList.add(ota_data);
                }
            }
            if (otaFileList.isEmpty()) {
                L.e("OtaManager", "otaFileList isEmpty json: " + json);
                return;
            }
            final File otaDir = getOtaDir();
            for (OtaFileData fileData : otaFileList) {
                String fileName = fileData.getFileName();
                String binFileName = fileData.getBinFile();
                if (fileName != null && fileName.length() > 0) {
                    // A name that resolves outside the OTA directory, for example through "..", is
                    // logged and skipped instead of created.
                    File reqFile = new File(otaDir, fileName);
                    if (isInsideOtaDir(otaDir, reqFile)) {
                        createOtaFile(reqFile);
                    } else {
                        L.w("OtaManager", "ignore ota file outside ota dir: " + fileName);
                    }
                }
                if (binFileName != null && binFileName.length() > 0) {
                    File binFile = new File(otaDir, binFileName);
                    if (isInsideOtaDir(otaDir, binFile)) {
                        createOtaFile(binFile);
                    } else {
                        L.w("OtaManager", "ignore ota file outside ota dir: " + binFileName);
                    }
                }
            }
            if (NetUtils.isOpenNetWork(context)) {
                // The lambda's transferList receives the locally downloaded packages and
                // removeList the remote ones, following requestOtaUpdate's argument order.
                OtaManager.get().requestOtaUpdate((transferList, removeList) -> {
                    ECP_P2C_SEND_OTA_RESULT pxcOtaResult;
                    // For DA products any locally downloaded package hands control to uiRunnable
                    // and no result is sent here; otherwise the remote packages, if any, go to the
                    // car in the result's remote data list, or an empty result is sent.
                    if (MediaProjectService.getInstance().isDAProduct()) {
                        if (transferList != null && transferList.size() > 0) {
                            uiRunnable.run();
                            return;
                        } else if (removeList != null && removeList.size() > 0) {
                            pxcOtaResult = new ECP_P2C_SEND_OTA_RESULT(context);
                            pxcOtaResult.setRemoteDataList(convertToOtaUpdateDataList(removeList));
                        } else {
                            pxcOtaResult = new ECP_P2C_SEND_OTA_RESULT(context);
                        }
                    } else {
                        if ((transferList != null && transferList.size() > 0) || (removeList != null && removeList.size() > 0)) {
                            long delay;
                            // Registered callbacks get both lists after no delay for Ni or
                            // FixTrueMirror products and after a delay of 3600 otherwise; nothing
                            // is sent to the car in this branch.
                            if (MediaProjectService.getInstance().isNiProduct()
                                    || MediaProjectService.getInstance().isFixTrueMirror()) {
                                delay = 0L;
                            } else {
                                delay = 3600L;
                            }
                            CBThreadPoolExecutor.runOnMainThread(() -> {
                                List<OtaUpdateCallback> callbacks = new ArrayList<>(otaUpdateCallbacks);
                                for (OtaUpdateCallback callback : callbacks) {
                                    if (callback != null) {
                                        callback.onOtaUpdate(transferList, removeList);
                                    }
                                }
                            }, delay);
                            return;
                        }
                        // When neither list has entries an empty send-result command is sent.
                        pxcOtaResult = new ECP_P2C_SEND_OTA_RESULT(context);
                    }
                    PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(pxcOtaResult);
                });
            } else {
                ECP_P2C_SEND_OTA_RESULT pxcOtaResult = new ECP_P2C_SEND_OTA_RESULT(context);
                // Without a network the check is skipped and the car gets a result carrying code
                // -3.
                pxcOtaResult.setCode(-3);
                PXCService.getInstance(context).getPXCForCar().addSendCmdIfConnected(pxcOtaResult);
            }
        } else if (type == 2) {
            verifyLocalOtaFiles(context, json);
        }
    }

    /**
     * Each report's JSON is saved under its file name so getLocalOtaLogFiles can later validate
     * the same log, then the file at filePath is checked, cleaned up and uploaded.
     */
    private void verifyLocalOtaFiles(Context context, JSONObject json) {
        CBThreadPoolExecutor.runOnSubThread(() -> {
            try {
                JSONArray reportArray = json.optJSONArray("data");
                if (reportArray != null) {
                    for (int i = 0; i < reportArray.length(); i++) {
                        JSONObject report = reportArray.getJSONObject(i);
                        String fileName = report.optString("fileName");
                        String filePath = report.optString("filePath");
                        int length = report.optInt("fileLength");
                        String md5 = report.optString("fileMd5");
                        File dir = getOtaDir();
                        // Saved before the path check, so even reports skipped below stay in
                        // storage.
                        SpOtaUtil.put(context, fileName, report.toString());
                        File file = new File(dir, filePath);
                        // Both forms must pass: filePath resolved as a child of the directory, and
                        // the directory string with filePath appended directly, which is the path
                        // later uploaded.
                        if (!isInsideOtaDir(dir, file) || !isInsideOtaDir(dir, new File(dir + filePath))) {
                            L.w("OtaManager", "ignore ota report outside ota dir: " + filePath);
                            continue;
                        }
                        // A non-zero length requires the file to exist with a matching md5; a
                        // length of 0 skips the check and goes straight to cleanup and upload.
                        if (length != 0) {
                            if (!file.exists()) {
                                //文件不存在移除文件
                                deleteOtaFile(fileName);
                            } else {
                                // An empty hash or a case-insensitive mismatch deletes the file
                                // named fileName and nothing is reported.
                                String realMd5 = MD5Utils.getFileMD5(file);
                                if (TextUtils.isEmpty(realMd5) || !realMd5.equalsIgnoreCase(md5)) {
                                    //校验失败移除文件
                                    deleteOtaFile(fileName);
                                } else {
                                    //删除OTA相关的BIN文件
                                    if (fileName.split("\\.").length > 2) {
                                        // The first three dot segments of fileName select what
                                        // deleteOtaRecordFiles removes; "nav.3.4.succ.log" passes
                                        // "nav", "3" and "4".
                                        String ota = fileName.split("\\.")[0];
                                        String toVersion = fileName.split("\\.")[1];
                                        String isSucc = fileName.split("\\.")[2];
                                        deleteOtaRecordFiles(ota, toVersion, isSucc);
                                    }
                                    // Uploads only with a network; otherwise the log stays on disk
                                    // for uploadOtaLog.
                                    if (NetUtils.isOpenNetWork(context)) {
                                        reportOtaUpdateResult(context, fileName, dir + filePath);
                                    }
                                }
                            }
                        } else {
                            if (fileName.split("\\.").length > 2) {
                                String ota = fileName.split("\\.")[0];
                                String toVersion = fileName.split("\\.")[1];
                                String isSucc = fileName.split("\\.")[2];
                                deleteOtaRecordFiles(ota, toVersion, isSucc);
                            }
                            if (NetUtils.isOpenNetWork(context)) {
                                reportOtaUpdateResult(context, fileName, dir + filePath);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                L.e("OtaManager", e);
            }
        });
    }

    /**
     * Only names with exactly five dot segments are reported: "nav.3.4.succ.log" gives software id
     * "nav", previous version 3, new version 4 and success 1, and any fourth segment other than
     * "succ" (ignoring case) gives 0. The second and third segments must be integers, as parseInt
     * throws otherwise.
     */
    private void reportOtaUpdateResult(Context context, String fileName, String filePath) {
        final String[] fileNameSplit = fileName.split("\\.");
        if (fileNameSplit.length != 5) return;
        // The car id falls back to an empty string when none is stored.
        String ecId = SpUtil.getString(MainApplication.getInstance(), "SP_KEY_HUID", "");
        String sId = fileNameSplit[0];
        int preVc = Integer.parseInt(fileNameSplit[1]);
        int proVc = Integer.parseInt(fileNameSplit[2]);
        int isSuccess = "succ".equalsIgnoreCase(fileNameSplit[3]) ? 1 : 0;
        UpdateReport apiBase = new UpdateReport();
        UpdateReportRequest updateReportRequest = new UpdateReportRequest();
        UpdateReportRequest.UpdateReportData reportData = new UpdateReportRequest.UpdateReportData();
        reportData.setEcId(ecId);
        reportData.setSoftwareId(sId);
        reportData.setPreVersionCode(preVc);
        reportData.setProVersionCode(proVc);
        reportData.setIsSuccess(isSuccess);
        updateReportRequest.setData(reportData);
        apiBase.setBody(updateReportRequest);
        // The log file is attached under its bare file name with the full path as its source.
        apiBase.setUploadFilePath(fileName, filePath);
        apiBase.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<UpdateReportResponse>() {
            // A failure keeps the file on disk, so a later uploadOtaLog call sends it again.
            @Override
            public void onFailure(Throwable error, String jsonStr) {

            }

            @Override
            public void onSuccess(UpdateReportResponse response, String jsonStr) {
                // The log is deleted only after the server accepts it, by name inside the OTA
                // directory.
                OtaManager.get().deleteOtaFile(fileName);
            }
        });
        apiBase.post();
    }

    /**
     * Returns null when there are no .log files, otherwise a list that may be empty. A log with no
     * saved report JSON, or with JSON missing "fileLength" or "fileMd5", is neither returned nor
     * deleted.
     */
    private List<File> getLocalOtaLogFiles() {
        final File otaDir = getOtaDir();
        final File[] reqFiles = otaDir.listFiles((dir, name) -> name.endsWith(".log"));
        if (reqFiles != null && reqFiles.length > 0) {
            ArrayList<File> logFiles = new ArrayList<>();
            for (File reqFile : reqFiles) {
                String jsonStr = SpOtaUtil.getString(MainApplication.getInstance(), reqFile.getName(), "");
                if (!TextUtils.isEmpty(jsonStr)) {
                    L.d("OtaManager", "getLocalOtaLog() " + jsonStr);
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        int length = json.getInt("fileLength");
                        String md5 = json.getString("fileMd5");
                        // A zero length skips the md5 check; a log failing the check is deleted
                        // instead of uploaded.
                        boolean valid = length == 0 || OtaUtil.verifyFileMd5(reqFile, md5);
                        if (valid) {
                            logFiles.add(reqFile);
                        } else {
                            if (reqFile.delete()) {
                                L.d("OtaManager", "getLocalOtaLog() delete file " + reqFile.getAbsolutePath() + " md5: " + md5);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return logFiles;
        }
        return null;
    }

    /**
     * The name is resolved under the OTA directory; names that escape it are logged and ignored,
     * and a missing file is a no-op.
     */
    private void deleteOtaFile(String filename) {
        File otaDir = getOtaDir();
        File file = new File(otaDir, filename);
        if (!isInsideOtaDir(otaDir, file)) {
            L.w("OtaManager", "ignore delete outside ota dir: " + filename);
            return;
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. Appending the
     * separator keeps a sibling such as "ota2" from matching a directory "ota", and the directory
     * itself does not count as inside. Any IOException counts as outside.
     */
    private static boolean isInsideOtaDir(@NonNull File dir, @NonNull File file) {
        try {
            String base = dir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            L.e("OtaManager", e);
            return false;
        }
    }

    /**
     * Deletes "<sId>.<toVersion>.req" if present and every file whose name starts with
     * "<sId>.<isSucc>" and does not end in ".req". With ("nav", "3", "4") that removes nav.3.req
     * and files such as nav.4.bin; the prefix test has no trailing dot, so nav.40.bin matches too.
     */
    private void deleteOtaRecordFiles(String sId, String toVersion, String isSucc) {
        File baseFolder = getOtaDir();
        File file = new File(baseFolder, sId + "." + toVersion + ".req");
        if (isInsideOtaDir(baseFolder, file) && file.exists()) {
            file.delete();
        }
        File[] files = baseFolder.listFiles((pathname, name) -> name.startsWith(sId + "." + isSucc) && !name.endsWith(".req"));
        if (files != null) {
            for (File binFile : files) {
                binFile.delete();
            }
        }
    }

    /**
     * Each suffix is matched with endsWith over the whole directory; failed deletes are not
     * logged.
     */
    private void deleteOtaFilesBySuffix(String... suffix) {
        final File otaDir = getOtaDir();
        for (String suf : suffix) {
            final File[] filterFiles = otaDir.listFiles((dir, name) -> name.endsWith(suf));
            if (filterFiles != null && filterFiles.length > 0) {
                for (File file : filterFiles) {
                    if (file.delete()) {
                        L.d("OtaManager", String.format("deleteFile() delete exist %s file %s", suf, file.getAbsolutePath()));
                    }
                }
            }
        }
    }

    /**
     * Creates an empty placeholder; an existing file keeps its contents, and an IOException is
     * only logged.
     */
    private void createOtaFile(@NonNull File file) {
        if (file.exists()) {
            L.d("OtaManager", "createFile() exist file " + file.getAbsolutePath());
        } else {
            try {
                if (file.createNewFile()) {
                    L.d("OtaManager", "createFile() create new file " + file.getAbsolutePath());
                }
            } catch (IOException e) {
                L.e("OtaManager", e);
            }
        }
    }

    /**
     * Searches only the remote cache, ignoring case, and returns the first match; a null or empty
     * name or an empty cache gives null.
     */
    @Nullable
    public CheckUpdateOtaUpdateData getOtaUpdateDataByFileName(@Nullable String downloadPkgName) {
        if (downloadPkgName != null && downloadPkgName.length() > 0 && remoteUpdateCacheData.size() > 0) {
            for (CheckUpdateOtaUpdateData data : remoteUpdateCacheData) {
                String name = data.getDownloadPkgName();
                if (downloadPkgName.equalsIgnoreCase(name)) {
                    return data;
                }
            }
        }
        return null;
    }
}
