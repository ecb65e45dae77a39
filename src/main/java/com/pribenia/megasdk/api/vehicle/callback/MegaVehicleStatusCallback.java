/*
 * Response callback whose result type is fixed to a MegaVehicleStatus snapshot.
 */
package com.pribenia.megasdk.api.vehicle.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;

public interface MegaVehicleStatusCallback extends MegaResponseCallback<MegaVehicleStatus> {
}
