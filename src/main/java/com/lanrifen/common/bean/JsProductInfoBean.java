package com.lanrifen.common.bean;

/**
 * The order an H5 product page is about, as the app hands it over.
 */
public class JsProductInfoBean {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
