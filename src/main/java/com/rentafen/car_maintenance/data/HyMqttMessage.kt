/*
 * Envelope that pairs a body carrying cmd with an id and a send time, both read from the clock
 * when the instance is built.
 */
package com.rentafen.car_maintenance.data

data class HyMqttMessage<T : HyMqttMessageBody>(
    val id: String = "id_${System.currentTimeMillis()}",
    val sendTime: Long = System.currentTimeMillis(),
    val payload: T
)
