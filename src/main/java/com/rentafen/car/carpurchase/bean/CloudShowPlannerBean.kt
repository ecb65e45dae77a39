/*
 * Groups optional DibblingData, required MyPlannerData, a nullable Planner list whose contents can
 * change, two integer type codes and share URL strings.
 */
package com.rentafen.car.carpurchase.bean

data class CloudShowPlannerBean(
    val dibblingData: DibblingData? = null,
    val myPlannerData: MyPlannerData,
    val plannerList: MutableList<Planner>? = null,
    val showType: Int,
    val userType: Int,
    val shareUrl: String,
    val shareImgUrl: String
)
