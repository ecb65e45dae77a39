package com.rentafen.car_maintenance.data

/**
 * UNKNOWN stands for a state the car has not reported.
 */
enum class CarControlStatus {
    OPEN,   // 打开
    CLOSE,  // 关闭
    UNKNOWN
}
