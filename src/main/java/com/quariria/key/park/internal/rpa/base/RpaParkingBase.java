/*
 * Runs three independent watchdog timers for a parking session on a lazily created main-looper
 * Handler and turns an expiry into a stop request with a fixed error code. Subclasses start and
 * remove the timers as vehicle state arrives and must implement onProcessParkingStop, which the
 * Handler calls on the main thread. The heartbeat timer is restarted on each call, so it only
 * fires after 5 s with no restart, while a second start of searching or guidance does not reset
 * the first.
 */
package com.quariria.key.park.internal.rpa.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.internal.rpa.config.QuaririaParkConfig;

public abstract class RpaParkingBase {

    /**
     * Delays in milliseconds: 5 s heartbeat, 610 s searching, 250 s guidance.
     */
    private static final long TIME_HEART = 5000;
    private static final long TIME_SEARCHING = 610000;
    private static final long TIME_GUIDANCE = 250000;

    private static final int MSG_RECEIVE_VEHICLE_TIME_OUT = 0x1001;
    private static final int MSG_SEARCHING_TIME_OUT = 0x1002;
    private static final int MSG_GUIDANCE_TIME_OUT = 0x1003;

    public QuaririaParkConfig parkConfig;

    private Handler handler;

    public void removeAllTimeout() {
        removeHeartTimeOut();
        removeSearchingTimeOut();
        removeGuidanceTimeOut();
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == MSG_RECEIVE_VEHICLE_TIME_OUT) {
                        // 心跳回调超时
                        LogUtils.i(this, "receive beat heart time out");
                        // No heartbeat within TIME_HEART stops with 10070; a searching or guidance
                        // expiry stops with 10042.
                        onProcessParkingStop(10070);
                    } else if (msg.what == MSG_SEARCHING_TIME_OUT || msg.what == MSG_GUIDANCE_TIME_OUT) {
                        // 超时后发送退出
                        LogUtils.i(this, "enter searching or guidance timeout");
                        onProcessParkingStop(10042);
                    }
                    return false;
                }
            });
        }
        return handler;
    }

    public abstract void onProcessParkingStop(int error);

    public abstract void onProcessParkReset();

    public void startSearchingTimeOut() {
        LogUtils.i(this, "enter start searching time out");
        // Does not clear an earlier pending message, so calling twice leaves two timers;
        // removeSearchingTimeOut clears all of them.
        getHandler().sendEmptyMessageDelayed(MSG_SEARCHING_TIME_OUT, TIME_SEARCHING);
    }

    public void removeSearchingTimeOut() {
        LogUtils.i(this, "enter remove searching time out");
        getHandler().removeMessages(MSG_SEARCHING_TIME_OUT);
    }

    public void startGuidanceTimeOut() {
        LogUtils.i(this, "enter start guidance time out");
        getHandler().sendEmptyMessageDelayed(MSG_GUIDANCE_TIME_OUT, TIME_GUIDANCE);
    }

    public void removeGuidanceTimeOut() {
        LogUtils.i(this, "enter remove guidance time out");
        getHandler().removeMessages(MSG_GUIDANCE_TIME_OUT);

    }

    public void startHeartTimeOut() {
        // Clearing first keeps at most one heartbeat message pending, so each call pushes the
        // deadline 5 s out.
        removeHeartTimeOut();
        getHandler().sendEmptyMessageDelayed(MSG_RECEIVE_VEHICLE_TIME_OUT, TIME_HEART);
    }

    public void removeHeartTimeOut() {
        getHandler().removeMessages(MSG_RECEIVE_VEHICLE_TIME_OUT);
    }

    public QuaririaParkConfig getConfig() {
        // Creates a default config on first use if none was assigned to the public field.
        if (parkConfig == null) {
            parkConfig = new QuaririaParkConfig();
        }
        return parkConfig;
    }

    public abstract void onReceiveStatus(byte[] vehicleStatus);

    public abstract void onVehicleDisconnect();

    public abstract void cancelParking();

    public abstract void setEffectivelyTouching(boolean touching);
}
