/*
 * Bundles a PlannerData with userType and showType integers; every field is required, non-null and
 * read-only.
 */
package com.dalviren.community.bean

import com.rentafen.car.carpurchase.bean.PlannerData

data class RandomPlannerModel(
    val plannerData: PlannerData,
    val userType: Int,
    val showType: Int
)
