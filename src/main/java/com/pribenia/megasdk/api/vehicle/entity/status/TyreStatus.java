/*
 * Gson-mapped tyre readings: pressure and temperature for each of the four wheels plus the sample
 * time as a long. Values are plain floats with no logic or unit conversion.
 */
package com.pribenia.megasdk.api.vehicle.entity.status;

import com.google.gson.annotations.SerializedName;

public class TyreStatus {

    // 主/副驾驶座/左后座/右后座轮胎压力
    @SerializedName("fl_wheel_pressure")
    public float frontLeftWheelPress;

    @SerializedName("fr_wheel_pressure")
    public float frontRightWheelPress;

    @SerializedName("rl_wheel_pressure")
    public float rearLeftWheelPress;

    @SerializedName("rr_wheel_pressure")
    public float rearRightWheelPress;

    // 主/副驾驶座/左后座/右后座轮胎温度
    @SerializedName("fl_wheel_temp")
    public float frontLeftWheelTemp;

    @SerializedName("fr_wheel_temp")
    public float frontRightWheelTemp;

    @SerializedName("rl_wheel_temp")
    public float rearLeftWheelTemp;

    @SerializedName("rr_wheel_temp")
    public float rearRightWheelTemp;

    @SerializedName("sample_time")
    public long sampleTime;
}
