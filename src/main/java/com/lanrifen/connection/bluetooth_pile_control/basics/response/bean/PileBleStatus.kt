/*
 * Mutable holder of a pile's Bluetooth-reported charge status; the status defaults to -1 and the
 * fail code to 0xFF (255) until they are set.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.response.bean

data class PileBleStatus(
    var ble_chargeTime: String?,
    var ble_startChargeTime: String?,
    var ble_endChargeTime: String?,
    var ble_failInfo: String?,
    var ble_failType: String?,
    var ble_status: Int = -1,
    var ble_totalPower: Double?,
    var ble_failPhone: String = "400-000-0000",
    var ble_failCode: Int = 0xFF
)
