package com.rentafen.car_maintenance.data.car_bluetooth

/**
 * 车辆蓝牙配对状态
 */
sealed class VehiclesMatchingStatus {
    /** 收到车机配对码 */
    data class PariCode(val pairCode: String) : VehiclesMatchingStatus()

    /** 配对完成 */
    object PairCompleted : VehiclesMatchingStatus()
}
