/*
 * Builds and lazily caches one OkHttpClient whose application interceptors run in a fixed order.
 * First comes a connectivity gate, then a device_id check, then a step that merges query
 * parameters and headers from the config, adds the Authorization token and signs the request. A
 * debug body logger can follow them. Both gates answer locally with a synthetic 200 JSON response
 * instead of calling the server. ClientConfig is read again on every request, so token or
 * parameter changes apply without rebuilding the client.
 */
package app.network.client;

import app.network.request.Md5Utils;
import app.network.rx.RequestIOException;
import app.util.AppContext;
import app.util.JsonUtils2;
import app.util.RandomUtils;
import app.util.StringUtils3;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.utils.NetworkUtil;
import com.pribenia.megasdk.utils.logger.FormatJsonUtil;
import com.pribenia.megasdk.utils.logger.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Authenticator;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkClient {
    private static final int CONNECT_TIMEOUT_SECONDS = 15;
    private static final int WRITE_TIMEOUT_SECONDS = 40;
    private static final int READ_TIMEOUT_SECONDS = 40;
    /**
     * These are request header names used as per-request flags. A non-empty no_token value stops
     * the Authorization header from being added, both here and in the authenticator. A non-empty
     * offline value makes the request fail fast when the network is unavailable, and wraps any
     * IOException in RequestIOException.
     */
    public static final String NO_TOKEN_HEADER = "no_token";
    public static final String OFFLINE_HEADER = "offline";
    /**
     * These result codes are written into the BaseResponse body of the synthetic responses, so
     * callers parsing the JSON see a local error rather than a server one.
     */
    public static final String LOCAL_CHECK_NET_ERROR_MESSAGE = "local_check_error_net_not_connected";
    public static final String LOCAL_CHECK_DEVICE_ERROR_MESSAGE = "local_check_error_device_id_error";
    /**
     * Assigned only inside the synchronized getOkHttpClient, so each NetworkClient builds its
     * client at most once. Settings passed to a constructor are fixed after that first call.
     */
    private volatile OkHttpClient okHttpClient;
    @Nullable
    private ClientConfig configListener;
    /**
     * Takes effect only when AppContext.isDebug() is also true at the time the client is built.
     */
    private boolean addLogInterceptor = true;
    private SSLSocketFactory sslSocketFactory;

    /**
     * When NetworkUtil.c() returns false, the chain stops here with the synthetic response and the
     * later interceptors never run. Since buildNotConnectedResponse always builds a response, the
     * null check never falls through.
     */
    private Interceptor networkCheckInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetworkUtil.c()) {
                Response response = buildNotConnectedResponse(request);
                if (response != null) {
                    return response;
                }
            }
            return chain.proceed(request);
        }
    };

    /**
     * A non-null result from checkDevicePermission short-circuits the chain, so the request is
     * neither signed nor sent.
     */
    private Interceptor devicePermissionInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = checkDevicePermission(request);
            if (response != null) {
                return response;
            }
            return chain.proceed(request);
        }
    };

    private Interceptor signingInterceptor = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();

            //header 和 query的参数的话封装在requestBuilder中
            if (configListener != null) {
                // A config parameter is appended only if both its key and value are non-empty and
                // the URL has no non-empty value for that key. For example, config {channel=x,
                // page=2} with URL ?page=1 appends only channel=x, so caller values win.
                Map<String, String> grobalProjectConfig = configListener.getParams();
                HttpUrl originalHttpUrl = request.url();
                if (grobalProjectConfig != null && !grobalProjectConfig.isEmpty()) {
                    HttpUrl.Builder urlBuilder = originalHttpUrl.newBuilder();
                    Set<Map.Entry<String, String>> entries = grobalProjectConfig.entrySet();
                    for (Map.Entry<String, String> entry : entries
                    ) {
                        if (entry == null) {
                            continue;
                        }
                        if (StringUtils3.isEmptyString(entry.getKey())
                                || StringUtils3.isEmptyString(entry.getValue())) {
                            continue;
                        }
                        if (!StringUtils3.isEmptyString(originalHttpUrl.queryParameter(entry.getKey()))) {
                            continue;
                        }
                        // Appended in encoded form, so config values must already be URL-encoded.
                        // Otherwise they reach the server and the signature as written.
                        urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
                    }
                    //如果有签名，需要添加随机字符串并重签名（因为添加了query）
                    if (configListener.getSignKey() != null) {
                        // The timestamp is in seconds, and it and the nonce are appended only when
                        // the parameter map is non-empty. They become part of the query that
                        // signRequest hashes.
                        urlBuilder.addEncodedQueryParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                        urlBuilder.addEncodedQueryParameter("nonce", RandomUtils.randomAlphanumeric(10));
                    }
                    // The URL is replaced only in this branch. With no config parameters, the
                    // original URL is kept and no timestamp or nonce is added.
                    requestBuilder.url(urlBuilder.build().toString());
                }

                Map<String, String> globalHeaders = configListener.getHeaders();
                if (globalHeaders != null) {
                    Set<String> globalHeadersKeys = globalHeaders.keySet();
                    for (String globalHeadersName : globalHeadersKeys
                    ) {
                        if (StringUtils3.isEmptyString(request.header(globalHeadersName))) {
                            // A global header is added only when the original request has no
                            // non-empty value for it, so per-request headers take precedence over
                            // config headers.
                            requestBuilder.addHeader(globalHeadersName, globalHeaders.get(globalHeadersName));
                        }
                    }
                }
            }

            //检查是否在离线模式访问
            String offlineHeaderValue = request.header(OFFLINE_HEADER);
            // Availability is sampled before proceeding and is used only for requests carrying the
            // offline header.
            boolean isNetworkAvailable = StringUtils3.isNetworkAvailable(AppContext.getContext());

            // 判断是否需要统一添加token
            String tokenHeaderValueStr = request.header(NO_TOKEN_HEADER);
            if (null != configListener) {
                    String tokenValue = configListener.getToken();
                    if (StringUtils3.isEmptyString(tokenHeaderValueStr)
                            && !StringUtils3.isEmptyString(tokenValue)) {
                        // Added only when the caller did not set no_token and the config has a
                        // token. signRequest later reads this same header into the hash.
                        requestBuilder.addHeader("Authorization", tokenValue);
                    }
            }

            // The request is built before signing because signRequest reads the final URL and
            // Authorization header. The signature therefore covers the added parameters,
            // timestamp, nonce and token.
            Request builder = requestBuilder.build();
            //如果有签名
            if (configListener != null && configListener.getSignKey() != null) {
                builder = signRequest(builder);
            }

            Response response;
            try {
                // Without the offline header, the request always proceeds. With it, the request
                // proceeds only when the network was available, and otherwise fails immediately
                // without a round trip.
                if (StringUtils3.isEmptyString(offlineHeaderValue)) {
                    //在线模式访问
                    response = chain.proceed(builder);
                } else {
                    //断网模式访问
                    if (isNetworkAvailable) {
                        response = chain.proceed(builder);
                    } else {
                        throw new IOException("offline_request_network_false");
                    }
                }
            } catch (IOException e) {
                // Only offline-flagged requests get their IOException wrapped in
                // RequestIOException. All other failures are rethrown unchanged.
                if (!StringUtils3.isEmptyString(offlineHeaderValue)) {
                    RequestIOException requestIOException = new RequestIOException(e);

                    throw requestIOException;
                } else {
                    throw e;
                }
            }
            return response;
        }
    };

    /**
     * Hashes METHOD + encoded path + "?" + sorted params joined by & + sign key + Authorization
     * value with MD5, and adds the result as the KK-Sign header. For example, GET
     * /api/list?b=2&a=1 with key S and token T hashes "GET/api/list?a=1&b=2ST".
     */
    private Request signRequest(Request requestOriginal) {
        Request.Builder requestBuilder = requestOriginal.newBuilder();
        HttpUrl.Builder httpUrlBuilder = requestOriginal.url().newBuilder();

        String method = requestOriginal.method().toUpperCase();
        String path = requestOriginal.url().encodedPath();

        List<String> paramsToSign = new ArrayList<>();
        // query() is null for a URL without a query (no global params were added); it adds nothing
        // to sign then.
        String query = requestOriginal.url().query();
        // query() returns the decoded query, so encoded characters are hashed in their decoded
        // form.
        List<String> queryParamList = query == null ? Collections.<String>emptyList() : Arrays.asList(query.split("&"));
        paramsToSign.addAll(new ArrayList<String>(queryParamList));

        // Only PUT and POST bodies contribute, so a body on any other method does not affect the
        // signature.
        if (method.equalsIgnoreCase("PUT") || method.equalsIgnoreCase("POST")) {//RequestBody中form表单的参数要进行签名
            appendBodyParams(requestOriginal.body(), paramsToSign);
        }

        LogUtil.d("paramsToSign=" + paramsToSign);

        // Sorting whole "key=value" strings makes the signature independent of the order in which
        // query and body parameters were added.
        Collections.sort(paramsToSign);
        StringBuilder stringBuilder = new StringBuilder();
        for (String param : paramsToSign) {
            stringBuilder.append(param).append("&");
        }
        String queryToSign = "";
        // This drops the trailing &. With no parameters at all, queryToSign stays empty and the
        // hashed string becomes METHOD + path + "?" + key + token.
        if (stringBuilder.length() > 0) {
            queryToSign = stringBuilder.substring(0, stringBuilder.length() - 1);
        }

        String originAuthorization = requestOriginal.header("Authorization");
        // An absent Authorization header contributes an empty string, so requests sent with
        // no_token are signed without a token part.
        String bearToken = !TextUtils.isEmpty(originAuthorization) ? originAuthorization : "";
        String secret = null;
        if(configListener != null){
            secret = configListener.getSignKey();
        }

        StringBuilder stringBuilderToSignMd5 = new StringBuilder();
        stringBuilderToSignMd5.append(method).append(path);
        stringBuilderToSignMd5.append("?").append(queryToSign).append(secret).append(bearToken);
        String toSignMd5 = Md5Utils.md5(stringBuilderToSignMd5.toString());

        //request添加签名header
        requestBuilder.addHeader("KK-Sign", toSignMd5);
        //request添加query的params
        HttpUrl httpUrl = httpUrlBuilder.build();
        // The URL is rebuilt from the original and is unchanged. Only the signature header differs
        // from the input request.
        Request request = requestBuilder.url(httpUrl).build();
        return request;
    }

    //对Get和Post请求检查device id权限
    private Response checkDevicePermission(Request request) {
        // Returns a synthetic error response when a POST form field or GET query parameter named
        // device_id is present but empty. Returns null to let the request proceed.
        String method = request.method();
        //检查post表单提交
        if ("post".equalsIgnoreCase(method)) {
            if (!request.body().contentType().toString().contains("application/json")) {// form表单
                // Non-JSON bodies are inspected only when they are a FormBody. Multipart and other
                // body types pass without a check.
                if (request.body() instanceof FormBody) {
                    FormBody requestBody = (FormBody) request.body();
                    for (int i = 0; i < requestBody.size(); i++) {
                        // Compares the encoded name, so only a field literally named device_id, in
                        // any case, is checked. An empty value rejects the whole request.
                        if ("device_id".equalsIgnoreCase(requestBody.encodedName(i))) {
                            if (TextUtils.isEmpty(requestBody.encodedValue(i))) {
                                return buildDeviceIdErrorResponse(request);
                            }
                        }
                    }
                }
            } else {
                LogUtil.d("devicePermissionCheck");
                Buffer sink = new Buffer();
                try {
                    request.body().writeTo(sink);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                byte[] buffer = new byte[(int) sink.size()];
                for (int i = 0; i < sink.size(); i++) {
                    sink.read(buffer);
                }
                try {
                    if (sink.size() > 0) {// 判断body中是否含有device_id的参数
                         JSONObject jsonObject = new JSONObject(new String(buffer));
                        if (jsonObject.has("device_id")) {
                            String device_id_str = jsonObject.optString("device_id");
                            if (TextUtils.isEmpty(device_id_str)) {
                                return buildDeviceIdErrorResponse(request);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    sink.close();
                }
            }
        }
        //检查get请求
        if ("get".equalsIgnoreCase(method)) {
            LogUtil.d("devicePermissionCheck");
            HttpUrl url = request.url();
            Set<String> queryParameterNames = url.queryParameterNames();
            if (queryParameterNames.contains("device_id")) {
                List<String> queryParameterValues = url.queryParameterValues("device_id");
                if (queryParameterValues == null || queryParameterValues.size() == 0) {
                    return buildDeviceIdErrorResponse(request);
                }
            }
        }
        // Null tells devicePermissionInterceptor to continue the chain.
        return null;
    }

    /**
     * Never touches the network. Response.Builder needs a request, protocol, code and message to
     * build. Code 200 makes OkHttp and callers treat it as a normal response, with the error
     * carried in the body's resultCode.
     */
    private Response buildDeviceIdErrorResponse(Request request) {
        Response.Builder builder = new Response.Builder();
        BaseResponse response = new BaseResponse();
        response.resultCode = LOCAL_CHECK_DEVICE_ERROR_MESSAGE;
        builder.body(ResponseBody.create(MediaType.parse("application/json"), JsonUtils2.toJson(response)));
        builder.message("local_check_error_device_id_error");
        builder.request(request);
        builder.protocol(Protocol.HTTP_2);
        builder.code(200);
        return builder.build();
    }

    /**
     * Built the same way as buildDeviceIdErrorResponse, but with the network result code as both
     * the body's resultCode and the HTTP message.
     */
    private Response buildNotConnectedResponse(Request request) {
        Response.Builder builder = new Response.Builder();
        BaseResponse response = new BaseResponse();
        response.resultCode = LOCAL_CHECK_NET_ERROR_MESSAGE;
        builder.body(ResponseBody.create(MediaType.parse("application/json"), JsonUtils2.toJson(response)));
        builder.message(LOCAL_CHECK_NET_ERROR_MESSAGE);
        builder.request(request);
        builder.protocol(Protocol.HTTP_2);
        builder.code(200);
        return builder.build();
    }

    /**
     * A null body or missing content type adds nothing, and so does multipart or any unlisted
     * type. A url-encoded body is decoded and split on &, so "a=1&b=x%20y" adds "a=1" and "b=x y".
     * A JSON body adds one "jsonBody=<raw text>" entry.
     */
    private void appendBodyParams(RequestBody originalRequestBody, List<String> paramsToSign) {
        if (originalRequestBody != null &&
                originalRequestBody.contentType() != null &&
                !TextUtils.isEmpty(originalRequestBody.contentType().toString())) {
            String contentType = originalRequestBody.contentType().toString();
            if (contentType.contains("multipart/form-data")) {
                LogUtil.d("multipart/form-data do nothing");
                return;
            }

            if (contentType.contains("application/x-www-form-urlencoded") || contentType.contains("application/json")) {
                //如果需要Buffer对象转换为String
                String formBodyString = "";
                // Try-with-resources closes the buffer. If writeTo fails, formBodyString stays
                // empty, and a url-encoded body then adds one empty entry to the list.
                try (Buffer buffer = new Buffer()) {
                    originalRequestBody.writeTo(buffer);
                    formBodyString = buffer.readString(Charset.forName("UTF-8"));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (contentType.contains("application/x-www-form-urlencoded")) {
                    String formBodyDecode = "";
                    try {
                        formBodyDecode = URLDecoder.decode(formBodyString, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    List<String> formBodyParamList = Arrays.asList(formBodyDecode.split("&"));
                    LogUtil.d("formBodyParamList=" + formBodyParamList);
                    paramsToSign.addAll(formBodyParamList);
                } else if (contentType.contains("application/json")) {
                    paramsToSign.add("jsonBody=" + formBodyString);
                    LogUtil.d("jsonBody=" + formBodyString);
                }
            }
        }
    }

    /**
     * The log interceptor stays enabled and no custom SSL factory is used.
     */
    public NetworkClient(ClientConfig listener) {
        this.configListener = listener;
    }

    /**
     * Lets callers turn off the debug body logger, which can be useful when bodies are large or
     * sensitive.
     */
    public NetworkClient(@Nullable ClientConfig listener, boolean isAddLogInterceptor) {
        this.configListener = listener;
        this.addLogInterceptor = isAddLogInterceptor;
    }

    /**
     * The factory is applied only when the OkHttpClient is first built by getOkHttpClient.
     */
    public NetworkClient(ClientConfig listener, SSLSocketFactory sslFactory) {
        this.configListener = listener;
        this.sslSocketFactory = sslFactory;
    }

    /**
     * Synchronized, so concurrent first calls still build only one client. Interceptors run in the
     * order they are added.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .followRedirects(true)
                    .followSslRedirects(true); // 默认为true,

            // The gates come before signing, so rejected requests are never signed. The logger,
            // when added, comes after signing and so sees the final headers.
            okHttpClientBuilder.addInterceptor(networkCheckInterceptor);

            okHttpClientBuilder.addInterceptor(devicePermissionInterceptor);

            okHttpClientBuilder.addInterceptor(signingInterceptor);//添加签名拦截器

            // Called by OkHttp on a 401. It retries with the current config token, replacing any
            // old Authorization value. Returning null gives up and delivers the 401 to the caller.
            okHttpClientBuilder.authenticator(new Authenticator() {
                @Override
                public Request authenticate(Route route, Response response) throws IOException {
                    Request originalRequest = response.request();

                    //使用新的Token替换掉原先的Token
                    String tokenHeaderValueStr = originalRequest.header(NO_TOKEN_HEADER);
                    if (configListener != null) {
                        String tokenValue = configListener.getToken();
                        if (StringUtils3.isEmptyString(tokenHeaderValueStr)
                                && !StringUtils3.isEmptyString(tokenValue)) {

                            return originalRequest.newBuilder()
                                    .header("Authorization", tokenValue)
                                    .build();
                        }
                    }
                    return null;
                }
            });// 401统一处理

            // Restricts connections to HTTP/1.1 even where the server offers HTTP/2.
            okHttpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

            //如果包含日志拦截器
            boolean isDebug = AppContext.isDebug();
            if (isDebug && addLogInterceptor) {
                // At BODY level, every header and body line of the request and response goes
                // through RequestLogger.
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
            }

            // Without a caller-supplied factory the platform's default certificate checks apply
            if (null != sslSocketFactory) {
                okHttpClientBuilder.sslSocketFactory(sslSocketFactory);
            }

            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }

    /**
     * Collects logger lines into one buffer and emits them as a single log entry when a "<-- END
     * HTTP" line arrives. The buffer is cleared when a new POST starts and after each flush. Lines
     * shaped like a JSON object or array are unicode-decoded and pretty-printed first.
     */
    public class RequestLogger implements HttpLoggingInterceptor.Logger{

        private StringBuilder sHttpInfo = new StringBuilder();

        private RequestLogger() {
        }

        @Override
        public void log(String message) {
            if (message.startsWith("--> POST")) {
                // Clearing only at POST start means lines from any other method simply build up
                // until the next END line flushes them.
                sHttpInfo.setLength(0);
            }

            // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
            if (message.startsWith("{") && message.endsWith("}")
                    || message.startsWith("[") && message.endsWith("]")) {
                message = FormatJsonUtil.formatJson(FormatJsonUtil.decodeUnicode(message));
            }
            sHttpInfo.append(message.concat("\n"));
            // 请求或者响应结束，打印整条日志
            if (message.startsWith("<-- END HTTP")) {
                LogUtil.d(sHttpInfo.toString());
                sHttpInfo.setLength(0);
            }
        }
    }
}
