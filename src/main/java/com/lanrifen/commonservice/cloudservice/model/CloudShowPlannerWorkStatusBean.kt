/*
 * Pairs a numeric work status and its display name with an id.
 */
package com.lanrifen.commonservice.cloudservice.model

data class CloudShowPlannerWorkStatusBean(
    val id: Int,
    val status: Int,
    val statusName: String
)
