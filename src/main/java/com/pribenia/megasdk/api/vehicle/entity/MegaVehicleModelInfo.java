/*
 * Gson-mapped vehicle model entry: series and year use their field names in JSON, while model and
 * both market names have explicit serialized names.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

public class MegaVehicleModelInfo {

    public String series;

    public String year;
    /**
     * 车型
     */
    @SerializedName(value = "model")
    public String model;

    /**
     * 车型名称
     */
    @SerializedName(value = "model_market_name")
    public String modelMarketName;

    /**
     * 车辆系列名称
     */
    @SerializedName(value = "series_market_name")
    public String seriesMarketName;
}
