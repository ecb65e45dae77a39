/*
 * Gson-mapped snapshot of driving and powertrain readings such as speed, mileage, gear, pack
 * voltage and current, charge and operation modes, fuel level and insulation resistance. It holds
 * plain public values with no logic, and state codes stay raw integers whose meaning is left to
 * callers.
 */
package com.pribenia.megasdk.api.vehicle.entity.status;

import com.google.gson.annotations.SerializedName;

public class ExteriorStatus {

    // 车速
    @SerializedName("speed")
    public float speed;
    // 里程
    @SerializedName("mileage")
    public float mileage;
    // 档位状态
    @SerializedName("gear")
    public int gear;
    // 车辆状态
    @SerializedName("vehicle_state")
    public int vehicleState;
    // 总电压
    @SerializedName("total_volt")
    public float totalVoltage;
    // 总电流
    @SerializedName("total_current")
    public float totalCurrent;
    // DC-DC状态
    @SerializedName("dc_dc_status")
    public int dcDcStatus;
    // 充电状态
    @SerializedName("charge_status")
    public int chargeState;
    // 运行模式
    @SerializedName("operation_mode")
    public int operationMode;
    // 油位
    @SerializedName("oil_left")
    public float oilLeft;
    // 绝缘阻值
    @SerializedName("insulation_resistance")
    public int insulationResistance;

    @SerializedName("sample_time")
    public long sampleTime;
}
