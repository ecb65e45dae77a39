/*
 * Handles operations for key type "1". Each of the four operations logs its entry, runs the base
 * environment check, and delivers either that check's failure code or, when the environment is
 * fine, code 20300; no call reports success. Every result goes through wrapCallback, so the caller
 * receives it asynchronously on the main thread.
 */
package com.quariria.key.nfc.interanl.supported;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.nfc.callback.QuaririaNfcCallback;
import com.quariria.key.nfc.callback.response.NfcApiResponse;
import com.quariria.key.nfc.interanl.BaseNfcOperations;

/**
 * Operations for key type "1"; after the environment check every call reports 20300.
 */
public final class SupportedNfcOperations extends BaseNfcOperations {

    /**
     * Check whether the current user can add nfc key.
     */
    @Override
    public final void canAddKey(QuaririaNfcCallback iCallback) {
        LogUtils.i(this, "enter can add nfc key");
        // Calls the base check directly, so the override below does not run here; the base returns
        // 20007 when the sdk is not initialized, otherwise 20006 without a network, otherwise code
        // 0.
        NfcApiResponse environment = super.checkEnvironment();
        if (environment.isSuccess()) {
            environment.setCode(0);
        }
        // Example: without a network the code is 20006, so this branch reports 20006 and returns
        // before 20300 is set.
        if (!environment.isSuccess()) {
            iCallback = wrapCallback(iCallback);
            iCallback.onResult(environment);
            return;
        }
        // Reached only when the environment check passed; the passing response is reused with its
        // code replaced by 20300.
        environment.setCode(20300);
        iCallback = wrapCallback(iCallback);
        iCallback.onResult(environment);
    }

    /**
     * Enable nfc key.
     */
    @Override
    public final void addKey(QuaririaNfcCallback iCallback) {
        LogUtils.i(this, "enter enable nfc key");
        NfcApiResponse environment = super.checkEnvironment();
        if (environment.isSuccess()) {
            environment.setCode(0);
        }
        if (!environment.isSuccess()) {
            iCallback = wrapCallback(iCallback);
            iCallback.onResult(environment);
            return;
        }
        environment.setCode(20300);
        iCallback = wrapCallback(iCallback);
        iCallback.onResult(environment);
    }

    /**
     * delete nfc key.
     */
    @Override
    public final void deleteKey(QuaririaNfcCallback iCallback) {
        LogUtils.i(this, "enter delete nfc key");
        NfcApiResponse environment = super.checkEnvironment();
        if (environment.isSuccess()) {
            environment.setCode(0);
        }
        if (!environment.isSuccess()) {
            iCallback = wrapCallback(iCallback);
            iCallback.onResult(environment);
            return;
        }
        environment.setCode(20300);

        iCallback = wrapCallback(iCallback);
        iCallback.onResult(environment);
    }


    @Override
    public final void getKeyInfo(QuaririaNfcCallback iCallback) {
        LogUtils.i(this, "enter query nfc key state");
        NfcApiResponse environment = super.checkEnvironment();
        if (environment.isSuccess()) {
            environment.setCode(0);
        }
        if (!environment.isSuccess()) {
            iCallback = wrapCallback(iCallback);
            iCallback.onResult(environment);
            return;
        }
        environment.setCode(20300);

        iCallback = wrapCallback(iCallback);
        iCallback.onResult(environment);
    }

    /**
     * A failure code passes through unchanged, and a passing result keeps code 0, so the result
     * matches the base check's.
     */
    @Override
    public final NfcApiResponse checkEnvironment() {
        NfcApiResponse environment = super.checkEnvironment();
        if (!environment.isSuccess()) {
            return environment;
        }
        environment.setCode(0);
        return environment;
    }


}
