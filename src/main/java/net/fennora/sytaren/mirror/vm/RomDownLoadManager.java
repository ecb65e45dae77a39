/*
 * Keeps ROM details for the VM at three levels: the last server answer in memory, and
 * "downloading" and "downloaded" ROM info stored as JSON in shared preferences. getRomUpdateInfo
 * returns the cached answer, or fetches one through an injected RomDownLoadCallback or else the
 * HTTP ROM API. A wrapping callback caches the answer and then forwards it.
 * getDownloadingRomInfoBean prefers that answer over the stored downloading info. reset clears
 * only the cached answer and the attempt counter.
 */
package net.fennora.sytaren.mirror.vm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.BaseJsonHttpResponseListener;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.RomDownloadHttp;
import net.fennora.sytaren.common.httpapi.request.RomDownloadRequest;
import net.fennora.sytaren.common.httpapi.response.RomDownloadResponse;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class RomDownLoadManager {
    private static final String TAG = "RomDownLoadManager";
    private static final String SP_VM_OS_DOWNLOADED_ROM_KEY = "vmos_downloaded_rom_key";
    private static final String SP_VM_OS_DOWNLOADING_ROM_KEY = "vmos_downloading_rom_key";

    /**
     * Fetch attempts since the last reset; after three, unforced calls get the cached answer
     * without a new request.
     */
    private int checkTimes = 0;
    /**
     * Last answer from the server or the injected callback; null until one arrives or when the
     * answer was null.
     */
    private VMBridge.VmRomInfoBean vmRomInfo = null;
    /**
     * Lazily loaded in-memory copies of the two stored JSON values.
     */
    private VMBridge.VmRomInfoBean downloadingRomInfo = null;
    private VMBridge.VmRomInfoBean downloadedRomInfo = null;
    /**
     * When set, it replaces the HTTP request as the source of ROM info.
     */
    private RomDownLoadCallback romDownLoadCallback = null;

    private RomDownLoadManager() {

    }

    /**
     * The holder class is initialized on first use, so the single instance is created lazily and
     * once.
     */
    public static class RomDownLoadManagerHolder {
        private static final RomDownLoadManager INSTANCE = new RomDownLoadManager();

        private RomDownLoadManagerHolder() {
        }

        public static RomDownLoadManager getInstance() {
            return RomDownLoadManagerHolder.INSTANCE;
        }
    }

    public static RomDownLoadManager getInstance() {
        return RomDownLoadManager.RomDownLoadManagerHolder.getInstance();
    }

    /**
     * The stored downloading and downloaded info are left untouched.
     */
    public void reset() {
        vmRomInfo = null;
        checkTimes = 0;
    }

    public VMBridge.VmRomInfoBean getSavedDownloadedRomInfo() {
        // An empty stored string leaves the field null, so the preferences are read again on the
        // next call.
        if (null == downloadedRomInfo) {
            String jsonStr = SpUtil.getString(MainApplication.getInstance(), SP_VM_OS_DOWNLOADED_ROM_KEY, "");
            L.d(TAG, "getSavedDownloadedRomInfo: " + SP_VM_OS_DOWNLOADED_ROM_KEY + " ,jsonStr=" + jsonStr);

            if (!TextUtils.isEmpty(jsonStr)) {
                downloadedRomInfo = GsonUtils.fromJson(jsonStr, VMBridge.VmRomInfoBean.class);
            }
        }

        L.d(TAG, "getSavedDownloadedRomInfo: " + downloadedRomInfo);
        return downloadedRomInfo;
    }

    public void saveDownloadedRomInfo(@Nullable VMBridge.VmRomInfoBean downloadedRomInfo) {
        // Compares references: passing the same object, or null when already null, writes nothing,
        // while an equal but new object is written again.
        if (this.downloadedRomInfo == downloadedRomInfo) {
            return;
        }

        this.downloadedRomInfo = downloadedRomInfo;

        // Null is stored as an empty string, which the getters treat as nothing stored.
        String jsonStr = "";
        if (null != downloadedRomInfo) {
            jsonStr = GsonUtils.toJson(downloadedRomInfo);
        }

        SpUtil.put(MainApplication.getInstance(), SP_VM_OS_DOWNLOADED_ROM_KEY, jsonStr);
        L.d(TAG, "saveDownloadedRomInfo: " + SP_VM_OS_DOWNLOADED_ROM_KEY + " ,jsonStr=" + jsonStr);

    }

    @Nullable
    public VMBridge.VmRomInfoBean getDownloadingRomInfoBean() {
        VMBridge.VmRomInfoBean infoBean = vmRomInfo;
        // The server answer wins; the stored downloading info is used only when no answer is
        // cached.
        if (null == infoBean) {
            if (null == downloadingRomInfo) {
                String jsonStr = SpUtil.getString(MainApplication.getInstance(), SP_VM_OS_DOWNLOADING_ROM_KEY, "");
                L.d(TAG, "getDownloadingRomInfo: " + SP_VM_OS_DOWNLOADING_ROM_KEY + " ,jsonStr=" + jsonStr);

                if (!TextUtils.isEmpty(jsonStr)) {
                    downloadingRomInfo = GsonUtils.fromJson(jsonStr, VMBridge.VmRomInfoBean.class);
                }
            }

            L.d(TAG, "getSavedDownloadingRomInfo: " + downloadingRomInfo);
            infoBean = downloadingRomInfo;
        }

        L.d(TAG, "getDownloadingRomInfoBean: " + infoBean + "\nmVmRomInfo=" + vmRomInfo);
        return infoBean;
    }

    public void saveDownloadingRomInfo(@Nullable VMBridge.VmRomInfoBean downloadingRomInfo) {
        if (this.downloadingRomInfo == downloadingRomInfo) {
            return;
        }

        this.downloadingRomInfo = downloadingRomInfo;

        String jsonStr = "";
        if (null != downloadingRomInfo) {
            jsonStr = GsonUtils.toJson(downloadingRomInfo);
        }

        SpUtil.put(MainApplication.getInstance(), SP_VM_OS_DOWNLOADING_ROM_KEY, jsonStr);
        L.d(TAG, "saveDownloadingRomInfo: " + SP_VM_OS_DOWNLOADING_ROM_KEY + " ,jsonStr=" + jsonStr);
    }

    public void getRomUpdateInfo(boolean force, float localRomVersionCode, @NonNull Callback callback) {
        L.d(TAG, "getRomUpdateInfo: force=" + force + " ,mCheckTimes=" + checkTimes);

        float sdkVersion = Float.parseFloat("218.11");
        // force skips the attempt limit but not a cached answer. Example: with checkTimes 3, no
        // cached answer and force false, the callback gets null at once; with force true a request
        // is sent and checkTimes becomes 4.
        if (null != vmRomInfo || (!force && checkTimes >= 3)) {
            L.d(TAG, "getRomUpdateInfo: mVmRomInfo=" + vmRomInfo);
            callback.toVmRomInfo(vmRomInfo);
            return;
        }

        // Caches the answer before forwarding it, so a null answer leaves the cache empty and
        // later calls try again until the limit.
        Callback callback1 = new Callback() {
            @Override
            public void toVmRomInfo(@Nullable VMBridge.VmRomInfoBean romInfoBean) {
                L.d(TAG, "getRomUpdateInfo: romInfoBean=" + romInfoBean);

                vmRomInfo = romInfoBean;

                callback.toVmRomInfo(vmRomInfo);
            }
        };

        // Counted when the request starts, so calls made while a request is pending also send
        // requests and raise the count.
        checkTimes++;

        if (null != romDownLoadCallback) {
            romDownLoadCallback.getRomInfo(localRomVersionCode, sdkVersion, callback1);
        } else {
            getRomServerInfo(localRomVersionCode, sdkVersion, callback1);
        }
    }

    /**
     * Sends both versions as strings via String.valueOf, for example 3.0f becomes "3.0" and the
     * SDK value "218.11".
     */
    private void getRomServerInfo(float localRomVersionCode, float sdkVersion, @NonNull Callback callback) {
        L.d(TAG, "getRomServerInfo: localRomVersionCode=" + localRomVersionCode + " ,sdkVersion=" + sdkVersion);

        RomDownloadRequest request = new RomDownloadRequest();
        request.setActionName("rom");

        RomDownloadRequest.Data data = new RomDownloadRequest.Data();
        data.setVersionCode(String.valueOf(localRomVersionCode));
        data.setSdkVersion(String.valueOf(sdkVersion));
        request.setData(data);

        HttpApiBase<RomDownloadRequest, RomDownloadResponse> http = new RomDownloadHttp();
        http.setBody(request);
        http.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<RomDownloadResponse>() {

            @Override
            public void onFailure(Throwable t, String responseString) {
                L.e(TAG, "getRomServerInfo: onFailure()->" + responseString);

                super.onFailure(t, responseString);

                if (t instanceof HttpApiBase.JsonHttpResponseException) {
                    HttpApiBase.JsonHttpResponseException e = (HttpApiBase.JsonHttpResponseException) t;
                    L.e(TAG, "getRomServerInfo: onFailure()-> code=" + e.getCode() + " ,message=" + e.getMessage());
                }

                // Every failure is reported as a null answer, after any extra code and message are
                // logged.
                callback.toVmRomInfo(null);
            }

            @Override
            public void onSuccess(RomDownloadResponse response, String responseString) {
                L.d(TAG, "getRomServerInfo: onSuccess()->" + responseString);

                // A null response or missing update info gives null; otherwise the server version
                // code is cast to float for VmRomInfoBean.
                VMBridge.VmRomInfoBean romInfoBean = null;
                if (null != response) {
                    RomDownloadResponse.RomUpdateInfoBean romUpdateInfoBean = response.getRomUpdateInfoBean();
                    L.d(TAG, "getRomServerInfo: RomUpdateInfoBean=" + romUpdateInfoBean);

                    if (null != romUpdateInfoBean) {
                        romInfoBean = new VMBridge.VmRomInfoBean(
                                romUpdateInfoBean.getRomName(),
                                romUpdateInfoBean.getRomPath(),
                                romUpdateInfoBean.getCategory(),
                                (float) romUpdateInfoBean.getVersionCode(),
                                romUpdateInfoBean.getTotalBytes(),
                                romUpdateInfoBean.getForceUpdate(),
                                romUpdateInfoBean.getMd5Num(),
                                romUpdateInfoBean.getDescription());
                    }
                }

                callback.toVmRomInfo(romInfoBean);
            }
        });

        http.post();
    }

    public void setRomDownLoadCallback(RomDownLoadCallback romDownLoadCallback) {
        this.romDownLoadCallback = romDownLoadCallback;
        L.d(TAG, "setRomDownLoadCallback: " + romDownLoadCallback);
    }

    /**
     * An implementation must call callback.toVmRomInfo so the answer is cached and reaches the
     * caller.
     */
    public interface RomDownLoadCallback {
        void getRomInfo(float localRomVersionCode, float sdkVersion, Callback callback);
    }

    /**
     * toVmRomInfo does nothing by default, so subclasses override only what they need.
     */
    public static abstract class Callback {
        public void toVmRomInfo(@Nullable VMBridge.VmRomInfoBean romInfoBean) {
        }
    }

}
