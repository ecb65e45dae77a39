/*
 * Drives one active automated valet parking session for the connected vehicle as a state machine
 * held in parkingState. Calls from the app (enable, get path, select path, start, pause, cancel)
 * are allowed or refused by checking where the current state sits in the STATE order. Vehicle
 * frames arrive through onReceiveParkingInfo and move the state forward through the self-check,
 * route check, active, complete and standby stages. Every ending path sets AVP_FINISH, which stops
 * frame handling, and then onPendingFinish clears the shared helpers after a delay so a new
 * session can start.
 */
package com.quariria.key.park.internal.avp.parking;

import com.google.gson.Gson;
import com.quariria.key.business.VehicleConnector;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.runtime.RuntimeInitProvider;
import com.quariria.key.park.avp.callback.AvpResponse;
import com.quariria.key.park.avp.callback.QuaririaAvpApiCallback;
import com.quariria.key.park.internal.avp.exception.QuaririaAvpErrorCode;
import com.quariria.key.park.internal.avp.subbusiness.AvpChallengeAnswer;
import com.quariria.key.park.internal.avp.subbusiness.AvpPathGetter;
import com.quariria.key.park.internal.avp.subbusiness.AvpSDKDataSender;
import com.quariria.key.park.internal.avp.subbusiness.AvpStarter;
import com.quariria.key.park.internal.avp.subbusiness.VehicleInfoParser;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpParkingInfo;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpPathInfo;
import com.quariria.key.park.internal.avp.subbusiness.bean.AvpVehicleStatus;
import com.quariria.key.park.internal.avp.subbusiness.constant.AvpStatus;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.MainHandler;
import com.quariria.key.util.SystemUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InitiativeAvpParking extends AvpParking {
    private static final String TAG = "InitiativeAvpParking";
    /**
     * Sends handshake, path, start, pause, cancel and complete commands for this vehicle; it is
     * cleared in onPendingFinish.
     */
    private final AvpSDKDataSender sdkDataSender;
    /**
     * Answers vehicle challenges in every state except AVP_STATE_INITIAL and AVP_FINISH.
     */
    private final AvpChallengeAnswer avpChallengeAnswer;

    public void setParkingState(STATE parkingState) {
        this.parkingState = parkingState;
    }

    public STATE getParkingState() {
        return parkingState;
    }

    /**
     * Stored by enableParking and used later by onVehicleStartResult, so the caller hears the
     * self-check result on this same callback.
     */
    private QuaririaAvpApiCallback awakeApiCallback;

    public InitiativeAvpParking(String connectVin, AvpCallback callback) {
        super(connectVin, callback);
        LogUtils.i(this, "enter AvpBusiness");
        sdkDataSender = new AvpSDKDataSender(connectVin);
        avpChallengeAnswer = new AvpChallengeAnswer(connectVin);
        lastMsgCount = -1;
        parkingState = STATE.AVP_STATE_INITIAL;
    }

    /**
     * The start request runs asynchronously, and its callback carries the session either into the
     * handshake or to a finish. A successful start response is not passed to the caller; only the
     * later self-check result is.
     */
    @Override
    public void enableParking(final QuaririaAvpApiCallback callback) {
        LogUtils.i(TAG, "enter enableParking, now state is " + parkingState);
        this.awakeApiCallback = callback;
        // A failed precheck is reported at once and does not change the state, but it still
        // schedules the 2 second reset.
        int precheck = awakePreCheck();
        if (precheck != QuaririaAvpErrorCode.OK) {
            callback.onResult(new AvpResponse(precheck, QuaririaAvpErrorCode.getDesc(precheck)));
            onPendingFinish(2000);
            return;
        }
        // Set before the request is sent so that cancelParking, during the wait, can switch to
        // AVP_STARTING_CANCEL instead of sending a cancel command.
        setParkingState(STATE.AVP_STATE_ENABLE_PARKING);
        new AvpStarter().start(connectVin, new QuaririaAvpApiCallback() {
            @Override
            public void onResult(final AvpResponse response) {
                // Any non-zero code from the starter is passed to the caller unchanged and ends
                // the session.
                if (response.getCode() != 0) {
                    callback.onResult(response);
                    setParkingState(STATE.AVP_FINISH);
                    onPendingFinish(2 * 1000);
                    return;
                }

                // cancelParking was called while the start request was pending, so the cancel
                // command is sent now that the vehicle has answered.
                if (getParkingState().ordinal() == STATE.AVP_STARTING_CANCEL.ordinal()) {
                    LogUtils.i(this, "app cancel park when command is executing, now internal cancel parking");
                    setParkingState(STATE.AVP_FINISH);
                    sendCancel();
                    onPendingFinish(4000);
                    return;
                }
                onStartHandShake();
            }
        });
    }

    /**
     * Checks run in order and the first failure wins: battery capacity below 15 first, then the
     * BLE link for connectVin. For example, a capacity of 14 returns AVP_COMPLETE_LOW_BATTERY
     * without looking at the connection.
     */
    public int awakePreCheck() {
        int batteryCapacity = SystemUtil.getBatteryCapacity(RuntimeInitProvider.getAppContext());
        if (batteryCapacity < 15) {
            return QuaririaAvpErrorCode.AVP_COMPLETE_LOW_BATTERY;
        }
        VehicleConnector vehicle = ConnectionManager.getInstance().get(connectVin);
        if (!vehicle.isConnected()) {
            return QuaririaAvpErrorCode.AVP_TERMINATE_BLE_DISCONNECT;
        }
        return QuaririaAvpErrorCode.OK;
    }

    /**
     * 开始握手，进入avp自检中阶段。
     */
    public void onStartHandShake() {
        LogUtils.i(this, "enter onStartHandShake");
        this.setParkingState(STATE.AVP_STATE_SELF_CHECKING);
        // From here processAvpCheckSelf waits for the vehicle's self-check status in the frames
        // that follow.
        sdkDataSender.startHandShake(false);
    }

    /**
     * Time of the first self-check frame; -1 means no frame has been seen yet.
     */
    private long startAvpSelfCheckingTime = -1;
    /**
     * Time of the first frame after path selection that is not yet CHECKING; -1 means not started.
     */
    private long startCheckTime = -1;

    /**
     * 处理avp自检中状态
     */
    public void processAvpCheckSelf(AvpVehicleStatus status) {
        // Runs for every parking frame, so it does nothing outside the self-check stage.
        if (this.getParkingState() != STATE.AVP_STATE_SELF_CHECKING) {
            return;
        }

        if (startAvpSelfCheckingTime == -1) {
            startAvpSelfCheckingTime = System.currentTimeMillis();
        }
        // A STANDBY or FAILURE status ends the wait at once; any other status keeps waiting.
        if (status != null) {
            if (status.Avp_St == AvpStatus.STANDBY) {
                LogUtils.i(this, "enter avp self check standby");
                AvpResponse response = new AvpResponse();
                response.setCode(QuaririaAvpErrorCode.OK);
                onVehicleStartResult(response);
                return;
            } else if (status.Avp_St == AvpStatus.FAILURE) {
                LogUtils.i(this, "enter avp self check failure");
                AvpResponse response = new AvpResponse();
                response.setCode(QuaririaAvpErrorCode.AVP_FAILURE);
                onVehicleStartResult(response);
                return;
            }
        }

        // wait up to 35s for the self check result
        if (System.currentTimeMillis() - startAvpSelfCheckingTime <= 35 * 1000) {
            //self checking
            return;
        }

        // Timeout is only checked when a frame arrives. For example, with the first frame at t=0,
        // a frame at t=30s keeps waiting and a frame at t=36s gives AVP_START_TIMEOUT.
        AvpResponse response = new AvpResponse();
        response.setCode(QuaririaAvpErrorCode.AVP_START_TIMEOUT);
        onVehicleStartResult(response);
    }

    /**
     * 处理车端AVP启动结果
     */
    public void onVehicleStartResult(final AvpResponse response) {
        LogUtils.i(this, "enter onVehicleStartResult, the result code is " + response.getCode());
        // The caller's callback runs on the main thread, while the state below is changed right
        // away on the calling thread.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                awakeApiCallback.onResult(response);
            }
        });

        // Success leaves the session waiting for getPath; any other code sends a cancel and
        // schedules the reset after 4 seconds.
        if (response.getCode() == QuaririaAvpErrorCode.OK) {
            setParkingState(STATE.AVP_STATE_START_SUCCEED);
        } else {
            setParkingState(STATE.AVP_FINISH);
            sendCancel();
            onPendingFinish(4000);
        }
    }

    /**
     * Builds the path list from the route bytes last stored by onReceiveParkingRoute. There is no
     * state check, so a non-empty result moves the state to AVP_STATE_PATH_QUERY_SUCCEED from any
     * stage.
     */
    @Override
    public AvpResponse getPath() {
        LogUtils.i(this, "enter getRoute");
        AvpResponse avpResponse = new AvpResponse();
        if (lastParkingRoute == null) {
            LogUtils.i(this, "now parking route is null");
            avpResponse.setCode(QuaririaAvpErrorCode.AVP_VEHICLE_NO_RESPONSE_ROUTE);
            return avpResponse;
        }

        List<AvpPathInfo> avpPathInfos = new AvpPathGetter().get(lastParkingRoute);
        LogUtils.i(this, "path size is " + avpPathInfos.size());
        if (avpPathInfos.size() == 0) {
            avpResponse.setCode(QuaririaAvpErrorCode.AVP_NO_ROUTE);
            return avpResponse;
        }
        setParkingState(STATE.AVP_STATE_PATH_QUERY_SUCCEED);
        avpResponse.setCode(QuaririaAvpErrorCode.OK);
        avpResponse.setPaths(avpPathInfos);

        return avpResponse;
    }

    /**
     * 绑定路线点
     */
    @Override
    public boolean selectPath(int pathId) {
        LogUtils.i(this, "enter setPath，the path id is " + pathId);
        // Allowed from AVP_STATE_PATH_QUERY_SUCCEED or any later stage in the STATE order.
        if (getParkingState().ordinal() < (STATE.AVP_STATE_PATH_QUERY_SUCCEED.ordinal())) {
            LogUtils.i(this, "路线未查询成，不可以选择路线");
            return false;
        }
        // The path choice is sent before the check request, and then processWaitSearching waits
        // for the vehicle to enter CHECKING.
        sdkDataSender.selectPath(pathId);
        sdkDataSender.sendCheckRequest();
        setParkingState(STATE.AVP_STATE_PATH_SELECTED);
        return true;
    }

    @Override
    public boolean startParking() {
        LogUtils.i(this, "enter start parking");
        // Allowed from AVP_STATE_CHECK_SUCCEED up to, but not including, AVP_STATE_COMPLETE. The
        // state is not changed here; processActiveState moves it to active once the vehicle
        // reports activation.
        if (getParkingState().ordinal() >= (STATE.AVP_STATE_CHECK_SUCCEED.ordinal())
                && getParkingState().ordinal() < (STATE.AVP_STATE_COMPLETE.ordinal())) {
            sdkDataSender.startParking();
            return true;
        }
        return false;
    }

    @Override
    public boolean pauseParking() {
        LogUtils.i(this, "enter pause parking");
        // Allowed from AVP_STATE_SEARCHING up to, but not including, AVP_STATE_COMPLETE.
        if (getParkingState().ordinal() >= (STATE.AVP_STATE_SEARCHING.ordinal())
                && getParkingState().ordinal() < (STATE.AVP_STATE_COMPLETE.ordinal())) {
            sdkDataSender.pauseParking();
            return true;
        }
        return false;
    }

    /**
     * Raw route bytes from the vehicle, kept until getPath asks for them; null means no route has
     * arrived yet.
     */
    private byte[] lastParkingRoute;


    /**
     * True only for states strictly after AVP_STATE_ENABLE_PARKING and before AVP_STATE_COMPLETE,
     * which includes AVP_STARTING_CANCEL.
     */
    private boolean canCancelParking() {
        return (getParkingState().ordinal() > (STATE.AVP_STATE_ENABLE_PARKING.ordinal())
                && getParkingState().ordinal() < (STATE.AVP_STATE_COMPLETE.ordinal()));

    }

    private void sendCancel() {
        sdkDataSender.cancelParking();
    }

    @Override
    public boolean cancelParking() {
        LogUtils.i(this, "enter cancel parking");
        // While the start request is pending, the cancel is only recorded here; the callback in
        // enableParking sends it later.
        if (getParkingState().ordinal() == STATE.AVP_STATE_ENABLE_PARKING.ordinal()) {
            setParkingState(STATE.AVP_STARTING_CANCEL);
            return true;
        }
        if (!canCancelParking()) {
            return false;
        }
        // AVP_FINISH is set before the cancel command is sent, so frames that arrive afterwards
        // are ignored.
        setParkingState(STATE.AVP_FINISH);
        sendCancel();
        onPendingFinish(4000);
        return true;
    }

    /**
     * The order of these constants matters: many checks compare ordinals as ranges, so adding or
     * moving a constant changes which calls and frames each stage accepts.
     */
    public enum STATE {
        /**
         * 初始阶段
         */
        AVP_STATE_INITIAL,

        /**
         * avp启动阶段
         */
        AVP_STATE_ENABLE_PARKING,

        /**
         * AVP正在启动中，app 取消 .
         */
        AVP_STARTING_CANCEL,
        /**
         * avp自检中阶段.
         */
        AVP_STATE_SELF_CHECKING,

        /**
         * avp启动成功阶段.
         */
        AVP_STATE_START_SUCCEED,

        /**
         * avp路线查询成功，等待用户选择path
         */
        AVP_STATE_PATH_QUERY_SUCCEED,

        /**
         * 路线已选择，等待路线检查完成
         */
        AVP_STATE_PATH_SELECTED,

        /**
         * 车端路线检查中，等待检查结果.
         */
        AVP_STATE_SEARCHING,

        /**
         * 路线检查成功，等待开始泊车.
         */
        AVP_STATE_CHECK_SUCCEED,

        /**
         * 已开始主动泊车.
         */
        AVP_STATE_ACTIVE,

        /**
         * 等待泊车完成
         */
        AVP_STATE_COMPLETE,
        /**
         * 等待AVP_STATUS变为stand by状态
         */
        AVP_STATE_COMPLETE_TO_STANDBY,

        /**
         * 泊车完成.
         */
        AVP_FINISH
    }

    /**
     * Set to AVP_STATE_INITIAL in the constructor; nothing in this class puts it back to that
     * value after a session ends.
     */
    private STATE parkingState;

    @Override
    public void onReceiveParkingRoute(byte[] data) {
        LogUtils.i(this, "enter receive parking route, the path is " + ByteTools.hexBytes2String(data));
        // Only stored here; getPath turns these bytes into path information.
        this.lastParkingRoute = data;
    }

    @Override
    public void onReceiveVehicleChallengeInfo(int togMsgCnt, int challengeCnt, byte[] vehicleChallenge) {
        // Challenges are dropped once the session is ending or before any session has started.
        if (getParkingState().ordinal() == STATE.AVP_FINISH.ordinal()) {
            LogUtils.i(this, "泊车即将结束，停止处理车端数据");
            return;
        }

        if (getParkingState().ordinal() == STATE.AVP_STATE_INITIAL.ordinal()) {
            LogUtils.i(this, "当前是无效阶段不处理车端泊车数据");
            return;
        }

        avpChallengeAnswer.answer(togMsgCnt, challengeCnt, vehicleChallenge);
    }

    /**
     * Avp_St from the last frame that reached isAvpChangedToStopSignal; -1 until then.
     */
    private int lastAvpStatus = -1;
    /**
     * Becomes OK at the first arrival at the parking space, after which the arrival branch in
     * processComplete is skipped.
     */
    private int lastCompleteCode = -1;

    @Override
    public void onReceiveParkingInfo(byte[] data) {
        // Frames that are null or shorter than 12 bytes are dropped before parsing.
        if (data == null || data.length < 12) {
            LogUtils.i(this, "车身状态不数据格式不正确");
            return;
        }

        // Parsed before the state checks so that the log line shows the status even for frames
        // that are later ignored.
        AvpVehicleStatus vehicleStatus = VehicleInfoParser.getAvpVehicleStatus(data);
        LogUtils.i(this, "onReceiveParkingInfo：" + ByteTools.hexBytes2String(data) + "\r\ninfo is " + new Gson().toJson(vehicleStatus) + "\r\ncurrent state is " + getParkingState());

        if (getParkingState().ordinal() == STATE.AVP_FINISH.ordinal()) {
            LogUtils.i(TAG, "avp parking will finish，stop process parking data");
            return;
        }

        if (getParkingState() == STATE.AVP_STATE_INITIAL) {
            LogUtils.i(this, "当前是无效阶段不处理车端泊车数据");
            return;
        }

        // The handlers below run in this order, and each reads the state left by the one before.
        // For example, processActiveState may set AVP_STATE_ACTIVE, and then processRecInd,
        // processTerminate and processComplete act on that same frame.
        startHeartTimeOut();
        processDistanceAndSpeed(vehicleStatus);
        processAvpCheckSelf(vehicleStatus);
        processWaitSearching(vehicleStatus);
        processRouteMatch(vehicleStatus);
        processActiveState(vehicleStatus);
        processRecInd(vehicleStatus);
        processTerminate(vehicleStatus);
        processComplete(vehicleStatus);
        processPowerOff(vehicleStatus);
    }

    /**
     * Example: with the path selected, a frame at t=0 that is not CHECKING only records the time;
     * at t=20s it returns; at t=36s it ends the session with AVP_CHECK_CHECKING_TIME_OUT.
     */
    private void processWaitSearching(AvpVehicleStatus vehicleStatus) {
        //路线已选择后等待车端进入checking状态，超时则终止泊车
        if (getParkingState() == STATE.AVP_STATE_PATH_SELECTED) {
            if (vehicleStatus.Avp_St != AvpStatus.CHECKING) {
                if (startCheckTime == -1) {
                    startCheckTime = System.currentTimeMillis();
                    return;
                } else {
                    if ((System.currentTimeMillis() - startCheckTime) > 35 * 1000) {
                        //35s没有开始进入checking状态 = 超时
                        AvpResponse terminate = new AvpResponse(QuaririaAvpErrorCode.AVP_CHECK_CHECKING_TIME_OUT);
                        onReceiveTerminate(terminate);
                    }
                    return;
                }
            }

            // Reached only by a CHECKING frame, which moves the session into route matching.
            setParkingState(STATE.AVP_STATE_SEARCHING);
        }
    }

    /**
     * 收到上下电状态信息
     */
    private void processPowerOff(AvpVehicleStatus vehicleStatus) {
        boolean isPowerOff = false;
        // Only checked from self-check up to, but not including, AVP_STATE_COMPLETE; after a
        // termination earlier in the same frame, the state is AVP_FINISH and this check is
        // skipped.
        if (getParkingState().ordinal() >= STATE.AVP_STATE_SELF_CHECKING.ordinal() &&
                getParkingState().ordinal() < STATE.AVP_STATE_COMPLETE.ordinal()) {
            // The conditions are tested in order, so isAvpChangedToStopSignal, and with it the
            // update of lastAvpStatus, runs only when none of the earlier conditions match.
            if (vehicleStatus.powerStatus == 0 || vehicleStatus.SBM_Quit == 1) {
                isPowerOff = true;
            } else if (vehicleStatus.Avp_St == 5) {
                isPowerOff = true;
            } else if (vehicleStatus.Avp_St == 6) {
                isPowerOff = true;
            } else if (isAvpChangedToStopSignal(vehicleStatus)) {
                isPowerOff = true;
            }
            if (isPowerOff) {
                LogUtils.i(TAG, "avp receive power off or sbm quit, now state is " + getParkingState());
                onReceiveTerminate(new AvpResponse(QuaririaAvpErrorCode.AVP_FUNCTION_OFF));
            }
        }
    }

    /**
     * Detects the raw status moving from 2 or 3 to 0 or 1 between two frames that reach this
     * check. For example, last 2 and now 0 gives true, while last 1 and now 0 gives false.
     */
    private boolean isAvpChangedToStopSignal(AvpVehicleStatus vehicleStatus) {
        boolean isChanged = false;
        if (lastAvpStatus == 2 || lastAvpStatus == 3) {

            if (vehicleStatus.Avp_St == 0 ||
                vehicleStatus.Avp_St == 1) {
                isChanged = true;
            }
        }
        if (isChanged) {
            LogUtils.i(TAG, "lastAvpStatus is " + lastAvpStatus);
        }
        // Updated on every call so that the next frame is compared with this one.
        lastAvpStatus = vehicleStatus.Avp_St;
        return isChanged;
    }

    /**
     * 路线检查成功后向监听者上报车速、剩余路程和档位
     */
    private void processDistanceAndSpeed(AvpVehicleStatus vehicleStatus) {
        // The range includes AVP_STATE_COMPLETE, so the listener keeps getting speed, remaining
        // distance and gear until standby is reached.
        if (getParkingState().ordinal() >= STATE.AVP_STATE_CHECK_SUCCEED.ordinal()
                && getParkingState().ordinal() <= STATE.AVP_STATE_COMPLETE.ordinal()) {
            getInternalAvpListener().onReceiveParkingInfo(new AvpParkingInfo(vehicleStatus.vehicleSPeed, vehicleStatus.avpResRouteLeg, vehicleStatus.getGearInfo()));
        }
    }

    /**
     * 路线检查阶段交给avpChecker处理路线匹配
     */
    public void processRouteMatch(AvpVehicleStatus data) {
        if (getParkingState().ordinal() >= STATE.AVP_STATE_SEARCHING.ordinal()
                && getParkingState().ordinal() <= STATE.AVP_STATE_CHECK_SUCCEED.ordinal()) {
            // Runs during AVP_STATE_SEARCHING and AVP_STATE_CHECK_SUCCEED; the checker reports
            // back through checkerCallback, which leads to onSelfCheckResult or onSelfCheckStop.
            avpChecker.processPathMatch(0, data, checkerCallback);
        }
    }

    /**
     * 处理泊车完成：active -> complete -> standby -> 结束
     */
    public void processComplete(AvpVehicleStatus data) {
        if (getParkingState() == STATE.AVP_STATE_ACTIVE) {
            if (data.Avp_St == (AvpStatus.COMPLETED)) {
                LogUtils.i(this, "车端状态从active跳转到complete");
                // Arrival needs both the COMPLETED status and a driver request of 0x11 in the same
                // frame.
                if (data.AVP_DrvReq == 0x11) {
                    if(QuaririaAvpErrorCode.OK != lastCompleteCode){
                        lastCompleteCode = QuaririaAvpErrorCode.OK;
                        LogUtils.i(this, "enter onReceivePreComplete");
                        setParkingState(STATE.AVP_STATE_COMPLETE);
                        getInternalAvpListener().onArriveAtParkingSpace();
                    }
                }
            }
        }

        // These checks run one after another in the same call, so one frame that is STANDBY with a
        // driver request of 0x0F goes from AVP_STATE_COMPLETE all the way to AVP_FINISH.
        if (getParkingState() == STATE.AVP_STATE_COMPLETE) {
            if (data.Avp_St == (AvpStatus.STANDBY)) {
                setParkingState(STATE.AVP_STATE_COMPLETE_TO_STANDBY);
            }
        }

        if (getParkingState() == STATE.AVP_STATE_COMPLETE_TO_STANDBY) {
            if (data.AVP_DrvReq == (0x0F)) {
                setParkingState(STATE.AVP_FINISH);
                LogUtils.i(this, "receive communication complete, now complete parking");
                sdkDataSender.completeParking();
                // The reset is scheduled before the listener hears of completion, and AVP_FINISH
                // is already set, so further frames are ignored.
                onPendingFinish(4 * 1000);
                getInternalAvpListener().onParkingComplete(getCompleteResponse(data));
            }
        }
    }


    /**
     * 路线检查成功后车端进入激活状态时，切换到active阶段
     */
    private void processActiveState(AvpVehicleStatus data) {
        if (getParkingState() == STATE.AVP_STATE_CHECK_SUCCEED) {
            if (data.Avp_St == (AvpStatus.AVP_ACTIVATE)) {
                LogUtils.i(this, "enter onChangeToActiveState");
                // Path id 0 is sent as the session moves to active.
                sdkDataSender.selectPath(0);
                setParkingState(STATE.AVP_STATE_ACTIVE);
            }
        }
    }

    /**
     * avp处于active状态才需要mobile回复recInd 信号
     */
    @Override
    public void processRecInd(AvpVehicleStatus data) {
        // Outside the active stage, the base class never sees these frames.
        if (getParkingState() == STATE.AVP_STATE_ACTIVE) {
            super.processRecInd(data);
        }
    }

    /**
     * avp处于active状态才需要mobile回复Terminate 信号
     */
    @Override
    public void processTerminate(AvpVehicleStatus status) {
        if (getParkingState() == STATE.AVP_STATE_ACTIVE) {
            super.processTerminate(status);
        }
    }

    @Override
    public void onSelfCheckResult(AvpResponse response) {
        LogUtils.i(this, "enter onSelfCheckFailureResult, result code is " + response.getCode());
        // A failed check falls back to AVP_STATE_SEARCHING, so route matching keeps going on the
        // frames that follow.
        setParkingState(response.getCode() == QuaririaAvpErrorCode.OK ? STATE.AVP_STATE_CHECK_SUCCEED : STATE.AVP_STATE_SEARCHING);
        getInternalAvpListener().onSelfCheckResult(response);
    }

    @Override
    public void onSelfCheckStop(AvpResponse response) {
        LogUtils.i(this, "enter onSelfCheckStopResult, result code is " + response.getCode());

        getInternalAvpListener().onParkingStop(response);

        setParkingState(STATE.AVP_FINISH);
        sendCancel();
        onPendingFinish(4 * 1000);
    }

    @Override
    public void onReceiveRecInd(AvpResponse response) {
        LogUtils.i(this, "enter onReceiveRecInd, the result code is " + response.getCode());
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
        onPendingFinish(4 * 1000);

        // The message is filled from the code's description, so callers only need to set the code.
        response.setMessage(QuaririaAvpErrorCode.getDesc(response.getCode()));
        getInternalAvpListener().onParkingStop(response);
    }

    /**
     * Acts only from self-check up to, but not including, AVP_STATE_COMPLETE. Unlike other
     * endings, it neither sends a cancel nor changes the state, and its reset delay is 2 seconds.
     */
    @Override
    public void onReceiveDisconnect() {
        LogUtils.i(this, "enter receive disconnect");
        //terminal the processing
        if (getParkingState().ordinal() >= STATE.AVP_STATE_SELF_CHECKING.ordinal()
                && getParkingState().ordinal() < STATE.AVP_STATE_COMPLETE.ordinal()) {
            AvpResponse response = new AvpResponse();
            response.setCode(QuaririaAvpErrorCode.AVP_TERMINATE_BLE_DISCONNECT);
            response.setMessage(QuaririaAvpErrorCode.getDesc(response.getCode()));
            getInternalAvpListener().onParkingStop(response);
            onPendingFinish(2 * 1000);
        }
    }

    /**
     * Non-null while a reset is waiting to run; it becomes null again when that reset has
     * finished.
     */
    private Timer timer = null;

    /**
     * Only one reset can be pending at a time, so the first delay wins. For example, a 4000 ms
     * request followed by a 2000 ms one still resets after 4 seconds, and the second call only
     * logs.
     */
    private synchronized void onPendingFinish(long millis) {
        LogUtils.i(this, "enter process parking finish");
        try {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread and clears the message counter, the
                        // command sender, the checker and the three signal handlers before
                        // reporting the finish. parkingState is not changed here, so frames are
                        // still ignored until enableParking moves it on.
                        lastMsgCount = -1;
                        sdkDataSender.reset();
                        avpChecker.reset();
                        terminateHandler.reset();
                        recIndHandler.reset();
                        completeHandler.reset();
                        avpCallback.onParkingFinish();
                        removeHeartTimeOut();
                        LogUtils.i(this, "avp parking finish, wait next parking");
                        // Setting this back to null is what allows the next session's finish to be
                        // scheduled.
                        timer = null;
                    }
                }, millis);
            } else {
                LogUtils.i(this, "already call parking finish");
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "pending finish failure");
        }

    }
}
