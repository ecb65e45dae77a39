/*
 * Goods details from getMnoGoodsInfo, with names, descriptions, discount text, int prices and a
 * qr_code string.
 */
package com.pribenia.megasdk.api.mnogoods.entity;

import com.google.gson.annotations.SerializedName;

public class MnoGoodsEntity {

    public String name;
    public int id;
    /**
     * 月流量卡
     */
    public String type;
    public String desc;
    /**
     * 底部文案，按折扣更优惠
     */
    @SerializedName("discount_desc")
    public String discountDesc;
    @SerializedName("discount_type")
    public String discountType;
    /**
     * 日均价格 单位分
     */
    @SerializedName("average_daily_price")
    public int averageDailyPrice;
    /**
     * 销售价格
     **/
    @SerializedName("sales_price")
    public int salesPrice;
    /**
     * 对应的简介
     */
    public String intro;
    @SerializedName("qr_code")
    public String qrCode;
    /**
     * Mapped by its own name and kept apart from sales_price. No unit is stated for either of the
     * two.
     */
    public int price;

}
