/*
 * Result of startToPay: the order number, a channel code and a nested block of channel data.
 */
package com.pribenia.megasdk.api.megapay.entity;

import com.google.gson.annotations.SerializedName;

public class MegaPayInfoEntity {

    /**
     * 支付渠道 1：微信公众号；2：支付宝
     */
    public final static int PAY_CHANNEL_WECHAT = 1;
    public final static int PAY_CHANNEL_ALIPAY = 2;

    @SerializedName("order_no")
    public String orderNo;
    @SerializedName("channel_data")
    public ChannelDataBean channelData;
    /**
     * An int in the same form as the PAY_CHANNEL constants. A missing key leaves it 0, which
     * matches neither constant.
     */
    public int channel;

    public static class ChannelDataBean {


        @SerializedName("app_id")
        public String appId;
        /**
         * Renamed because package is a Java keyword and can't be a field name; the JSON key is
         * still package.
         */
        @SerializedName("package")
        public String packageValue;
        @SerializedName("time_stamp")
        public String timeStamp;
        public String sign;
        @SerializedName("nonce_str")
        public String nonceStr;
        @SerializedName("partner_id")
        public String partnerId;
        @SerializedName("prepay_id")
        public String prepayId;
        @SerializedName("body")
        public String body;
    }
}
