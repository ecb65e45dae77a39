/*
 * Immutable value holder for one video's URL, name, cover, id, time and classifyGioId.
 */
package com.dalviren.community.bean

data class GuideVideoModel(
  val videoUrl: String,
  val videoName: String,
  val videoCover: String,
  val id: Int,
  val videoTime: String,
  val classifyGioId: String,
)
