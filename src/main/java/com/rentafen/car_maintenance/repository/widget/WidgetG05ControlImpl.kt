/*
 * Adapts one vehicle's remote-control data for a widget. It caches a capability set fetched per
 * VIN and decides from it whether each control item may be offered. It also turns a fetched
 * condition snapshot into open/close statuses for a listener. vehicleCondition must run before
 * haveAbility4Capability can see capabilities; until then, capability-based items return false.
 * freshCarMessage saves each good snapshot in cacheCarData and reads its gbOnOff back while
 * building the air-conditioning status. Results reach the UI only through WidgetListener
 * callbacks, which receive null on failure.
 */
package com.rentafen.car_maintenance.repository.widget

import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarControlAbility
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.SeatTemperatureAccessor
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.data.ui.CapabilityX
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.enum_.HatchEnum
import com.rentafen.car_maintenance.enum_.OnOffEnum
import com.rentafen.car_maintenance.listener.WidgetListener
import com.rentafen.car_maintenance.utils.ApiExceptionCode
import com.rentafen.kt_framework2021.mvvm.helper.ApiException
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import kotlinx.coroutines.MainScope

class WidgetG05ControlImpl : IWidgetCarControl<CarConditionModel>() {

    /**
     * Written only by vehicleCondition. A non-zero response code returns early, so the previous
     * capability set is kept rather than cleared.
     */
    private var cacheCapability: CapabilityX? = null//缓存能力集合

    /**
     * Replaced on each successful condition fetch, before the status map is built, so the gbOnOff
     * check reads the snapshot being processed.
     */
    private var cacheCarData: CarConditionModel? = null

    override suspend fun vehicleCondition(vinCode: String, carOwner: Boolean) {
        // The parent call runs first. A response with code 0 but no capabilities sets the cache to
        // null, because the whole chain is null-safe.
        super.vehicleCondition(vinCode, carOwner)
        val dataEntity = coroutineApi.getZ03SelectCarCapability(vinCode)
        if (dataEntity.code != 0) return
        // Only the first capabilities entry is kept; any further entries are ignored.
        cacheCapability = dataEntity.data?.capabilities?.firstOrNull()?.capability
    }

    // 需订阅权限的控车项及对应的权限id，非车主时校验
    private val authorizedItems = hashMapOf<CarControlItemType, Int>().apply {
        // Values are permission ids passed to haveOperationAbility4Id for non-owners; parking uses
        // 2 and the other five items use 1.
        put(CarControlItemType.T2_SPA_PARKING, 2) // 智能泊车+自动泊车，办理其一权限即该能力可用
        put(CarControlItemType.T2_SEAT_BODY_FEELING, 1)
        put(CarControlItemType.T2_DISINFECTION_PURIFICATION, 1)
        put(CarControlItemType.T2_BATTERY_MANAGEMENT, 1)
        put(CarControlItemType.T4_VENTILATION_MODE, 1)
        put(CarControlItemType.T0_CHARGING_GUN, 1)
    }

    /**
     * Checks run in a fixed order: the subscription gate, then items that are always allowed, then
     * capability rules. An item matched by none of these throws. For example, a non-owner without
     * permission 1 gets false for T0_CHARGING_GUN, even though that item is otherwise always
     * allowed.
     */
    override fun haveAbility4Capability(itemType: CarControlItemType?, abilityType: CarControlAbility): Boolean {
        //订阅权限验证
        val isVip = isCarOwner
        // Items not in authorizedItems, including a null itemType, skip this gate. Owners pass it
        // without a permission lookup.
        authorizedItems[itemType]?.let {
            if (!isVip && !haveOperationAbility4Id(it)) {
                return false
            }
        }
        // 能力集验证
        val capability = cacheCapability?.remoteCapability
        // These items return true without reading cacheCapability, so they are allowed even before
        // vehicleCondition has run.
        when (itemType) {
            // 以下控车项由于不存在控制能力项（判断是否有能力控制）和返回结果项（判断是否有能力控制后返回结果）
            CarControlItemType.T0_FLASH,// 车辆闪灯（车辆状态无须验证）
            CarControlItemType.T1_HONKING,// 车辆鸣笛（车辆状态无须验证）
            CarControlItemType.T2_BATTERY_MANAGEMENT,// 电池管理
            CarControlItemType.T0_CHARGING_GUN,// 充电口（车辆状态无须验证）
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> return true// 空调
            else -> {}
        }
        when (itemType) {
            CarControlItemType.T1_DOOR_LOCK -> {
                // Only the first door entry counts, and all three values must match. For example,
                // lockCapability 2 gives false, and no entry gives false through the elvis.
                val controlAbility = capability?.doorCapabilities?.firstOrNull()?.let {
                    it.controlCapability == 1 && it.door == 0 && it.lockCapability == 3
                }
                return controlAbility ?: false
            }
            CarControlItemType.T1_CAR_WINDOW -> {
                val controlAbility = capability?.windowCapabilities?.firstOrNull()
                controlAbility?.let {
                    if (it.controlCapability != 1) return false
                    if (it.openModeCapability != 3) return false
                    if (it.window != 0) return false
                    // A null supportOpenModes counts as not containing 0 or 1, so the result is
                    // false.
                    if (it.supportOpenModes?.contains(1) == true || it.supportOpenModes?.contains(0) == true) {
                        return true
                    }
                    return false
                }
                return false
            }
            CarControlItemType.T4_SKY_WINDOW -> {
                val controlAbility = capability?.sunroofCapabilities?.firstOrNull()
                controlAbility?.let {
                    if (it.controlCapability != 1) return false
                    if (it.openModeCapability != 3) return false
                    if (it.supportOpenModes?.contains(1) == true || it.supportOpenModes?.contains(0) == true) {
                        return true
                    }
                    return false
                }
                return false
            }
            CarControlItemType.T1_TAIL_GATE -> {
                val controlAbility = capability?.hatchCapabilities?.firstOrNull()
                controlAbility?.let {
                    if (it.controlCapability != 1) return false
                    if (it.openModeCapability != 3) return false
                    if (it.supportOpenModes?.contains(1) == true || it.supportOpenModes?.contains(0) == true) {
                        // The tail gate also needs hatch 2 or 3. An entry with hatch 1 and
                        // supportOpenModes [1] still returns false.
                        if (it.hatch == 2 || it.hatch == 3) {
                            return true
                        }
                        return false
                    }
                    return false
                }
                return false
            }
            CarControlItemType.T2_SEAT_BODY_FEELING -> {
                val controlAbility = capability?.seatTemperatureCapabilities?.firstOrNull()
                controlAbility?.let {
                    return it.controlCapability == 1
                }
                return false
            }
            CarControlItemType.T2_DISINFECTION_PURIFICATION -> {
                val controlAbility = capability?.airConditionCapabilities?.firstOrNull()
                controlAbility?.let {
                    // Any non-zero antivirus capability enables the item, including negative
                    // values.
                    return it.airConditionAntivirusModeCapability != 0
                }
                return false
            }
            CarControlItemType.T2_SPA_PARKING -> { // 无感解锁 | 遥控泊车
                // Parking reads bluetoothCapability on the cached set, not remoteCapability. Any
                // auto-park entry with controlCapability 1 is enough; trained park is checked only
                // when none is found.
                val autoPark = cacheCapability?.bluetoothCapability?.autoParkCapabilities?.firstOrNull { it.controlCapability == 1 }// 自动泊车
                return if (autoPark != null) true else {
                    val trainedParkCapabilities = cacheCapability?.bluetoothCapability?.trainedParkCapabilities?.firstOrNull { it.controlCapability == 1 }// 遥控泊车
                    trainedParkCapabilities != null
                }
            }
            else -> {}
        }
        // Ventilation reads the same first window entry as T1_CAR_WINDOW but needs only
        // controlCapability 1 and ventilateModeCapability 2 or 3.
        when (itemType) {
            CarControlItemType.T4_VENTILATION_MODE -> { // 透气模式
                val controlAbility = capability?.windowCapabilities?.firstOrNull()
                controlAbility?.let {
                    if (it.controlCapability != 1) return false
                    return it.ventilateModeCapability == 2 || it.ventilateModeCapability == 3
                }
                return false
            }
            else -> {}
        }
        // Reached for every item not listed above; a null itemType puts "null" in the message.
        throw ApiException("能力集未定义:${itemType?.name}", ApiExceptionCode.EXCEPTION_VEHICLE_CAPABILITY_SET_FAILURE)
    }

    /**
     * Starts a coroutine on a new MainScope and returns without waiting, so callers get results
     * only through the listener.
     */
    override suspend fun freshCarMessage(vin: String, listener: WidgetListener) {
        MainScope().dalvirenLaunch({
            val dataEntity = coroutineApi.getZ03SelectVehicleCondition(
                SelectedItemCollectionRequest(
                    vin
                )
            )
            // A bad code or a missing body reports null to both callbacks and ends the coroutine
            // before the cache is touched.
            if (dataEntity.code != 0 || dataEntity.data == null) {
                // 1.接口数据错误
                listener.controlCallback(null, vin)
                listener.vehicleConditionCallback05(null, vin)
                return@dalvirenLaunch
            }
            // entity is non-null here. If results is empty, only the raw-condition callback fires,
            // and controlCallback is skipped for this refresh.
            val entity = dataEntity.data
            cacheCarData = entity
            // 2.全局回调车况原始数据
            listener.vehicleConditionCallback05(entity, vin)
            // 3.车况数据转换为车控UI数据
            entity?.results?.firstOrNull()?.let { result ->
                val map = hashMapOf<CarControlItemType, CarControlStatus>()
                // 车锁
                val locked = result.doorAccessors.firstOrNull { it.lock == 1 }?.lock ?: 0
                // locked is 1 if any door reports lock 1, and 0 otherwise, including when the list
                // is empty. Only a value equal to OnOffEnum.OPEN_ON.stats maps to OPEN.
                map[CarControlItemType.T1_DOOR_LOCK] = if (locked == OnOffEnum.OPEN_ON.stats) CarControlStatus.OPEN else CarControlStatus.CLOSE
                // 车窗
                val carWindow = result.windowAccessors.firstOrNull { it.openMode == 1 }?.openMode ?: 0
                // Same scheme as the lock: any window with openMode 1 decides the result, and no
                // such window gives 0.
                map[CarControlItemType.T1_CAR_WINDOW] = if (carWindow == OnOffEnum.OPEN_ON.stats) CarControlStatus.OPEN else CarControlStatus.CLOSE
                // 尾门
                result.hatchAccessors.forEach {
                    // Each matching hatch overwrites the tail-gate status, so the last trunk or
                    // electric trunk entry wins. Other hatch kinds or openMode values leave the
                    // key unset, so the map may have no T1_TAIL_GATE at all.
                    when (it.hatch) {
                        HatchEnum.TRUNK.stats -> {//普通尾门
                            when (it.openMode) {
                                OnOffEnum.OPEN_ON.stats -> {
                                    map[CarControlItemType.T1_TAIL_GATE] = CarControlStatus.OPEN
                                }
                                OnOffEnum.OPEN_OFF.stats -> {
                                    map[CarControlItemType.T1_TAIL_GATE] = CarControlStatus.CLOSE
                                }
                            }
                        }
                        HatchEnum.ELECTRIC_TRUNK.stats -> {//电动尾门
                            when (it.openMode) {
                                OnOffEnum.OPEN_ON.stats -> {
                                    map[CarControlItemType.T1_TAIL_GATE] = CarControlStatus.OPEN
                                }
                                OnOffEnum.OPEN_OFF.stats -> {
                                    map[CarControlItemType.T1_TAIL_GATE] = CarControlStatus.CLOSE
                                }
                            }
                        }
                    }
                }
                // 天窗
                val sunroof = OnOffEnum.OPEN_ON.stats == result.sunroofAccessors.firstOrNull()?.openMode
                // Only the first sunroof entry is read; a missing entry compares null to the stat
                // and gives CLOSE.
                map[CarControlItemType.T4_SKY_WINDOW] = if (sunroof) CarControlStatus.OPEN else CarControlStatus.CLOSE
                // 空调
                val aircCarCondition = when {
                    // gbOnOff 2 forces CLOSE even when windStrength is positive. Otherwise
                    // windStrength 1.0 gives OPEN, while 0.0 or a missing accessor (-1.0) gives
                    // CLOSE.
                    cacheCarData?.gbOnOff == 2 -> CarControlStatus.CLOSE // gbOnOff:gbOnOff为1代表打开，为2代表关闭。
                    (result.airConditionAccessors.firstOrNull()?.windStrength ?: -1.0) > 0.0 -> CarControlStatus.OPEN // 风速上报等级接口上对应的是：floatValue
                    else -> CarControlStatus.CLOSE
                }
                map[CarControlItemType.T2_AIR_CONDITIONING_CONTROL] = aircCarCondition
                //消毒
                val disinfection = if ((result.airConditionAccessors.firstOrNull()?.airConditionAntivirusMode ?: -1) == 1) CarControlStatus.OPEN else CarControlStatus.CLOSE
                // Only antivirus mode exactly 1 opens. A missing accessor defaults to -1 and gives
                // CLOSE.
                map[CarControlItemType.T2_DISINFECTION_PURIFICATION] = disinfection
                //座椅体感。控车卡片：全部座椅“无风无温”即为“关闭”，其余“开启”
                val seatBodyFeeling = result.seatTemperatureAccessors.fold(
                    CarControlStatus.CLOSE, operation = { acc: CarControlStatus, element: SeatTemperatureAccessor ->
                        if ((element.temperatureStrength <= 0) && (element.windStrength <= 0)) acc else CarControlStatus.OPEN
                    })
                // The fold starts at CLOSE. Any seat with positive temperatureStrength or
                // windStrength turns it to OPEN, and it stays OPEN. An empty seat list gives
                // CLOSE.
                map[CarControlItemType.T2_SEAT_BODY_FEELING] = seatBodyFeeling
                // 回调UI控车结果
                listener.controlCallback(map, vin)
            }
        }, { // 接口请求失败回调
            // The request-failure handler sends null to both callbacks, in the opposite order from
            // the bad-response branch above.
            listener.vehicleConditionCallback05(null, vin)
            listener.controlCallback(null, vin)
            // This value is handed back to dalvirenLaunch as the result of the error handler.
            false
        })
    }
}
