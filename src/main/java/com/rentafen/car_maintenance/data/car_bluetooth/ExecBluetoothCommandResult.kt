/*
 * Represents a Bluetooth command outcome as success or failure; both carry the command, and
 * failure adds a message.
 */
package com.rentafen.car_maintenance.data.car_bluetooth

/**
 * Bluetooth命令回执
 */
sealed class ExecBluetoothCommandResult {
    data class Successful(val cmd: BletoothCommandEncode): ExecBluetoothCommandResult()
    data class Fail(val cmd: BletoothCommandEncode, val msg: String): ExecBluetoothCommandResult()
}
