// Stand-in for the OPPO/ColorOS car-link SDK's ICallback (state of the SDK's service).
package com.coloros.ocs.carlink;

public interface ICallback {
    void onSdkInitComplete();

    void onServiceConnected();

    void onServiceDisconnected();

    void onError(int errorCode, String errorMsg);
}
