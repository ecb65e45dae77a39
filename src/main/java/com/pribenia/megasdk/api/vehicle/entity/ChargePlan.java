/*
 * Charge plan model: plan type, target date and time, duration and one flag per weekday. Three
 * constructors cover a plan with only type and duration, a one-off plan with a date and time, and
 * a copy from RequestChargePlan. In the copy, the caller supplies targetTime as an int because
 * RequestChargePlan keeps it as a String.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

public class ChargePlan {
    @SerializedName("plan_type")
    public String planType;
    @SerializedName("update_time")
    public int updateTime;
    @SerializedName("target_date")
    public String targetDate;
    @SerializedName("target_time")
    public int targetTime;
    /**
     * duration has no SerializedName, so Gson reads and writes it under the field name itself.
     */
    public int duration;
    @SerializedName("mon")
    public boolean monday;
    @SerializedName("tues")
    public boolean tuesday;
    @SerializedName("wed")
    public boolean wednesday;
    @SerializedName("thur")
    public boolean thursday;
    @SerializedName("fri")
    public boolean friday;
    @SerializedName("sat")
    public boolean saturday;
    @SerializedName("sun")
    public boolean sunday;

    public ChargePlan(String planType, int duration) {
        this.planType = planType;
        this.duration = duration;
    }

    public ChargePlan(String planType, String targetDate, int targetTime, int duration) {
        this.planType = planType;
        this.targetDate = targetDate;
        this.targetTime = targetTime;
        this.duration = duration;
    }

    /**
     * Copies every request field except updateTime, which therefore stays 0 in the new plan.
     */
    public ChargePlan(RequestChargePlan requestChargePlan, int targetTime) {
        planType = requestChargePlan.planType;
        targetDate = requestChargePlan.targetDate;
        this.targetTime = targetTime;
        duration = requestChargePlan.duration;
        monday = requestChargePlan.monday;
        tuesday = requestChargePlan.tuesday;
        wednesday = requestChargePlan.wednesday;
        thursday = requestChargePlan.thursday;
        friday = requestChargePlan.friday;
        saturday = requestChargePlan.saturday;
        sunday = requestChargePlan.sunday;
    }
}
