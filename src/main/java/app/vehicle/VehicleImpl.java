/*
 * Sends remote commands to one vehicle through cloud APIs, reads its status, warnings and
 * driver-profile comfort settings, and hands out per-vehicle helper managers. `createForVehicle`
 * sets up one shared singleton: it binds the vehicle id and a fresh status poller, and every
 * request then uses that id. Most command methods follow the same path. They check
 * `IdempotencyGate` to drop a call while another command is in flight. They send the request and
 * pass the reply to `handleCommandResponse`. That method reports the send and then polls the
 * command's status on `TaskExecutor` through `CommandPoller` until the adapter stops polling or
 * the try budget runs out. Comfort-mode getters and setters instead read and write named
 * driver-profile items through `fetchUserProfile` and `syncProfileItems`.
 */
package app.vehicle;

import android.text.TextUtils;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaBleFactoryToolsManager;
import com.pribenia.megasdk.api.vehicle.MegaCameraManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager;
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager;
import com.pribenia.megasdk.api.vehicle.SeatController;
import com.pribenia.megasdk.api.vehicle.callback.MegaComfortablePlanMangerCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleControlCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleManagerCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.constant.OperationType;
import com.pribenia.megasdk.api.vehicle.constant.WindowMode;
import com.pribenia.megasdk.api.vehicle.constant.WindowType;
import com.pribenia.megasdk.api.vehicle.entity.ChargePlan;
import com.pribenia.megasdk.api.vehicle.entity.HistoryWaningVideo;
import com.pribenia.megasdk.api.vehicle.entity.MegaCommandStatus;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleDetailInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.RequestChargePlan;
import com.pribenia.megasdk.api.vehicle.entity.UserProfileConfigItem;
import com.pribenia.megasdk.api.vehicle.entity.WindowDetailStatus;
import com.pribenia.megasdk.api.vehicle.entity.control.AirConditionerParam;
import com.pribenia.megasdk.api.vehicle.entity.control.EasyProfilesParam;
import com.pribenia.megasdk.api.vehicle.entity.control.SeatParam;
import com.pribenia.megasdk.api.vehicle.entity.control.TurnOffParam;
import com.pribenia.megasdk.api.vehicle.entity.control.WarningEvent;
import com.pribenia.megasdk.entity.http.request.user.SyncUserProfileRequestEntity;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.entity.http.response.response.CommandStatusResponse;
import com.pribenia.megasdk.entity.http.response.response.HistoryWaningResponse;
import com.pribenia.megasdk.entity.http.response.response.SummarizedStatusResponse;
import com.pribenia.megasdk.entity.http.response.user.QueryUserProfileResponse;
import com.pribenia.megasdk.entity.http.response.user.SyncUserProfileResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.MegaVehicleProfileResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleCommandResponse;
import com.pribenia.megasdk.entity.http.response.vehicle.WarningEventsResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;
import com.pribenia.megasdk.utils.NetworkUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

import app.account.api.CameraApi;
import app.account.api.DriverProfileApi;
import app.account.api.VehicleApi;
import app.executor.TaskExecutor;
import app.sdk2.MegaApiImpl;
import app.cloud.errors.CloudErrorRegistry;
import app.vehicle.model.CarModel;
import app.carcontrol.session.CloudErrorHandler;
import app.carcontrol.session.SessionManager;
import app.ble.channel.BleControlManagerImpl;
import app.ble.channel.BleFactoryToolsManagerImpl;
import app.vehicle.callback.VehicleControlCallbackAdapter;
import app.vehicle.command2.VehicleCommandService;
import app.network.rx.ApiCallback2;
import app.util.AppContext;

/**
 * Vehicle Implementation
 */

public class VehicleImpl implements MegaVehicle {
    /**
     * Periodic status poller for the bound vehicle, replaced on every `createForVehicle` call; the
     * scheduled-status methods dereference it, so they need `createForVehicle` to have run first.
     */
    private VehicleStatusPoller statusService;
    /**
     * Maximum poll try count (not a time unit) passed to `handleCommandResponse` by most commands;
     * `setRemoteControlTimeOut` can replace it.
     */
    private int normalTimeout = 30;
    /**
     * Larger poll try budget used by the window commands (`operateWindow`, `setWinModeCustomize`,
     * `setWindowMode`).
     */
    private int longTimeout = 80;
    /**
     * Vehicle id used in every request; it is shared by all callers of the singleton and changes
     * whenever `createForVehicle` binds another id.
     */
    private String vehicleId;
    /**
     * Vehicle error table taken once from the registry when the instance is built, and passed to
     * `CloudErrorHandler` to turn cloud failures into callback errors.
     */
    private final Map<String, CloudApiError> cloudErrors = CloudErrorRegistry.obtain().getVehicleErrors();

    /**
     * A null callback is ignored; any other is registered on the current status poller, so it only
     * receives results once `createForVehicle` has set `statusService`.
     */
    @Override
    public void addScheduledGetVehicleStatusListener(MegaVehicleStatusCallback cb) {
        if (cb == null) {
            return;
        }

        statusService.addStatusCallback(cb);

    }

    @Override
    public void antiTheft(MegaVehicleControlCallback cb) {
        // When the gate reports a command already in flight, the method returns without sending
        // anything; `isBusy` receives `cb`, so any busy notice comes from the gate itself.
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }
        VehicleApi.antiTheft(vehicleId, new ApiCallback2<VehicleCommandResponse>() {
            @Override
            public void done(VehicleCommandResponse carControlResponse, MegaException exception) {
                // Cloud errors are handled here first so the gate is released before returning; on
                // success the reply still goes to `handleCommandResponse`, which polls with a
                // fixed budget of 20 tries instead of `normalTimeout`.
                if (CloudErrorHandler.handleNormalError(carControlResponse, exception, cloudErrors, cb)) {
                    IdempotencyGate.setRunning(false);
                    return;
                }
                handleCommandResponse(carControlResponse, exception, 20, cb);
            }
        });
    }

    /**
     * Sends the command through `VehicleCommandService` rather than `VehicleApi`; polling
     * afterwards uses the normal try budget.
     */
    @Override
    public void chargeStorageBattery(MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }
        VehicleCommandService.getInstance().sendVehicleCommand(this.vehicleId,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    /**
     * Sends several commands in one request along with the current network state from
     * `NetworkUtil`; `commandlist` maps command names to their parameter objects, as
     * `easyProfileControl` builds it.
     */
    @Override
    public void combinationControl(String carConfigPinCode, Map<String, Object> commandlist, MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        VehicleApi.combinationControl(this.vehicleId, carConfigPinCode, NetworkUtil.getNetworkState(),
                commandlist, new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException exception) {
                        handleCommandResponse(response, exception, normalTimeout, cb);
                    }
                });
    }

    /**
     * Turns an easy-profile parameter set into a combination command map and sends it through
     * `combinationControl`, so the busy gate and polling come from there.
     */
    @Override
    public void easyProfileControl(EasyProfilesParam param, MegaVehicleControlCallback cb) {
        Map<String, Object> params = new HashMap<>();
        // A null `param` leaves the map empty, and an empty combination command is still sent.
        if (param != null) {
            //设置空调
            AirConditionerParam airConditionerParam = param.airConditionerParam;
            if (airConditionerParam != null) {
                // `mode` true sends the full air-conditioner parameters under the turn-on key;
                // false sends a default `TurnOffParam` under the turn-off key instead.
                if (airConditionerParam.mode) {
                    params.put("turn_on_air_conditioner", airConditionerParam);
                } else {
                    params.put("turn_off_air_conditioner", new TurnOffParam());
                }
            }

            //设置座椅
            List<SeatParam> seatParamList = param.seatParamList;
            if (seatParamList != null && !seatParamList.isEmpty()) {
                Map<String, SeatParam> amendParams = new HashMap<>();
                // Seats are keyed by position, so two entries with the same position keep only the
                // later one, and null entries are skipped.
                for (SeatParam seatParam : seatParamList) {
                    if (seatParam != null) {
                        amendParams.put(seatParam.position, seatParam);
                    }
                }
                params.put("seats_heating", amendParams);
            }
        }
        //下发简易模式
        combinationControl("", params, cb);
    }

    /**
     * Asks the vehicle to signal its location; the reply is polled with the normal try budget.
     */
    @Override
    public void findMe(final MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        VehicleApi.findMe(this.vehicleId,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    /**
     * A manager bound to the current vehicle id is built and delivered synchronously on the
     * caller's thread with no error; a null callback makes this a no-op.
     */
    @Override
    public void getBLeControlManager(MegaResponseCallback<MegaBleControlManager> cb) {
        if (cb == null) {
            return;
        }
        cb.done(BleControlManagerImpl.createManager(vehicleId), null);
    }

    /**
     * Same synchronous pattern as the control manager, but it builds the factory-tools manager for
     * the current vehicle id.
     */
    @Override
    public void getBLeFactoryControlManager(MegaResponseCallback<MegaBleFactoryToolsManager> cb) {
        if (cb == null) {
            return;
        }
        cb.done(BleFactoryToolsManagerImpl.createFactoryManager(vehicleId), null);
    }

    /**
     * Delivers a camera manager for the current vehicle id synchronously; nothing is fetched from
     * the cloud here.
     */
    @Override
    public void getCameraManger(MegaResponseCallback<MegaCameraManager> cb) {
        if (cb == null) {
            return;
        }
        cb.done(VehicleCamera.forVehicle(vehicleId), null);
    }

    //获取凉风模式参数
    @Override
    public void getCoolModeParamSetting(MegaResponseCallback<EasyProfilesParam> resultCallback) {
        // Reads the driver profile and rebuilds the cool-mode easy-profile parameters from its
        // named items. The profile is fetched even when `resultCallback` is null, because that
        // check happens only inside the response.
        fetchUserProfile(new MegaResponseCallback<List<UserProfileConfigItem>>() {
            @Override
            public void done(List<UserProfileConfigItem> configItems, MegaException exception) {
                if (resultCallback == null) {
                    return;
                }

                // Fetch errors pass straight through; an empty or missing item list yields a null
                // result with no error rather than default values.
                if (exception != null) {
                    resultCallback.done(null, exception);
                    return;
                }
                if (configItems == null || configItems.isEmpty()) {
                    resultCallback.done(null, null);
                    return;
                }
                Map<String, Object> seenValueMap = new HashMap<>();
                // Items are flattened into a name-to-value map; if a name repeats, the last item
                // in the list wins.
                for (UserProfileConfigItem item : configItems) {
                    seenValueMap.put(item.name, item.value);
                }

                String airTemperatureStr = (String) seenValueMap.get("");
                // A missing or empty temperature value becomes -1; otherwise the string is parsed,
                // for example "22.5" gives 22.5f.
                Float airTemperature = TextUtils.isEmpty(airTemperatureStr) ? -1 : Float.valueOf(airTemperatureStr);

                String fanspeed = (String) seenValueMap.get("");
                String fl = (String) seenValueMap.get("Vehl:Cli:CoolMode:FL:Cooling");
                String fr = (String) seenValueMap.get("Vehl:Cli:CoolMode:FR:Cooling");
                String rl = (String) seenValueMap.get("Vehl:Cli:CoolMode:RL:Cooling");
                String rr = (String) seenValueMap.get("Vehl:Cli:CoolMode:RR:Cooling");

                // Each seat gets the cooling control type and its stored level read from the
                // per-seat cool-mode keys. A seat whose key is absent gets a null level, but the
                // seat is still added to the list.
                SeatParam fl1 = new SeatParam("", "cooling", fl);
                SeatParam fr1 = new SeatParam("", "cooling", fr);
                SeatParam rl1 = new SeatParam("", "cooling", rl);
                SeatParam rr1 = new SeatParam("rr", "cooling", rr);

                // The air conditioner is always marked on (`mode` true) in the returned
                // parameters, whatever the stored items say.
                AirConditionerParam airConditionerParam = new AirConditionerParam(true, airTemperature);
                List<SeatParam> list = new ArrayList<>();
                list.add(fl1);
                list.add(fr1);
                list.add(rl1);
                list.add(rr1);
                EasyProfilesParam param = new EasyProfilesParam(airConditionerParam, list);

                resultCallback.done(param, null);

            }
        });

    }

    /**
     * Fetches the vehicle's current warnings. `cb` is used without a null check, so callers must
     * pass one.
     */
    @Override
    public void getCurrentWarningEvents(MegaResponseCallback<List<WarningEvent>> cb) {
        VehicleApi.getWarningEvents(this.vehicleId, new ApiCallback2<WarningEventsResponse>() {
            @Override
            public void done(WarningEventsResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, cloudErrors, cb)) {
                    return;
                }
                // A reply without data yields null with no error, not an empty list.
                if (response != null && response.data != null) {
                    cb.done(response.data.warnings, null);
                    return;
                }
                cb.done(null, null);
            }
        });
    }

    /**
     * Fetches recorded warning videos between `startTime` and `endTime`, which are passed to
     * `CameraApi` unchanged. Errors are handled by `CloudErrorHandler`; otherwise the response's
     * data list is returned as is.
     */
    @Override
    public void getHistoryWarningVideos(long startTime, long endTime, MegaResponseCallback<List<HistoryWaningVideo>> cb) {
        CameraApi.getHistoryWarnings(vehicleId, startTime, endTime, new ApiCallback2<HistoryWaningResponse>() {
            @Override
            public void done(HistoryWaningResponse historyWaningResponse, MegaException e) {
                if (CloudErrorHandler.handleNormalError(historyWaningResponse, e, cloudErrors, cb)) {
                    return;
                }
                cb.done(historyWaningResponse.data, null);
            }
        });
    }

    /**
     * A null callback skips the request entirely; otherwise the profile response's data is
     * returned as the detailed vehicle info.
     */
    @Override
    public void getVehicleDetailInfo(final MegaResponseCallback<MegaVehicleDetailInfo> cb) {
        if (cb == null) {
            return;
        }

        VehicleApi.getVehicleProfile(vehicleId, new ApiCallback2<MegaVehicleProfileResponse>() {
            @Override
            public void done(MegaVehicleProfileResponse response, MegaException exception) {
                if (CloudErrorHandler.handleNormalError(response, exception, cloudErrors, cb)) {
                    return;
                }
                cb.done(response.data, null);
            }
        });
    }

    /**
     * Returns the vehicle manager's current vehicle info synchronously, not information fetched
     * for `vehicleId`.
     */
    @Override
    public MegaVehicleInfo getVehicleInfo() {
        return GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo();
    }

    /**
     * Fetches the summarized status once, unlike the scheduled poller.
     */
    @Override
    public void getVehicleStatus(final MegaVehicleStatusCallback cb) {
        VehicleApi.getVehicleStatus(this.vehicleId, new ApiCallback2<SummarizedStatusResponse>() {
            @Override
            public void done(SummarizedStatusResponse response, MegaException exception) {
                if (CloudErrorHandler.handleNormalError(response, exception, cloudErrors, cb)) {
                    return;
                }

                MegaVehicleStatus status = response.vehicleStatus;
                // A successful reply with no status object is reported as error 1000605, so
                // callers never get a null status together with a null error.
                if (status == null) {
                    cb.done(null, new MegaException(1000605,
                            AppContext.getContext().getString(R.string.vehicle_status_from_cloud_is_empy)));
                } else {
                    cb.done(status, null);
                }
            }
        });
    }

    /**
     * Synchronously hands out a virtual key manager bound to the current vehicle id.
     */
    @Override
    public void getVirtualKeyManager(MegaResponseCallback<MegaVirtualKeyManager> cb) {
        if (cb == null) {
            return;
        }
        cb.done(VirtualKeyManager.forVehicle(vehicleId), null);
    }

    //获取制热模式参数
    @Override
    public void getWarmModeParamSetting(MegaResponseCallback<EasyProfilesParam> resultCallback) {
        // Mirrors `getCoolModeParamSetting` but reads the warm-mode heating keys, so the seats get
        // the heating control type. The empty-list, error and -1 temperature rules are the same.
        fetchUserProfile(new MegaResponseCallback<List<UserProfileConfigItem>>() {
            @Override
            public void done(List<UserProfileConfigItem> configItems, MegaException exception) {
                if (resultCallback == null) {
                    return;
                }

                if (exception != null) {
                    resultCallback.done(null, exception);
                    return;
                }
                if (configItems == null || configItems.isEmpty()) {
                    resultCallback.done(null, null);
                    return;
                }
                Map<String, Object> seenValueMap = new HashMap<>();
                for (UserProfileConfigItem item : configItems) {
                    seenValueMap.put(item.name, item.value);
                }

                String airTemperatureStr = (String) seenValueMap.get("");
                Float airTemperature = TextUtils.isEmpty(airTemperatureStr) ? -1 : Float.valueOf(airTemperatureStr);

                String fanspeed = (String) seenValueMap.get("");
                String fl = (String) seenValueMap.get("Vehl:Cli:WarmMode:FL:Heating");
                String fr = (String) seenValueMap.get("Vehl:Cli:WarmMode:FR:Heating");
                String rl = (String) seenValueMap.get("Vehl:Cli:WarmMode:RL:Heating");
                String rr = (String) seenValueMap.get("Vehl:Cli:WarmMode:RR:Heating");

                SeatParam fl1 = new SeatParam("", "heating", fl);
                SeatParam fr1 = new SeatParam("", "heating", fr);
                SeatParam rl1 = new SeatParam("", "heating", rl);
                SeatParam rr1 = new SeatParam("rr", "heating", rr);

                AirConditionerParam airConditionerParam = new AirConditionerParam(true, airTemperature);
                List<SeatParam> list = new ArrayList<>();
                list.add(fl1);
                list.add(fr1);
                list.add(rl1);
                list.add(rr1);
                EasyProfilesParam param = new EasyProfilesParam(airConditionerParam, list);

                resultCallback.done(param, null);

            }
        });

    }

    /**
     * Sends the ignore request for the current anti-theft event and polls with the normal try
     * budget; unlike `antiTheft`, errors are left to `handleCommandResponse`.
     */
    @Override
    public void ignoreAntiTheftEvent(MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }
        VehicleApi.ignoreAntiTheft(vehicleId, new ApiCallback2<VehicleCommandResponse>() {
            @Override
            public void done(VehicleCommandResponse response, MegaException exception) {
                handleCommandResponse(response, exception, normalTimeout, cb);
            }
        });
    }

    /**
     * Locks the luggage door with no PIN code; `unLockLuggageDoor` is the PIN-protected
     * counterpart.
     */
    @Override
    public void lockLuggageDoor(MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }
        VehicleApi.lockLuggageDoor(this.vehicleId,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    /**
     * Locks the doors without a PIN code; unlocking goes through `unlockNormalDoor` with a PIN
     * code and network state.
     */
    @Override
    public void lockNormalDoor(final MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        VehicleApi.lockCarDoor(this.vehicleId,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    /**
     * Forwards camera, mode, operation and provider to `CameraApi`. The reply is polled with a
     * fixed budget of 20 tries, and error replies release the gate before returning.
     */
    @Override
    public void operateCamera(String cameraName, String operation, String mode, String provider, final MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        CameraApi.controlCamera(this.vehicleId, cameraName, mode, operation, provider,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse session, MegaException e) {
                        if (CloudErrorHandler.handleNormalError(session, e, cloudErrors, cb)) {
                            IdempotencyGate.setRunning(false);
                            return;
                        }
                        handleCommandResponse(session, e, 20, cb);

                    }
                });

    }

    /**
     * Opens or closes one window group, using an opening that depends on the current vehicle's
     * model. The vehicle manager is fetched asynchronously first, and the window request is sent
     * only from inside that callback.
     */
    @Override
    public void operateWindow(String pinCode, WindowType windowType, OperationType operationType,
                              final MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        MegaApiImpl.getInstance().getVehicleManager(new MegaVehicleManagerCallback() {
            @Override
            public void done(MegaVehicleManager vehicleManager, MegaException exception) {
                // A manager error goes to the callback, but a null manager or null vehicle info
                // returns with no callback and without releasing the busy gate.
                if (exception != null) {
                    if (cb != null) {
                        cb.done(exception);
                    }
                    return;
                }
                if (vehicleManager == null) {
                    return;
                }
                MegaVehicleInfo currentVehicleInfo = vehicleManager.getCurrentVehicleInfo();
                if (currentVehicleInfo == null) {
                    return;
                }

                // Opening defaults to 100. The first model constant checked lowers it to 10, while
                // the second and any other model keep 100. The value only affects OPEN on side
                // windows and sunroof.
                int openPercent = 100;
                if (TextUtils.equals(CarModel.ES8.name(), currentVehicleInfo.model)) {
                    openPercent = 10;
                } else if (TextUtils.equals(CarModel.GN01.name(), currentVehicleInfo.model)) {
                    openPercent = 100;
                }

                // The window map is built by the static helper, and the id is read through its
                // accessor because this runs inside an anonymous callback.
                Map<String, Integer> params = buildWindowParams(VehicleImpl.this, openPercent, windowType, operationType);
                VehicleApi.setCustomizeWindowMode(getVehicleId(VehicleImpl.this), pinCode, params,
                        new ApiCallback2<VehicleCommandResponse>() {
                            @Override
                            public void done(VehicleCommandResponse response, MegaException e) {
                                handleCommandResponse(response, e, longTimeout, cb);
                            }
                        });
            }
        });

    }

    /**
     * Looks up the execution status of a command by its id. `CommandPoller` also reuses it for
     * every polling step.
     */
    @Override
    public void queryCommandExecuteStatus(String commandId, final MegaResponseCallback<MegaCommandStatus> cb) {
        // When the session manager's PIN-code check returns true, the query stops here and `cb` is
        // not called from this method.
        if (SessionManager.getInstance().checkPinCodeForNormal(cb)) {
            return;
        }

        VehicleApi.queryCommandStatus(commandId,
                new ApiCallback2<CommandStatusResponse>() {
                    @Override
                    public void done(CommandStatusResponse statusResponse, MegaException exception) {
                        if (CloudErrorHandler.handleNormalError(statusResponse, exception, cloudErrors, cb)) {
                            return;
                        }
                        // The raw command info is wrapped in a `MegaCommandStatus`; how completion
                        // is read from it is left to the callback.
                        MegaCommandStatus status = new MegaCommandStatus(statusResponse.commandInfo);
                        cb.done(status, null);
                    }
                });

    }

    @Override
    public void reactLifeDetectEvent(String mode, MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        VehicleApi.setLifeDetectMode(this.vehicleId, mode,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    /**
     * Sends a turn-on command with the new speed and a temperature of 0.0F, so it goes through the
     * same gate and polling as `turnOnAirConditioner`.
     */
    @Override
    public void setAirConditionerFanSpeed(String speed, MegaVehicleControlCallback cb) {
        turnOnAirConditioner(0.0F, speed, cb);
    }

    /**
     * Sends a turn-on command with the given temperature and an empty speed string.
     */
    @Override
    public void setAirConditionerTemperature(float temperature, final MegaVehicleControlCallback cb) {
        turnOnAirConditioner(temperature, "", cb);
    }

    /**
     * Converts the request into a `ChargePlan` by plan type: "once" and "periodic" get their times
     * converted, and any other type keeps only its type and duration. `requestChargePlan` is used
     * without a null check, so it must not be null.
     */
    @Override
    public void setChargePlan(RequestChargePlan requestChargePlan, MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        ChargePlan chargePlan;
        if (TextUtils.equals(requestChargePlan.planType, "once")) {
            chargePlan = buildOneTimeChargePlan(requestChargePlan);
        } else if (TextUtils.equals(requestChargePlan.planType, "periodic")) {
            chargePlan = buildPeriodicChargePlan(requestChargePlan);
        } else {
            chargePlan = new ChargePlan(requestChargePlan.planType, requestChargePlan.duration);
        }

        // The plan builders return null for a missing one-time date, and that null plan is sent as
        // is.
        VehicleCommandService.getInstance().sendChargePlan(this.vehicleId, chargePlan,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    //设置凉风模式下空调温度
    @Override
    public void setCoolModeAirConditionerParam(float aircnTemperature, MegaNormalCallback megaNormalCallback) {

        // Stores the cool-mode air-conditioner temperature as a single profile item boxed as a
        // `Float`. It goes through the profile sync, not a vehicle command, so there is no gate
        // and no polling.
        List<UserProfileConfigItem> userProfileConfigItems = new ArrayList<>();
        userProfileConfigItems.add(new UserProfileConfigItem("", Float.valueOf(aircnTemperature)));

        syncProfileChanges(userProfileConfigItems, megaNormalCallback);
    }

    //设置用户制冷模式
    @Override
    public void setCoolModeSeatMode(String seatPosition, String mode, MegaNormalCallback megaNormalCallback) {

        // The position is uppercased to build the key, for example "fl" becomes
        // "Vehl:Cli:CoolMode:FL:Cooling", the same key `getCoolModeParamSetting` reads back.
        String pos = TextUtils.isEmpty(seatPosition) ? "" : seatPosition.toUpperCase();
        List<UserProfileConfigItem> userProfileConfigItems = new ArrayList<>();
        String columnName = String.format("Vehl:Cli:CoolMode:%s:Cooling", pos);
        userProfileConfigItems.add(new UserProfileConfigItem(columnName, mode));

        syncProfileChanges(userProfileConfigItems, megaNormalCallback);

    }

    /**
     * Only changes the try budgets for later commands; polls already running keep the budget they
     * were given. The callback is not invoked.
     */
    @Override
    public void setRemoteControlTimeOut(int normalTimeout, int longTimeout, MegaNormalCallback cb) {
        this.normalTimeout = normalTimeout;
        this.longTimeout = longTimeout;
    }

    @Override
    public void setSocChargeLimit(int percentage, MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        // Only multiples of 5 from 50 to 100 pass. For example, 85 is sent, while 82 or 45 get
        // error 1000052 and no request is made.
        if (percentage < 50 || percentage > 100 || percentage % 5 != 0) {
            cb.done(new MegaException(1000052,
                    AppContext.getContext().getString(R.string.invalid_param)));
            return;
        }

        VehicleApi.setChargeSocConfig(this.vehicleId, percentage,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    //设置使用用户制热模式的空调温度参数
    @Override
    public void setWarmModeAirConditionerParam(float aircnTemperature, MegaNormalCallback megaNormalCallback) {

        // Warm-mode counterpart of the cool-mode temperature setter; it writes one `Float` profile
        // item through the same sync path.
        List<UserProfileConfigItem> userProfileConfigItems = new ArrayList<>();
        userProfileConfigItems.add(new UserProfileConfigItem("", Float.valueOf(aircnTemperature)));

        syncProfileChanges(userProfileConfigItems, megaNormalCallback);
    }
    //设置用户使用制热模式的座椅参数
    @Override
    public void setWarmModeSeatMode(String seatPosition, String mode, MegaNormalCallback megaNormalCallback) {
        // Builds the warm-mode heating key the same way; for example "rr" gives
        // "Vehl:Cli:WarmMode:RR:Heating", which `getWarmModeParamSetting` reads.
        String pos = TextUtils.isEmpty(seatPosition) ? "" : seatPosition.toUpperCase();
        List<UserProfileConfigItem> userProfileConfigItems = new ArrayList<>();
        String columnName = String.format("Vehl:Cli:WarmMode:%s:Heating", pos);
        userProfileConfigItems.add(new UserProfileConfigItem(columnName, mode));

        syncProfileChanges(userProfileConfigItems, megaNormalCallback);

    }

    @Override
    public void setWinModeCustomize(String pinCode, WindowDetailStatus windowDetailStatus, final MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        // A null status releases the gate that `isBusy` just passed and reports error 1000000.
        if (windowDetailStatus == null) {
            if (cb == null) {
                return;
            }
            IdempotencyGate.setRunning(false);
            cb.done(new MegaException(1000000, "无效的窗户状态参数"));
            return;
        }
        Map<String, Integer> map = new HashMap<>();

        // A position of -1 means "leave unchanged", so that key is left out of the map. For
        // example, only `flWinPosition`=50 with all others -1 sends just `fl_win_position`=50.
        if (-1 != windowDetailStatus.flWinPosition) {
            map.put("fl_win_position", windowDetailStatus.flWinPosition);
        }
        if (-1 != windowDetailStatus.frWinPosition) {
            map.put("fr_win_position", windowDetailStatus.frWinPosition);
        }
        if (-1 != windowDetailStatus.rlWinPosition) {
            map.put("rl_win_position", windowDetailStatus.rlWinPosition);
        }
        if (-1 != windowDetailStatus.rrWinPosition) {
            map.put("rr_win_position", windowDetailStatus.rrWinPosition);
        }
        if (-1 != windowDetailStatus.sunroofPosition) {
            map.put("sunroof_position", windowDetailStatus.sunroofPosition);
        }
        if (-1 != windowDetailStatus.sunroofShadePosition) {
            map.put("sunroof_shade_position", windowDetailStatus.sunroofShadePosition);
        }

        VehicleApi.setCustomizeWindowMode(vehicleId, pinCode, map,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, longTimeout, cb);
                    }
                });

    }

    /**
     * Starts status polling at a 10000 ms interval; the overload taking a duration lets callers
     * choose their own.
     */
    @Override
    public void startScheduledGetVehicleStatusService(MegaNormalCallback cb) {
        this.statusService.startPolling(10000L, cb);

    }

    /**
     * Stops the poller created by the last `createForVehicle` call.
     */
    @Override
    public void stopScheduledGetVehicleStatusService(MegaNormalCallback cb) {
        this.statusService.stopPolling(cb);
    }

    /**
     * Turns the air conditioner off and polls with the normal try budget.
     */
    @Override
    public void turnOffAirConditioner(MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }
        VehicleApi.turnOffAirConditioner(this.vehicleId,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    /**
     * Seat commands go through `SeatControlManager` by seat position, and the reply still goes
     * through the shared polling path.
     */
    @Override
    public void turnOffSeatControl(int position, MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }
        SeatControlManager.getInstance().turnOffSeatControl(this.vehicleId, position,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    /**
     * Shared by the fan-speed and temperature setters; it sends both values in one request.
     */
    @Override
    public void turnOnAirConditioner(float temperature, String speed,
                                     MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        VehicleApi.turnOnAirConditioner(this.vehicleId, temperature, speed,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    /**
     * Passes control type, intensity, position and duration unchanged to `SeatControlManager`.
     */
    @Override
    public void turnOnSeatControl(SeatController.ControlType controlType, String intensity,
                                  int position, int duration,
                                  MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        SeatControlManager.getInstance().turnOnSeatControl(this.vehicleId, controlType, intensity,
                position, duration,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    /**
     * Unlocks the luggage door with a PIN code and the current network state read at call time.
     */
    @Override
    public void unLockLuggageDoor(String pinCode, MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        VehicleApi.unlockLuggageDoor(this.vehicleId, pinCode, NetworkUtil.getNetworkState(),
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    /**
     * Uses `VehicleCommandService`'s secondary command sender, then polls with the normal try
     * budget.
     */
    @Override
    public void unlockCharger(MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        VehicleCommandService.getInstance().sendSecondaryCommand(this.vehicleId,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, normalTimeout, cb);
                    }
                });
    }

    /**
     * Unlocking the doors needs the PIN code and sends the network state, like the other unlock
     * commands.
     */
    @Override
    public void unlockNormalDoor(final String pinCode, final MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        VehicleApi.unlockCarDoor(this.vehicleId, pinCode, NetworkUtil.getNetworkState(),
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException exception) {
                        handleCommandResponse(response, exception, normalTimeout, cb);
                    }
                });

    }

    /**
     * Holds the single `VehicleImpl`; the nested class is loaded and the instance built on the
     * first `getInstance` call.
     */
    public static class InstanceHolder {
        private static VehicleImpl instance = new VehicleImpl();

        private InstanceHolder() {
        }

        public static VehicleImpl getInstance() {
            return instance;
        }
    }

    /**
     * Same as the fixed-interval start, but the caller chooses the polling interval in
     * milliseconds.
     */
    @Override
    public void startScheduledGetVehicleStatusService(
            long PollingDurationMillis,
            MegaNormalCallback normalCallback) {
        this.statusService.startPolling(PollingDurationMillis, normalCallback);
    }

    /**
     * Static bridge to the private map builder, used by `operateWindow`'s anonymous callback.
     */
    public static Map<String, Integer> buildWindowParams(VehicleImpl client, int openPercent, WindowType windowType, OperationType operationType) {
        return client.buildWindowControlMap(openPercent, windowType, operationType);
    }

    /**
     * Converts a periodic "HHmm" target time into a second count. `targetTime` must have at least
     * two digits before the minutes, or the parsing throws.
     */
    private ChargePlan buildPeriodicChargePlan(RequestChargePlan requestChargePlan) {
        if (requestChargePlan == null) {
            return null;
        }

        String hhmm = requestChargePlan.targetTime;
        int h = Integer.parseInt(hhmm.substring(0, 2));
        int m = Integer.parseInt(hhmm.substring(2));
        int plus = 8;
        // Hours of 8 or less get a full day (86400 s) added so the later subtraction stays
        // positive. For example, "0630" gives 21600+86400+1800-28800=81000, while "2130" gives
        // 75600+1800-28800=48600.
        int seconds = h > plus ? (h * 60 * 60) : (h * 60 * 60) + 24 * 60 * 60;
        int targetTime = seconds + m * 60;
        targetTime = targetTime - 8 * 3600;

        return new ChargePlan(requestChargePlan, targetTime);
    }

    /**
     * Builds the position map for one window group: OPEN uses `openPercent` and CLOSE uses 0. Any
     * other operation or window ordinal gives an empty map.
     */
    @NotNull
    private Map<String, Integer> buildWindowControlMap(int openPercent, WindowType windowType,
                                                       OperationType operationType) {
        Map<String, Integer> map = new HashMap<>();

        // 0: 车窗, 1: 天窗, 2: 天窗遮阳帘
        switch (windowType.ordinal()) {
            // Cases follow the enum's declaration order, as the comment above the switch notes, so
            // reordering `WindowType` would change which keys are sent.
            case 1:
                switch (operationType) {
                    case OPEN:
                        map.put("sunroof_position", openPercent);
                        break;
                    case CLOSE:
                        map.put("sunroof_position", 0);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (operationType) {
                    case OPEN:
                        // The shade ignores `openPercent` and always opens to 100.
                        map.put("sunroof_shade_position", 100);
                        break;
                    case CLOSE:
                        map.put("sunroof_shade_position", 0);
                        break;
                    default:
                        break;
                }
                break;
            case 0:
                switch (operationType) {
                    case OPEN:
                        // Side windows get all four positions set to the same value in one map.
                        map.put("rl_win_position", openPercent);
                        map.put("fr_win_position", openPercent);
                        map.put("fl_win_position", openPercent);
                        map.put("rr_win_position", openPercent);
                        break;
                    case CLOSE:
                        map.put("rl_win_position", 0);
                        map.put("fr_win_position", 0);
                        map.put("fl_win_position", 0);
                        map.put("rr_win_position", 0);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return map;
    }

    /**
     * Converts a one-time plan's local date and time into a target date string and a
     * seconds-of-day value. A null request or empty date returns null.
     */
    private ChargePlan buildOneTimeChargePlan(RequestChargePlan requestChargePlan) {

        if (requestChargePlan == null) {
            return null;
        }

        if (TextUtils.isEmpty(requestChargePlan.targetDate)) {
            return null;
        }

        // Date and time are joined into one string and parsed with the local default time zone.
        String requiredDate = requestChargePlan.targetDate + requestChargePlan.targetTime;

        DateFormat format = new SimpleDateFormat("");
        Date date = null;
        try {
            date = format.parse(requiredDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Switching the formatter to UTC before formatting re-expresses the same instant in UTC,
        // so the date part can move by a day.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        final String UTCDate = format.format(date);

        if (TextUtils.isEmpty(UTCDate)) {
            return null;
        }

        // The formatted string is sliced by position: characters 0–8 give the date, 8–10 the hour
        // and 10–12 the minutes.
        String targetDate = UTCDate.substring(0, 8);
        String targetTime = UTCDate.substring(8, 10);
        String targetMinute = UTCDate.substring(10, 12);

        // For example, hour "09" and minute "30" give 9*3600+30*60=34200 seconds.
        int targetTimeSeconds = Integer.parseInt(targetTime) * 60 * 60 + Integer.parseInt(targetMinute) * 60;

        return new ChargePlan(requestChargePlan.planType, targetDate, targetTimeSeconds, requestChargePlan.duration);
    }

    /**
     * Synchronously delivers a comfort plan manager for the current vehicle id; a null callback is
     * ignored.
     */
    public void getComfortablePlan(MegaComfortablePlanMangerCallback comfortablePlanMangerCallback) {
        if (comfortablePlanMangerCallback == null) {
            return;
        }
        comfortablePlanMangerCallback.done(ComfortablePlanManager.forVehicle(this.vehicleId), null);
    }

    /**
     * Reports the current vehicle info from the manager, or error 1000000 when there is none; a
     * null callback is ignored.
     */
    public void fetchVehicleInfo(final MegaResponseCallback<MegaVehicleInfo> vehicleInfoCallback) {
        if (vehicleInfoCallback == null) {
            return;
        }
        MegaVehicleInfo currentVehicleInfo = GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo();
        if (currentVehicleInfo == null) {
            vehicleInfoCallback.done(null, new MegaException(1000000,
                    AppContext.getContext().getString(R.string.vehicle_info_not_found)));
        } else {
            vehicleInfoCallback.done(currentVehicleInfo, null);
        }

    }

    //查询当前车辆的用户配置项
    private void fetchUserProfile(MegaResponseCallback<List<UserProfileConfigItem>> resultCallback) {
        // Queries the driver profile for the logged-in user and this vehicle, and returns its raw
        // profile-change list. `resultCallback` must not be null, because it is called here
        // without a check.
        DriverProfileApi
                .queryDriverProfile(UserInfo.getInstance().userId, vehicleId, "", new ApiCallback2<QueryUserProfileResponse>() {
                    @Override
                    public void done(QueryUserProfileResponse queryUserProfileResponse, MegaException e) {
                        if (CloudErrorHandler.handleNormalError(queryUserProfileResponse, e, cloudErrors, resultCallback)) {
                            return;
                        }

                        List<UserProfileConfigItem> items = new ArrayList<>();

                        // Assumes a successful response always carries a data object.
                        QueryUserProfileResponse.DataBean response = queryUserProfileResponse.data;

                        List<UserProfileConfigItem> itemList = response.profileChanges;

                        resultCallback.done(itemList, null);

                    }
                });
    }

    /**
     * Only called from `createForVehicle`, so the id changes only when the singleton is rebound.
     */
    private void setVehicleId(String vin) {
        this.vehicleId = vin;
    }

    /**
     * Maps the window mode enum to the request's mode string and sends it with the long try
     * budget; unknown values fall through to the default string.
     */
    public void setWindowMode(WindowMode mode, final MegaVehicleControlCallback cb) {
        if (IdempotencyGate.isBusy(cb)) {
            return;
        }

        String windowMode;
        switch (mode) {
            case VENTILATE:
                windowMode = "";
                break;
            case SUNSHINE:
                windowMode = "";
                break;
            case AERATE:
                windowMode = "";
                break;
            case CLOSE:
                windowMode = "";
                break;
            default:
                windowMode = "";
                break;
        }
        VehicleApi.setWindowMode(this.vehicleId, windowMode,
                new ApiCallback2<VehicleCommandResponse>() {
                    @Override
                    public void done(VehicleCommandResponse response, MegaException e) {
                        handleCommandResponse(response, e, longTimeout, cb);
                    }
                });
    }

    //指令下发成功后开始轮询执行状态
    public void handleCommandResponse(VehicleCommandResponse commandResponse, MegaException exception, int maxTryTimes, final MegaVehicleControlCallback cb) {
        // On a cloud or transport error, the callback gets the error and the busy gate is
        // released, so a later command can run.
        if (CloudErrorHandler.handleNormalError(commandResponse, exception, CloudErrorRegistry.obtain().getVehicleErrors(), cb)) {
            IdempotencyGate.setRunning(false);
            return;
        }

        // A reply without data gives an empty command id, and polling still starts with it.
        String commandId = commandResponse.getData() != null ? commandResponse.getData().getCommandId() : "";
        // The callback learns the command reached the cloud before the first status query is made.
        cb.onSendToCloud();
        pollCommandStatus(commandId, 0, maxTryTimes, cb);
    }

    //轮询指令状态
    private void pollCommandStatus(final String commandId, final int curTry, final int maxTryTimes, final MegaVehicleControlCallback cb) {
        // With no callback there is nobody to report to, so polling stops and the gate is
        // released.
        if (cb == null) {
            IdempotencyGate.setRunning(false);
            return;
        }

        // After the budget is used up, the gate is released and local timeout error 1000400 is
        // reported.
        if (isTimedOut(curTry, maxTryTimes)) {
            IdempotencyGate.setRunning(false);
            cb.done(new MegaException(1000400,
                    AppContext.getContext().getString(R.string.vehicle_execute_cmd_time_out_local)));
            return;
        }

        // Each try runs on `TaskExecutor`, away from the caller's thread; the next try is
        // scheduled only from `PollCallback.pollStatus`.
        TaskExecutor.getInstance().execute(new CommandPoller(this, commandId, cb, curTry, maxTryTimes));
    }

    /**
     * The try counter starts at 0 and a budget of N allows tries 0 through N. For example, with
     * N=30 the call with curTry 31 times out after 31 queries.
     */
    private boolean isTimedOut(int curTry, int maxTryTimes) {
        return curTry > maxTryTimes;
    }

    /**
     * Set only by `createForVehicle`, right after the vehicle id, because the poller is created
     * for this instance.
     */
    private void setStatusService(VehicleStatusPoller statusService) {
        this.statusService = statusService;
    }

    /**
     * Rebinds the single shared instance to `vin` and gives it a new status poller. Earlier
     * holders of the instance see the new vehicle too.
     */
    public static VehicleImpl createForVehicle(String vin) {
        VehicleImpl instance = VehicleImpl.InstanceHolder.getInstance();
        instance.setVehicleId(vin);
        instance.setStatusService(VehicleStatusPoller.forVehicle(instance));
        return instance;
    }

    /**
     * Exposes the instance's vehicle error table to code outside the class.
     */
    public static Map getErrorMap(VehicleImpl vehicleImpl) {
        return vehicleImpl.cloudErrors;
    }

    /**
     * Static accessors returning the current poll try budgets of the given instance.
     */
    public static int getNormalTimeout(VehicleImpl vehicleImpl) {
        return vehicleImpl.normalTimeout;
    }

    public static int getLongTimeout(VehicleImpl vehicleImpl) {
        return vehicleImpl.longTimeout;
    }

    /**
     * Static accessor for the bound id; `operateWindow` uses it from inside its anonymous
     * callback.
     */
    public static String getVehicleId(VehicleImpl vehicleImpl) {
        return vehicleImpl.vehicleId;
    }

    /**
     * Lets `PollCallback` schedule the next try through this instance's private polling method.
     */
    public static void pollCommandStatusOf(VehicleImpl outer, String commandId, int i, int maxTryTimes, MegaVehicleControlCallback cb) {
        outer.pollCommandStatus(commandId, i, maxTryTimes, cb);
    }

    /**
     * Syncs the given items under a fixed profile type, shared by all four comfort-mode setters.
     */
    private void syncProfileChanges(List<UserProfileConfigItem> userProfileConfigItems,
                                    MegaNormalCallback megaNormalCallback) {
        syncProfileItems("", userProfileConfigItems, megaNormalCallback);
    }

    //提交用户资料到云端
    private void syncProfileItems(String type, List<UserProfileConfigItem> userProfileConfigItems,
                                  MegaNormalCallback megaNormalCallback) {

        // The request timestamp is set to the current time minus 1000 ms.
        SyncUserProfileRequestEntity requestBody =
                new SyncUserProfileRequestEntity(vehicleId, System.currentTimeMillis() - 1000L, type, userProfileConfigItems);

        DriverProfileApi.syncDriverProfile(requestBody, new ApiCallback2<SyncUserProfileResponse>() {
            @Override
            public void done(SyncUserProfileResponse syncUserProfileResponse, MegaException e) {
                // Errors go through the handler; otherwise the callback receives `e`, which is
                // null on success. `megaNormalCallback` is used without a null check.
                if (CloudErrorHandler.handleNormalError(syncUserProfileResponse, e, cloudErrors, megaNormalCallback)) {
                    return;
                }
                megaNormalCallback.done(e);
            }
        });

    }

    /**
     * One polling step: it waits out the `ThrottledTask` interval, then queries the command
     * status, carrying the try count and budget forward.
     */
    public class CommandPoller extends ThrottledTask {
        public final VehicleImpl outer;
        public final String commandId;
        public final MegaVehicleControlCallback callback;
        public final int currentTimes;
        public final int maxTryTimes;

        public CommandPoller(VehicleImpl outer, String commandId, MegaVehicleControlCallback cb, int curTry, int maxTryTimes) {
            this.outer = outer;
            this.commandId = commandId;
            this.callback = cb;
            this.currentTimes = curTry;
            this.maxTryTimes = maxTryTimes;
        }

        @Override
        public void run() {
            // Busy-waits on the executor thread until the inherited interval check reports that
            // enough time has passed.
            while (!isIntervalElapsed()) {
            }
            // The status query's result goes to `PollCallback`, which wraps the user's callback.
            outer.queryCommandExecuteStatus(commandId, new PollCallback(this, callback));
        }

        /**
         * Adapts status replies for the user's callback and, when the adapter asks for another
         * poll, starts the next try.
         */
        public class PollCallback extends VehicleControlCallbackAdapter {
            public final CommandPoller poller;

            public PollCallback(CommandPoller poller, MegaVehicleControlCallback callback) {
                super(callback);
                this.poller = poller;
            }

            /**
             * Schedules the next try with the count increased by one, so the budget check in
             * `pollCommandStatus` eventually ends the loop.
             */
            @Override
            public void pollStatus() {
                VehicleImpl.pollCommandStatusOf(poller.outer, poller.commandId, poller.currentTimes + 1, poller.maxTryTimes, poller.callback);
            }
        }
    }
}
