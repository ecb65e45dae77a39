/*
 * Card usage snapshot from getMnoCardStatus. It holds overall days and amounts, dates, operator, a
 * recommendation and a package state, plus per-APN figures in apn1 and apn2 of the nested ApnBean
 * type.
 */
package com.pribenia.megasdk.api.mnogoods.entity;

import com.google.gson.annotations.SerializedName;

public class MnoCardStatus {

    /**
     * apn1 : {"used_day":4,"total_amount":1000,"total_day":20,"used_amount":0.01,"status":1}
     * apn2 : {"used_day":4,"total_amount":1000,"total_day":20,"used_amount":0.09,"status":1}
     * active_date : 1630392176000
     * operator : 中国移动
     * expire_date : 1631601776000
     * total_day : 20
     * recommend_goods_type : unknown/ branch_traffic/ monthly_traffic
     * recommend_desc : 定向无限流量，32元/天
     * total_amount : 2000
     * status : 1
     * used_amount : 0.1
     * used_day : 4
     * package_state : UN_ACTIVATE/ ACTIVATED/ EXPIRE/NO_CARD
     */

    public ApnBean apn1;
    public ApnBean apn2;
    @SerializedName("active_date")
    public long activeDate;
    /**
     * iccid and simcard have no SerializedName, so their JSON keys are the field names themselves.
     */
    public String iccid;
    public String operator;
    @SerializedName("expire_date")
    public long expireDate;
    @SerializedName("total_day")
    public int totalDay;
    public String simcard;
    @SerializedName("recommend_goods_type")
    public String recommendGoodsType;
    @SerializedName("recommend_desc")
    public String recommendDesc;
    /**
     * In the sample the top-level totals equal the sum of the two APN blocks: total_amount 1000 +
     * 1000 = 2000, and used_amount 0.01 + 0.09 = 0.1.
     */
    @SerializedName("total_amount")
    public double totalAmount;
    public int status;
    /**
     * A double, because samples carry fractions such as 0.01.
     */
    @SerializedName("used_amount")
    public double usedAmount;
    @SerializedName("used_day")
    public int usedDay;
    @SerializedName("package_state")
    public String packageState;

    public static class ApnBean {
        /**
         * used_day : 4
         * total_amount : 1000
         * total_day : 20
         * used_amount : 0.01
         * status : 1
         */

        @SerializedName("used_day")
        public int usedDay;
        @SerializedName("total_amount")
        public double totalAmount;
        @SerializedName("total_day")
        public int totalDay;
        @SerializedName("used_amount")
        public double usedAmount;
        public int status;
    }
}
