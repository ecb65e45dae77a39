/*
 * Request data whose default values are worked out again each time an instance is built.
 */
package com.rentafen.car_maintenance.data

import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl

/**
 * With no arguments, vin comes from lastCarId, grade is 0 and accessUnitType is [0].
 */
data class SelectedItemCollectionRequest(
    val vin: String = CarHomeControlImpl.getInstance().lastCarId,
    val grade: Int = 0,
    val accessUnitType: List<Int> = listOf(0)
)
