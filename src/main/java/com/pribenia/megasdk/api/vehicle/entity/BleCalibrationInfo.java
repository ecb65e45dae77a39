/*
 * Holds calibration data for one vehicle series and device brand and type pair, mapped by Gson
 * field names.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import app.util.JsonUtils2;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class BleCalibrationInfo {

    @SerializedName("vehicle_series")
    public String vehicleSeries;

    @SerializedName("device_brand")
    public String deviceBrand;

    @SerializedName("device_type")
    public String deviceType;

    @SerializedName("calibration_data")
    public String calibrationData;

    @SerializedName("remark")
    public String remark;

    /**
     * toString renders the object as JSON through JsonUtils2 rather than the default identity
     * string.
     */
    @NonNull
    @Override
    public String toString() {
        return JsonUtils2.toJson(this);
    }
}
