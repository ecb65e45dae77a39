/*
 * Fallback for any key type other than "1": each operation skips the environment check and reports
 * code 20113 through the wrapped callback, so the caller gets the mapped result later on the main
 * thread.
 */
package com.quariria.key.nfc.interanl.impl.unsupported;

import com.quariria.key.nfc.callback.QuaririaNfcCallback;
import com.quariria.key.nfc.callback.response.NfcApiResponse;
import com.quariria.key.nfc.interanl.BaseNfcOperations;

/**
 * Fallback operations; every call reports error 20113.
 */
public final class UnsupportedNfcOperations extends BaseNfcOperations {


    @Override
    public final void canAddKey(QuaririaNfcCallback iCallback) {
        // The callback is wrapped before use so the result goes through the same logging, message
        // mapping and main-thread delivery as the other operations.
        iCallback = wrapCallback(iCallback);
        iCallback.onResult(new NfcApiResponse(20113));
    }

    @Override
    public final void addKey(QuaririaNfcCallback iCallback) {
        iCallback = wrapCallback(iCallback);
        iCallback.onResult(new NfcApiResponse(20113));
    }

    @Override
    public final void deleteKey(QuaririaNfcCallback iCallback) {
        iCallback = wrapCallback(iCallback);
        iCallback.onResult(new NfcApiResponse(20113));
    }

    @Override
    public final void getKeyInfo(QuaririaNfcCallback iCallback) {
        iCallback = wrapCallback(iCallback);
        iCallback.onResult(new NfcApiResponse(20113));
    }

}
