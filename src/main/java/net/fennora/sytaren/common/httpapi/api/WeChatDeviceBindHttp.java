/*
 * Drives device binding through the "wechat-device" API. bindWeChatDeviceId posts a "binding"
 * action and, on success, stores the device id and QR URL. generateNewDevice first posts
 * "get_access_token". Its success callback then calls the private overload, which queries WeChat's
 * getqrcode endpoint directly, stores the returned device id and QR ticket, and posts
 * "event_get_qr_success" on the default EventBus. updataDeviceToken posts an "update_device_token"
 * request object instead of raw JSON. The binding success and the getqrcode success both write the
 * same two SpUtil keys below, so whichever finishes last decides the stored values.
 */
package net.fennora.sytaren.common.httpapi.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.WeChatDeviceBindRequest;
import net.fennora.sytaren.common.httpapi.response.WeChatDeviceBindResponse;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WeChatDeviceBindHttp extends HttpApiBase<WeChatDeviceBindRequest, WeChatDeviceBindResponse> {

    /**
     * SpUtil key for the bound device id. It is written after a successful "binding" post and
     * after a successful getqrcode reply.
     */
    public static final String SP_WECHAT_DEVICE_ID = "SP_WECHAT_DEVICE_ID";
    /**
     * SpUtil key for the QR value. The binding path stores the qrCode it was given, while the
     * getqrcode path stores the returned "qrticket".
     */
    public static final String SP_WECHAT_DEVICE_QR_URL = "SP_WECHAT_DEVICE_QR_URL";

    @NonNull
    @Override
    public String getApiName() {
        return "wechat-device";
    }


    @Nullable
    @Override
    public Class<WeChatDeviceBindResponse> getClazz() {
        return WeChatDeviceBindResponse.class;
    }

    /**
     * Each guard below logs and returns without sending anything. The guards fail when there is no
     * network, when no user is logged in, or when deviceId, qrCode or umeng_device_token is null
     * or empty. Preferences are written only inside onSuccess, so a failed post leaves any earlier
     * stored values in place.
     */
    public static void bindWeChatDeviceId(Context context, String qrCode, String deviceId, String umeng_device_token) {
        if (!NetUtils.isOpenNetWork(context)) {
            L.e("HttpApiBase", "bindWeChatDeviceId：OpenNetWork first");
            return;
        }
        if (!SpUtil.isOnLogin(context)) {
            L.e("HttpApiBase", "bindWeChatDeviceId：Login first");
            return;
        }
        if (deviceId == null || deviceId.isEmpty()) {
            L.e("HttpApiBase", "bindWeChatDeviceId：deviceId is null");
            return;
        }
        if (qrCode == null || qrCode.isEmpty()) {
            L.e("HttpApiBase", "bindWeChatDeviceId：qrCode is null");
            return;
        }
        if (umeng_device_token == null || umeng_device_token.isEmpty()) {
            L.e("HttpApiBase", "bindWeChatDeviceId：umeng_device_token is null");
            return;
        }

        WeChatDeviceBindHttp api = new WeChatDeviceBindHttp();
        JSONObject body = new JSONObject();
        try {
            body.put("action_name", "binding");

            JSONObject contextJSON = new JSONObject();
            // The data object is added before it is filled. org.json keeps the reference, so the
            // three puts below still appear in the body.
            body.put("data", contextJSON);

            contextJSON.put("device_token", umeng_device_token);
            contextJSON.put("device_id", deviceId);
            contextJSON.put("qr_code_url", qrCode);

            // setBody sits inside the try, so it runs only if every put above succeeded.
            api.setBody(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.d("HttpApiBase", "bindWeChatDeviceId " + deviceId);
        api.setOnJsonHttpResponseListener(new JsonHttpResponseListener<WeChatDeviceBindResponse>() {

            @Override
            public void onFailure(Throwable e, String rawJsonData) {
                L.d("HttpApiBase", String.format("%s bindWeChatDeviceId onFailure:%s", api.getApiName(), rawJsonData));

            }

            @Override
            public void onSuccess(WeChatDeviceBindResponse response, String rawJsonData) {
                L.d("HttpApiBase", String.format("%s bindWeChatDeviceId onSuccess:%s", api.getApiName(), rawJsonData));

                SpUtil.put(context, SP_WECHAT_DEVICE_ID, deviceId);
                SpUtil.put(context, SP_WECHAT_DEVICE_QR_URL, qrCode);
                L.d("HttpApiBase", "qrCode ===  " + qrCode);
            }
        });

        api.asyncPost();
    }

    /**
     * This is the first step of a two-request chain. The access token from the "get_access_token"
     * reply feeds the private overload, which makes the second request.
     */
    @WorkerThread
    public static void generateNewDevice(Context context, String umeng_device_token) {
        if (!NetUtils.isOpenNetWork(context)) {
            L.e("HttpApiBase", "generateNewDevice：OpenNetWork first");
            return;
        }
        if (!SpUtil.isOnLogin(context)) {
            L.e("HttpApiBase", "generateNewDevice：Login first");
            return;
        }
        WeChatDeviceBindHttp api = new WeChatDeviceBindHttp();
        JSONObject body = new JSONObject();
        try {
            body.put("action_name", "get_access_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the binding path, setBody runs outside the try. The body is set even if the put
        // failed.
        api.setBody(body);

        L.d("HttpApiBase", "get_access_token ");

        api.setOnJsonHttpResponseListener(new JsonHttpResponseListener<WeChatDeviceBindResponse>() {

            @Override
            public void onFailure(Throwable e, String rawJsonData) {
                L.d("HttpApiBase", String.format("%s get_access_token onFailure:%s", api.getApiName(), rawJsonData));
            }

            @Override
            public void onSuccess(WeChatDeviceBindResponse response, String rawJsonData) {
                L.d("HttpApiBase", String.format("%s bindWeChatDeviceId onSuccess:%s", api.getApiName(), rawJsonData));

                String access_token = response.getAccess_token();
                // If the reply carries no token, or an empty one, the chain stops here and no QR
                // request is made.
                if (access_token == null || access_token.isEmpty()) return;

                generateNewDevice(context, access_token, umeng_device_token);
            }
        });

        api.asyncPost();
    }

    /**
     * Unlike the public calls, this one runs synchronously with call.execute(). Whatever thread
     * invokes it waits for the reply, bounded by the 10-second connect, write and read timeouts.
     */
    private static void generateNewDevice(Context context, String access_token, String umeng_device_token) {
        if (!NetUtils.isOpenNetWork(context)) {
            L.e("HttpApiBase", "generateNewDevice：OpenNetWork first");
            return;
        }
        if (!SpUtil.isOnLogin(context)) {
            L.e("HttpApiBase", "generateNewDevice：Login first");
            return;
        }

        String weChatProductId = KeyConfig.get().getWeChatProductId();
        // A missing or empty product id stops the call before any network request is made.
        if (weChatProductId == null || weChatProductId.isEmpty()) {
            L.e("HttpApiBase", "generateNewDevice：weChatProductId is null");
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        String requestURL = "https://api.weixin.qq.com/device/getqrcode?access_token=" + access_token + "&product_id=" + KeyConfig.get().getWeChatProductId();

        Call call = client.newCall(new Request.Builder().url(requestURL).build());
        try {
            ResponseBody responseBody = call.execute().body();
            // A null body becomes an empty string. new JSONObject("") then throws JSONException,
            // which is caught below, so nothing is stored.
            String response = responseBody == null ? "" : responseBody.string();

            L.d("HttpApiBase", "response：" + response);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("base_resp")) {
                JSONObject base_resp = jsonObject.getJSONObject("base_resp");
                if (base_resp.has("errcode")) {
                    Integer errcode = base_resp.getInt("errcode");
                    // Results are stored only when base_resp.errcode is 0. A missing base_resp or
                    // errcode, or any other code, ends the call silently.
                    if (errcode != null && errcode == 0) {
                        // getString throws JSONException if "deviceid" or "qrticket" is missing.
                        // In that case neither key is written and no event is posted.
                        String deviceId = jsonObject.getString("deviceid");
                        String qrcode = jsonObject.getString("qrticket");
                        L.d("HttpApiBase", "qrticket == " + qrcode);
                        SpUtil.put(context, SP_WECHAT_DEVICE_ID, deviceId);
                        SpUtil.put(context, SP_WECHAT_DEVICE_QR_URL, qrcode);

                        // The event is a plain String, so only EventBus subscribers that accept a
                        // String receive it.
                        EventBus.getDefault().post("event_get_qr_success");
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No network or login checks run here. The body is a WeChatDeviceBindRequest carrying action
     * "update_device_token", the regId as device token, the user id from getUserId, device type
     * "android" and this app's package name. This method sends it with post() rather than
     * asyncPost(), and the callbacks only log.
     */
    public static void updataDeviceToken(Context context, String regId) {
        WeChatDeviceBindHttp api = new WeChatDeviceBindHttp();
        WeChatDeviceBindRequest request = new WeChatDeviceBindRequest();
        request.setAction_name("update_device_token");
        WeChatDeviceBindRequest.Data data = new WeChatDeviceBindRequest.Data();
        data.setDevice_token(regId);
        data.setUser_id(getUserId(context));
        data.setDevice_type("android");
        data.setPackage_name(context.getPackageName());
        request.setData(data);
        api.setBody(request);
        api.setOnJsonHttpResponseListener(new JsonHttpResponseListener() {

            @Override
            public void onFailure(Throwable e, String rawJsonData) {
                L.d("HttpApiBase", "onFailure()  rawJsonData == " + rawJsonData);
            }

            @Override
            public void onSuccess(Object response, String rawJsonData) {
                L.d("HttpApiBase", "onSuccess() rawJsonData == " + rawJsonData);
            }
        });
        api.post();
    }
}
