/*
 * Immutable value holding a title and two remark strings, all non-null.
 */
package com.lanrifen.common.bean

data class DibblingData(
    val remark: String, //最新一次助力记录备注
    val title: String, //打call标题
    val remarkDesc: String, //助力记录备注
)
