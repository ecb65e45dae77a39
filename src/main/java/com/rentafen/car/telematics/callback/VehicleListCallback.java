package com.rentafen.car.telematics.callback;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;

import java.util.List;

/**
 * Result of {@link com.rentafen.car.telematics.TelematicsManager#getVehicleList}: the vehicle
 * list on success, the SDK error otherwise.
 */
public interface VehicleListCallback {

    void onSuccess(List<MegaVehicleInfo> list);

    void onFailure(MegaException megaException);
}
