/*
 * Gson-mapped detail record for one vehicle. It holds identity (VIN, vehicle id, ICCID, MSISDN,
 * plate), model and display model, activation state, nickname, dates and appearance. Unlike
 * MegaVehicleInfo, lastActivationTime here is an int. prodDate and saleDate are kept as the raw
 * strings the server sends.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 车辆详细信息
 */
public class MegaVehicleDetailInfo {
    /**
     * 车辆识别号码 VIN
     */
    @SerializedName(value = "vin")
    public String vin;
    /**
     * 车型
     */
    @SerializedName(value = "model")
    public String model;
    /**
     * 车辆ID
     */
    @SerializedName(value = "vehicle_id")
    public String vehicleId;
    /**
     * 是否已激活
     */
    @SerializedName(value = "is_activated")
    public boolean isActivated;
    /**
     * 最后激活时间
     */
    @SerializedName(value = "last_activation_time")
    public int lastActivationTime;
    /**
     * 昵称
     */
    @SerializedName(value = "nickname")
    public String nickname;
    /**
     * misc is passed through as a string without any interpretation in this class.
     */
    @SerializedName(value = "misc")
    public String misc;
    /**
     * 生产日期
     */
    @SerializedName(value = "prod_date")
    public String prodDate;
    /**
     * 销售日期
     */
    @SerializedName(value = "sale_date")
    public String saleDate;
    /**
     * iccid
     */
    @SerializedName(value = "iccid")
    public String iccId;
    /**
     * 牌照
     */
    @SerializedName(value = "plate_number")
    public String plateNumber;
    /**
     * MSISDN
     */
    @SerializedName(value = "msisdn")
    public String msisdn;
    /**
     * 显示车型
     */
    @SerializedName(value = "model_display")
    public String modelDisplay;
    /**
     * 颜色
     */
    @SerializedName(value = "color")
    public String color;
    /**
     * 轮毂样式
     */
    @SerializedName(value = "hubs_style")
    public String hubsStyle;
}
