package com.quariria.key.park.avp.callback;

public interface QuaririaAvpApiCallback {
    void onResult(AvpResponse response);
}
