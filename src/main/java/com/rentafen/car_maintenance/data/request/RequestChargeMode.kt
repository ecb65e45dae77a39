package com.rentafen.car_maintenance.data.request

/**
 * Number allows either integer or floating ids, so the serialized form follows the runtime type
 * passed in.
 */
data class RequestChargeMode (
    //充电桩id
    val pileId:Number,
    //充电模式 0-切换正常充电模式 1-切换快充模式
    val mode:Int
)
