/*
 * Draws the Compose widgets of a vehicle control screen: round control buttons with Lottie
 * animations, grid cards with a small status button, an air-conditioner card, a tips row and a
 * charging card. Each widget reads its status from a Flow through collectAsState, so every
 * emission recomposes it. States 0 and 1 pick labels, colors and animations, while other
 * non-negative states show a LoadingColorView spinner. User actions leave only through the lambdas
 * passed in, some of them after a confirmation dialog on the activity that AppManager reports as
 * current. The pre* functions render the widgets with sample data, and computerDuring turns a
 * second count into the countdown text used by the charging card.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.dialog.CustomDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.AppointmentChargingCapability
import com.rentafen.car_maintenance.data.ChargingCapability
import com.rentafen.car_maintenance.data.ui.CarControlItem
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.CarManagerItem
import com.rentafen.car_maintenance.enum_.ChargingStatusEnum
import com.rentafen.car_maintenance.repository.source.Car06LocalDataSource
import com.rentafen.car_maintenance.theme.contentBackgroundColor
import com.rentafen.car_maintenance.theme.contentDescribeColor
import com.rentafen.car_maintenance.theme.contentSubColor
import com.rentafen.car_maintenance.theme.contentTitleColor
import com.rentafen.car_maintenance.theme.firaSansFamily
import com.rentafen.car_maintenance.theme.textBackColor
import com.rentafen.car_maintenance.view.custom.loading.LoadingColorView
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlin.math.roundToInt

/**
 * Round 50 dp control button with a caption, driven entirely by the status flow. State 0 plays
 * closeLottie and asks for confirmation before calling click. State 1 plays openLottie. States 2
 * and 3 replace the animation with a spinner. Any other value, including the -1 used before the
 * first emission, gives a gray circle with a paused openLottie.
 */
@Composable
fun CarControlItemView(viewData: CarControlItem, click: (data: CarControlItem) -> Unit) {
    // Starts at -1, so the first frame before the flow emits falls into the else branch of every
    // when below.
    val currentState = viewData.status.collectAsState(initial = -1)
    // Becomes true only after the main animation finishes while the state is 1 and otherLottie
    // exists; it then overlays the looping "other" animation on the finished one.
    var needUpdate by remember {
        mutableStateOf(false)
    }
    // Falls back to openLottie when otherLottie is null, so this composition always has a spec; it
    // is only drawn while needUpdate is true.
    val other by
        rememberLottieComposition(spec = viewData.otherLottie ?: viewData.openLottie)
    // Re-keyed on every state change: state 0 loads closeLottie, and every other state loads
    // openLottie.
    val currentLottie by rememberLottieComposition(spec =
        if (currentState.value == 0)
            viewData.closeLottie
        else
            viewData.openLottie
    )
    // Plays the chosen composition once, and only in states 0 and 1; in any other state the
    // progress stays paused.
    val progress = animateLottieCompositionAsState(
        composition = currentLottie,
        isPlaying = currentState.value == 0 || currentState.value == 1
    )
    // The whole column is the tap target, so the icon and the caption both trigger the click logic
    // below.
    Column(
        Modifier
            .width(50.dp)
            .clickable {
                // Only state 0 needs confirmation: a bottom dialog is shown and click runs from
                // its callback. In every other state click runs at once.
                if (currentState.value == 0) {
                    // Every dialog in this handler is attached to whatever activity AppManager
                    // reports as current, cast to FragmentActivity.
                    val activity = AppManager.getAppManager().currentActivity()
                    if (viewData.type == CarControlItemType.T1_TAIL_GATE) {
                        // Only a Boolean true in otherObj selects the dialog without the extra
                        // warning line; false, null or any non-Boolean value leads to the variant
                        // with the note.
                        if (viewData.otherObj is Boolean && viewData.otherObj == true) {
                            // Tailgate dialog without an extra message; as in the other dialogs
                            // here, click is invoked only when the callback's which value differs
                            // from -1.
                            DialogUtil.showBottomBtnDialog(
                                activity as FragmentActivity,
                                "立即打开${viewData.desc}吗？", "打开尾门",
                                { _, which ->
                                    if (which != -1) {
                                        click.invoke(viewData)
                                    }
                                }, true
                            )
                        } else {
                            // Same dialog with a third line warning that the tailgate can only be
                            // closed by hand.
                            DialogUtil.showBottomBtnDialog(
                                activity as FragmentActivity,
                                "立即打开${viewData.desc}吗？", "打开尾门",
                                "尾门开启后仅支持手动关闭，请注意周边环境。",
                                { _, which ->
                                    if (which != -1) {
                                        click.invoke(viewData)
                                    }
                                }, true
                            )
                        }
                    } else {
                        // All non-tailgate items share one generic confirm dialog whose title is
                        // built from desc.
                        DialogUtil.showBottomBtnDialog(
                            activity as FragmentActivity,
                            "确定打开${viewData.desc}吗？", "确定",
                            { _, which ->
                                if (which != -1) {
                                    click.invoke(viewData)
                                }
                            }, true
                        )
                    }

                } else {
                    // For the tailgate in state 1, a Boolean false in otherObj shows a toast
                    // saying it closes only manually. click is still invoked afterwards, so the
                    // caller decides whether a command is sent.
                    if (viewData.type == CarControlItemType.T1_TAIL_GATE
                        && currentState.value == 1
                        && viewData.otherObj is Boolean
                    ) {
                        if (viewData.otherObj == false) {
                            ToastUtil.toastShortMessage("尾门仅支持手动关闭")
                        }
                    }
                    // Reached for every state except 0, including -1, 2 and 3.
                    click.invoke(viewData)
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Circle background: states 0 and 3 use a fixed light color, states 1 and 2 use
        // contentBackgroundColor, and everything else is gray.
        Box(
            modifier = Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(50.dp / 2f))
                .background(
                    when (currentState.value) {
                        0, 3 -> Color(0xFFF5F7FA)
                        1, 2 -> contentBackgroundColor
                        else -> Color.Gray
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // States 2 and 3 replace both animations with a spinner.
            if (currentState.value != 2 && currentState.value != 3) {
                LottieAnimation(
                    composition = currentLottie,
                    progress = progress.progress,
                    modifier = Modifier.size(30.dp)
                )
                // Drawn in the same Box after the main animation, so it sits on top of it and
                // loops until needUpdate turns false.
                if (needUpdate) {
                    LottieAnimation(
                        composition = other,
                        iterations = LottieConstants.IterateForever,
                        modifier = Modifier.size(30.dp)
                    )
                }
                // LaunchedEffect keyed on Unit runs once each time this branch enters composition,
                // that is, each time the progress reaches the end after being below it. It reads
                // the state at that moment.
                if (progress.isAtEnd) {
                    LaunchedEffect(Unit) {
                        // Without otherLottie the overlay never appears. With it, finishing the
                        // animation in state 0 sets needUpdate to false, and finishing it in state
                        // 1 sets it to true.
                        viewData.otherLottie?.let {
                            needUpdate = currentState.value == 1
                        }
                    }
                }
            } else {
                // Passing through state 2 or 3 clears the overlay, so it only returns after the
                // next complete animation in state 1.
                needUpdate = false
                // The factory runs only when the view is first created, so setColor uses the state
                // of that moment: white for 2 and a fixed gray for anything else.
                AndroidView(factory = {
                    LoadingColorView(it).apply {
                        setColor(
                            when (currentState.value) {
                                2 -> resources.getColor(R.color.white)
                                else -> 0xFF9C9A97u.toInt()
                            }
                        )
                        start()
                    }
                }, modifier = Modifier
                    .size(30.dp)
                    .padding(5.dp))
            }
        }
        Spacer(Modifier.height(5.dp))
        // The caption is highlighted in states 1 and 2 and uses textBackColor otherwise.
        Text(
            text = viewData.desc, color = when (currentState.value) {
                1, 2 -> contentBackgroundColor
                else -> textBackColor
            }, fontSize = 14.sp,
            lineHeight = 22.sp
        )

    }
}

/**
 * Grid card with an icon, a caption and a small status button. Until status emits a non-negative
 * value, the card shows only the icon and caption. After that the button appears: tapping the
 * button calls changeStatus, and tapping the rest of the card calls click.
 */
@Composable
fun CarG06GridItemView(
    modifier: Modifier,
    carManagerItem: CarManagerItem,
    click: (data: CarManagerItem) -> Unit = {},
    changeStatus: (data: CarManagerItem) -> Unit = {}
) {
    // The initial -1 keeps the card in the button-less layout until the first value arrives.
    val status = carManagerItem.status.collectAsState(initial = -1)
    // obj is only read for T2_CAR_CONDITION_INQUIRY, where it is cast to a Flow whose value is
    // shown as the problem count.
    val obj = carManagerItem.obj
    val type = carManagerItem.type
    // This check splits the two layouts; a negative value drops to the fallback column at the end.
    if (status.value >= 0) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = modifier.clickable {
                click.invoke(carManagerItem)
            }
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painter = painterResource(id = carManagerItem.imgRes) ,
                    contentDescription = carManagerItem.desc,
                    modifier = Modifier
                        .padding(
                            start = 15.dp, top = 10.dp
                        )
                        .size(30.dp)
                )
                Spacer(Modifier.height(5.dp))
                Text(
                    text = carManagerItem.desc,
                    modifier = Modifier.padding(
                        start = 15.dp, top = 0.dp
                    ),
                    color = textBackColor,
                    fontSize = 14.sp,
                    lineHeight = 22.sp
                )
            }
            // The condition-inquiry button is wider, at 26 + 40 = 66 dp, and sits at 90 dp with a
            // 15 dp end gap to fit its count label. All other types use a 50 dp button at 105 dp.
            Button(
                onClick = { changeStatus.invoke(carManagerItem) },
                modifier = Modifier
                    .padding(
                        start = if (type == CarControlItemType.T2_CAR_CONDITION_INQUIRY) 90.dp else 105.dp,
                        top = 10.dp,
                        end = if (type == CarControlItemType.T2_CAR_CONDITION_INQUIRY) 15.dp else 0.dp
                    )
                    .width(if (type == CarControlItemType.T2_CAR_CONDITION_INQUIRY) (26 + 40).dp else 50.dp)
                    .height(20.dp),
                contentPadding = PaddingValues(0.dp),
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = if (status.value == 1 || status.value == 2)
                        if (type == CarControlItemType.T2_CAR_CONDITION_INQUIRY || type == CarControlItemType.T2_TIRE_PRESSURE_WARNING)
                            Color(0xFFEC5042)
                        else
                            Color(0xFF00B9EF)
                    else
                        Color(0x99F5F7FA)
                )
            ) {
                // States 0 and 1 show a text label, and any higher state shows a spinner. For the
                // background, states 1 and 2 give condition inquiry and tire pressure one accent
                // color and the other types a second accent color; every other state gets a
                // translucent light color.
                if (status.value == 1 || status.value == 0) {
                    Text(
                        text = if (status.value == 1) when (type) {
                            CarControlItemType.T2_DISINFECTION_PURIFICATION -> "消毒中"
                            CarControlItemType.T2_COCKPIT_THERMOSTATIC -> "调节中"
                            CarControlItemType.T2_TIRE_PRESSURE_WARNING -> "有异常"
                            // collectAsState is called only while this branch is composed, and it
                            // starts again from 0 each time the branch is entered.
                            CarControlItemType.T2_CAR_CONDITION_INQUIRY -> "${((obj as Flow<*>).collectAsState(initial = 0)).value} 条问题"
                            else -> "已开启"
                        } else when (type) {
                            // State 0 labels: tire pressure and condition inquiry share one label,
                            // thermostatic has its own, and every other type gets the generic one.
                            CarControlItemType.T2_COCKPIT_THERMOSTATIC -> "未执行"
                            CarControlItemType.T2_TIRE_PRESSURE_WARNING, CarControlItemType.T2_CAR_CONDITION_INQUIRY -> "无异常"
                            else -> "未开启"
                        },
                        color = if (status.value == 1) Color.White else contentDescribeColor,
                        fontSize = 11.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.sp
                    )
                } else {
                    // Reached for states 2 and above. The spinner is white for state 2 and dark
                    // gray otherwise, and the color is fixed when the view is created.
                    AndroidView(factory = {
                        LoadingColorView(it).apply {
                            setColor(
                                when (status.value) {
                                    2 -> resources.getColor(R.color.white)
                                    else -> 0xff666666u.toInt()
                                }
                            )
                            start()
                        }
                    }, modifier = Modifier.size(30.dp))
                }

            }
        }
    } else {
        // Fallback layout for a negative status: the same icon and caption in a clickable column,
        // with no status button.
        Column(
            modifier = modifier.clickable {
                click.invoke(carManagerItem)
            },
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Image(
                painter = painterResource(id = carManagerItem.imgRes) ,
                contentDescription = carManagerItem.desc,
                modifier = Modifier
                    .padding(
                        start = 15.dp, top = 10.dp
                    )
                    .size(30.dp))
            Spacer(Modifier.height(5.dp))
            Text(
                text = carManagerItem.desc,
                modifier = Modifier.padding(
                    start = 15.dp, top = 0.dp
                ),
                color = textBackColor,
                fontSize = 14.sp,
                lineHeight = 22.sp
            )

        }
    }

}

/**
 * Air-conditioner card that shows the temperature from obj (a Flow of strings), a caption and an
 * on/off pill. Tapping the card calls goAirConditionerView. Tapping the pill calls
 * changeAirConditionerStatus only when hasOperationAbility returns true; otherwise a dialog
 * explains that the function is not authorized.
 */
@Composable
fun CarG06GridItemAirConditionerView(
    carManagerItem: CarManagerItem,
    hasOperationAbility: () -> Boolean,
    goAirConditionerView: (carManagerItem: CarManagerItem) -> Unit,
    changeAirConditionerStatus: (data : CarManagerItem) -> Unit,
) {
    // Starts at 0, so before the first emission the pill reads as off instead of showing a
    // spinner.
    val status = carManagerItem.status.collectAsState(initial = 0)
    // Starts at "- -", which does not parse as a number, so the card shows "Lo" until a real value
    // arrives.
    val temperatureValue = (carManagerItem.obj as Flow<String>).collectAsState(initial = "- -")
    Column(
        modifier = Modifier
            .width(167.5.dp)
            .height(158.dp)
            .background(
                Color.White,  RoundedCornerShape(8.dp)
            )
            .clickable {
                goAirConditionerView.invoke(carManagerItem)
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Any text that toFloat rejects leaves -1 here, which falls into the "Lo" branch.
        var temperatureFloat = -1f
        try {
            temperatureFloat = temperatureValue.value.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both bounds are inclusive: 18 or less shows Lo and 32 or more shows Hi. For example,
        // "35.0" gives Hi and "24.5" gives "24.5 ℃".
        if (temperatureFloat <= 18) {
            Text(
                text = "Lo",
                color = textBackColor,
                fontSize = 30.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = firaSansFamily,
            )
        } else if (temperatureFloat >= 32) {
            Text(
                text = "Hi",
                color = textBackColor,
                fontSize = 30.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = firaSansFamily,
            )
        } else {
            // The raw string is shown, not the parsed float, so "24.50" stays "24.50".
            val temp = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 30.sp,
                    )
                ) {
                    append(temperatureValue.value)
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 16.sp,
                    )
                ) {
                    append(" ℃")
                }
            }
            Text(
                text = temp,
                color = textBackColor,
                fontWeight = FontWeight.Normal,
                fontFamily = firaSansFamily,
            )
        }
        Text(
            text = "空调温度",
            color = contentSubColor,
            fontSize = 14.sp,
            lineHeight = 22.sp
        )
        Spacer(Modifier.height(15.dp))
        // The pill background is highlighted in states 1 and 2 and light otherwise.
        Box(
            modifier = Modifier
                .width(100.dp)
                .height(40.dp)
                .background(
                    if (status.value == 1 || status.value == 2)
                        contentBackgroundColor
                    else
                        Color(0xFFF5F7FA)
                    , RoundedCornerShape(25.dp)
                )
                .clickable {
                    // hasOperationAbility is asked on every tap, so a permission change takes
                    // effect without a recomposition.
                    if (hasOperationAbility())
                        changeAirConditionerStatus.invoke(carManagerItem)
                    else {
                        // The refusal dialog is built on the activity AppManager reports as
                        // current.
                        val activity = AppManager.getAppManager().currentActivity()
                        CustomDialog.Companion.Builder(activity)
                            .message("该功能未授权，暂无法操作，如需授权请联系主用车人。")
                            .positive("我知道了")
                            .build()
                            .show()
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // States 0 and 1 show a label; other states show a spinner whose color is set once,
            // when the view is created.
            if (status.value == 1 || status.value == 0) {
                Text(
                    text = if (status.value == 1) "已开启" else "未开启",
                    color = if (status.value == 1) Color.White else contentTitleColor,
                    fontSize = 15.sp
                )
            } else {
                AndroidView(factory = {
                    LoadingColorView(it).apply {
                        setColor(
                            when (status.value) {
                                2 -> resources.getColor(R.color.white)
                                else -> 0xff666666u.toInt()
                            }
                        )
                        start()
                    }
                }, modifier = Modifier
                    .size(30.dp)
                    .padding(5.dp))
            }

        }

    }
}

/**
 * Sample grid card: flowOf(0) emits 0, so after the first frame the button appears with the
 * battery-management type's state-0 label, "未开启", from the else branch.
 */
@Composable
fun preCarG06GridItemView() {
    val flow = flowOf(0)
    Surface(Modifier.size(182.dp)) {
        CarG06GridItemView(
            modifier = Modifier
                .width(167.5.dp)
                .height(74.dp)
                .background(
                    Color.White,  RoundedCornerShape(8.dp)
                ),
            carManagerItem = CarManagerItem(
                CarControlItemType.T2_BATTERY_MANAGEMENT,
                flow,
                "电池管理", R.drawable.icon_carcontrol_home_service_battery
            ),
        )
    }
}

@Composable
fun preCarControlItemView() {
    // remember keeps the same flow across recompositions, so collectAsState in the item is not
    // restarted.
    val fff = remember {
        flowOf(1)
    }
    // Builds the item through provideCarControlItem for the window type, using a status flow that
    // emits 1, so the item plays its open animation.
    val source = Car06LocalDataSource()
    Surface(Modifier.width(375.dp), color = Color.Gray) {
        CarControlItemView(viewData = source.provideCarControlItem(fff, CarControlItemType.T1_CAR_WINDOW), click = {})
    }
}

/**
 * Sample air-conditioner card. Status 0 shows the off label, and "35.0" is at or above 32, so the
 * temperature reads "Hi". The ability lambda returns true, so a pill tap would reach the empty
 * status lambda.
 */
@Composable
fun preCarG06GridItemAirConditionerView() {
    val testStatus = flowOf(0)
    Surface(
        Modifier.size(182.dp)
    ) {
        CarG06GridItemAirConditionerView(  CarManagerItem(
            CarControlItemType.T2_AIR_CONDITIONING_CONTROL,
            testStatus,
            "35.0"
        ), { true }, {}, {}
        )
    }
}

/**
 * A single 40 dp white row with an info icon, the text and an optional trailing arrow.
 */
@Composable
fun CarG06TipsView(modifier: Modifier, desc: String, showRightArrows : Boolean = true) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Color.White, RoundedCornerShape(8.dp)
            )
            .height(40.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(Modifier.width(15.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_on_common_info),
            contentDescription = "",
            modifier = Modifier.size(14.dp)
        )
        Spacer(Modifier.width(5.dp))
        // weight(1f) gives the text all remaining width, so the arrow and the last spacer stay at
        // the end however long desc is.
        Text(
            text = desc,
            color = textBackColor,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f)
        )
        // showRightArrows defaults to true; when it is false, the text's weight stretches it up to
        // the final spacer.
        if (showRightArrows){
            Image(
                painter = painterResource(id = R.drawable.icon_common_arrows_32_rig_black),
                contentDescription = "",
                modifier = Modifier.size(16.dp)
            )
        }
        Spacer(Modifier.width(15.dp))
    }
}

/**
 * Charging card laid out with ConstraintLayout: a status icon and label at the top left, a button
 * at top center whose content comes from ChargingGunButtonContent, and a body chosen by comparing
 * vehChgDischgSt with ChargingStatusEnum states. PREPARE and BOOKINGWAIT show plug-in hints and an
 * optional appointment countdown. PROGRESS shows remaining time, current and power in three
 * columns. Any other state shows only the icon and label. Only the gun state is collected from a
 * flow; everything else is read from the passed objects on each recomposition.
 */
@Composable
fun CarG06ChargingView(
    modifier: Modifier,
    chargingCapability: ChargingCapability,
    capability: AppointmentChargingCapability?,
    stateChargeGun : Flow<Int>,
    click: () -> Unit = {}
) {
    // Read directly from the data object rather than a flow, so the card changes only when a new
    // chargingCapability is passed in.
    val status = chargingCapability.vehChgDischgSt
    // Starts at -1 until stateChargeGun emits. It is passed on as a State, so the button content
    // reads the current value itself.
    val gun = stateChargeGun.collectAsState(initial = -1)
    // The default label depends on chgSOCResp being 11. The PREPARE and BOOKINGWAIT branches
    // overwrite it before the label Text below reads it, so those branches must stay ahead of that
    // Text.
    var des = if (11 == chargingCapability.chgSOCResp) "充电中" else "健康充电中"

    ConstraintLayout(
        modifier.fillMaxWidth()
            .height(122.dp)
            .background(Color.White,  RoundedCornerShape(8.dp))
            .padding(15.dp)
    ) {
        // Ten references are created in every state, and each branch attaches only the ones it
        // draws. statusImage2 is reused for different texts in different branches.
        val (statusImage, statusText, percentText, currentText, powerText,
            buttonLayout, spaceViewFirst, spaceViewSecond, statusImage2, timeText) = createRefs()
        // PREPARE: the icon sits at the top left, the label beside it, and a gray hint at the
        // bottom left.
        if (status == ChargingStatusEnum.PREPARE.state) {
            des = "已插充电枪"
            Text(
                text = "充电准备中", color = Color(0xFFCCCCCC),
                modifier = Modifier
                    .constrainAs(statusImage2) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    },
                fontSize = 18.sp
            )
            Image(
                painter = painterResource(id = R.drawable.icon_insertgun_60),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .constrainAs(statusImage) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
            )
        } else if (status == ChargingStatusEnum.PROGRESS.state) {
            // PROGRESS keeps the default label. The icon is centered vertically, so the label sits
            // at mid-card height.
            des = if (11 == chargingCapability.chgSOCResp) "充电中" else "健康充电中"
            Image(
                painter = painterResource(id = R.drawable.ac_icon_charge_default),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .constrainAs(statusImage) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
            )
        } else if (status == ChargingStatusEnum.BOOKINGWAIT.state) {
            // BOOKINGWAIT: a chip above the label names the appointment kind. It uses the smart
            // wording only when capability.scsStatus is 1, and the timed wording otherwise,
            // including when capability is null.
            des = "已插枪"
            Text(
                text = if (capability != null && 1 == capability.scsStatus) "智能预约中" else "定时预约中",
                color = Color(0xFF00B9EF),
                modifier = Modifier
                    .background(Color(0xFFE6F8FD), RoundedCornerShape(4.dp))
                    .padding(horizontal = 5.dp, vertical = 1.dp)
                    .constrainAs(timeText) {
                        // The chip is anchored to statusText, which itself hangs off statusImage,
                        // so it moves with the icon.
                        start.linkTo(statusText.start)
                        bottom.linkTo(statusText.top, 8.dp)
                    },
                fontSize = 11.sp,
                lineHeight = 18.sp
            )
            // The countdown appears only when capability exists, recentlyStartTime is above 1000
            // and recentlyReservation is non-empty; otherwise a gray hint is shown at the bottom
            // left.
            if (capability != null && capability.recentlyStartTime > 1000L && !TextUtils.isEmpty(
                    capability.recentlyReservation
                )
            ) {
                val text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = contentSubColor,
                            fontSize = 12.sp,
                        )
                    ) {
                        append("将在 ")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(capability.recentlyReservation)
                    }
                    withStyle(
                        style = SpanStyle(
                            color = contentSubColor,
                            fontSize = 12.sp,
                        )
                    ) {
                        // recentlyStartTime is divided by 1000 before computerDuring, which takes
                        // seconds, so it is treated as milliseconds. For example, 5,400,000
                        // becomes 5400 s and reads "1 小时 30 分钟".
                        append(" 开始充电\n距充电开始：${computerDuring(capability.recentlyStartTime / 1000)}")
                    }
                }

                // The countdown is placed under the button and centered between the parent's start
                // and end.
                Text(text = text,
                    modifier = Modifier
                        .constrainAs(statusImage2) {
                            start.linkTo(parent.start)
                            top.linkTo(buttonLayout.bottom)
                            end.linkTo(parent.end)
                        },
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                    color = textBackColor
                )
            } else {

                Text(
                    text = "预约充电准备中",
                    modifier = Modifier
                        .constrainAs(statusImage2) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                        },
                    color = Color(0xFFCCCCCC),
                    fontSize = 18.sp
                )
            }

            // BOOKINGWAIT uses the same top-left plug icon as PREPARE.
            Image(
                painter = painterResource(id = R.drawable.icon_insertgun_60),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .constrainAs(statusImage) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
            )
        } else {
            // Any other state puts the icon at the bottom left, so the label follows it down.
            Image(
                painter = painterResource(id = R.drawable.ac_icon_charge_default),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .constrainAs(statusImage) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
            )
        }
        // The label sits 10 dp right of statusImage and is vertically centered on it, so it moves
        // with the icon wherever a branch puts it.
        Text(text = des,
            color = textBackColor,
            fontSize = 16.sp,
            modifier = Modifier
                .constrainAs(statusText) {
                    start.linkTo(statusImage.end, 10.dp)
                    top.linkTo(statusImage.top)
                    bottom.linkTo(statusImage.bottom)
                }
        )
        // The metric row is drawn only in the PROGRESS state.
        if (status == ChargingStatusEnum.PROGRESS.state) {
            // chgComplRem is read as whole minutes; a failing conversion gives 0, which is then
            // shown as "- - ".
            var timeStr = try {
                chargingCapability.chgComplRem.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            val time = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 20.sp,
                    )
                ) {
                    // From 60 up, minutes are shown as hours with one decimal: 95 → 95 / 60 =
                    // 1.583 → ×10 = 15.83, rounded to 16 → 1.6. Zero or negative shows "- - ", and
                    // anything in between is shown as minutes.
                    if (timeStr >= 60) {
                        val hours = timeStr / 60f
                        val tempHours = (hours * 10.0).roundToInt() / 10.0
                        append(tempHours.toString())
                    } else if (timeStr <= 0) {
                        append("- - ")
                    } else {
                        append(timeStr.toString())
                    }
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 12.sp,
                    )
                ) {
                    // The unit uses the same threshold of 60, so zero and negative values get the
                    // minutes unit.
                    if (timeStr < 60) {
                        append("分钟")
                    } else {
                        append("小时")
                    }
                }
                withStyle(
                    style = SpanStyle(
                        color = contentSubColor,
                        fontSize = 12.sp,
                    )
                ) {
                    append("\n充满")
                }
            }

            // First column: it spans from the parent start to the first separator and is centered
            // vertically between the button bottom and the parent bottom. The other two columns
            // align vertically to it.
            Text(
                text = time,
                color = textBackColor,
                fontWeight = FontWeight.Normal,
                fontFamily = firaSansFamily,
                modifier = Modifier.constrainAs(percentText) {
                    start.linkTo(parent.start)
                    end.linkTo(spaceViewFirst.start)
                    top.linkTo(buttonLayout.bottom)
                    bottom.linkTo(parent.bottom)
                },
                textAlign = TextAlign.Center
            )
            val currentValue = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 20.sp,
                    )
                ) {
                    // Current is rounded to whole amps, for example 31.6 → 32. Zero or below shows
                    // "- -".
                    val current = chargingCapability.dspChgCurr.roundToInt()
                    if (current <= 0) {
                        append("- -")
                    } else {
                        append(current.toString())
                    }
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 12.sp,
                    )
                ) {
                    append(" 安")
                }
                withStyle(
                    style = SpanStyle(
                        color = contentSubColor,
                        fontSize = 12.sp,
                    )
                ) {
                    append("\n电流")
                }
            }

            Text(
                text = currentValue,
                color = textBackColor,
                fontWeight = FontWeight.Normal,
                fontFamily = firaSansFamily,
                modifier = Modifier.constrainAs(currentText) {
                    start.linkTo(spaceViewFirst.end)
                    end.linkTo(spaceViewSecond.start)
                    bottom.linkTo(percentText.bottom)
                    top.linkTo(percentText.top)
                },
                textAlign = TextAlign.Center
            )
            val powerValue = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 20.sp,
                    )
                ) {
                    // Power in kilowatts is volts times amps over 1000, rounded: 400 × 32 / 1000 =
                    // 12.8 → 13. A result of 0 or below shows "- -", for example 10 × 40 / 1000 =
                    // 0.4 → 0.
                    val power =
                        (chargingCapability.dspChgVolt * chargingCapability.dspChgCurr / 1000).roundToInt()
                    if (power <= 0) {
                        append("- -")
                    } else {
                        append(power.toString())
                    }
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 12.sp,
                    )
                ) {
                    append(" 千瓦")
                }
                withStyle(
                    style = SpanStyle(
                        color = contentSubColor,
                        fontSize = 12.sp,
                    )
                ) {
                    append("\n功率")
                }
            }
            Text(
                text = powerValue,
                color = textBackColor,
                fontWeight = FontWeight.Normal,
                fontFamily = firaSansFamily,
                modifier = Modifier.constrainAs(powerText) {
                    start.linkTo(spaceViewSecond.end)
                    end.linkTo(parent.end)
                    bottom.linkTo(percentText.bottom)
                    top.linkTo(percentText.top)
                },
                textAlign = TextAlign.Center
            )
            // The 1 dp separators sit between neighboring columns and share the first column's
            // vertical bounds. Together with the texts they form the horizontal chain that spreads
            // the three values across the card.
            Spacer(modifier = Modifier
                .width(1.dp)
                .height(35.dp)
                .background(Color(0xFFEEEEEE))
                .constrainAs(spaceViewFirst) {
                    start.linkTo(percentText.end)
                    end.linkTo(currentText.start)
                    top.linkTo(percentText.top)
                    bottom.linkTo(percentText.bottom)
                })
            Spacer(modifier = Modifier
                .width(1.dp)
                .height(35.dp)
                .background(Color(0xFFEEEEEE))
                .constrainAs(spaceViewSecond) {
                    start.linkTo(currentText.end)
                    end.linkTo(powerText.start)
                    top.linkTo(percentText.top)
                    bottom.linkTo(percentText.bottom)
                })
        }
        // The button is pinned to the top center in every state; the BOOKINGWAIT countdown and the
        // PROGRESS metrics are laid out below it.
        Button(
            onClick = { click.invoke() },
            modifier = Modifier
                .width(100.dp)
                .height(30.dp)
                .constrainAs(buttonLayout) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            contentPadding = PaddingValues(0.dp),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = contentBackgroundColor
            )
        ) {
            // ChargingGunButtonContent(gun) returns the content lambda, which is invoked with the
            // button's RowScope as its receiver.
            ChargingGunButtonContent(gun)(this)
        }
    }
}

/**
 * Sample charging card with vehChgDischgSt 2, no appointment data and a gun flow that emits 2.
 */
@Composable
fun preCarG06ChargingView() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        CarG06ChargingView(
            modifier = Modifier.padding(20.dp),
            chargingCapability = ChargingCapability(vehChgDischgSt = 2),
            capability = null,
            stateChargeGun = flowOf(2)
        )
    }
}

// Formats a duration given in seconds as days, hours and minutes.
fun computerDuring(recentlyStartTime : Long) : String {
    // Integer division drops leftover seconds: 90061 s → 1501 min → 25 h and 1 min.
    var d = recentlyStartTime / 60
    var hour = d / 60
    var minute = d % 60

    // The hour total is split again into days and remaining hours: 25 → 1 day and 1 hour, so 90061
    // s reads "1 天 1 小时 1 分钟".
    d = hour
    hour = d % 24
    val day = d / 24

    // Once a larger unit is non-zero, all smaller units are printed even when they are zero; for
    // example, 86400 s gives "1 天 0 小时 0 分钟". Under 60 seconds, and any negative input, gives
    // "不足一分钟".
    return if (day > 0) {
        "$day 天 $hour 小时 $minute 分钟"
    } else if (hour > 0) {
        "$hour 小时 $minute 分钟"
    } else if (minute > 0){
        "$minute 分钟"
    } else {
        "不足一分钟"
    }
}
