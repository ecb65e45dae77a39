/*
 * Gson-mapped lamp snapshot with helpers that test whether the low and high beams report OFF.
 */
package com.pribenia.megasdk.api.vehicle.entity.status;

import com.google.gson.annotations.SerializedName;

public class LightStatus {
    public static final int OFF = 0;
    public static final int ON = 1;
    public static final int RESERVED = 2;
    public static final int INVALID = 3;

    @SerializedName("head_light_status")
    public int headLightOn;
    @SerializedName("low_beam_status")
    public int lowBeamOn;
    @SerializedName("high_beam_status")
    public int highBeamOn;

    @SerializedName("sample_time")
    public long sampleTime;

    /**
     * Only exactly OFF counts as closed; ON, RESERVED and INVALID all return false.
     */
    public boolean isLowBeamClosed() {
        return lowBeamOn == OFF;
    }

    public boolean isHighBeamClosed() {
        return highBeamOn == OFF;
    }

    /**
     * head_light_status is not consulted; both beam codes must be 0.
     */
    public boolean isBeamClosed(){
        return isLowBeamClosed()&&isHighBeamClosed();
    }
}
