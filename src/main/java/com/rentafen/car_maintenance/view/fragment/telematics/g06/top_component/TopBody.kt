/*
 * Draws the G06 home header as a 375dp area: a stretched background image, a one-shot cloud Lottie
 * animation on top of it, and a column holding G06TopHeader above CarTopView. Car message, drive
 * data and guide flows are collected into state here and passed down as plain values, while the
 * other flows go down as flows. CarTopView reports scroll changes through a callback that writes
 * animState, and animState sets which slice of the cloud animation plays and in which direction. A
 * preview renders the layout with constant empty flows.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.CarConditionModelG06
import com.rentafen.car_maintenance.data.CarDriveDataBean
import com.rentafen.car_maintenance.data.Component
import com.rentafen.car_maintenance.data.ui.CarControlItem
import com.rentafen.car_maintenance.theme.DalvirenComposeTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * G06 顶部布局：背景图、云层动画、头部信息与车辆状态
 */
@Composable
fun G06TopView(
    isCarOwner: Boolean,
    address: Flow<String>,
    goCarList: () -> Unit,
    goSetting: () -> Unit,
    goMap: () -> Unit,
    bleConnectStatus: Flow<Int>,
    bleInitStatus: Flow<Int>,
    chargingStatus: Flow<Int>,
    status_control: Array<CarControlItem>,
    carMessage: Flow<CarConditionModelG06?>,
    clickBluetoothBtn: () -> Unit,
    clickCarData: () -> Unit,
    carData: Flow<CarDriveDataBean?>,
    showAddress: Flow<Boolean>,
    hintMsg: Flow<String?>,
    activeStatus: Flow<Int>,
    carGuide: Flow<Component?>,
    playActiveFinish: () -> Unit,
    showMsgRedPoint: Flow<Boolean>,
    showGpsException: Boolean = false,
    showAbnormalTirePressure: Flow<Boolean>? = flowOf(false),
    clickTire: (() -> Unit)? = {}
) {
    val rightImage = painterResource(id = R.drawable.bg_car_control_home_head)
    val composition =
        rememberLottieComposition(LottieCompositionSpec.Asset("moiton-whitecloud.json"))
    //动画播放进度和方向：-1不播放，0、1正向播放，2、3反向播放
    val animState = remember {
        mutableStateOf(-1)
    }
    // Each collected value starts as null until its flow emits, and every new emission recomposes
    // this layout with the latest value.
    val carMessageData by carMessage.collectAsState(null)
    val carDataData by carData.collectAsState(null)
    val carGuideData by carGuide.collectAsState(null)
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // One height is shared by the image and the animation, so the clouds cover exactly the
        // background area.
        val height = 375
        // FillBounds stretches the drawable to the full width and 375dp, ignoring its aspect
        // ratio.
        Image(
            rightImage, contentDescription = "", modifier = Modifier
                .fillMaxWidth()
                .height(height.dp),
            contentScale = ContentScale.FillBounds
        )
        // With iterations = 1, each new animState plays its slice once and then holds. For
        // example, state 1 plays progress 0.25 to 0.5 forward, and state 2 plays the same slice
        // with speed -1, back from 0.5 to 0.25. State 3 runs 0.25 back to 0, undoing state 0. At
        // -1 the clip is empty and isPlaying is false.
        LottieAnimation(
            composition.value,
            Modifier
                .fillMaxWidth()
                .height(height.dp),
            isPlaying = animState.value >= 0,
            iterations = 1,
            speed = if (animState.value < 2) 1f else -1f,
            clipSpec = when (animState.value) {
                0, 3 -> LottieClipSpec.Progress(0f, 0.25f)
                1, 2 -> LottieClipSpec.Progress(0.25f, 0.5f)
                else -> LottieClipSpec.Progress(0f, 0f)
            }
        )
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // carGuideData is passed as an already-collected value, while address, showAddress and
            // showMsgRedPoint are still passed as flows.
            G06TopHeader(
                address, goCarList, goSetting, goMap, showAddress,
                carGuideData,
                showGpsException = showGpsException,
                showMsgRedPoint = showMsgRedPoint
            )
            // The key is the same remembered state object on every recomposition, so this lambda
            // is created once and CarTopView always receives the same callback instance.
            val animTask = remember(animState) {
                { state: Int ->
                    animState.value = state
                }
            }
            // carMessage is null until a message with a result arrives. hintMsg is remembered per
            // source flow, so the null-to-empty mapping isn't rebuilt on each recomposition. A
            // null tire-pressure flow falls back to a constant false flow, and a null click
            // handler falls back to a no-op.
            CarTopView(
                isCarOwner,
                scrollStatus = animTask,
                bleConnectStatus = bleConnectStatus,
                bleInitStatus = bleInitStatus,
                chargingStatus = chargingStatus,
                status_control = status_control,
                carMessage = carMessageData?.result,
                clickBluetoothBtn = clickBluetoothBtn,
                clickCarData = clickCarData,
                carData = carDataData,
                hintMsg = remember(hintMsg) { hintMsg.map { it ?: "" } },
                activeStatus = activeStatus,
                playActiveFinish = playActiveFinish,
                showAbnormalTirePressure = showAbnormalTirePressure ?: flowOf(false), clickTire ?: {}
            )
        }
    }
}

/**
 * Every flow here emits one constant value, and the parameters left out keep their defaults: no
 * GPS exception, no tire-pressure warning and an empty tire click.
 */
@Preview(name = "PreTopView")
@Composable
fun preG06TopView() {
    DalvirenComposeTheme(false) {
        G06TopView(
            isCarOwner = true,
            address = flowOf(""),
            goCarList = {},
            goSetting = {},
            goMap = {},
            bleConnectStatus = flowOf(0),
            bleInitStatus = flowOf(0),
            chargingStatus = flowOf(0),
            status_control = emptyArray(),
            carMessage = flowOf(null),
            clickBluetoothBtn = {},
            clickCarData = {},
            carData = flowOf(null),
            showAddress = flowOf(false),
            hintMsg = flowOf(null),
            activeStatus = flowOf(0),
            carGuide = flowOf(null),
            playActiveFinish = {},
            showMsgRedPoint = flowOf(false)
        )
    }
}
