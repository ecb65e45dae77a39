/*
 * Builds a styled SwitchButton from a Context and wires its clicks to the thermostatic cockpit
 * view model, using Compose state shared with the caller. A click in all-weather mode goes
 * straight to the view model. Otherwise the click marks custom mode as selected and counts the
 * tasks that are not round-the-clock. With none, a dialog asks the user to add one or to cancel,
 * and cancel restores the switch. With some, the click goes to the view model and, if the switch
 * is checked and no such task is enabled, the first one gets enabled. An observer on
 * switchButtonStatus then recolors the switch and syncs both the state and isChecked.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.utils.DialogUtilForHtml
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel
import com.kyleduo.switchbutton.SwitchButton

/**
 * The three MutableState values are shared with the caller: allWeatherIsSelectedState is only read
 * here, while customIsSelectedState and switchButtonStatusState are written.
 */
internal class ThermostaticSeatViewFactory(
    private val viewModel: CarMaontenanceThermostaticCockpitViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val allWeatherIsSelectedState: MutableState<Boolean>,
    private val curActivity: Activity?,
    private val thermostaticCockpitView: ThermostaticCockpitView,
    private val customIsSelectedState: MutableState<Boolean>,
    private val switchButtonStatusState: MutableState<Boolean>
) : Function1<Context, SwitchButton> {
    /**
     * Each call makes a new button and adds another observer on viewModel.switchButtonStatus, tied
     * to lifecycleOwner.
     */
    override fun invoke(context: Context): SwitchButton {
        // Create a new Switch_Button
        return SwitchButton(context, null, 0).apply {
            Log.i(
                "SwitchButton",
                "AndroidViewSwitchButton:allWeatherIsSelected:" + allWeatherIsSelectedState.value
            )
            // Insets the thumb by 5 on every side.
            thumbMargin = RectF(5f, 5f, 5f, 5f)
            setTintColor(R.color.color_FFF5F7FA)
            //设置滑块颜色
            setThumbColorRes(R.color.white)
            //设置背景色
            setBackColorRes(R.color.color_FFF5F7FA)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    Log.i(
                        "SwitchButton",
                        "AndroidViewSwitchButton2:allWeatherIsSelected:" + allWeatherIsSelectedState.value
                    )
                    // In all-weather mode the view model handles the toggle alone, and no task
                    // checks or dialogs run.
                    if (allWeatherIsSelectedState.value) {
                        viewModel.switchThermostaticCockpitModel(
                            this@apply
                        )
                    } else {
                        // This is set on every click outside all-weather mode, before the task
                        // checks, so it holds even when the dialog is shown.
                        customIsSelectedState.value = true
                        // A snapshot of the task list; a null list and an empty list lead to the
                        // same dialog path.
                        val curTasks = viewModel.thermostaticCockpitTasks.value
                        //统计非全天的自定义预约任务数量
                        var settedTaskIndex = 0
                        // isExit stays true only when curTasks is null or empty.
                        var isExit = true
                        if (!curTasks.isNullOrEmpty()) {
                            isExit = false
                            for (index in curTasks.indices) {
                                if (curTasks[index].roundTheClock == 0) {
                                    settedTaskIndex += 1
                                }
                            }
                        }
                        // Example: tasks with roundTheClock 1 and 1 give a count of 0 and show the
                        // dialog; tasks with 0 and 1 give a count of 1 and take the else branch.
                        if (isExit or (settedTaskIndex == 0)) {
                            DialogUtilForHtml.showAlertDialogNoTitleForHtml(
                                curActivity as FragmentActivity, "请添加自定义预约时间后，再打开恒温座舱。", "添加预约",
                                "取消",
                                object : BaseDialogFragment.OnDialogHandleListener {
                                    override fun onDialogHandle(
                                        bundle: Bundle?,
                                        which: Int
                                    ) {
                                        // Any other value of which does nothing.
                                        when (which) {
                                            0 -> {//点击取消，弹窗消失
                                                DialogUtil.dismissAlertDialog(
                                                    curActivity
                                                )
                                                //恢复开关为当前记录的状态
                                                val value = switchButtonStatusState.value
                                                // Undoes the visual toggle from the click, so the
                                                // switch matches the last status the observer
                                                // stored.
                                                isChecked = value
                                            }
                                            1 -> {//点击添加预约
                                                // The switch is not reset here, so it keeps its
                                                // clicked look until switchButtonStatus next
                                                // changes.
                                                viewModel.addOpenTime(
                                                    "1000",
                                                    "addCustom0To1",
                                                    "clientCustom0To1"
                                                )
                                            }
                                            else -> {}
                                        }
                                    }
                                }
                            )
                        } else {
                            // The view model gets the toggle first; the code below may then also
                            // enable a task.
                            viewModel.switchThermostaticCockpitModel(
                                this@apply
                            )
                            //统计已启用的非全天预约任务数量
                            var offTasksNum = 0
                            // curTasks is always non-empty here because the else branch needs a
                            // count above 0; the check only satisfies nullability.
                            if (!curTasks.isNullOrEmpty()) {
                                for (index in curTasks.indices) {
                                    val task = curTasks[index]
                                    // Example: tasks with roundTheClock 0 and enable 0, and
                                    // roundTheClock 0 and enable 1, give a count of 1, so no task
                                    // is auto-enabled.
                                    if (task.roundTheClock == 0 && task.enable == 1) {
                                        offTasksNum += 1
                                    }
                                }
                                Log.i(
                                    "SwitchButton",
                                    "AndroidViewSwitchButton3:allWeatherIsSelected-size:"
                                            + offTasksNum
                                )
                                //开关打开且没有已启用的任务时，启用第一个非全天任务
                                if ((isChecked and (offTasksNum == 0))) {
                                    // Only the first task whose roundTheClock is 0 gets
                                    // configured; the break stops the loop, so only one loading
                                    // dialog opens.
                                    for (index in curTasks.indices) {
                                        val task = curTasks[index]
                                        if (task.roundTheClock == 0) {
                                            DialogUtil.showLoadingDialog(
                                                curActivity as FragmentActivity,
                                                "加载中…"
                                            )
                                            Log.i(
                                                "SwitchButton",
                                                "AndroidViewSwitchButton4:allWeatherIsSelected:"
                                                        + allWeatherIsSelectedState.value
                                            )
                                            // The loading dialog opened just above is dismissed by
                                            // the switchButtonStatus observer below.
                                            thermostaticCockpitView
                                                .configThermostaticCockpitTask(
                                                    viewModel,
                                                    task,
                                                    1,
                                                    1,
                                                    ""
                                                )
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
            // Runs on every status change, whatever path caused it, and keeps the button's look
            // and check state following the view model.
            viewModel.switchButtonStatus.observe(lifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    DialogUtil.dismissLoadingDialog(curActivity as FragmentActivity)
                    // Reads the LiveData value rather than the parameter, so a null value counts
                    // as off.
                    if (viewModel.switchButtonStatus.value == true) {
                        setBackColorRes(com.rentafen.car_maintenance.R.color.primary)
                    } else {
                        setBackColorRes(R.color.color_FFF5F7FA)
                    }
                    // Storing the status lets the cancel path in the dialog restore the switch to
                    // this value.
                    switchButtonStatusState.value = viewModel.switchButtonStatus.value == true
                    isChecked = switchButtonStatusState.value
                }
            })
        }
    }
}
