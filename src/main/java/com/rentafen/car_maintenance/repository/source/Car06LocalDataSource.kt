/*
 * Builds the item models for a vehicle's control and management panels from a CarControlItemType
 * and a state flow supplied by the caller. provideCarControlItem maps each supported type to a
 * pair of Lottie asset animations for its on and off states. provideCarManagerItem maps types to a
 * drawable or mipmap icon, or to a data flow with a fallback value when none is given. Both get
 * their label from getDesc in the companion object, which needs no instance. The class holds no
 * state, so calls can come in any order, but both provide methods throw for any type their when
 * has no branch for.
 */
package com.rentafen.car_maintenance.repository.source

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarControlItem
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.CarManagerItem
import com.dalviren.map.api.model.HLatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class Car06LocalDataSource {

    /**
     * Returns a door-lock style item for any itemType. The on and off assets are the same fixed
     * pair whatever type is passed, so only the label from getDesc and the given state flow
     * differ. Unlike provideCarControlItem, it never throws for an unlisted type, because getDesc
     * falls back to a generic label.
     */
    fun provideCarControlItemNoUi(
        state: Flow<Int>,
        itemType: CarControlItemType
    ): CarControlItem {
        return CarControlItem(
            itemType = itemType,
            lottieCompositionSpecOn = LottieCompositionSpec.Asset("a06_lock_on.json"),
            lottieCompositionSpecOff = LottieCompositionSpec.Asset("a06_lock_off.json"),
            desc = getDesc(itemType),
            state = state
        )
    }

    /**
     * vehicleSeries only affects the tail-gate branch, and uvCarImageUrl is passed through
     * unchanged, possibly null, to every item built here. The supported types are door lock, car
     * window, sky window, tail gate, sunshade and honking. Any other type reaches the else branch
     * and throws, so callers must only request those six.
     */
    fun provideCarControlItem(
        state: Flow<Int>,
        itemType: CarControlItemType,
        vehicleSeries: String = "G06",
        uvCarImageUrl:Any? = null
    ): CarControlItem {
        return when (itemType) {
            CarControlItemType.T1_DOOR_LOCK -> CarControlItem(
                itemType = itemType,
                lottieCompositionSpecOn = LottieCompositionSpec.Asset("motion_door_lock_on.json"),
                lottieCompositionSpecOff = LottieCompositionSpec.Asset("motion_door_lock_off.json"),
                desc = getDesc(itemType),
                state = state,
                uvCarImageUrl = uvCarImageUrl
            )
            // The window is the only branch that also sets lottieCompositionSpecOn2, a third asset
            // alongside the usual on and off pair.
            CarControlItemType.T1_CAR_WINDOW->CarControlItem(
                itemType = itemType,
                lottieCompositionSpecOn = LottieCompositionSpec.Asset(assetName = "motion_window_on.json"),
                lottieCompositionSpecOff = LottieCompositionSpec.Asset(assetName = "motion_window_off.json"),
                desc = getDesc(type = itemType),
                lottieCompositionSpecOn2 = LottieCompositionSpec.Asset(assetName = "motion_window_on_2.json"),
                state = state,
                uvCarImageUrl = uvCarImageUrl
            )
            CarControlItemType.T4_SKY_WINDOW->CarControlItem(
                itemType = itemType,
                lottieCompositionSpecOn = LottieCompositionSpec.Asset(assetName = "motion_rear_trunk_on.json"),
                lottieCompositionSpecOff = LottieCompositionSpec.Asset(assetName = "motion_rear_trunk_off.json"),
                desc = getDesc(itemType),
                state = state,
                uvCarImageUrl = uvCarImageUrl
            )
            // The asset choice is an exact string comparison. "G06", the default, picks the a06
            // rear-trunk files, and any other value, including "g06" in lower case, picks the z03
            // files.
            CarControlItemType.T1_TAIL_GATE->CarControlItem(
                itemType = itemType,
                lottieCompositionSpecOn = LottieCompositionSpec.Asset(assetName = if(vehicleSeries == "G06")"motion_a06_reartrunk_on.json" else "motion_z03_rear_trunk_on.json"),
                lottieCompositionSpecOff = LottieCompositionSpec.Asset(assetName = if(vehicleSeries == "G06")"motion_a06_reartrunk_off.json" else "motion_z03_rear_trunk_off.json"),
                desc = getDesc(itemType),
                state = state,
                uvCarImageUrl = uvCarImageUrl
            )
            CarControlItemType.T1_SUNSHADE->CarControlItem(
                itemType = itemType,
                lottieCompositionSpecOn = LottieCompositionSpec.Asset(assetName = "motion_sunroof_on.json"),
                lottieCompositionSpecOff = LottieCompositionSpec.Asset(assetName = "motion_sunroof_off.json"),
                desc = getDesc(itemType),
                state = state,
                uvCarImageUrl = uvCarImageUrl
            )
            CarControlItemType.T1_HONKING->CarControlItem(
                itemType = itemType,
                lottieCompositionSpecOn = LottieCompositionSpec.Asset(assetName = "motion_bugle_on.json"),
                lottieCompositionSpecOff = LottieCompositionSpec.Asset(assetName = "motion_electrictailgate_close.json"),
                desc = getDesc(itemType),
                state = state,
                uvCarImageUrl = uvCarImageUrl
            )

            else -> {
                // The message carries the enum constant's name, so the unsupported type can be
                // read from the exception. Code that loops over every type must filter first or
                // catch this.
                throw Exception("尚未配置的车控类型：${itemType.name}")
            }
        }
    }
    /**
     * Maps a management-panel type to a CarManagerItem. uvImageUrl is read only by the
     * air-conditioning, condition-inquiry, vehicle-position and tire-pressure branches. Every
     * other branch ignores it and sets a fixed icon and label instead.
     */
    fun provideCarManagerItem(
        state: Flow<Int>,
        itemType: CarControlItemType,
        uvImageUrl:Any? = null
    ): CarManagerItem {
        return when (itemType) {
            CarControlItemType.T2_BATTERY_MANAGEMENT -> CarManagerItem(
                itemType = itemType,
                state = state,
                desc = getDesc(type = itemType),
                iconRes = R.drawable.icon_carcontrol_home_service_battery
            )
            // No desc or iconRes is passed here, so the item relies on the constructor's defaults
            // for both. When no flow is given, flowOf emits the placeholder "- -" once, so the
            // item still has a value to show.
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> CarManagerItem(
                itemType = itemType,
                state = state,
                uvImageUrl = if(uvImageUrl==null)flowOf("- -") else uvImageUrl
            )
            CarControlItemType.T2_SPA_PARKING -> CarManagerItem(
                itemType = itemType,
                state = state,
                desc = getDesc(type = itemType),
                iconRes = R.drawable.icon_carcontrol_home_service_spa
            )
            CarControlItemType.T2_DISINFECTION_PURIFICATION -> CarManagerItem(
                itemType = itemType,
                state = state,
                desc = getDesc(type = itemType),
                iconRes = R.drawable.icon_carcontrol_home_service_xiaodu
            )

            CarControlItemType.T2_SEND_DESTINATION_TO_CAR -> CarManagerItem(
                itemType = itemType,
                state = state,
                desc = getDesc(type = itemType),
                iconRes = R.drawable.icon_carcontrol_position
            )
            CarControlItemType.T2_CAR_REFRIGERATOR -> CarManagerItem(
                itemType = itemType,
                state = state,
                desc = getDesc(type = itemType),
                iconRes = R.drawable.icon_carcontrol_home_service_fridge
            )
            CarControlItemType.T2_STEERING_WHEEL_HEATING -> CarManagerItem(
                itemType = itemType,
                state = state,
                desc = getDesc(type = itemType),
                iconRes = R.drawable.icon_carcontrol_home_service_heatedsteer
            )
            // This branch sets both a mipmap icon and a data flow. With no flow passed, a single 0
            // is emitted as the fallback.
            CarControlItemType.T2_CAR_CONDITION_INQUIRY -> CarManagerItem(
                itemType = itemType,
                state = state,
                desc = getDesc(type = itemType),
                iconRes = R.mipmap.aichez03_icon_che_new,
                uvImageUrl = if(uvImageUrl==null)flowOf(0) else uvImageUrl
            )
            CarControlItemType.T2_SEAT_BODY_FEELING -> CarManagerItem(
                itemType = itemType,
                state = state,
                desc = getDesc(type = itemType),
                iconRes = R.drawable.icon_carcontrol_home_service_seat
            )
            CarControlItemType.T2_COCKPIT_THERMOSTATIC -> CarManagerItem(
                itemType = itemType,
                state = state,
                desc = getDesc(type = itemType),
                iconRes = R.mipmap.icon_thermostatic_cockpit
            )
            // As in the air-conditioning branch, no desc or icon is set. The fallback emits one
            // HLatLng at 0.0, 0.0 rather than leaving the flow empty, so a consumer sees that
            // coordinate when no real flow was supplied.
            CarControlItemType.T2_VEHICLE_POSITION -> CarManagerItem(
                itemType = itemType,
                state = state,
                uvImageUrl = if(uvImageUrl==null)flowOf(HLatLng(0.0,0.0)) else uvImageUrl
            )
            // The fallback here is a single false. The fallback types differ by branch (String,
            // Int, HLatLng, Boolean), which is why uvImageUrl is typed Any?. Consumers must know
            // which value type each item type carries.
            CarControlItemType.T2_TIRE_PRESSURE_WARNING -> CarManagerItem(
                itemType = itemType,
                state = state,
                desc = getDesc(type = itemType),
                iconRes = R.drawable.icon_tirepressure,
                uvImageUrl = if(uvImageUrl==null)flowOf(false) else uvImageUrl
            )
            else -> {
                // This fails the same way as in provideCarControlItem. Any type with no branch
                // here, including every T1 control type, throws rather than returning a default
                // item.
                throw Exception("尚未配置的车控类型：${itemType.name}")
            }
        }
    }


    /**
     * Kept in the companion so that label lookup works without constructing the data source, as
     * both provide methods and outside callers can use it.
     */
    companion object {
        /**
         * Maps every type to a display label and never throws. It covers more types than either
         * provide method builds, for example T0_FLASH and T4_ICE_MODE. Any type not listed gets a
         * fallback label ending with the enum name instead of an exception, so an unknown type
         * still yields a visible string.
         */
        fun getDesc(type: CarControlItemType): String {
            return when (type) {
                CarControlItemType.T0_DOOR_STATUS -> "车门"
                CarControlItemType.T1_DOOR_LOCK -> "门锁"
                CarControlItemType.T1_CAR_WINDOW->"车窗"
                CarControlItemType.T1_TAIL_GATE->"尾门"
                CarControlItemType.T1_HONKING->"寻车"
                CarControlItemType.T1_SUNSHADE -> "遮阳帘"
                CarControlItemType.T2_BATTERY_MANAGEMENT -> "电池管理"
                CarControlItemType.T2_AIR_CONDITIONING_CONTROL -> "空调"
                CarControlItemType.T2_SPA_PARKING -> "SPA泊车"
                CarControlItemType.T2_DISINFECTION_PURIFICATION -> "消毒净化"
                CarControlItemType.T2_SEND_DESTINATION_TO_CAR -> "发送目的地到车"
                CarControlItemType.T2_SEAT_BODY_FEELING -> "座椅体感"
                CarControlItemType.T2_VEHICLE_POSITION -> "车辆位置"
                CarControlItemType.T2_CAR_REFRIGERATOR -> "车载冰箱"
                CarControlItemType.T2_STEERING_WHEEL_HEATING -> "方向盘加热"
                CarControlItemType.T4_SKY_WINDOW -> "天窗"
                CarControlItemType.T4_FRONT_CABIN -> "前舱"
                CarControlItemType.T0_FLASH -> "闪灯"
                CarControlItemType.T4_WARM_MODE -> "温热模式"
                CarControlItemType.T4_ICE_MODE -> "冰爽模式"
                CarControlItemType.T4_VENTILATION_MODE->"透气模式"
                CarControlItemType.T0_CHARGING_GUN->"充电枪解锁"
                CarControlItemType.T2_CAR_CONDITION_INQUIRY->"车况查询"
                CarControlItemType.T2_COCKPIT_THERMOSTATIC->"恒温座舱"
                CarControlItemType.T2_TIRE_PRESSURE_WARNING->"胎压"
                else -> "未定义:${type.name}"
            }
        }

    }
}
