/*
 * Combines a PlannerData with two integer codes for user type and show type.
 */
package com.lanrifen.commonservice.cloudservice.model

import com.lanrifen.common.bean.PlannerData

data class RandomPlannerModel(
    val plannerData: PlannerData,
    val userType: Int,
    val showType: Int
)
