/*
 * Extends the normal callback with three progress hooks: sent to cloud, published, running.
 */
package com.pribenia.megasdk.api.vehicle.callback;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;

public interface MegaVehicleControlCallback extends MegaNormalCallback{

    void onSendToCloud();

    void onPublished();

    void onRunning();
}
