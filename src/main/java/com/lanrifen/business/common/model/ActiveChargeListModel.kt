/*
 * Parcelable list entry whose parcel code @Parcelize generates from the constructor properties;
 * chargeModel, isSelected and thirdUserId are var so an item can change in place, and isSelected
 * starts false.
 */
package com.lanrifen.business.common.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ActiveChargeListModel(
    val id: Int,
    val name: String,
    val type: Int,
    val avatar: String,
    val carType: Int,
    val pgcId: Int,
    var chargeModel: Int,
    val v327Open: Boolean? = null,
    val platform: Int,
    val nickName: String,
    var isSelected: Boolean = false,
    val factoryNo: String,
    var thirdUserId: String,
    val connectorId: String,
    val mac: String? = null,
): Parcelable
