package com.lanrifen.common.bean;

/**
 * Whether a car already has an open after-sales order: its id, or empty when there is none.
 */
public class ASCheckBean {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
