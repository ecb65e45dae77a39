/*
 * Seat command parameters: every constructor takes position and mode, while strength defaults to
 * "auto" and duration to 600 unless the four-argument constructor sets them.
 */
package com.pribenia.megasdk.api.vehicle.entity.control;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeatParam {

    @Expose
    public String position;
    @Expose
    @SerializedName("mode")
    public String mode;
    @Expose
    @SerializedName("strength")
    public String strength = "auto";
    @Expose
    @SerializedName("duration")
    public int duration = 600;

    public SeatParam(String position, String mode) {
        this.position = position;
        this.mode = mode;
    }

    public SeatParam(String position, String mode, String strength, int duration) {
        this.position = position;
        this.mode = mode;
        this.strength = strength;
        this.duration = duration;
    }

    public SeatParam(String position, String mode, String strength) {
        this.position = position;
        this.mode = mode;
        // A null or empty strength falls back to "auto" here, whereas the four-argument
        // constructor stores any value, null included.
        this.strength = TextUtils.isEmpty(strength) ? "auto" : strength;
    }
}
