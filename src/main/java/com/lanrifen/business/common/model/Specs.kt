/*
 * An immutable holder that pairs a spec's names and integer type with its image URL.
 */
package com.lanrifen.business.common.model

data class Specs(
    val colorTypeName: String,
    val name: String,
    val typeName: String,
    val type: Int,
    val imageUrl: String
)
