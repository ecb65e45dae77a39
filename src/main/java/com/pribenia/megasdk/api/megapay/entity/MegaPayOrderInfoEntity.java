/*
 * Order details from getOrderInfo, covering goods, vehicle name, two prices, creation and expiry
 * times, and a nested business_data block.
 */
package com.pribenia.megasdk.api.megapay.entity;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.mnogoods.entity.PayDataEntity;

public class MegaPayOrderInfoEntity {


    /**
     * goods_name : 包季流量包：联通：10G（8元/天）
     * order_no : 1433869008617598976
     * create_time : 1630569900000
     * state : WAITING_PAY
     * goods_desc : 电信流量卡10G流量，8元/天，有效期90天
     * goods_type : iccid
     * expire_time : 1630570800000
     * sales_price : 100
     * vehicle_name : 测试用车
     * price : 100
     * business_data : {"effect_start_time":1632412800000,"effect_end_time":1640274600000,"type":"TRAFFIC"}
     */

    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("order_no")
    public String orderNo;
    @SerializedName("create_time")
    public long createTime;
    public String state;
    @SerializedName("goods_desc")
    public String goodsDesc;
    @SerializedName("goods_type")
    public String goodsType;
    /**
     * A long like create_time. In the sample it is 900000 greater than create_time (1630570800000
     * − 1630569900000).
     */
    @SerializedName("expire_time")
    public long expireTime;
    @SerializedName("sales_price")
    public int salesPrice;
    @SerializedName("vehicle_name")
    public String vehicleName;
    /**
     * Mapped by its own name and kept apart from sales_price; both are 100 in the sample.
     */
    public int price;
    /**
     * Deserialized as the mnogoods PayDataEntity, whose type, effect_start_time and
     * effect_end_time fields match the sample's business_data keys.
     */
    @SerializedName("business_data")
    public PayDataEntity businessData;

}
