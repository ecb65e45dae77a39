package com.lanrifen.common.bean;

/**
 * Result of creating a car order, carrying the identifiers the payment step needs.
 */
public class BigCarOrderResult {

    /**
     * bigpayId : string
     */

    public String id;
    public String bigpayId;
    public String payId;
    /**
     * Primitive int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    public int payOrderType;

    /**
     * True when the order goes beyond the buyer's quota; the screen then shows the excess notice
     * instead of the pay dialog.
     */
    public boolean inExcessOfQuota;

    public boolean isInExcessOfQuota() {
        return inExcessOfQuota;
    }

    public String getBigpayId() {
        return bigpayId;
    }

    public String getId() {
        return id;
    }

    public String getPayId() {
        return payId;
    }

    public int getPayOrderType() {
        return payOrderType;
    }

    public void setBigpayId(String bigpayId) {
        this.bigpayId = bigpayId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayOrderType(int payOrderType) {
        this.payOrderType = payOrderType;
    }
}
