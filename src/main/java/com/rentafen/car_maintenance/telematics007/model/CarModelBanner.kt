/*
 * Read-only record for one car model banner: cover, title, marks, note, share texts and a sort
 * value, with three buttons each stored beside its own Boolean enable field.
 */
package com.rentafen.car_maintenance.telematics007.model

data class CarModelBanner(
    val carCover: String,
    val carCoverVideo: Any,
    val carTitle: String,
    val enable: Boolean,
    val imgUrl: String,
    val leftBelowButton: LeftBelowButton,
    val leftBelowButtonEnable: Boolean,
    val markBottom: String,
    val markTop: String,
    val microblogText: String,
    val note: String,
    val rightBelowButton: RightBelowButton,
    val rightBelowButtonEnable: Boolean,
    val scene: String,
    val shareText: String,
    val sort: Int,
    val upperButton: UpperButton,
    val upperButtonEnable: Boolean
)
