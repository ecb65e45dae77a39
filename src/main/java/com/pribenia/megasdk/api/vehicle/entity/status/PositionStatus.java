/*
 * Gson-mapped position fix: latitude, longitude, altitude, GPS speed, heading, a valid flag and
 * the sample time, with no logic of its own.
 */
package com.pribenia.megasdk.api.vehicle.entity.status;

import com.google.gson.annotations.SerializedName;

public class PositionStatus {
    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("altitude")
    public double altitude;

    @SerializedName("valid")
    public boolean valid;

    @SerializedName("gps_speed")
    public float gpsSpeed;

    @SerializedName("heading")
    public float heading;

    @SerializedName("sample_time")
    public long sampleTime;
}
