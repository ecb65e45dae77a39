/*
 * Offers query, loss-report and cancel-loss operations for a physical card. Each operation starts
 * a new background thread that builds a response with code 0 and an empty message and passes it to
 * a MainResultCallback wrapper. The wrapper maps the code and posts the result to the main
 * handler.
 */
package com.quariria.key.nfc.pyhsical;

import androidx.annotation.Keep;

import com.quariria.key.nfc.callback.QuaririaNfcCallback;
import com.quariria.key.nfc.callback.response.NfcApiResponse;

/**
 * 实体NFC卡查询、挂失、解除挂失
 */
@Keep
public class QuaririaPhysicalNfc {

    /**
     * Returns at once. The callback fires later on the main thread, after the new thread has built
     * the response.
     */
    public void queryNfcKeyList(String aftCardId, QuaririaNfcCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NfcApiResponse result = new NfcApiResponse(0, "");
                getMainResultCallback(callback).onResult(result);
            }
        }).start();
    }

    /**
     * 实体车钥匙挂失
     *
     * @param aftCardId 实体卡ID
     */
    public void reportLossPhysicalKey(String aftCardId, QuaririaNfcCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NfcApiResponse result = new NfcApiResponse(0, "");
                getMainResultCallback(callback).onResult(result);
            }
        }).start();
    }

    /**
     * 实体车钥匙解除挂失
     *
     * @param aftCardId 实体卡ID
     */
    public void cancelReportLossPhysicalKey(String aftCardId, QuaririaNfcCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NfcApiResponse result = new NfcApiResponse(0, "");
                getMainResultCallback(callback).onResult(result);
            }
        }).start();
    }

    /**
     * Each call builds a new wrapper, so no state is shared between operations.
     */
    public QuaririaNfcCallback getMainResultCallback(QuaririaNfcCallback callback) {
        return new MainResultCallback(callback);
    }
}
