/*
 * Immutable pair of non-null Int values, upgradeMode and upgradeTime, compared by value.
 */
package com.rentafen.car_maintenance.data.ui

data class UpgradeAccessors(
    val upgradeMode: Int,
    val upgradeTime: Int
)
