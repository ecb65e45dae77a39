package com.lanrifen.business.common.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 个签方案数据
 * @param checkFailReason 审核失败原因
 * @param id 方案ID
 * @param numVal 号码
 * @param leftImage 左侧图片
 * @param rightImage 右侧图片
 * @param exportLeftImage 导出的左侧图片
 * @param exportRightImage 导出的右侧图片
 */
@Parcelize
data class PersonalitySignSchemeModel(
    val checkFailReason: String? = null,
    val id: Int,
    val leftImage: String? = null,
    val numVal: String? = null,
    val rightImage: String,
    val status: Int,
    val exportLeftImage: String? = null,
    val exportRightImage: String? = null
) : Parcelable
