/*
 * No-op calibration-log callback that getCallback returns until a real one is set.
 */
package com.quariria.key.runtime;

import com.quariria.key.callback.QuaririaCalibrateLogCallback;

final class EmptyCalibrateLogCallback implements QuaririaCalibrateLogCallback {
    @Override
    public void onCalibrateLogReceived(String type, byte[] data) {

    }
}
