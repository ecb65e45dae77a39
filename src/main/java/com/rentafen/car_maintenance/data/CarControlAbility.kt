package com.rentafen.car_maintenance.data

/**
 * 使用场景：处理车控连接流程
 */
enum class CarControlAbility {
    /**
     * Neither channel is required, so the car control connection may use bluetooth or remote.
     */
    LEAST_ONE, // 车控连接不限制，蓝牙、远程都可连接
    BLUETOOTH, // 只能通过蓝牙车控连接
    REMOTE // 只能通过远程车控连接
}
