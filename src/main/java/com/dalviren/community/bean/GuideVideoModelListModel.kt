/*
 * Wraps the full set of video categories, each a GuideVideoModelList, in one object.
 */
package com.dalviren.community.bean

data class GuideVideoModelListModel(
    val videoList: List<GuideVideoModelList>,
)
