/*
 * Forwards push-registration calls to PushRegistrar and reports each outcome through SDK
 * callbacks. Every method screens the raw result with CloudErrorHandler using no error table. If
 * the listener is present, it then reports plain success or, for registration, the returned client
 * id. Bind, unbind and update report only success or failure; register is the one call that yields
 * a value. A shared instance comes from getInstance via a nested holder.
 */
package app.push;

import app.carcontrol.session.CloudErrorHandler;
import app.network.rx.ApiCallback2;
import app.push2.PushRegistrar;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.push.MegaPushManager;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.push.RegisterClientIdResponse;

public class PushManagerImpl implements MegaPushManager {

    private static final String TAG = "a";
    /**
     * Returns the holder's instance, which is created when PushManagerHolder is first initialized.
     */
    public static MegaPushManager getInstance() {
        return PushManagerHolder.getInstance();
    }

    /**
     * clientId 与账户绑定
     *
     * @param clientId 推送id
     * @param listener 回调
     */
    @Override
    public void bindAccount(String clientId, MegaNormalCallback listener) {
        PushRegistrar.bind(clientId, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse response, MegaException megaException) {
                // Unlike the vehicle and MNO managers, no error table is passed here; the listener
                // is passed even when null, and only the success report below is guarded against a
                // null listener.
                if (CloudErrorHandler.handleNormalError(response, megaException, null,
                        listener)) {
                    return;
                }
                if (listener != null) {
                    listener.done(null);
                }
            }
        });
    }

    /**
     * 获取推送id clientId
     *
     * @param deviceToken 推送token
     * @param brand manufacturer
     * @param pushChannel 推送通道
     * @param listener 回调
     */
    @Override
    public void registerClientId(String deviceToken, String brand, int pushChannel,
            MegaResponseCallback<String> listener) {
        PushRegistrar.register(deviceToken, brand, pushChannel, new ApiCallback2<RegisterClientIdResponse>() {
            @Override
            public void done(RegisterClientIdResponse registerClientIdResponse,
                    MegaException megaException) {
                if (CloudErrorHandler.handleNormalError(registerClientIdResponse, megaException,
                        null, listener)) {
                    return;
                }
                if (listener != null) {
                    // A response that passes the error check but lacks a body or data becomes
                    // error 2000501 with a fixed message, so a missing payload surfaces as a
                    // failure rather than as a success without data.
                    if (registerClientIdResponse != null && registerClientIdResponse.data != null) {
                        listener.done(registerClientIdResponse.data.clientId, null);
                    } else {
                        listener.done(null, new MegaException(2000501, "获取推送client id失败"));
                    }

                }
            }
        });
    }

    /**
     * clientId 与账户解绑
     *
     * @param clientId 推送id
     * @param listener 回调
     */
    @Override
    public void unBindAccount(String clientId, MegaNormalCallback listener) {
        PushRegistrar.unbind(clientId, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse response, MegaException megaException) {
                if (CloudErrorHandler.handleNormalError(response, megaException, null,
                        listener)) {
                    return;
                }
                if (listener != null) {
                    listener.done(null);
                }
            }
        });
    }

    /**
     * 更新服务器上的推送token
     *
     * @param clientId    推送id
     * @param deviceToken 推送token
     * @param osVersion   系统版本
     * @param listener    回调
     */
    @Override
    public void updateClientId(String clientId, String deviceToken, String osVersion,
            MegaNormalCallback listener) {
        // Sends the new token and OS version for an existing clientId; on success the listener
        // gets done(null), the same no-error signal that bind and unbind use.
        PushRegistrar.update(clientId, deviceToken, osVersion, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse response, MegaException megaException) {
                if (CloudErrorHandler.handleNormalError(response, megaException, null,
                        listener)) {
                    return;
                }
                if (listener != null) {
                    listener.done(null);
                }
            }
        });
    }

    public static class PushManagerHolder {
        /**
         * Held as the interface type and built once when the holder class initializes; the
         * holder's private constructor keeps the holder itself from being instantiated.
         */
        private static MegaPushManager instance = new PushManagerImpl();

        private PushManagerHolder() {}

        public static MegaPushManager getInstance() {
            return instance;
        }
    }
}
