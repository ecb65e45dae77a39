/*
 * Builds the thermostatic cabin screen in Compose, in two parts that share a name. The top-level
 * function stacks its children in one ConstraintLayout: a scrollable appointment area, a seat
 * picture, an animation, a title, a status line, a permission notice and a touch mask. Later
 * children draw over earlier ones. The class renders the time-setting panel and the custom task
 * list into a ConstraintLayoutScope the caller supplies. The caller also owns the MutableState
 * flags the class receives, and the class both reads them and overwrites the add-appointment flag
 * on each composition.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.util.Log

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel

import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceThermostaticCockpitViewModel
import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.fragment.app.FragmentActivity

/**
 * 内容页
 */
@Composable
fun ThermostaticCockpitViewContent(viewModel: CarMaontenanceThermostaticCockpitViewModel = viewModel()) {
    // Starts false. It drives the indicator image, the pill tint, the subtitle text, the
    // animation's visibility and the wording of status 1.
    val switchButtonStatusDelegate = remember {
        mutableStateOf(false)
    }
    // 是否加载过初始化
    val hasInitDelegate = remember {
        mutableStateOf(false)
    }
    // 添加预约
    val addAppointmentStateDelegate = remember {
        // Only the add-appointment click handler sets this true, and only after every check there
        // passes.
        mutableStateOf(false) // popuwindows 收起
    }
    // Children are drawn in the order they are written. The seat image, the animation, the header
    // texts and the mask therefore all paint over the scroll box beneath them.
    ConstraintLayout {
        val (
            layoutSeat,
            ivSeatback,
            tvTitle,
            tvStatus,
            seatLayout,
            maskClick,
            layoutPermission
        ) = this.createRefs()

        // Without permission, the whole scroll area stays laid out and interactive but is drawn at
        // half opacity; the mask added last is what blocks touches.
        Box(modifier = Modifier
            .alpha(if (viewModel.hasOperationPermissions) 1f else 0.5f)
            .fillMaxSize()
            .background(Color(0xFFF5F7FA))
            .constrainAs(seatLayout) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
            .verticalScroll(rememberScrollState())) {
            // seat layout
            ConstraintLayout(modifier = Modifier
                .padding(top = 375.dp)
                .fillMaxWidth()) {
                // These references are local to the inner layout, so they cannot be linked to the
                // outer layout's references.
                val (
                    tvAddAppointment,
                    tvAppointment,
                    layoutAppointment,
                    layoutSwitch,
                    layoutCustom,
                    layoutAllWeather,
                ) = this.createRefs()

                // Holds the add-appointment label at the inner layout's top-left corner, 55dp tall
                // with white fill.
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(55.dp)
                        .constrainAs(tvAddAppointment) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        }
                        .background(Color.White)
                        .padding(top = (12.5).dp, bottom = (12.5).dp, start = (10).dp, end = (10).dp)
                        .clickable(
                            enabled = false,
                            onClick = {

                            }
                        )
                ) {
                    // 添加预约文字
                    Text(
                        text = "添加预约", modifier = Modifier
                            .wrapContentWidth()
                            .height(30.dp)
                            .clickable(
                                enabled = false,
                                onClick = {
                                    // 未加载过数据，不能响应添加预约
                                    if (!hasInitDelegate.value) {
                                        // Exits before any check while the screen is not marked as
                                        // loaded, so no toast or state change happens.
                                        return@clickable
                                    }
                                    if (DataHelper.helper.AvailabilityTimeOverData()) {
                                        showToast("车已有一段时间没有被操作过，仅允许单次执行，该次完成后将移除预约！")
                                    }
                                    //车上之前有预约不能添加预约
                                    else if (DataHelper.helper.isAppointment) {
                                        showToast("车已有一个预约，暂不支持添加预约")
                                    }
                                    //电量低于20%不能添加预约
                                    else if (viewModel.isHigherTwenty == 0) {
                                        // Only the exact value 0 blocks here; any other value of
                                        // isHigherTwenty falls through to opening the add flow.
                                        showToast("车辆电量剩余不足20%，添加预约后可能会因电量不足预约无法正常执行！")
                                    } else {
                                        addAppointmentStateDelegate.value = true
                                    }
                                }
                            )
                            .background(Color(0xFFF8FBFD), shape = RoundedCornerShape(4.dp))
                            .padding(start = 5.dp, end = 5.dp),
                        style = TextStyle(
                            fontSize = 15.sp,
                            color = Color(0xFF657377),
                            fontWeight = FontWeight(400),
                            lineHeight = 30.sp
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                Text(
                    text = "最近预约",
                    modifier = Modifier
                        .constrainAs(tvAppointment) {
                            // The heading sits 13.5dp below the top of the inner layout, which
                            // starts 375dp down the scroll content, under the seat picture.
                            top.linkTo(parent.top, 13.5.dp)
                            start.linkTo(parent.start, 31.5.dp)
                        }
                        .width(85.dp)
                        .height(28.dp)
                        .alpha(1f),
                    style = TextStyle(
                        fontSize = 17.sp,
                        color = Color(0xFF00141A),
                        fontWeight = FontWeight(500),
                        lineHeight = 28.sp
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The -2dp start offset shifts the pill slightly left of the heading. Its tint
                // switches to green while the switch flag is true.
                Box(
                    modifier = Modifier
                        .alpha(1f)
                        .constrainAs(layoutAppointment) {
                            top.linkTo(tvAppointment.bottom, 10.dp)
                            start.linkTo(tvAppointment.start, (-2).dp)
                        }
                        .width(153.dp)
                        .height(28.dp)
                        .clip(shape = RoundedCornerShape(4.dp))
                        .background(if (switchButtonStatusDelegate.value) Color(0xFFDDF2E7) else Color(0x1a3f4543))
                        .padding(horizontal = (4).dp)

                ) {
                    // The indicator image swaps between the green and gray resources on the same
                    // flag, sized with physicalToDp(10) on both sides.
                    Image(
                        painter = if (switchButtonStatusDelegate.value) painterResource(id = R.mipmap.green_circle_selector) else painterResource(
                            id = R.mipmap.gray_circle_selector
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .alpha(1f)
                            .padding(start = 4.dp)
                            .align(Alignment.CenterStart)
                            .width(physicalToDp(10))
                            .height(physicalToDp(10)),
                        contentScale = ContentScale.FillBounds
                    )
                    // The width grows from 121dp to 129dp when appointSubtitle1 is null; otherwise
                    // it is fixed at 121dp.
                    Text(
                        text = if (switchButtonStatusDelegate.value) "${viewModel.appointSubtitle1}" else "今日暂无预约运行",
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 15.dp)
                            .width((121 + ((if (viewModel.appointSubtitle1 == null) 8 else 0))).dp)
                            .height(18.dp)
                            .alpha(1f),
                        style = TextStyle(
                            fontSize = 10.sp,
                            color = Color.Black,
                            fontWeight = FontWeight(400),
                            lineHeight = 18.sp
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )


                }

                // 分割线
                Box(
                    modifier = Modifier
                        .alpha(if (viewModel.appointSubtitle1 != null && viewModel.appointSubtitle2 != null) 1f else 0f)
                        .constrainAs(layoutSwitch) {
                            // The divider and the second subtitle are hidden with alpha 0, not
                            // removed, so they keep their space unless both subtitles are
                            // non-null.
                            top.linkTo(layoutAppointment.bottom, 21.dp)
                            start.linkTo(parent.start, 52.dp)
                        }
                        .size(153.dp, 1.dp)
                        .background(Color(0x1A3F4543))
                )

                // A null subtitle gives an empty string; otherwise the text gets a trailing space.
                Text(
                    text = if (viewModel.appointSubtitle2 == null) "" else "${viewModel.appointSubtitle2} ",
                    modifier = Modifier
                        .constrainAs(layoutAllWeather) {
                            top.linkTo(layoutSwitch.bottom, 12.dp)
                            start.linkTo(parent.start, 31.dp)
                        }
                        .height(28.dp)
                        .alpha(if (viewModel.appointSubtitle1 != null && viewModel.appointSubtitle2 != null) 1f else 0f),
                    style = TextStyle(
                        fontSize = 15.sp,
                        color = Color(0xFF00141A),
                        fontWeight = FontWeight(400),
                        lineHeight = 28.sp
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )


            }
        }

        // A 375dp square pinned to the top-left corner. It covers the 375dp top padding of the
        // scroll content, so it does not move when that content scrolls.
        Image(
            painter = painterResource(id = R.mipmap.pic_hengwenzuochuang),
            contentDescription = "",
            modifier = Modifier
                .alpha(1f)
                .width(375.dp)
                .height(375.dp)
                .constrainAs(layoutSeat) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            contentScale = ContentScale.FillBounds
        )

        // 横温座椅动画
        AndroidView(
            factory = {
                Lottie(it, null).apply {
                    // The factory runs once when the view is created, so the asynchronous load is
                    // not repeated on recomposition. The callback stores the result on the view's
                    // data property. The view shows only when the switch is on and the status is
                    // 1.
                    loadLottieDataAsync(R.raw.aaa_hengwenzuoyi) { lottieData, _ ->
                        data = lottieData
                    }
                }
            },
            modifier = Modifier
                .size(375.dp, 375.dp)
                .alpha(
                    if (switchButtonStatusDelegate.value && viewModel.thermostaticCabSt.value?.toInt() == 1) 1f else 0f
                )
                .width(375.dp)
                .height(375.dp),
        )

        Image(
            painter = painterResource(id = R.mipmap.icon_thermostatic_seat_back),
            contentDescription = "",
            modifier = Modifier
                .alpha(1f)
                .width(30.dp)
                .height(30.dp)
                .background(Color(0xFFFFFF))
                .constrainAs(ivSeatback) {
                    // The back icon sits 30dp from the top and start edges, above the title.
                    top.linkTo(parent.top, 30.dp)
                    start.linkTo(parent.start, 30.dp)
                }
                .clickable(
                    onClick = {

                    }
                ),
            contentScale = ContentScale.FillBounds
        )

        Text(
            text = "恒温座舱", modifier = Modifier
                .width(345.dp)
                .height(44.dp)
                .alpha(1f)
                .constrainAs(tvTitle) {
                    // The title is placed 91dp from the top, below the back icon, with the 42dp
                    // start inset shared by the status and permission texts.
                    top.linkTo(parent.top, 91.dp)
                    start.linkTo(parent.start, 42.dp)
                },
            style = TextStyle(
                fontSize = 30.sp,
                color = Color(0xFF000000),
                fontWeight = FontWeight(500),
                lineHeight = 44.sp
            )
        )

        // 温度状态
        val tempString = viewModel.rawCabinTemp.value // 原始车内温度
        // Reading .value of the view-model state during composition makes this function recompose
        // whenever it changes. The log line runs on every such pass.
        val status = viewModel.thermostaticCabSt.value
        Log.i("thermostaticCabSt", "thermostaticCabSt:$status,rawCabinTemp:$tempString")
        // A null status, or any value other than 1 and 2, yields an empty string. For example,
        // status 1 with the switch off and a temperature of 26 gives "正在停止恒温调节•车内温度 26℃".
        val statusContent =
            when (status?.toInt()) {
                0 -> ""
                1 -> "${if (switchButtonStatusDelegate.value)  "调节中" else "正在停止恒温调节"}•车内温度 ${tempString}℃"
                2 -> "执行中断•电池电量低，请及时充电"
                3 -> ""
                else -> ""
            }
        // Statuses 0 and 3 get zero padding so the rounded background collapses around empty text.
        // A null status still gets the 10/7/10/5 padding around empty text.
        Text(
            text = statusContent, modifier = Modifier
                .alpha(1f)
                .wrapContentWidth()
                .height(32.dp)
                .background(color = Color(0xB2FAFAFA), shape = RoundedCornerShape(8.dp))
                .padding(
                    start = if (status?.toInt() == 0 || status?.toInt() == 3) 0.dp else 10.dp,
                    top = if (status?.toInt() == 0 || status?.toInt() == 3) 0.dp else 7.dp,
                    end = if (status?.toInt() == 0 || status?.toInt() == 3) 0.dp else 10.dp,
                    bottom = if (status?.toInt() == 0 || status?.toInt() == 3) 0.dp else 5.dp,
                )
                .constrainAs(tvStatus) {
                    // Linked to the title's bottom, so the permission notice below moves with this
                    // text's height.
                    top.linkTo(tvTitle.bottom, 8.dp)
                    start.linkTo(parent.start, 42.dp)
                },
            style = TextStyle(
                fontSize = 14.sp,
                color = when (status?.toInt()) {
                    0 -> Color(0xFF000000)
                    1 -> Color(0xFF000000)
                    // Status 2 is the only case drawn in red; every other value, including null,
                    // falls back to black.
                    2 -> Color(0xFFEC5042)
                    3 -> Color(0xFF000000)
                    else -> Color(0xFF000000)
                },
                fontWeight = FontWeight(500),
                lineHeight = 22.sp
            )
        )

        // The notice is always laid out under the status line; only its alpha shows it, at 1 when
        // permission is missing.
        Text(
            text = "您暂无操作此功能的权限", modifier = Modifier
                .width(132.dp)
                .height(19.dp)
                .alpha(if (viewModel.hasOperationPermissions) 0f else 1f)
                .constrainAs(layoutPermission) {
                    top.linkTo(tvStatus.bottom, 8.dp)
                    start.linkTo(parent.start, 42.dp)
                },
            style = TextStyle(
                fontSize = 12.sp,
                color = Color(0xFF000000),
                fontWeight = FontWeight(400),
                lineHeight = 19.sp
            )
        )

        //遮罩
        val showBoxMaskingModifier = Modifier
            .alpha(1f)
            .fillMaxSize()
            .background(color = Color(0xFFFFFF))
            .constrainAs(maskClick) {
                // With no permission, this full-size box comes last and therefore sits on top. Its
                // empty click handler takes taps before any control beneath it can. The int colour
                // has zero alpha, so it is see-through.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .clickable(
                onClick = {

                }
            )

        // The zero-size, click-free variant leaves every control beneath it reachable.
        val notShowBoxMaskingModifier = Modifier
            .alpha(0f)
            .width(0.dp)
            .height(0.dp)
            .background(color = Color(0xFFFFFF))
            .constrainAs(maskClick) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }

        // Both modifiers constrain the same maskClick reference, and only the one chosen by the
        // permission flag is applied.
        Box(modifier = if (viewModel.hasOperationPermissions) notShowBoxMaskingModifier else showBoxMaskingModifier)
    }
}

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
    /**
     * A composable invoke operator, so the caller composes an instance by calling it like a
     * function inside its layout. Every child goes into the supplied scope.
     */
    @Composable
    operator fun invoke() {
        scope.apply {

            // No guideline, barrier or chain is made here, so the helpers hash stays 0 and onHelpersChanged would never fire.
            // Clears refs and helpers left from the previous composition; without it the refs
            // created below would pile up on each recomposition.
            reset()
            // There are four fresh references per pass, each bound to a constraint object declared
            // elsewhere.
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
            Box(modifier = Modifier
                .alpha(alpha = 1f)
                .width(width = (160f).dp)
                .height(height = (40f).dp)
                .background(color = Color(0xFFF5F7FA),shape = RoundedCornerShape((8f).dp))
                .padding(start = (4f).dp, top = (4f).dp, end = (4f).dp, bottom = (4f).dp)
                .constrainAs(panel, PanelConstraint)
            ) {
                // The inner layout matches the 160 by 40 box. curActivity!! makes a non-null
                // activity a precondition of composing this panel.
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

            // The divider under the panel is hidden while all-weather is selected.
            Box(
                Modifier
                    .height(0.5.dp)
                    .width(315.dp)
                    //背景较透明
                    .alpha(alpha = if (allWeatherIsSelectedDelegate.value) 0f else 1f)
                    .background(color = Color(0xFFEEEEEE))
                    .constrainAs(box, BoxConstraint)
            )


            // A null task list counts as 0 custom tasks; only entries with roundTheClock equal to
            // 0 are counted.
            val thermostaticCockpitTasks = viewModel.thermostaticCockpitTasks.value
            val customTaskCount = thermostaticCockpitTasks
                ?.filter { task -> task.roundTheClock == 0 }  // 筛选出满足条件的任务
                ?.size ?: 0  // 计算满足条件的任务数量

            // Overwritten on every composition of this method, so the add row shows exactly when
            // there are at most 2 custom tasks, whatever the flag held before.
            addAppointmentStateDelegate.value = customTaskCount <= 2
            // Height in dp is 0 when all-weather is selected, otherwise count times 70 plus 60 for
            // the add row when it shows. For example, 2 tasks give 200, 3 give 210, and none gives
            // 60.
            Column(
                modifier = Modifier
                    .height(
                        (if(allWeatherIsSelectedDelegate.value) 0 else if (addAppointmentStateDelegate.value) customTaskCount * 70 + 60 else customTaskCount * 70).dp)
                    .width(345.dp)
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)
                    .constrainAs(
                        taskColumn,
                        remember(allWeatherIsSelectedDelegate) {
                            // Keyed on the state object rather than its value, so the block is
                            // built once per delegate instance and must read the value itself.
                            ThermostaticSeatViewConstraintBlock(allWeatherIsSelectedDelegate)
                        }
                    )
            ) {
                // Rows are created only for roundTheClock 0 tasks, which keeps the row count equal
                // to customTaskCount used for the height.
                if (thermostaticCockpitTasks != null) {
                    Log.i("thermostaticCockpitTasks","thermostaticCockpitTasks222:"+thermostaticCockpitTasks.indices)
                    thermostaticCockpitTasks.forEach { task ->
                        Log.i("thermostaticCockpitTasks","roundTheClock:"+task.roundTheClock)
                        if (task.roundTheClock == 0){
                            // The cast requires curActivity to be a FragmentActivity whenever a
                            // custom task exists; any other activity throws here.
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
                // The same look as the show modifier but without the click handler, used while
                // all-weather is selected.
                val hideAddWidgetModifier = Modifier
                    .alpha(alpha = if (addAppointmentStateDelegate.value) 1f else 0f)
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .background(color = Color(0x00FFFFFF))
                    .height(60.dp)
                // The empty layout only serves as the 60dp tap target carrying the chosen
                // modifier.
                ConstraintLayout(
                    modifier = if (allWeatherIsSelectedDelegate.value) hideAddWidgetModifier else showAddWidgetModifier,
                    content = {
                    })
            }

        }
    }

}
