/*
 * Mutable record of type, warn flag and Long lastTime, starting empty, false and zero.
 */
package com.rentafen.car_maintenance.telematics007.model

class WarnItem {
    var type = ""
    var isHaveWarn = false
    var lastTime = 0L
}
