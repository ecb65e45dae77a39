/*
 * Pairs a work status code and its display name under an id.
 */
package com.lanrifen.nioapp.bean

data class CloudShowPlannerWorkStatusBean(
    val id: Int,
    val status: Int,
    val statusName: String
)
