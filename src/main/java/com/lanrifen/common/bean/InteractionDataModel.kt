/*
 * Immutable user record of avatar, nickname, phone and uflag, parcelable between Android
 * components.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InteractionDataModel(
        val avatar: String,
        val nickname: String,
        val phone: String,
        val uflag: String,
) : Parcelable
