package com.brinorix.icce.ble.callback;

/** Result of a parking command: the vehicle's data, or an error code with the command that failed. */
public interface ISPACallback<T, C> {
    void onDataCallBackSuccess(T data);

    void onDataCallBackFail(int errorCode, C command);
}
