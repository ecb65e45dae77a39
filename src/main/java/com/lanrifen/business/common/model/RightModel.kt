/*
 * Data class pairing equityUrl and enjoyUrl with description and enjoyPrice.
 */
package com.lanrifen.business.common.model

data class RightModel(
    val equityUrl: String,
    val description: String,
    val enjoyUrl: String,
    val enjoyPrice: Double
)
