/*
 * Keeps the list of apps allowed during the remote-driving experience and decides whether an app
 * should be shown that restriction. The singleton loads any list saved in shared preferences when
 * it is built. A list requested from the server replaces both the saved copy and the in-memory
 * copy. Requests are made unconditionally through the no-argument entry, or only when a received
 * channel differs from the one cached at startup. isShowTwinSpaceDriving then checks a package, or
 * the one shown in the virtual-machine layer, against the in-memory list.
 */
package net.fennora.sytaren.mirror.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.httpapi.BaseJsonHttpResponseListener;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.DrivingAppListHttp;
import net.fennora.sytaren.common.httpapi.request.DrivingRequest;
import net.fennora.sytaren.common.httpapi.response.DrivingAppListResponse;
import net.fennora.sytaren.common.httpapi.response.WhiteAppListResponse;
import net.fennora.sytaren.layer.VirtualMachineLayer;
import net.fennora.sytaren.mirror.vm.VmWhiteAppListHelper;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrivingHelper {

    private static final String TAG = "VmDrivingHelper";

    /**
     * Shared-preferences key holding the whitelist as a JSON array string, written by the request
     * callback and read by the constructor.
     */
    private static final String SP_KEY_VM_DRIVING_WHITE_LIST = "sp_key_driving_white_list";

    @Nullable private List<VMBridge.InstallAppInfo> cacheWhiteAppList = null;
    /**
     * Captured once when the singleton is created and only compared against later channels.
     */
    @Nullable private String cacheChannel = ChannelUtil.getCachedLinkChannel();

    public static DrivingHelper getInstance() {
        return VmDrivingHelperHolder.getInstance();
    }

    /**
     * Holder idiom: the instance is created when this class is first loaded, on the first
     * getInstance call, and JVM class initialization makes that creation happen once.
     */
    public static class VmDrivingHelperHolder {
        private static final DrivingHelper instance = new DrivingHelper();

        private VmDrivingHelperHolder() {
        }

        public static DrivingHelper getInstance() {
            return instance;
        }
    }

    private DrivingHelper() {
        Application context = MainApplication.getInstance();
        // Restores the last saved list so isShowTwinSpaceDriving has data before any request
        // completes; an empty or missing string leaves the cache null.
        String cacheJson = SpUtil.getString(context, SP_KEY_VM_DRIVING_WHITE_LIST, null);
        L.d(TAG, "init() mCacheChannel: " + cacheChannel + ", cacheJson: " + cacheJson);
        if (!TextUtils.isEmpty(cacheJson)) {
            cacheWhiteAppList = VmWhiteAppListHelper.convert(cacheJson);
        }
    }

    @Nullable
    public List<VMBridge.InstallAppInfo> getCacheDrivingWhiteAppList() {
        return cacheWhiteAppList;
    }

    /**
     * Passes withEcChannel false, so this entry point always sends a request whatever the channel.
     */
    public void getDrivingWhiteAppList() {
        Application context = MainApplication.getInstance();
        String channel = ChannelUtil.getLinkChannel(context);
        fetchDrivingWhiteAppListIfNeeded(channel, false);
    }

    public void getDrivingWhiteAppList(@Nullable String channel) {
        fetchDrivingWhiteAppListIfNeeded(channel, true);
    }

    private void fetchDrivingWhiteAppListIfNeeded(@Nullable String channel, boolean withEcChannel) {
        L.d(TAG, "getDrivingWhiteAppList() withEcChannel:" + withEcChannel + ", channel: " + channel + ", mCacheChannel: " + cacheChannel);
        //未指定通道或通道与缓存通道不同时才去请求
        if (!withEcChannel || !TextUtils.equals(channel, cacheChannel)) {
            requestDrivingWhiteAppList();
        }
    }

    private void requestDrivingWhiteAppList() {
        /* 请求远程驾驶体验中的应用列表  */
        L.d(TAG, "requestDrivingWhiteAppList");
        HttpApiBase<Object, DrivingAppListResponse> getDrivingAppList = new DrivingAppListHttp();
        DrivingRequest request = new DrivingRequest();
        request.setActionName("driving_apps");
        getDrivingAppList.setBody(request);
        getDrivingAppList.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<DrivingAppListResponse>() {
            @Override
            public void onSuccess(DrivingAppListResponse response, String responseText) {
                // Stays null when the response or its app list is null or empty, so the saved and
                // in-memory lists are then replaced by null.
                String cacheJson = null;
                if (response != null) {
                    List<WhiteAppListResponse.AppListBean> mDrivingAppBeanList = response.getAppList();
                    if (mDrivingAppBeanList != null && mDrivingAppBeanList.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        for (WhiteAppListResponse.AppListBean appInfo : mDrivingAppBeanList) {
                            // A JSONException here drops only that one app; the rest of the list
                            // is still written.
                            try {
                                JSONObject infoJSONObject = new JSONObject();
                                infoJSONObject.put("app_name", appInfo.getAppName());
                                infoJSONObject.put("package_name", appInfo.getPackageName());
                                infoJSONObject.put("category", appInfo.getCategory());
                                infoJSONObject.put("official_web", appInfo.getOfficialWeb());
                                infoJSONObject.put("icon_path", appInfo.getIconPath());
                                infoJSONObject.put("app_download_path", appInfo.getAppDownloadPath());
                                infoJSONObject.put("software_category", appInfo.getSoftwareCategory());
                                infoJSONObject.put("sort_index", appInfo.getSortIndex());
                                infoJSONObject.put("import_from", appInfo.getImportFrom());
                                jsonArray.put(infoJSONObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        cacheJson = jsonArray.toString();
                    }
                }
                Application context = MainApplication.getInstance();
                // Persists the same JSON that is converted on the next line, so the constructor on
                // the next start rebuilds an identical list.
                SpUtil.put(context, SP_KEY_VM_DRIVING_WHITE_LIST, cacheJson);
                cacheWhiteAppList = VmWhiteAppListHelper.convert(cacheJson);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // On failure nothing is changed, so the previous saved and in-memory lists stay in
                // effect.
                super.onFailure(error, content);
            }
        });
        getDrivingAppList.post();
    }

    /**
     * 判断是否对应用显示【远程驾驶体验】限制
     *
     * @param AppPackageName 应用包名，为空时取虚拟机图层当前显示的应用
     * @return 应用不在驾驶白名单中或白名单为空时返回true，在白名单中或无法取得包名时返回false
     */
    public boolean isShowTwinSpaceDriving(@Nullable String AppPackageName) {
        L.d(TAG, "isShowTwinSpaceDriving packageName :" + AppPackageName);
        // With no package given, the app currently shown in the registered virtual-machine layer
        // is checked instead; without that layer or package the answer is false.
        if (TextUtils.isEmpty(AppPackageName)) {
            Layer virtualMachineLayer = LayerManager.get().findLayerByTag("VirtualMachineLayer");
            if (virtualMachineLayer == null) {
                L.e(TAG, "isShowTwinSpaceDriving This virtualMachineLayer does not add LayerManager");
                return false;
            }
            AppPackageName = ((VirtualMachineLayer) virtualMachineLayer).getShowAppPackageName();
            if (TextUtils.isEmpty(AppPackageName)) {
                L.e(TAG, "isShowTwinSpaceDriving This virtualMachineLayer AppPackageName is null");
                return false;
            }
        }

        List<VMBridge.InstallAppInfo> cacheWhiteList = getInstance().getCacheDrivingWhiteAppList();
        // An empty or missing whitelist makes every app restricted, so the method returns true.
        if (cacheWhiteList != null && !cacheWhiteList.isEmpty()) {
            L.d(TAG, "isShowTwinSpaceDriving drivingAppList: size=" + cacheWhiteList.size() + "\n" + cacheWhiteList);
            for (VMBridge.InstallAppInfo appInfo : cacheWhiteList) {
                // Compares exact package names; the first match ends the scan with false, meaning
                // no restriction.
                if (appInfo.packageName.equals(AppPackageName)) {
                    L.d(TAG, "isShowTwinSpaceDriving appInfoList AppPackageName:" + AppPackageName);
                    return false;
                }
            }
            L.d(TAG, "isShowTwinSpaceDriving AppPackageName:" + AppPackageName);
            return true;
        } else {
            L.e(TAG, "isShowTwinSpaceDriving getCacheDrivingWhiteAppList is null,All apps are unavailable");
            return true;
        }
    }

    /**
     * Routes an incoming channel through the conditional path, so it only triggers a request when
     * it differs from the channel cached at startup.
     */
    public void onReceiveChannel(String channel) {
        L.d(TAG, "onReceiveChannel: " + channel);

        getDrivingWhiteAppList(channel);
    }

}
