package com.rentafen.car_maintenance.data.request

/**
 * sunshadeSwitch has three states (0, 1, 2), so it cannot be treated as a boolean.
 */
data class RequestUpdateSunShade(
    val vin:String,
    val sunshadeSwitch: Int            //0 关闭 1 半开 2开启
)
