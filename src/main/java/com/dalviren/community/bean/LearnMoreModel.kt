/*
 * Pairs a picture URL with a display name in one immutable value.
 */
package com.dalviren.community.bean

data class LearnMoreModel(
  val picUrl: String,
  val name: String
)
