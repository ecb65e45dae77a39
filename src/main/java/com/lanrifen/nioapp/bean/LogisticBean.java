/*
 * Holds shipping data: a shipping name, a shipping number, a status string and a list of
 * LogisticDeliveryBean entries. All fields are public with plain accessors, and status is text
 * that no code here maps to states. The list is returned as stored, so edits to it affect this
 * bean.
 */
package com.lanrifen.nioapp.bean;

import java.util.List;

public class LogisticBean {
    public List<LogisticDeliveryBean> deliveryDetail;
    public String shippingName;
    public String shippingNumber;
    public String status;

    public List<LogisticDeliveryBean> getDeliveryDetail() {
        return deliveryDetail;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getShippingNumber() {
        return shippingNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setDeliveryDetail(List<LogisticDeliveryBean> deliveryDetail) {
        this.deliveryDetail = deliveryDetail;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public void setShippingNumber(String shippingNumber) {
        this.shippingNumber = shippingNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
