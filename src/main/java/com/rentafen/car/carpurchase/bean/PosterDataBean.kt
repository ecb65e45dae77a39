/*
 * Immutable poster record pairing three deal ids with rule names, plus group, shop and image
 * fields.
 */
package com.rentafen.car.carpurchase.bean

/**
 * Only the cover and share-poster fields accept null.
 */
data class PosterDataBean(
    val coverUrl: String?,
    val drainageDealId: String,
    val drainageRuleName: String,
    val groupId: Int,
    val groupName: String,
    val mainAdImage: String,
    val regulationDealId: String,
    val regulationRuleName: String,
    val sharePosterUrl: String?,
    val sharePosterUrls: List<String>?,
    val shopNumber: String,
    val withdrawDealId: String,
    val withdrawRuleName: String
)
