/*
 * Groups videos under one category; isSelected is the only reassignable property.
 */
package com.lanrifen.commonservice.cloudservice.model

data class GuideVideoModelList(
    val classifyName: String,
    val classifyId: Int,
    val list: MutableList<GuideVideoModel>,
    var isSelected: Boolean
)
