/*
 * Sends HTTP and HTTPS requests, optionally over a given Android Network, and returns the first
 * line of a 200 reply along with its Set-Cookie header. Callers get the shared instance from
 * getInstance and then call request, either with an ApiRequest2 or with explicit arguments; both
 * paths end in execute. execute builds the query string or body with encodeParams, sets up TLS for
 * https, sends the request and reads the reply. A 302 reply is followed by a new GET to its
 * Location, and every failure leaves execute as an ErrorCodes error.
 */
package cc.quicklogin.common.network;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import cc.quicklogin.common.exception.ErrorCodes;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.utils.Logger2;
import cc.quicklogin.common.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {

    /**
     * Shared instance made by getInstance; it keeps the context from the first call, and contexts
     * passed later are ignored.
     */
    public static HttpClient instance;
    public static final String[]  blockedHosts = new String[]{};
    public Context appContext;
    /**
     * Used as both the connect and the read timeout, in milliseconds.
     */
    public int timeoutMillis = 5000;

    public HttpClient(Context context) {
        // Keeping the application context rather than the caller's stops the long-lived singleton
        // from holding a shorter-lived context such as an Activity.
        appContext = context.getApplicationContext();
    }

    public static HttpClient getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps the request's flags onto execute's arguments: GET or POST, and a form or JSON content
     * type, with the request's own headers and host.
     */
    public HttpResponse request(Network network, ApiRequest2 request) {
        String method = request.isGetMethod() ? "get" : "post";
        String contentType = request.isFormEncoded() ? "application/x-www-form-urlencoded" : "application/json";
        return execute(network, request.getFullUrl(), method, request.getHeaders(),request.getPayloadOrParams(), request.getHost(),contentType);
    }

    /**
     * Same as execute, but with no extra headers.
     */
    public HttpResponse request(Network network, String url, String method, Object params, String host,String contentType) {
        return execute(network, url, method, null, params, host, contentType);
    }

    public HttpResponse execute(Network network, String url, String method, Map<String, String> headers, Object params, String host,String contentType) {
        HttpURLConnection conn = null;
        try {
            // An error thrown here is caught below, and its message is kept when it is rethrown.
            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                throw ErrorCodes.NETWORK_REQUEST_FAILED.setMsg("网络请求失败，当前无可用网络！");
            }

            long beginTime = System.currentTimeMillis();

            String requestBody = "";
            if (params != null) {
                if ("get".equalsIgnoreCase(method)) {
                    requestBody = encodeParams(params);
                    if (url.contains("?")) {
                        if (url.contains("=")) {
                            url += "&" + requestBody;
                        } else {
                            url = url.substring(0, url.lastIndexOf("?") + 1) + requestBody;
                        }
                    } else {
                        url += "?" + requestBody;
                    }
                    // Cleared because the parameters now travel in the URL, so a GET sends no
                    // body.
                    requestBody = "";
                } else {
                    // Any other content type leaves the body empty even when params is set.
                    if ("application/x-www-form-urlencoded".equalsIgnoreCase(contentType)) {
                        requestBody = encodeParams(params);
                    } else if ("application/json".equalsIgnoreCase(contentType)) {
                        requestBody = params.toString();
                    }
                }
            }

            URL mUrl = new URL(url);

            if (url.startsWith("https")) {
                // When a Network is given, the connection is opened through it; otherwise the
                // process default route is used.
                conn = (HttpsURLConnection) (network != null ? network.openConnection(mUrl) : mUrl.openConnection());
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) conn;
                // Rejects empty hostnames and names in getBlockedHosts, and otherwise defers to
                // the platform's default verifier.
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        if (TextUtils.isEmpty(hostname)) {
                            return false;
                        }
                        List<String> hostList = Arrays.asList(getBlockedHosts());
                        if (hostList.contains(hostname)) {
                            return false;
                        }
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                };

                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                // A KeyStore must be loaded before it is used; loading it with null creates an
                // empty store, which is then handed to TlsSocketFactoryProvider.
                trusted.load(null, null);

                httpsUrlConnection.setSSLSocketFactory(new TlsSocketFactoryProvider(trusted).getSslContext().getSocketFactory());
                httpsUrlConnection.setHostnameVerifier(hostnameVerifier);
            } else {
                conn = (HttpURLConnection) (network != null ? network.openConnection(mUrl) : mUrl.openConnection());
            }

            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setDoInput(true);
            if ("post".equalsIgnoreCase(method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setRequestMethod("POST");
            } else {
                if ("get".equalsIgnoreCase(method)) {
                    conn.setRequestMethod("GET");
                } else {
                    conn.setRequestMethod(method);
                }
            }
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Charset", "utf-8");


            if (null != host) {
                // A null host sets no Host header; an empty string uses the URL's own host.
                conn.setRequestProperty("Host", "".equals(host) ? mUrl.getHost() : host);
            }

            StringBuilder stringBuilder = new StringBuilder();
            if (headers != null && headers.size() > 0) {
                Set<String> keySet = headers.keySet();
                for (String key : keySet) {
                    stringBuilder.append(key).append(":").append(headers.get(key)).append(";");
                    conn.setRequestProperty(key, headers.get(key));
                }
            }

            // Request properties must be set before connecting, because HttpURLConnection throws
            // IllegalStateException if they are changed after the connection is made.
            conn.connect();

            Logger2.log("正在执行请求：" + url);

            // Every method except GET writes requestBody, which stays empty when params was null.
            if (!"get".equalsIgnoreCase(method)) {
                OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream());
                osw.write(requestBody);
                osw.flush();// 清空缓冲区,发送数据
                osw.close();
            }

            int responseStatusCode = conn.getResponseCode();

            // Only 200 counts as success; other 2xx codes fall through to the error branch.
            if (responseStatusCode==200) {
                Logger2.log("请求地址：" + url + "\n" + " 耗时：" + (System.currentTimeMillis() - beginTime) + "毫秒");
                String cookies = conn.getHeaderField("Set-Cookie");
                // The cookie value is a session credential, so only its presence is logged
                Logger2.log("cookie:" + (cookies == null ? null : "***"));
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                HttpResponse response = new HttpResponse();
                // data is only the first line of the body, or null if the body is empty.
                String ret = bufferedReader.readLine();
                response.setData(ret);
                response.setCookie(cookies);
                return response;
            } else if (responseStatusCode == 302) {
                // The redirect is a GET with no params, headers, host or content type, so the
                // original body and headers are not sent again.
                return request(network, conn.getHeaderField("Location"), "get", null, null,null);
            } else {

                throw ErrorCodes.NETWORK_REQUEST_FAILED.setMsg("网络请求失败，状态码：" + conn.getResponseCode() + "，原因：" + conn.getResponseMessage());
            }
        } catch (Throwable th) {
            Logger2.log(th.getMessage());
            th.printStackTrace();

            // An unknown-host failure whose message names that one host is reported as
            // UNKNOWN_HOST rather than as a general failure.
            if (th instanceof UnknownHostException && th.getMessage() != null && th.getMessage().contains("opencloud.wostore.cn")) {
                throw ErrorCodes.UNKNOWN_HOST.setMsg(th.getMessage());
            }
            String msg = null;
            // This keeps the message of errors raised earlier in this method; any other throwable
            // gets the generic text below.
            if (th instanceof WebException) {
                msg = ((WebException) th).getMsg();
            }
            if (TextUtils.isEmpty(msg)) {
                msg = "网络请求失败，原因：请求发生异常";
            }
            throw ErrorCodes.NETWORK_REQUEST_FAILED.setMsg(msg);
        } finally {
            // This runs after the body is read or the redirect call returns, so the connection is
            // never used after this point.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    /**
     * The array is declared empty, so the verifier's block check matches nothing as written.
     */
    public static String[] getBlockedHosts() {
        return blockedHosts;
    }

    /**
     * A JSONObject becomes key=value pairs joined by "&", with only the values URL-encoded, e.g.
     * {"a":"x y","b":1} gives "a=x+y&b=1". A key whose value fails is skipped, and the trailing
     * "&" is trimmed. Any other object is used through toString, and execute only calls this with
     * non-null params.
     */
    public final String encodeParams(Object params) {
        String result = "";
        if (params instanceof JSONObject) {
            Iterator iterator = ((JSONObject) params).keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                try {
                    result += String.format("%s=%s&", key, URLEncoder.encode(((JSONObject) params).get(key).toString(), "utf-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (result.length() > 0) {
                result = result.substring(0, result.length() - 1);
            }
        } else {
            result = params.toString();
        }
        return result;
    }

}
