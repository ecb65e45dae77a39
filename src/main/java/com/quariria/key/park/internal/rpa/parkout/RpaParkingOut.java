/*
 * Drives one park-out session as a state machine held in parkOutState. startParkOut runs the
 * command and starts the handshake, then blocks its caller for up to 20 s on waitReadyMutex.
 * onReceiveStatus wakes it once a frame reports VCU ready. Every accepted frame runs through a
 * fixed chain of process steps, each gated on the current state, so one frame can move the state
 * forward and be handled by the next step in that same pass. The app sets the direction through
 * setParkOutDirection and drives motion through setEffectivelyTouching. Stop, cancel, disconnect
 * and completion all go through onPendingProcessParkingFinish, which schedules one delayed reset.
 */
package com.quariria.key.park.internal.rpa.parkout;

import com.google.gson.Gson;
import com.quariria.key.business.bean.QuaririaVehicleCommandResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.internal.rpa.base.RpaParkingBase;
import com.quariria.key.park.internal.rpa.check.RpaChecker;
import com.quariria.key.park.internal.rpa.config.QuaririaParkConfig;
import com.quariria.key.park.internal.rpa.constants.ApaAuthStatus;
import com.quariria.key.park.internal.rpa.constants.RpaDriverRequest;
import com.quariria.key.park.internal.rpa.constants.VcuVehRdyStatus;
import com.quariria.key.park.internal.rpa.interrupt.RecoveryInterrupt;
import com.quariria.key.park.internal.rpa.interrupt.TerminateInterrupt;
import com.quariria.key.park.internal.rpa.interrupt.callback.InterruptCallback;
import com.quariria.key.park.internal.rpa.parkout.callback.ParkingOutCallback;
import com.quariria.key.park.internal.rpa.parkout.command.ParkOutCommand;
import com.quariria.key.park.internal.rpa.parkout.command.result.ParkOutResult;
import com.quariria.key.park.internal.rpa.parkout.state.ParkOutState;
import com.quariria.key.park.internal.rpa.sender.RpaDataSender;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatus;
import com.quariria.key.park.internal.rpa.status.RpaVehicleStatusParser;
import com.quariria.key.tools.ByteTools;

import java.util.Timer;
import java.util.TimerTask;

public class RpaParkingOut extends RpaParkingBase {
    private final ParkingOutCallback parkingCallback;
    private final ParkOutCommand parkOutCommand;
    private final RpaChecker rpaChecker;
    private final RpaDataSender rpaDataSender;
    private final RecoveryInterrupt recoveryInterrupt;
    private final TerminateInterrupt terminateInterrupt;
    private ParkOutState parkOutState;
    /**
     * -1 until the first comparison, so the first frame can never count as a transition. It is
     * updated only when isApaChangedToStopSignal is reached, and the || chain before it can skip
     * that.
     */
    private int lastApaStatus = -1;
    /**
     * Monitor shared by startParkOut, which waits on it, and processVcuReady, which notifies it
     * from the status thread.
     */
    private final Object waitReadyMutex = new Object();
    /**
     * Written only when a frame reports READY during PARK_OUT_COMMAND_SUCCESS. startParkOut reads
     * it after waking to tell a real notify from a timeout.
     */
    private int vcuReadyStatus = VcuVehRdyStatus.DEFAULT;
    /**
     * Stays -1 until the first frame seen in the wait-for-direction state, so the 35 s limit
     * counts from that frame, not from entering the state.
     */
    private long startWaitForDirectionTime = -1;
    /**
     * Set when the app picks a direction. The handshake's 35 s limit is measured from this moment.
     */
    private long startHandShakeTime = -1;

    /**
     * Exists only to log the five handshake fields as one JSON object.
     */
    public static class HandShakesStatus {
        public int apaActFuncInd;
        public int bcmKeyStatus;
        public int vcuReadyStatus;
        public int apaStatus;
        public int apaAuthStatus;
    }

    public RpaParkingOut(String vehicleId, ParkingOutCallback callback) {
        setState(ParkOutState.PARK_OUT_INIT);
        this.parkingCallback = callback;
        parkOutCommand = new ParkOutCommand();
        rpaChecker = new RpaChecker();
        rpaDataSender = new RpaDataSender(vehicleId);
        // parkConfig is an inherited field; getConfig in processConfig presumably reads it.
        parkConfig = new QuaririaParkConfig();
        recoveryInterrupt = new RecoveryInterrupt();
        terminateInterrupt = new TerminateInterrupt();
    }

    private void setState(ParkOutState state) {
        LogUtils.i(this, "enter set state, new state is " + state);
        this.parkOutState = state;
    }

    /**
     * Blocks the calling thread for up to 20 s after the command succeeds. A failed command
     * reports its error code, stops, and schedules a reset after 2 s.
     */
    public void startParkOut(String token) {
        setState(ParkOutState.PARK_OUT_COMMAND_EXECUTING);
        ParkOutResult result = parkOutCommand.execute(token);
        if (result.getErrorCode() != 0) {
            parkingCallback.onParkOutResult(result.getErrorCode(), result.getResponse());
            setState(ParkOutState.PARK_OUT_STOP);
            onPendingProcessParkingFinish(2000L);
            return;
        }
        // cancelParking called while the command was executing only marked the state, so the
        // cancellation is carried out here once the command returns.
        if (parkOutState == ParkOutState.PARK_OUT_COMMAND_CANCEL) {
            cancelParking();
            return;
        }
        setState(ParkOutState.PARK_OUT_COMMAND_SUCCESS);
        rpaDataSender.startHandShake();
        // The wait ends on a notify from processVcuReady, after 20 s, or spuriously. There is no
        // loop, so the state checks below decide what happened. An interrupt is only printed and
        // falls through to them.
        synchronized (waitReadyMutex) {
            try {
                waitReadyMutex.wait(20000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A stop reported while this thread was waiting must not be overridden by the later state
        // change.
        if (parkOutState == ParkOutState.PARK_OUT_STOP) {
            LogUtils.i(this, "receive select direction result, but now is function off, stop parking");
            return;
        }
        // Reaching here without READY means the 20 s ran out, so the session stops with 10019.
        if (vcuReadyStatus != VcuVehRdyStatus.READY) {
            LogUtils.e(this, "not receive vcu ready, now stop parking");
            onProcessParkingStop(10019);
            return;
        }
        setState(ParkOutState.PARK_OUT_WAIT_FOR_SELECT_DIRECTION_SIGNAL);
    }

    @Override
    public void onReceiveStatus(byte[] vehicleStatus) {
        RpaVehicleStatus status = RpaVehicleStatusParser.getVehicleStatus(vehicleStatus);
        LogUtils.i("RpaParkingOut", "on parking out receive vehicle info: "
                + ByteTools.hexBytes2String(vehicleStatus) + "\r\ninfo is " + new Gson().toJson(status) + "\r\n, current state is " + parkOutState);
        if (parkOutState == ParkOutState.PARK_OUT_STOP || parkOutState == ParkOutState.PARK_OUT_COMPLETE) {
            LogUtils.i("RpaParkingIn", "rpa parking will finish, stop process parking data");
            return;
        }
        // Restarted on every frame accepted past the stop/complete guard.
        startHeartTimeOut();
        // Order matters. For example, a frame that completes the handshake moves to self-checking
        // and is then passed straight to processSelfCheck in the same pass.
        processVcuReady(status);
        processSelectDirection(status);
        processHandShake(status);
        processSelfCheck(status, vehicleStatus);
        processGuidance(status);
        processParkingComplete(status);
        processRecInd(status);
        processTerminate(status);
        processConfig(status);
        processAbnormalSignal(status);
    }

    private void processAbnormalSignal(RpaVehicleStatus status) {
        // Range test on getValue(), so it relies on the enum values of the states between
        // COMMAND_SUCCESS and GUIDANCE lying inside these bounds.
        if (parkOutState.getValue() >= ParkOutState.PARK_OUT_COMMAND_SUCCESS.getValue() && parkOutState.getValue() <= ParkOutState.PARK_OUT_GUIDANCE.getValue()) {
            if (status.PAS_APADrvReq == 11
                    || status.apaStatus == 6
                    || status.apaStatus == 5
                    || status.SBM_Quit == 1
                    || isApaChangedToStopSignal(status)) {
                LogUtils.i("RpaParkingOut", "rpa receive power off or apa off, now state is " + parkOutState.getValue() + ", now apa status is " + status.apaStatus
                        + ", now powerStatus is " + status.bcmKeyStatus
                        + ", now SBM_Quit is " + status.SBM_Quit
                        + ", now driverRequest is " + status.PAS_APADrvReq);
                onProcessParkingStop(10006);
            }

            // If both conditions hold, the second onProcessParkingStop call returns early on its
            // STOP guard, so 10006 is the code reported.
            if (status.epbSysStatus == 7) {
                LogUtils.i(this, "rpa parking out receive epb system status ");
                onProcessParkingStop(10066);
            }

        }
    }

    /**
     * True only for a move from 2 or 3 in the previous compared frame to 0 or 1 in this one. For
     * example, 3 then 1 gives true, while 1 then 0 gives false.
     */
    private boolean isApaChangedToStopSignal(RpaVehicleStatus status) {
        boolean isChanged = false;
        if (lastApaStatus == 2
                || lastApaStatus == 3) {
            if (status.apaStatus == 0
                    || status.apaStatus == 1) {
                isChanged = true;
                LogUtils.i("RpaParkingOut", "lastApaStatus is " + lastApaStatus);
            }
        }
        lastApaStatus = status.apaStatus;
        return isChanged;
    }

    private void processVcuReady(RpaVehicleStatus status) {
        if (parkOutState != ParkOutState.PARK_OUT_COMMAND_SUCCESS) {
            return;
        }
        // Non-ready frames leave the waiter asleep until its 20 s run out.
        if (status.vcuReadyStatus == VcuVehRdyStatus.READY) {
            // The status is stored before notifyAll, so the woken thread reads READY when it
            // checks.
            vcuReadyStatus = status.vcuReadyStatus;
            synchronized (waitReadyMutex) {
                waitReadyMutex.notifyAll();
            }
        }
    }

    private void processSelectDirection(RpaVehicleStatus status) {
        if (parkOutState != ParkOutState.PARK_OUT_WAIT_FOR_SELECT_DIRECTION_SIGNAL) {
            return;
        }
        if (startWaitForDirectionTime == -1) {
            startWaitForDirectionTime = System.currentTimeMillis();
        }
        // The success result is sent only here, with code 0 and an empty response, after the
        // vehicle signals direction select. The session then waits for setParkOutDirection.
        if (status.PAS_APADrvReq == RpaDriverRequest.POC_DIRECTION_SELECT) {
            setState(ParkOutState.PARK_OUT_WAIT_APP_SET_DIRECTION);
            LogUtils.i(this, "park out success, wait app set direction");
            parkingCallback.onParkOutResult(0, new QuaririaVehicleCommandResponse());
        } else {
            // The 35 s is checked only when a frame arrives in this state.
            if ((System.currentTimeMillis() - startWaitForDirectionTime) > 35000) {
                LogUtils.e(this, "wait select direction signal (0x0E) time out, now stop parking");
                onProcessParkingStop(10019);
            }
        }
    }

    public void setParkOutDirection(int direction) {
        LogUtils.i(this, "enter set direction, the direction is " + direction + ", current state is " + parkOutState);
        // Calls made before the direction prompt, or repeated calls after it, are ignored.
        if (parkOutState != ParkOutState.PARK_OUT_WAIT_APP_SET_DIRECTION) {
            return;
        }
        setState(ParkOutState.PARK_OUT_DIRECTION_SELECTED);
        startHandShakeTime = System.currentTimeMillis();
        rpaDataSender.setDirection(direction);
    }


    private void processHandShake(RpaVehicleStatus status) {
        if (parkOutState != ParkOutState.PARK_OUT_DIRECTION_SELECTED) {
            return;
        }
        boolean isReady;
        // Accepts 7 through 12 inclusive. For example, 6 or 13 fails the handshake.
        boolean apaActFuncIndIsRight = status.apaActFuncInd >= 7 && status.apaActFuncInd <= 12;
        isReady = status.bcmKeyStatus == 2 &&
                status.vcuReadyStatus == VcuVehRdyStatus.READY &&
                status.apaStatus == 2 &&
                status.apaAuthStatus == ApaAuthStatus.PASS &&
                apaActFuncIndIsRight;
        HandShakesStatus handShake = new HandShakesStatus();
        handShake.apaActFuncInd = status.apaActFuncInd;
        handShake.bcmKeyStatus = status.bcmKeyStatus;
        handShake.vcuReadyStatus = status.vcuReadyStatus;
        handShake.apaStatus = status.apaStatus;
        handShake.apaAuthStatus = status.apaAuthStatus;

        LogUtils.i(this, "hand shakes status is " + new Gson().toJson(handShake));
        // Starting the searching timeout here pairs with removeSearchingTimeOut when the
        // self-check passes.
        if (isReady) {
            startSearchingTimeOut();
            setState(ParkOutState.PARK_OUT_START_SELF_CHECKING);
        } else {
            // Measured from setParkOutDirection. It fails with 10018, distinct from the 10019 used
            // for the earlier waits.
            if ((System.currentTimeMillis() - startHandShakeTime) > 35000) {
                LogUtils.e(this, "hand shake time out, now stop parking out");
                onProcessParkingStop(10018);
            }
        }
    }

    /**
     * The check keeps running on every frame after it first passes. The checker reports back
     * through checkCallback.
     */
    private void processSelfCheck(RpaVehicleStatus vehicleStatus, byte[] data) {
        if (parkOutState == ParkOutState.PARK_OUT_START_SELF_CHECKING
                || parkOutState == ParkOutState.PARK_OUT_CHECK_SUCCESS) {
            rpaChecker.executeCheck(vehicleStatus, data, checkCallback);
        }
    }

    @Override
    public void onProcessParkingStop(int error) {
        // Only the first stop takes effect. Later calls, including those from the abnormal-signal,
        // checker and terminate paths, return here without a second report.
        if (parkOutState == ParkOutState.PARK_OUT_STOP) {
            return;
        }
        LogUtils.i(this, "enter rpa parking out onProcessParkingStop, error code is " + error);
        parkingCallback.onParkOutStop(error);
        setState(ParkOutState.PARK_OUT_STOP);
        rpaDataSender.cancelParking();
        onPendingProcessParkingFinish(4000L);
    }

    /**
     * Routes checker results and checker stops back into this session's handlers.
     */
    private final RpaChecker.Callback checkCallback = new RpaChecker.Callback() {
        @Override
        public void onResult(int callbackCode) {
            RpaParkingOut.this.onProcessCheckResult(callbackCode);
        }

        @Override
        public void onStop(int error) {
            LogUtils.i(this, "enter rpa check stop");
            RpaParkingOut.this.onProcessParkingStop(error);
        }
    };

    /**
     * A result of 0 ends the searching timeout and allows guidance. Every result, pass or not, is
     * forwarded to the app.
     */
    private void onProcessCheckResult(int result) {
        if (result == 0) {
            removeSearchingTimeOut();
            setState(ParkOutState.PARK_OUT_CHECK_SUCCESS);
        }
        parkingCallback.onParkCheckResult(result);
    }

    private void processGuidance(RpaVehicleStatus status) {
        if (parkOutState != ParkOutState.PARK_OUT_CHECK_SUCCESS) {
            return;
        }
        // Once the state is GUIDANCE, processParkingComplete runs next in the same pass, but it
        // needs apaStatus 4, so completion is left to a later frame.
        if (status.apaStatus == 3) {
            LogUtils.i(this, "now is guidance state");
            startGuidanceTimeOut();
            setState(ParkOutState.PARK_OUT_GUIDANCE);
        }
    }

    private void processParkingComplete(RpaVehicleStatus status) {
        if (parkOutState != ParkOutState.PARK_OUT_GUIDANCE) {
            return;
        }
        if (status.apaStatus == 4) {
            setState(ParkOutState.PARK_OUT_COMPLETE);
            completeParking();
        }
    }

    /**
     * Does not change the state itself; processParkingComplete sets PARK_OUT_COMPLETE before
     * calling it, which makes onReceiveStatus drop later frames.
     */
    public void completeParking() {
        LogUtils.i(this, "enter parking out complete");
        parkingCallback.onParkOutComplete();
        removeGuidanceTimeOut();
        rpaDataSender.completeParking();
        onPendingProcessParkingFinish(4000L);
    }

    private void processRecInd(RpaVehicleStatus status) {
        if (parkOutState != ParkOutState.PARK_OUT_GUIDANCE) {
            return;
        }
        // Results arrive in recIndCallback: 0 resumes, and any other code pauses with that code.
        recoveryInterrupt.check(status, recIndCallback);
    }

    private final InterruptCallback recIndCallback = new InterruptCallback() {
        @Override
        public void onResult(int result) {
            super.onResult(result);
            if (result == 0) {
                LogUtils.i(this, "receive recover interrupt resume ");
                RpaParkingOut.this.parkingCallback.onResume();
            } else {
                LogUtils.i(this, "receive recover interrupt, the error code is " + result);
                RpaParkingOut.this.parkingCallback.onPause(result);
            }
        }
    };


    private void processTerminate(RpaVehicleStatus status) {
        if (parkOutState != ParkOutState.PARK_OUT_GUIDANCE) {
            return;
        }
        // Any result from the terminate check is used directly as the stop code.
        terminateInterrupt.check(status, terminateCallback);
    }

    private final InterruptCallback terminateCallback = new InterruptCallback() {
        @Override
        public void onResult(int result) {
            super.onResult(result);
            LogUtils.i(this, "receive terminate interrupt, the error code is " + result);
            RpaParkingOut.this.onProcessParkingStop(result);
        }
    };

    @Override
    public void cancelParking() {
        LogUtils.i(this, "enter park out cancel, current state is " + this.parkOutState);
        // During the command, only the state is marked; startParkOut performs the cancellation
        // after the command returns.
        if (this.parkOutState == ParkOutState.PARK_OUT_COMMAND_EXECUTING) {
            setState(ParkOutState.PARK_OUT_COMMAND_CANCEL);
            return;
        }
        if (this.parkOutState.getValue() <= ParkOutState.PARK_OUT_INIT.getValue() || this.parkOutState.getValue() >= ParkOutState.PARK_OUT_COMPLETE.getValue()) {
            LogUtils.e(this, "current state can not cancel");
            return;
        }
        // Unlike onProcessParkingStop, this path does not call onParkOutStop.
        setState(ParkOutState.PARK_OUT_STOP);
        rpaDataSender.cancelParking();
        onPendingProcessParkingFinish(4000L);
    }

    @Override
    public void onVehicleDisconnect() {
        LogUtils.i(this, "enter rpa parking out vehicle disconnect");
        rpaDataSender.onDisconnect();
        // Stops whatever the current state and resets after 2 s instead of 4 s, without a stop
        // callback.
        setState(ParkOutState.PARK_OUT_STOP);
        onPendingProcessParkingFinish(2000L);
    }

    @Override
    public void setEffectivelyTouching(boolean isTouching) {
        if (parkOutState != ParkOutState.PARK_OUT_CHECK_SUCCESS
                && parkOutState != ParkOutState.PARK_OUT_GUIDANCE) {
            LogUtils.i(this, "enter effectively touching, but now not support setting, now state is " + parkOutState);
            return;
        }
        LogUtils.i(this, isTouching ? "now is press state" : "now is release state");
        // Press sends start and release sends pause, and only during CHECK_SUCCESS or GUIDANCE.
        if (isTouching) {
            rpaDataSender.startParking();
        } else {
            rpaDataSender.pauseParking();
        }
    }

    /**
     * Non-null from the moment a reset is scheduled until it has run.
     */
    private Timer timer = null;

    /**
     * Synchronized, so only one reset is pending. Later calls keep the first delay: a stop
     * scheduling 4000 ms followed by a disconnect asking for 2000 ms still resets at 4000 ms.
     */
    private synchronized void onPendingProcessParkingFinish(long time) {
        try {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's thread. Nulling afterwards lets a later session end
                        // schedule another reset.
                        onProcessParkReset();
                        timer = null;
                    }
                }, time);
            } else {
                LogUtils.i(this, "already call parking finish");
            }
        } catch (Exception e) {
            LogUtils.i(this, "pending finish failure");
        }
    }

    @Override
    public void onProcessParkReset() {
        LogUtils.i(this, "enter parking out reset state, parking out finish");
        // Turns off sending before clearing the checker and timeouts, so the reset is the last
        // thing this session sends to the vehicle.
        rpaDataSender.setCanSendData(false);
        rpaChecker.reset();
        parkingCallback.onParkOutReset();
        removeAllTimeout();
    }

    /**
     * Runs on every accepted frame in any state. A value of 1 turns the heartbeat on, but nothing
     * here turns it off, while the press type is overwritten each frame.
     */
    private void processConfig(RpaVehicleStatus status) {
        if (status.shortPressSupport == 1) {
            rpaDataSender.setNeedSendBeatHeart(true);
        }
        getConfig().setPressType(status.shortPressSupport);
    }
}
