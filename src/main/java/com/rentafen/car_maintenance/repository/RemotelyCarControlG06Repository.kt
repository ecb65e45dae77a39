/*
 * Sends remote vehicle-control commands and polls vehicle condition through
 * CarControlCoroutineApi. Commands go through sendCarControlCommand or the small wrappers near the
 * end into maybeDoPolling. That method returns on an immediate success, re-checks the command
 * result every two seconds while the server answers 13001, and turns any other code into an
 * ApiException through processingError. startQueryCarMessage runs a loop that calls
 * queryCarMessage every ten seconds; each reply is folded into an open/closed status per control
 * item and, while the loop runs or an update is forced, published through carTotalMessage,
 * carMessage and cacheCarConditionModelG06. The capability checks read
 * CapabilityG06MemoryCacheHelper for queryVin, which vehicleCondition sets and fills, so it should
 * run for a VIN before the commands and condition mapping that depend on those checks.
 */
package com.rentafen.car_maintenance.repository

import android.text.TextUtils
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.isG08
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.model.RequestSocLimit
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.temp
import com.rentafen.car_maintenance.data.AirOnOffRequest
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarControlAbility
import com.rentafen.car_maintenance.data.CarControlBase
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.CarDriveDataBean
import com.rentafen.car_maintenance.data.CarG06CapabilityItem
import com.rentafen.car_maintenance.data.Component
import com.rentafen.car_maintenance.data.GetThermostaticCockpitSwitch
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.data.UserRemindDataBean
import com.rentafen.car_maintenance.data.VehicleControlRequest
import com.rentafen.car_maintenance.data.VehiclePasswordResult
import com.rentafen.car_maintenance.data.VehicleTypeItemResult
import com.rentafen.car_maintenance.data.VinRequest
import com.rentafen.car_maintenance.data.request.RequestGestures
import com.rentafen.car_maintenance.data.request.RequestUpdateSunShade
import com.rentafen.car_maintenance.data.request.RequestUpdateVehiclePasswordConfig
import com.rentafen.car_maintenance.data.request.RequestUpgrade
import com.rentafen.car_maintenance.data.request.RequestVpc
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.helper.CapabilityG06MemoryCacheHelper
import com.rentafen.car_maintenance.utils.ApiExceptionCode
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds per-instance polling state (loop flag, loop job, last queried VIN, cached condition) plus
 * the owner flag and authorised config ids used for permission checks; the capability lookups
 * themselves live in CapabilityG06MemoryCacheHelper, keyed by VIN.
 */
class RemotelyCarControlG06Repository(controlApi: CarControlCoroutineApi)
    : IG06Control {

    private val controlApi: CarControlCoroutineApi
    internal val TAG = "RemotelyCarControlG06Repository"
    /**
     * True only while the condition loop should run; startQueryCarMessage sets it,
     * stopQueryCarMessage clears it, and queryCarMessage publishes results only when it is true or
     * updateNow is passed.
     */
    private var isLooper = false
    /**
     * When false, polling returns -1 at once instead of asking for the command result.
     */
    private var openPolling = true
    /**
     * Handle of the current condition loop; cancelling it also cancels the async child started
     * inside it.
     */
    internal var delayJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Four-thread pool on which the loop body runs; the outer launch in the IO scope only starts
     * it.
     */
    private val scopeDispatcher = Executors.newFixedThreadPool(4).asCoroutineDispatcher()

    /**
     * Created with no replay and no buffer, so emit suspends until every active collector of
     * carMessage has taken the map, and a map emitted while nobody collects is not kept for later
     * collectors.
     */
    private val _carResult: MutableSharedFlow<HashMap<CarControlItemType, CarControlStatus>> =
        MutableSharedFlow()

    /**
     * VIN that the capability checks read; both startQueryCarMessage and vehicleCondition set it,
     * so the checks answer for whichever of them ran last.
     */
    internal var queryVin = ""

    /**
     * Last condition published by queryCarMessage; the air-conditioning open command reads its
     * temperature from here, so before the first publish it sends -1.
     */
    var cacheCarConditionModelG06 :CarConditionModelG06? = null

    /**
     * Milliseconds between two condition queries in the loop, here 10 seconds.
     */
    internal val queryCarMessageInterval = 10000L

    /**
     * Milliseconds to wait before each command-result check while the server still answers 13001,
     * here 2 seconds.
     */
    private val queryPollingCmd = 2000L

    init {
        this.controlApi = controlApi
    }

    /**
     * Read-only view of _userConfigs as set at construction or by the last vehicleCondition.
     */
    val userConfigs:List<Int>?
            get() {
                return _userConfigs
            }
    /**
     * The state flow starts at null and keeps only the latest condition, so a new collector of
     * carTotalMessage receives the last published one at once.
     */
    private val _carTotalMessage: MutableStateFlow<CarConditionModelG06?> =
        MutableStateFlow(null)

    val carTotalMessage: Flow<CarConditionModelG06?> = _carTotalMessage

    /**
     * Snapshot taken from the shared current car when the repository is built, with owner 1
     * counting as owner; vehicleCondition overwrites it with the value its caller passes.
     */
    private var carOwner = VCPCarCommonRepository.instance.car?.owner == 1


    /**
     * Authorised config ids from the current car at construction, replaced by the matching
     * car-list entry in vehicleCondition; haveOperationAbility4Id checks ids against this list.
     */
    private var _userConfigs: List<Int>? = VCPCarCommonRepository.instance.car?.authorConfigs

    /**
     * Code 0 returns 0 before the session id is even looked at. A non-zero code with no data or a
     * blank session id goes straight to processingError, because there is nothing to poll with.
     * 13001 waits queryPollingCmd and hands the session id to polling. Every remaining path ends
     * in processingError, which throws. Example: code 13001 with session id "s" waits 2000 ms,
     * then polls "s".
     */
    suspend fun maybeDoPolling(queryPar: HttpResult<CarControlBase>): Int {
        //13001 为正常轮训状态

        val code = queryPar.code

        var sessionId: String  = ""

        // sessionId stays empty when data is null.
        queryPar.data?.let {
            sessionId = it.identifier.sessionId
        }

        if (code == 0) {
            return 0
        } else if (TextUtils.isEmpty(sessionId)) {
            CommonSimpleLog.e(TAG, "maybeDoPolling: $sessionId,", "flyme")
            return processingError(code, queryPar.msg)
        }

        return when (code) {

            13001 -> {
                delay(queryPollingCmd)
                polling(sessionId)
            }

            0 -> {
                throw ApiException("下发接口异常，返回了没有定义的成功类型",-3)
            }

            else -> {
                processingError(code, queryPar.msg)
            }
        }
    }

    /**
     * Maps an item and OPEN/CLOSE to one API call and runs the reply through maybeDoPolling, so
     * the result is 0 on success or an ApiException. An UNKNOWN status, or an item type not listed
     * here, throws with code 0 before any request is sent.
     */
    override suspend fun sendCarControlCommand(itemType: CarControlItemType, status: CarControlStatus,vinCode : String): Int {

        return when (itemType) {
            CarControlItemType.T1_DOOR_LOCK -> {
                when (status) {

                    CarControlStatus.OPEN -> {
                        maybeDoPolling(controlApi.getDoorUnlock(VinRequest(vinCode)))
                    }
                    CarControlStatus.CLOSE -> {
                        maybeDoPolling(controlApi.getDoorLock(VinRequest(vinCode)))
                    }
                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                }
            }
            CarControlItemType.T1_CAR_WINDOW -> {
                when (status) {

                    CarControlStatus.OPEN -> {
                        maybeDoPolling(controlApi.getWindowOpen(VinRequest(vinCode)))
                    }
                    CarControlStatus.CLOSE -> {
                        maybeDoPolling(controlApi.getWindowClose(VinRequest(vinCode)))
                    }

                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                }
            }
            CarControlItemType.T1_SUNSHADE -> {
                when (status) {

                    CarControlStatus.OPEN -> {
                        // The sunshade uses one endpoint with a mode value: 1 for OPEN, 0 for
                        // CLOSE.
                        maybeDoPolling(controlApi.updateSunshade(RequestUpdateSunShade(vinCode, 1)))
                    }
                    CarControlStatus.CLOSE -> {
                        maybeDoPolling(controlApi.updateSunshade(RequestUpdateSunShade(vinCode, 0)))
                    }
                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                }
            }
            CarControlItemType.T1_HONKING -> {
                when (status) {

                    CarControlStatus.OPEN -> {
                        maybeDoPolling(controlApi.getHornOn(VinRequest(vinCode)))
                    }
                    CarControlStatus.CLOSE -> {
                        maybeDoPolling(controlApi.getHornOff(VinRequest(vinCode)))
                    }
                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                }
            }
            CarControlItemType.T4_SKY_WINDOW -> {
                when (status) {

                    CarControlStatus.OPEN -> {
                        maybeDoPolling(controlApi.openSunroof(VinRequest(vinCode)))
                    }
                    CarControlStatus.CLOSE -> {

                        maybeDoPolling(controlApi.closeSunroof(VinRequest(vinCode)))
                    }
                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                }
            }
            CarControlItemType.T1_TAIL_GATE -> {

                // The check reads capability for queryVin, not for vinCode, so the cache must
                // already hold that VIN's capabilities. With an electric tailgate both directions
                // are sent; without it only opening is possible and CLOSE throws.
                if (haveElectricTailgateAbility()) {

                    when (status) {

                        CarControlStatus.OPEN -> {
                            maybeDoPolling(controlApi.getHatchbackOpen(VinRequest(vinCode)))
                        }
                        CarControlStatus.CLOSE -> {
                            maybeDoPolling(controlApi.getHatchbackClose(VinRequest(vinCode)))
                        }
                        CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                    }

                } else {
                    when (status) {
                        CarControlStatus.OPEN -> {
                            maybeDoPolling(controlApi.getHatchOpen(VinRequest(vinCode)))
                        }
                        CarControlStatus.CLOSE -> {
                            throw ApiException("尾门不支持指令关闭")
                        }
                        CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                    }


                }


            }
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> {
                when (status) {
                    CarControlStatus.OPEN -> {
                        //开启
                        val airCTime = controlApi.getCarAirDurationInfo(vinCode)


                        val time = airCTime.data ?: return -1

                        // The temperature comes from the last published condition, converted to
                        // Int; with no cached condition or no air-condition block it is sent as
                        // -1.
                        var temp = cacheCarConditionModelG06?.result?.airConditionCapability?.let {
                            it.temp()
                        }?.toInt()

                        if (temp == null) {
                            temp = -1
                        }

                        // Returns straight from the function rather than from the when, with the
                        // same 0-or-throw result as the other branches.
                        return maybeDoPolling(
                            controlApi.getAirConditionOpen(
                                AirOnOffRequest(
                                    temp,
                                    time.airDuration,
                                    vinCode
                                )
                            )
                        )
                    }
                    CarControlStatus.CLOSE -> {
                        //关闭
                        maybeDoPolling(controlApi.getAirConditionClose(VinRequest((vinCode))))
                    }
                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                }
            }


            else -> {
                //未定义
                throw ApiException(
                    "未定义的车控指令:" + "${itemType.name},${status.name}",0)
            }
        }

    }

    /**
     * Stops any running loop first, so one instance has at most one loop, and sets the flag before
     * launching, so the first query's result is already published.
     */
    override fun startQueryCarMessage(vinCode: String) {
        stopQueryCarMessage()
        isLooper = true

        // Records the VIN for the capability checks; the loop itself always queries the vinCode
        // captured here.
        if (this.queryVin != vinCode) {
            this.queryVin = vinCode
        }

        CommonSimpleLog.i(TAG,"开始轮训: ----0---->","flyme")


        delayJob = scope.launch {

            // Exceptions from a query are logged and the loop goes on. Cancelling delayJob ends
            // the loop because delay is cancellable, and clearing isLooper ends it at the next
            // check.
            async(scopeDispatcher) {
                // 轮询车况，直到停止
                while (isLooper) {
                    try {
                        queryCarMessage(vinCode)
                    } catch (e: Exception) {
                        CommonSimpleLog.e(TAG, "startQueryCarMessage: 车况查询异常：${e.message}","flyme")
                    }
                    delay(queryCarMessageInterval)
                }
            }
        }
    }

    /**
     * Stopping clears the flag and cancels the loop job; a reply that still arrives is
     * skipped by queryCarMessage because isLooper is false.
     */
    override fun stopQueryCarMessage() {
        isLooper = false
        delayJob?.cancel()
        CommonSimpleLog.i(TAG, "stopQueryCarMessage: 停止轮训","flyme")
    }


    /**
     * Fetches one condition reply, maps it to an item-to-status map and, when allowed, publishes
     * it. A non-zero reply code returns null with both callbacks given null; a reply without a
     * result returns an empty map, again with null callbacks. The map is returned to the caller
     * even when publishing is skipped. If mapping throws, the partly filled map is returned and
     * nothing is published.
     */
    suspend fun queryCarMessage(
        vin: String,
        updateNow: Boolean = false,
        callBack1: (CarConditionModelG06?, String) -> Unit = { _, _ -> },
        callBack2: (
            oldCarMessage: Map<CarControlItemType, CarControlStatus>?,
            vinCode: String) -> Unit = { _, _ -> }
    ): HashMap<CarControlItemType, CarControlStatus>? {


        CommonSimpleLog.d(TAG, "查询车况~~~~", "flyme")

        val carMessage =
            controlApi.getSelectVehicleCondition(SelectedItemCollectionRequest(vin))

        if (carMessage.code != 0) {
            CommonSimpleLog.e(TAG, "queryCarMessage: 车况异常","flyme")
            callBack1(null, vin)

            callBack2(null, vin)

            return null

        }

        val data = carMessage.data

        val carMessageMap = HashMap<CarControlItemType, CarControlStatus>()

        val message = data.result


        if (message == null) {
            callBack1(null, vin)
            callBack2(null, vin)

            return carMessageMap

        }

        try {

            //门锁 1 锁止       车门开关 0 关闭
            when (message.doorLockCapability?.driverDoorLockSt ?: 1) {
                // A missing driver lock state counts as 1. With 1, a car for which isG08 is true
                // reports CLOSE from the driver side alone; other cars also need the passenger
                // state at 1 or missing, so driver 1 with passenger 0 gives OPEN. Any other driver
                // value gives OPEN.
                1 -> {
                    if (isG08(VCPCarCommonRepository.instance.car )) {

                        carMessageMap[CarControlItemType.T1_DOOR_LOCK] = CarControlStatus.CLOSE

                    } else if (1 != message.doorLockCapability?.psngrDoorLockSt ?: 1) {
                        carMessageMap[CarControlItemType.T1_DOOR_LOCK] = CarControlStatus.OPEN

                    } else {
                        carMessageMap[CarControlItemType.T1_DOOR_LOCK] = CarControlStatus.CLOSE

                    }
                }
                else -> {
                    carMessageMap[CarControlItemType.T1_DOOR_LOCK] = CarControlStatus.OPEN

                }
            }
            //车门开关 0 关闭
            when (message.doorLockCapability?.driverDoorAjarSt) {

                // The !! calls below cannot fail, because driverDoorAjarSt can only equal 0 when
                // doorLockCapability is non-null. All four doors must read 0 for CLOSE; a missing
                // driver value falls to else and gives OPEN.
                0 -> {
                    if (0 == message.doorLockCapability!!.rrDoorAjarSt
                        && 0 == message.doorLockCapability!!.psngrDoorAjarSt
                        && 0 == message.doorLockCapability!!.rlDoorAjarSt
                        ) {
                        carMessageMap[CarControlItemType.T0_DOOR_STATUS] = CarControlStatus.CLOSE

                    } else {
                        carMessageMap[CarControlItemType.T0_DOOR_STATUS] = CarControlStatus.OPEN

                    }

                }
                else -> {
                    carMessageMap[CarControlItemType.T0_DOOR_STATUS] = CarControlStatus.OPEN
                }
            }



            // Windows are CLOSE only when all four read 1. The first comparison is false for a
            // missing windowCapability, so the !! calls after it run only when the block exists,
            // and a missing block gives OPEN.
            if (1 == message.windowCapability?.flWinSt
                && 1 == message.windowCapability!!.rrWinSt
                && 1 == message.windowCapability!!.rlWinSt
                && 1 == message.windowCapability!!.frWinSt
            ) {
                carMessageMap[CarControlItemType.T1_CAR_WINDOW] = CarControlStatus.CLOSE

            } else {
                carMessageMap[CarControlItemType.T1_CAR_WINDOW] = CarControlStatus.OPEN

            }


            // The same capability check that picks the command endpoints picks the field here.
            // Without an electric tailgate, the trunk state decides, with missing read as 0
            // (closed). With one, the electric tailgate state decides: 0 or 2 means CLOSE, and any
            // other value, including a missing one, means OPEN.
            if (!haveElectricTailgateAbility()) {
                //尾门开关 0关闭
                if (0 == message.coverCapability?.trunkAjarSt ?: 0) {
                    carMessageMap[CarControlItemType.T1_TAIL_GATE] = CarControlStatus.CLOSE

                } else {
                    carMessageMap[CarControlItemType.T1_TAIL_GATE] = CarControlStatus.OPEN

                }

            } else {

                //电动尾门状态 0 或 2 视为关闭
                if (2 == message.coverCapability?.plgmDoorSt) {

                    carMessageMap[CarControlItemType.T1_TAIL_GATE] = CarControlStatus.CLOSE

                } else if (0 == message.coverCapability?.plgmDoorSt) {

                    carMessageMap[CarControlItemType.T1_TAIL_GATE] = CarControlStatus.CLOSE
                } else {
                    carMessageMap[CarControlItemType.T1_TAIL_GATE] = CarControlStatus.OPEN

                }
            }


            //消毒 1打开
            if (1 == message.antivirusCapability?.openMode) {

                // Only openMode 1 reports OPEN; a missing or any other value reports CLOSE.
                carMessageMap[CarControlItemType.T2_DISINFECTION_PURIFICATION] =
                    CarControlStatus.OPEN

            } else {
                carMessageMap[CarControlItemType.T2_DISINFECTION_PURIFICATION] =
                    CarControlStatus.CLOSE

            }
            //座椅加热、通风档位，任一处于 1~3 档即为开启
            if (
                !inArray(message.seatCapability?.frHeatingActLevel ?: 0, 1, 2, 3)
                && !inArray(message.seatCapability?.flHeatingActLevel ?: 0, 1, 2, 3)
                && !inArray(message.seatCapability?.flVentilatingActLevel ?: 0, 1, 2, 3)
                && !inArray(message.seatCapability?.frVentilatingActLevel ?: 0, 1, 2, 3)
                && !inArray(message.seatCapability?.rrVentilatingActLevel ?: 0, 1, 2, 3)
                && !inArray(message.seatCapability?.rrHeatingActLevel ?: 0, 1, 2, 3)
                && !inArray(message.seatCapability?.rlVentilatingActLevel ?: 0, 1, 2, 3)
                && !inArray(message.seatCapability?.rlHeatingActLevel ?: 0, 1, 2, 3)
            ) {
                // Eight heating and ventilation levels are checked, with missing ones read as 0.
                // CLOSE needs every level outside 1, 2 and 3, so a single rear-left heating level
                // of 2 already makes the item OPEN.
                carMessageMap[CarControlItemType.T2_SEAT_BODY_FEELING] = CarControlStatus.CLOSE

            } else {
                carMessageMap[CarControlItemType.T2_SEAT_BODY_FEELING] = CarControlStatus.OPEN

            }


            //空调 0 关闭
            if (0 == message.airConditionCapability?.windStrength ?: 0) {
                // Air conditioning is judged by wind strength alone: 0 or missing gives CLOSE, any
                // other value OPEN.
                carMessageMap[CarControlItemType.T2_AIR_CONDITIONING_CONTROL] =
                    CarControlStatus.CLOSE

            } else {
                carMessageMap[CarControlItemType.T2_AIR_CONDITIONING_CONTROL] =
                    CarControlStatus.OPEN

            }


            //车载冰箱 0 关闭
            if (0 != message.fridgeCapability?.workModeFeedback ?: 0) {
                // Any non-zero fridge work mode counts as OPEN; a missing value reads as 0.
                carMessageMap[CarControlItemType.T2_CAR_REFRIGERATOR] = CarControlStatus.OPEN

            } else {
                carMessageMap[CarControlItemType.T2_CAR_REFRIGERATOR] = CarControlStatus.CLOSE

            }


            //天窗状态
            val capabilityAccordingToVin = VCPCarCommonRepository.instance.car

            // The closed value differs by car. Where isG08 is true, state 3 or missing gives
            // CLOSE; otherwise state 0 or missing gives CLOSE. Example: state 0 on a car for which
            // isG08 is true gives OPEN.
            if (isG08(capabilityAccordingToVin)) {
                if (3 == message.sunroofCapability?.state ?: 3) {

                    carMessageMap[CarControlItemType.T4_SKY_WINDOW] = CarControlStatus.CLOSE

                } else {

                    carMessageMap[CarControlItemType.T4_SKY_WINDOW] = CarControlStatus.OPEN

                }

            } else {
                if (0 == message.sunroofCapability?.state ?: 0) {

                    carMessageMap[CarControlItemType.T4_SKY_WINDOW] = CarControlStatus.CLOSE

                } else {

                    carMessageMap[CarControlItemType.T4_SKY_WINDOW] = CarControlStatus.OPEN

                }
            }
            //方向盘加热档位 0 不加热
            if (0 != message.steeringWheelHeatCapability?.swHeatingActLevel ?: 0) {
                // Any non-zero steering-wheel heating level gives OPEN; a missing value reads as
                // 0.
                carMessageMap[CarControlItemType.T2_STEERING_WHEEL_HEATING] =
                    CarControlStatus.OPEN

            } else {
                carMessageMap[CarControlItemType.T2_STEERING_WHEEL_HEATING] =
                    CarControlStatus.CLOSE

            }
            //胎压状态
            val tyreSt = message.tyreCapability?.tyreSt
            val T2_TIRE_PRESSURE_WARNING =
                CarControlItemType.T2_TIRE_PRESSURE_WARNING

            // OPEN needs a tyre state that is present and not 100, and at least one control type
            // listed for the tyre item. That capability is looked up for the queried vin, not
            // queryVin. Otherwise the item is CLOSE. Example: tyreSt 100 gives CLOSE whatever the
            // capability says.
            if (tyreSt != null && tyreSt != 100
                && CapabilityG06MemoryCacheHelper.haveAbility4Capability(
                    vin,
                    T2_TIRE_PRESSURE_WARNING,
                    CarControlAbility.LEAST_ONE
                )
            ) {
                carMessageMap[T2_TIRE_PRESSURE_WARNING] = CarControlStatus.OPEN

            } else {
                carMessageMap[CarControlItemType.T2_TIRE_PRESSURE_WARNING] =
                    CarControlStatus.CLOSE

            }



            //遮阳帘状态 1 打开，4 及以上也视为打开

            if ((message.sunroofCapability?.sunshadeState ?: -1) < 4) {
                // A missing sunshade state reads as -1. Below 4, only 1 gives OPEN, so -1, 0, 2
                // and 3 give CLOSE; 4 and above take the outer else and give OPEN.
                val sunshadeState = message.sunroofCapability?.sunshadeState ?: -1

                if ( 1 != sunshadeState) {

                    carMessageMap[CarControlItemType.T1_SUNSHADE] = CarControlStatus.CLOSE

                } else {
                    carMessageMap[CarControlItemType.T1_SUNSHADE] = CarControlStatus.OPEN

                }

            } else {
                carMessageMap[CarControlItemType.T1_SUNSHADE] = CarControlStatus.OPEN
            }




            //前舱盖开关 0 关闭
            if (0 == message.coverCapability?.bonnetAjarSt ?: 0) {
                // Bonnet state 0 or missing gives CLOSE; anything else gives OPEN.
                carMessageMap[CarControlItemType.T4_FRONT_CABIN] = CarControlStatus.CLOSE

            } else {

                carMessageMap[CarControlItemType.T4_FRONT_CABIN] = CarControlStatus.OPEN

            }


            //驾驶舱恒温开关状态 0 关闭
            val driverCabSt =
                message.thermostaticCabinCapability?.thermostaticCabSt?.toInt() ?: 0

            // The thermostatic state is converted with toInt, and a missing one counts as 0, which
            // gives CLOSE.
            if (0 == driverCabSt) {
                carMessageMap[CarControlItemType.T2_COCKPIT_THERMOSTATIC] =
                    CarControlStatus.CLOSE

            } else {
                carMessageMap[CarControlItemType.T2_COCKPIT_THERMOSTATIC] =
                    CarControlStatus.OPEN

            }

            // The order is callbacks, then the state flow, then the cache, then the shared flow.
            // Because the shared-flow emit can suspend until collectors take the map, the cache
            // already holds this condition when those collectors run.
            if (isLooper || updateNow) {

                CommonSimpleLog.i(TAG, "queryCarMessage: 车况更新:$carMessageMap,$vin,$callBack2","flyme")

                callBack1(data, vin)
                callBack2(carMessageMap, vin)

                _carTotalMessage.emit(data)

                cacheCarConditionModelG06 = data

                _carResult.emit(carMessageMap)


            } else {
                CommonSimpleLog.e(TAG, "queryCarMessage: 车况不更新","flyme")
            }

        }  catch (e: Exception) {
            e.printStackTrace()
            CommonSimpleLog.e(TAG, "queryCarMessage: 车况异常：${e.message}","flyme")
        }

        return carMessageMap

    }

    /**
     * Exposes the shared flow read-only; a collector only receives maps emitted after it starts.
     */
    override fun carMessage(): Flow<Map<CarControlItemType, CarControlStatus>> = _carResult



    /**
     * Loads a VIN's capabilities into CapabilityG06MemoryCacheHelper and refreshes its authorised
     * configs. The owner flag and queryVin are set first, so they change even when the requests
     * that follow fail.
     */
    suspend fun vehicleCondition(vinCode: String, carOwner: Boolean) {
        try {
            //记录车主身份
            this.carOwner = carOwner


            this.queryVin = vinCode


        val f = controlApi.getSelectCarCapability(vinCode)

            // The capability reply must have code 0 and data; otherwise an ApiException is thrown
            // and the car list is not fetched.
            if (f.code == 0 && f.data != null) {
                CapabilityG06MemoryCacheHelper.updateCache(vinCode, f.data)

            }else{
                throw ApiException(f.msg?:"车况能力集异常:${vinCode}",ApiExceptionCode.EXCEPTION_VEHICLE_CAPABILITY_SET_FAILURE)
            }






            val body = controlApi.getCarList()

            // A failed car-list reply is ignored, leaving _userConfigs as it was. For a VIN found
            // in the list, its configs replace _userConfigs; when it is also the current vehicle,
            // the shared car's configs and nickname are refreshed too.
            if (body.code == 0) {
                body.data.find { it.vin == vinCode }?.let { model ->
                    _userConfigs = model.authorConfigs
                    if (vinCode == VCPCarCommonRepository.instance.vin) {// 当前车辆
                        VCPCarCommonRepository.instance.car?.authorConfigs = model.authorConfigs
                        VCPCarCommonRepository.instance.reFreshCarName(model.carNickname)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()

            // Every failure in the block, including the one thrown above and any from getCarList,
            // reaches the caller as this exception, with a fixed message and the
            // capability-failure code.
            throw  ApiException("车况能力集异常:${vinCode}",ApiExceptionCode.EXCEPTION_VEHICLE_CAPABILITY_SET_FAILURE)

        }

    }

    /**
     * Owners may use every operation. For anyone else the id must be non-negative and present in
     * _userConfigs, and null configs mean no access. Example: a non-owner with configs [3, 5] gets
     * true for 5 and false for 4 and for -1.
     */
    fun haveOperationAbility4Id(id: Int): Boolean {
        CommonSimpleLog.i(TAG, "showAddressV:haveOperationAbility4Id:carOwner:$carOwner")
        return if (carOwner) {
            true
        } else if (id >= 0) {
            _userConfigs?.let {
                CommonSimpleLog.i(TAG, "showAddressV:haveOperationAbility4Id:_userConfigs:${it.contains(id)}")
                it.contains(id)
            } ?: false
        } else false
    }

    /**
     * Delegates with queryVin, so the answer is for the VIN set last by vehicleCondition or
     * startQueryCarMessage; the haveSpa checks below work the same way.
     */
    fun haveAbility4Capability(
        itemType: CarControlItemType?,
        abilityType: CarControlAbility
    ): Boolean {
        return CapabilityG06MemoryCacheHelper.haveAbility4Capability(queryVin,itemType,abilityType)
    }



    fun haveSpaAbility2d5(): Boolean {
        return CapabilityG06MemoryCacheHelper.haveSpaAbility2d5(queryVin)
    }


    fun haveSpaAbility2d5plus(): Boolean {
        return CapabilityG06MemoryCacheHelper.haveSpaAbility2d5plus(queryVin)
    }


    /**
     * Reads the item's controlType list. REMOTE and BLUETOOTH look for their own value, while
     * LEAST_ONE only needs a non-empty list. A null item or null controlType gives false. Example:
     * [2] gives false for REMOTE and true for BLUETOOTH and LEAST_ONE.
     */
    fun haveAbilityItem(
        abilityType: CarControlAbility,
        bilityItem: CarG06CapabilityItem?
    ): Boolean {
        return bilityItem?.controlType?.let { controlType ->
            when (abilityType) {
                CarControlAbility.REMOTE -> return controlType.contains(1)//远程
                CarControlAbility.BLUETOOTH -> return controlType.contains(2)//蓝牙
                CarControlAbility.LEAST_ONE -> return controlType.isNotEmpty()//远程，或蓝牙
            }
        } ?: false
    }

    fun haveSpaAbility1d0(): Boolean {
        return CapabilityG06MemoryCacheHelper.haveSpaAbility1d0(queryVin)

    }

    /**
     * Picks both the tailgate endpoints in sendCarControlCommand and the tailgate state field that
     * queryCarMessage reads.
     */
    fun haveElectricTailgateAbility(): Boolean {
        return CapabilityG06MemoryCacheHelper.haveElectricTailgateAbility(queryVin)

    }

    fun haveSpaAbility1d5(): Boolean {
        return CapabilityG06MemoryCacheHelper.haveSpaAbility1d5(queryVin)

    }

    fun haveSpaAbility2d0(): Boolean {
        return CapabilityG06MemoryCacheHelper.haveSpaAbility2d0(queryVin)
    }

    /**
     * Asks for the command result by session id. Code 0 with data returns 0, and code 0 without
     * data throws. 13001 waits queryPollingCmd and asks again by recursion, adding one frame per
     * pending reply. Other codes go to processingError, which throws. After a recursive call, the
     * 13001 branch returns 0, and a failure further down still arrives as its exception.
     */
    suspend fun polling(sessionId: String): Int {

        if (!openPolling) {
            return -1
        }

        val queryPar = controlApi.getVehicleControlResults(VehicleControlRequest(sessionId))
        return when (queryPar.code) {
            //13001 为正常轮训状态,0为执行成功
            0 -> {
                if (queryPar.data != null) {
                    0
                } else {
                    throw ApiException("轮训异常", 0)
                }
            }
            13001 -> {
                delay(queryPollingCmd)
                polling(sessionId)
                0
            }
            else -> {
                processingError(queryPar.code, queryPar.msg)
            }
        }
    }



    /**
     * 将车控错误码转换为对应的异常抛出
     */
    fun processingError(errorCode : Int , errorMsg : String? ): Int {
        // Every branch throws, so the Int return type only lets callers use the call as an
        // expression. The lock-password codes 5002 and 50021 to 50026 all collapse to code 5002.
        // Unknown codes keep their own code and use the server message, or a default text when it
        // is null.
        when (errorCode) {
            13008 -> {
                throw ApiException("车辆网络状态不佳，无法连接", 13008)
            }
            13005 -> {
                throw ApiException("车辆不满足远程车控条件", 13005)
            }
            13902 -> {
                throw ApiException("车辆无反应，请稍后重试", 13902)
            }
            13905 -> {
                throw ApiException("车辆电量不正常，请检查电量后重试", 13905)
            }
            13004 -> {
                throw ApiException("正在进行上一个操作，请稍等", 13004)
            }
            5002, 50021, 50023, 50024, 50025, 50026 -> {
                throw ApiException("车控安全密码失效", 5002)
            }
            5003 -> {
                throw ApiException("车控安全密码未设置", 5003)
            }
            13002 -> {
                throw ApiException("操作执行失败，详情咨询销售顾问", 13002)

            }
            else -> {
                throw ApiException(errorMsg ?: "操作未成功,请重试", errorCode)
            }
        }
    }

    /**
     * These pass-throughs return the raw HttpResult and leave the code check to the caller.
     */
    suspend fun getCarDriveData(vinCode: String): HttpResult<CarDriveDataBean> {
        return controlApi.getCarDriveData(vinCode)
    }

    suspend fun getUserRemindData(vinCode: String): HttpResult<UserRemindDataBean> {
        return controlApi.getUserRemindData(vinCode)
    }

    suspend fun removalQuery(code: String): HttpResult<Boolean> {
        return controlApi.removalQuery(code)
    }

    suspend fun getThermostaticCockpitSwitch(vin: String): HttpResult<ArrayList<GetThermostaticCockpitSwitch>> {
        return controlApi.getThermostaticCockpitSwitch(vin)
    }

    suspend fun addVehiclePasswordConfig(vpc: RequestVpc): HttpResult<VehiclePasswordResult> {
        return controlApi.addVehiclePasswordConfig(vpc)
    }
    suspend fun addGesturePassword(data: RequestGestures): HttpResult<Any> {
        return controlApi.addGesturePassword(data)
    }

    suspend fun listVehiclePasswordConfig(): HttpResult<List<VehicleTypeItemResult>> {
        return controlApi.listVehiclePasswordConfig()
    }

    suspend fun updateVehiclePasswordConfig(config: RequestUpdateVehiclePasswordConfig): HttpResult<Any> {
        return controlApi.updateVehiclePasswordConfig(config)
    }


    suspend fun authGesturePassword(pwd: String): HttpResult<Boolean> {
        return controlApi.authGesturePassword(pwd)
    }

    suspend fun authSmartPassword(type: String, smartPassword: String): HttpResult<Boolean> {
        return controlApi.authSmartPassword(type,smartPassword)
    }


    /**
     * These three commands share maybeDoPolling, so they return 0 on success, poll on 13001 and
     * otherwise throw.
     */
    suspend fun unlockChargingGun(vinCode: String) = maybeDoPolling(controlApi.getChargerUnlock(VinRequest(vinCode)))

    suspend fun upgrade(requestUpgrade: RequestUpgrade) = maybeDoPolling(controlApi.upgrade(requestUpgrade))
    suspend fun updateSoc(model: RequestSocLimit) = maybeDoPolling(controlApi.setSoc(model))

    /**
     * Makes two dependent requests: the page id comes first and selects the component list. A
     * non-zero code on either throws an ApiException with the server's message and code, so an
     * empty result means the server returned no components.
     */
    suspend fun getPageComponentConfig(vinCode: String): List<Component> {

        val vehicleControlPageId = controlApi.getVehicleControlPageId(vinCode)

        if (vehicleControlPageId.code != 0) {
            throw ApiException(vehicleControlPageId.msg, vehicleControlPageId.code)
        } else {

           val pageComponentConfig =  controlApi.getPageComponentConfig(vehicleControlPageId.data.pageId)

            if (pageComponentConfig.code != 0) {
                throw ApiException(pageComponentConfig.msg, pageComponentConfig.code)
            } else {
                return pageComponentConfig.data.componentList
            }
        }
    }



    /**
     * Like the reads above, sign and remove-sign return the raw reply without checking its code.
     */
    suspend fun chargePileInfoSign(vinCode: String): HttpResult<Boolean> {
        return controlApi.chargePileInfoSign(vinCode)
    }

    suspend fun removeChargePileInfoSign(vinCode: String): HttpResult<Boolean> {
        return controlApi.removeChargePileInfoSign(vinCode)
    }

}
