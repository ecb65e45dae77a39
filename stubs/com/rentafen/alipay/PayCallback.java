// Stand-in for the app's Alipay client wrapper: how a screen hears the end of an Alipay payment.
package com.rentafen.alipay;

public interface PayCallback {
    /** The order was not paid (code is Alipay's result status). */
    void onPayFailed(String code, String msg);

    /** The order was paid. */
    default void onPayResultSuccess() {
    }

    /** A message about the payment to show the user. */
    default void onShowMessage(String code, String msg) {
    }

    /** The payment could not be started or ended in an error. */
    default void onPayError(String code, String msg) {
    }

    /** The order was paid, and the result reached the screen only after a delay. */
    default void onPaySuccessDelayed() {
    }
}
