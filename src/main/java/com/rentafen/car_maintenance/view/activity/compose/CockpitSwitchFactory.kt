/*
 * Builds the SwitchButton view for one cockpit task as a (Context) -> SwitchButton factory. It
 * tags the button with that task and sets its checked state from the task list in the shared
 * State. CockpitSwitchUpdater later re-reads the same State, so this factory only fixes the look
 * and the first state.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.content.Context
import android.graphics.RectF
import androidx.compose.runtime.State
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.kyleduo.switchbutton.SwitchButton

/**
 * 初始化时间段背景开关按钮创建器
 */
internal class CockpitSwitchFactory(
    private val task: QueryThermostaticCockpitTask,
    private val thermostaticCockpitTasks: State<ArrayList<QueryThermostaticCockpitTask>?>
) : (Context) -> SwitchButton {

    override fun invoke(context: Context): SwitchButton {
        return SwitchButton(context, null, 0).apply {
            thumbMargin =
                RectF(5f, 5f, 5f, 5f)
            tag = task
            setTintColor(
                R.color.color_FFF5F7FA
            )
            setThumbColorRes(R.color.white)
            setBackColorRes(
                R.color.color_FFF5F7FA
            )
            setBackDrawableRes(R.drawable.switch_bg)
            // The button does not change its own state on tap. Its checked value comes only from
            // the lookup below, which matches by id instead of reading task.enable. A null list or
            // a missing id leaves it unchecked.
            isClickable = false
            //切换或初次加载时初始化列表时设定开关初始状态

            isChecked = thermostaticCockpitTasks.value?.firstOrNull { task ->
                task.id == this@CockpitSwitchFactory.task.id
            }?.enable == 1

            CommonSimpleLog.d(
                "switchButtonStatus0",
                "${task.id},${task.daysOfWeek},${isChecked} ", "flyme"
            )
        }
    }
}
