/*
 * Holds one car model banner as plain values: cover, title, marks, note, share and microblog text,
 * an Int sort and three buttons, each paired with its own enable flag.
 */
package com.rentafen.car_maintenance.data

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
