/*
 * Response callback whose result type is fixed to MegaActivatedVehicleInfo, for vehicle activation
 * results.
 */
package com.pribenia.megasdk.api.vehicle.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaActivatedVehicleInfo;

public interface MegaActivateVehicleCallback extends MegaResponseCallback<MegaActivatedVehicleInfo> {
}
