/*
 * Response callback whose result type is fixed to a MegaVehicleManager instance.
 */
package com.pribenia.megasdk.api.vehicle.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager;

public interface MegaVehicleManagerCallback extends MegaResponseCallback<MegaVehicleManager> {
}
