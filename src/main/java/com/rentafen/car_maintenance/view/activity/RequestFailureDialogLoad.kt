/*
 * Waits half a second, shows a network-error toast, then opens the activity's failure dialog
 * offering to load the video again.
 */
package com.rentafen.car_maintenance.view.activity

import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import kotlinx.coroutines.delay

//视频失败
private suspend fun  CarMaintenanceDisplayVideoActivity.requestFailureDialogLoad(){
    delay(500)
    ToastUtil.toastShortMessage("网络异常")
    requestFailureDialog("视频加载失败，请重试。","重新加载")
}
