/*
 * Only contractType is required; the image list, page URL and status default to null.
 */
package com.lanrifen.business.common.model

data class OrderPactRecordBean(
    val contractType: Int,
    val paperContractImgs: List<String>? = null,
    val pageUrl: String? = null,
    val status: Int? = null
)
