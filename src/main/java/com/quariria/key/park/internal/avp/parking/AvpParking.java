/*
 * Base class for one automatic parking session tied to the vehicle identifier `connectVin`.
 * Subclasses supply the start, pause and cancel commands and react to vehicle messages through
 * abstract hooks. A caller listener is wrapped by `internalAvpListener`, which re-posts each event
 * onto the main thread and fills in the response message from its code. Vehicle status is passed
 * to helper objects for indications and termination, and their callbacks come back into the hooks;
 * `getCompleteResponse` turns body status into a list of warning numbers. A main-looper heartbeat
 * timer must be re-armed with `startHeartTimeOut` within 5 seconds, or `onReceiveTerminate` is
 * called with a remote device error.
 */
package com.quariria.key.park.internal.avp.parking;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.avp.callback.AvpResponse;
import com.quariria.key.park.avp.callback.QuaririaAvpApiCallback;
import com.quariria.key.park.avp.listener.QuaririaAvpListener;
import com.quariria.key.park.internal.avp.exception.QuaririaAvpErrorCode;
import com.quariria.key.park.internal.avp.subbusiness.AvpChecker;
import com.quariria.key.park.internal.avp.subbusiness.AvpCompleteHandler;
import com.quariria.key.park.internal.avp.subbusiness.AvpRecIndHandler;
import com.quariria.key.park.internal.avp.subbusiness.AvpTerminateHandler;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpParkingInfo;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpVehicleStatus;
import com.quariria.key.tools.MainHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 自动泊车业务抽象类.
 */
public abstract class AvpParking {

    /**
     * `what` value of the heartbeat timeout message; it is the only message the handler acts on.
     */
    private static final int MSG_RECEIVE_VEHICLE_TIME_OUT = 0x1001;

    /**
     * Heartbeat timeout delay in milliseconds (5000 ms = 5 seconds) between arming the timer and
     * reporting termination.
     */
    private static final long TIME_HEART = 5000;

    public final String connectVin;
    public AvpCallback avpCallback;

    /**
     * Caller listener; it may be replaced or set to null at any time, so the internal listener
     * reads it again before each delivery.
     */
    public QuaririaAvpListener avpListener;

    public int lastMsgCount;


    /**
     * Each event is checked for a listener on the calling thread, then posted to the main thread
     * and checked again. The listener may be cleared between post and run, and the event is
     * dropped if it is null at either point.
     */
    private final QuaririaAvpListener internalAvpListener = new QuaririaAvpListener() {
        @Override
        public void onSelfCheckResult(final AvpResponse response) {
            if (avpListener != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Changes the response object that was passed in, so the message comes
                        // from its code on the main thread just before delivery.
                        response.setMessage(QuaririaAvpErrorCode.getDesc(response.getCode()));
                        // A local copy makes the null check and the call use the same reference
                        // even if `avpListener` changes in between.
                        QuaririaAvpListener listener = avpListener;
                        if (listener != null) {
                            listener.onSelfCheckResult(response);
                        }
                    }
                });
            }
        }

        @Override
        public void onParkingPause(final AvpResponse response) {
            if (avpListener != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        response.setMessage(QuaririaAvpErrorCode.getDesc(response.getCode()));
                        QuaririaAvpListener listener = avpListener;
                        if (listener != null) {
                            listener.onParkingPause(response);
                        }
                    }
                });
            }
        }

        @Override
        public void onParkingResume() {
            if (avpListener != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        QuaririaAvpListener listener = avpListener;
                        if (listener != null) {
                            listener.onParkingResume();
                        }
                    }
                });
            }
        }

        @Override
        public void onParkingStop(final AvpResponse response) {
            if (avpListener != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        response.setMessage(QuaririaAvpErrorCode.getDesc(response.getCode()));
                        QuaririaAvpListener listener = avpListener;
                        if (listener != null) {
                            listener.onParkingStop(response);
                        }
                    }
                });
            }
        }

        @Override
        public void onArriveAtParkingSpace() {
            if (avpListener != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        QuaririaAvpListener listener = avpListener;
                        if (listener != null) {
                            listener.onArriveAtParkingSpace();
                        }
                    }
                });
            }
        }

        @Override
        public void onParkingComplete(final AvpResponse response) {
            if (avpListener != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        response.setMessage(QuaririaAvpErrorCode.getDesc(response.getCode()));
                        QuaririaAvpListener listener = avpListener;
                        if (listener != null) {
                            listener.onParkingComplete(response);
                        }
                    }
                });
            }
        }

        @Override
        public void onReceiveParkingInfo(final AvpParkingInfo info) {
            if (avpListener != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        QuaririaAvpListener listener = avpListener;
                        if (listener != null) {
                            listener.onReceiveParkingInfo(info);
                        }
                    }
                });
            }
        }

        @Override
        public void onReceiveParkingRequest() {
            if (avpListener != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        QuaririaAvpListener listener = avpListener;
                        if (listener != null) {
                            listener.onReceiveParkingRequest();
                        }
                    }
                });
            }
        }
    };

    /**
     * Forwards checker results straight to the abstract hooks on whatever thread the checker uses;
     * unlike the internal listener, it does not post to the main thread.
     */
    public final AvpChecker.Callback checkerCallback = new AvpChecker.Callback() {
        @Override
        public void onResult(AvpResponse response) {
            onSelfCheckResult(response);
        }

        @Override
        public void onStop(AvpResponse response) {
            onSelfCheckStop(response);
        }
    };

    /**
     * Created on first use by `getHandler`, so the timer methods never touch a null handler.
     */
    private Handler handler;

    public QuaririaAvpListener getInternalAvpListener() {
        return internalAvpListener;
    }

    public void setAvpListener(QuaririaAvpListener avpListener) {
        this.avpListener = avpListener;
    }

    public AvpChecker avpChecker;
    public AvpRecIndHandler recIndHandler;
    public AvpTerminateHandler terminateHandler;
    public AvpCompleteHandler completeHandler;

    /**
     * Each session builds its own checker and status helpers, so their state is not shared between
     * sessions.
     */
    public AvpParking(String connectVin, AvpCallback avpCallback) {
        LogUtils.i(this, "enter avp base business");
        this.connectVin = connectVin;
        this.avpCallback = avpCallback;
        avpChecker = new AvpChecker();
        recIndHandler = new AvpRecIndHandler();
        terminateHandler = new AvpTerminateHandler();
        completeHandler = new AvpCompleteHandler();
    }

    public abstract void onReceiveVehicleChallengeInfo(int length, int counter, byte[] data);

    /**
     * Default does nothing; subclasses override it when they handle this vehicle message.
     */
    public void onParkingReceived(int code) {

    }

    public void onReceiveParkingInfo(byte[] data) {

    }

    public void onReceiveParkingRoute(byte[] data) {

    }

    public abstract void onReceiveDisconnect();

    public interface AvpCallback {
        void onParkingFinish();
    }

    public abstract boolean startParking();

    public abstract boolean pauseParking();

    public abstract boolean cancelParking();

    /**
     * Default returns a response with code 0; subclasses that support routes override it.
     */
    public AvpResponse getPath() {
        return new AvpResponse(0);
    }

    /**
     * Default reports failure for any index; subclasses with selectable routes override it.
     */
    public boolean selectPath(int index) {
        return false;
    }

    public void enableParking(QuaririaAvpApiCallback callback) {
    }

    public void takeOverParking() {

    }

    /**
     * 处理车辆Ind返回参数.
     */
    public void processRecInd(AvpVehicleStatus status) {
        // A new callback is created on each call, and it routes indication results and resume
        // events into the subclass hooks.
        recIndHandler.processRecInd(status, new AvpRecIndHandler.Callback() {
            @Override
            public void onRecIndResult(AvpResponse response) {
                onReceiveRecInd(response);
            }

            @Override
            public void onIndResume() {
                onReceiveIndResume();
            }
        });
    }

    public void processTerminate(AvpVehicleStatus status) {
        // The method reference sends each termination result to the subclass's
        // `onReceiveTerminate`.
        terminateHandler.processTerminate(status, this::onReceiveTerminate);
    }

    public AvpResponse getCompleteResponse(AvpVehicleStatus status) {
        // Any nonzero value counts as a warning; for example, `powerStatus` 2 gives `forceWarning`
        // 1.
        int forceWarning = status.powerStatus == 0 ? 0 : 1;
        // All four door statuses must be 0 for no warning; one nonzero door is enough to warn.
        int doorWarning = (status.rrDoorStatus == 0
                && status.rlDoorStatus == 0
                && status.passengerDoorStatus == 0
                && status.driverDoorStatus == 0) ? 0 : 1;
        int bonnetWarning = status.bonnetStatus == 0 ? 0 : 1;
        int trunkWarning = status.trunkStatus == 0 ? 0 : 1;
        int sunRoofWarning = status.sunRoofStatus == 0 ? 0 : 1;
        // Windows use the opposite value from doors: all four must equal 1 for no warning, and any
        // other value on any window warns.
        int windowWarning = (status.rrWindowStatus == 1
                && status.rlWindowStatus == 1
                && status.flWindowStatus == 1
                && status.frWindowStatus == 1) ? 0 : 1;
        // Both lock statuses must equal 1; any other value on either one raises the lock warning.
        int lockWarning = (status.passengerLockStatus == 1
                && status.driverDoorLockStatus == 1) ? 0 : 1;
        AvpResponse response = new AvpResponse();
        // Warning numbers are added in a fixed order: door 1, lock 2, bonnet 3, trunk 4, window 5,
        // sunroof 6, power 7. The capacity of 5 is only a starting size, and the list can hold all
        // 7.
        List<Integer> warningLists = new ArrayList<>(5);
        if (doorWarning != 0) {
            warningLists.add(1);
        }
        if (lockWarning != 0) {
            warningLists.add(2);
        }
        if (bonnetWarning != 0) {
            warningLists.add(3);
        }
        if (trunkWarning != 0) {
            warningLists.add(4);
        }
        if (windowWarning != 0) {
            warningLists.add(5);
        }
        if (sunRoofWarning != 0) {
            warningLists.add(6);
        }
        if (forceWarning != 0) {
            warningLists.add(7);
        }
        // Example: an open driver door with nonzero power status gives [1, 7] and
        // `AVP_COMPLETE_NEED_WARNING`; if everything is clear, the list is empty and the code is
        // OK.
        response.setCode(warningLists.size() == 0 ? QuaririaAvpErrorCode.OK : QuaririaAvpErrorCode.AVP_COMPLETE_NEED_WARNING);
        response.setWarningLists(warningLists);
        return response;
    }


    public abstract void onSelfCheckResult(AvpResponse response);

    public abstract void onSelfCheckStop(AvpResponse response);

    public abstract void onReceiveRecInd(AvpResponse response);

    public abstract void onReceiveIndResume();

    public abstract void onReceiveTerminate(AvpResponse response);

    private Handler getHandler() {
        if (handler == null) {
            // Bound to the main looper, so the timeout callback runs on the main thread whichever
            // thread armed the timer.
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int identifier = msg.what;
                    if (identifier == MSG_RECEIVE_VEHICLE_TIME_OUT) {
                        LogUtils.i(this, "receive vehicle info time out");
                        onReceiveTerminate(new AvpResponse(QuaririaAvpErrorCode.AVP_TERMINATE_REMOTE_DEVICE_ERROR));
                    }
                    // Returning false lets the Handler also call its own `handleMessage`, which
                    // this class does not override.
                    return false;
                }
            });
        }
        return handler;
    }

    public void startHeartTimeOut() {
        // Clearing first keeps only one timeout pending, so each call moves the deadline 5 seconds
        // past the latest call.
        removeHeartTimeOut();
        getHandler().sendEmptyMessageDelayed(MSG_RECEIVE_VEHICLE_TIME_OUT, TIME_HEART);
    }

    public void removeHeartTimeOut() {
        // Cancels any pending timeout; if none has been created yet, it creates the handler first.
        getHandler().removeMessages(MSG_RECEIVE_VEHICLE_TIME_OUT);
    }
}
