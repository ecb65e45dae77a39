/*
 * Read-only planner record that pairs car data and an icon name with the planner's details.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect

/**
 * @description: 规划师实体类
 */

data class Planner(
    val carData: CarData,
    val iconName: String,
    val plannerData: PlannerData
) {
    /**
     * Null until assigned; JvmField exposes it to Java as a plain static field rather than through
     * accessors.
     */
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
