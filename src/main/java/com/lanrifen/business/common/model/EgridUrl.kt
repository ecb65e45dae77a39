/*
 * Pairs a jump URL with an integer status, both required.
 */
package com.lanrifen.business.common.model

data class EgridUrl(
    val jumpUrl: String,
    val status: Int
)
