package com.lanrifen.business.common.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * @param countdownName 倒计时名称
 * @param currentTimeName 当前时间名称
 */
@Parcelize
class PersonalitySignDeadline(
    val countdownName: String,
    val status: Int,
    val currentTimeName: String,
    val pgcId: Int
) : Parcelable
