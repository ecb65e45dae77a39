/*
 * Wraps a single integer openMode value as the antivirus capability.
 */
package com.rentafen.car_maintenance.data

data class AntivirusCapability(
    val openMode: Int
)
