package com.lanrifen.business.common.model

/**
 * @param leftImage 左侧图片
 * @param rightImage 右侧图片
 * @param exportLeftImage 导出的左侧图片
 * @param exportRightImage 导出的右侧图片
 */
class PersonalitySignCommitModel(
    val leftImage: String? = null,
    val rightImage: String? = null,
    val id: Long,
    val type: Int? = null,
    val exportLeftImage: String? = null,
    val exportRightImage: String? = null
)
