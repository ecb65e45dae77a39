/*
 * Runs one automated valet parking session for the take-over flow as a state machine held in
 * parkingState, moving from initial through request received, checking, check succeeded, active,
 * complete and complete-to-standby to finish. Vehicle status frames enter through
 * onReceiveParkingInfo and are passed to the process steps in a fixed order, each gated by a range
 * of state ordinals. User commands are accepted only inside their own state windows and are
 * forwarded to AvpSDKDataSender. Cancel, terminate, self-check stop, disconnect and completion all
 * schedule onPendingFinish, which resets the collaborators after a delay. Because the gates
 * compare ordinals, the declaration order of STATE is part of the logic.
 */
package com.quariria.key.park.internal.avp.parking;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.park.avp.callback.AvpResponse;
import com.quariria.key.park.internal.avp.exception.QuaririaAvpErrorCode;
import com.quariria.key.park.internal.avp.subbusiness.AvpChallengeAnswer;
import com.quariria.key.park.internal.avp.subbusiness.AvpSDKDataSender;
import com.quariria.key.park.internal.avp.subbusiness.VehicleInfoParser;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpParkingInfo;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpVehicleStatus;
import com.quariria.key.park.internal.avp.subbusiness.constant.AvpStatus;
import com.quariria.key.tools.ByteTools;

import java.util.Timer;
import java.util.TimerTask;

public class TakeOverAvpParking extends AvpParking {
    private static final String TAG = "TakeOverAvpParking";
    private final AvpSDKDataSender sdkDataSender;
    private final AvpChallengeAnswer avpChallengeAnswer;
    //当前的状态
    private STATE parkingState;
    /**
     * Holds the previous Avp_St value, starting at -1, so that isAvpChangedToStopSignal can detect
     * a transition between frames rather than a level.
     */
    public int lastAvpStatus = -1;
    /**
     * Once it holds the OK code, it blocks a repeat arrival notification for the same code.
     */
    private int lastCompleteCode = -1;
    /**
     * Saved by onParkingReceived and passed to the path matcher in processChecking.
     */
    private int vehicleRequestType;

    private void setParkingState(STATE state) {
        parkingState = state;
    }

    public STATE getParkingState() {
        return parkingState;
    }

    public TakeOverAvpParking(String quaririaMcuSdkType, AvpCallback avpCallback) {
        super(quaririaMcuSdkType, avpCallback);
        LogUtils.i(TAG, "enter TakeOverAvpParking");
        sdkDataSender = new AvpSDKDataSender(quaririaMcuSdkType);
        avpChallengeAnswer = new AvpChallengeAnswer(quaririaMcuSdkType);
        // The inherited counter is reset here and again in the finish task.
        lastMsgCount = -1;
        setParkingState(STATE.AVP_STATE_INITIAL);
    }

    @Override
    public void takeOverParking() {
        LogUtils.i(TAG, "enter takeOverParking, now state is " + getParkingState());
        // Take-over is accepted only from AVP_RECEIVE_PARKING, so a repeated call after checking
        // has begun does not start a second handshake.
        if (getParkingState() == STATE.AVP_RECEIVE_PARKING) {
            setParkingState(STATE.AVP_STATE_CHECKING);
            onStartHandShake();
        }
    }

    @Override
    public void onParkingReceived(int aVehicleRequestType) {
        super.onParkingReceived(aVehicleRequestType);
        vehicleRequestType = aVehicleRequestType;
        setParkingState(STATE.AVP_RECEIVE_PARKING);
        getInternalAvpListener().onReceiveParkingRequest();
    }

    private void onStartHandShake() {
        LogUtils.i(TAG, "enter onStartHandShake");
        sdkDataSender.startHandShake(true);
    }

    @Override
    public boolean startParking() {
        LogUtils.i(TAG, "enter start parking");
        // The window is CHECK_SUCCEED and ACTIVE. For example, a call in CHECKING returns false
        // and sends nothing.
        if (getParkingState().ordinal() >= STATE.AVP_STATE_CHECK_SUCCEED.ordinal()
                && getParkingState().ordinal() < STATE.AVP_STATE_COMPLETE.ordinal()) {
            sdkDataSender.startParking();
            return true;
        }
        return false;
    }

    @Override
    public boolean pauseParking() {
        LogUtils.i(TAG, "enter pause parking");
        // Pause is allowed from CHECKING through ACTIVE, one step earlier than start.
        if (getParkingState().ordinal() >= STATE.AVP_STATE_CHECKING.ordinal()
                && getParkingState().ordinal() < STATE.AVP_STATE_COMPLETE.ordinal()) {
            sdkDataSender.pauseParking();
            return true;
        }
        return false;
    }

    private boolean canCancelParking() {
        // The window is RECEIVE_PARKING through ACTIVE, so a second cancel after the state becomes
        // AVP_FINISH returns false.
        return getParkingState().ordinal() >= STATE.AVP_RECEIVE_PARKING.ordinal()
                && getParkingState().ordinal() < STATE.AVP_STATE_COMPLETE.ordinal();
    }

    private void sendCancel() {
        sdkDataSender.cancelParking();
    }

    @Override
    public boolean cancelParking() {
        LogUtils.i(TAG, "enter cancel parking, now state is " + getParkingState());
        if (!canCancelParking()) {
            return false;
        }
        // The state is set to AVP_FINISH before the cancel is sent, so the FINISH checks drop
        // vehicle frames that arrive during the 4000 ms wait.
        setParkingState(STATE.AVP_FINISH);
        sendCancel();
        onPendingFinish(4000L);
        return true;
    }

    @Override
    public void onReceiveVehicleChallengeInfo(int action, int onoc, byte[] data) {
        if (getParkingState().ordinal() == STATE.AVP_FINISH.ordinal()) {
            LogUtils.i(TAG, "avp parking will finish，stop process parking data, now state is " + getParkingState());
            return;
        }
        // 当前是无效阶段不处理车端泊车数据
        if (getParkingState().ordinal() == STATE.AVP_STATE_INITIAL.ordinal()) {
            LogUtils.i(TAG, "当前是无效阶段不处理车端泊车数据");
            return;
        }
        avpChallengeAnswer.answer(action, onoc, data);
    }

    @Override
    public void onReceiveParkingInfo(byte[] data) {
        // Frames shorter than 12 bytes are rejected before parsing.
        if (data == null || data.length < 12) {
            LogUtils.i(TAG, "车身状态不数据格式不正确");
            return;
        }
        // Parsing and logging happen before the state checks, so frames that are dropped are still
        // logged.
        AvpVehicleStatus status = VehicleInfoParser.getAvpVehicleStatus(data);
        LogUtils.i(TAG, "onReceiveParkingInfo："
                + ByteTools.hexBytes2String(data) + "\r\ninfo is " + new Gson().toJson(status)
                + "\r\ncurrent state is " + getParkingState());
        if (getParkingState().ordinal() == STATE.AVP_FINISH.ordinal()) {
            LogUtils.i(TAG, "avp parking will finish，stop process parking data");
            return;
        }
        // 当前是无效阶段不处理车端泊车数据
        if (getParkingState().ordinal() == STATE.AVP_STATE_INITIAL.ordinal()) {
            LogUtils.i(TAG, "当前是无效阶段不处理车端泊车数据");
            return;
        }
        // Each accepted frame calls the inherited heartbeat timeout, which the finish task
        // removes.
        startHeartTimeOut();
        // The order matters. processActiveState can move the state to ACTIVE before processRecInd
        // and processTerminate see the same frame. processComplete runs before processPowerOff, so
        // in ACTIVE a frame with Avp_St COMPLETED and AVP_DrvReq 17 sets COMPLETE, and the
        // power-off check then returns early.
        processDistanceAndSpeed(status);
        processChecking(status);
        processActiveState(status);
        processRecInd(status);
        processTerminate(status);
        processComplete(status);
        processPowerOff(status);
    }

    private void processPowerOff(AvpVehicleStatus status) {
        //处于泊车过程中，才处理下电时间
        if (getParkingState().ordinal() < STATE.AVP_STATE_CHECKING.ordinal() || getParkingState().ordinal() >= STATE.AVP_STATE_COMPLETE.ordinal()) {
            return;
        }
        // Because of short-circuiting, isAvpChangedToStopSignal runs last. On a frame where an
        // earlier condition holds, lastAvpStatus is not updated.
        if (status.powerStatus == 0 || status.SBM_Quit == 1
                || status.Avp_St == 5 || status.Avp_St == 6
                || isAvpChangedToStopSignal(status)) {
            LogUtils.i(TAG, "avp receive power off or sbm quit, now state is " + getParkingState());
            AvpResponse response = new AvpResponse(QuaririaAvpErrorCode.AVP_FUNCTION_OFF);
            onReceiveTerminate(response);
        }
    }

    /**
     * 是否变化到了停止信号
     */
    private boolean isAvpChangedToStopSignal(AvpVehicleStatus status) {
        boolean changed = false;
        // For example, a last value of 2 and a new value of 1 gives true, while a last value of 0
        // and a new value of 1 gives false. The recorded value is updated on every call.
        if (lastAvpStatus == 2 || lastAvpStatus == 3) {
            if (status.Avp_St == 0 || status.Avp_St == 1) {
                changed = true;
            }
        }
        if (changed) {
            LogUtils.i(TAG, "lastAvpStatus is " + lastAvpStatus);
        }
        lastAvpStatus = status.Avp_St;
        return changed;
    }

    private void processDistanceAndSpeed(AvpVehicleStatus status) {
        // Speed, remaining route and gear are forwarded from CHECK_SUCCEED through COMPLETE, but
        // not once the state reaches COMPLETE_TO_STANDBY or FINISH.
        if (getParkingState().ordinal() >= STATE.AVP_STATE_CHECK_SUCCEED.ordinal()
                && getParkingState().ordinal() <= STATE.AVP_STATE_COMPLETE.ordinal()) {
            AvpParkingInfo info = new AvpParkingInfo(status.vehicleSPeed,
                    status.avpResRouteLeg, status.getGearInfo());
            getInternalAvpListener().onReceiveParkingInfo(info);
        }
    }

    public void processChecking(AvpVehicleStatus status) {
        if (getParkingState().ordinal() >= STATE.AVP_STATE_CHECKING.ordinal()
                && getParkingState().ordinal() <= STATE.AVP_STATE_CHECK_SUCCEED.ordinal()) {
            // Path matching continues through CHECK_SUCCEED and reports through checkerCallback.
            avpChecker.processPathMatch(vehicleRequestType, status, checkerCallback);
        }
    }

    public void processComplete(AvpVehicleStatus status) {
        //从active变化到complete
        if (getParkingState() == STATE.AVP_STATE_ACTIVE
                && status.Avp_St == AvpStatus.COMPLETED) {
            LogUtils.i(TAG, "车端状态从active跳转到complete");
            if (status.AVP_DrvReq == 17) {
                int completeCode = QuaririaAvpErrorCode.OK;
                // completeCode is always OK here, so only the first arrival passes this guard
                // while lastCompleteCode keeps that value.
                if (completeCode != lastCompleteCode) {
                    lastCompleteCode = completeCode;
                    LogUtils.i(TAG, "enter onReceivePreComplete");
                    setParkingState(STATE.AVP_STATE_COMPLETE);
                    getInternalAvpListener().onArriveAtParkingSpace();
                }
            }
        }
        //从complete变到了standby
        if (getParkingState() == STATE.AVP_STATE_COMPLETE
                && status.Avp_St == AvpStatus.STANDBY) {
            setParkingState(STATE.AVP_STATE_COMPLETE_TO_STANDBY);
        }
        if (getParkingState() == STATE.AVP_STATE_COMPLETE_TO_STANDBY
                && status.AVP_DrvReq == 15) {
            setParkingState(STATE.AVP_FINISH);
            LogUtils.i(TAG, "SDK收到communication complete信号，整个泊车流程结束了");
            // The vehicle is told parking is complete, the finish is scheduled, and only then is
            // the listener given the completion response.
            sdkDataSender.completeParking();
            onPendingFinish(4000L);
            //检测到车辆处于standby状态后，业务才结束
            getInternalAvpListener().onParkingComplete(getCompleteResponse(status));
        }
    }

    private void processActiveState(AvpVehicleStatus status) {
        if (getParkingState() == STATE.AVP_STATE_CHECK_SUCCEED
                && status.Avp_St == AvpStatus.AVP_ACTIVATE) {
            LogUtils.i(TAG, "enter onChangeToActiveState");
            // The path selection is sent once, because the state leaves CHECK_SUCCEED on the next
            // line.
            sdkDataSender.selectPath(0);
            setParkingState(STATE.AVP_STATE_ACTIVE);
        }
    }

    @Override
    public void processRecInd(AvpVehicleStatus status) {
        // Pause and resume indications are handled only while the vehicle is active.
        if (getParkingState() == STATE.AVP_STATE_ACTIVE) {
            super.processRecInd(status);
        }
    }

    @Override
    public void processTerminate(AvpVehicleStatus status) {
        // The base terminate handling is applied only in ACTIVE.
        if (getParkingState() == STATE.AVP_STATE_ACTIVE) {
            super.processTerminate(status);
        }
    }

    @Override
    public void onSelfCheckResult(AvpResponse response) {
        LogUtils.i(TAG, "enter onSelfCheckFailureResult, result code is " + response.getCode());
        // A result other than OK sets the state to CHECKING. Path matching then keeps running and
        // startParking keeps returning false.
        setParkingState(response.getCode() == QuaririaAvpErrorCode.OK
                ? STATE.AVP_STATE_CHECK_SUCCEED : STATE.AVP_STATE_CHECKING);
        getInternalAvpListener().onSelfCheckResult(response);
    }

    @Override
    public void onSelfCheckStop(AvpResponse response) {
        LogUtils.i(TAG, "enter onSelfCheckStopResult, result code is " + response.getCode());
        // Here the listener is notified before the state changes, unlike in onReceiveTerminate.
        getInternalAvpListener().onParkingStop(response);
        setParkingState(STATE.AVP_FINISH);
        sendCancel();
        onPendingFinish(4000L);
    }

    @Override
    public void onReceiveRecInd(AvpResponse response) {
        LogUtils.i(TAG, "enter onReceiveRecInd, the result code is " + response.getCode());
        getInternalAvpListener().onParkingPause(response);
    }

    @Override
    public void onReceiveIndResume() {
        LogUtils.i(this, "onReceiveIndResume");
        getInternalAvpListener().onParkingResume();
    }

    @Override
    public void onReceiveTerminate(AvpResponse response) {
        LogUtils.i(this, "enter onReceiveTerminate, the result code is " + response.getCode());
        setParkingState(STATE.AVP_FINISH);
        sendCancel();
        onPendingFinish(4000L);
        // The message is filled in from the code before the response reaches the listener.
        response.setMessage(QuaririaAvpErrorCode.getDesc(response.getCode()));
        getInternalAvpListener().onParkingStop(response);
    }

    @Override
    public void onReceiveDisconnect() {
        LogUtils.i(TAG, "enter receive disconnect");
        //只在收到泊车请求之后、到达车位之前处理断开
        if (getParkingState().ordinal() < STATE.AVP_RECEIVE_PARKING.ordinal()
                || getParkingState().ordinal() >= STATE.AVP_STATE_COMPLETE.ordinal()) {
            return;
        }
        sdkDataSender.onDisconnect();
        AvpResponse response = new AvpResponse();
        response.setCode(QuaririaAvpErrorCode.AVP_TERMINATE_BLE_DISCONNECT);
        response.setMessage(QuaririaAvpErrorCode.getDesc(response.getCode()));
        getInternalAvpListener().onParkingStop(response);
        onPendingFinish(2000L);
    }

    /**
     * A non-null value means a finish task is pending. The task clears it so the next session can
     * schedule its own.
     */
    private Timer timer = null;

    /**
     * The method is synchronized so that concurrent callers see one timer. A call made while a
     * task is pending is only logged, so the first delay wins: after onSelfCheckStop schedules
     * 4000 ms, a later onReceiveTerminate does not reschedule.
     */
    private synchronized void onPendingFinish(long delay) {
        LogUtils.i(this, "enter process parking finish");
        try {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // parkingState is not reset here. It stays as set until onParkingReceived
                        // moves it to AVP_RECEIVE_PARKING for the next session.
                        lastMsgCount = -1;
                        sdkDataSender.reset();
                        avpChecker.reset();
                        terminateHandler.reset();
                        recIndHandler.reset();
                        completeHandler.reset();
                        // The timer is cleared before onParkingFinish is called, so a finish
                        // scheduled from that callback is not ignored.
                        timer = null;
                        avpCallback.onParkingFinish();
                        removeHeartTimeOut();
                        LogUtils.i(this, "avp parking finish, wait next parking");
                    }
                }, delay);
            } else {
                LogUtils.i(TAG, "already call parking finish");
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "pending finish failure");
        }
    }

    /**
     * avp泊车过程进行过程中状态
     */
    public enum STATE {
        /**
         * 初始状态
         */
        AVP_STATE_INITIAL,

        /**
         * init -> AVP_RECEIVE_PARKING
         */
        AVP_RECEIVE_PARKING,

        /**
         * AVP_RECEIVE_PARKING -> AVP_STATE_CHECKING
         */
        AVP_STATE_CHECKING,

        /**
         * 自检成功
         * AVP_STATE_CHECKING -> AVP_STATE_CHECK_SUCCEED
         */
        AVP_STATE_CHECK_SUCCEED,

        /**
         * 开启泊车后，车端进入泊车ACTIVATE状态，进入泊车流程
         * AVP_STATE_CHECK_SUCCEED -> AVP_STATE_ACTIVE
         */
        AVP_STATE_ACTIVE,

        /**
         * 车端从ACTIVATE变为COMPLETED，已到达车位
         */
        AVP_STATE_COMPLETE,

        /**
         * 到达车位后车端状态变为STANDBY
         */
        AVP_STATE_COMPLETE_TO_STANDBY,

        /**
         * 到达finish表示泊车结束
         */
        AVP_FINISH,
    }
}
