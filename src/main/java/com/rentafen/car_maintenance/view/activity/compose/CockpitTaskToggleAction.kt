/*
 * Handles a tap on one task's switch. It reads the enabled tasks from the view model. When the
 * cockpit switch is on and this task is the only enabled one, it asks for confirmation before
 * calling view.configTask. Otherwise it calls configTask at once with the task's enable value
 * flipped.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.rentafen.car_maintenance.utils.DialogUtilForHtml
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel

/**
 * 点击时间段背景开关按钮的动作
 */
internal class CockpitTaskToggleAction(
    private val viewModel: CarMaontenanceThermostaticCockpitViewModel,
    private val task: QueryThermostaticCockpitTask,
    private val curActivity: FragmentActivity,
    private val view: ThermostaticCockpitView
) : () -> Unit {

    override fun invoke() {
        // This is null when the list State holds null, which sends control to the plain toggle
        // branch below.
        val switchOpenedTask =
            viewModel.thermostaticCockpitTasks.value?.filter { task ->
                task.enable == 1
            }
        Log.i(
            "switchButtonStatus",
            "id:${task.id},${task.daysOfWeek}"
        )

        //若当前自定义预约时间开关打开，且仅有一个预约时间开启，即是当前时间段，则弹框询问是否关闭恒温座舱开关
        if (viewModel.switchButtonStatus.value == true && switchOpenedTask != null && switchOpenedTask.size == 1 && switchOpenedTask.first().id == task.id) {
            // Only this path sends enable 0 together with viewModel.lastCustomButton. A which of 0
            // dismisses the dialog, 1 confirms and turns the task off, and any other value does
            // nothing.
            DialogUtilForHtml.showAlertDialogNoTitleForHtml(
                curActivity, "关闭自定义预约时间后，恒温座舱开关将会被关闭。",
                "关闭恒温座舱", "取消",
                object : BaseDialogFragment.OnDialogHandleListener {
                    override fun onDialogHandle(bundle: Bundle?, which: Int) {
                        when (which) {
                            0 -> {
                                //关闭弹框
                                DialogUtil.dismissAlertDialog(curActivity)
                            }
                            1 -> {
                                //关闭恒温座舱开关
                                view.configTask(
                                    curActivity, viewModel, task,
                                    0,
                                    0,
                                    viewModel.lastCustomButton
                                )
                            }
                            else -> {

                            }
                        }
                    }
                })
        } else {
            // Flips the task's own flag: enable 0 becomes 1, and 1 or any other value becomes 0.
            // The last argument here is an empty string, not lastCustomButton as on the dialog
            // path.
            view.configTask(
                curActivity,
                viewModel, task,
                if (task.enable == 0) {
                    1
                } else {
                    0
                },
                0,
                "",
            )
        }
    }
}
