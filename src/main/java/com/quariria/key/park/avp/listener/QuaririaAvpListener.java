package com.quariria.key.park.avp.listener;

import com.quariria.key.park.avp.callback.AvpResponse;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpParkingInfo;

/** Events of a remote parking session for the app. */
public interface QuaririaAvpListener {
    void onSelfCheckResult(AvpResponse response);

    void onParkingPause(AvpResponse response);

    void onParkingResume();

    void onParkingStop(AvpResponse response);

    void onArriveAtParkingSpace();

    void onParkingComplete(AvpResponse response);

    void onReceiveParkingInfo(AvpParkingInfo info);

    void onReceiveParkingRequest();
}
