/*
 * Parcelable gift or spec entry generated by Parcelize; every field is nullable and defaults to an
 * empty string, so it can be built with no arguments.
 */
package com.lanrifen.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CarGift(
    val typeKey:String? ="",
    val code:String? ="",//规格code
    val name:String? ="",//规格名
    val pic:String? ="",//规格pic
    val description:String? ="",//描述
):Parcelable
