/*
 * Keeps the VM module's app whitelist and pre-install list in memory and in SpUtil storage, and
 * refreshes the whitelist from the WhiteAppListHttp service. toAppListJson turns a server response
 * into a JSON array string, and toConfigJson turns it into a one-key config object. Both strings
 * are stored, and convert and parseConfigOpen turn them back into InstallAppInfo lists and the
 * whitelist-only flag. init3 copies the channel, list and flag from storage into memory; without
 * it, the first channel-less getWhiteAppList goes to the network. When a request fails with
 * nothing cached, or no pre-install list was ever stored, the defaults of the VmWhiteListConfig
 * made in the constructor fill in.
 */
package net.fennora.sytaren.mirror.vm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.BaseJsonHttpResponseListener;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.WhiteAppListHttp;
import net.fennora.sytaren.common.httpapi.response.WhiteAppListResponse;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白名单帮助类，既保存、也提供获取接口
 */

public class VmWhiteAppListHelper {
    private static final String TAG = "VmWhiteAppListHelper";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed helper
     * to other threads.
     */
    private static volatile VmWhiteAppListHelper instance;
    @NonNull
    private VmWhiteListConfig config;
    @Nullable
    private String cacheChannel;
    @Nullable
    private List<VMBridge.InstallAppInfo> cachedAppList;
    /**
     * True only when the stored config's app_config_open value is the string "1"; false until set.
     */
    private boolean whiteListOnly;//app_config_open配置是否开启
    /**
     * Loaded lazily by getPreInstallAppList; the copy-on-write list can be iterated while other
     * threads change it without ConcurrentModificationException.
     */
    private @Nullable CopyOnWriteArrayList<String> preInstallAppList = null;

    /**
     * Each AppListBean becomes an object with the keys convert reads back, so the stored string
     * round-trips into InstallAppInfo. Returns null for a null response or a null or empty app
     * list; an entry whose put throws is left out and the loop goes on.
     */
    public static String toAppListJson(WhiteAppListResponse response) {
        List<WhiteAppListResponse.AppListBean> list = null;
        if (response != null) {
            list = response.getAppList();
            if (list != null && list.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (WhiteAppListResponse.AppListBean bean : list) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("app_name", bean.getAppName());
                        json.put("package_name", bean.getPackageName());
                        json.put("category", bean.getCategory());
                        json.put("official_web", bean.getOfficialWeb());
                        json.put("icon_path", bean.getIconPath());
                        json.put("app_download_path", bean.getAppDownloadPath());
                        json.put("software_category", bean.getSoftwareCategory());
                        json.put("sort_index", bean.getSortIndex());
                        json.put("import_from", bean.getImportFrom());
                        jsonArray.put(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return jsonArray.toString();
            }
        }
        return null;
    }

    /**
     * Wraps the response's app_config_open value as {"app_config_open": value}, the shape
     * parseConfigOpen reads; returns null when the response is null or the value is empty.
     */
    public static String toConfigJson(WhiteAppListResponse response) {
        if (response != null) {
            String config = response.getApp_config_open();
            if (!TextUtils.isEmpty(config)) {
                JSONObject json = new JSONObject();
                try {
                    json.put("app_config_open", config);
                } catch (Exception e) {
                    L.e(TAG, e.toString());
                }
                return json.toString();
            }
        }
        return null;
    }

    /**
     * The callback is not invoked when the channel is unchanged on the channel path, or when a
     * request fails while a non-empty list is cached.
     */
    private void requestWhiteAppList(@Nullable final String channel, final boolean withEcChannel, final OnGetWhiteAppListCallback callback) {
        L.d(TAG, "getWhiteAppList() withEcChannel:" + withEcChannel + ", channel: " + channel + ", mCacheChannel: " + cacheChannel);
        //有channel时，仅在渠道号变化时请求
        if (withEcChannel) {
            // TextUtils.equals treats two nulls as equal, so a null channel with no recorded
            // channel sends nothing.
            if (!TextUtils.equals(channel, cacheChannel)) {
                HttpApiBase<Object, WhiteAppListResponse> request = new WhiteAppListHttp();
                request.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<WhiteAppListResponse>() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Falls back to the config's default JSON only when nothing usable is
                        // cached; a null default converts to an empty list.
                        if (cachedAppList == null || cachedAppList.size() <= 0) {
                            callback.onGetWhiteAppList(convert(config.getDefaultWhiteAppJson()), false);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable WhiteAppListResponse response, String msg) {
                        if (withEcChannel) {
                            // The recorded channel is read again from ChannelUtil rather than
                            // taken from the channel argument, so the next comparison is made
                            // against that value.
                            cacheChannel = ChannelUtil.getCachedLinkChannel();
                        }
                        String appListJson = toAppListJson(response);
                        // A null response or an empty app list stores null here and leaves
                        // cachedAppList as an empty list, not null.
                        SpUtil.put(MainApplication.getInstance(), "sp_key_white_list_1", appListJson);
                        cachedAppList = convert(appListJson);
                        String WhiteList = toConfigJson(response);
                        SpUtil.put(MainApplication.getInstance(), "sp_key_white_list_config", WhiteList);
                        // Recomputed from the config string just built; a missing app_config_open
                        // makes it false.
                        whiteListOnly = isConfigOpen(WhiteList);
                        callback.onGetWhiteAppList(cachedAppList, whiteListOnly);
                    }
                });
                request.post();
            }
        } else {
            // Only a null list starts this fetch; an empty list left by an earlier success or by
            // init3 takes the else branch.
            if (cachedAppList == null) {//无channel且没有缓存数据时请求
                HttpApiBase<Object, WhiteAppListResponse> request = new WhiteAppListHttp();
                request.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<WhiteAppListResponse>() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        if (cachedAppList == null || cachedAppList.size() <= 0) {
                            callback.onGetWhiteAppList(convert(config.getDefaultWhiteAppJson()), false);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable WhiteAppListResponse response, String msg) {
                        // withEcChannel is false on this path, so the recorded channel stays as it
                        // was.
                        if (withEcChannel) {
                            cacheChannel = ChannelUtil.getCachedLinkChannel();
                        }
                        String appListJson = toAppListJson(response);
                        SpUtil.put(MainApplication.getInstance(), "sp_key_white_list_1", appListJson);
                        cachedAppList = convert(appListJson);
                        String WhiteList = toConfigJson(response);
                        SpUtil.put(MainApplication.getInstance(), "sp_key_white_list_config", WhiteList);
                        whiteListOnly = isConfigOpen(WhiteList);
                        callback.onGetWhiteAppList(cachedAppList, whiteListOnly);
                    }
                });
                request.post();
            } else {//无channel，也有数据存在，此时需要返还当前数据，并在后台更新
                // Cached data is answered immediately, before the refresh is posted.
                callback.onGetWhiteAppList(cachedAppList, whiteListOnly);
                L.d(TAG, "updateCache()");
                HttpApiBase<Object, WhiteAppListResponse> request = new WhiteAppListHttp();
                request.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<WhiteAppListResponse>() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        // A failure keeps the cached data and calls nothing back, since the caller
                        // was already answered.
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onSuccess(@Nullable WhiteAppListResponse response, String msg) {
                        // This refresh only rewrites storage; cachedAppList and whiteListOnly keep
                        // their values until init3 reads the stored strings again.
                        String appListJson = toAppListJson(response);
                        SpUtil.put(MainApplication.getInstance(), "sp_key_white_list_1", appListJson);
                        String WhiteList = toConfigJson(response);
                        SpUtil.put(MainApplication.getInstance(), "sp_key_white_list_config", WhiteList);
                    }
                });
                request.post();
            }
        }
    }

    private VmWhiteAppListHelper() {
        config = createDefaultConfig();
    }

    @NonNull
    private VmWhiteListConfig createDefaultConfig() {
        VmWhiteListConfig config = new CommonVmWhiteListConfig();
        L.d(TAG, "getDefaultVmWhiteListConfig: " + config.getTag());
        return config;
    }

    public static boolean isConfigOpen(String config) {
        return parseConfigOpen(config);
    }

    /**
     * Returns true only for an app_config_open value of "1": {"app_config_open":"1"} gives true,
     * "0" or a missing key gives false, and malformed JSON is caught and also gives false.
     */
    private static boolean parseConfigOpen(@Nullable String config) {
        try {
            if (config != null && config.length() > 0) {
                JSONObject object = new JSONObject(config);
                String str_config = object.optString("app_config_open");
                if (!TextUtils.isEmpty(str_config)) {
                    if (str_config.equals("1")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * 将白名单json解析为应用列表，按packageName去重
     *
     * @param cacheJson 白名单json数组
     */
    @NonNull
    public static List<VMBridge.InstallAppInfo> convert(@Nullable String cacheJson) {
        // Starts empty and is returned even when parsing fails, so callers always get a list.
        List<VMBridge.InstallAppInfo> convert = new ArrayList<>();
        try {
            if (cacheJson != null && cacheJson.length() > 0) {
                // Only an unparsable array throws here; the opt lookups in the loop return
                // defaults instead, and elements that are not objects are skipped.
                JSONArray array = new JSONArray(cacheJson);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        // A missing package_name yields an empty string, so several such entries
                        // collapse into the first one.
                        String packageName = json.optString("package_name");
                        boolean alreadyIn = false;
                        // Scans the entries kept so far, and the first occurrence of a package
                        // wins, e.g. entries a, a, b give a list of a and b.
                        for (VMBridge.InstallAppInfo info : convert) {
                            if (TextUtils.equals(info.packageName, packageName)) {
                                alreadyIn = true;
                                break;
                            }
                        }
                        if (alreadyIn) {
                            L.e(TAG, "convert: alreadyIn, continue: package_name=" + packageName);
                            continue;
                        }

                        String app_name = json.optString("app_name");
                        String app_category = json.optString("category");
                        String app_webLink = json.optString("official_web");
                        String app_iconUrl = json.optString("icon_path");
                        String app_downloadLink = json.optString("app_download_path");
                        String app_type = json.optString("software_category");
                        String import_from = json.optString("import_from");
                        // A missing or unparsable sort_index becomes 0.
                        int app_sort = json.optInt("sort_index");
                        VMBridge.InstallAppInfo info = new VMBridge.InstallAppInfo(
                                app_name,
                                packageName,/*packageName*/
                                0,/*appId*/
                                ""/*appIconPath*/,
                                5,
                                app_iconUrl,
                                app_downloadLink,
                                app_webLink,
                                convertType(
                                        app_category,
                                        app_type,
                                        import_from),
                                0L,
                                app_sort
                        );
                        convert.add(info);
                        L.d(TAG, "convert->" + packageName + ", category: " + app_category + ", import_from: " + import_from);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convert;
    }


    /**
     * 将服务器下发的软件分类字符串转换为应用类型，并加上服务器导入标志
     *
     * @see VMBridge.InstallAppInfo
     */
    public static int convertType(String app_category, String app_type, String import_from) {
        // Each recognized software category picks its own starting value; anything else, including
        // null, keeps 16512.
        int type = 16512;
        if ("tools".equals(app_type)) {
            type = 16516;
        } else if ("map".equals(app_type)) {
            type = 16520;
        } else if ("music".equals(app_type)) {
            type = 16513;
        } else if ("news".equals(app_type)) {
            type = 16528;
        } else if ("video".equals(app_type)) {
            type = 16514;
        } else if ("game".equals(app_type)) {
            type = 16544;
        }
        // The 0x400 bit is OR'd into every result: "game" goes from 16544 to 17568, and an unknown
        // category from 16512 to 17536.
        type |= 0x400;
        return type;
    }

    /**
     * Receives the list, possibly empty, and the whitelist-only flag from requestWhiteAppList.
     */
    public interface OnGetWhiteAppListCallback {
        void onGetWhiteAppList(@Nullable List<VMBridge.InstallAppInfo> list, boolean whiteListOnly);
    }

    public static VmWhiteAppListHelper getInstance() {
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (VmWhiteAppListHelper.class) {
                if (instance == null) {
                    instance = new VmWhiteAppListHelper();
                }
            }
        }
        return instance;
    }

    public void init3(Context context) {
        // The list and flag change only when something non-empty is stored; otherwise they keep
        // their values from before.
        cacheChannel = ChannelUtil.getCachedLinkChannel();
        String cacheJson = SpUtil.getString(context, "sp_key_white_list_1", null);
        String WhiteList = SpUtil.getString(context, "sp_key_white_list_config", null);
        L.d(TAG, "init() mCacheChannel: " + cacheChannel + ", cacheJson: " + cacheJson + " , cacheConfig:" + WhiteList);
        // A stored "[]" yields an empty, non-null list, which then counts as loaded.
        if (cacheJson.length() > 0) {
            cachedAppList = convert(cacheJson);
        }
        if (WhiteList.length() > 0) {
            whiteListOnly = parseConfigOpen(WhiteList);
        }
    }

    public boolean getCacheAppListOnlyFromWhiteList() {
        return whiteListOnly;
    }

    /**
     * 获取预装app 用packageName区分开
     */
    @NonNull
    public List<String> getPreInstallAppList() {
        // An empty list is rebuilt on every call, so a stored "[]" is parsed again each time and
        // still yields an empty list.
        if (preInstallAppList == null || preInstallAppList.isEmpty()) {
            preInstallAppList = new CopyOnWriteArrayList<>();
            // Key presence, not content, picks the source: once removePreInstallApp has written
            // the key, defaults are not used again, even if the stored array is empty.
            if (SpUtil.contains(MainApplication.getInstance(), "sp_key_pre_install_list1")) {
                String cache = SpUtil.getString(MainApplication.getInstance(), "sp_key_pre_install_list1", null);
                try {
                    if (cache.length() > 0) {
                        JSONArray array = new JSONArray(cache);
                        for (int i = 0; i < array.length(); i++) {
                            String app = array.optString(i);
                            if (app != null) {
                                preInstallAppList.add(app);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                //没有缓存时使用默认配置的预装列表
                List<VMBridge.InstallAppInfo> list = convert(config.getDefaultPreInstallAppJson());
                // Defaults pass through convert, so duplicate package names are already dropped
                // and only the names are kept.
                for (VMBridge.InstallAppInfo item : list) {
                    preInstallAppList.add(item.packageName);
                }
            }
        }
        return preInstallAppList;
    }

    /**
     * 带渠道号的请求，渠道号变化时才会请求
     */
    public void getWhiteAppList(@Nullable String channel, OnGetWhiteAppListCallback callback) {
        // Flag true: a request is sent only when the channel differs from the recorded one.
        requestWhiteAppList(channel, true, callback);
    }

    /**
     * 不带渠道号的请求，如果本地没有应用白名单，会最先请求
     */
    public void getWhiteAppList(OnGetWhiteAppListCallback callback) {
        // Flag false: the channel argument is only logged, and whether a request is sent depends
        // on cachedAppList.
        requestWhiteAppList(ChannelUtil.getLinkChannel(MainApplication.getInstance()), false, callback);
    }


    /**
     * 移出预装
     */
    public void removePreInstallApp(String packageName) {
        // Nothing happens until getPreInstallAppList has loaded the list, or when the package is
        // absent.
        if (preInstallAppList != null) {
            if (preInstallAppList.remove(packageName)) {
                // The remaining names are written back as a JSON array; removing the last one
                // stores "[]", which keeps the key present.
                List<String> list = new ArrayList<>(preInstallAppList);
                JSONArray jsonArray = new JSONArray();
                for (String item : list) {
                    jsonArray.put(item);
                }
                try {
                    // toString(2) indents the JSON for the log only; the stored value uses the
                    // compact form.
                    L.d(TAG, "removePreInstallApp() packageName:" + packageName + " json:" + jsonArray.toString(2));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SpUtil.put(MainApplication.getInstance(), "sp_key_pre_install_list1", jsonArray.toString());
            }
        }
    }

}
