/*
 * Holds a task's name, status, type and URL, plus an optional id and car number.
 */
package com.rentafen.car.carpurchase.model

data class CarOwnTaskModel(
    val taskName: String,
    val taskStatus: Int,
    val taskType: Int,
    val taskUrl: String,
    val id: Int? = null,
    val carNumber: Int? = null
)
