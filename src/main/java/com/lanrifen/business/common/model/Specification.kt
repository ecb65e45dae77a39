/*
 * Describes one tab item with its photos, title and sort order. The isSelect and
 * fullScrollDirection flags are mutable, nullable and default to false, and several fields are
 * typed Any.
 */
package com.lanrifen.business.common.model

data class Specification(
    val linkType: Any,
    val linkUrl: Any,
    val name: Any,
    var photos: String,
    val sort: Int,
    val tabId: Int,
    val title: String,
    val type: Any,
    val videoContent: Any,
    var isSelect: Boolean? = false,
    var fullScrollDirection: Boolean? = false
)
