/*
 * Parcelable titled group of step entries; current defaults to false but may also be null.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarOrderProgressAdapterDataBean(
    val title:String?,
    val subList:MutableList<StepListBean>?,
    val current: Boolean? = false
):Parcelable
