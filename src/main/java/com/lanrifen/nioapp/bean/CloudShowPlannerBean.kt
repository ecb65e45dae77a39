/*
 * Bundles dibbling data, own-planner data, a nullable planner list, show and user types, and share
 * links.
 */
package com.lanrifen.nioapp.bean

data class CloudShowPlannerBean(
    val dibblingData: DibblingData,  // 播种数据
    val myPlannerData: MyPlannerData,  // 我的助播数据
    val plannerList: List<Planner>? = null,  // 助播列表
    val showType: Int,
    val userType: Int,
    //分享
    val shareUrl: String,
    val shareImgUrl: String
)
