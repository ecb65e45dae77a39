/*
 * Passes battery capacity, slider progress and charging state to the view together.
 */
package com.rentafen.car_maintenance.telematics007.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface IHealthCharge : BaseKtView {
    fun updateBatteryStatus(batteryCapacity: Float, slidingBlockProgress: Float, isCharging: Boolean)
}
