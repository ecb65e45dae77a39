/*
 * Pairs one CarData and one PlannerData under an icon name.
 */
package com.lanrifen.nioapp.bean

data class Planner(
    val carData: CarData,
    val iconName: String,
    val plannerData: PlannerData
)
