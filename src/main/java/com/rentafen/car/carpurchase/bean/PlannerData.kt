package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect

/**
 * Only status is var, so status can change in place while the other fields stay fixed; the last
 * six fields default to null when absent.
 */
data class PlannerData
/**
 * @param avatar                头像
 * @param speakType             擅长语言类型
 * @param speakTypeName         擅长语言名称
 * @param status                状态
 * @param username              名字
 * @param uflag                 规划师标识
 * @param plannerProfile        规划师简介
 */
(
    val avatar: String,
    val speakType: Int,
    val speakTypeName: String,
    var status: Int,
    val statusName: String,
    val userId: Int,
    val username: String? = null,
    val uflag: String? = null,
    val plannerProfile: String? = null,
    val plannerBackgroundImg: String? = null,
    val plannerCallImg: String? = null,
    val tagList: List<String>? = null
) {
    // Robust patch hook field; keep it static and public so patches can set it.
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
