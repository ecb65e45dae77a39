/*
 * Maps a ticket's statusCode to a Chinese status label and a tag background drawable; any null or
 * unlisted code falls through to the pending label and bg_tag_44bd2b.
 */
@file:JvmName("MaintenanceTicketModelKt")

package com.rentafen.car.maintenance.model

import androidx.annotation.DrawableRes
import com.rentafen.car.R

fun MaintenanceTicketModel.statusStr(): String = when (statusCode) {
    StatusCode.USED -> "已核销"
    StatusCode.EXPIRED -> "已过期"
    StatusCode.DUE_TO_EXPIRE -> "即将过期"
    else -> "待使用"
}

@DrawableRes
fun MaintenanceTicketModel.statusBgRes(): Int = when (statusCode) {
    // Used and expired tickets share one grey-named background, though their labels differ.
    StatusCode.USED, StatusCode.EXPIRED -> R.drawable.bg_tag_ccc
    StatusCode.DUE_TO_EXPIRE -> R.drawable.bg_tag_yellow
    else -> R.drawable.bg_tag_44bd2b
}
