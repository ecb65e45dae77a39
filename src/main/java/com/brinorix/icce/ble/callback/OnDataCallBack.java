package com.brinorix.icce.ble.callback;

public interface OnDataCallBack<T> {
    void onDataCallBackSuccess(T data);

    void onDataCallBackFail(int errorCode);
}
