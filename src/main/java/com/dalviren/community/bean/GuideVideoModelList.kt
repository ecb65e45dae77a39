/*
 * Groups GuideVideoModel entries under one category, named by classifyName and numbered by
 * classifyId.
 */
package com.dalviren.community.bean

data class GuideVideoModelList(
  val classifyName: String,
  val classifyId: Int,
  val list: List<GuideVideoModel>,
)
