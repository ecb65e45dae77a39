/*
 * Common parking-session controls: readiness check, cancellation, exit; IBletoothSpa extends it.
 */
package com.rentafen.car_maintenance.repository

interface ISpa {
    fun isReady2SendCmd(): Boolean
    fun appCancelSpa(msg: String = "")
    fun cancelSendCommand()

    fun exitSpaParking()
}
