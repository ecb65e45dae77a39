/*
 * Holds a Runnable and a Long timeDetail as one immutable value.
 */
package com.rentafen.car_maintenance.data

data class RunnableTask(
    val runnable: Runnable,
    val timeDetail: Long,
)
