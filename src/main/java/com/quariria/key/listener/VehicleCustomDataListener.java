package com.quariria.key.listener;

import com.quariria.key.business.bean.QuaririaVehicleCustomDataResponse;
import com.quariria.key.exception.QuaririaException;

/** Answer to custom data sent to the vehicle; the default does nothing. */
public class VehicleCustomDataListener {
    public void onSuccess(QuaririaVehicleCustomDataResponse response) {
    }

    public void onFailure(QuaririaVehicleCustomDataResponse response, QuaririaException exception) {
    }
}
