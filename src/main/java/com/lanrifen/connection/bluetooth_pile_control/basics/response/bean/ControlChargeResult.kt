/*
 * Carries one charge-control outcome: a start flag, the account, the gun number, and raw result
 * and error bytes.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.response.bean

data class ControlChargeResult(
    val isStartCharge: Boolean,
    val account: String,
    val gunNum: Byte,
    val result: Byte,
    val errorCode: Byte
)
