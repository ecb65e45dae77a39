/*
 * Renders a thermostatic cockpit screen in Jetpack Compose: seat heat and ventilate toggles, a
 * custom-button entry and one row per task held in the view model's thermostaticCockpitTasks
 * LiveData. Each task row rebuilds the shared dataList from the task's days and holiday flag, then
 * dataSetting and dateJudgment turn that list into a Chinese day label. Row taps and switch
 * changes send configThermostaticCockpitTask or controlThermostaticCockpitTask requests and
 * observe the returned result on the current activity. Several success paths then wait 2000 ms
 * before asking the view model to query the task list again. Because dataList is one mutable list
 * on the view, each row's clear, fill and label steps must run back to back before the next row
 * starts.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asFlow

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel

import java.util.ArrayList

import kotlin.jvm.JvmOverloads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThermostaticCockpitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Scratch list of day codes as strings, "1" to "7" for weekdays plus "8" when the holiday flag
     * is set. createConstraintLayout, dataSetting and dateJudgment all use it. It is refilled per
     * task row and sorted in place by dateJudgment, so its contents only make sense right after a
     * row has filled it.
     */
    @SuppressLint("FlowOperatorInvokedInComposition", "ResourceAsColor", "StateFlowValueCalledInComposition")
    var dataList = ArrayList<String>()


    /**
     * Lays out a fixed 375×812 dp screen: four seat toggles and a custom-button link placed by
     * ConstraintLayout, then a column of task rows. The five remembered flags only drive
     * background and text colours. The heat toggles flip only after a query answers with status
     * "0" and a non-empty task list, while the ventilate toggles flip at once, before the query is
     * sent. clientCustom runs on every tap of the custom button.
     */
    @SuppressLint("SuspiciousIndentation")
    @Composable
    fun ThermostaticSeatView(viewModel: CarMaontenanceThermostaticCockpitViewModel, clientCustom:()->Unit) {
        // Taken once per composition and later cast to FragmentActivity for every task row. When
        // the task list is non-empty, the current activity must be a non-null FragmentActivity or
        // that cast throws.
        val curActivity = AppManager.getAppManager().currentActivity()
        // Owner for the observers added on each seat tap, so their callbacks are bound to the
        // hosting lifecycle.
        val lifecycleOwner = LocalLifecycleOwner.current
        // Initial states differ per toggle: front-left heat and rear-right ventilate start white
        // (highlighted), while the other two start grey.
        var showFrontLeftHeat by remember { mutableStateOf(true) }
        var showFrontLeftVentilate by remember { mutableStateOf(false) }
        var showRearRightHeat by remember { mutableStateOf(false) }
        var showRearRightVentilate by remember { mutableStateOf(true) }
        // Selects the amber text colour of the custom button; in this code only a tap on that
        // button changes it.
        var showCustomButtonSequence by remember { mutableStateOf(false) }
        Column(
            modifier = Modifier
                .wrapContentSize()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .width(375.dp)
                    .height(812.dp)
                    .background(Color(0xFFF5F7FA))
            ) {
                val boxWidth = remember { mutableStateOf(375.dp) }
                val boxHeight = remember { mutableStateOf(812.dp) }
                ConstraintLayout(
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 0.dp)
                        .fillMaxSize()
                ) {
                    // One reference per constrained child. The right-hand heat box, custom button
                    // and ventilate box are all placed from cLSeatHeat's end, so moving or
                    // resizing the left heat box shifts the whole right column.
                    val (cLSeatHeat, cLSeatVentilate, cRSeatHeat, cRSeatVentilate, cRCustomButton, cTaskList) = createRefs()
                    Box(modifier = Modifier
                        .height(64.dp)
                        .constrainAs(cLSeatHeat) {
                            start.linkTo(parent.start, margin = 32.dp)
                            top.linkTo(parent.top, margin = 128.dp)
                        }
                        .background(if (showFrontLeftHeat) Color.White else Color(0xFFE4E4E4))
                        .clickable {
                            // The heat flag toggles inside the observer, so it changes only when
                            // the result has status "0" and at least one task; a failed or empty
                            // result leaves the colour as it was. dataList is also cleared in that
                            // case.
                            viewModel.queryLeftDriverThermostaticCockpt().observe(lifecycleOwner) {
                                if (it.status == "0") {
                                    if (it.tasks.isNotEmpty()) {
                                        dataList.clear()
                                        showFrontLeftHeat = !showFrontLeftHeat
                                    }
                                }
                            }
                        }
                    ) {
                        Text(
                            text = "加热",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF333333)
                        )
                    }
                    Box(modifier = Modifier
                        .height(64.dp)
                        .constrainAs(cLSeatVentilate) {
                            start.linkTo(parent.start, margin = 32.dp)
                            top.linkTo(cLSeatHeat.bottom, margin = 8.dp)
                        }
                        .background(if (showFrontLeftVentilate) Color.White else Color(0xFFE4E4E4))
                        .clickable {
                            // Unlike the heat boxes, ventilation flips before the request, so the
                            // colour changes even if the query fails; the observer only clears
                            // dataList on success.
                            showFrontLeftVentilate = !showFrontLeftVentilate
                            viewModel.queryLeftDriverThermostaticCockpt().observe(lifecycleOwner) {
                                if (it.status == "0") {
                                    if (it.tasks.isNotEmpty()) {
                                        dataList.clear()
                                    }
                                }
                            }
                        }
                    ) {
                        Text(
                            text = "通风",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF333333)
                        )
                    }
                    Box(modifier = Modifier
                        .height(64.dp)
                        .constrainAs(cRSeatHeat) {
                            // Starts 24 dp after the left heat box and shares its 128 dp top
                            // margin, which puts both heat boxes on one row.
                            start.linkTo(cLSeatHeat.end, margin = 24.dp)
                            top.linkTo(parent.top, margin = 128.dp)
                        }
                        .background(if (showRearRightHeat) Color.White else Color(0xFFE4E4E4))
                        .clickable {
                            // Same success rule as the left heat box but with the right passenger
                            // query: status "0" with a non-empty task list flips
                            // showRearRightHeat.
                            viewModel.queryRightPassengerThermostaticCockpt().observe(lifecycleOwner) {
                                if (it.status == "0") {
                                    if (it.tasks.isNotEmpty()) {
                                        dataList.clear()
                                        showRearRightHeat = !showRearRightHeat
                                    }
                                }
                            }
                        }
                    ) {
                        Text(
                            text = "加热",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF333333)
                        )
                    }
                    Box(
                        modifier = Modifier
                            .constrainAs(cRCustomButton) {
                                // Uses a 27 dp gap rather than 24 dp and sits 1 dp under the right
                                // heat box. The right ventilate box hangs off this button's
                                // bottom, so changing the button's height moves that box too.
                                start.linkTo(cLSeatHeat.end, margin = 27.dp)
                                top.linkTo(cRSeatHeat.bottom, margin = 1.dp)
                            }
                            .width(132.dp)
                            .height(24.dp)
                            .clickable {
                                // The local highlight flips first, then the caller's callback
                                // runs. The callback takes no argument, so it cannot learn the new
                                // highlight state.
                                showCustomButtonSequence = !showCustomButtonSequence
                                clientCustom()
                            }
                    ) {
                        Text(
                            text = "自定义按键",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = if (showCustomButtonSequence)
                                Color(0xFFDC9A01)
                            else
                                Color(0xFF333333)
                        )
                    }
                    Box(modifier = Modifier
                        .height(64.dp)
                        .constrainAs(cRSeatVentilate) {
                            start.linkTo(cLSeatHeat.end, margin = 24.dp)
                            top.linkTo(cRCustomButton.bottom, margin = 8.dp)
                        }
                        .background(if (showRearRightVentilate) Color.White else Color(0xFFE4E4E4))
                        .clickable {
                            // Flipped before the request, like the left ventilate box, but using
                            // the right passenger query.
                            showRearRightVentilate = !showRearRightVentilate
                            viewModel.queryRightPassengerThermostaticCockpt().observe(lifecycleOwner) {
                                if (it.status == "0") {
                                    if (it.tasks.isNotEmpty()) {
                                        dataList.clear()
                                    }
                                }
                            }
                        }
                    ) {
                        Text(
                            text = "通风",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFF333333)
                        )
                    }
                    Column(modifier = Modifier
                        .constrainAs(cTaskList) {
                            start.linkTo(parent.start, margin = 15.dp)
                            top.linkTo(cLSeatVentilate.bottom, margin = 24.dp)
                        }
                    ) {
                        // Reads the LiveData's current value during composition, which by itself
                        // does not subscribe this composable to later changes; a null list renders
                        // no rows. Rows are composed one after another, which the shared dataList
                        // relies on. Each row gets false, so every row is fully opaque.
                        viewModel.thermostaticCockpitTasks.value?.forEach { task ->
                            createConstraintLayout(
                                task,
                                false,
                                viewModel,
                                curActivity as FragmentActivity
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds one task row: it derives the day label from task.daysOfWeek and avoidHolidays through
     * dataList, then places the label, a bottom divider and an enable switch. allWeatherIsSelected
     * only sets alpha to 0 or 1, so a hidden row keeps its space and its click handler. Tapping
     * the row resends the task's configuration, and flipping the switch picks one of three request
     * paths based on the task's current status.
     */
    @Composable
    fun createConstraintLayout(task: QueryThermostaticCockpitTask, allWeatherIsSelected: Boolean, viewModel: CarMaontenanceThermostaticCockpitViewModel, curActivity: FragmentActivity) {
        // Must come before the fill below, because dataList still holds the previous row's days
        // and dataSetting counts its size.
        dataList.clear()
        // 订阅任务列表数据流
        val taskList = viewModel.thermostaticCockpitTasks.asFlow()
            .collectAsState(initial = viewModel.thermostaticCockpitTasks.value)

        // 初始化选中的日期数据
        if (!TextUtils.isEmpty(task.daysOfWeek)) {
            // split keeps empty pieces, so "1,,3" gives three entries including an empty string.
            // dataSetting counts that entry, and dateJudgment skips it, producing "周一、三".
            dataList.addAll(task.daysOfWeek.split(","))
        }
        // Holiday skipping is stored as the extra code "8", which changes the count. Weekdays 1–5
        // plus the flag give six entries, so the label becomes "周一、二、三、四、五、跳过节假日" from
        // dateJudgment instead of "工作日".
        if (task.avoidHolidays.toInt() == 1) {
            dataList.add("8")
        }
        val dateLabel = dataSetting(dataList.size)
        val modifier = Modifier
            .alpha(if (allWeatherIsSelected) 0f else 1f)
            .width(345.dp)
            .height(70.dp)
            .padding(0.dp, 0.dp, 0.dp, 0.dp)
            .background(Color(0xffffff))
            .fillMaxSize()
            .clickable {
                // Sends a configuration request without observing its result. The fourth argument
                // is a duration computed as end minus start: beginTime "8" and endTime "10" give
                // 2. Integer.parseInt throws NumberFormatException if either time is not a plain
                // integer. The last argument forwards task.exchangeType, while the switch paths
                // below send an empty string.
                viewModel.configThermostaticCockpitTask(
                    task.id,
                    2,
                    Integer.parseInt(task.beginTime),
                    Integer.parseInt(task.endTime) - Integer.parseInt(task.beginTime),
                    task.daysOfWeek,
                    task.mode,
                    3,
                    task.avoidHolidays.toInt(),
                    0,
                    null,
                    task.exchangeType
                )
            }

        ConstraintLayout(modifier = modifier) {
            // 创建约束引用
            val cText1 = createRef() // 日期范围文本
            val cSText = createRef() // 分割线

            Text(
                modifier = Modifier
                    .constrainAs(cText1) {
                        top.linkTo(parent.top, margin = 16.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                    },
                text = dateLabel,
                fontSize = 14.sp,
                color = Color(0xFF333333)
            )

            // 创建分割线
            Box(
                modifier = Modifier
                    .width(320.dp)
                    .height(1.dp)
                    .padding(0.dp, 0.dp, 0.dp, 0.dp)
                    .background(Color(0xFFF3F3F3))
                    .constrainAs(cSText) {
                        // Anchored to the row's bottom edge with no margin, so it separates
                        // consecutive 70 dp rows.
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                    })

            // 创建开关和状态图标
            Switch(
                modifier = Modifier
                    .scale(2f)
                    .width(52.dp)
                    .height(32.dp)
                    .constrainAs(createRef()) {
                        // scale(2f) enlarges only the drawn switch; layout and these margins still
                        // use the unscaled 52×32 dp slot.
                        top.linkTo(parent.top, margin = 16.dp)
                        end.linkTo(parent.end, margin = 12.dp)
                    },
                checked = task.getStatus().toInt() == 1,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color.Black,
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = Color(0xFFf0f0f0)
                ),
                onCheckedChange = { isChecked ->
                    when {
                        // 处理状态为3的特殊情况，弹出重新配置对话框
                        task.getStatus().toInt() == 3 -> {
                            // This branch has to stay first: status 3 also passes the "!= 1" test
                            // below, and when takes the first match. The switch does not change
                            // state here. Only if the user confirms the dialog (confirm == 1) is
                            // the configuration resent, with 3 in the enable position.
                            DialogUtil.showAlertDialog(
                                curActivity,
                                " \"${
                                    task.exchangeType
                                }\"的任务任务已超时关闭，请重新配置",
                                "",
                                "重新配置"
                            ) { _, confirm ->
                                if (confirm == 1) {
                                    viewModel
                                        .configThermostaticCockpitTask(
                                            task.id,
                                            2,
                                            Integer.parseInt(task.beginTime),
                                            Integer.parseInt(task.endTime) - Integer.parseInt(task.beginTime),
                                            task.daysOfWeek,
                                            task.mode,
                                            3,
                                            task.avoidHolidays.toInt(),
                                            0,
                                            null,
                                            ""
                                        )
                                        .observe(curActivity) {
                                            // On status "0" the list is refreshed after a 2000 ms
                                            // pause. The delay runs on Dispatchers.IO and the
                                            // query is switched back to Dispatchers.Main, so the
                                            // view model is called on the main thread.
                                            if (it.status == "0") {
                                                CoroutineScope(Dispatchers.IO).launch {
                                                    delay(2000)
                                                    withContext(Dispatchers.Main) {
                                                        viewModel.queryThermostaticCockpitTasks()
                                                    }
                                                }
                                            }
                                        }
                                }
                            }
                        }
                        // 处理开关状态变化
                        task.getStatus().toInt() != 1 -> {
                            // Covers every status other than 1 and 3, for example 0, and turns the
                            // task on: the configuration is resent with 1 in the enable position.
                            DialogUtil.showLoadingDialog(curActivity, "加载中…")
                            viewModel
                                .configThermostaticCockpitTask(
                                    task.id,
                                    2,
                                    Integer.parseInt(task.beginTime),
                                    Integer.parseInt(task.endTime) - Integer.parseInt(task.beginTime),
                                    task.daysOfWeek,
                                    task.mode,
                                    1,
                                    task.avoidHolidays.toInt(),
                                    0,
                                    null,
                                    ""
                                )
                                .observe(curActivity) {
                                    if (it.status == "0") {
                                        // Sets the local task to "1" before the delayed re-query,
                                        // so a later flip of this row's switch takes the status-1
                                        // branch.
                                        task.status = "1"
                                        DialogUtil.showLoadingDialog(curActivity, "加载中…")
                                        CoroutineScope(Dispatchers.IO).launch {
                                            delay(2000)
                                            withContext(Dispatchers.Main) {
                                                viewModel.queryThermostaticCockpitTasks()
                                            }
                                        }
                                    }
                                }
                        }
                        // 处理关闭状态
                        task.getStatus().toInt() == 1 -> {
                            // Reached when the task is on. Because checked equals status 1, a user
                            // flip delivers isChecked false and takes the else path, which resends
                            // the configuration with enable 0. The isChecked true path calls
                            // controlThermostaticCockpitTask instead and only marks the task "0",
                            // without a re-query.
                            DialogUtil.showLoadingDialog(curActivity, "加载中…")
                            if (isChecked) {
                                viewModel
                                    .controlThermostaticCockpitTask(task.id, 2, 1, 0, "")
                                    .observe(curActivity) {
                                        if (it.status == "0") {
                                            task.status = "0"
                                        }
                                    }
                            } else {
                                // 重新配置任务
                                viewModel
                                    .configThermostaticCockpitTask(
                                        task.id,
                                        2,
                                        Integer.parseInt(task.beginTime),
                                        Integer.parseInt(task.endTime) - Integer.parseInt(task.beginTime),
                                        task.daysOfWeek,
                                        task.mode,
                                        0,
                                        task.avoidHolidays.toInt(),
                                        0,
                                        null,
                                        ""
                                    )
                                    .observe(curActivity) {
                                        // Marks the task off locally, then re-queries after 2000
                                        // ms like the other configuration paths.
                                        if (it.status == "0") {
                                            task.status = "0"
                                            CoroutineScope(Dispatchers.IO).launch {
                                                delay(2000)
                                                withContext(Dispatchers.Main) {
                                                    viewModel.queryThermostaticCockpitTasks()
                                                }
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Shows the loading dialog on the given activity, then sends the configuration through
     * configThermostaticCockpitTask below. That helper drops the view model's return value, so
     * callers cannot observe the outcome through this method.
     */
    fun configTask(
        curActivity: FragmentActivity,
        viewModel: CarMaontenanceThermostaticCockpitViewModel,
        task: QueryThermostaticCockpitTask,
        enable: Number?,
        exchange: Number?,
        customButtonSequence: String?
    ) {
        DialogUtil.showLoadingDialog(curActivity, "加载中…")
        configThermostaticCockpitTask(
            viewModel,
            task,
            enable,
            exchange,
            customButtonSequence
        )
    }

    /**
     * 根据数据列表大小和内容自动生成日期设置
     * @param size 数据列表大小
     * @return 生成的日期设置字符串
     */
    fun dataSetting(size: Int): String {
        var result: String
        // The branch follows the size passed in, which callers take from dataList, while the
        // contents are read from dataList itself. An empty list falls to the else branch and
        // returns just "周" from dateJudgment.
        when (size) {
            7 -> {
                // Any seven entries without "8" are labelled "每天", without checking which days
                // they are. Seven entries that include "8" mean six days plus holiday skipping;
                // for example days 1–6 with the flag give "周一、二、三、四、五、六、跳过节假日".
                result = if (dataList.contains("8")) {
                    dateJudgment()
                } else {
                    "每天"
                }
            }

            1 -> {
                // 处理单日设置（周一到周日）
                val dayOfWeek = dataList[0]
                result =
                    when (Integer.parseInt(dayOfWeek)) {
                        1 -> "周一"
                        2 -> "周二"
                        3 -> "周三"
                        4 -> "周四"
                        5 -> "周五"
                        6 -> "周六"
                        7 -> "周日"
                        8 -> "跳过节假日"
                        else -> ""
                    }
            }

            2 -> {
                // Only the exact pair 6 and 7 is called "周末". Any other pair, such as 1 and 8, is
                // spelled out by dateJudgment as "周一、跳过节假日".
                result = if (dataList.contains("6") && dataList.contains("7")) {
                    "周末"
                } else {
                    dateJudgment()
                }
            }

            else -> {
                // Five entries count as workdays only if each of 1–5 is present. With a duplicate
                // such as 1,1,2,3,4 the check fails on 5, and the days are listed instead as
                // "周一、一、二、三、四".
                if (dataList.size == 5) {
                    // 检查是否为工作日
                    val workdays = arrayOf("1", "2", "3", "4", "5")
                    var isWeekdays = true
                    for (day in workdays) {
                        if (!dataList.contains(day)) {
                            isWeekdays = false
                            break
                        }
                    }
                    result = if (isWeekdays) {
                        "工作日"
                    } else {
                        dateJudgment() // 如果包含其他天，则使用dateJudgment处理
                    }
                } else {
                    result = dateJudgment()
                }
            }
        }
        return result
    }


    /**
     * 将排序后的数据转换为日期描述字符串
     * @return 日期描述字符串
     */
    fun dateJudgment(): String {
        // Starts from "周" and appends one character per code. The in-place sort is lexicographic
        // on strings, which matches numeric order for the single-digit codes 1–8 and puts empty
        // strings first. It reorders the shared dataList for whatever reads it next.
        var result = "周"
        // 对数据进行排序
        dataList.sort()
        // 遍历每个元素并转换为对应的日期描述
        for (i in dataList.indices) {
            // Empty entries are skipped before the separator check, so they add neither text nor
            // "、". Since sorting puts them first, the label never gains a leading separator from
            // them.
            if (TextUtils.isEmpty(dataList[i])) continue
            // A code outside 1–8 adds no text but still gets a separator when it is not last, and
            // a non-numeric entry throws NumberFormatException.
            when (Integer.parseInt(dataList[i])) {
                1 -> result += "一"
                2 -> result += "二"
                3 -> result += "三"
                4 -> result += "四"
                5 -> result += "五"
                6 -> result += "六"
                7 -> result += "日"
                8 -> result += "跳过节假日"
            }
            // 添加顿号分隔符，但最后一个元素除外
            if (i != dataList.size - 1) {
                result += "、"
            }
        }
        return result
    }

    /**
     * Maps a task onto the view model's configuration call: fixed 2 and 0 in the second and ninth
     * positions, the start time, and a duration of end minus start (beginTime "6" and endTime "9"
     * give 3). It adds the task's days, mode and holiday flag, plus the caller's enable, exchange
     * and custom button sequence. The view model's return value is dropped.
     */
    fun configThermostaticCockpitTask(
        viewModel: CarMaontenanceThermostaticCockpitViewModel,
        task: QueryThermostaticCockpitTask,
        enable: Number?,
        exchange: Number?,
        customButtonSequence: String?
    ) {
        viewModel.configThermostaticCockpitTask(
            task.id,
            2,
            Integer.parseInt(task.beginTime),
            Integer.parseInt(task.endTime) - Integer.parseInt(task.beginTime),
            task.daysOfWeek,
            task.mode,
            enable,
            task.avoidHolidays.toInt(),
            0,
            exchange,
            customButtonSequence
        )
    }
}
