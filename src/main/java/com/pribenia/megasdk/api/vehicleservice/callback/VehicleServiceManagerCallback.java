package com.pribenia.megasdk.api.vehicleservice.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicleservice.VehicleServiceManager;

/** Callback whose success result is the VehicleServiceManager. */
public interface VehicleServiceManagerCallback extends MegaResponseCallback<VehicleServiceManager> {
}
