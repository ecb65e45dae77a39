/*
 * Turns the HTTP response to an authentication request into a call to
 * ActivateListener.onAuthResult, either success with a signature or failure with a
 * QuaririaException. onSuccess reads the response data, decrypts the resData ciphertext through
 * the shared ResponseDecryptor, parses it with Gson and checks the signature. Each missing or
 * empty step reports code 3003 and returns at once. onFailure passes the transport error's own
 * code and message on.
 */
package com.quariria.key.business.activate;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quariria.key.business.activate.ActivateComponent.ActivateListener;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.ActAuthResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.ResponseDecryptor;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.StringUtils;

/**
 * rsp listener
 *
 */
final class AuthResponseListener implements DisposeDataListener {
    private static final String TAG = "ActivateComponent";

    /**
     * Receives one onAuthResult per onSuccess or onFailure call; every return path in this class
     * reports before it exits.
     */
    private ActivateListener listener;

    public AuthResponseListener(final ActivateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(final Object responseObj) {
        // The cast assumes the request was registered for ActAuthResponse; any other response type
        // throws ClassCastException here, before the listener is told.
        ActAuthResponse actAuthResponse = (ActAuthResponse) responseObj;
        ActAuthResponse.DataBean dataBean = actAuthResponse.getData();
        if (dataBean == null) {
            listener.onAuthResult(false, "", new QuaririaException(
                    3003));
            return;
        }
        String resDataCiphertext = dataBean.getResData();
        // Null and empty ciphertext both count as failure and are rejected before decryption is
        // attempted.
        if (StringUtils.isEmpty(resDataCiphertext)) {
            LogUtils.d(TAG, "认证失败：resDataCiphertext is null");
            listener.onAuthResult(false, "", new QuaririaException(
                    3003));
            return;
        }
        // 解密rsp data
        String resData = ResponseDecryptor.getInstance().decrypt(resDataCiphertext);
        // A decrypted payload that fails to parse, or parses to null, reports 3003.
        ActAuthResponse.DataBean.ResDataBean resDataBean = null;
        try {
            resDataBean = new Gson().fromJson(resData,
                    ActAuthResponse.DataBean.ResDataBean.class);
        } catch (JsonParseException e) {
            LogUtils.d(TAG, "认证失败：resData parse error");
        }
        if (resDataBean == null) {
            LogUtils.d(TAG, "认证失败：resData is null");
            listener.onAuthResult(false, "", new QuaririaException(
                    3003));
            return;
        }

        // The signature is the only value handed on when authentication succeeds.
        String signature = resDataBean.getSignature();
        // An empty signature is treated the same as a missing one.
        if (StringUtils.isEmpty(signature)) {
            LogUtils.d(TAG, "认证失败：signature is null");
            listener.onAuthResult(false, "", new QuaririaException(
                    3003));
            return;
        }
        // On success, the exception argument is null and the signature is non-empty.
        listener.onAuthResult(true, signature, null);
    }


    @Override
    public void onFailure(final OkHttpException failureEvent) {
        LogUtils.d(TAG, "认证失败：" + failureEvent.getErrorMessage());
        // Unlike the other failures, the code here comes from the transport exception instead of
        // the fixed 3003.
        listener.onAuthResult(false, "", new QuaririaException(
                failureEvent.getErrorCode(), failureEvent.getErrorMessage()));
    }
}
