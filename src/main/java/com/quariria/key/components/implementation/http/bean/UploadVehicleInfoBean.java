package com.quariria.key.components.implementation.http.bean;

import java.io.Serializable;

/** Request body: the vehicle information text reported by the vehicle. */
public class UploadVehicleInfoBean implements Serializable {
    private String vehicleInfo;

    public UploadVehicleInfoBean setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
        return this;
    }

    public String getVehicleInfo() {
        return vehicleInfo;
    }
}
