/*
 * Sends XMLY open-API calls over OkHttp and reports each outcome through a Callback. GET and POST
 * check connectivity, then on a pool thread they pick a parameter builder from request.file(),
 * build the OkHttp request and run it synchronously in execute. The data builders start from a
 * TreeMap of device id, a fresh nonce and a timestamp, plus the request object's own fields
 * flattened by reflection. They then add the app key and any stored token and sign the key-sorted
 * map with calculateSig before encoding it. Tokens are read from SpMusicUtil on each build, and a
 * token-rejecting 400 clears the stored access token and posts a login event at most once per
 * instance.
 */
package net.fennora.sytaren.music.xmly;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.httpapi.HttpConstants;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.xmly.request.AuthorizeRequest;
import net.fennora.sytaren.music.xmly.request.XMLYRequest;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.NetUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class XMLYOkHttp3Manager implements IXMLYManager {

    private final Context mContext;
    @Nullable
    private final MediaType mMediaType;

    /**
     * Set after the first token-rejecting 400 and never cleared here, so later such responses fall
     * through to an ordinary HTTP_CODE_FAILURE.
     */
    private boolean tokenInValidRequestLogin = false;

    /**
     * Built lazily by getOkHttpClient and reused for every later call.
     */
    @Nullable
    private OkHttpClient mOkHttpClient;
    private final static String UTF_8 = "UTF-8";
    /**
     * Seconds, applied alike to the connect, write and read timeouts.
     */
    private static int mConnectTimeOut = 10;

    public XMLYOkHttp3Manager(@NonNull Context context) {
        this.mContext = context.getApplicationContext();
        // Content type for POST bodies, which carry the same form-encoded string that GET puts in
        // the query.
        mMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    }

    /**
     * 生成hmacSHA1 签名
     * */
    @Nullable
    public static byte[] HMAC_SHA1(@NonNull String secret, byte[] data) {
        // The MAC is keyed with the UTF-8 bytes of secret. Any failure is printed and yields null,
        // which calculateSig turns into an empty sig.
        try {
            SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes(UTF_8), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            return mac.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            System.err.println(e.getMessage());
        } catch (InvalidKeyException e) {
            System.err.println(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取授权码
     * @param request 获取 accessToken 的Request
     * */
    @NonNull
    private String buildAccessTokenParams(@NonNull XMLYRequest request) {
        // Unsigned: client_secret is sent as a plain parameter instead of keying a sig.
        TreeMap<String, Object> paramsTree = new TreeMap<>();
        paramsTree.put("client_id", KeyConfig.get().getXmlyKey());
        paramsTree.put("client_secret", KeyConfig.get().getXmlySecret());
        paramsTree.put("device_id", AppUtil.getImei(mContext));
        paramsTree.put("grant_type", "authorization_code");
        try {
            // The redirect URL is encoded here, and because it is a String, buildParams encodes it
            // again.
            paramsTree.put("redirect_uri", URLEncoder.encode(HttpConstants.getXmlyRedirectUrl(), UTF_8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Request fields are added last, so a field with the same name as one of the defaults
        // above replaces it.
        TreeMap<String, Object> addTrees = convertParams(request);
        if (addTrees != null && addTrees.size() > 0) {
            //noinspection ConstantConditions
            paramsTree.putAll(addTrees);
        }
        return buildParams(paramsTree);
    }

    /**
     * 组装每日推荐节目请求参数
     * @param request 请求参数类
     * */
    @NonNull
    private String buildDailyListenRequestParams(@NonNull XMLYRequest request) {
        // Like buildTrackRecordsRequestParams, except that the token comes from the secure-token
        // store rather than the user access token.
        TreeMap<String, Object> paramsTree = createParamsTree(request);
        paramsTree.put("app_key", KeyConfig.get().getXmlyKey());
        String accessToken = getSecureToken();
        // With no stored token the parameter is left out instead of sent empty, and the sig covers
        // whichever set is present.
        if (!TextUtils.isEmpty(accessToken)) {
            paramsTree.put("access_token", accessToken);
        }
        // Must stay the last put, because calculateSig covers only the entries already in the map.
        paramsTree.put("sig", calculateSig(paramsTree));
        return buildParams(paramsTree);
    }

    /**
     * 组装GET请求Request
     * @param request 请求param
     * */
    @NonNull
    private Request buildGetRequest(@NonNull XMLYRequest request) {
        // Built inside the pool task, so nonce, timestamp and tokens are read when the call
        // actually runs.
        String params = checkBuildParams(request);
        // Params are joined with a bare '?', so a url() that already holds a query would get a
        // second '?'.
        String url = String.format("%s?%s", request.url(), params);
        // Logs only the base URL, so the signed parameters and tokens do not appear in the log.
        L.v(TAG, String.format("%s GET      %s", Thread.currentThread(), request.url()));
        return new Request.Builder()
                .url(url)
                .build();
    }

    /**
     * 组装查看accessToken信息请求参数
     * @param request 请求参数类
     * */
    @NonNull
    private String buildGetTokenInfoParams(@NonNull XMLYRequest request) {
        // Unsigned, with client_secret sent directly, and no request fields are included.
        TreeMap<String, Object> paramsTree = new TreeMap<>();
        paramsTree.put("client_id", KeyConfig.get().getXmlyKey());
        paramsTree.put("client_secret", KeyConfig.get().getXmlySecret());
        paramsTree.put("device_id", AppUtil.getImei(mContext));
        // Sends the stored access token even when it is empty, unlike the signed builders, which
        // omit it.
        paramsTree.put("access_token", getAccessToken());
        return buildParams(paramsTree);
    }

    /**
     * 把头部的参数拼接到URL后面
     * @param paramsTree 请求参数map
     * */
    @NonNull
    private String buildParams(@NonNull TreeMap<String, Object> paramsTree) {
        try {
            StringBuilder builder = new StringBuilder();
            // TreeMap iteration gives key order, the same order calculateSig signed.
            for (Map.Entry<String, Object> treeNode: paramsTree.entrySet()) {
                builder.append("&");
                builder.append(treeNode.getKey());
                builder.append("=");
                // Only String values are URL-encoded, and others such as timestamp go through
                // toString. For example, {a=1, b="x y"} gives a=1&b=x+y.
                if (treeNode.getValue() instanceof String) {
                    builder.append(URLEncoder.encode((String) treeNode.getValue(), UTF_8));
                } else {
                    builder.append(treeNode.getValue());
                }
            }
            // Drops the leading '&'. This needs at least one entry, and every caller puts one.
            builder.deleteCharAt(0);
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding throws.
        return "";
    }

    /**
     * 组装播放信息请求参数
     * @param request 请求参数类
     * */
    @NonNull
    private String buildPlayInfoRequestParams(@NonNull XMLYRequest request) {
        TreeMap<String, Object> paramsTree = createParamsTree(request);
        paramsTree.put("app_key", KeyConfig.get().getXmlyKey());
        paramsTree.put("mac", "02:00:00:00:00:00");
        paramsTree.put("device_type", "android");
        String accessToken = getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            paramsTree.put("access_token", accessToken);
        }
        paramsTree.put("sig", calculateSig(paramsTree));
        return buildParams(paramsTree);
    }

    /**
     * 组装POST请求Request
     * @param request 请求param
     * */
    @NonNull
    private Request buildPostRequest(@NonNull XMLYRequest request) {
        String params = checkBuildParams(request);
        // The POST URL carries no query, and all parameters go in the form body.
        String url = request.url();
        L.v(TAG, String.format("%s POST     %s", Thread.currentThread(), url));
        return new Request.Builder()
                .url(url)
                .post(RequestBody.create(mMediaType, params))
                .build();
    }


    /**
     * 组装refreshToken请求参数
     * @param request 请求参数类
     * */
    @NonNull
    private String buildRefreshTokenParams(@NonNull XMLYRequest request) {
        // Refresh-token grant, unsigned. The stored refresh token is sent as it is, even if it is
        // empty.
        TreeMap<String, Object> paramsTree = new TreeMap<>();
        paramsTree.put("client_id", KeyConfig.get().getXmlyKey());
        paramsTree.put("client_secret", KeyConfig.get().getXmlySecret());
        paramsTree.put("device_id", AppUtil.getImei(mContext));
        paramsTree.put("grant_type", "refresh_token");
        paramsTree.put("refresh_token", getRefreshToken());
        try {
            paramsTree.put("redirect_uri", URLEncoder.encode(HttpConstants.getXmlyRedirectUrl(), UTF_8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buildParams(paramsTree);
    }

    /**
     * 组装普通请求参数
     * @param request 请求参数类
     * */
    @NonNull
    private String buildRequestParams(@NonNull XMLYRequest request) {
        TreeMap<String, Object> paramsTree = createParamsTree(request);
        paramsTree.put("app_key", KeyConfig.get().getXmlyKey());
        // client_os_type and pack_id are put before sig, so they are part of the signed set.
        paramsTree.put("client_os_type", 2);
        paramsTree.put("pack_id", mContext.getPackageName());
        String accessToken = getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            paramsTree.put("access_token", accessToken);
        }
        paramsTree.put("sig", calculateSig(paramsTree));
        return buildParams(paramsTree);
    }


    /**
     * 获取授权码
     * @param request 获取 accessToken 的Request
     * */
    @NonNull
    private String buildSecureAccessTokenParams(@NonNull XMLYRequest request) {
        // Client-credentials grant: the secret is never sent and serves only as the HMAC key in
        // calculateSig. Request fields are not read.
        TreeMap<String, Object> paramsTree = new TreeMap<>();
        paramsTree.put("client_id", KeyConfig.get().getXmlyKey());
        paramsTree.put("device_id", AppUtil.getImei(mContext));
        paramsTree.put("grant_type", "client_credentials");
        // A fresh nonce and timestamp change the signed string on every call.
        paramsTree.put("nonce", UUID.randomUUID().toString());
        paramsTree.put("timestamp", System.currentTimeMillis());
        paramsTree.put("sig", calculateSig(paramsTree));
        return buildParams(paramsTree);
    }


    /**
     * 组装播放记录请求参数
     * @param request 请求参数类
     * */
    @NonNull
    private String buildTrackRecordsRequestParams(@NonNull XMLYRequest request) {
        TreeMap<String, Object> paramsTree = createParamsTree(request);
        paramsTree.put("app_key", KeyConfig.get().getXmlyKey());
        String accessToken = getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            paramsTree.put("access_token", accessToken);
        }
        paramsTree.put("sig", calculateSig(paramsTree));
        return buildParams(paramsTree);
    }

    /**
     * 计算签名
     * */
    @NonNull
    private String calculateSig(@NonNull TreeMap<String, Object> paramsTree) {
        try {
            // 对需要签名的参数做key排序
            StringBuilder builder = new StringBuilder();
            // An empty map yields an empty sig instead of reaching deleteCharAt.
            if (paramsTree.size() > 0) {
                // Values go in raw, without the URL encoding that buildParams applies. For
                // example, {a=1, b=x y} is signed as "a=1&b=x y".
                for (Map.Entry<String, Object> treeNode : paramsTree.entrySet()) {
                    builder.append("&");
                    builder.append(treeNode.getKey());
                    builder.append("=");
                    builder.append(treeNode.getValue());
                }
                // 把"&"字符串切除
                builder.deleteCharAt(0);
                // The UTF-8 string is Base64-encoded without line breaks, then HMAC-SHA1 is
                // applied with the client secret as key, and then MD5Utils.Md5 is applied to the
                // raw MAC bytes.
                byte[] builderBytes = Base64.encode(builder.toString().getBytes("UTF-8"), Base64.NO_WRAP);
                String clientSecret = KeyConfig.get().getXmlySecret();
                byte[] sig = HMAC_SHA1(clientSecret, builderBytes);
                // A null or empty MAC falls through to the empty-string result.
                if (sig != null && sig.length > 0) {
                    String sigMD5 = MD5Utils.Md5(sig);
                    return sigMD5;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    private String checkBuildParams(@NonNull XMLYRequest request) {
        String params;
        // Exact file matches are tested before substring matches, and the first hit wins, so a
        // file containing both "records" and "play-info" gets the records builder.
        if ("oauth2/secure_access_token".equals(request.file())) {
            params = buildSecureAccessTokenParams(request);
        } else if ("oauth2/get_token_info".equals(request.file())) {
            params = buildGetTokenInfoParams(request);
        } else if ("/oauth2/refresh_token".equals(request.file())) {
            params = buildRefreshTokenParams(request);
        } else if (request.file().contains("records")) {
            params = buildTrackRecordsRequestParams(request);
        } else if (request.file().contains("play-info")) {
            params = buildPlayInfoRequestParams(request);
        } else if (request.file().contains("one_key_listen") || request.file().contains("area-radios") || request.file().contains("local-radios") || request.file().contains("network-radios") || request.file().contains("provinces")) {
            params = buildDailyListenRequestParams(request);
        } else {
            // Everything else gets the default signed set with app_key, client_os_type and
            // pack_id.
            params = buildRequestParams(request);
        }
        return params;
    }

    @Nullable
    public static TreeMap<String, Object> convertParams(@NonNull Object obj) {
        // Flattens obj's own declared non-static fields into a name-to-value map. Non-null
        // primitives (boxed by Field.get) and Strings go in under their field name. Other non-null
        // objects are flattened recursively into the same map, so a name seen twice keeps the
        // value put last. Inherited fields are not read, because getDeclaredFields covers only the
        // runtime class.
        try {
            TreeMap<String, Object> objTree = new TreeMap<>();
            Field[] objFields = obj.getClass().getDeclaredFields();
            for (Field field : objFields) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Lets Field.get read private fields.
                    field.setAccessible(true);
                    String fieldName = field.getName();
                    Object value = field.get(obj);

                    Type type = field.getGenericType();
                    if (type instanceof ParameterizedType) {
                        ((ParameterizedType) type).getRawType();
                    } else if (type instanceof Class) {
                        Class fieldClazz = (Class) type;
                        if (fieldClazz.isPrimitive() || fieldClazz == String.class) {
                            if (value != null) {
                                objTree.put(fieldName, value);
                            }
                        } else if (value != null){
                                TreeMap<String, Object> addTrees = convertParams(value);
                            if (addTrees != null) {
                                objTree.putAll(addTrees);
                            }
                        }
                    }
                }
            }
            return objTree;
        } catch (IllegalAccessException e) {
            L.e(TAG, e);
        }
        return null;
    }

    @NonNull
    private TreeMap<String, Object> createParamsTree(@NonNull XMLYRequest request) {
        TreeMap<String, Object> paramsTree = new TreeMap<>();
        paramsTree.put("device_id", AppUtil.getImei(mContext));
        paramsTree.put("nonce", UUID.randomUUID().toString());
        paramsTree.put("timestamp", System.currentTimeMillis());
        // Request fields override device_id, nonce or timestamp of the same name, and the callers'
        // later puts override request fields.
        TreeMap<String, Object> addTrees = convertParams(request);
        if (addTrees != null && addTrees.size() > 0) {
            //noinspection ConstantConditions
            paramsTree.putAll(addTrees);
        }
        return paramsTree;
    }



    private void execute(@NonNull final Request request, @NonNull Callback callback) {
        try {
            // Blocking call on the current thread. GET and POST run it on the pool, so the
            // callback runs there too.
            Response response = getOkHttpClient().newCall(request).execute();
            int code = response.code();
            ResponseBody responseBody = response.body();
            String body = null;
            if (responseBody != null) {
                // The body is read before the status check so that an error body can still be
                // parsed below.
                body = responseBody.string();
                L.v(TAG, String.format("%s RESPONSE %s code:%s", Thread.currentThread(), request.url(), code));
            }
            // A 2xx status without a body is still reported as TSP_RESPONSE_BODY_NULL.
            if (response.isSuccessful()) {
                if (body == null) {
                    callback.failure(TSP_RESPONSE_BODY_NULL, "responseBody is null");
                    return;
                }
                callback.success(body);
                return;
            } else {
                // Only a 400 with a body is inspected for error_no, and only until the first match
                // sets the flag.
                if (code == 400 && !tokenInValidRequestLogin && body != null) {
                    try {
                        if (body.length() > 0) {
                            int errorNo = new JSONObject(body).getInt("error_no");
                            // For these error_no values the stored access token is cleared, an
                            // EventCenter with code 1400 is posted, and the method returns without
                            // calling the callback.
                            if (errorNo == 100 || errorNo == 206 || errorNo == 212) {
                                SpMusicUtil.put(mContext, "xmly_access_token", "");
                                EventCenter<String> event = new EventCenter<>(1400, "xmly_login_none");
                                EventBus.getDefault().post(event);
                                tokenInValidRequestLogin = true;
                                return;
                            }
                        }
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
                // The message is a fixed prefix followed by the status code, so a 500 response
                // ends in ":500".
                callback.failure(HTTP_CODE_FAILURE, "\u670d\u52a1\u5668\u9519\u8bef:" + code);
                return;
            }
        } catch (IOException e) {
            L.e(TAG, e);
            if (e instanceof SocketTimeoutException) {
                e = new SocketTimeoutException("\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
            } else {
                callback.failure(NO_NETWORK, mContext.getString(R.string.stander_network_avoid));
            }
            callback.failure(OKHTTP_FAILURE, e.getMessage());
            return;
        } catch (Exception exception) {
            L.e(TAG, exception);
            callback.failure(OKHTTP_RESPONSE_EXCEPTION, exception.getMessage());
        }
    }

    @Nullable
    private String getAccessToken() {
        // Returns "" when no token is stored, and the signed builders then leave access_token out.
        return SpMusicUtil.getString(mContext, "xmly_access_token", "");
    }

    @NonNull
    private OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(mConnectTimeOut, TimeUnit.SECONDS)
                    .writeTimeout(mConnectTimeOut, TimeUnit.SECONDS)
                    .readTimeout(mConnectTimeOut, TimeUnit.SECONDS).build();
        }
        return mOkHttpClient;
    }

    @Nullable
    private String getRefreshToken() {
        return SpMusicUtil.getString(mContext, "xmly_refresh_token", "");
    }

    @Nullable
    private String getSecureToken() {
        // Read only by buildDailyListenRequestParams.
        return SpMusicUtil.getString(mContext, "xmly_secure_token", "");
    }

    private static Object parseNumber(@NonNull Field field, Object value) {
        // Only a String value on a field carrying @ParseNumber is converted, and anything else is
        // returned unchanged. For example, @ParseNumber(Long.class) turns "42" into 42L, while
        // "4x" leaves the Integer 0, not a Long.
        Object parseValue = value;
        ParseNumber parseNumber = field.getAnnotation(ParseNumber.class);
        if (parseNumber != null) {
            if (value instanceof String) {
                Class<?> pClass = parseNumber.value();
                // unmatched types and unparsable strings fall back to 0
                parseValue = 0;
                try {
                    if (pClass.equals(Long.class) || pClass.equals(long.class)) {
                        parseValue = Long.parseLong((String) value);
                    } else if (pClass.equals(Integer.class) || pClass.equals(int.class)) {
                        parseValue = Integer.parseInt((String) value);
                    } else if (pClass.equals(Float.class) || pClass.equals(float.class)) {
                        parseValue = Float.parseFloat((String) value);
                    } else if (pClass.equals(Double.class) || pClass.equals(double.class)) {
                        parseValue = Double.parseDouble((String) value);
                    } else if (pClass.equals(Boolean.class) || pClass.equals(boolean.class)) {
                        // Boolean.parseBoolean never throws: any text other than a
                        // case-insensitive "true" gives false.
                        parseValue = Boolean.parseBoolean((String) value);
                    }
                } catch (NumberFormatException e) {
                    L.e(TAG, e);
                }
            }
        }
        return parseValue;
    }

    @Override
    public void GET(@NonNull XMLYRequest request, @NonNull Callback callback) {
        // Connectivity is checked on the caller's thread, so the offline failure is delivered
        // synchronously there, before any request is built.
        if (NetUtils.isOpenNetWork(mContext)) {
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> execute(buildGetRequest(request), callback));
        } else {
            callback.failure(NO_NETWORK, mContext.getString(R.string.stander_network_avoid));
        }
    }

    @Override
    public void POST(@NonNull XMLYRequest request, @NonNull Callback callback) {
        if (NetUtils.isOpenNetWork(mContext)) {
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> execute(buildPostRequest(request), callback));
        } else {
            callback.failure(NO_NETWORK, mContext.getString(R.string.stander_network_avoid));
        }
    }

    @Override
    @NonNull
    public XmlyAuthInfo getAuthInfo() {
        // A new XmlyAuthInfo is built on each call from the configured key, the package name and
        // the redirect URL.
        String xmlyKey = KeyConfig.get().getXmlyKey();
        String packageName = mContext.getPackageName();
        String redirectUrl = HttpConstants.getXmlyRedirectUrl();
        String safeSha1Signature = Base64Encoder.encode(packageName);
        return new XmlyAuthInfo(mContext, xmlyKey, packageName, redirectUrl, safeSha1Signature);
    }

    @Override
    @Nullable
    public String getLoginUrl() {
        try {
            // The authorize URL and its query are URL-encoded as a whole, so they form the single
            // fromUri parameter. The redirect URL inside is not encoded separately.
            return "https://m.ximalaya.com/login?fromUri=" + URLEncoder.encode(new AuthorizeRequest().url() + "?client_id=" + KeyConfig.get().getXmlyKey() + "&response_type=code&device_id=" + AppUtil.getImei(mContext) + "&client_os_type=3&state=abc&redirect_uri=" + HttpConstants.getXmlyRedirectUrl(), UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding throws.
        return null;
    }

}
