package com.rentafen.car_maintenance.data

/**
 * Outcome of one thermostatic-cockpit task request as the screen reads it: status is the back
 * end's code as text, "0" on success, and tasks is the task list the request returned, empty when
 * the request returns none or failed.
 */
data class ThermostaticCockpitTaskResult(
    val status: String,
    val tasks: List<QueryThermostaticCockpitTask>
)
