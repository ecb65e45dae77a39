/*
 * Gson-mapped battery and charging snapshot: state of charge, capacity, range, charging voltages,
 * power and time estimates, cell temperature extremes, connector and lock codes, and a nested
 * charge plan. Every field carries @Expose, so it is still included when Gson is built to read
 * only exposed fields. There is no logic, and codes stay raw integers.
 */
package com.pribenia.megasdk.api.vehicle.entity.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.vehicle.entity.ChargePlan;

public class SocStatus {

    // SOC
    @Expose
    @SerializedName("soc")
    public float soc;

    // 动力电池组容量
    @Expose
    @SerializedName("capacity")
    public float batteryCap;

    /**
     * Nested object filled from charge_plan; it stays null when the key is absent.
     */
    @Expose
    @SerializedName("charge_plan")
    public ChargePlan chargePlan;

    @Expose
    @SerializedName("bms_dc_connector_status")
    public int bmsDcConnectorStatus;

    // AC充电电压
    @Expose
    @SerializedName("ac_in_volt")
    public float acInVolt;

    // DC充电电压
    @Expose
    @SerializedName("dc_in_volt")
    public float dcInVolt;

    // 充电功率
    @Expose
    @SerializedName("charge_power")
    public float chargePower;

    @Expose
    @SerializedName("dump_energy")
    public float dumpEnergy;

    // 预计还要充电的时间
    @Expose
    @SerializedName("estimate_charge_time")
    public long estimateChargeTime;

    @Expose
    @SerializedName("charge_final_soc")
    public float chargeFinalSoc;

    @Expose
    @SerializedName("cell_highest_temp")
    public float cellHighestTemp;

    @Expose
    @SerializedName("cell_lowest_temp")
    public float cellLowestTemp;

    @Expose
    @SerializedName("charger_type")
    public int chargerType;

    //  剩余里程
    @Expose
    @SerializedName("remaining_mileage")
    public float remainingRange;

    // 时间戳
    @Expose
    @SerializedName("sample_time")
    public long sampleTime;

    @Expose
    @SerializedName("hivolt_battery_current")
    public float hivoltBatteryCurrent;

    @Expose
    @SerializedName("battery_package_count")
    public int batteryPackageCount;

    /**
     * A separate key from charge_final_soc; this class keeps both values and does not relate them.
     */
    @Expose
    @SerializedName("charge_limit_soc")
    public float chargeLimitSoc;

    @Expose
    @SerializedName("battery_id")
    public String batteryId;

    @Expose
    @SerializedName("charge_status")
    public int chargeState;

    @Expose
    @SerializedName("charger_lock_status")
    public int chargerLockStatus;

    /**
     * JSON key equal_activation maps to this differently named field.
     */
    @Expose
    @SerializedName("equal_activation")
    public boolean batteryEqualActivation;

    /**
     * Read as an int, so a fractional number under realtime_consumption fails to parse.
     */
    @Expose
    @SerializedName("realtime_consumption")
    public int powerConsumption;

    @Expose
    @SerializedName("charge_limit_status")
    public int chargeLimitStatus;

    @Expose
    @SerializedName("vcu_plg_connector_status")
    public int vcuPlgConnectorStatus;

}
