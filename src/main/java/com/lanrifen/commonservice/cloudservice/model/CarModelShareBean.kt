/*
 * Plain immutable holder of a title, banner url and mini program url; it is not Parcelable.
 */
package com.lanrifen.commonservice.cloudservice.model

data class CarModelShareBean(
    val title: String,
    val bannerUrl: String,
    val miniProgramUrl: String
)
