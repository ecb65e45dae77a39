package com.rentafen.car_maintenance.view.activity.compose

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.fragment.app.FragmentActivity
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel

/**
 * Content of the constraint layout built by ThermostaticCockpitView.ThermostaticSeatView.
 */
class ThermostaticCockpitViewContent(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val viewModel: CarMaontenanceThermostaticCockpitViewModel,
    private val allWeatherIsSelectedDelegate: MutableState<Boolean>,
    private val hasInitDelegate: MutableState<Boolean>,
    private val curActivity: Activity?,
    private val customIsSelectedDelegate: MutableState<Boolean>,
    private val switchButtonStatusDelegate: MutableState<Boolean>,
    private val clientCustom: () -> Unit,
    private val view: ThermostaticCockpitView,
    private val addAppointmentStateDelegate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        scope.apply {

            // Snapshot the helpers hash before any child is laid out, so the check at the end can
            // tell whether this pass added or changed helpers.
            val helpersHashCode = scope.helpersHashCode
            // Clears refs and helpers left from the previous composition; without it the refs
            // created below would pile up on each recomposition.
            reset()
            val (topTitle, panel, taskColumn, box) = createRefs()

            Text(
                modifier = Modifier
                    .height(26.dp)
                    .width(96.dp)
                    .alpha(alpha = 1f)
                    .constrainAs(topTitle, TopTitleConstraint),
                text = "设置开启时间",
                style = TextStyle(
                    color = Color(0xFF000000),
                    fontWeight = FontWeight(400),
                    fontSize = 16.sp,
                    lineHeight = 26.sp
                )
            )
            // The outer box supplies the rounded background and 4 dp inset around the date
            // selector.
            Box(modifier = Modifier
                .alpha(alpha = 1f)
                .width(width = (160f).dp)
                .height(height = (40f).dp)
                .background(color = Color(0xFFF5F7FA),shape = RoundedCornerShape((8f).dp))
                .padding(start = (4f).dp, top = (4f).dp, end = (4f).dp, bottom = (4f).dp)
                .constrainAs(panel, PanelConstraint)
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .width((160f).dp)
                        .height((40f).dp)
                        .background(color = Color(0xFFF5F7FA), shape = RoundedCornerShape((8f).dp)),
                    content = {
                        view.RunDateSelectView(activity = curActivity!!,hasInitDelegate,allWeatherIsSelectedDelegate,customIsSelectedDelegate,switchButtonStatusDelegate, clientCustom)
                    })
            }

            Log.i("isRoundTheClock", "isRoundTheClock33333:," + "allWeatherIsSelected:" + allWeatherIsSelectedDelegate.value)

            Box(
                Modifier
                    .height(0.5.dp)
                    .width(315.dp)
                    //背景较透明
                    .alpha(alpha = if (allWeatherIsSelectedDelegate.value) 0f else 1f)
                    .background(color = Color(0xFFEEEEEE))
                    .constrainAs(box, BoxConstraint)
            )


            val thermostaticCockpitTasks = viewModel.thermostaticCockpitTasks.value
            // Counts only custom tasks (roundTheClock == 0); a null task list counts as zero.
            val customTaskCount = thermostaticCockpitTasks
                ?.filter { task -> task.roundTheClock == 0 }  // 筛选出满足条件的任务
                ?.size ?: 0  // 计算满足条件的任务数量

            // Written during composition: the add-appointment row is offered only while at most
            // two custom tasks exist, so a third task makes the row transparent.
            addAppointmentStateDelegate.value = customTaskCount <= 2
            // Height is 70 dp per custom task plus 60 dp for the add row when shown, e.g. two
            // tasks give 2 * 70 + 60 = 200 dp; all-weather mode collapses it to 0.
            Column(
                modifier = Modifier
                    .height(
                        (if(allWeatherIsSelectedDelegate.value) 0 else if (addAppointmentStateDelegate.value) customTaskCount * 70 + 60 else customTaskCount * 70).dp)
                    .width(345.dp)
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)
                    .constrainAs(
                        taskColumn,
                        remember(allWeatherIsSelectedDelegate) {
                            // Remembered per state object, so the constraint block is rebuilt only
                            // if a different MutableState is passed, not when its value changes.
                            ThermostaticSeatViewConstraintBlock(allWeatherIsSelectedDelegate)
                        }
                    )
            ) {
                if (thermostaticCockpitTasks != null) {
                    Log.i("thermostaticCockpitTasks","thermostaticCockpitTasks222:"+thermostaticCockpitTasks.indices)
                    thermostaticCockpitTasks.forEach { task ->
                        Log.i("thermostaticCockpitTasks","roundTheClock:"+task.roundTheClock)
                        // Only custom tasks get a row, matching the count used for the column
                        // height.
                        if (task.roundTheClock == 0){
                            view.createConstraintLayout(
                                task, allWeatherIsSelectedDelegate.value, viewModel,
                                curActivity as FragmentActivity,
                            )
                        }

                    }
                }

                //增加预约
                val showAddWidgetModifier = Modifier
                    .alpha(alpha = if (addAppointmentStateDelegate.value) 1f else 0f)
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .background(color = Color(0x00FFFFFF))
                    .height(60.dp)
                    .clickable(
                        onClick = ThermostaticCockpitViewShowAddWidgetModifier(thermostaticCockpitTasks,viewModel)
                    )
                val hideAddWidgetModifier = Modifier
                    .alpha(alpha = if (addAppointmentStateDelegate.value) 1f else 0f)
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .background(color = Color(0x00FFFFFF))
                    .height(60.dp)
                // In all-weather mode the row keeps its space but has no click handler, so taps do
                // nothing.
                ConstraintLayout(
                    modifier = if (allWeatherIsSelectedDelegate.value) hideAddWidgetModifier else showAddWidgetModifier,
                    content = {
                    })
            }

            // Tells the caller the helpers changed so it can remeasure with the new constraints.
            if (scope.helpersHashCode != helpersHashCode){
                onHelpersChanged()
            }
        }
    }

}
