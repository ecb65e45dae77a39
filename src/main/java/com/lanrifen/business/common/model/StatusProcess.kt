package com.lanrifen.business.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 单个状态过程
 * */
@Parcelize
data class StatusProcess(
    val statusFour: State? = null,
    val statusOne: State? = null,
    val statusThree: State? = null,
    val statusTwo: State? = null,
) : Parcelable
