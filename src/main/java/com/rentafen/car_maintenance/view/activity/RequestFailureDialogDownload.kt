/*
 * Waits half a second, shows a network-error toast, then opens the activity's failure dialog
 * offering to download the video again.
 */
package com.rentafen.car_maintenance.view.activity

import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import kotlinx.coroutines.delay

private suspend fun  CarMaintenanceDisplayVideoActivity.requestFailureDialogDownload(){
    delay(500)
    ToastUtil.toastShortMessage("网络异常")
    requestFailureDialog("视频下载失败，请重试。","重新下载")
}
