/*
 * Calls the account endpoints for third-party sign-in on the sync host: logging in with an OAuth
 * result, registering a phone account tied to a third-party identity, unbinding that identity, and
 * listing existing bindings. The three POST calls copy their arguments into one of the nested
 * Serializable request classes and send it through setBody. Every request is built with the
 * HttpRequestExecutor builder, enqueued with the caller's callback and then executed, so results
 * arrive asynchronously.
 */
package app.account.api;

import android.util.Log;

import com.pribenia.megasdk.entity.http.response.response.RegisterResponse;
import com.pribenia.megasdk.entity.http.response.response.ThirdBindingResponse;
import com.pribenia.megasdk.entity.http.response.response.ThirdOAuthResponse;
import com.pribenia.megasdk.entity.http.response.response.ThirdUnbindResponse;
import com.pribenia.megasdk.utils.NetworkUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.remote.api.ApiHosts;
import app.http.HttpRequestExecutor;
import app.network.api.ApiCall;
import app.network.rx.ApiCallback2;
import app.util.DeviceInfo;

public class ThirdAuthApi {

    /**
     * Ids passed to enqueue. registerByThird is queued under thirdLoginRequestId.
     */
    private static final String thirdOauthRequestId = "THIRD_OAUTH_Request_ID";
    private static final String thirdLoginRequestId = "THIRD_LOGIN_Request_ID";
    private static final String thirdUnbindRequestId = "THIRD_UNBIND_Request_ID";
    private static final String thirdBindingRequestId = "THIRD_BINDING_Request_ID";

    /**
     * Tag for the debug log line written by loginByOAuth.
     */
    private static final String logTag = "ThirdAuthCloudApi";

    /**
     * Sends the authorization code and scope together with any third-party tokens the caller
     * holds. Every argument is copied into the body unchanged, so nulls pass through, and
     * expiresIn stays a string.
     */
    public static void loginByOAuth(final String network,
                          final String code,
                          final String scope,
                          final String deviceId,
                          final String thirdId,
                          final String thirdAccessToken,
                          final String thirdRefreshToken,
                          final String expiresIn,
                          final ApiCallback2<ThirdOAuthResponse> megaHttpCallback) {
        ThirdOAuthRequest body = new ThirdOAuthRequest();
        body.network = network;
        body.code = code;
        body.scope = scope;
        body.device_id = deviceId;
        body.third_id = thirdId;
        body.third_access_token = thirdAccessToken;
        body.third_refresh_token = thirdRefreshToken;
        body.expires_in = expiresIn;
        // Terminal type and version are read from DeviceInfo at call time and sent with the login.
        body.terminal = new DeviceInfo.Terminal(DeviceInfo.getTerminalType(), DeviceInfo.getTerminalVersion());
        // The header map stays empty because the parameters travel in the request body.
        Map<String, String> headers = new HashMap<>();

        Log.d(logTag, "thirdOauth");
        new HttpRequestExecutor.Builder<ThirdOAuthResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/login/by_oauth")
                .setHeaders(headers)
                .setBody(body)
                .enqueue(thirdOauthRequestId, megaHttpCallback)
                .execute();
    }


    /**
     * Registers an account by phone number and verification code and links it to the third-party
     * identity, all in one request.
     */
    public static void registerByThird(final int countryCode,
                                       final String mobile,
                                       final String vcode,
                                       final String network,
                                       final String thirdId,
                                       final String thirdAccessToken,
                                       final ApiCallback2<RegisterResponse> megaHttpCallback) {

        ThirdRegisterRequest body = new ThirdRegisterRequest();
        // The country code is sent as a decimal string, so 86 becomes "86".
        body.country_code = "" + countryCode;
        body.mobile = mobile;
        body.verification_code = vcode;
        body.network = network;
        body.third_id = thirdId;
        body.third_access_token = thirdAccessToken;
        // Here the device id is read from NetworkUtil, unlike loginByOAuth, where the caller
        // passes it in.
        body.device_id = NetworkUtil.getDeviceId();
        body.terminal = new DeviceInfo.Terminal(DeviceInfo.getTerminalType(), DeviceInfo.getTerminalVersion());

        Map<String, String> headers = new HashMap<>();

        new HttpRequestExecutor.Builder<RegisterResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/register/by_third")
                .setHeaders(headers)
                .setBody(body)
                .enqueue(thirdLoginRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Removes the link between the account and one third-party identity, named by its network and
     * third id.
     */
    public static void unbindThird(final String network, final String thirdId,
                                   final ApiCallback2<ThirdUnbindResponse> megaHttpCallback) {

        ThirdUnbindRequest body = new ThirdUnbindRequest();
        body.network = network;
        body.third_id = thirdId;
        Map<String, String> headers = new HashMap<>();

        new HttpRequestExecutor.Builder<ThirdUnbindResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/third/unbind")
                .setHeaders(headers)
                .setBody(body)
                .enqueue(thirdUnbindRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * A GET with no parameters, yet the empty header map is still set on the builder.
     */
    public static void getThirdBindings(final ApiCallback2<ThirdBindingResponse> megaHttpCallback) {

        Map<String, String> headers = new HashMap<>();

        new HttpRequestExecutor.Builder<ThirdBindingResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/acc/binding/third")
                .setHeaders(headers)
                .enqueue(thirdBindingRequestId, megaHttpCallback)
                .execute();
    }

    /**
     * Body of the OAuth login call. Its fields are public and written directly by loginByOAuth.
     */
    public static class ThirdOAuthRequest implements Serializable {
        public String network;
        public String code;
        public String scope;
        public String device_id;
        public String third_id;
        public String third_access_token;
        public String third_refresh_token;
        public String expires_in;
        public DeviceInfo.Terminal terminal;
    }

    /**
     * Body of the third-party registration call. registerByThird never sets gender, avatar or
     * nickname, so they are sent as null.
     */
    public static class ThirdRegisterRequest implements Serializable {
        public String network;
        public String third_id;
        public String third_access_token;
        public String device_id;
        public String country_code;
        public String mobile;
        public String verification_code;
        public String gender;
        public String avatar;
        public String nickname;
        public DeviceInfo.Terminal terminal;
    }

    /**
     * Body of the unbind call, which names the binding by network and third id.
     */
    public static class ThirdUnbindRequest implements Serializable {
        public String network;
        public String third_id;
    }
}
