/*
 * Compose screens for setting up and checking identity verification: a list of verification
 * options, a face authentication screen, a two-step gesture-password setup screen and a
 * gesture-password check screen. The option list reads on/off state from the view model's status
 * flows and sends toggles back through changeStatus. The face screen turns one Int flow into one
 * of three animations. Both gesture screens host a PatternLockerView through AndroidView, and its
 * listener writes into remembered Compose state so the headings and error line recompose. Setup
 * keeps the first drawing in a list owned by the view, compares the second drawing with it, and
 * submits the match as a digit string built by convert2String.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.painterResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.bigkoo.katafoundation.manager.AppManager
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.repository.SmartSecurityServiceRepository
import com.rentafen.car_maintenance.theme.contentBackgroundPlaceholder
import com.rentafen.car_maintenance.theme.contentSubColor
import com.rentafen.car_maintenance.theme.contentTitleColor
import com.rentafen.car_maintenance.view.custom.compose.DalvirenComposeToolBar
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSecurityServiceCreaturePwdViewModel
import com.github.ihsg.patternlocker.PatternLockerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Fills the space it is given with a transparent, empty box, so it draws nothing visible.
 */
@Composable
fun SScreenDefault() {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Transparent)) {

    }
}

/**
 * 身份认证方式
 */
@Composable
fun SSMainScreen(
    viewModel: CarMaintenanceSecurityServiceCreaturePwdViewModel
) {

    // Lays out the screen top to bottom: toolbar, title, then one card for each verification type
    // the view model lists, then an optional hint.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(contentBackgroundPlaceholder),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        DalvirenComposeToolBar()

        Text(
            text = "智能验证",
            fontSize = 30.sp,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
        )

        Spacer(modifier = Modifier.height(20.dp))

        val rightImageV = painterResource(id = R.drawable.icon_common_arrows_32_rig_black)

        // The three status flows start as false, so every option shows as off until its flow
        // emits. The gesture "modify" row stays hidden until then as well.
        val gesturesVerifyStatus = viewModel.status(SmartSecurityServiceRepository.SmartSecurityServiceType.GESTURES_VERIFY).collectAsState(false)

        val faceIDStatus = viewModel.status(SmartSecurityServiceRepository.SmartSecurityServiceType.FACE_ID).collectAsState(false)

        val touchIDStatus = viewModel.status(SmartSecurityServiceRepository.SmartSecurityServiceType.TOUCH_ID).collectAsState(false)
        // Cards follow the order of viewModel.phoneSupportSecurity, and each entry produces
        // exactly one option card.
        for (item in viewModel.phoneSupportSecurity) {

            // Only the gesture entry gets an extra 15dp gap above it. This happens whether or not
            // gesture verification is enabled.
            if (item == SmartSecurityServiceRepository.SmartSecurityServiceType.GESTURES_VERIFY) {
                Spacer(modifier = Modifier.height(15.dp))
            }

            // When gesture verification is on, the option card and the "modify gesture password"
            // row below it form one white block. The top piece rounds only its top corners and the
            // bottom piece only its bottom corners. Any other case draws a single card with all
            // four corners rounded.
            if (item == SmartSecurityServiceRepository.SmartSecurityServiceType.GESTURES_VERIFY && gesturesVerifyStatus.value == true) {
                IdentifyWaysItemView(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(
                                topStart = 2.dp,
                                topEnd = 2.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        ), desc = item, statusF = viewModel.status(item)
                ) { type ->
                    viewModel.changeStatus(type)
                }
                Row(modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 2.dp,
                            bottomStart = 2.dp
                        )
                    )
                    .padding(start = 15.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                    .clickable {
                        // Tapping anywhere in the padded row hands control to the view model to
                        // change the gesture password.
                        viewModel.changeGesture()
                    }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

                    Text(text = "修改手势密码", color = contentTitleColor, fontSize = 15.sp)
                    // The weighted spacer takes the leftover width, which pushes the arrow to the
                    // right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Image(painter = rightImageV , contentDescription = "", modifier = Modifier.size(16.dp))
                }

            } else {
                IdentifyWaysItemView(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp)
                        .background(color = Color.White, shape = RoundedCornerShape(2.dp))
                    , desc = item, statusF = viewModel.status(item)
                ) {type ->
                    viewModel.changeStatus(type)
                }
            }

        }

        // The hint appears only when gesture verification and at least one of face or fingerprint
        // are on. It uses the collected values, so it is hidden while all three are still at their
        // false start value.
        if (gesturesVerifyStatus.value == true && ((faceIDStatus.value == true) || (touchIDStatus.value == true))) {
            Text(
                text = "开启多个验证时，将默认使用指纹或人脸验证。",
                fontSize = 12.sp,
                color = Color(0xFFAAAAAA),
                modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp),
            )
        }

    }

}

/**
 * FaceID 认证
 */
@Composable
fun SSFaceIdAuthenticationScreen(
    // < 0 处于认证过程中
    // == 0 认证成功
    // > 0 认证失败
    authenticationState: Flow<Int>
) {

    // Starts at -1, so the in-progress animation shows until the flow emits a real result.
    val authenticationState = authenticationState.collectAsState(initial = -1)

    val composetable = rememberLottieComposition(spec = LottieCompositionSpec.Asset("motion_inprogress.json"))

    val composetableError = rememberLottieComposition(spec = LottieCompositionSpec.Asset("motion_fail.json"))

    val composetableSuccess = rememberLottieComposition(spec = LottieCompositionSpec.Asset("motion_results.json"))

    val animJsonFinish = remember {
        mutableStateOf(false)
    }
    // Drives only the in-progress animation, looping it without end. The success and failure
    // animations run once through their own iterations argument.
    val arg0 = animateLottieCompositionAsState(
        composition = composetable.value,
        isPlaying = true,
        iterations = LottieConstants.IterateForever
    )

    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {

        Spacer(modifier = Modifier.height(178.dp))
        Text(text = "请认证人脸", fontSize = 20.sp, color = contentTitleColor, lineHeight = 32.sp)

        Spacer(modifier = Modifier.height(56.dp))
        // Picks an animation from the sign of the state. For example, -1 shows the loop, 0 shows
        // success, and 2 shows failure.
        if (authenticationState.value < 0) {
            LottieAnimation(composition = composetable.value, progress = arg0.progress, modifier = Modifier.size(80.dp))
        } else if (authenticationState.value == 0) {
            LottieAnimation(composition = composetableSuccess.value, iterations = 1, modifier = Modifier.size(80.dp))
        } else {
            LottieAnimation(composition = composetableError.value, iterations = 1, modifier = Modifier.size(80.dp))
        }

        // The effect is keyed on Unit, so it runs once each time this branch enters composition.
        // It sets animJsonFinish only if a result (0 or more) has already arrived.
        if (arg0.isAtEnd) {
            LaunchedEffect(key1 = Unit, block = {

                if (authenticationState.value >= 0) {
                    animJsonFinish.value = true
                }
            })
        }

    }

}

/**
 * Sample host that emits -1 and then 0 three seconds later. The screen therefore shows the
 * in-progress loop and then the success animation.
 */
@Composable
fun preforeSSFaceIdAuthenticationScreen() {
    val stateF = flow<Int> {
        emit(-1)
        delay(3000)
        emit(0)
    }
    Box(modifier = androidx.compose.ui.Modifier) {

        SSFaceIdAuthenticationScreen(authenticationState = stateF)
    }
}

/**
 * 绘制手势密码
 */
@Composable
fun SSGesturesScreen(
    viewModel: CarMaintenanceSecurityServiceCreaturePwdViewModel
    ) {

    // 0 means the first drawing is expected and 1 means the confirming drawing. The toolbar and
    // the prompt text both switch on this value.
    var step by remember {
        mutableStateOf(0)
    }

    // A null or empty value hides the error line. The 24dp spacer in the other branch keeps the
    // height the same, so the lock pad does not jump.
    var toast by remember {
        mutableStateOf<String?>(null)
    }

    val coroutineScope = rememberCoroutineScope()

    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        DalvirenComposeToolBar(title = if (step == 0) "第 1/2 步" else "第 2/2 步")

        Spacer(modifier = Modifier.height(65.dp))
        Text(text = "手势密码", fontSize = 20.sp, color = contentTitleColor, lineHeight = 32.sp)
        Spacer(modifier = Modifier.height(10.dp))
        Text(text = if (step == 0) "请绘制手势密码" else "请再次绘制手势密码",  fontSize = 14.sp, color = contentSubColor, lineHeight = 24.sp)

        Spacer(modifier = Modifier.height(20.dp))

        if (TextUtils.isEmpty(toast)) {
            Spacer(modifier = Modifier.height(24.dp))
        } else {
            Text(text = toast!!,  fontSize = 14.sp,  color = Color(0XFFEC5042), modifier = Modifier.height(24.dp), lineHeight = 24.sp)
        }

        Spacer(modifier = Modifier.weight(1f))

        // The factory runs when the view is created, so inputPatternList lives as long as the
        // view, across recompositions. The listener reads and writes step and toast through their
        // remembered state, so its changes trigger recomposition.
        AndroidView(factory = { context ->

            PatternLockerView(context).apply {

                setEnableAutoClean(true)

                setEnableHapticFeedback(true)

                setFreezeDuration(1000)

                val inputPatternList = ArrayList<Int>()

                setLinkedLineView(DalvirenLockerLinkedLineView().setHitColor(this.context.getColor(R.color.gesture_hit)).setErrorColor(this.context.getColor(R.color.gesture_error)))

                setHitCellView(RippleLockerHitCellView(this.context).setHitColor(this.context.getColor(R.color.gesture_hit)).setErrorColor(this.context.getColor(R.color.gesture_error)))

                setNormalCellView(GesturesNormalCellView())

                setOnPatternChangedListener(object : PatternLockerView.OnPatternChangedListener {
                    override fun onStart(view: PatternLockerView?) {

                    }

                    override fun onChange(view: PatternLockerView?, out: MutableList<Int>?) {

                    }

                    override fun onComplete(view: PatternLockerView?, out: MutableList<Int>?) {

                        // A drawing with fewer than 4 or more than 9 cells is rejected. The
                        // message shows for one second, and returning early leaves step and the
                        // stored first drawing unchanged.
                        if (out!!.count() < 4 || out!!.count() > 9) {
                            toast = "请滑动至少连接4个点"
                            coroutineScope.launch {
                                delay(1000)
                                toast = null
                            }
                            view?.clearWithError()
                            view?.startCleanPattern()
                            return
                        }

                        // A valid first drawing is copied into inputPatternList, and step moves to
                        // 1 for the confirmation.
                        if (step == 0) {
                            view?.clearWithSuccess()
                            inputPatternList.addAll(out)
                            view?.startCleanPattern()
                            step = 1
                        } else {
                            // If the lengths differ, the attempt fails. After one second step goes
                            // back to 0 and the stored drawing is cleared, so the user starts over
                            // from step 1. Until then the screen still shows step 2.
                            if (inputPatternList.count() != out.count()) {
                                view?.clearWithError()
                                view?.startCleanPattern()

                                toast = "手势密码与上次绘制不一致，请重试"
                                coroutineScope.launch {
                                    delay(1000)
                                    toast = null
                                    step = 0
                                    inputPatternList.clear()
                                }
                                return
                            }
                            
                            // Compares the drawings position by position. The index comes from
                            // indexOf, which finds the first occurrence of value, so it equals the
                            // loop position only while no cell repeats in out. For example,
                            // [0,1,2,5] against a stored [0,1,2,4] fails at position 3 and resets
                            // the same way as a length mismatch.
                            for (value in out) {
                                val index = out.indexOf(value)
                                if (value != inputPatternList[index]) {
                                    view?.clearWithError()
                                    view?.startCleanPattern()

                                    toast = "手势密码与上次绘制不一致，请重试"
                                    coroutineScope.launch {
                                        delay(1000)
                                        toast = null
                                        step = 0
                                        inputPatternList.clear()
                                    }
                                    return
                                }
                            }
                            // Both drawings match. The cell list is turned into a string, e.g.
                            // [0,4,8,5] becomes "0485". The length check above ensures
                            // convert2String gets at least 4 items, so orEmpty never changes the
                            // result here.
                            view?.clearWithSuccess()
                            view?.startCleanPattern()

                            // --> handle final value
                            viewModel.submitGesture(convert2String(out).orEmpty())
                        }

                    }

                    override fun onClear(view: PatternLockerView?) {

                    }

                })
            }

        }, modifier = Modifier
            .width(335.dp)
            .height(335.dp)
            .padding(horizontal = 4.dp))

        Spacer(modifier = Modifier.weight(1f))
    }

}

/**
 * 输入手势密码
 */
@Composable
fun SSGesturesValidationScreen(
    viewModel: CarMaintenanceSecurityServiceCreaturePwdViewModel
) {

    var toast by remember {
        mutableStateOf<String?>(null)
    }

    // Holds the attempt count that the listener reports through checkTime.
    var step by remember {
        mutableStateOf(0)
    }

    // Runs during composition, so gesturesValidationException is called on every recomposition
    // while the count is 3 or more.
    if (step >= 3) {
        viewModel.gesturesValidationException()
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(contentBackgroundPlaceholder),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        DalvirenComposeToolBar()

        Spacer(modifier = Modifier.height(65.dp))
        Text(text = "请验证手势密码", fontSize = 20.sp, color = contentTitleColor, fontWeight = FontWeight.W500)

        Spacer(modifier = Modifier.height(54.dp))

        // Same fixed-height error line as the setup screen, filled in by the listener through the
        // toast callback.
        if (TextUtils.isEmpty(toast)) {
            Spacer(modifier = Modifier.height(24.dp))
        } else {
            Text(text = toast!!,  fontSize = 14.sp,  color = Color(0XFFEC5042), modifier = Modifier.height(24.dp))
        }

        Spacer(modifier = Modifier.weight(1f))

        AndroidView(factory = { context ->
            PatternLockerView(context).apply {
                setEnableAutoClean(true)

                setEnableHapticFeedback(true)

                setFreezeDuration(1000)

                setLinkedLineView(DalvirenLockerLinkedLineView().setHitColor(this.context.getColor(R.color.gesture_hit)).setErrorColor(this.context.getColor(R.color.gesture_error)))

                setHitCellView(RippleLockerHitCellView(this.context).setHitColor(this.context.getColor(R.color.gesture_hit)).setErrorColor(this.context.getColor(R.color.gesture_error)))

                setNormalCellView(GesturesValidationNormalCellView())

                // The current activity is read once, when the view is created, and handed to the
                // listener.
                val acti =  AppManager.getAppManager().currentActivity()
                // The listener does all checking of the drawn pattern. This screen only supplies
                // the view, the view model, and callbacks that write the toast text and the
                // attempt count into Compose state.
                setOnPatternChangedListener(GesturesValidationPatternChangedListener(this, viewModel, toast = {
                    toast = it
                }, acti, checkTime = {
                    step = it
                }))
            }
        }, modifier = Modifier
            .width(335.dp)
            .height(335.dp))

        Spacer(modifier = Modifier.weight(1f))
    }

}

/**
 * Returns null for a null or empty list. Otherwise it joins each index's decimal text with no
 * separator, e.g. [1,2,3,6] becomes "1236".
 */
fun convert2String(hitIndexList: List<Int>?): String? {

    if (hitIndexList == null || hitIndexList.isEmpty()) {
        return null
    }

    var result = ""
    for (item in hitIndexList) {
        result += "$item"
    }
    return result
}
