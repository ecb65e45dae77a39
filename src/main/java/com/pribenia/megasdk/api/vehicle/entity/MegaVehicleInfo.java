/*
 * One entry of a user's vehicle list as parsed by Gson. It holds focus, ownership and activation
 * flags and times, an auth id, and identity and display data. getVehicleName chooses which model
 * name to show.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.common.MegaApiBaseEntity;

public class MegaVehicleInfo extends MegaApiBaseEntity {

    public static final String OWNER= "owner";

    @SerializedName( "vehicle_id")
    public String vehicleId;

    /**
     * Expose only matters for a Gson built with excludeFieldsWithoutExposeAnnotation; such a Gson
     * would skip vehicleId, nickname, vin, model, misc, color and others here.
     */
    @Expose
    @SerializedName( "is_focused")
    public boolean isFocused;

    @Expose
    @SerializedName( "is_owner")
    public boolean isOwner;

    @Expose
    @SerializedName( "auth_id")
    public String authId;

    @Expose
    @SerializedName( "is_activated")
    public boolean isActivated;

    @Expose
    @SerializedName( "last_activation_time")
    public long lastActivationTime;

    @Expose
    @SerializedName( "first_activation_time")
    public long firstActivationTime;

    @SerializedName( "nickname")
    public String nickname;

    /**
     * 车辆识别码
     */
    public String vin;
    /**
     * 车型
     */
    public String model;
    /**
     * misc is kept as an uninterpreted string.
     */
    public String misc;
    /**
     * 车牌号码
     */
    @SerializedName( "plate_number")
    public String plateNumber;
    /**
     * 车辆颜色
     */
    public String color;
    /**
     * 卡ID
     */
    @Expose
    @SerializedName( "iccid")
    public String iccid;

    @SerializedName( "model_display")
    public String modelDisplay;

    /**
     * Prefers modelDisplay, falling back to model when it is null or empty; for example
     * modelDisplay "" and model "X" yields "X".
     */
    public String getVehicleName() {
        return TextUtils.isEmpty(modelDisplay) ? model : modelDisplay;
    }
}
