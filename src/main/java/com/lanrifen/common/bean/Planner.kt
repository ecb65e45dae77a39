/*
 * Groups car data, an icon name and planner data into one value.
 */
package com.lanrifen.common.bean

data class Planner(
    val carData: CarData,
    val iconName: String,
    val plannerData: PlannerData
)
