@file:JvmName("BletoothControlCallBackKt")

package com.lanrifen.commonservice.car.model

/**
 * Outcome of a bluetooth car control step (activation, calibration, key sharing ...).
 */
sealed class BletoothControlCallBack {
    object Successful : BletoothControlCallBack()

    data class Failure(val errorMsg: String) : BletoothControlCallBack()
}

/** The message to show for a failed bluetooth step; an empty one becomes a general failure text. */
@JvmName("fixErrorMsgOf")
fun fixErrorMsg(errorMsg: String?): String =
    if (errorMsg.isNullOrBlank()) "操作失败，请稍后重试" else errorMsg.trim()

fun String?.fixErrorMsg(): String = fixErrorMsg(this)
