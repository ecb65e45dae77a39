/*
 * Generic callback delivering one result of type T.
 */
package com.galtator.sdk.listeners;

public interface OnVMOSResultListener<T> {
    void onResult(T result);
}
