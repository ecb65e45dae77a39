/*
 * Reads the nullable coupon count as a non-null Int.
 */
@file:JvmName("MaintenanceCheckTakeCarModelKt")

package com.rentafen.car.maintenance.model

/**
 * Null maps to 0; 3 stays 3.
 */
val MaintenanceCheckTakeCarModel.couponTotal: Int
    get() = this.couponTotal ?: 0

/**
 * Java callers see couponTotalOrZero.
 */
@JvmName("couponTotalOrZero")
fun MaintenanceCheckTakeCarModel.getCouponTotal(): Int = couponTotal ?: 0
