/*
 * Immutable prompt data; bottom_btn_content defaults to null and show_loading to false.
 */
package com.rentafen.car_maintenance.data.ui

data class SecurityServicePassword(
    val title: String,
    val content: String,
    val figures_num: Int,
    val bottom_btn_content: String? = null,
    val show_loading: Boolean = false,
)
