/*
 * With default arguments this describes a success with no payload: data and errorMsg are null and
 * isSuccess is true; only data can be reassigned later.
 */
package com.rentafen.car_maintenance.data

data class HistoryCarConditionRequest (
    var data: CarConditionModel? = null,
    val errorMsg: String? = null,
    val isSuccess: Boolean = true
)
