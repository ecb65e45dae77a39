package com.rentafen.car_maintenance.helper

// Intentionally does nothing.
internal suspend fun dalvirenLaunchWithLogTask() {

}
