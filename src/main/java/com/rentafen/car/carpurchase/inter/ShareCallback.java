package com.rentafen.car.carpurchase.inter;

/**
 * Told about the user's unpaid order found before a booking starts (the order id).
 */
public interface ShareCallback {
    void onUnpaidOrder(String orderId);
}
