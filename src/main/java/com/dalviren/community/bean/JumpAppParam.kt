/*
 * Pairs a name with an integer param value as one immutable entry.
 */
package com.dalviren.community.bean

data class JumpAppParam(
  val name: String,
  val param: Int,
)
