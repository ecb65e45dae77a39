/*
 * Waits thirty seconds, then, if the title state is still empty, shows an alert whose button
 * closes the dialog, finishes the activity and posts a toast.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import android.text.TextUtils
import androidx.compose.runtime.State
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomUiHelper
import kotlinx.coroutines.delay

internal suspend fun checkParkingVideoAfterDelay(
    title: State<String>,
    fragment: G06Spa2d0ParkingFragment
) {
    // 30 * 1000 ms = 30 s; if the calling coroutine is cancelled during this wait, the check never
    // runs.
    delay(30 * 1000L)
    if (TextUtils.isEmpty(title.value)) {
        DialogUtil.show2LineAlertDialog(
            fragment.requireActivity(), "无法获取车辆视频",
            0,
            "请确保车辆网络以及手机网络信号良好，请稍后重试。",
            "",
            "我知道了",
            BaseDialogFragment.OnDialogHandleListener { _, _ ->
                DialogUtil.dismissAlertDialog(fragment.requireActivity())
                fragment.requireActivity().finish()
                CustomUiHelper.getInstance().postToastMsg("已退出泊车", 800L)
            })
    }
}
