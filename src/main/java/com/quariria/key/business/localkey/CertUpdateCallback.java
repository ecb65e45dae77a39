/*
 * Passes the outcome of a secure key certificate update on to a KeyOperationCallback, forwarding
 * success or the error unchanged.
 */
package com.quariria.key.business.localkey;

import com.quariria.key.cache.OfflineUsageCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;

/**
 * Secure Key更新以后的Callback
 */
final class CertUpdateCallback implements QuaririaCallback {

    private KeyOperationCallback callback;
    private String vin;
    private KeyValidityChecker owner;

    public CertUpdateCallback(KeyValidityChecker owner, String vin, KeyOperationCallback callback) {
        this.owner = owner;
        this.vin = vin;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        boolean isSharedKey = KeyValidityChecker.isSharedKey(vin);
        LogUtils.d(this, "update local connect certs success:" + vin + ", isSharedKey:" + isSharedKey);
        // For a shared key, whose subject contains CN=DIGK.FRND, the offline usage counter is
        // refilled to the configured limit. KeyValidityChecker later reads that counter to decide
        // whether offline use is still allowed.
        if (isSharedKey) {
            OfflineUsageCache.setUsageCount(vin, SDKConfigManager.getOfflineUsageTime());
        }
        // Success is signalled with a new exception object rather than null.
        callback.onComplete(true, new QuaririaException());
    }

    @Override
    public final void onError(QuaririaException error) {
        callback.onComplete(false, error);
    }

}
