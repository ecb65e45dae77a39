/*
 * Defines negative error codes below a base of -100, so the capability-set failure code is -101.
 */
package com.rentafen.car_maintenance.utils

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object ApiExceptionCode {
    @JvmField
    val BASE_ERROR_CODE: Int = -100
    val EXCEPTION_VEHICLE_CAPABILITY_SET_FAILURE: Int = BASE_ERROR_CODE - 1
}
