/*
 * Keeps an in-memory map from VIN to vehicle capability set and answers whether a vehicle supports
 * a control item over Bluetooth, remote, or at least one of them. A set must be stored with
 * updateCache before any query. Every VIN-based check reads the shared map through getCacheByVin,
 * and a VIN with no entry makes each such check return false. haveAbility4Capability maps each
 * control item type to one or more capability items and hands each to haveAbilityItem, which
 * decides from the item's controlType codes. The parking helpers reuse that check on single items
 * or on dock mode codes.
 */
package com.rentafen.car_maintenance.helper

import com.lanrifen.common.bean.isG06A
import com.rentafen.car_maintenance.data.CarControlAbility
import com.rentafen.car_maintenance.data.CarG06CapabilityItem
import com.rentafen.car_maintenance.data.CarG06CapabilitySet
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.ApiExceptionCode
import com.rentafen.kt_framework2021.mvvm.helper.ApiException

object CapabilityG06MemoryCacheHelper {

    //车辆类型  车辆能力(key:车辆序列号，value:车辆能力)
    @JvmField
    var cacheMap = hashMapOf<String, CarG06CapabilitySet>()

    /**
     * Overwrites any set already stored for the same VIN, so the last call wins.
     */
    fun updateCache(vin: String, data: CarG06CapabilitySet) {
        cacheMap[vin] = data
    }

    /**
     * Returns null when nothing has been cached for this VIN.
     */
    fun getCacheByVin(vin: String) = cacheMap[vin]

    /**
     * @param itemType 控车能力项，为空时只判断某控车能力类型是否存在
     * @param abilityType 控车能力类型，蓝牙，远程
     * @return 是否控车能力类型有该控车能力项
     */
    fun haveAbility4Capability(vin: String, itemType: CarControlItemType?, abilityType: CarControlAbility): Boolean {
        // With no cached set, the result is false for every item type, even the ones that are
        // otherwise always true, and nothing is thrown.
        val capabilitySet = getCacheByVin(vin) ?: return false

        // A null itemType checks only the top-level flags, and only the value 1 counts as enabled.
        // For example, bluetoothCapability 0 with remoteCapability 1 gives BLUETOOTH false, REMOTE
        // true and LEAST_ONE true.
        if (itemType == null) {
            when (abilityType) {
                CarControlAbility.BLUETOOTH -> {
                    if (capabilitySet.bluetoothCapability != 1) return false
                }
                CarControlAbility.REMOTE -> {
                    if (capabilitySet.remoteCapability != 1) return false
                }
                CarControlAbility.LEAST_ONE -> {
                    if (capabilitySet.remoteCapability != 1
                        && capabilitySet.bluetoothCapability != 1
                    ) return false
                }
            }
            return true
        }

        // Per-item checks never look at the top-level flags. An item type not listed below throws
        // ApiException, so callers must handle it whenever a new item type is queried.
        return when (itemType) {
            CarControlItemType.T1_CAR_WINDOW -> haveAbilityItem(
                abilityType,
                capabilitySet.windowCapability
            )

            CarControlItemType.T1_HONKING -> haveAbilityItem(
                abilityType,
                capabilitySet.hornCapability
            )

            // The tailgate counts as available if either the trunk item or the electric tailgate
            // item passes for the requested channel.
            CarControlItemType.T1_TAIL_GATE -> {
                haveAbilityItem(
                    abilityType,
                    capabilitySet.trunkCapability
                ) || haveAbilityItem(
                    abilityType,
                    capabilitySet.electricTailgateCapability
                )
            }

            CarControlItemType.T1_DOOR_LOCK -> haveAbilityItem(
                abilityType,
                capabilitySet.doorLockCapability
            )

            CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> haveAbilityItem(
                abilityType,
                capabilitySet.airConditionCapability
            )

            CarControlItemType.T2_BATTERY_MANAGEMENT -> haveAbilityItem(
                abilityType,
                capabilitySet.batteryCapability
            )

            // Passes if any one of the four front seat heat or wind items supports the channel.
            CarControlItemType.T2_SEAT_BODY_FEELING -> {
                haveAbilityItem(
                    abilityType,
                    capabilitySet.leftfrontHeatCapability
                ) || haveAbilityItem(
                    abilityType,
                    capabilitySet.rightfrontHeatCapability
                ) || haveAbilityItem(
                    abilityType,
                    capabilitySet.leftfrontWindCapability
                ) || haveAbilityItem(
                    abilityType,
                    capabilitySet.rightfrontWindCapability
                )
            }

            // Passes if any one of the spa, rpa, pic or straight-through items supports the
            // channel.
            CarControlItemType.T2_SPA_PARKING -> {
                haveAbilityItem(
                    abilityType,
                    capabilitySet.spaCapability
                ) || haveAbilityItem(
                    abilityType,
                    capabilitySet.rpaCapability
                ) || haveAbilityItem(
                    abilityType,
                    capabilitySet.picCapability
                ) || haveAbilityItem(
                    abilityType,
                    capabilitySet.straightThroughCapability
                )
            }

            CarControlItemType.T2_VEHICLE_POSITION -> haveAbilityItem(
                abilityType,
                capabilitySet.positionCapability
            )

            // Ignores both abilityType and the capability set. The result is false only when this
            // VIN is the repository's current VIN and that car satisfies isG06A; any other VIN
            // gives true.
            CarControlItemType.T2_SEND_DESTINATION_TO_CAR -> if (vin == VCPCarCommonRepository.instance.vin && isG06A(
                    VCPCarCommonRepository.instance.car
                )
            ) false else true

            CarControlItemType.T2_DISINFECTION_PURIFICATION -> haveAbilityItem(
                abilityType,
                capabilitySet.antivirusCapability
            )

            // Warm mode, ice mode and T2 air conditioning all read the same airConditionCapability
            // item, so they always agree.
            CarControlItemType.T4_WARM_MODE -> haveAbilityItem(
                abilityType,
                capabilitySet.airConditionCapability
            )

            CarControlItemType.T4_ICE_MODE -> haveAbilityItem(
                abilityType,
                capabilitySet.airConditionCapability
            )

            CarControlItemType.T3_SENTRY_MODEL -> haveAbilityItem(
                abilityType,
                capabilitySet.sentinelClairvoyanceCapability
            )

            CarControlItemType.T2_STEERING_WHEEL_HEATING -> haveAbilityItem(
                abilityType,
                capabilitySet.steeringWheelHeatCapability
            )

            CarControlItemType.T2_CAR_REFRIGERATOR -> haveAbilityItem(
                abilityType,
                capabilitySet.fridgeCapability
            )

            CarControlItemType.T1_SUNSHADE -> haveAbilityItem(
                abilityType,
                capabilitySet.sunshadeCapability
            )

            CarControlItemType.T4_SKY_WINDOW -> haveAbilityItem(
                abilityType,
                capabilitySet.sunroofCapability
            )

            CarControlItemType.T2_COCKPIT_THERMOSTATIC -> haveAbilityItem(
                abilityType,
                capabilitySet.thermostaticCabinCapability
            )

            CarControlItemType.T2_TIRE_PRESSURE_WARNING -> haveAbilityItem(
                abilityType,
                capabilitySet.tyreCapability
            )

            // 这些控车项不依赖能力集，始终可用
            CarControlItemType.T0_CHARGING_GUN,
            CarControlItemType.T4_VENTILATION_MODE,
            CarControlItemType.T0_FLASH -> true
            else -> throw ApiException(
                "能力集未定义:${itemType.name}",
                ApiExceptionCode.EXCEPTION_VEHICLE_CAPABILITY_SET_FAILURE
            )
        }
    }

    /**
     * Reads controlType codes, where 2 means Bluetooth and 1 means remote. LEAST_ONE accepts any
     * non-empty list, including codes other than 1 and 2. For example, [1] gives REMOTE true,
     * BLUETOOTH false and LEAST_ONE true. A null item, a null controlType or an empty list gives
     * false.
     */
    fun haveAbilityItem(
        abilityType: CarControlAbility,
        bilityItem: CarG06CapabilityItem?
    ): Boolean {
        // The inner return exits haveAbilityItem directly, so the elvis fallback applies only when
        // the item or its controlType is null.
        return bilityItem?.controlType?.let {
            return when (abilityType) {
                CarControlAbility.BLUETOOTH -> it.contains(2)
                CarControlAbility.REMOTE -> it.contains(1)
                CarControlAbility.LEAST_ONE -> it.isNotEmpty()
            }
        } ?: false
    }

    /**
     * Checks the pic item for any channel. An uncached VIN gives false, because a null item
     * reaches haveAbilityItem.
     */
    fun haveSpaAbility2d5(vin: String) =
        haveAbilityItem(CarControlAbility.LEAST_ONE, getCacheByVin(vin)?.picCapability)

    /**
     * Same check as above, applied to the dock item.
     */
    fun haveSpaAbility2d5plus(vin: String) =
        haveAbilityItem(CarControlAbility.LEAST_ONE, getCacheByVin(vin)?.dockCapability)

    /**
     * Needs both dock mode codes 2 and 3. For example, [0, 1, 2] gives false, and an uncached VIN
     * or a null dockMode also gives false.
     */
    fun spaAbility2d5plusSupportHorizontal(vin: String) = getCacheByVin(vin)?.dockCapability?.dockMode?.contains(2) == true && getCacheByVin(vin)?.dockCapability?.dockMode?.contains(3) == true //停车模式 0：自动 1：纵列式 2：水平横列式 3：垂直横列式
    /**
     * Needs both codes 0 and 1, so a list holding only 0 gives false.
     */
    fun spaAbility2d5plusSupportVertical(vin: String) = getCacheByVin(vin)?.dockCapability?.dockMode?.contains(0) == true && getCacheByVin(vin)?.dockCapability?.dockMode?.contains(1) == true //停车模式 0：自动 1：纵列式 2：水平横列式 3：垂直横列式

    /**
     * Checks the spa item for any channel.
     */
    fun haveSpaAbility1d0(vin: String) =
        haveAbilityItem(CarControlAbility.LEAST_ONE, getCacheByVin(vin)?.spaCapability)

    /**
     * Unlike T1_TAIL_GATE, this reads only the electric tailgate item, not the trunk item.
     */
    fun haveElectricTailgateAbility(vin: String) =
        haveAbilityItem(CarControlAbility.LEAST_ONE, getCacheByVin(vin)?.electricTailgateCapability)

    /**
     * Checks the straight-through item. The RPA helper below applies the same check to
     * rpaCapability.
     */
    fun haveSpaAbility1d5(vin: String) =
        haveAbilityItem(CarControlAbility.LEAST_ONE, getCacheByVin(vin)?.straightThroughCapability)

    // 判断是否有RPA能力
    fun haveSpaAbility2d0(vin: String) =
        haveAbilityItem(CarControlAbility.LEAST_ONE, getCacheByVin(vin)?.rpaCapability)
}
