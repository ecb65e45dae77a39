/*
 * Serializable value object for an activated vehicle, filled by its constructor and read through
 * getters; only the model can be changed afterwards.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.common.MegaApiBaseEntity;

import java.io.Serializable;

public class MegaActivatedVehicleInfo extends MegaApiBaseEntity implements Serializable {

    /**
     * Only this field has a SerializedName; the others appear in JSON under their Java names.
     */
    @SerializedName(value = "vehicle_image_url")
    private String vehicleImageUrl;

    private String vehicleId;

    private String model;

    private String color;

    /**
     * The parameter order is vehicleId, image URL, color, then model, which differs from the field
     * order.
     */
    public MegaActivatedVehicleInfo(String vehicleId, String vehicleImageUrl, String color, String model){
        this.vehicleId = vehicleId;
        this.vehicleImageUrl = vehicleImageUrl;
        this.color = color;
        this.model = model;
    }

    public String getColor() {
        return color;
    }

    public String getModel() {
        return model;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleImageUrl() {
        return vehicleImageUrl;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
