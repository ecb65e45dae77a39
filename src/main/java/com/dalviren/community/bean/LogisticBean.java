/*
 * Holds shipment tracking data: the shippingName, shippingNumber and status strings, plus a list
 * of LogisticDeliveryBean delivery entries. Each field is a plain value behind a getter and
 * setter, with no parsing.
 */
package com.dalviren.community.bean;

import java.util.List;

public class LogisticBean {
    private String shippingName;
    private String shippingNumber;
    /**
     * status is a String, so compare it with String equality rather than as a number.
     */
    private String status;
    /**
     * The list is stored and returned by reference and is null until set.
     */
    private List<LogisticDeliveryBean> deliveryDetail;

    public String getShippingNumber() {
        return shippingNumber;
    }

    public void setShippingNumber(String shippingNumber) {
        this.shippingNumber = shippingNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<LogisticDeliveryBean> getDeliveryDetail() {
        return deliveryDetail;
    }

    public void setDeliveryDetail(List<LogisticDeliveryBean> deliveryDetail) {
        this.deliveryDetail = deliveryDetail;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }
}
