/*
 * Handle for one vehicle. getVehicleInfo reads its info synchronously, while status, details and
 * every control command run asynchronously. Remote commands report through
 * MegaVehicleControlCallback, settings through MegaNormalCallback and queries through
 * MegaResponseCallback. queryCommandExecuteStatus looks a command up by operationId, and the
 * Bluetooth, factory tool, camera and virtual key managers arrive through callbacks.
 */
package com.pribenia.megasdk.api.vehicle;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.constant.OperationType;
import com.pribenia.megasdk.api.vehicle.constant.WindowType;
import com.pribenia.megasdk.api.vehicle.entity.HistoryWaningVideo;
import com.pribenia.megasdk.api.vehicle.entity.MegaCommandStatus;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleDetailInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.RequestChargePlan;
import com.pribenia.megasdk.api.vehicle.entity.WindowDetailStatus;
import com.pribenia.megasdk.api.vehicle.entity.control.EasyProfilesParam;
import com.pribenia.megasdk.api.vehicle.entity.control.WarningEvent;

import java.util.List;
import java.util.Map;

public interface MegaVehicle {

    MegaVehicleInfo getVehicleInfo();

    void getVehicleStatus(MegaVehicleStatusCallback callback);

    void getVehicleDetailInfo(MegaResponseCallback<MegaVehicleDetailInfo> callback);

    /**
     * final on interface method parameters binds neither callers nor implementations. Only the
     * unlock methods take a vehicleId; the lock methods take none.
     */
    void unLockLuggageDoor(final String vehicleId, final MegaVehicleControlCallback callback);

    void unlockNormalDoor(final String vehicleId, final MegaVehicleControlCallback callback);

    void lockNormalDoor(final MegaVehicleControlCallback callback);

    void lockLuggageDoor(final MegaVehicleControlCallback callback);

    void findMe(final MegaVehicleControlCallback callback);

    void antiTheft(MegaVehicleControlCallback callback);

    void ignoreAntiTheftEvent(MegaVehicleControlCallback callback);

    void reactLifeDetectEvent(String ignorePassenger, MegaVehicleControlCallback callback);

    void unlockCharger(MegaVehicleControlCallback callback);

    void queryCommandExecuteStatus(String operationId, MegaResponseCallback<MegaCommandStatus> callback);

    /**
     * Takes a vin and a map of untyped control values, so keys and value types are not checked at
     * compile time.
     */
    void combinationControl(String vin, Map<String, Object> map, MegaVehicleControlCallback callback);

    void setSocChargeLimit(int limit, MegaVehicleControlCallback callback);

    /**
     * The manager comes in the callback instead of being returned, so it can't be used until that
     * callback runs.
     */
    void getBLeControlManager(MegaResponseCallback<MegaBleControlManager> callback);

    void getBLeFactoryControlManager(MegaResponseCallback<MegaBleFactoryToolsManager> callback);

    void getCameraManger(MegaResponseCallback<MegaCameraManager> callback);

    void getVirtualKeyManager(MegaResponseCallback<MegaVirtualKeyManager> callback);

    /**
     * Temperature is a float here and in setAirConditionerTemperature, while mode and fan speed
     * are strings.
     */
    void turnOnAirConditioner(float temp, String mode, MegaVehicleControlCallback megaVehicleControlCallback);

    void turnOffAirConditioner(MegaVehicleControlCallback callback);

    void setAirConditionerTemperature(float temp, final MegaVehicleControlCallback callback);

    void setAirConditionerFanSpeed(String windSpeed, final MegaVehicleControlCallback callback);

    void turnOnSeatControl(SeatController.ControlType controlType, String seatId, int level, int timeLength, final MegaVehicleControlCallback callback);

    /**
     * Starting takes type, seat, level and time length, but stopping takes an int timerId instead
     * of a seat id.
     */
    void turnOffSeatControl(int timerId, final MegaVehicleControlCallback callback);

    void operateWindow(String vehicleId, WindowType windowType, OperationType operationType, final MegaVehicleControlCallback callback);

    void setWinModeCustomize(String modeType, WindowDetailStatus windowDetailStatus, final MegaVehicleControlCallback callback);

    //------------------------------------车辆APP端连接APP端附加操作的方法------
    void addScheduledGetVehicleStatusListener(MegaVehicleStatusCallback megaVehicleStatusCallback);


    @Deprecated
    void startScheduledGetVehicleStatusService(MegaNormalCallback megaNormalCallback);

    /**
     * The non-deprecated overload, taking a long tick. The listener added above uses the same
     * MegaVehicleStatusCallback type as getVehicleStatus.
     */
    void startScheduledGetVehicleStatusService(long tick, MegaNormalCallback megaNormalCallback);

    void stopScheduledGetVehicleStatusService(MegaNormalCallback megaNormalCallback);

    void chargeStorageBattery(MegaVehicleControlCallback callback);

    void setChargePlan(RequestChargePlan requestChargePlan, MegaVehicleControlCallback callback);

    /**
     * Cool and warm modes each have an air conditioner setter, a seat mode setter for driver and
     * copilot, and a getter returning EasyProfilesParam, the type easyProfileControl takes.
     */
    void setCoolModeAirConditionerParam(float temp, MegaNormalCallback callback);

    void setCoolModeSeatMode(String driverMode, String copilotMode, MegaNormalCallback callback);

    void getCoolModeParamSetting(MegaResponseCallback<EasyProfilesParam> callback);

    void setWarmModeAirConditionerParam(float temp, MegaNormalCallback callback);

    void setWarmModeSeatMode(String driverMode, String copilotMode, MegaNormalCallback callback);

    void getWarmModeParamSetting(MegaResponseCallback<EasyProfilesParam> callback);

    /**
     * Deprecated; an action and three untyped string params carry the whole request, unlike
     * MegaCameraManager's separate methods.
     */
    @Deprecated
    void operateCamera(String action, String param1, String param2, String param3, MegaVehicleControlCallback callback);

    @Deprecated
    void getHistoryWarningVideos(long startTime, long endTime, MegaResponseCallback<List<HistoryWaningVideo>> callback);

    void easyProfileControl(EasyProfilesParam controlParamEntity, MegaVehicleControlCallback megaVehicleControlCallback);

    void getCurrentWarningEvents(MegaResponseCallback<List<WarningEvent>> callback);

    /**
     * Takes timeOut and delta as ints and reports through MegaNormalCallback; the signature fixes
     * no unit.
     */
    void setRemoteControlTimeOut(int timeOut, int delta, MegaNormalCallback megaNormalCallback);
}
