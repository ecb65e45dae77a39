/*
 * Receives pay outcomes; onPayBank does nothing unless overridden.
 */
package com.dalviren.pay;

public interface DalvirenPayCallback {

    void onPayClose(DalvirenPayCloseResult result);

    void onPaySuccess();

    void toastError(String message);

    default void onPayBank() {}
}
