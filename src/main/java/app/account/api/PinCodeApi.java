/*
 * Turns a plaintext PIN into encrypted request parameters. buildPinCodeParams first fetches an
 * encryption key asynchronously through UserAccountApi. It then encrypts the PIN with a routine
 * chosen by the request path and passes a map holding key_id and pin_code to the callback.
 */
package app.account.api;

import android.text.TextUtils;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.entity.http.response.response.EncryptInfo;
import com.pribenia.megasdk.entity.http.response.response.EncryptionResponse;

import java.util.HashMap;
import java.util.Map;

import app.network.rx.ApiCallback2;
import app.util.CryptoUtil;

public class PinCodeApi {

    /**
     * 构建PIN码相关的请求参数
     * @param path 请求路径，用来决定使用何种加密方式
     * @param pinCode 明文PIN码
     * @param callback 回调
     */
    public static void buildPinCodeParams(String path, String pinCode, final MegaResponseCallback<Map<String, String>> callback) {
        // With no callback there is nowhere to deliver the result, so the key request is never
        // made.
        if (callback == null) {
            return;
        }

        final Map<String, String> pinCodeParamMap = new HashMap<>();
        // A null or empty PIN produces an empty map with no error, and no key is fetched.
        if (TextUtils.isEmpty(pinCode)) {
            callback.done(pinCodeParamMap, null);
            return;
        }

        UserAccountApi.getEncryptionKey(new ApiCallback2<EncryptionResponse>() {
            @Override
            public void done(EncryptionResponse encryptionResponse, MegaException exception) {
                // If the key fetch fails, the callback gets a null map, so callers must check the
                // exception before using the map.
                if (exception != null) {
                    callback.done(null, exception);
                    return;
                }

                EncryptInfo encryptInfo = encryptionResponse.encryptInfo;
                String encryptKey = encryptInfo.key;
                String encryptKeyId = encryptInfo.keyId;

                String encryptPinCode = null;
                // The update and reset paths use the RSA routine. Any other path uses encrypt with
                // the same key.
                if (TextUtils.equals("/api/1/acc/pin/update", path)
                        || TextUtils.equals("/api/1/acc/pin/reset", path)) {
                    encryptPinCode = ((CryptoUtil) null).rsaEncryptPassword(encryptKey,  pinCode);
                } else {
                    encryptPinCode = ((CryptoUtil) null).encrypt(encryptKey, pinCode);
                }

                // The key id is sent next to the cipher text, so both values come from the same
                // key response.
                pinCodeParamMap.put("key_id", encryptKeyId);
                pinCodeParamMap.put("pin_code", encryptPinCode);
                callback.done(pinCodeParamMap, null);
            }
        });
    }

    /**
     * 重设PIN码
     * @param pinCode 用户输入的明文PIN码
     * @param callback 回调
     */
    private static void resetPinCode(String pinCode, final ApiCallback2 callback) {
        // Builds the parameters with the reset path, so the PIN goes through the RSA routine. A
        // failure is passed straight to the caller's callback.
        buildPinCodeParams("/api/1/acc/pin/reset", pinCode, new MegaResponseCallback<Map<String, String>>() {
            @Override
            public void done(Map<String, String> pinCodeParamMap, MegaException exception) {
                if (exception != null) {
                    callback.done(null, exception);
                    return;
                }

                Map<String, Object> data = new HashMap<>();
                data.putAll(pinCodeParamMap);
            }
        });
    }

}
