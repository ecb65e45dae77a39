/*
 * Holds a title and a remark as two required, non-null strings.
 */
package com.lanrifen.nioapp.bean

data class DibblingData(
    val remark: String,
    val title: String
)
