/*
 * Callback contract for connection success, connection failure and loss of an established
 * connection.
 */
package com.rentafen.car_maintenance.helper

interface DalvirenMqttCallback {
    fun connectSuccess()
    fun connectFail(cause: Throwable?)
    fun connectionLost(cause: Throwable?)
}
