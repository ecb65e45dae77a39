/*
 * Response callback whose result type is fixed to a list of MegaVehicleInfo entries.
 */
package com.pribenia.megasdk.api.vehicle.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;

import java.util.List;

public interface VehicleListCallback extends MegaResponseCallback<List<MegaVehicleInfo>> {
}
