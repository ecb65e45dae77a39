/*
 * Carries the planner screen data: an optional card list, the become-a-planner image, an optional
 * planner list, display flags and share links.
 */
package com.lanrifen.common.bean

data class CloudShowPlannerBean(
    /**
     * 右侧卡片列表
     */
    val dibblingData: DibblingData? = null,
    /**
     * 成为策划人图片
     */
    val myPlannerData: MyPlannerData,
    /**
     * 策划人列表
     */
    val plannerList: List<Planner>? = null,
    //顶部图一二是否显示
    val showType: Int,
    //普通用户或gac用户
    val userType: Int,
    val shareUrl: String,
    val shareImgUrl: String
)
