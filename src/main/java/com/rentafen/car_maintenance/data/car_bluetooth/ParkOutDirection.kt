package com.rentafen.car_maintenance.data.car_bluetooth

/**
 * 泊出方向，[direction] 为下发给车辆的方向值（与选择方向页面的按钮一致）
 */
enum class ParkOutDirection(val direction: Int, val describe: String) {
    LEFT_FRONT(1, "左前方"),
    LEFT_SIDE(2, "左侧"),
    FORWARD(3, "正前方"),
    RIGHT_FRONT(4, "右前方"),
    RIGHT_SIDE(5, "右侧"),
    BACKWARD(6, "正后方")
}
