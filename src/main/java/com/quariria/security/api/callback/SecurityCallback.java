/*
 * Receives the outcome of installTA: onError carries a QuaririaException2 describing the failure,
 * and onSuccess signals completion.
 */
package com.quariria.security.api.callback;

import com.quariria.security.api.error.QuaririaException2;

public interface SecurityCallback {

    /**
     * 初始化TA库Keystore证书失败
     */
    void onError(QuaririaException2 infcClientException);

    /**
     * 初始化TA库Keystore证书成功
     */
    void onSuccess();
}
