/*
 * Wraps the mutable list of video categories in one object.
 */
package com.lanrifen.commonservice.cloudservice.model

data class GuideVideoModelListModel(
    val videoList: MutableList<GuideVideoModelList>
)
