/*
 * Both fields have defaults, so ColorControlModel() gives an unselected entry whose url is null.
 */
package com.dalviren.community.bean

data class ColorControlModel(
    val url:String? = null,
    val isSelected: Boolean = false,
)
