/*
 * Provides static entry points for querying a user's shared and owned secure keys, freezing or
 * thawing a shared key, and downloading a key into local storage. Each public method checks its
 * callback and then initialization via InitBusiness; the query methods also check network state.
 * Precondition failures reach the callback as numeric QuaririaException codes before any request
 * is sent. Query responses come through RequestCenter, are decrypted with ResponseDecryptor,
 * parsed with Gson, mapped by toSecureKeys and paged by hasMorePages. Style and status filters
 * travel as bit masks that toStyleList and toStatusList expand into value lists, and owned-key
 * queries first run a reflectively loaded check whose failures are rethrown unchecked to the
 * caller.
 */
package com.quariria.key.business;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.guard.loader.runtime.ResourceLoader;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.business.localkey.SharedKeyOperation;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.cache.OfflineUsageCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaKeysCallback;
import com.quariria.key.cert.CertInfoIssuer;
import com.quariria.key.cert.CertInfoIssuer.CertInfoCallback;
import com.quariria.key.cert.PkiCertDownloader;
import com.quariria.key.compat.stone.business.bean.VirtualkeyBean;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.bean.SharedKeyKpreResponseBean;
import com.quariria.key.components.implementation.http.request.FreezeOrThawSharedKeyRequest;
import com.quariria.key.components.implementation.http.request.KeyLoadRequest;
import com.quariria.key.components.implementation.http.request.KpreHelper;
import com.quariria.key.components.implementation.http.request.OwnedKeyQueryRequest;
import com.quariria.key.components.implementation.http.request.SharedKeyQueryRequest;
import com.quariria.key.components.implementation.http.response.KeySharedQuerryResponse;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.DigitalKeyBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.ResponseDecryptor;
import com.quariria.key.security2.CheckCallbacks.CheckResultListener;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.security.cert.model.CertificateInfo;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.StringUtils;
import com.quariria.key.util.encoders.Hex;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every member is static and the only field is the log tag.
 */
public class SecureKeyManager {

    /**
     * Log tag used by the shared-key route of downloadKey and returned by getTag.
     */
    private static final String TAG = "O0000Oo0";

    public static String getTag() {
        return TAG;
    }

    /**
     * Queries keys shared by the user from a loose parameter map that buildQueryParams normalizes.
     * A null callback throws at once; every other outcome, including 1010 when not initialized and
     * 4000 without network, is reported through the callback as onSuccess(list, hasMore) or
     * onError.
     */
    public static void querySharedKeys(HashMap<String, Object> map, final QuaririaKeysCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        }
        if (!InitBusiness.isInitialized()) {
            callback.onError(new QuaririaException(1010));
            return;
        }

        if (!NetTool.isNetOK(InitBusiness.getContext())) {
            callback.onError(new QuaririaException(4000));
            return;
        }

        // buildQueryParams mutates the map passed in, so a caller reusing it will find keyStyle,
        // keyStatus and the timestamp keys replaced by their expanded forms.
        RequestCenter.requestSharedKeyList(new SharedKeyQueryRequest(buildQueryParams(map)),
                new DisposeDataListener() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        // The response is cast to KeySharedQuerryResponse; a missing data bean
                        // leaves nothing to decrypt and yields 3003.
                        KeySharedQuerryResponse.DataBean dataBean = ((KeySharedQuerryResponse) responseObj).getData();
                        if (dataBean == null) {
                            callback.onError(new QuaririaException(3003));
                            return;
                        }

                        // The encrypted resData payload becomes clear JSON here; only a marker
                        // line is logged, never the JSON itself.
                        String clearJsonString = ResponseDecryptor.getInstance().decrypt(dataBean.getResData());
                        LogUtils.i(SecureKeyManager.class, "sharing key response received");

                        // Parse json string
                        try {
                            // Gson returns null for a null or empty string, which lands in the
                            // 3003 branch below rather than in the catch.
                            JsonObject jsonObj = new Gson().fromJson(clearJsonString, JsonObject.class);
                            if (jsonObj == null) {
                                callback.onError(new QuaririaException(3003));
                                return;
                            }
                            // Judge the json process if it is unexpected result or just no data
                            JsonElement result = jsonObj.getAsJsonArray("result");
                            // An absent result array is treated as an empty final page rather than
                            // an error, so the caller gets an empty list with hasMore false.
                            if (result == null) {
                                callback.onSuccess(new ArrayList<QuaririaSecureKey>(), false);
                                return;
                            }
                            LogUtils.d(SecureKeyManager.class, "key Query keys success");
                            // Transform from VirtualkeyBeans to list of our define KeyBeans.
                            Type type = new TypeToken<List<VirtualkeyBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            // The array is serialized back to text and parsed again through the
                            // TypeToken so the generic List<VirtualkeyBean> type survives erasure.
                            List<VirtualkeyBean> virtualkeyBeans = gson.fromJson(result.toString(), type);
                            // hasMorePages reads pageNo, pageSize and totalCount from the
                            // top-level object, not from the result array.
                            callback.onSuccess(toSecureKeys(virtualkeyBeans), hasMorePages(jsonObj));
                        } catch (Exception e) {
                            // Any parse or mapping exception, for example a result field that is
                            // present but not an array, is reported as code 1 here, whereas the
                            // owned-key queries use 9999.
                            callback.onError(new QuaririaException(1));
                        }
                    }

                    @Override
                    public void onFailure(OkHttpException e) {
                        // Transport or server failures keep the error code and message carried by
                        // OkHttpException.
                        callback.onError(new QuaririaException(e.getErrorCode(), e.getErrorMessage()));
                    }
                });
    }

    /**
     * Follows the querySharedKeys flow but builds the request from explicit arguments. keyStyle
     * and keyStatus are bit masks; for example keyStyle 3 expands to styles [1, 2] and keyStatus 6
     * to statuses [1, 2].
     */
    public static void querySharedKeysFiltered(List<String> vinList, int keyStyle, int keyStatus, int page, final QuaririaKeysCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        }
        if (!InitBusiness.isInitialized()) {
            callback.onError(new QuaririaException(1010));
            return;
        }

        if (!NetTool.isNetOK(InitBusiness.getContext())) {
            callback.onError(new QuaririaException(4000));
            return;
        }

        List<Integer> keyStyleList = toStyleList(keyStyle);
        List<Integer> keyStatusList = toStatusList(keyStatus);
        // Refused with 3000 when no VIN is given or when a mask selects nothing known, e.g.
        // keyStyle 8 or keyStatus 128, since both expand to empty lists.
        if (vinList == null || vinList.isEmpty() || keyStatusList.isEmpty() || keyStyleList.isEmpty()) {
            callback.onError(new QuaririaException(3000, "invalid input \"vin\""));
            return;
        }
        // page is passed as given; buildQueryParams and its paging defaults are not used on this
        // path.
        RequestCenter.requestSharedKeyList(new SharedKeyQueryRequest(vinList, keyStyleList, keyStatusList, page),
                new DisposeDataListener() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        KeySharedQuerryResponse.DataBean dataBean = ((KeySharedQuerryResponse) responseObj).getData();
                        if (dataBean == null) {
                            callback.onError(new QuaririaException(3003));
                            return;
                        }

                        String clearJsonString = ResponseDecryptor.getInstance().decrypt(dataBean.getResData());
                        LogUtils.i(SecureKeyManager.class, "sharing key response received");
                        // Parse json string
                        try {
                            JsonObject jsonObj = new Gson().fromJson(clearJsonString, JsonObject.class);
                            if (jsonObj == null) {
                                callback.onError(new QuaririaException(3003));
                                return;
                            }

                            // Judge the json process if it is unexpected result or just no data
                            JsonElement result = jsonObj.getAsJsonArray("result");
                            if (result == null) {
                                callback.onSuccess(new ArrayList<QuaririaSecureKey>(), false);
                                return;
                            }
                            LogUtils.d(SecureKeyManager.class, "key Query keys success");
                            // Transform from VirtualkeyBeans to list of our define KeyBeans.
                            Type type = new TypeToken<List<VirtualkeyBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            List<VirtualkeyBean> virtualkeyBeans = gson.fromJson(result.toString(), type);
                            callback.onSuccess(toSecureKeys(virtualkeyBeans), hasMorePages(jsonObj));
                        } catch (Exception e) {
                            // Parse failures map to code 1, matching querySharedKeys.
                            callback.onError(new QuaririaException(1));
                        }
                    }

                    @Override
                    public void onFailure(OkHttpException e) {
                        callback.onError(new QuaririaException(e.getErrorCode(), e.getErrorMessage()));
                    }
                });

    }

    /**
     * Queries keys owned by the user. After the callback, initialization and network checks it
     * builds the request, runs a reflectively loaded check synchronously on the calling thread,
     * and only then sends the request. Any exception from that check propagates out of this method
     * unchecked instead of reaching the callback.
     */
    public static void queryOwnedKeys(HashMap<String, Object> map, final QuaririaKeysCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        }

        if (!InitBusiness.isInitialized()) {
            callback.onError(new QuaririaException(1010));
            return;
        }

        if (!NetTool.isNetOK(InitBusiness.getContext())) {
            callback.onError(new QuaririaException(4000));
            return;
        }

        // The request is built before the check, so the caller's map has already been rewritten by
        // buildQueryParams even if the check throws.
        OwnedKeyQueryRequest request = new OwnedKeyQueryRequest(buildQueryParams(map));

        // Load a helper class by its encoded name and call its O00000Oo(Context, listener) without a listener
        Object helper;
        try {
            // The ResourceLoader.load arguments are computed from platform values at runtime; the
            // returned object is cast to Class and instantiated through its no-argument
            // constructor.
            Class helperClass = (Class) ResourceLoader.load((ViewConfiguration.getKeyRepeatDelay() >> 16) + 27,
                    (char) (TextUtils.indexOf("", '0', 0, 0) + 1),
                    1099 - (ViewConfiguration.getEdgeSlop() >> 16));
            helper = helperClass.getDeclaredConstructor(null).newInstance(null);
        } catch (Throwable e) {
            // Reflection wraps a constructor's own exception as the cause, so the cause is
            // rethrown when present and the throwable itself otherwise.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }

        // The check needs a Context; when InitBusiness has none, the ConfigCache instance is
        // obtained first and its static context is used instead.
        Context context = InitBusiness.getContext();
        if (context == null) {
            ConfigCache.getInstance();
            context = ConfigCache.getContext();
        }

        try {
            // The method is looked up on the class from this second load but invoked on the helper
            // created above, so invoke throws unless helper is an instance of that class.
            int nameKey = 27 - View.resolveSize(0, 0);
            long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            ((Class) ResourceLoader.load(nameKey,
                    (char) (1 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1)),
                    Color.green(0) + 1099))
                    .getMethod("O00000Oo", Context.class, CheckResultListener.class).invoke(helper, context, null);
        } catch (Throwable e) {
            // An exception thrown inside O00000Oo arrives as the cause of
            // InvocationTargetException and is rethrown as is.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }

        // Response handling matches the shared-key queries except for the code used on parse
        // failures.
        RequestCenter.requestOwnedSecureKeys(request, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                KeySharedQuerryResponse.DataBean dataBean = ((KeySharedQuerryResponse) responseObj).getData();
                if (dataBean == null) {
                    callback.onError(new QuaririaException(3003));
                    return;
                }

                String clearJsonString = ResponseDecryptor.getInstance().decrypt(dataBean.getResData());
                LogUtils.i(SecureKeyManager.class, "owned key response received");
                // Parse json string
                try {
                    JsonObject jsonObj = new Gson().fromJson(clearJsonString, JsonObject.class);
                    if (jsonObj == null) {
                        callback.onError(new QuaririaException(3003));
                        return;
                    }
                    // Judge the json process if it is unexpected result or just no data
                    JsonElement result = jsonObj.getAsJsonArray("result");
                    if (result == null) {
                        callback.onSuccess(new ArrayList<QuaririaSecureKey>(), false);
                        return;
                    }
                    LogUtils.d(SecureKeyManager.class, "key Query keys success");
                    // Transform from VirtualkeyBeans to list of our define KeyBeans.
                    Type type = new TypeToken<List<VirtualkeyBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<VirtualkeyBean> virtualkeyBeans = gson.fromJson(result.toString(), type);
                    callback.onSuccess(toSecureKeys(virtualkeyBeans), hasMorePages(jsonObj));
                } catch (Exception e) {
                    // Parse or mapping failures report 9999 on the owned-key path.
                    callback.onError(new QuaririaException(9999));
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                callback.onError(new QuaririaException(e.getErrorCode(), e.getErrorMessage()));
            }

        });
    }

    /**
     * Explicit-argument variant of queryOwnedKeys: validates VINs and masks as
     * querySharedKeysFiltered does, then runs the same reflective check before sending the
     * request.
     */
    public static void queryOwnedKeysFiltered(List<String> vinList, int keyStyle, int keyStatus, int page, final QuaririaKeysCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        }

        if (!InitBusiness.isInitialized()) {
            callback.onError(new QuaririaException(1010));
            return;
        }

        if (!NetTool.isNetOK(InitBusiness.getContext())) {
            callback.onError(new QuaririaException(4000));
            return;
        }

        List<Integer> keyStyleList = toStyleList(keyStyle);
        List<Integer> keyStatusList = toStatusList(keyStatus);
        // Rejected with 3000 under the same conditions as the shared filtered query; only the
        // message text differs.
        if (vinList == null || vinList.isEmpty() || keyStatusList.isEmpty() || keyStyleList.isEmpty()) {
            callback.onError(new QuaririaException(3000, "查询参数异常"));
            return;
        }
        OwnedKeyQueryRequest request = new OwnedKeyQueryRequest(vinList, keyStyleList, keyStatusList, page);

        // Load a helper class by its encoded name and call its O00000Oo(Context, listener) without a listener
        Object helper;
        try {
            // Load arguments again come from runtime platform values; failures are unwrapped and
            // rethrown as in queryOwnedKeys.
            long cpuTime = android.os.Process.getElapsedCpuTime();
            Class helperClass = (Class) ResourceLoader.load((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 26,
                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    ((android.os.Process.getThreadPriority(0) + 20) >> 6) + 1099);
            helper = helperClass.getDeclaredConstructor(null).newInstance(null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }

        // Same Context fallback through ConfigCache as queryOwnedKeys.
        Context context = InitBusiness.getContext();
        if (context == null) {
            ConfigCache.getInstance();
            context = ConfigCache.getContext();
        }

        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ((Class) ResourceLoader.load(28 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                    (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    1099 - (ViewConfiguration.getFadingEdgeLength() >> 16)))
                    .getMethod("O00000Oo", Context.class, CheckResultListener.class).invoke(helper, context, null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }

        RequestCenter.requestOwnedSecureKeys(request, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                KeySharedQuerryResponse.DataBean dataBean = ((KeySharedQuerryResponse) responseObj).getData();
                if (dataBean == null) {
                    callback.onError(new QuaririaException(3003));
                    return;
                }

                String clearJsonString = ResponseDecryptor.getInstance().decrypt(dataBean.getResData());
                LogUtils.i(SecureKeyManager.class, "owned key response received");
                // Parse json string
                try {
                    JsonObject jsonObj = new Gson().fromJson(clearJsonString, JsonObject.class);
                    if (jsonObj == null) {
                        callback.onError(new QuaririaException(3003));
                        return;
                    }
                    // Judge the json process if it is unexpected result or just no data
                    JsonElement result = jsonObj.getAsJsonArray("result");
                    if (result == null) {
                        callback.onSuccess(new ArrayList<QuaririaSecureKey>(), false);
                        return;
                    }
                    LogUtils.d(SecureKeyManager.class, "key Query keys success");
                    // Transform from VirtualkeyBeans to list of our define KeyBeans.
                    Type type = new TypeToken<List<VirtualkeyBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<VirtualkeyBean> virtualkeyBeans = gson.fromJson(result.toString(), type);
                    callback.onSuccess(toSecureKeys(virtualkeyBeans), hasMorePages(jsonObj));
                } catch (Exception e) {
                    // Parse or mapping failures report 9999, as in queryOwnedKeys.
                    callback.onError(new QuaririaException(9999));
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                callback.onError(new QuaririaException(e.getErrorCode(), e.getErrorMessage()));
            }
        });

    }

    /**
     * Normalizes a caller map into the request parameter shape, mutating and returning that same
     * map unless it is null. Defaults are an empty vinList, keyStyle 1 giving styleList [1],
     * keyStatus 4 giving statusList [2], pageSize 10 and pageNo 1. Non-Integer keyStyle or
     * keyStatus values are replaced by these defaults rather than rejected.
     */
    private static HashMap<String, Object> buildQueryParams(HashMap<String, Object> map) {
        if (null == map) {
            map = new HashMap<>();
        }

        // Only a missing or null vinList is replaced; a present value is kept whatever its type.
        if (null == map.get("vinList")) {
            map.put("vinList", new ArrayList<>());
        }

        int keyStyleVal;
        if (map.get("keyStyle") instanceof Integer) {
            keyStyleVal = (int) map.get("keyStyle");
        } else {
            keyStyleVal = 1;
        }
        // The mask keys are removed so only the expanded lists are sent; the expansion can be
        // empty, e.g. keyStyle 8 gives styleList [], and no error is raised on this path.
        map.remove("keyStyle");
        map.put("styleList", toStyleList(keyStyleVal));

        int keyStatusVal;
        if (map.get("keyStatus") instanceof Integer) {
            keyStatusVal = (int) map.get("keyStatus");
        } else {
            keyStatusVal = 4;
        }
        map.remove("keyStatus");
        map.put("statusList", toStatusList(keyStatusVal));

        // containsKey rather than a null check, so an explicit null pageSize or pageNo is kept.
        if (!map.containsKey("pageSize")) {
            map.put("pageSize", 10);
        }

        if (!map.containsKey("pageNo")) {
            map.put("pageNo", 1);
        }

        // paging is off when pageNo is -1 or not an Integer
        int pageValue = -1;
        // Worked cases: an absent pageNo became 1 above, so pageFlag is true; pageNo -1 gives
        // false; a pageNo stored as a Long or String is not an Integer, so pageValue stays -1 and
        // pageFlag is false.
        if (map.get("pageNo") instanceof Integer) {
            pageValue = (int) map.get("pageNo");
        }
        boolean pageFlag = !(pageValue == -1);
        map.put("pageFlag", pageFlag);
        // key paging query model with time range
        map.put("startTime", map.get("startTimestamp") instanceof Long ? (Long) map.get("startTimestamp") : 0L);
        map.remove("startTimestamp");
        map.put("endTime", map.get("endTimestamp") instanceof Long ? (Long) map.get("endTimestamp") : 0L);
        map.remove("endTimestamp");

        return map;
    }

    /**
     * Expands a style mask into the style values it contains, reading only bits 1, 2 and 4: mask 7
     * gives [1, 2, 4], mask 5 gives [1, 4], and 0 or 8 give an empty list.
     */
    private static List<Integer> toStyleList(int keyStyle) {
        ArrayList<Integer> styleList = new ArrayList<>();
        if ((keyStyle & 1) > 0) {
            styleList.add(1);
        }

        if ((keyStyle & 2) > 0) {
            styleList.add(2);
        }

        if ((keyStyle & 4) > 0) {
            styleList.add(4);
        }

        return styleList;
    }

    /**
     * Expands a status mask into bit positions, not bit values: mask 4 gives [2] and mask 9 gives
     * [0, 3]. Only positions 0 to 6 are read, so higher bits are ignored; toSecureKeys maps back
     * by storing 1 << status.
     */
    private static List<Integer> toStatusList(int keyStatus) {
        ArrayList<Integer> statusList = new ArrayList<>();
        for (int position = 0; position < 7; position++) {
            if ((keyStatus & (1 << position)) > 0) {
                statusList.add(position);
            }
        }

        return statusList;
    }

    /**
     * Sends a freeze or thaw request for one shared key. Here a null callback raises a plain
     * RuntimeException, no network check is made before sending, and an empty or null keyId
     * reports 3000.
     */
    public static void freezeOrThawSharedKey(String keyId, SharedKeyOperation op, final QuaririaCallback callback) {
        if (callback == null) {
            throw new RuntimeException("freezeOrThaw shared key callback is null!");
        }

        if (!InitBusiness.isInitialized()) {
            callback.onError(new QuaririaException(1010));
            return;
        }

        if (TextUtils.isEmpty(keyId)) {
            callback.onError(new QuaririaException(3000));
            return;
        }

        // FREEZE_SHARED_KEY maps to 1; every other operation value, including null, maps to 0.
        FreezeOrThawSharedKeyRequest request = new FreezeOrThawSharedKeyRequest(
                keyId,
                (op == SharedKeyOperation.FREEZE_SHARED_KEY) ? 1 : 0);

        RequestCenter.freezeOrThawSharedKey(request, new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                // Success carries no payload; the response object is not read.
                LogUtils.d(this, "冻结/解冻钥匙成功！");
                callback.onSuccess();
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.e(this, "冻结/解冻钥匙失败：" + e.toString());
                callback.onError(new QuaririaException(e.getErrorCode(), e.getErrorMessage()));
            }
        });
    }

    /**
     * Reads a JSON primitive as an int through its string form, so both 12 and "12" give 12. A
     * null primitive gives 0, and an unparsable value such as "1.5" or "abc" is logged and also
     * gives 0.
     */
    private static int parseIntValue(JsonPrimitive object) {
        int result = 0;
        try {
            result = object == null ? 0 : Integer.parseInt(object.getAsString());
        } catch (Exception e) {
            LogUtils.e(SecureKeyManager.class, new Throwable("数据转换错误", e.getCause()));
        }

        return result;
    }


    /**
     * Stores a key locally by one of two routes chosen by policy: 1 downloads the key material and
     * writes it through DKTAHelper, while 2 and 3 both take the shared route, fetching a kpre
     * value and issuing certificates. Inputs are checked in the order callback, initialization,
     * policy, keyId, code. certificateInfo is used only on the shared route.
     */
    public static void downloadKey(String keyId, String code, int policy, CertificateInfo certificateInfo, final QuaririaCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        }

        LogUtils.d(SecureKeyManager.class, "downLoadKey():: keyid =========" + keyId);

        if (!InitBusiness.isInitialized()) {
            callback.onError(new QuaririaException(1010));
            return;
        }

        // Example: policy 0 or 4 reports 3000 before keyId is looked at.
        if (1 != policy
                && 2 != policy
                && 3 != policy) {
            callback.onError(new QuaririaException(3000, "invalid input policy"));
            return;
        }

        if (StringUtils.isEmpty(keyId)) {
            callback.onError(new QuaririaException(3000, "invalid input keyId"));
            return;
        }

        if (StringUtils.isEmpty(code)) {
            callback.onError(new QuaririaException(3000, "invalid input authCode"));
            return;
        }

        if (policy == 1) {

            // The SDK key, secret and account from DKTAHelper travel with the key id and auth code
            // in the load request.
            String sdkKey = DKTAHelper.getInstance().getSdkKey();
            String sdkSecret = DKTAHelper.getInstance().getSdkSecret();
            String sdkAccount = DKTAHelper.getInstance().getSdkId();
            //数字钥匙下载
            KeyLoadRequest keyLoadRequest = new KeyLoadRequest(keyId, code, sdkKey, sdkSecret, sdkAccount);
            RequestCenter.requestKeyLoad(keyLoadRequest, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    // Analytics records state 1 as soon as the request succeeds, before the body
                    // is checked or stored, so a later 3003 or 9999 still counts as a success
                    // event.
                    SimpleResponse simpleResponse = (SimpleResponse) responseObj;

                    // add analytics
                    AnalyticsTracker.getInstance().track("001005001",
                            new AnalyticsValue()
                                    .put("key_id", keyId)
                                    .put("state", "1"));

                    String clearJsonResponse = simpleResponse.getClearJson();
                    if (TextUtils.isEmpty(clearJsonResponse)) {
                        callback.onError(new QuaririaException(3003));
                        return;
                    }

                    // The clear JSON maps onto DigitalKeyBean; its vckInfo, encKey and df hex
                    // strings are decoded to bytes for storeKey, keyed by VIN.
                    DigitalKeyBean digitalKeyBean = new Gson().
                            fromJson(clearJsonResponse, DigitalKeyBean.class);
                    LogUtils.d(SecureKeyManager.class, "borrow key id===" + digitalKeyBean.getKeyId());
                    LogUtils.d(SecureKeyManager.class, "borrow key vck info received");
                    LogUtils.d(SecureKeyManager.class, "borrow key vin===" + digitalKeyBean.getVin());

                    //保存到DKTA存储介质
                    digitalKeyBean.getKeyId();
                    // On a successful store the callback fires first and the VIN's offline usage
                    // count is set afterwards to SDKConfigManager's offline usage time; a failed
                    // store reports 9999 and leaves the count unchanged.
                    if (DKTAHelper.getInstance().storeKey(
                            digitalKeyBean.getVin(),
                            Hex.decode(digitalKeyBean.getVckInfo()),
                            Hex.decode(digitalKeyBean.getEncKey()),
                            Hex.decode(digitalKeyBean.getDf())
                    ).isSuccess()) {
                        LogUtils.d(SecureKeyManager.class, "保存借车人钥匙成功");
                        callback.onSuccess();
                        OfflineUsageCache.setUsageCount(digitalKeyBean.getVin(), SDKConfigManager.getOfflineUsageTime());
                    } else {
                        callback.onError(new QuaririaException(9999));
                    }
                    // 请求 Mac 地址
                    VehicleMacLoader.fetchMacByVin(digitalKeyBean.getVin(), new QuaririaCallback() {
                        // The MAC lookup runs whether or not the store succeeded, after the
                        // callback has already been answered; its outcome is only logged.
                        @Override
                        public void onSuccess() {
                            LogUtils.i(this, "mac address request success");
                        }

                        @Override
                        public void onError(QuaririaException e) {
                            LogUtils.i(this, "mac address request failure");
                        }
                    });
                }

                @Override
                public void onFailure(OkHttpException e) {
                    // Failure analytics carries state 0 and the error code; the caller receives
                    // the same code and message.
                    int errorCode = e.getErrorCode();
                    String errorMsg = e.getErrorMessage();
                    LogUtils.d(SecureKeyManager.class, "downLoadKey() onFailure() errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    // add analytics
                    AnalyticsTracker.getInstance().track("001005001",
                            new AnalyticsValue()
                                    .put("key_id", keyId)
                                    .put("state", "0")
                                    .put("error_code", String.valueOf(errorCode)));
                    callback.onError(new QuaririaException(errorCode, errorMsg));
                }
            });
        } else {
            //根据keyid从后台下载分享数字钥匙kpre值
            RequestCenter.downloadSharedKpre(keyId, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    // Shared route: an empty body, a null bean, an empty kpre or an empty vin each
                    // report 3003 before any certificate work starts.
                    SimpleResponse simpleResponse = (SimpleResponse) responseObj;
                    String clearJsonResponse = simpleResponse.getClearJson();
                    LogUtils.v(TAG, "获取分享钥匙信息结果已返回");
                    if (TextUtils.isEmpty(clearJsonResponse)) {
                        callback.onError(new QuaririaException(3003));
                        return;
                    }

                    try {
                        Type type = new TypeToken<SharedKeyKpreResponseBean>() {
                        }.getType();
                        Gson gson = new GsonBuilder().create();

                        SharedKeyKpreResponseBean bean = gson.fromJson(clearJsonResponse, type);

                        if (bean == null) {
                            LogUtils.d(TAG, "下载分享钥匙失败: SharedKeyKpreResponseBean 为空");
                            callback.onError(new QuaririaException(3003));
                            return;
                        }
                        if (TextUtils.isEmpty(bean.kpre)) {
                            LogUtils.d(TAG, "下载分享钥匙失败: kpre 为空");
                            callback.onError(new QuaririaException(3003));
                            return;
                        }

                        if (TextUtils.isEmpty(bean.vin)) {
                            callback.onError(new QuaririaException(3003));
                            LogUtils.d(TAG, "下载分享钥匙失败:Vin为空");
                            return;
                        }

                        // A caller-supplied CertificateInfo is filled in place, so that object
                        // gains the new pkiCertificate; otherwise a fresh one is used.
                        CertificateInfo certInfo = certificateInfo == null ? new CertificateInfo() : certificateInfo;

                        LogUtils.d(this, "check certs by vin:" + bean.vin);

                        // Certificate steps run in order: ensureCerts for the VIN, then
                        // issueFriendCertificate from vin and kpre, then downloadCertsByDeviceCsr,
                        // which receives the original callback and reports the final outcome. An
                        // ensureCerts failure becomes 3003, while an issuing failure passes its
                        // own exception through.
                        new PkiCertDownloader().ensureCerts(bean.vin, new QuaririaCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtils.d(this, "check certs success! genCertificateInfoByKpre:" + bean.vin);

                                new CertInfoIssuer();
                                CertInfoIssuer.issueFriendCertificate(bean.vin, bean.kpre, new CertInfoCallback() {
                                    @Override
                                    public void onSuccess(CertificateInfo certInfoNew) {
                                        certInfo.pkiCertificate = certInfoNew.pkiCertificate;

                                        // The offline usage count is set before the CSR download,
                                        // so it stays set even if that last step fails.
                                        OfflineUsageCache.setUsageCount(bean.vin, SDKConfigManager.getOfflineUsageTime());

                                        new PkiCertDownloader().downloadCertsByDeviceCsr(bean.vin, certInfo, callback);
                                    }

                                    @Override
                                    public void onError(QuaririaException e) {
                                        callback.onError(e);
                                    }
                                });
                            }

                            @Override
                            public void onError(QuaririaException e) {
                                LogUtils.e(this, "download shared key failed:" + e.toString());
                                callback.onError(new QuaririaException(3003));
                            }
                        });
                    } catch (Exception e) {
                        // Exceptions while parsing the body or starting the certificate steps are
                        // reported as 3003.
                        e.printStackTrace();
                        callback.onError(new QuaririaException(3003));
                    }
                }

                @Override
                public void onFailure(OkHttpException e) {
                    // Only the error code is passed on; the server message is dropped on this
                    // route, unlike policy 1.
                    int errorCode = e.getErrorCode();
                    callback.onError(new QuaririaException(errorCode));
                }
            });
        }
    }

    /**
     * Maps server beans into QuaririaSecureKey objects, skipping null entries. The kpre hex string
     * is stored twice, as a long via KpreHelper and as bytes via ByteTools.
     */
    public static ArrayList<QuaririaSecureKey> toSecureKeys(List<VirtualkeyBean> virtualkeyBeans) {

        ArrayList<QuaririaSecureKey> secureKeyList = new ArrayList<QuaririaSecureKey>();
        for (VirtualkeyBean virtualkeyBean : virtualkeyBeans) {
            if (virtualkeyBean == null) {
                continue;
            }

            QuaririaSecureKey key = new QuaririaSecureKey();
            key.setVin(virtualkeyBean.getVin());
            key.setKpre(KpreHelper.transStringKpreToLong(virtualkeyBean.getKpre()));
            key.setKpreArray(ByteTools.hexStringToBytes(virtualkeyBean.getKpre()));
            key.setReceiverMobile(virtualkeyBean.getRecMobileNo());
            key.setStartTimestamp(virtualkeyBean.getStartDate());
            key.setEndTimestamp(virtualkeyBean.getEndDate());
            key.setLongitude(virtualkeyBean.getParkingLng());
            key.setLatitude(virtualkeyBean.getParkingLat());
            key.setKeyId(virtualkeyBean.getKeyId());
            key.setOwnerUserId(virtualkeyBean.getOwnerUserId());
            key.setOwnerMobile(virtualkeyBean.getOwnerMobileNo());
            key.setCreateTimestamp(virtualkeyBean.getCreateDate());
            // Styles other than 1, 2 or 4 fall back to 1; a style of 3 is stored as 1.
            int style = virtualkeyBean.getStyle();
            if (style != 1
                    && style != 2
                    && style != 4) {
                style = 1;
            }
            key.setStyle(style);
            // Status becomes a one-bit mask: status 3 is stored as 8, the bit toStatusList turns
            // back into position 3. Out-of-range values such as -1 or 9 become 0 and are stored as
            // 1.
            int status = virtualkeyBean.getStatus();
            if (status < 0 || status > 6) {
                status = 0;
            }
            key.setStatus(1 << status);
            key.setExt(virtualkeyBean.getExt());
            key.setLicenseNumber(virtualkeyBean.getLicenseNo());
            secureKeyList.add(key);
        }
        return secureKeyList;
    }

    /**
     * Decides whether more pages exist by comparing totalCount with pageNo * pageSize, each read
     * through parseIntValue so missing or bad fields count as 0. Example: pageNo 2, pageSize 10
     * and totalCount 25 give 25 > 20, true; totalCount 20 gives false. A null object, a negative
     * pageNo or pageSize, or totalCount 0 gives false.
     */
    public static boolean hasMorePages(JsonObject jsonObj) {
        boolean pageFlag = false;
        if (jsonObj != null) {
            //last query page number
            int pageNo = parseIntValue(jsonObj.getAsJsonPrimitive("pageNo"));

            //last query page size.
            int pageSize = parseIntValue(jsonObj.getAsJsonPrimitive("pageSize"));

            //last query keys' size.
            int totalCount = parseIntValue(jsonObj.getAsJsonPrimitive("totalCount"));

            //judge if there must be more data.
            if (pageNo >= 0 && pageSize >= 0 && totalCount > pageNo * pageSize) {
                pageFlag = true;
            }
        }

        return pageFlag;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so a checked exception passes
        // through without a throws clause; the cast has no runtime effect and the original
        // throwable is thrown. Callers write throw sneakyThrow(...) only to satisfy flow analysis,
        // since this method never returns.
        throw (T) thrown;
    }
}
