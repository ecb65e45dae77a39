package com.rentafen.car.carpurchase.inter;

/**
 * A {@link ShareCallback} that takes the result under the name onShareResult.
 */
public interface ResultCallback extends ShareCallback {

    void onShareResult(String result);

    @Override
    default void onUnpaidOrder(String orderId) {
        onShareResult(orderId);
    }
}
