/*
 * Gson-mapped climate snapshot: cabin and outside temperatures, target temperature, wind speed,
 * cabin PM2.5 reading, filter and air-conditioner flags, and the sample time.
 */
package com.pribenia.megasdk.api.vehicle.entity.status;

import com.google.gson.annotations.SerializedName;

public class HvacStatus {

    // 温度，单位度
    @SerializedName("ambient_temp_c")
    public float temperature;

    // 车外温度，单位度
    @SerializedName("outside_temp_c")
    public float outsideTemperature;

    /**
     * Starts at 26, which stays whenever no target_temp value overwrites it.
     */
    @SerializedName("target_temp")
    public float targetTemperature = 26;

    @SerializedName("wind_speed")
    public int windSpeedState;
    @SerializedName("sample_time")
    public long sampleTime;

    // 'pm25's cabin'
    @SerializedName("pm_2p5_cabin")
    public int pm2p5Cabin;

    // 'pm25's filter'
    @SerializedName("pm_2p5_filter_on")
    public boolean pm2p5FilterActive;

    @SerializedName("air_conditioner_on")
    public boolean airConditionerOn;
}
