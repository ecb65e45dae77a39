package com.rentafen.car.maintenance.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Being Parcelable lets a constant be put in a Bundle or Intent extra directly.
 */
@Parcelize
enum class StatusCode: Parcelable {
    NO_USE,//未使用
    USING,//使用中
    USED,//已使用
    EXPIRED,//过期
    DUE_TO_EXPIRE,//即将过期
}
