/*
 * Runs a successful device random response on the main handler and there starts the server time
 * request through RtcManager.fetchRtcTime, using the listener's manager and vin.
 */
package com.quariria.key.business.rtc;

import com.quariria.key.ble.bean.recv.BleGetRTCRandomResponse;

final class RandomPostRunnable implements Runnable {

    private RtcRandomReceiveListener listener;

    private BleGetRTCRandomResponse response;

    public RandomPostRunnable(RtcRandomReceiveListener listener, BleGetRTCRandomResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        RtcManager.fetchRtcTime(listener.manager, listener.vin, response.getRandom(), response.getTime());
    }
}
