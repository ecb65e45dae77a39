package com.rentafen.car_maintenance.data

/**
 * Base for message bodies; subclasses may override cmd with their own property.
 */
open class HyMqttMessageBody(open val cmd: String)
