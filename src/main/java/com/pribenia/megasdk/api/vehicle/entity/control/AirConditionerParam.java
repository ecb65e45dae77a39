/*
 * Air-conditioner command body: a boolean mode plus a target temperature that the one-argument
 * constructor leaves at 0.
 */
package com.pribenia.megasdk.api.vehicle.entity.control;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirConditionerParam {
    public boolean mode;

    @Expose
    @SerializedName("target_temperature")
    public float targetTemperature = 0;

    /**
     * Gson skips static fields by default, so this constant is not written out unless the Gson
     * instance is set up otherwise.
     */
    @Expose
    @SerializedName("operation_confirmed")
    public static final boolean operationConfirmed = true;

    public AirConditionerParam(boolean mode) {
        this.mode = mode;
    }

    public AirConditionerParam(boolean mode, float targetTemperature) {
        this.mode = mode;
        this.targetTemperature = targetTemperature;
    }
}
