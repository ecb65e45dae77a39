/*
 * Drives a remote parking-in session as a state machine fed by raw vehicle status frames.
 * onReceiveStatus parses each frame and passes it through a fixed sequence of handlers, most of
 * which act only in their own ParkingInState: offer received, app enable, handshake, self check,
 * guidance, completion, with recovery and terminate checks during guidance. Stops from any source
 * go through onProcessParkingStop or cancelParking, which tell the vehicle to cancel and schedule
 * a delayed reset on a shared Timer. The reset stops sending, resets the checker, notifies the app
 * and removes the heartbeat, searching and guidance timeouts that belong to the base class.
 */
package com.quariria.key.park.internal.rpa.parkin;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.internal.rpa.base.RpaParkingBase;
import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkInWarning;
import com.quariria.key.park.internal.rpa.check.RpaChecker;
import com.quariria.key.park.internal.rpa.config.QuaririaParkConfig;
import com.quariria.key.park.internal.rpa.constants.ApaAuthStatus;
import com.quariria.key.park.internal.rpa.constants.VcuVehRdyStatus;
import com.quariria.key.park.internal.rpa.interrupt.RecoveryInterrupt;
import com.quariria.key.park.internal.rpa.interrupt.TerminateInterrupt;
import com.quariria.key.park.internal.rpa.interrupt.callback.InterruptCallback;
import com.quariria.key.park.internal.rpa.parkin.callback.ParkingInCallback;
import com.quariria.key.park.internal.rpa.parkin.complete.RpaParkingInComplete;
import com.quariria.key.park.internal.rpa.parkin.complete.callback.RpaParkingInCompleteCallback;
import com.quariria.key.park.internal.rpa.parkin.state.ParkingInState;
import com.quariria.key.park.internal.rpa.sender.RpaDataSender;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatus;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatusParser;
import com.quariria.key.tools.ByteTools;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RpaParkingIn extends RpaParkingBase {

    /**
     * Snapshot of the five handshake inputs, built only so they can be logged together as one JSON
     * object.
     */
    public static class HandShakesStatus {
        public int apaAuthStatus;
        public int apaActFuncInd;
        public int bcmKeyStatus;
        public int vcuReadyStatus;
        public int apaStatus;
    }


    private final ParkingInCallback parkingCallback;
    private final RpaParkingInComplete parkingInComplete;
    private ParkingInState parkingInState;
    private final RpaChecker rpaChecker;
    private final RpaDataSender rpaDataSender;
    private final RecoveryInterrupt recoveryInterrupt;
    private final TerminateInterrupt terminateInterrupt;
    /**
     * apaStatus from the previous evaluated frame; -1 until isApaChangedToStopSignal first runs,
     * so the first evaluated frame can never count as a drop.
     */
    private int lastApaStatus = -1;


    /**
     * Set on the first frame handled in PARK_IN_ENABLED, so the 35 second handshake limit counts
     * from that frame rather than from the enableParkingIn call. It is never cleared here.
     */
    private long startEnableTime = -1;

    /**
     * Starts in PARK_INIT, so nothing advances until a frame offers parking in. The vin is only
     * passed on to the data sender.
     */
    public RpaParkingIn(String vin, ParkingInCallback callback) {
        setState(ParkingInState.PARK_INIT);
        parkingCallback = callback;
        rpaChecker = new RpaChecker();
        rpaDataSender = new RpaDataSender(vin);
        parkingInComplete = new RpaParkingInComplete();
        parkConfig = new QuaririaParkConfig();
        recoveryInterrupt = new RecoveryInterrupt();
        terminateInterrupt = new TerminateInterrupt();
    }

    private void setState(ParkingInState state) {
        LogUtils.i(this, "enter set state, new state is " + state);
        parkingInState = state;
    }

    @Override
    public void onReceiveStatus(byte[] data) {
        RpaVehicleStatus status = RpaVehicleStatusParser.getVehicleStatus(data);

        LogUtils.i(RpaParkingIn.class.getSimpleName(), "on parking in receive vehicle info: " + ByteTools.hexBytes2String(data) + "\r\ninfo is " +  new Gson().toJson(status) + "\r\n, current state is " + parkingInState);

        // Handlers run in this order on every frame, so one frame can pass several stages: a
        // handshake success sets PARK_IN_START_SELF_CHECKING and the self check then runs on that
        // same frame. Once stopped or finished with warnings, frames are only logged;
        // PARK_IN_COMPLETE still runs the handlers.
        if (parkingInState != ParkingInState.PARK_IN_STOP && parkingInState != ParkingInState.PARK_IN_COMPLETE_WITH_WARNING) {
            // 开心跳超时定时器
            startHeartTimeOut();

            // 车端启动到车端使能泊入
            processVehicleEnableParkingIn(status);

            // 车端撤销使能
            processVehicleRevokeParkingIn(status);

            // 解析握手
            processHandShake(status);

            // 解析车端自检信息
            processSelfCheck(status, data);

            // 解析车端引导信息
            processGuidance(status);

            // 泊入完成
            processParkingComplete(data);

            // 车端恢复中断引导
            processRecInd(status);

            // 车端中止引导
            processTerminate(status);

            // 短长按处理
            processConfig(status);

            // Runs last, so stop signals are judged against the state the earlier handlers just
            // set in this frame.
            processAbnormalSignal(status);
        } else {
            LogUtils.i(RpaParkingIn.class.getSimpleName(), "rpa parking will finish, stop process parking data");
        }
    }


    /**
     * From PARK_IN_STATE_RECEIVED up to but not including PARK_IN_COMPLETE, by enum value, several
     * vehicle signals stop the session with 10006; epbSysStatus 7 stops it with 10066 in any state
     * that reaches here. Repeats are dropped by onProcessParkingStop once stopped.
     */
    private void processAbnormalSignal(RpaVehicleStatus status) {
        if (parkingInState.getValue() >= ParkingInState.PARK_IN_STATE_RECEIVED.getValue() && parkingInState.getValue() < ParkingInState.PARK_IN_COMPLETE.getValue()) {
            // isApaChangedToStopSignal is evaluated last and only inside this state range, so
            // lastApaStatus is updated only on frames where the earlier conditions are all false.
            if (status.PAS_APADrvReq == 11 || status.SBM_Quit == 1 || status.apaStatus == 5 || status.apaStatus == 6 || isApaChangedToStopSignal(status)) {
                LogUtils.i(RpaParkingIn.class.getSimpleName(), "rpa receive power off or apa off, now state is " + parkingInState.getValue() + ",\r\nnow apa status is " + status.apaStatus + ",\nnow powerStatus is " + status.bcmKeyStatus + ",\r\nnow SBM_Quit is " + status.SBM_Quit + ",\nnow driverRequest is " + status.PAS_APADrvReq);
                onProcessParkingStop(10006);
            }
        }

        if (status.epbSysStatus == 7) {
            LogUtils.i(this, "rpa parking out receive epb system status ");
            onProcessParkingStop(10066);
        }
    }

    /**
     * True when apaStatus falls from 2 or 3 to 0 or 1 between consecutive evaluated frames: 3 then
     * 1 gives true, 1 then 0 gives false. The current value is recorded in every case.
     */
    private boolean isApaChangedToStopSignal(RpaVehicleStatus status) {
        boolean isStopSignal = false;
        if (lastApaStatus == 2 || lastApaStatus == 3) {
            if (status.apaStatus == 0 || status.apaStatus == 1) {
                isStopSignal = true;
            }
        }
        lastApaStatus = status.apaStatus;
        return isStopSignal;
    }

    /**
     * Moves PARK_INIT to PARK_IN_STATE_RECEIVED when apaStatus is 2, the gear is P and
     * apaActFuncInd is 1 or 2, passing that indicator to the app.
     */
    public void processVehicleEnableParkingIn(RpaVehicleStatus status) {
        if (parkingInState != ParkingInState.PARK_INIT) {
            return;
        }
        boolean isEnable = false;
        if (status.apaStatus == 2 && status.isPGear()) {
            if (status.apaActFuncInd == 1 || status.apaActFuncInd == 2) {
                isEnable = true;
            }
        }
        if (isEnable) {
            setState(ParkingInState.PARK_IN_STATE_RECEIVED);
            parkingCallback.onReceiveParkIn(status.apaActFuncInd);
        }
    }

    /**
     * Inverse of the enable test: while waiting for the app, any frame that no longer meets it
     * withdraws the offer, tells the vehicle to cancel and schedules the reset after 4 s.
     */
    public void processVehicleRevokeParkingIn(RpaVehicleStatus status) {
        if (parkingInState != ParkingInState.PARK_IN_STATE_RECEIVED) {
            return;
        }
        boolean isReject = true;
        if (status.apaStatus == 2 && status.isPGear()) {
            if (status.apaActFuncInd == 1 || status.apaActFuncInd == 2) {
                isReject = false;
            }
        }
        if (isReject) {
            LogUtils.i(this, "vehicle revoke parking in");
            setState(ParkingInState.PARK_IN_STOP);
            parkingCallback.onRevokeParkIn();
            rpaDataSender.cancelParking();
            onPendingProcessParkingFinish(4000L);
        }
    }

    public boolean canEnableParkingIn() {
        return parkingInState == ParkingInState.PARK_IN_STATE_RECEIVED;
    }

    /**
     * App step between the offer and the handshake; ignored in any other state. The handshake is
     * evaluated from the next frame on.
     */
    public void enableParkingIn() {
        LogUtils.i(this, "enter app enable parking in");
        if (parkingInState != ParkingInState.PARK_IN_STATE_RECEIVED) {
            return;
        }
        setState(ParkingInState.PARK_IN_ENABLED);
        rpaDataSender.startHandShake();
    }

    private void processHandShake(RpaVehicleStatus status) {
        if (parkingInState != ParkingInState.PARK_IN_ENABLED) {
            return;
        }

        if (startEnableTime == -1) {
            startEnableTime = System.currentTimeMillis();
        }

        boolean isRightFunc = false;
        // During the handshake the function indicator must be 5 or 6, not the 1 or 2 required when
        // the offer arrived.
        if (status.apaActFuncInd == 5 || status.apaActFuncInd == 6) {
            isRightFunc = true;
        }

        boolean shakeIsSuccess = status.bcmKeyStatus == 2 && status.vcuReadyStatus == VcuVehRdyStatus.READY && status.apaStatus == 2 && status.apaAuthStatus == ApaAuthStatus.PASS && isRightFunc;

        HandShakesStatus handShakesStatus = new HandShakesStatus();
        handShakesStatus.apaActFuncInd = status.apaActFuncInd;
        handShakesStatus.bcmKeyStatus = status.bcmKeyStatus;
        handShakesStatus.vcuReadyStatus = status.vcuReadyStatus;
        handShakesStatus.apaStatus = status.apaStatus;
        handShakesStatus.apaAuthStatus = status.apaAuthStatus;

        LogUtils.i(this, "hand shakes status is " + new Gson().toJson(handShakesStatus));

        // Success starts the searching timeout, which onProcessCheckResult removes once the check
        // passes.
        if (shakeIsSuccess) {
            startSearchingTimeOut();
            setState(ParkingInState.PARK_IN_START_SELF_CHECKING);
        } else {
            // Example: first enabled frame at t=0, still failing at t=35001 ms, so the app gets
            // 10018 and cancelParking then sets PARK_IN_STOP.
            long spend = System.currentTimeMillis() - startEnableTime;
            if (spend > 35000L) {
                LogUtils.e(this, "parking in shakes success time out, now stop parking");
                parkingCallback.onParkInStop(10018);
                cancelParking();
            }
        }
    }

    private void processSelfCheck(RpaVehicleStatus status, byte[] data) {
        // The checker is still called after it passed, so frames in PARK_IN_CHECK_SUCCESS can
        // still report a failed result or a stop.
        if (parkingInState == ParkingInState.PARK_IN_START_SELF_CHECKING || parkingInState == ParkingInState.PARK_IN_CHECK_SUCCESS) {
            rpaChecker.executeCheck(status, data, checkCallback);
        }
    }

    @Override
    public void onProcessParkingStop(int errorCode) {
        // Guarded on PARK_IN_STOP so the first stop code wins and the app hears only one stop;
        // later stop signals in the same or following frames are dropped.
        if (parkingInState != ParkingInState.PARK_IN_STOP) {
            LogUtils.i(this, "enter rpa parking in onProcessParkingStop error code is " + errorCode);
            parkingCallback.onParkInStop(errorCode);
            setState(ParkingInState.PARK_IN_STOP);
            rpaDataSender.cancelParking();
            onPendingProcessParkingFinish(4000L);
        }
    }

    private void onProcessCheckResult(int errorCode) {
        // Only 0 advances the state; nonzero codes reach the app but leave the state, so the check
        // runs again on the next frame.
        if (errorCode == 0) {
            removeSearchingTimeOut();
            setState(ParkingInState.PARK_IN_CHECK_SUCCESS);
        }
        parkingCallback.onParkCheckResult(errorCode);
    }

    private void processGuidance(RpaVehicleStatus status) {
        if (parkingInState != ParkingInState.PARK_IN_CHECK_SUCCESS) {
            return;
        }
        // apaStatus 3 after a passed check starts guidance and its timeout, which is removed again
        // on completion.
        if (status.apaStatus == 3) {
            LogUtils.i(this, "now is guidance state");
            startGuidanceTimeOut();
            setState(ParkingInState.PARK_IN_GUIDANCE);
        }
    }

    private void processParkingComplete(byte[] data) {
        // Also runs in PARK_IN_COMPLETE so the completion processor can go on to report warnings
        // after the first completion.
        if (parkingInState != ParkingInState.PARK_IN_GUIDANCE && parkingInState != ParkingInState.PARK_IN_COMPLETE) {
            return;
        }
        parkingInComplete.processComplete(data, completeCallback);
    }

    private void processRecInd(RpaVehicleStatus vehicleStatus) {
        if (parkingInState != ParkingInState.PARK_IN_GUIDANCE) {
            return;
        }
        // Both interrupt objects live as long as this instance, so their remembered last codes
        // carry over between frames.
        recoveryInterrupt.check(vehicleStatus, recIndCallback);
    }

    private void processTerminate(RpaVehicleStatus vehicleStatus) {
        if (parkingInState != ParkingInState.PARK_IN_GUIDANCE) {
            return;
        }
        terminateInterrupt.check(vehicleStatus, terminateCallback);
    }

    @Override
    public void cancelParking() {
        LogUtils.i(this, "enter park in cancel, current state is " + parkingInState);
        // Refused from PARK_IN_COMPLETE onward, by enum value, so the order of ParkingInState
        // matters here. Unlike onProcessParkingStop, no stop code goes to the app.
        if (parkingInState.getValue() >= ParkingInState.PARK_IN_COMPLETE.getValue()) {
            LogUtils.e(this, "current state can not cancel");
            return;
        }
        setState(ParkingInState.PARK_IN_STOP);
        rpaDataSender.cancelParking();
        onPendingProcessParkingFinish(4000L);
    }

    @Override
    public void setEffectivelyTouching(boolean pressed) {
        // Press state is forwarded only after the check passed or during guidance: press sends
        // start, release sends pause.
        if (parkingInState != ParkingInState.PARK_IN_CHECK_SUCCESS && parkingInState != ParkingInState.PARK_IN_GUIDANCE) {
            LogUtils.i(this, "enter effectively touching, but now not support setting, now state is " + parkingInState);
            return;
        }
        LogUtils.i(this, pressed ? "now is press state" : "now is release state");
        if (pressed) {
            rpaDataSender.startParking();
        } else {
            rpaDataSender.pauseParking();
        }
        LogUtils.i(this, pressed ?"当前是按压状态" : "当前是松开状态");
    }

    private final RpaChecker.Callback checkCallback = new RpaChecker.Callback() {
        @Override
        public void onResult(int errorCode) {
            onProcessCheckResult(errorCode);
        }

        @Override
        public void onStop(int errorCode) {
            LogUtils.i(this, "enter rpa parking in stop error code is "  + errorCode);
            onProcessParkingStop(errorCode);
        }
    };


    private final RpaParkingInCompleteCallback completeCallback = new RpaParkingInCompleteCallback() {
        @Override
        public void onParkInComplete() {
            // Only the first completion during guidance counts; it also removes the guidance
            // timeout.
            if (parkingInState == ParkingInState.PARK_IN_GUIDANCE) {
                LogUtils.i(this, "enter parking in pre complete");
                setState(ParkingInState.PARK_IN_COMPLETE);
                removeGuidanceTimeOut();
                parkingCallback.onParkInComplete();
            }
        }

        @Override
        public void onParkInCompleteWarning(List<QuaririaParkInWarning> warningList) {
            // Warnings are taken only after completion; this is the normal end, which tells the
            // vehicle parking is complete and schedules the reset.
            if (parkingInState == ParkingInState.PARK_IN_COMPLETE) {
                LogUtils.i(this, "enter rpa parking in onParkInCompleteWarning");
                setState(ParkingInState.PARK_IN_COMPLETE_WITH_WARNING);
                parkingCallback.onParkInCompleteWithWarning(warningList);
                rpaDataSender.completeParking();
                onPendingProcessParkingFinish(4000L);
            }
        }
    };

    private final InterruptCallback recIndCallback = new InterruptCallback() {
        @Override
        public void onResult(int errorCode) {
            super.onResult(errorCode);
            // Code 0 from RecoveryInterrupt means the interruption cleared; any other code pauses
            // the app without changing the state.
            if (errorCode == 0) {
                LogUtils.i(this, "receive recover interrupt resume ");
                parkingCallback.onResume();
            } else {
                LogUtils.i(this, "receive recover interrupt, the error code is "  + errorCode);
                parkingCallback.onPause(errorCode);
            }

        }
    };

    private final InterruptCallback terminateCallback = new InterruptCallback() {
        @Override
        public void onResult(int errorCode) {
            super.onResult(errorCode);
            LogUtils.i(this, "receive terminate interrupt, the error code is " + errorCode);
            // Any terminate code ends the session through the common stop path.
            onProcessParkingStop(errorCode);

        }
    };

    /**
     * Non-null while a reset is pending; it guards so that several finish requests within the
     * delay schedule only one reset.
     */
    private Timer timer = null;

    private synchronized void onPendingProcessParkingFinish(long delayTime) {
        try {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        onProcessParkReset();
                        // Cleared after the reset so a later finish request can schedule again.
                        timer = null;
                    }
                }, delayTime);
            } else {
                LogUtils.i(this, "already call parking finish");
            }
        } catch (Exception e) {
            LogUtils.i(this, "pending finish failure");
        }
    }

    @Override
    public void onProcessParkReset() {
        LogUtils.i(this, "enter parking int reset state, parking int finish");
        // The state is left as set before the reset was scheduled, PARK_IN_STOP or
        // PARK_IN_COMPLETE_WITH_WARNING, so later frames are only logged.
        rpaDataSender.setCanSendData(false);
        rpaChecker.reset();
        parkingCallback.onParkInReset();
        removeAllTimeout();
    }

    @Override
    public void onVehicleDisconnect() {
        LogUtils.i(this, "enter rpa parking in onVehicleDisconnect");
        // Disconnect sets PARK_IN_STOP directly, sending no cancel and no stop code, and resets
        // after 2 s instead of 4 s.
        setState(ParkingInState.PARK_IN_STOP);
        onPendingProcessParkingFinish(2000L);
    }


    private void processConfig(RpaVehicleStatus status) {
        // Heartbeat sending is switched on when short press is supported but never switched off
        // here; the press type is updated on every frame while the session runs.
        if (status.shortPressSupport == 1) {
            rpaDataSender.setNeedSendBeatHeart(true);
        }

        getConfig().setPressType(status.shortPressSupport);
    }
}
