/*
 * Holds three non-null strings (title, remark, remarkDesc), and as a data class it gets equality
 * and copy across all three.
 */
package com.rentafen.car.carpurchase.bean

data class DibblingData(
    val remark: String,
    val title: String,
    val remarkDesc: String
)
