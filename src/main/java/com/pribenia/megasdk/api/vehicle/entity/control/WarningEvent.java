/*
 * Gson-mapped warning event; every field, sample_time included, arrives as a raw string that
 * callers must parse themselves.
 */
package com.pribenia.megasdk.api.vehicle.entity.control;

import com.google.gson.annotations.SerializedName;

public class WarningEvent {

    public String status;
    @SerializedName("event_id")
    public String eventId;
    @SerializedName("event_type")
    public String eventType;
    @SerializedName("sample_time")
    public String sampleTime;
    @SerializedName("reason_code")
    public String reasonCode;
    @SerializedName("process_stage")
    public String processStage;

}
