/*
 * Holds one seat-status reading decoded by Gson from JSON: each int takes the snake_case key named
 * in its annotation, covering occupancy, belts, ventilation, heating and HVSM auto mode per seat,
 * plus a sample time.
 */
package com.pribenia.megasdk.api.vehicle.entity.status;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these public fields after the implicit no-arg constructor, so any key absent from the
 * JSON leaves its field at 0, which reads the same as a sent 0.
 */
public class SeatStatus {

    // 主驾座/副驾座/左后座/中后座/右后座人员状态
    @SerializedName("fl_occupant_status")
    public int flOccupantStatus;
    @SerializedName("fr_occupant_status")
    public int frOccupantStatus;
    @SerializedName("rl_occupant_status")
    public int rlOccupantStatus;
    @SerializedName("rm_occupant_status")
    public int rmOccupantStatus;
    @SerializedName("rr_occupant_status")
    public int rrOccupantStatus;

    // 安全带状态
    @SerializedName("fl_belt_status")
    public int flBeltStatus;
    @SerializedName("fr_belt_status")
    public int frBeltStatus;
    /**
     * Gson binds by the annotation string, so the key must match the incoming JSON exactly,
     * whatever the Java field is called.
     */
    @SerializedName("rl_beelt_status")
    public int rlBeeltStatus;
    @SerializedName("rm_beelt_status")
    public int rmBeeltStatus;
    @SerializedName("rr_beelt_status")
    public int rrBeeltStatus;

    // 主/副驾驶座/左后座/右后座通风状态
    @SerializedName("fl_ventilation_status")
    public int flVentilationStatus;
    @SerializedName("fr_ventilation_status")
    public int frVentilationStatus;
    @SerializedName("rl_ventilation_status")
    public int rlVentilationStatus;
    @SerializedName("rr_ventilation_status")
    public int rrVentilationStatus;

    // 主/副驾驶座/左后座/右后座加热状态
    @SerializedName("fl_heating_status")
    public int flHeatingStatus;
    @SerializedName("fr_heating_status")
    public int frHeatingStatus;
    @SerializedName("rl_heating_status")
    public int rlHeatingStatus;
    @SerializedName("rr_heating_status")
    public int rrHeatingStatus;

    // 主/副驾驶座/左后座/右后座HVSM 模式状态
    @SerializedName("fl_hvsm_auto_mode_status")
    public int flHvsmAutoModeStatus;
    @SerializedName("fr_hvsm_auto_mode_status")
    public int frHvsmAutoModeStatus;
    @SerializedName("rl_hvsm_auto_mode_status")
    public int rlHvsmAutoModeStatus;
    /**
     * Middle rear has occupant and belt fields only; ventilation, heating and HVSM cover four
     * seats.
     */
    @SerializedName("rr_hvsm_auto_mode_status")
    public int rrHvsmAutoModeStatus;

    // 时间戳
    @SerializedName("sample_time")
    public long sampleTime;
}
