/*
 * Caller-side charge plan input, with type constants none, once and periodic. targetTime stays a
 * String here. ChargePlan's copy constructor takes the int time separately and copies the rest
 * except updateTime.
 */
package com.pribenia.megasdk.api.vehicle.entity;

public class RequestChargePlan {
    public static final String TYPE_NONE = "none";
    public static final String TYPE_ONCE = "once";
    public static final String TYPE_PERIODIC = "periodic";
    /**
     * Neither constructor sets updateTime, so it stays 0 unless assigned directly.
     */
    public int updateTime;

    public String planType;
    public String targetDate;
    public String targetTime;
    public int duration;
    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public boolean saturday;
    public boolean sunday;

    /**
     * Short form for plans that need no weekdays: all seven weekday flags keep their default
     * false.
     */
    public RequestChargePlan(String planType, String targetDate, String targetTime, int duration) {
        this.planType = planType;
        this.targetDate = targetDate;
        this.targetTime = targetTime;
        this.duration = duration;
    }

    /**
     * Full form for periodic plans, taking each weekday flag in Monday-to-Sunday order.
     */
    public RequestChargePlan(String planType, String targetDate, String targetTime, int duration,
                             boolean monday, boolean tuesday,
                             boolean wednesday, boolean thursday,
                             boolean friday, boolean saturday,
                             boolean sunday) {
        this.planType = planType;
        this.targetDate = targetDate;
        this.targetTime = targetTime;
        this.duration = duration;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
    }
}
