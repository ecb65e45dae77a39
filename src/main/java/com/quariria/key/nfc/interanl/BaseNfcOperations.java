package com.quariria.key.nfc.interanl;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.nfc.callback.QuaririaNfcCallback;
import com.quariria.key.nfc.callback.response.NfcApiResponse;
import com.quariria.key.runtime.RuntimeInitProvider;
import com.quariria.key.tools.NetTool;

/**
 * Base class of the nfc key operations.
 */
public abstract class BaseNfcOperations {

    /**
     * Check whether the current user can add nfc key.
     *
     * @param iCallback callback.
     */
    public abstract void canAddKey(final QuaririaNfcCallback iCallback);

    /**
     * Add nfc key.
     *
     * @param iCallback call back class.
     */
    public abstract void addKey(final QuaririaNfcCallback iCallback);

    /**
     * Delete nfc key.
     *
     * @param iCallback callback.
     */
    public abstract void deleteKey(final QuaririaNfcCallback iCallback);

    /**
     * get nfc key info.
     *
     * @param iCallback callback.
     */
    public abstract void getKeyInfo(final QuaririaNfcCallback iCallback);


    /**
     * Reports 20007 when the sdk is not initialized and 20006 when the network is unavailable.
     */
    public NfcApiResponse checkEnvironment() {
        // Starts at code 0, so with both checks passing the result reports success.
        NfcApiResponse nfcApiResponse = new NfcApiResponse();
        boolean isInitialized = InitBusiness.isInitialized();
        // Initialization is checked first, so an uninitialized sdk reports 20007 even when the
        // network is also down.
        if (!isInitialized) {
            nfcApiResponse.setCode(20007);
            return nfcApiResponse;
        }
        boolean netOK = NetTool.isNetOK(RuntimeInitProvider.getAppContext());
        if (!netOK) {
            nfcApiResponse.setCode(20006);
        }
        return nfcApiResponse;
    }

    /**
     * Every result sent to a caller should pass through this wrapper so it is logged, mapped and
     * delivered on the main thread.
     */
    public final QuaririaNfcCallback wrapCallback(QuaririaNfcCallback iCallback) {
        return new ResultForwarder(iCallback);
    }
}
