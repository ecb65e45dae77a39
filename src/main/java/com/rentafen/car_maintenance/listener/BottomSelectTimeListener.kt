/*
 * Callback that receives a chosen time as a Long.
 */
package com.rentafen.car_maintenance.listener

interface BottomSelectTimeListener {
    fun select(time: Long)
}
