/*
 * Handles the HTTP response to a verify request, stores the key it carries and reports through
 * ActivateListener.onVerifyComplete. onSuccess decrypts the resData ciphertext with the shared
 * ResponseDecryptor and parses it with Gson. It hex-decodes the vckInfo, encKey and df fields and
 * hands them, with the vin, to DKTAHelper.storeKey. Missing data reports 3003, a failed store
 * reports 1026, and a stored key reports true with a null exception.
 */
package com.quariria.key.business.activate;

import com.google.gson.Gson;
import com.quariria.key.business.activate.ActivateComponent.ActivateListener;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.ActVerifyResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.ResponseDecryptor;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.StringUtils;
import com.quariria.key.util.encoders.Hex;

/**
 * rsp listener
 *
 */
final class VerifyResponseListener implements DisposeDataListener {
    private static final String TAG = "ActivateComponent";

    private ActivateListener listener;

    public VerifyResponseListener(final ActivateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(final Object responseObj) {
        // The cast assumes the request was registered for ActVerifyResponse; any other type throws
        // ClassCastException before the listener is told.
        ActVerifyResponse actVerifyResponse = (ActVerifyResponse) responseObj;
        ActVerifyResponse.DataBean dataBean = actVerifyResponse.getData();
        if (dataBean == null) {
            LogUtils.d(TAG, "验证失败：data is null");
            listener.onVerifyComplete(false, new QuaririaException(3003));
            return;
        }
        String resDataCiphertext = dataBean.getResData();
        // Null and empty ciphertext both fail with 3003 before decryption is tried.
        if (StringUtils.isEmpty(resDataCiphertext)) {
            LogUtils.d(TAG, "验证失败：resDataCiphertext is null");
            listener.onVerifyComplete(false, new QuaririaException(
                    3003));
            return;
        }
        // 解密rsp data
        String resData = ResponseDecryptor.getInstance().decrypt(resDataCiphertext);
        ActVerifyResponse.DataBean.ResDataBean resDataBean = new Gson().fromJson(resData,
                ActVerifyResponse.DataBean.ResDataBean.class);
        if (resDataBean == null) {
            LogUtils.d(TAG, "验证失败：resData is null");
            listener.onVerifyComplete(false, new QuaririaException(3003));
            return;
        }

        // 存储key
        resDataBean.getKeyId();
        // The vin goes in as text and the other three fields go in as bytes decoded from hex
        // strings. The isSuccess result of the store alone decides between reporting 1026 and
        // reporting success.
        if (!DKTAHelper.getInstance().storeKey(
                resDataBean.getVin(),
                Hex.decode(resDataBean.getVckInfo()),
                Hex.decode(resDataBean.getEncKey()),
                Hex.decode(resDataBean.getDf())).isSuccess()) {// key写入失败
            LogUtils.d(TAG, "存储正式钥匙失败！！！！");
            listener.onVerifyComplete(false, new QuaririaException(
                    1026));
            return;
        }
        // key写入成功
        listener.onVerifyComplete(true, null);
    }


    @Override
    public void onFailure(final OkHttpException failureEvent) {
        LogUtils.d(TAG, "验证失败：" + failureEvent.getErrorMessage());
        // The code is fixed at 3003 whatever the transport error's own code, and the message is
        // failureEvent.toString() rather than getErrorMessage().
        listener.onVerifyComplete(false, new QuaririaException(
                3003, failureEvent.toString()));
    }
}
