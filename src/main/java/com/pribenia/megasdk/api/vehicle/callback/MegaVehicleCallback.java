/*
 * Response callback whose result type is fixed to a MegaVehicle.
 */
package com.pribenia.megasdk.api.vehicle.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;

public interface MegaVehicleCallback extends MegaResponseCallback<MegaVehicle> {
}
