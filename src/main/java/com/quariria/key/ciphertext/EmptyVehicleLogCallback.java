/*
 * No-op log callback used as the fallback, so log dispatch can proceed when the app registered
 * none.
 */
package com.quariria.key.ciphertext;

import com.quariria.key.callback.QuaririaVehicleLogCallback;

final class EmptyVehicleLogCallback implements QuaririaVehicleLogCallback {
    @Override
    public void onBleDebugLogReceived(String message) {

    }

    @Override
    public void onAppletDebugLogReceived(String message) {

    }

    @Override
    public void onKeyNodeLogReceived(String message) {

    }
}
