/*
 * Sends third-party account requests to the sync base host: OAuth login, registration that links a
 * phone number to a third-party identity, a binding query and unbinding. Each method fills a
 * serializable request object from its arguments and adds terminal info where that endpoint takes
 * it. It then passes the request to HttpRequestExecutor with an empty header map and a fixed
 * request ID. Results reach the caller asynchronously through the given ApiCallback2.
 */
package app.account.impl;

import app.remote.api.ApiHosts;
import app.http.HttpRequestExecutor;
import app.network.api.ApiCall;
import app.network.rx.ApiCallback2;
import app.util.DeviceInfo;

import android.util.Log;

import com.pribenia.megasdk.entity.http.response.response.RegisterResponse;
import com.pribenia.megasdk.entity.http.response.response.ThirdBindingResponse;
import com.pribenia.megasdk.entity.http.response.response.ThirdOAuthResponse;
import com.pribenia.megasdk.entity.http.response.response.ThirdUnbindResponse;
import com.pribenia.megasdk.utils.NetworkUtil;

import java.io.Serializable;
import java.util.HashMap;

public class ThirdPartyLogin {

    /**
     * Request IDs passed to enqueue, one per call site. registerByThird uses the login ID, since
     * there is no separate register ID.
     */
    private static final String THIRD_OAUTH_REQUEST_ID = "THIRD_OAUTH_Request_ID";
    private static final String THIRD_LOGIN_REQUEST_ID = "THIRD_LOGIN_Request_ID";
    private static final String THIRD_UNBIND_REQUEST_ID = "THIRD_UNBIND_Request_ID";
    private static final String THIRD_BINDING_REQUEST_ID = "THIRD_BINDING_Request_ID";
    private static ThirdOAuthResponse lastOAuthResponse;
    private static String TAG = "ThirdOAuthLogic";

    /**
     * Body posted by thirdOAuthLogin. All fields come from that method's arguments except
     * terminal, which the method builds from the device name and system version.
     */
    public static class ThirdOAuthRequest implements Serializable {

        public String network;

        //三方平台的临时授权code
        public String code;

        //请求的权限列表
        public String scope;

        //设备ID
        public String device_id;

        //三方平台用户ID
        public String third_id;

        //三方平台访问令牌
        public String third_access_token;

        //三方平台刷新令牌
        public String third_refresh_token;

        //过期时间
        public String expires_in;

        //终端信息
        public DeviceInfo.Terminal terminal;


    }


    /**
     * Body posted by registerByThird. avatar, gender and nickname are never assigned there, so
     * they are sent with their default null values.
     */
    public static class ThirdRegisterRequest implements Serializable {

        //国际手机号区号
        public String country_code;

        //手机号
        public String mobile;

        //验证码
        public String verification_code;

        //三方平台代码
        public String network;

        public String avatar;

        public String gender;

        //三方平台用户ID
        public String third_id;

        //三方平台访问令牌

        public String third_access_token;

        //设备ID
        public String device_id;

        public String nickname;

        //终端信息
        public DeviceInfo.Terminal terminal;

    }

    /**
     * Body posted by unbindThird: the platform code and the third-party user ID to detach.
     */
    public static class ThirdUnbindRequest implements Serializable {
        public String network;

        public String third_id;
    }

    /**
     * Builds the OAuth login body and stamps it with the current device name and system version.
     * It then posts the body to the OAuth login path, and the callback receives a
     * ThirdOAuthResponse. Here device_id comes from the caller, whereas registerByThird reads it
     * from NetworkUtil.
     */
    public static void thirdOAuthLogin(
            final String network,

            //三方平台的临时授权code
            final String code,

            //请求的权限列表
            final String scope,
            //设备ID
            final String device_id,

            //三方平台用户ID
            final String third_id,
            //三方平台访问令牌
            final String third_access_token,

            //三方平台刷新令牌
            final String third_refresh_token,

            //过期时间
            final String expires_in,

            ApiCallback2<ThirdOAuthResponse> megaHttpCallback
    ) {
        ThirdOAuthRequest request = new ThirdOAuthRequest();
        request.network = network;
        request.code = code;
        request.scope = scope;
        request.device_id = device_id;
        request.third_id = third_id;
        request.third_access_token = third_access_token;
        request.third_refresh_token = third_refresh_token;
        request.expires_in = expires_in;
        request.terminal = new DeviceInfo.Terminal(DeviceInfo.getDeviceName(), DeviceInfo.getSystemVersion());
        HashMap<String, String> header = new HashMap<>();
        Log.d(TAG, "thirdOauth");
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/login/by_oauth")
                .setHeaders(header)
                .setBody(request)
                .enqueue(THIRD_OAUTH_REQUEST_ID, megaHttpCallback)
                .execute();
    }

    /**
     * Registers an account by phone number and verification code while linking the given
     * third-party identity. The device ID and terminal info are filled in here rather than taken
     * as parameters, and the callback receives a RegisterResponse.
     */
    public static void registerByThird(
            final int countryCode,
            final String mobile,
            final String vcode,
            final String network,
            final String third_id,
            final String third_access_token,

            ApiCallback2<RegisterResponse> megaHttpCallback
    ) {
        ThirdRegisterRequest request = new ThirdRegisterRequest();
        // Concatenating with an empty string turns the int into its decimal text, so 86 becomes
        // "86".
        request.country_code = countryCode + "";
        request.mobile = mobile;
        request.verification_code = vcode;
        request.network = network;
        request.third_id = third_id;
        request.third_access_token = third_access_token;
        request.device_id = NetworkUtil.getDeviceId();
        request.terminal = new DeviceInfo.Terminal(DeviceInfo.getDeviceName(), DeviceInfo.getSystemVersion());
        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/register/by_third")
                .setHeaders(header)
                .setBody(request)
                .enqueue(THIRD_LOGIN_REQUEST_ID, megaHttpCallback)
                .execute();
    }

    /**
     * Sends a GET with no body to read the third-party bindings. Only the callback is needed,
     * since no account or platform parameter is passed.
     */
    public static void queryThirdBinding(ApiCallback2<ThirdBindingResponse> megaHttpCallback
    ) {
        final String url = "/api/1/acc/binding/third";
        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl(url)
                .setHeaders(header)
                .enqueue(THIRD_BINDING_REQUEST_ID, megaHttpCallback)
                .execute();

    }

    /**
     * Posts the platform code and third-party user ID to detach that identity. The callback
     * receives a ThirdUnbindResponse.
     */
    public static void unbindThird(final String network,
                                   final String third_id,
                                   ApiCallback2<ThirdUnbindResponse> megaHttpCallback

    ) {
        ThirdUnbindRequest request = new ThirdUnbindRequest();
        request.network = network;
        request.third_id = third_id;
        HashMap<String, String> header = new HashMap<>();
        new HttpRequestExecutor.Builder<>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/third/unbind")
                .setHeaders(header)
                .setBody(request)
                .enqueue(THIRD_UNBIND_REQUEST_ID, megaHttpCallback)
                .execute();
    }


}
