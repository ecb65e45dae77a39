package com.lanrifen.common.bean

/**
 * One step of an after-sales order's progress: its status, text, time and the pictures taken at
 * that step (images, or inspection pictures in imagesInspecs).
 */
data class TrackListBean(
    val statusCode: Int = 0,
    val statusValue: String? = null,
    val desc: String? = null,
    val time: String? = null,
    val images: List<String>? = null,
    val imagesInspecs: List<String>? = null,
)
