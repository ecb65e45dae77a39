/*
 * Text entry whose mutable isSelected starts false; id and status may be null.
 */
package com.lanrifen.nioapp.bean

data class SelectorItem(
    val content: String,
    var isSelected: Boolean = false,
    val id: Int? = null,
    val status: Int? = null
)
