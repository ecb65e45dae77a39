/*
 * Maps the enabled flag to startHaptic or stopHaptic on the parking fragment.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

suspend fun G06Spa2d0ParkingFragment.applyHapticState(enabled: Boolean) {
    if (enabled) {
        startHaptic()
    } else {
        stopHaptic()
    }
}
