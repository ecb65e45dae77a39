/*
 * Pairs a Runnable with a Long timeDetail carried alongside it.
 */
package com.rentafen.car.maintenance.model

data class RunnableTask(val runnable: Runnable, val timeDetail: Long)
