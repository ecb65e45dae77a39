/*
 * Planner contact record whose Parcelable code @Parcelize generates, so it can be put in an Intent
 * or Bundle; only avatar may be null.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlannerDataModel(
    val avatar: String?,
    val nickname: String,
    val phone: String,
    val uflag:String
) : Parcelable
