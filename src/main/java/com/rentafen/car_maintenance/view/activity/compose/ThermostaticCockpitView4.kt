/*
 * Lays out the thermostatic cockpit card as ConstraintLayout content. The class is a composable
 * function object: when a ConstraintLayout invokes it, it resets the scope it was given, creates
 * five references and places a white rounded background, a native switch view, a description text,
 * an options card and an all-day hint. Each of the two boxes hosts its own hand-built inner
 * constraint layout, whose semantics and content come from ThermostaticCockpitView5–8. The layout
 * reads allWeatherIsSelected.value, so a change to that state recomposes it and switches which of
 * the options card and the hint is shown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION", "UNCHECKED_CAST")

package com.rentafen.car_maintenance.view.activity.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import androidx.lifecycle.LifecycleOwner
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel

/**
 * Serves as the content lambda of an outer constraint layout, which calls it with its Composer and
 * change flags. Every state holder and callback in the constructor is passed on unchanged to the
 * switch factory or to the options content.
 */
class ThermostaticCockpitView4(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val allWeatherIsSelected: MutableState<Boolean>,
    private val viewModel: CarMaontenanceThermostaticCockpitViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val curActivity: Activity?,
    private val view: ThermostaticCockpitView,
    private val customIsSelected: MutableState<Boolean>,
    private val switchButtonStatus: MutableState<Boolean>,
    private val hasInit: MutableState<Boolean>,
    private val clientCustom: () -> Unit,
    private val addAppointmentState: MutableState<Boolean>,
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        // No guideline, barrier or chain is made here, so the helpers hash stays 0 and onHelpersChanged would never fire.
        // Clearing the scope first keeps references from an earlier composition from being reused;
        // the refs created below start fresh on every pass.
        scope.reset()
        // Running inside the outer scope lets createRefs, constrainAs and parent resolve against
        // the layout that owns this content.
        with(scope) {
            // The five references are destructured from one createRefs call. Each reference is
            // used by exactly one constrainAs below.
            val (
                backgroundRef,
                descriptionRef,
                switchButtonRef,
                optionsCardRef,
                allDayHintRef,
            ) = createRefs()
            // The background card is 345×50 dp. The switch and the description share its parent
            // and are centred vertically in that parent.
            Box(
                modifier = Modifier
                    .alpha(1F)
                    .width(345.dp)
                    .height(50.dp)
                    .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(8.dp))
                    .constrainAs(backgroundRef) {
                        // Linking the card to both top and bottom centres it vertically. The 10 dp
                        // top margin then moves it down from the parent's top edge.
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        start.linkTo(parent.start)
                        top.linkTo(parent.top, margin = 10.dp)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Inner constraint layout built by hand so its content receives the helpers-changed callback
                val measurer = remember { Measurer() }
                // The scope, the state flag and the Measurer are remembered, so the same instances
                // survive recomposition. The measure policy and the content lambda therefore keep
                // working on one shared scope.
                val composeSceneProvded = remember { ConstraintLayoutScope() }
                val activityComposeRendered = remember { mutableStateOf(false) }
                // Returns the measure policy that solves this inner layout, plus a callback. The
                // callback is handed to ThermostaticCockpitView6 so that content can signal helper
                // changes and ask for a new measure.
                val (measurePolicy, innerHelpersChanged) = rememberConstraintLayoutMeasurePolicy(
                    257,
                    composeSceneProvded,
                    activityComposeRendered,
                    measurer
                )
                // MultiMeasureLayout allows children to be measured more than once in a pass,
                // which the constraint solver needs. The semantics block attaches this layout's
                // Measurer to the node.
                MultiMeasureLayout(
                    modifier = Modifier
                        .width(345.dp)
                        .height(50.dp)
                        .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(8.dp))
                        .semantics(properties = ThermostaticCockpitView5(measurer)),
                    content = composableLambda(
                        currentComposer,
                        -819890231,
                        true,
                        ThermostaticCockpitView6(composeSceneProvded, 0, innerHelpersChanged)
                    ) as @Composable () -> Unit,
                    measurePolicy = measurePolicy
                )
            }
            // SeatViewFactory builds the native switch view from the view model, the lifecycle
            // owner, the activity and the shared selection states. SeatViewUpdate runs whenever
            // the AndroidView recomposes.
            AndroidView(
                factory = SeatViewFactory(
                    viewModel,
                    lifecycleOwner,
                    allWeatherIsSelected,
                    curActivity,
                    view,
                    customIsSelected,
                    switchButtonStatus
                ),
                modifier = Modifier
                    .alpha(1F)
                    .size(51.dp, 31.dp)
                    .width(51.dp)
                    .height(31.dp)
                    .padding(1.dp)
                    .background(color = Color(0xFFFFFF))
                    .constrainAs(switchButtonRef) {
                        // The switch has no start link, so it sits against the parent's end edge,
                        // centred between top and bottom.
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                update = SeatViewUpdate,
            )
            Text(
                text = "高温环境下，车辆闭锁下电后，空调将根据车内温度自动运行，维持恒定舒适的座舱环境。电池电量低时会自动退出。",
                modifier = Modifier
                    .width(315.dp)
                    .height(38.dp)
                    .alpha(1F)
                    .constrainAs(descriptionRef) {
                        // The description is linked to start, top and bottom, which centres it
                        // vertically at the parent's start edge. Its 315 dp width leaves room for
                        // the 51 dp switch on the same row.
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        top.linkTo(parent.top)
                    },
                style = TextStyle(
                    color = Color(0xFF636569),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 19.sp
                ),
            )
            // The options card wraps its content's height, so the inner layout in
            // ThermostaticCockpitView8 decides how tall it is.
            Box(
                modifier = Modifier
                    .alpha(1F)
                    .width(345.dp)
                    .wrapContentSize()
                    .wrapContentHeight()
                    .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(8.dp))
                    .constrainAs(optionsCardRef) {
                        bottom.linkTo(parent.bottom)
                        top.linkTo(parent.top, margin = 10.dp)
                        // The state is read inside the constrain block, so toggling it re-runs
                        // these constraints. If all-weather is selected, the card becomes Gone and
                        // takes no space. If not, it is Visible.
                        val allWeatherIsSelected = allWeatherIsSelected.value
                        visibility = (if (allWeatherIsSelected) androidx.constraintlayout.compose.Visibility.Gone else androidx.constraintlayout.compose.Visibility.Visible)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                val measurer = remember { Measurer() }
                val composeSceneProvded = remember { ConstraintLayoutScope() }
                val activityComposeRendered = remember { mutableStateOf(false) }
                val (measurePolicy, innerHelpersChanged) = rememberConstraintLayoutMeasurePolicy(
                    257,
                    composeSceneProvded,
                    activityComposeRendered,
                    measurer
                )
                // This second inner layout follows the same pattern as the first. Its content also
                // receives the view model, the shared states, the clientCustom callback and the
                // cockpit view.
                MultiMeasureLayout(
                    modifier = Modifier
                        .alpha(1F)
                        .width(345.dp)
                        .wrapContentSize()
                        .wrapContentHeight()
                        .semantics(properties = ThermostaticCockpitView7(measurer)),
                    content = composableLambda(
                        currentComposer,
                        -819890231,
                        true,
                        ThermostaticCockpitView8(
                            composeSceneProvded,
                            6,
                            innerHelpersChanged,
                            viewModel,
                            allWeatherIsSelected,
                            hasInit,
                            curActivity,
                            customIsSelected,
                            switchButtonStatus,
                            clientCustom,
                            view,
                            addAppointmentState,
                        )
                    ) as @Composable () -> Unit,
                    measurePolicy = measurePolicy
                )
            }
            // The hint is always laid out and is only hidden by alpha, so it keeps its space. With
            // all-weather selected, its alpha is 1 and the options card is Gone. Otherwise its
            // alpha is 0 and the card is shown.
            Text(
                text = "除夜间 22:00 至次日 7:00 外，全天开启",
                modifier = Modifier
                    .width(315.dp)
                    .height(19.dp)
                    .alpha(if (allWeatherIsSelected.value) 1F else 0F)
                    .constrainAs(allDayHintRef) {
                        // The hint is pinned 20 dp in from the parent's start edge and 20 dp up
                        // from its bottom edge.
                        start.linkTo(parent.start, margin = 20.dp)
                        bottom.linkTo(parent.bottom, margin = 20.dp)
                    },
                style = TextStyle(
                    color = Color(0xFF636569),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 19.sp
                ),
            )
        }
    }
}
