/*
 * Sends four POST requests for a mobile push client to the sync host: register, update, bind and
 * unbind. Each method builds an HttpRequestExecutor.Builder with a fixed path and request id,
 * attaches the caller's callback with enqueue, then sends with execute. register posts a request
 * entity object as the body. The other three post a fresh string map that has no pin_code entry,
 * so execute sends it without the pin-code step.
 */
package app.push2;

import app.http.HttpRequestExecutor;
import app.network.api.ApiCall;
import app.network.rx.ApiCallback2;
import app.remote.api.ApiHosts;

import com.pribenia.megasdk.entity.http.request.push.RegisterClientRequestEntity;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.push.RegisterClientIdResponse;

import java.util.HashMap;
import java.util.Map;

public class PushRegistrar {

    private static final String PREFIX = "a";
    /**
     * Each method passes its own request id to the executor along with the callback.
     */
    private static final String REGISTER_REQUEST_ID = "MOBILE_REGISTER_CLIENT_ID_REQUEST_ID";
    private static final String UPDATE_REQUEST_ID = "MOBILE_UPDATE_CLIENT_ID_REQUEST_ID";
    private static final String BIND_REQUEST_ID = "MOBILE_BIND_ACCOUNT_REQUEST_ID";
    private static final String UNBIND_REQUEST_ID = "MOBILE_UNBIND_ACCOUNT_REQUEST_ID";



    /**
     * The token, brand and channel travel as a body object, so dispatch sends that object as the
     * JSON body in place of post parameters.
     */
    public static void register(String deviceToken, String brand, int pushChannel, ApiCallback2<RegisterClientIdResponse> megaHttpCallback) {
        RegisterClientRequestEntity requestEntity = new RegisterClientRequestEntity(deviceToken, brand, pushChannel);
        // ApiHosts.syncBaseUrl is read at call time, so a change to it affects only later calls.
        new HttpRequestExecutor.Builder<RegisterClientIdResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/msg/mobile/register")
                .setBody(requestEntity)
                .enqueue(REGISTER_REQUEST_ID,megaHttpCallback).execute();
    }

    public static void unbind(String clientId, ApiCallback2<BaseResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        new HttpRequestExecutor.Builder<BaseResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/msg/mobile/unbind")
                .addParams(params)
                .enqueue(UNBIND_REQUEST_ID,megaHttpCallback).execute();
    }

    /**
     * A new HashMap is built on every call, so a null clientId, token or version is kept as a null
     * value.
     */
    public static void update(String clientId, String deviceToken, String osVersion, ApiCallback2<BaseResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("device_token", deviceToken);
        params.put("os_version", osVersion);
        new HttpRequestExecutor.Builder<BaseResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/msg/mobile/update")
                .addParams(params)
                .enqueue(UPDATE_REQUEST_ID,megaHttpCallback).execute();
    }

    public static void bind(String clientId, ApiCallback2<BaseResponse> megaHttpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        new HttpRequestExecutor.Builder<BaseResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/msg/mobile/bind")
                .addParams(params)
                .enqueue(BIND_REQUEST_ID, megaHttpCallback).execute();
    }
}
