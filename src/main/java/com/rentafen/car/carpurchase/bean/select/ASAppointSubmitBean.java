package com.rentafen.car.carpurchase.bean.select;

/**
 * Answer of an after-sales booking: statusCode 1 is success, else statusValue says why; orderId is
 * the new after-sales order.
 */
public class ASAppointSubmitBean {
    private int statusCode;
    private String statusValue;
    private Long orderId;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public Long getOrderId() {
        return orderId;
    }
}
