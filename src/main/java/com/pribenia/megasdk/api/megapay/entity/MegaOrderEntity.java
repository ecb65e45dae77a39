/*
 * One order row in OrderListEntity.detail, mapped by Gson from snake_case keys.
 */
package com.pribenia.megasdk.api.megapay.entity;

import com.google.gson.annotations.SerializedName;

public class MegaOrderEntity {

    /**
     * goods_name : 包季流量包：联通：10G（8元/天）
     * order_no : 1440194099971640320
     * create_time : 1631163542000
     * state : WAITING_PAY
     * goods_type : iccid
     * sales_price : 3000
     */
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("order_no")
    public String orderNo;
    /**
     * A long, because sample values such as 1631163542000 exceed the int limit of 2147483647.
     */
    @SerializedName("create_time")
    public long createTime;
    /**
     * Has no SerializedName, so it reads the JSON key state as written.
     */
    public String state;
    @SerializedName("goods_type")
    public String goodsType;
    @SerializedName("sales_price")
    public int salesPrice;
}
