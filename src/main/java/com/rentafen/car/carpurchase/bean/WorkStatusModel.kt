/*
 * Wraps one integer work status in an immutable data class.
 */
package com.rentafen.car.carpurchase.bean

data class WorkStatusModel(val workStatus: Int)
