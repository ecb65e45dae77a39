/*
 * Talks to CarControlCoroutineApi for one vehicle at a time. It sends remote-control commands,
 * polls the vehicle condition on a timer, and turns capability data into cached ability sets that
 * gate the controls. Commands pass through maybeDoPolling. That method returns 0 on success, waits
 * and re-queries while the server answers 13001 with a session id, and otherwise hands the code to
 * processingError, which throws. Condition polling writes the cached models and then pushes
 * results to two flows: a state flow of the full model and a shared flow of per-item status.
 * vehicleCondition must run before the ability checks, which return false while no capability set
 * is cached.
 */
package com.rentafen.car_maintenance.repository

import android.text.TextUtils
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.bean.haveBlueToothControlAbility
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonservice.car.model.RequestSocLimit
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.AirConditionCapability
import com.rentafen.car_maintenance.data.AirOnOffRequest
import com.rentafen.car_maintenance.data.AppointmentChargingCapability
import com.rentafen.car_maintenance.data.BatteryCapability
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarConditionModelG06Result
import com.rentafen.car_maintenance.data.CarControlAbility
import com.rentafen.car_maintenance.data.CarControlBase
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.CarDriveDataBean
import com.rentafen.car_maintenance.data.CarG06CapabilityItem
import com.rentafen.car_maintenance.data.CarG06CapabilitySet
import com.rentafen.car_maintenance.data.ChargingCapability
import com.rentafen.car_maintenance.data.Component
import com.rentafen.car_maintenance.data.DrivingOverviewCapability
import com.rentafen.car_maintenance.data.PositionAccessor
import com.rentafen.car_maintenance.data.PositionCapability
import com.rentafen.car_maintenance.data.Result
import com.rentafen.car_maintenance.data.SeatCapability
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.data.UserRemindDataBean
import com.rentafen.car_maintenance.data.VehicleControlRequest
import com.rentafen.car_maintenance.data.VehiclePasswordResult
import com.rentafen.car_maintenance.data.VehicleTypeItemResult
import com.rentafen.car_maintenance.data.VinRequest
import com.rentafen.car_maintenance.data.request.RequestGestures
import com.rentafen.car_maintenance.data.request.RequestUpdateVehiclePasswordConfig
import com.rentafen.car_maintenance.data.request.RequestUpgrade
import com.rentafen.car_maintenance.data.request.RequestVpc
import com.rentafen.car_maintenance.data.temp
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.enum_.HatchEnum
import com.rentafen.car_maintenance.enum_.OnOffEnum
import com.rentafen.car_maintenance.utils.ApiExceptionCode
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import com.rentafen.toolkit.ArithMeticUtil
import com.dalviren.map.base.CoordinateTransformUtil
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
 * The cached models and flags are plain vars. The polling pool writes them and callers read them,
 * and the last successful query or capability load replaces what an earlier one left.
 */
class RemotelyCarControlG05Repository(private val controlApi: CarControlCoroutineApi) :
    IG06Control {
    /**
     * vehicleCondition only ever sets this to true, when it finds a Bluetooth auto-park entry with
     * controlCapability 1. A later load that finds none leaves the earlier value in place.
     */
    internal var autoParkCapabilities = false
    /**
     * Last model built by data2CarConditionModelG06. openAirConditioning takes its temperature
     * from here. It stays null until a query with publishing enabled has succeeded.
     */
    var cacheCarConditionModelG06: CarConditionModelG06? = null
    /**
     * Raw condition body from the last query that returned code 0. The air-conditioning status
     * reads its gbOnOff, and carBean holds the same object.
     */
    private var cacheCarData: CarConditionModel? = null
    /**
     * Written by vehicleCondition. haveAbility4Capability returns false while this is null, and
     * the shortcut checks near the end of the class also see no items.
     */
    private var cacheCarG06CapabilitySet: CarG06CapabilitySet? = null
    var carBean: CarConditionModel? = null
    internal val TAG = "RemotelyCarControlG06Repository"
    /**
     * True while a polling loop should run. startQueryCarMessage sets it and stopQueryCarMessage
     * clears it. queryCarMessage also reads it to decide whether to publish its results.
     */
    private var isLooper = false
    /**
     * When this is false, polling returns -1 without asking the server for the command result.
     */
    private var openPolling = true
    internal var seatCapability = false
    internal var disinfectCapability = false
    /**
     * The IO scope only launches the loop. The loop body itself runs on scopeDispatcher, a pool of
     * four threads shared by every loop this object starts.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val scopeDispatcher = Executors.newFixedThreadPool(4).asCoroutineDispatcher()
    /**
     * Job of the current polling loop. Cancelling it also cancels the async child that runs the
     * loop body.
     */
    internal var delayJob: Job? = null
    /**
     * A shared flow with no replay and no buffer. emit suspends until every current collector has
     * taken the map, and a map emitted while nobody collects is dropped. carMessage exposes this
     * flow.
     */
    private val _carResult: MutableSharedFlow<HashMap<CarControlItemType, CarControlStatus>> =
        MutableSharedFlow()
    /**
     * VIN of the last polling start or capability load. vehicleCondition writes it into the
     * capability set.
     */
    internal var queryVin = ""
    /**
     * Pause between condition queries: 10,000 ms.
     */
    internal val queryCarMessageInterval: Long = 10 * 1000
    /**
     * Pause before each result poll while the server keeps answering 13001: 2,000 ms.
     */
    private val queryPollingCmd: Long = 2000


    /**
     * Holds only the latest converted model, starting from null. A new collector receives the
     * current value at once.
     */
    private val _carTotalMessage: MutableStateFlow<CarConditionModelG06?> = MutableStateFlow(null)
    var carTotalMessage: Flow<CarConditionModelG06?> = _carTotalMessage


    /**
     * Both values come from the car held by VCPCarCommonRepository when this object is built, and
     * vehicleCondition replaces them later. With no car, carOwner is false and the configs are
     * null, so haveOperationAbility4Id denies every id.
     */
    private var carOwner = VCPCarCommonRepository.instance.car?.owner == 1
    private var _userConfigs: List<Int>? = VCPCarCommonRepository.instance.car?.authorConfigs



    /**
     * Chooses the API call from the item and the status, then lets maybeDoPolling turn the answer
     * into 0 or an exception. An UNKNOWN status throws ApiException with code 0 before any request
     * is sent. So does any item other than door lock, window, sunroof, horn, tail gate and air
     * conditioning. Opening the air conditioning returns through openAirConditioning instead of
     * the shared call at the end.
     */
    override suspend fun sendCarControlCommand(
        itemType: CarControlItemType, status: CarControlStatus,
        vinCode: String
    ): Int {
        val result: HttpResult<CarControlBase>
        when (itemType) {
            CarControlItemType.T1_DOOR_LOCK -> {
                when (status) {
                    CarControlStatus.OPEN -> result =
                        controlApi.getDoorUnlock(VinRequest(vinCode))
                    CarControlStatus.CLOSE -> result =
                        controlApi.getDoorLock(VinRequest(vinCode))
                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                }
            }
            CarControlItemType.T1_CAR_WINDOW -> {
                when (status) {
                    CarControlStatus.OPEN -> result =
                        controlApi.getWindowOpen(VinRequest(vinCode))
                    CarControlStatus.CLOSE -> result =
                        controlApi.getWindowClose(VinRequest(vinCode))
                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                }
            }
            CarControlItemType.T4_SKY_WINDOW -> {
                when (status) {
                    CarControlStatus.OPEN -> result =
                        controlApi.getSunroofOpen(VinRequest(vinCode))
                    CarControlStatus.CLOSE -> result =
                        controlApi.getSunroofClose(VinRequest(vinCode))
                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                }
            }

            CarControlItemType.T1_HONKING -> {
                when (status) {
                    CarControlStatus.OPEN -> result =
                        controlApi.getHornOn(VinRequest(vinCode))
                    CarControlStatus.CLOSE -> result =
                        controlApi.getHornOff(VinRequest(vinCode))
                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                }
            }
            // The tail gate path depends on the cached capability set. With an electric tailgate
            // ability, OPEN and CLOSE use the hatchback calls; otherwise only OPEN is possible.
            // Before vehicleCondition has cached a set, haveElectricTailgateAbility is false, so
            // the plain hatch path is taken.
            CarControlItemType.T1_TAIL_GATE -> {
                result = if (haveElectricTailgateAbility()) when (status) {
                    CarControlStatus.OPEN -> controlApi.getHatchbackOpen(
                        VinRequest(vinCode)
                    )
                    CarControlStatus.CLOSE -> controlApi.getHatchbackClose(
                        VinRequest(vinCode)
                    )
                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                } else when (status) {
                    CarControlStatus.OPEN -> controlApi.getHatchOpen(
                        VinRequest(vinCode)
                    )
                    // CLOSE throws here without sending a request, because only the electric
                    // tailgate branch has a close call.
                    CarControlStatus.CLOSE -> throw ApiException("尾门不支持指令关闭")
                    CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
                }
            }
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> when (status) {
                CarControlStatus.OPEN -> {
                    return openAirConditioning(vinCode)
                }
                CarControlStatus.CLOSE -> {
                    result = controlApi.getAirConditionClose(
                        VinRequest(vinCode)
                    )
                }
                CarControlStatus.UNKNOWN -> throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
            }
            else -> {
                throw ApiException("未定义的车控指令:${itemType.name},${status.name}", 0)
            }
        }
        // Each branch that neither threw nor returned has assigned result, so it is always set
        // when this line runs.
        return maybeDoPolling(result)
    }

    /**
     * Fetches the air duration first. A response without data returns -1 and sends no open
     * command. The duration is then sent with the open request and the result goes through
     * maybeDoPolling like any other command.
     */
    private suspend fun openAirConditioning(vinCode: String): Int {
        val result2 = controlApi.getCarAirDurationInfo(vinCode)
        if (result2.data == null) {
            return -1
        }
        // The temperature comes from the last converted model and is converted with toInt. It
        // falls back to -1 when no model is cached or any link in the chain is null.
        val airDeep = cacheCarConditionModelG06?.result?.airConditionCapability?.temp()?.toInt() ?: -1
        val airOnOff = AirOnOffRequest(
            temperature = airDeep,
            //空调打开的时长
            duration = result2.data!!.airDuration,
            vinCode = vinCode
        )
        val result = controlApi.getAirConditionOpen(airOnOff)
        return maybeDoPolling(result)
    }

    /**
     * Stops any running loop first, so at most one polling loop is meant to run per repository.
     * A stop also cancels the loop's job, so a running query ends at its next suspension point.
     */
    override fun startQueryCarMessage(vinCode: String) {
        stopQueryCarMessage()
        isLooper = true
        queryVin = vinCode
        CommonSimpleLog.i(TAG, "开始轮训: ----0---->", "devmain")
        // The loop runs in an async child of the launched job on scopeDispatcher, so cancelling
        // delayJob stops the child too. Each pass queries, logs any exception and then waits
        // queryCarMessageInterval. That gives one query about every 10 seconds plus request time.
        delayJob = scope.launch {
            async(scopeDispatcher) {
                while (isLooper) {
                    try {
                        // Passes the current isLooper as updateNow, so results are converted and
                        // published while the loop runs.
                        queryCarMessage(vinCode, isLooper)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CommonSimpleLog.e(TAG, "queryCarMessage: 车况异常：${e.message}", "devmain")
                    }
                    delay(queryCarMessageInterval)
                }
            }
        }
    }

    /**
     * Clears the flag and cancels the polling job, so the loop ends without waiting an interval.
     */
    override fun stopQueryCarMessage() {
        isLooper = false
        delayJob?.cancel()
        CommonSimpleLog.i(TAG, "stopQueryCarMessage: 停止轮训", "devmain")
    }


    /**
     * Fetches the condition, caches the raw body and derives one status per control item,
     * returning that map. Only the first entry of results is read. It returns null when the code
     * is not 0 or no entry exists. A null body with code 0 throws at the !! outside the try
     * blocks, so the caller receives that exception.
     */
    suspend fun queryCarMessage(vin: String, updateNow: Boolean = false): HashMap<CarControlItemType, CarControlStatus>? {
        CommonSimpleLog.d(TAG, "查询车况~~~~", "devmain")
        val carConditionModel = controlApi.getZ03SelectVehicleCondition(
            SelectedItemCollectionRequest(vin)
        )
        if (carConditionModel.code == 0) {
            val carBean = carConditionModel.data
            this.carBean = carBean
            cacheCarData = carBean
            val carConditionResult = carBean!!.results?.firstOrNull() ?: return null
            val carControlStatusMap = HashMap<CarControlItemType, CarControlStatus>()
            try {
                // hasUnLockDoor is 1 when any door reports lock == 1 and 0 otherwise. The item is
                // OPEN only when that value equals OnOffEnum.OPEN_ON.stats. For doors with lock
                // values 0, 1 and 0 the value is 1.
                val hasUnLockDoor = carConditionResult.doorAccessors.firstOrNull { it.lock == 1 }?.lock ?: 0
                carControlStatusMap[CarControlItemType.T1_DOOR_LOCK] =
                    if (hasUnLockDoor == OnOffEnum.OPEN_ON.stats) CarControlStatus.OPEN
                    else CarControlStatus.CLOSE

                // Door status uses the same reduction to 1 or 0: any door with openMode 1 counts.
                val anyDoorOpen = if (carConditionResult.doorAccessors.any { it.openMode == 1 }) 1 else 0
                carControlStatusMap[CarControlItemType.T0_DOOR_STATUS] =
                    if (anyDoorOpen == OnOffEnum.OPEN_ON.stats) CarControlStatus.OPEN
                    else CarControlStatus.CLOSE

                // Windows reduce the same way: openMode values 0, 1 and 0 give 1, and an empty
                // list gives 0.
                val anyWindowOpen = carConditionResult.windowAccessors.firstOrNull { it.openMode == 1 }?.openMode ?: 0
                carControlStatusMap[CarControlItemType.T1_CAR_WINDOW] =
                    if (anyWindowOpen == OnOffEnum.OPEN_ON.stats) CarControlStatus.OPEN
                    else CarControlStatus.CLOSE


                // Tail gate status comes only from hatches of type TRUNK or ELECTRIC_TRUNK whose
                // openMode matches OPEN_ON or OPEN_OFF. A later matching hatch overwrites an
                // earlier one. With no match the key is left out of the map, so readers must
                // handle its absence.
                carConditionResult.hatchAccessors.forEach {
                    if (it.hatch == HatchEnum.TRUNK.stats) {
                        //判断尾门状态
                        if (it.openMode == OnOffEnum.OPEN_ON.stats) {
                            carControlStatusMap[CarControlItemType.T1_TAIL_GATE] =
                                CarControlStatus.OPEN
                        } else if (it.openMode == OnOffEnum.OPEN_OFF.stats) {
                            carControlStatusMap[CarControlItemType.T1_TAIL_GATE] =
                                CarControlStatus.CLOSE
                        }
                    } else if (it.hatch == HatchEnum.ELECTRIC_TRUNK.stats) {
                        //判断电动尾门状态
                        if (it.openMode == OnOffEnum.OPEN_ON.stats) {
                            carControlStatusMap[CarControlItemType.T1_TAIL_GATE] =
                                CarControlStatus.OPEN
                        } else if (it.openMode == OnOffEnum.OPEN_OFF.stats) {
                            carControlStatusMap[CarControlItemType.T1_TAIL_GATE] =
                                CarControlStatus.CLOSE
                        }
                    }

                }

                // Only the first sunroof is read, and a missing sunroof gives CLOSE.
                carControlStatusMap[CarControlItemType.T4_SKY_WINDOW] =
                    if (OnOffEnum.OPEN_ON.stats == carConditionResult.sunroofAccessors.firstOrNull()?.openMode)
                        CarControlStatus.OPEN
                    else CarControlStatus.CLOSE

                // gbOnOff == 2 on the cached body forces CLOSE before wind strength is checked.
                // Otherwise a first air-conditioning accessor with windStrength above 0 gives
                // OPEN. A missing accessor falls back to -1.0, which gives CLOSE.
                carControlStatusMap[CarControlItemType.T2_AIR_CONDITIONING_CONTROL] =
                    when {
                        cacheCarData?.gbOnOff == 2 -> CarControlStatus.CLOSE
                        ((carConditionResult.airConditionAccessors.firstOrNull()?.windStrength ?: -1.0) > 0) -> CarControlStatus.OPEN
                        else -> CarControlStatus.CLOSE
                    }

                //杀菌净化状态
                carControlStatusMap[CarControlItemType.T2_DISINFECTION_PURIFICATION] =
                    when (carConditionResult.airConditionAccessors.firstOrNull()?.airConditionAntivirusMode ?: -1) {
                        1 -> CarControlStatus.OPEN
                        else -> CarControlStatus.CLOSE
                    }
                //体感状态
                var carFull = CarControlStatus.CLOSE
                // Seat feeling starts as CLOSE and turns OPEN once any seat has heating or
                // ventilation strength above 0. Later seats never turn it back, so seats (0,0),
                // (2,0), (0,0) give OPEN.
                carConditionResult.seatTemperatureAccessors.forEach {
                    val temperatureStrength = it.temperatureStrength//温度强度
                    val ventilateStrength = it.windStrength//通风强度
                    carFull =
                        if (temperatureStrength > 0 || ventilateStrength > 0) CarControlStatus.OPEN else carFull
                }
                //车况状态
                val carStatus = carConditionResult.carConditionSetting()
                // carConditionSetting also writes errorSize on every query, even when nothing is
                // published afterwards.
                carControlStatusMap[CarControlItemType.T2_CAR_CONDITION_INQUIRY] = carStatus
                carControlStatusMap[CarControlItemType.T2_SEAT_BODY_FEELING] = carFull

                // With no active loop and no updateNow, the map is returned without rebuilding the
                // converted model and without emitting to either flow.
                if (!isLooper && !updateNow) {
                    CommonSimpleLog.e(TAG, "queryCarMessage: 车况不更新", "devmain")
                    return carControlStatusMap
                } else {

                    CommonSimpleLog.i(
                        TAG, "queryCarMessage: 车况更新111:" + carControlStatusMap + "," + vin, "devtrace"
                    )
                    // Rebuilds cacheCarConditionModelG06 from this same response before emitting
                    // it. That way the state flow and the returned map always describe one
                    // reading.
                    data2CarConditionModelG06(carConditionModel.data!!)
                    _carTotalMessage.emit(cacheCarConditionModelG06)

                }

            } catch (e: Exception) {
                // A failure while deriving or converting returns the map built so far. _carResult
                // is skipped, so collectors get nothing for this round.
                e.printStackTrace()
                CommonSimpleLog.e(TAG, "queryCarMessage: 车况异常：${e.message}", "devmain")
                return carControlStatusMap
            }
            try {
                // Emitted after the state flow. When collectors are present, this suspends until
                // each one has received the map.
                _carResult.emit(carControlStatusMap)
            } catch (e: Exception) {
                e.printStackTrace()
                CommonSimpleLog.e(TAG, "queryCarMessage: 车况异常：${e.message}", "devmain")
            }
            return carControlStatusMap
        } else {
            CommonSimpleLog.e(TAG, "queryCarMessage: 车况异常", "devmain")
            return null
        }
    }

    /**
     * Latest alarm total from carConditionSetting; it starts at 0.
     */
    val errorSize: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Counts alarms across tyres, brakes and batteries, adds the number of open doors, stores the
     * total in errorSize, and reports OPEN for any total above 0. For example, 2 tyre alarms, no
     * other alarms and 1 open door give 3, so the result is OPEN. A null alarm list counts as 0.
     */
    fun Result.carConditionSetting(): CarControlStatus {
        var alarmEnd = 0
        tyreAccessors.forEach {
            alarmEnd += ((it.alarms?.size ?: 0))
        }
        brakeAccessors.forEach {
            alarmEnd += ((it.alarms?.size ?: 0))
        }
        batteryAccessors.forEach {
            alarmEnd += ((it.alarms?.size ?: 0))
        }
        alarmEnd += doorAccessors.count { it.openMode == 1 }
        errorSize.value = alarmEnd
        return if (alarmEnd > 0) CarControlStatus.OPEN else CarControlStatus.CLOSE
    }

    /**
     * Last position accessor seen by data2CarConditionModelG06, or null when the body has none.
     */
    var positionAccessors: PositionAccessor? = null
    /**
     * Maps the first result of a raw condition body into the G06 model and stores it in
     * cacheCarConditionModelG06. Fields the raw body lacks are filled with fixed 0, -1 or
     * empty-string values. It needs a first air-conditioning accessor: casting a null blowingMode
     * to Int throws, and queryCarMessage catches that.
     */
    fun data2CarConditionModelG06(data: CarConditionModel) {
        val airConditionAccessors = data.results?.firstOrNull()?.airConditionAccessors?.firstOrNull()

        val airConditionCapability = AirConditionCapability(
            0,
            airConditionAccessors?.blowingMode as Int,
            0,
            airConditionAccessors.cyclingMode,
            0.0,
            0,
            0,
            0,
            0,
            0,
            airConditionAccessors.windStrength.toInt(),
            airConditionAccessors.temperature,
            airConditionAccessors.airConditionAntivirusMode
        )

        // Longitude and latitude are handed to wgs84togcj02 in that order. A missing position
        // passes 0.0 for both.
        positionAccessors = data.results?.firstOrNull()?.positionAccessors?.firstOrNull()
        //转换后的坐标：[0]经度 [1]纬度
        val gcjLocation = CoordinateTransformUtil.wgs84togcj02(
            positionAccessors?.longitude ?: 0.0,
            positionAccessors?.latitude ?: 0.0
        )
        // Latitude (index 1 of the converted pair) goes into the seventh argument and longitude
        // (index 0) into the ninth. The order must match PositionCapability's constructor.
        val vehiclePosition = PositionCapability(
            0, "0", 0, 0, 0, 0, gcjLocation[1], 0, gcjLocation[0], 0, "0", 0, "", ""
        )

        val drivingOverviewAccessors =
            data.results?.firstOrNull()?.drivingOverviewAccessors?.firstOrNull()
        // Remaining range is truncated to Int by toInt; a missing overview gives 0.
        val carDriveData = DrivingOverviewCapability(
            drivingOverviewAccessors?.remainVoyageCourse?.toInt() ?: 0, "0", 0, 0, 0, 0, 0
        )

        val seatTemperatureAccessor =
            data.results?.firstOrNull()?.seatTemperatureAccessors?.firstOrNull()
        // This local shadows the Boolean property of the same name. It stays null when the body
        // has no seat accessor.
        val seatCapability = seatTemperatureAccessor?.let {
            SeatCapability(
                it.enableWind,
                it.seat,
                it.temperatureMode,
                it.temperatureStrength,
                it.temperatureUnit,
                it.windStrength,
                0, 0, 0, 0
            )
        }

        // The remaining electricity fraction is multiplied by 100, passed to ArithMeticUtil.round
        // with scale 0, and then converted with toInt. For example, 0.87 becomes 87. A missing
        // overview gives 0.
        val batteryCapability: BatteryCapability = BatteryCapability(
            0, 0, 0, 0,
            ArithMeticUtil.round(
                100 * (drivingOverviewAccessors?.remainElectricityPercentage ?: 0.0), 0
            ).toInt(),
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0
        )
        val chargingAccessor = data.results?.firstOrNull()?.chargingAccessors?.firstOrNull()
        val chargingCapability = chargingAccessor?.let {
            // The estimated duration is divided by 1000 and then by 60 before being turned into
            // text, so 5,400,000 becomes 90. Current, voltage and status come from the accessor
            // and the other slots are fixed. The whole capability is null without a charging
            // accessor.
            ChargingCapability(
                0, "", "" + it.estimatedChargedDuration / 1000 / 60, 0, 11, 0, 0, 0,
                it.chargingCurrent, 0, it.chargingVoltage, 0, 0, 0, 0, 0,
                it.chargingStatus
            )
        }
        // Without a charging accessor, the reservation fields fall back to an empty string, 0L and
        // 0.
        val appointmentCharging = AppointmentChargingCapability(
            -1, -1, "", "",
            chargingAccessor?.recentlyReservation ?: "",
            chargingAccessor?.recentlyStartTime ?: 0L,
            chargingAccessor?.scsStatus ?: 0
        )
        val result = CarConditionModelG06Result(
            emptyList(),
            airConditionCapability = airConditionCapability,
            appointmentChargingCapability = appointmentCharging,
            drivingOverviewCapability = carDriveData,
            batteryCapability = batteryCapability,
            positionCapability = vehiclePosition,
            seatCapability = seatCapability,
            chargingCapability = chargingCapability
        )
        // identifier and gbOnOff come from the raw body; the other two header slots are fixed at 0
        // and 0L.
        cacheCarConditionModelG06 = CarConditionModelG06(
            data.identifier, 0, data.gbOnOff, result, 0L
        )
    }

    /**
     * Returns the shared flow itself, so each collector only sees maps emitted after it starts
     * collecting.
     */
    override fun carMessage(): Flow<Map<CarControlItemType, CarControlStatus>> {
        return _carResult
    }

    /**
     * Code 0 returns 0 at once. Any other code with an empty sessionId goes to processingError.
     * With a session id, 13001 waits queryPollingCmd and then polls the result, and every other
     * code goes to processingError. processingError throws in every branch.
     */
    private suspend fun maybeDoPolling(
        queryPar: HttpResult<CarControlBase>
    ): Int {
        val code = queryPar.code
        val sessionId: String = queryPar.data?.identifier?.sessionId ?: ""
        return if (code == 0) {
            0
        } else {
            if (TextUtils.isEmpty(sessionId)) {
                CommonSimpleLog.e(TAG, "maybeDoPolling: $sessionId,", "devmain")
                processingError(code, queryPar.msg)
            } else {
                when (code) {
                    0 -> throw ApiException("下发接口异常，返回了没有定义的成功类型", -3)
                    13001 -> {//进入轮训
                        delay(queryPollingCmd)
                        polling(sessionId)
                    }
                    else -> processingError(code, queryPar.msg)
                }
            }
        }
    }

    /**
     * The seat, disinfect and auto-park flags are turned on by vehicleCondition from the
     * capability data. These accessors read and overwrite them directly.
     */
    fun getSeatCapability(): Boolean {
        return seatCapability
    }

    fun setSeatCapability(seatCapability: Boolean) {
        this.seatCapability = seatCapability
    }

    fun getDisinfectCapability(): Boolean {
        return disinfectCapability
    }

    fun setDisinfectCapability(disinfectCapability: Boolean) {
        this.disinfectCapability = disinfectCapability
    }

    fun getAutoParkCapabilities(): Boolean {
        return autoParkCapabilities
    }

    fun setAutoParkCapabilities(autoParkCapabilities: Boolean) {
        this.autoParkCapabilities = autoParkCapabilities
    }

    /**
     * Loads the capability list and reduces each control item to an IntArray of control types,
     * which haveAbilityItem reads as 1 for remote and 2 for Bluetooth. The result is cached as
     * cacheCarG06CapabilitySet, and then the user's authorised configs are refreshed from the car
     * list. Only the first capability entry is used, and for most items only the first entry of
     * their list. Every exception is rethrown as one ApiException with
     * EXCEPTION_VEHICLE_CAPABILITY_SET_FAILURE.
     */
    suspend fun vehicleCondition(vinCode: String, carOwner: Boolean) {
        try {
            this.carOwner = carOwner
            queryVin = vinCode
            val vehicleCapabilityResult = controlApi.getZ03SelectCarCapability(vinCode)
            if (vehicleCapabilityResult.code == 0 && vehicleCapabilityResult.data != null) {
                val selectCarCapability = vehicleCapabilityResult.data
                // With no capability entry, nothing is built and the previously cached set stays.
                selectCarCapability?.capabilities?.firstOrNull()?.apply {
                    //如果车车有蓝牙功能
                    val blueToothCapability = if (VCPCarCommonRepository.instance.car.haveBlueToothControlAbility()) {
                        val autoParkCapability = capability?.bluetoothCapability
                            ?.autoParkCapabilities
                            ?.firstOrNull {
                                it.controlCapability == 1
                            }
                        if (autoParkCapability != null) {
                            setAutoParkCapabilities(true)
                            intArrayOf(2)
                        } else {
                            if (VCPCarCommonRepository.instance.car.haveBlueToothControlAbility()) {
                                val trainedParkCapabilities = capability?.bluetoothCapability
                                    ?.trainedParkCapabilities
                                    ?.firstOrNull {
                                        it.controlCapability == 1
                                    }
                                if (trainedParkCapabilities == null) null
                                else intArrayOf(2)
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                    //解锁
                    val doorLockCapability: IntArray? = capability?.remoteCapability
                        ?.doorCapabilities?.firstOrNull()
                        ?.let {
                            // Door lock gets [1, 2] only when the first door entry has
                            // controlCapability 1, door 0 and lockCapability 3. Any other
                            // combination gives null, which hides the lock in every ability check.
                            if (it.controlCapability == 1) {
                                if (it.door == 0 && it.lockCapability == 3) {
                                    intArrayOf(1, 2)
                                } else {
                                    null
                                }
                            } else null
                        }
                    //天窗
                    val sunroofCapability: IntArray? = capability?.remoteCapability
                        ?.sunroofCapabilities?.firstOrNull()?.let {
                            // The sunroof needs controlCapability 1, openModeCapability 3 and a
                            // supported open mode of 0 or 1 to get [1, 2].
                            if (it.controlCapability == 1 && it.openModeCapability == 3
                            ) {
                                if (it.supportOpenModes?.contains(1) == true || it.supportOpenModes?.contains(0) == true) {
                                    intArrayOf(1, 2)
                                } else null
                            } else null
                        }
                    //普通尾门
                    val trunkCapability: IntArray?
                    //电动尾门
                    val electricTailgateCapability: IntArray?
                    val cap = capability?.remoteCapability?.hatchCapabilities?.firstOrNull()
                    // The first hatch entry chooses between the two tail gates. An entry that
                    // qualifies fully and has hatch 3 marks the electric tailgate. Any other entry
                    // marks the plain trunk, and no entry hides both. sendCarControlCommand relies
                    // on this choice to decide whether CLOSE is possible.
                    if (cap == null) {
                        trunkCapability = null
                        electricTailgateCapability = null
                    } else if (cap.controlCapability == 1 && cap.openModeCapability == 3 &&
                        (cap.supportOpenModes?.contains(1) == true || cap.supportOpenModes?.contains(0) == true) &&
                        cap.hatch == 3
                    ) {
                        trunkCapability = null
                        electricTailgateCapability = intArrayOf(1, 2)
                    } else {
                        trunkCapability = intArrayOf(1, 2)
                        electricTailgateCapability = null
                    }

                    //空调状态
                    val airConditionCapability: IntArray? =
                        capability?.remoteCapability
                            ?.airConditionCapabilities
                            ?.firstOrNull()?.let {
                                // Air conditioning is offered only with controlCapability 1 and
                                // airConditionAntivirusModeCapability 3, which also sets the
                                // disinfect flag. It gets only [1], so BLUETOOTH checks on it are
                                // false.
                                if (it.controlCapability == 1 &&  // 空调控制
                                    it.airConditionAntivirusModeCapability == 3
                                ) {
                                    setDisinfectCapability(true)
                                    intArrayOf(1)
                                } else null
                            }

                    //座椅温度
                    val seatCapability: IntArray? =
                        capability?.remoteCapability
                            ?.seatTemperatureCapabilities
                            ?.let {
                                // Any seat temperature entry offers remote seat control and sets
                                // the seat flag; an empty list gives null.
                                if (it.isNotEmpty()) {
                                    setSeatCapability(true)
                                    intArrayOf(1)
                                } else null
                            }

                    val windowCap = capability?.remoteCapability
                        ?.windowCapabilities
                        ?.firstOrNull()
                    //车窗换气
                    val ventilateStrengthCapability: IntArray? = windowCap?.let {
                        // Ventilation needs controlCapability 1 and a ventilateModeCapability of 2
                        // or 3 on the first window entry.
                        if (it.controlCapability == 1 && (it.ventilateModeCapability == 2 || it.ventilateModeCapability == 3)) {
                            intArrayOf(1, 2)
                        } else
                            null
                    }
                    //车窗控制
                    val windowCapability: IntArray? = windowCap?.let {
                        // Window control needs controlCapability 1, openModeCapability 3, window 0
                        // and a supported open mode of 0 or 1.
                        if (it.controlCapability == 1 && it.openModeCapability == 3 && it.window == 0) {
                            when {
                                it.supportOpenModes?.contains(1) == true || it.supportOpenModes?.contains(0) == true -> {
                                    intArrayOf(1, 2)
                                }
                                else -> null
                            }
                        } else null
                    }

                    //灯光
                    val lightOnOffCapability: IntArray? =
                        if (capability?.remoteCapability?.lightCapabilities?.isEmpty() == true) null
                        else intArrayOf(1, 2)

                    //鸣笛
                    val honkingCapability: IntArray? =
                        if (capability?.remoteCapability?.hornCapabilities?.isEmpty() == true) null
                        else intArrayOf(1)

                    //充电接口解锁
                    val chargingGunCapability: IntArray? =
                        if (capability?.remoteCapability?.chargingCapabilities?.isEmpty() == true) null
                        else intArrayOf(1)

                    //电池预处理
                    val appointmentChargingCapability: IntArray? =
                        if (capability?.remoteCapability?.batteryPretreatmentCapabilities?.isEmpty() == true) null
                        else intArrayOf(1)

                    //闪灯找车
                    val flashingCapability: IntArray? =
                        if (capability?.remoteCapability?.locatorCapabilities?.isEmpty() == true) null
                        else intArrayOf(1)

                    // The light, horn, charging-port, battery-pretreatment and locator items are
                    // hidden only when their list is present and empty; a missing list leaves them
                    // offered. The positional arguments must follow CarG06CapabilitySet's
                    // constructor order. Two slots get a fixed intArrayOf(1, 2), so those items
                    // always pass remote, Bluetooth and LEAST_ONE checks. The Bluetooth flag is 2
                    // only when carHasBluetoothCapabilityG05 holds.
                    val carG06CapabilitySet = CarG06CapabilitySet(
                        queryVin,
                        1,
                        if (carHasBluetoothCapabilityG05()) 2 else 0,
                        CarG06CapabilityItem(doorLockCapability),
                        null,
                        CarG06CapabilityItem(honkingCapability),
                        CarG06CapabilityItem(windowCapability),
                        CarG06CapabilityItem(sunroofCapability),
                        null,
                        CarG06CapabilityItem(trunkCapability),
                        CarG06CapabilityItem(electricTailgateCapability),
                        CarG06CapabilityItem(lightOnOffCapability),
                        null, null, null, null,
                        CarG06CapabilityItem(flashingCapability),
                        CarG06CapabilityItem(intArrayOf(1, 2)),
                        null,
                        CarG06CapabilityItem(airConditionCapability),
                        CarG06CapabilityItem(ventilateStrengthCapability),
                        CarG06CapabilityItem(seatCapability),
                        null, null, null, null, null, null, null, null, null, null,
                        CarG06CapabilityItem(appointmentChargingCapability),
                        CarG06CapabilityItem(chargingGunCapability),
                        null, null, null, null, null, null, null, null, null,
                        CarG06CapabilityItem(blueToothCapability),
                        null, null, null, null, null, null, null, null, null,
                        CarG06CapabilityItem(intArrayOf(1, 2)),
                        null
                    )

                    // The set is cached before the car list is fetched. If that later step fails,
                    // the new set stays in place even though the call throws.
                    cacheCarG06CapabilitySet = carG06CapabilitySet


                    CommonSimpleLog.i(
                        TAG, "queryCarMessage: 车况更新4:cacheCarConditionModelG06:" +
                                "" + cacheCarConditionModelG06, "devtrace"
                    )
                }
            } else {
                // This exception is caught by the method's own catch and replaced there, so
                // callers receive the generic message with the same code.
                throw ApiException(
                    vehicleCapabilityResult.msg
                        ?: "车况能力集异常:$vinCode", ApiExceptionCode.EXCEPTION_VEHICLE_CAPABILITY_SET_FAILURE
                )
            }
            //车架查询用户具备控制能力
            val needVehicleConfigs = controlApi.getCarList()
            // A non-zero code here leaves the previous configs untouched. When the VIN matches the
            // current car of VCPCarCommonRepository, that car's configs and nickname are updated
            // as well. carHasBluetoothCapabilityG05 reads those configs on the next load.
            if (needVehicleConfigs.code == 0) {
                val vehicleTypeItemResult = needVehicleConfigs.data?.firstOrNull {
                    it.vin == vinCode
                }
                if (vehicleTypeItemResult != null) {
                    _userConfigs = vehicleTypeItemResult.authorConfigs
                    if (vinCode == VCPCarCommonRepository.instance.vin) {
                        VCPCarCommonRepository.instance.apply {
                            car?.authorConfigs = vehicleTypeItemResult.authorConfigs
                            reFreshCarName(vehicleTypeItemResult.carNickname)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw ApiException("能力集异常", ApiExceptionCode.EXCEPTION_VEHICLE_CAPABILITY_SET_FAILURE)

        }
    }

    /**
     * Bluetooth counts only when the current car's authorConfigs contain 2; with no car, the
     * answer is false.
     */
    private fun carHasBluetoothCapabilityG05(): Boolean {
        val car = VCPCarCommonRepository.instance.car ?: return false
        return car.authorConfigs.contains(2)
    }
    /**
     * Owners pass every check. Other users need a non-negative id that appears in their authorised
     * configs. With configs [1, 2], id 2 passes and id 3 fails; null configs fail every id.
     */
    fun haveOperationAbility4Id(id:Int):Boolean{
        CommonSimpleLog.i(TAG, "showAddressV:haveOperationAbility4Id:carOwner5:" + carOwner, "devtrace")
        return if (carOwner) true else {
            if (id < 0 || _userConfigs == null) {
                return false
            } else {
                //配置查询结果依据配置id;
                CommonSimpleLog.i(
                    TAG,
                    "showAddressV:haveOperationAbility4Id:_userConfigs5:" + _userConfigs?.contains(id),
                    "devtrace"
                )
                return _userConfigs?.contains(id) == true
            }

        }
    }
    /**
     * 查询车控项在指定控制方式下是否具备能力，itemType 为空时只按控制方式判断
     */

    fun haveAbility4Capability(itemType: CarControlItemType?,abilityType: CarControlAbility): Boolean {
        // Every check is false until vehicleCondition has cached a set.
        val cacheCarG06CapabilitySet = cacheCarG06CapabilitySet ?: return false
        // A null item asks about the car as a whole, using the set's remote flag (1) and Bluetooth
        // flag (2). LEAST_ONE accepts either flag.
        if (itemType == null) {
            return when (abilityType) {
                CarControlAbility.LEAST_ONE ->
                    cacheCarG06CapabilitySet.remoteCapability == 1 || cacheCarG06CapabilitySet.bluetoothCapability == 2
                CarControlAbility.BLUETOOTH -> cacheCarG06CapabilitySet.bluetoothCapability == 2
                CarControlAbility.REMOTE -> cacheCarG06CapabilitySet.remoteCapability == 1
            }
        }
        // Any item not listed throws ApiException instead of returning false. A new item type
        // therefore has to be added here before anything asks about it.
        return when(itemType){
            CarControlItemType.T1_DOOR_LOCK -> haveAbilityItem(abilityType, cacheCarG06CapabilitySet.doorLockCapability)
            CarControlItemType.T1_CAR_WINDOW -> haveAbilityItem(abilityType, cacheCarG06CapabilitySet.windowCapability)
            CarControlItemType.T4_SKY_WINDOW -> haveAbilityItem(abilityType, cacheCarG06CapabilitySet.sunroofCapability)
            CarControlItemType.T1_HONKING -> haveAbilityItem(abilityType, cacheCarG06CapabilitySet.hornCapability)
            // The tail gate counts if either the plain trunk item or the electric tailgate item
            // qualifies.
            CarControlItemType.T1_TAIL_GATE ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.trunkCapability)||
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.electricTailgateCapability)
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.airConditionCapability)
            CarControlItemType.T2_BATTERY_MANAGEMENT ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.batteryCapability)
            CarControlItemType.T2_CAR_CONDITION_INQUIRY ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.carConditionInquiryCapability)
            CarControlItemType.T2_SEAT_BODY_FEELING ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.seatTempCapability)
            // Remote parking also needs operation ability for config id 2. Without it, the null
            // item makes the answer false for every ability type.
            CarControlItemType.T2_SPA_PARKING ->
                if(haveOperationAbility4Id(2)) {
                    haveAbilityItem(abilityType, cacheCarG06CapabilitySet.spaCapability)
                }else{
                    haveAbilityItem(abilityType, null)
                }
            CarControlItemType.T2_VEHICLE_POSITION ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.positionCapability)
            // These items report true whatever the cached set holds and whichever ability type is
            // asked.
            CarControlItemType.T2_SEND_DESTINATION_TO_CAR -> true
            CarControlItemType.T0_FLASH -> true
            CarControlItemType.T4_VENTILATION_MODE -> true
            CarControlItemType.T2_DISINFECTION_PURIFICATION ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.antivirusCapability)
            CarControlItemType.T4_ICE_MODE ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.airConditionCapability)
            CarControlItemType.T4_WARM_MODE ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.airConditionCapability)
            CarControlItemType.T0_CHARGING_GUN -> true
            CarControlItemType.T3_SENTRY_MODEL ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.sentinelClairvoyanceCapability)
            CarControlItemType.T2_STEERING_WHEEL_HEATING ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.steeringWheelHeatCapability)
            CarControlItemType.T2_CAR_REFRIGERATOR ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.fridgeCapability)
            CarControlItemType.T1_SUNSHADE ->
                haveAbilityItem(abilityType, cacheCarG06CapabilitySet.sunshadeCapability)
            else -> throw ApiException(
                "能力集未定义:${itemType.name}",
                ApiExceptionCode.EXCEPTION_VEHICLE_CAPABILITY_SET_FAILURE
            )
        }
    }

    /**
     * A null item or a null controlType gives false. LEAST_ONE needs any entry, BLUETOOTH needs 2
     * and REMOTE needs 1. For [2], those three checks give true, true and false.
     */
    fun haveAbilityItem(abilityType: CarControlAbility, bilityItem: CarG06CapabilityItem?): Boolean {
        val controlType = bilityItem?.controlType  ?: return false
        return when (abilityType) {
            CarControlAbility.LEAST_ONE -> controlType.isNotEmpty()
            CarControlAbility.BLUETOOTH -> controlType.contains(2)
            CarControlAbility.REMOTE -> controlType.contains(1)
        }
    }
    /**
     * These shortcuts each ask LEAST_ONE on one slot of the cached set, and all are false while no
     * set is cached.
     */
    fun haveSpaAbility2d5(): Boolean {
        return haveAbilityItem(CarControlAbility.LEAST_ONE,cacheCarG06CapabilitySet?.picCapability)
    }

    fun haveSpaAbility1d0(): Boolean {
        return haveAbilityItem(CarControlAbility.LEAST_ONE,cacheCarG06CapabilitySet?.spaCapability)
    }

    fun haveElectricTailgateAbility(): Boolean {
        return haveAbilityItem(CarControlAbility.LEAST_ONE,cacheCarG06CapabilitySet?.electricTailgateCapability)
    }

    fun haveTrunkCapability(): Boolean {
        return haveAbilityItem(CarControlAbility.LEAST_ONE,cacheCarG06CapabilitySet?.trunkCapability)
    }
    fun haveSpaAbility1d5(): Boolean {//直驶泊车
        return haveAbilityItem(CarControlAbility.LEAST_ONE,cacheCarG06CapabilitySet?.straightThroughCapability)
    }

    fun haveSpaAbility2d0(): Boolean {//遥控泊车
        return haveAbilityItem(CarControlAbility.LEAST_ONE,cacheCarG06CapabilitySet?.rpaCapability)
    }

    /**
     * Asks for the result of a command session. Code 0 with data returns 0, and code 0 without
     * data throws. 13001 waits queryPollingCmd and polls again, repeating for as long as the
     * server keeps answering 13001. Any other code goes to processingError.
     */
    private suspend fun polling(sessionId: String): Int {
        if (!openPolling) {
            return -1
        }
        val callBack = controlApi.getVehicleControlResults(
            VehicleControlRequest(sessionId)
        )
        if (callBack.code == 0) {
            if (callBack.data == null) {
                throw ApiException("轮训异常", 0)
            }
            return 0
        } else if (callBack.code == 13001) {
            kotlinx.coroutines.delay(queryPollingCmd)
            polling(sessionId)
        } else {
            return processingError(callBack.code, callBack.msg)
        }
        return 0
    }

    /**
     * Turns a server error code into an ApiException with a fixed message; every branch throws, so
     * no Int is ever returned. 50021 and 50023 to 50026 are reported with code 5002. An unlisted
     * code keeps its own code with the server message, or a default text when that message is
     * null.
     */
    private fun processingError(errorCode: Int, errorMsg: String?): Int {
        when (errorCode) {
            5002 -> {
                throw ApiException("车控安全密码失效", 5002)
            }
            5003 -> {
                throw ApiException("车控安全密码未设置", 5003)
            }
            13002 -> {
                throw ApiException("操作执行失败，详情咨询销售顾问", 13002)
            }
            13008 -> {
                throw ApiException("车辆网络状态不佳，无法连接", 13008)
            }
            13902 -> {
                throw ApiException("车辆无反应，请稍后重试", 13902)
            }
            13905 -> {
                throw ApiException("车辆电量不正常，请检查电量后重试", 13905)
            }
            50021 -> {
                throw ApiException("车控安全密码失效", 5002)
            }
            13004 -> {
                throw ApiException("正在进行上一个操作，请稍等", 13004)
            }
            13005 -> {
                throw ApiException("车辆不满足远程车控条件", 13005)
            }
            50023, 50024, 50025, 50026 -> {
                throw ApiException("车控安全密码失效", 5002)
            }
            else -> {
                throw ApiException(errorMsg ?: "操作未成功,请重试", errorCode)
            }
        }
    }

    /**
     * These pass-through calls return the HttpResult unchanged, so the caller has to check its
     * code and data.
     */
    suspend fun getCarDriveData(vinCode: String): HttpResult<CarDriveDataBean> {
        return controlApi.getCarDriveData(vinCode)
    }

    suspend fun getUserRemindData(vinCode: String): HttpResult<UserRemindDataBean> {
        return controlApi.getUserRemindData(vinCode)
    }


    /**
     * The password and gesture calls are also pass-through and add no error mapping.
     */
    suspend fun addVehiclePasswordConfig(vpc: RequestVpc): HttpResult<VehiclePasswordResult> {
        return controlApi.addVehiclePasswordConfig(vpc)
    }


    suspend fun addGesturePassword(data: RequestGestures): HttpResult<Any> {
        return controlApi.addGesturePassword(data)
    }

    suspend fun listVehiclePasswordConfig(): HttpResult<List<VehicleTypeItemResult>> {
        return controlApi.listVehiclePasswordConfig()
    }

    suspend fun updateVehiclePasswordConfig(config: RequestUpdateVehiclePasswordConfig):
            HttpResult<Any> {
        return controlApi.updateVehiclePasswordConfig(config)
    }

    suspend fun authGesturePassword(pwd: String): HttpResult<Boolean> {
        return controlApi.authGesturePassword(pwd)
    }

    suspend fun authSmartPassword(type: String, smartPassword: String): HttpResult<Boolean> {
        return controlApi.authSmartPassword(type, smartPassword)
    }


    /**
     * Charging-gun unlock, upgrade and SOC limit go through maybeDoPolling like the other
     * commands, so they return 0 or throw.
     */
    suspend fun unlockChargingGun(vinCode: String): Int {
        val result = controlApi.getChargerUnlock(VinRequest(vinCode))
        return maybeDoPolling(result)
    }

    suspend fun upgrade(requestUpgrade: RequestUpgrade): Int {
        val result = controlApi.upgrade(
            requestUpgrade
        )
        return maybeDoPolling(result)
    }


    suspend fun updateSoc(model: RequestSocLimit): Int {
        val result = controlApi.setSoc(model)
        return maybeDoPolling(result)
    }

    /**
     * Makes two requests in order: the page id for the VIN, then the components of that page. A
     * non-zero code in either one throws with the server's message and code. A null body with code
     * 0 throws at the !!.
     */
    suspend fun getPageComponentConfig(vinCode: String): List<Component> {
        val pageId = controlApi.getVehicleControlPageId(vinCode)
        if (pageId.code != 0) {
            throw ApiException(pageId.msg, pageId.code)
        }
        val pageComponentConfig = controlApi.getPageComponentConfig(pageId.data!!.pageId)
        if (pageComponentConfig.code != 0) {
            throw ApiException(pageComponentConfig.msg, pageComponentConfig.code)
        }
        return pageComponentConfig.data!!.componentList
    }




    /**
     * Returns the configs as set at construction or by the last successful vehicleCondition.
     */
    fun getUserConfigs(): List<Int>? {
        return _userConfigs
    }




    /**
     * Both charge-pile calls return the server result unchanged.
     */
    suspend fun chargePileInfoSign(vinCode: String): HttpResult<Boolean> {
        return controlApi.chargePileInfoSign(vinCode)
    }

    suspend fun removeChargePileInfoSign(vinCode: String): HttpResult<Boolean> {
        return controlApi.removeChargePileInfoSign(vinCode)
    }


}
