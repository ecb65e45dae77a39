package com.rentafen.car_maintenance.viewmodel

import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

/*
 * Log shortcuts for view models: the view model's class name is the log tag, user names the log
 * owner (by default "flyme", as elsewhere in the car pages).
 */

fun BaseViewModel.logi(msg: String, user: String = "flyme") = CommonSimpleLog.i(TAG, msg, user)

fun BaseViewModel.logw(msg: String, user: String = "flyme") = CommonSimpleLog.w(TAG, msg, user)

fun BaseViewModel.logd(msg: String, user: String = "flyme") = CommonSimpleLog.d(TAG, msg, user)
