/*
 * Builds one row of a thermostatic-cockpit task list inside a ConstraintLayout: a time-range
 * label, a second label whose text comes from view.dataSetting, and a clickable embedded Android
 * view. Calling the instance as a composable resets the supplied scope, creates three refs and
 * places each child with its own constraint object (TimeLabelConstraint, DataLabelConstraint,
 * ClickButtonConstraint). The task and the shared thermostaticCockpitTasks state feed both the
 * AndroidView factory and its update callback. Taps on the embedded view go to
 * ThermostatClickAction together with the view model, activity and view.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.fragment.app.FragmentActivity
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel

/**
 * The scope belongs to the enclosing ConstraintLayout, so an instance must be invoked from inside
 * that layout's content lambda.
 */
internal class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val task: QueryThermostaticCockpitTask,
    private val view: ThermostaticCockpitView,
    private val viewModel: CarMaontenanceThermostaticCockpitViewModel,
    private val activity: FragmentActivity,
    private val thermostaticCockpitTasks: State<List<QueryThermostaticCockpitTask>?>
) {
    /**
     * As an operator, invoke lets a caller emit the row by writing content() inside composable
     * code.
     */
    @Composable
    operator fun invoke() {
        // No guideline, barrier or chain is made here, so the helpers hash stays 0 and onHelpersChanged would never fire.
        // Clears earlier references and helpers; without it, refs from the last composition would
        // pile up.
        scope.reset()
        return Unit.run {
            with(scope) {
                // Destructuring createRefs gives three fresh references, one for each child
                // constrained below.
                val (text1, text2, button1) = createRefs()
                // Logs the task's roundTheClock and endTime each time this row composes.
                Log.i("thermostaticCockpitTasks", "roundTheClock222:"+ task.roundTheClock+",endTime:"+ task.endTime)
                // For beginTime "8" and endTime "0" the label reads "8:00 - 24:00", and endTime
                // "18" gives "8:00 - 18:00"; the check is a plain string compare, so only the
                // exact text "0" maps to 24.
                Text(
                    // An end hour of "0" is shown as 24
                    text = "${task.beginTime}:00 - ${ if (task.endTime == "0")"24" else task.endTime }:00",
                    modifier = Modifier
                        .width(249.dp)
                        .height(26.dp)
                        .constrainAs(text1, TimeLabelConstraint)
                    ,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF000000),
                        lineHeight = 26.sp
                    )
                )
                // The string template turns whatever dataSetting returns for the current dataList
                // size into text.
                Text(
                    text = "${view.dataSetting(view.dataList.size)}",
                    modifier = Modifier
                        .width(249.dp)
                        .height(20.dp)
                        .constrainAs(text2, DataLabelConstraint),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF636569),
                        lineHeight = 19.sp
                    )
                )
                // The factory builds the Android view once, and update runs again on recomposition
                // when state it reads changes; constrainAs is the last modifier in the chain.
                AndroidView(
                    factory = AndroidViewFactory(
                        task,thermostaticCockpitTasks
                    ),
                    modifier = Modifier
                        .alpha(
                            alpha = 1.0f
                        )
                        .size(width = 51.dp, height = 31.dp)
                        .width(51.dp)
                        .height(31.dp)
                        .padding(1.dp)
                        .background(color = Color(
                            color = 0xFFFFFF
                        ))
                        .clickable(
                            enabled = true,
                            onClickLabel = null, role = null,
                            onClick = ThermostatClickAction(
                                viewModel, task, activity, view
                            )
                        )
                        .constrainAs(button1, ClickButtonConstraint),
                    update = AndroidViewUpdate(
                        thermostaticCockpitTasks,task
                    )
                )
            }
        }
    }
}
