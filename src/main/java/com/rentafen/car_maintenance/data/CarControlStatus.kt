package com.rentafen.car_maintenance.data

/**
 * Only two states exist, so any partial or unknown state has to be mapped to one of them.
 */
enum class CarControlStatus {
    OPEN,   // 打开
    CLOSE   // 关闭
}
