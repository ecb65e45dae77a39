/*
 * Wraps a nullable list of PopDetailVo entries, so a null list and an empty list stay distinct.
 */
package com.dalviren.community.bean

data class NewYearIntegralActivitieBean(
    val popDetailVos: List<PopDetailVo>?
)
