/*
 * Builds the top area of a car status screen in Compose: a foreground horizontal pager layered
 * over a background LazyRow that follows it, plus charging images, an activation animation and
 * page dots. CarTopView stacks a gradient band, the background row, the CarPbg foreground, an
 * optional Lottie animation and the dots, and shares one page-index state between the pager and
 * the dots. CarPbg owns the foreground LazyListState. Its custom fling and its scroll-in-progress
 * branch call syncScroll, which copies the foreground position into the background state and
 * scales it on an owner's first page. CarPbgCenter turns battery, charging and Bluetooth flows
 * into range text, a battery bar, a Bluetooth button that runs adapter and location checks before
 * firing its callback, and a tire-pressure chip. Top-level helpers convert between dp and px, find
 * the hosting Activity and map Bluetooth status codes to labels.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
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
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.bigkoo.katafoundation.manager.AppManager
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.bean.isCarOwner
import com.lanrifen.common.utils.ColorPicHelper
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.CarConditionModelG06Result
import com.rentafen.car_maintenance.data.CarDriveDataBean
import com.rentafen.car_maintenance.data.ui.CarControlItem
import com.rentafen.car_maintenance.enum_.ChargingStatusEnum
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.repository.getResByDefaultCar
import com.rentafen.car_maintenance.theme.DalvirenComposeTheme
import com.rentafen.car_maintenance.theme.contentDescribeColor
import com.rentafen.car_maintenance.theme.contentTitleColor
import com.rentafen.car_maintenance.theme.getFiraSansFamily
import com.rentafen.toolkit.ArithMeticUtil
import com.rentafen.toolkit.BaseApplication
import com.google.accompanist.flowlayout.FlowRow
import com.skydoves.landscapist.CircularReveal
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

/**
 * Log tag used by the fling and scroll-direction logging in CarPbg.
 */
val TAG = "CAR_CONTROL_TOP"


/**
 * Background row drawn behind the foreground pager, positioned only through listState, which
 * syncScroll writes. Owners get a left item followed by a center item and others get only the
 * center item. This matches CarPbg's item list, so one first-visible index points at the same page
 * in both rows.
 */
@Composable
fun CarTopViewBackground(
    isCarOwner: Boolean,
    listState: LazyListState,
    chargingStatus: Flow<Int>,
    leftScreenWidth: Dp,
    modifier: Modifier
) {
    // Uses the real screen width from the configuration, whereas CarPbg fixes its page width at
    // 375dp.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
    LazyRow(
        modifier = modifier, state = listState
    ) {
        if (isCarOwner) {
            // The item helpers return a LazyItemScope extension that is invoked with this, so each
            // item renders inside the row's own item scope.
            item {
                //空车主 不展示 左背景
                CarTopViewBackgroundLeftItem(leftScreenWidth)(this)
            }
        }
        item {
            CarTopViewBackgroundCenterItem(
                screenWidthDp,
                chargingStatus
            )(this)
        }
    }
}

/**
 * Wraps CarTopViewLeftContent in a transparent Surface, so only the content's own drawing shows
 * over whatever lies beneath it.
 */
@Composable
fun CarTopViewLeft(
    modifier: Modifier,
) {
    Surface(
        modifier = modifier, color = Color.Transparent
    ) {
        CarTopViewLeftContent()
    }
}

/**
 * Chooses the car images from the collected charging state and stacks them bottom-centered in a
 * fixed 375 by 210 dp box, each loaded through Glide with the same caching, thumbnail and
 * cross-fade options.
 */
@Composable
fun CarTopViewCenter(
    modifier: Modifier,
    chargingStatus: Flow<Int>

) {
    // -1 is used until the flow first emits.
    val currentStatus by chargingStatus.collectAsState(-1)
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        // Any state other than PREPARE, PROGRESS or BOOKINGWAIT shows the single pic06_4 image.
        // Those three states show pic06_9 with pic06_19 drawn on top of it.
        if (currentStatus != ChargingStatusEnum.PREPARE.state && currentStatus != ChargingStatusEnum.PROGRESS.state && currentStatus != ChargingStatusEnum.BOOKINGWAIT.state) {
            // CenterInside is applied as the normal optional transform and is also registered for
            // WebpDrawable through WebpDrawableTransformation, so animated WebP results are scaled
            // the same way. thumbnail(0.6f) first shows a load at 60 % of the target size, and
            // DiskCacheStrategy.ALL caches both source and transformed data.
            val transformation = CenterInside()
            GlideImage(
                ColorPicHelper.getResByDefaultCar("pic06_4"),
                contentScale = ContentScale.Fit,
                alignment = Alignment.BottomCenter,
                modifier = Modifier
                    .width(375.dp)
                    .height(210.dp),
                requestBuilder = {
                    Glide.with(LocalContext.current).asDrawable().apply(
                        RequestOptions().diskCacheStrategy(
                            DiskCacheStrategy.ALL
                        )
                    ).thumbnail(0.6f).optionalTransform(transformation).optionalTransform(
                        WebpDrawable::class.java,
                        WebpDrawableTransformation(transformation)
                    ).transition(
                        DrawableTransitionOptions.withCrossFade()
                    )
                })
        } else {
            val transformation = CenterInside()
            GlideImage(
                ColorPicHelper.getResByDefaultCar("pic06_9"),
                contentScale = ContentScale.Fit,
                alignment = Alignment.BottomCenter,
                modifier = Modifier
                    .width(375.dp)
                    .height(210.dp),
                requestBuilder = {
                    Glide.with(LocalContext.current).asDrawable().apply(
                        RequestOptions().diskCacheStrategy(
                            DiskCacheStrategy.ALL
                        )
                    ).thumbnail(0.6f).optionalTransform(transformation).optionalTransform(
                        WebpDrawable::class.java,
                        WebpDrawableTransformation(transformation)
                    ).transition(
                        DrawableTransitionOptions.withCrossFade()
                    )
                })
            // During PROGRESS the overlay keeps the WebP transformation. For PREPARE and
            // BOOKINGWAIT the same pic06_19 is loaded without it and shown with a CircularReveal
            // of 0.
            if (currentStatus == ChargingStatusEnum.PROGRESS.state) {
                GlideImage(
                    ColorPicHelper.getResByDefaultCar("pic06_19"),
                    contentScale = ContentScale.Fit,
                    alignment = Alignment.BottomCenter,
                    modifier = Modifier
                        .width(375.dp)
                        .height(210.dp),
                    requestBuilder = {
                        Glide.with(LocalContext.current).asDrawable().apply(
                            RequestOptions().diskCacheStrategy(
                                DiskCacheStrategy.ALL
                            )
                        ).thumbnail(0.6f).optionalTransform(transformation).optionalTransform(
                            WebpDrawable::class.java,
                            WebpDrawableTransformation(transformation)
                        ).transition(
                            DrawableTransitionOptions.withCrossFade()
                        )
                    },
                )
            } else {
                GlideImage(
                    ColorPicHelper.getResByDefaultCar("pic06_19"),
                    contentScale = ContentScale.Fit,
                    alignment = Alignment.BottomCenter,
                    modifier = Modifier
                        .width(375.dp)
                        .height(210.dp),
                    requestBuilder = {
                        Glide.with(LocalContext.current).asDrawable().apply(
                            RequestOptions().diskCacheStrategy(
                                DiskCacheStrategy.ALL
                            )
                        ).thumbnail(0.6f).optionalTransform(transformation).transition(
                            DrawableTransitionOptions.withCrossFade()
                        )
                    },
                    circularReveal = CircularReveal(0),
                )
            }
        }

    }

}

/**
 * Composes the whole 267dp top area. Later children of the Box draw over earlier ones: gradient,
 * background row, foreground pager, activation animation, then page dots. Flows are collected
 * inside the children, and the callbacks are passed through unchanged to CarPbg or fired by the
 * animation.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun CarTopView(
    isCarOwner: Boolean,
    scrollStatus: ((Int) -> Unit),
    bleConnectStatus: Flow<Int>,
    bleInitStatus: Flow<Int>,
    chargingStatus: Flow<Int>,
    status_control: Array<CarControlItem>,
    carMessage: CarConditionModelG06Result?,
    clickBluetoothBtn: (() -> Unit),
    clickCarData: (() -> Unit),
    carData: CarDriveDataBean?,
    hintMsg: Flow<String>,
    activeStatus: Flow<Int>,
    playActiveFinish: (() -> Unit),
    showAbnormalTirePressure: Flow<Boolean>,
    clickTire: (() -> Unit)
) {
    // Shared background scroll state: syncScroll inside CarPbg writes it and CarTopViewBackground
    // reads it.
    val bgState = rememberLazyListState()
    // One width feeds both the background row's left item and syncScroll's scale factor, so the
    // scaled offset stays in step with the background layout.
    val bgLeftWidth = 40.dp
    // The same 267 sizes the Box, the background row and the foreground pager, so all three layers
    // line up.
    val topHeight = 267f
    val lifecycleScope = rememberCoroutineScope()
    // Starts at -1 until the flow emits. Only the value 0 takes the activation-animation path
    // below.
    val activeState = activeStatus.collectAsState(-1)
    // Page index of the pager. It starts at 0, CarPbg receives it as a writable state through its
    // helpers, and CarTopPoints reads it to choose the highlighted dot.
    val currentIndex = remember { mutableStateOf(0) }

    // Becomes true once the activation animation passes 98 %, which lets the background appear
    // while activeStatus is still 0. Nothing here sets it back to false.
    val showActive = remember {
        mutableStateOf(false)
    }
    Box(
        modifier = Modifier
            .height(topHeight.dp)
            .fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        // A 120dp band at the bottom, drawn first so every later layer sits above it. It fades
        // from nearly opaque white to 0xFFF5F7FA.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(120.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.White.copy(0.96f),
                            Color.White.copy(0.97f),
                            Color(0xFFF5F7FA).copy(1f),
                        )
                    )
                )
                .align(Alignment.BottomCenter)
        )

        // The background is hidden only while activeState is 0 and showActive is still false. For
        // example, -1 before the first emission or 1 show it, and 0 shows it only after the
        // animation nears its end.
        if (activeState.value != 0 || showActive.value) {
            CarTopViewBackground(
                isCarOwner, bgState, chargingStatus, bgLeftWidth, Modifier.height(topHeight.dp)
            )
        }

        // The foreground pager starts on item 1, which for owners is the center page after the
        // extra left page.
        CarPbg(
            isCarOwner,
            bgState,
            bgLeftWidth,
            Modifier.height(topHeight.dp),
            scrollStatus,
            currentIndex,
            bleConnectStatus,
            bleInitStatus,
            status_control,
            carMessage,
            clickBluetoothBtn,
            clickCarData,
            carData,
            hintMsg,
            chargingStatus,
            defaultSelectIndex = 1,
            showAbnormalTirePressure,
            clickTire
        )
        // 未激活时播放激活动画
        if (activeState.value == 0) {
            // Loads the Lottie composition from the URL resolved for pic06_15. A null URL becomes
            // an empty string instead of a null spec.
            val result =
                rememberLottieComposition(LottieCompositionSpec.Url(ColorPicHelper.getResByDefaultCar("pic06_15") ?: ""))
            // Nothing is drawn or animated until loading has finished.
            if (result.isComplete) {
                // Progress runs from 0 to 1 once, and each change recomposes this block.
                val state by animateLottieCompositionAsState(
                    result.value
                )

                LottieAnimation(
                    composition = result.value,
                    modifier = Modifier
                        .width(375.dp)
                        .height(210.dp)
                        .align(
                            Alignment.BottomCenter
                        )
                )
                // Called from composition whenever the progress reads exactly 1f.
                if (state == 1f) {

                    playActiveFinish.invoke()
                }
                // The 0.98 threshold flips showActive just before the end, so the background is
                // already composed when the finish callback fires. The inner check avoids writing
                // the state again on every later frame.
                if (state > 0.98f) {
                    if (!showActive.value) {
                        showActive.value = true
                    }
                }
            }

        }
        // Dots are shown only for owners, because only they have two pages to switch between.
        if (isCarOwner) CarTopPoints(Modifier.align(Alignment.BottomCenter), currentIndex)


    }
}

/**
 * Draws two 5dp-high dots. The dot matching index is 10dp wide in the accent color, and the other
 * is 5dp and grey. For example, index 1 widens the second dot; any value other than 0 or 1 leaves
 * both inactive.
 */
@Composable
fun CarTopPoints(modifier: Modifier, index: State<Int>) {
    Row(
        modifier = modifier.padding(0.dp, 0.dp, 0.dp, 10.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier
                .width(if (index.value == 0) 10.dp else 5.dp)
                .height(5.dp)
                .clip(RoundedCornerShape(3.dp, 3.dp, 3.dp, 3.dp))
                .background(if (index.value == 0) Color(0xFF00B9EF) else Color(0xFFEEEEEE))
        )
        Spacer(Modifier.width(5.dp))
        Box(
            modifier = Modifier
                .width(if (index.value == 1) 10.dp else 5.dp)
                .height(5.dp)
                .clip(RoundedCornerShape(3.dp, 3.dp, 3.dp, 3.dp))
                .background(if (index.value == 1) Color(0xFF00B9EF) else Color(0xFFEEEEEE))
        )
    }
}

/**
 * Foreground pager with an optional owner page and the status page. A custom fling either hands
 * off to carPbgPerformFling or snaps with carPbgSnapToItem. A one-time effect runs
 * carPbgInitialScroll, and while a scroll is in progress every composition calls syncScroll so the
 * background row follows. All coroutines run in one remembered scope.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun CarPbg(
    isCarOwner: Boolean,
    bgState: LazyListState,
    bgLeftWidth: Dp,
    modifier: Modifier,
    scrollStatus: ((Int) -> Unit),
    scrollIndex: MutableState<Int>,
    bleConnectStatus: Flow<Int>,
    bleInitStatus: Flow<Int>,
    status_control: Array<CarControlItem>,

    carMessage: CarConditionModelG06Result?,
    clickBluetoothBtn: (() -> Unit),
    clickCarData: (() -> Unit),
    carData: CarDriveDataBean?,
    hintMsg: Flow<String>,
    chargingStatus: Flow<Int>,
    defaultSelectIndex: Int = 1,
    showAbnormalTirePressure: Flow<Boolean>,
    clickTire: (() -> Unit)
) {
    // Page width is fixed at 375dp and used both for item width and for the px conversions. On a
    // device with a different width, pages and offsets are still measured against 375dp.
    val screenWidth = 375.dp
    // The foreground state is read by the fling behavior, by the fade value rotateV and by
    // syncScroll.
    val listState = rememberLazyListState()
    // Every fling, snap, initial-scroll and sync coroutine is launched here, and they are
    // cancelled when CarPbg leaves composition.
    val constraintsScope = rememberCoroutineScope()
    // Records the first visible index when a scroll starts, so fling logs can compare it with the
    // current index.
    val lastState = remember { mutableStateOf(0) }
    // True only when defaultSelectIndex is 0, so with the default 1 it starts false. It is shared
    // with the left item and the fling helper.
    val pagerState = remember {
        mutableStateOf(defaultSelectIndex == 0)
    }

    // Remembered so the LazyRow keeps the same fling object across recompositions, and the lambda
    // keeps capturing the same states.
    val flingBehavior = remember() {
        object : FlingBehavior {
            @SuppressLint("RestrictedApi")
            override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {

                Log.d(
                    TAG,
                    "carPbg:speed:$initialVelocity, last:${lastState.value},cur:${listState.firstVisibleItemIndex},offset:${listState.firstVisibleItemScrollOffset.toFloat()}"
                )
                // Velocity is in px per second. A release at 800 hands off to carPbgPerformFling,
                // while one at 5 takes the snap path. Both paths return initialVelocity unchanged,
                // and the actual settling motion comes from the launched coroutine.
                return if (abs(initialVelocity) > 10.0f) {
                    // px2dip rounds to whole dp, so an offset under about half a dp, such as 1px
                    // at density 3 (0.33 + 0.5 truncates to 0), counts as already aligned and
                    // nothing is launched.
                    if (px2dip(listState.firstVisibleItemScrollOffset.toFloat()).dp > 0.dp) {
                        constraintsScope.launch {
                            carPbgPerformFling(
                                listState, initialVelocity, scrollStatus, pagerState, scrollIndex
                            )
                        }
                    }
                    initialVelocity
                } else {
                    // Offset converted to dp is passed to carPbgSnapToItem together with the page
                    // width, so the helper can decide which page to settle on.
                    val offset = px2dip(listState.firstVisibleItemScrollOffset.toFloat()).dp
                    if (offset > 0.dp) {
                        constraintsScope.launch {
                            carPbgSnapToItem(listState, offset, screenWidth)
                        }
                    }
                    initialVelocity

                }
            }

        }
    }
    LazyRow(
        modifier = modifier, state = listState, flingBehavior = flingBehavior
    ) {
        // Fade factor for the center page. Taking density 3, half a page is 562.5px. Offset 0
        // gives |−562.5/562.5| = 1, offset 1000 gives about 0.78, and offset 562 gives nearly 0,
        // which is clamped to 0.3 so the page never fully disappears.
        val rotateV = max(
            abs(
                (listState.firstVisibleItemScrollOffset - (dip2px(screenWidth) / 2f)) / (dip2px(screenWidth) / 2f)
            ), 0.3f
        )
        // Owners get the left page at index 0 and the center page at index 1. For non-owners the
        // center page is index 0.
        if (isCarOwner) {
            item {
                CarPbgLeftItem(
                    screenWidth,
                    rotateV,
                    clickCarData,
                    pagerState,
                    carData,
                    hintMsg
                )(this)
            }
        }
        item {
            // The center page is exactly one page wide, and its alpha follows rotateV so it fades
            // as it nears the middle of a swipe.
            CarPbgCenter(
                Modifier
                    .width(screenWidth)
                    .alpha(rotateV),
                bleConnectStatus,
                bleInitStatus,
                carMessage,
                chargingStatus,
                status_control,
                clickBluetoothBtn,
                showAbnormalTirePressure,
                clickTire
            )
        }
    }



    //初始化同步偏移值
    DisposableEffect(Unit) {
        // Runs once when CarPbg enters composition and moves the pager to defaultSelectIndex. The
        // background state and page index are also given to carPbgInitialScroll so they start
        // consistent.
        constraintsScope.launch {
            carPbgInitialScroll(listState, defaultSelectIndex, scrollIndex, bgState)
        }
        // Nothing to undo, because the launched job belongs to constraintsScope.
        onDispose {
        }
    }



    //滑动相关操作
    if (listState.isScrollInProgress) {
        // This block exists only while isScrollInProgress is true. The effect therefore starts
        // when a scroll begins, and its onDispose runs when scrolling stops, syncing once more so
        // the background ends on the foreground's resting offset.
        DisposableEffect(Unit) {
            //初始化变量值
            lastState.value = listState.firstVisibleItemIndex
            // First sync at scroll start, before any per-frame updates.
            syncScroll(
                constraintsScope,
                listState,
                bgState,
                bgLeftWidth,
                screenWidth,
                isCarOwner,
            )
            onDispose {
                syncScroll(
                    constraintsScope,
                    listState,
                    bgState,
                    bgLeftWidth,
                    screenWidth,
                    isCarOwner,
                )
            }
        }
        // These trackers are remembered only inside the scrolling branch, so they reset to the
        // current position at the start of each new scroll.
        val lastIndex = remember { mutableStateOf(listState.firstVisibleItemScrollOffset) }

        val lastItemIndex = remember { mutableStateOf(listState.firstVisibleItemIndex) }
        // Reading the index and offset during composition makes CarPbg recompose on every scroll
        // frame, so this block runs once per frame.
        val index = listState.firstVisibleItemIndex
        val pxV = listState.firstVisibleItemScrollOffset
        // Separates a page change from movement within a page. Both cases log the direction and
        // sync the background, and differ only in which trackers they update.
        if (index != lastItemIndex.value) {
            if (index < lastItemIndex.value) {
                Log.d(TAG, "向左滑动↓ ")
            } else if (index > lastItemIndex.value) {
                Log.d(TAG, "向右滑动↑")
            }
            syncScroll(
                constraintsScope,
                listState,
                bgState,
                bgLeftWidth,
                screenWidth,
                isCarOwner,
            )
            lastItemIndex.value = index
            lastIndex.value = pxV
        } else {
            // Pixel difference within the same page since the last frame. For example, moving from
            // 300 to 340 gives +40 and logs a rightward move.
            val sub = pxV - lastIndex.value
            if (sub < 0) {
                Log.d(TAG, "向左滑动↓ ${sub}")
            } else if (sub > 0) {
                Log.d(TAG, "向右滑动↑ $sub")
            }
            syncScroll(
                constraintsScope,
                listState,
                bgState,
                bgLeftWidth,
                screenWidth,
                isCarOwner,
            )
            lastIndex.value = pxV
        }
    }


}


//车主图片
@Composable
fun CarPbgLeft(
    modifier: Modifier,
    scrollFirst: MutableState<Boolean>,
    carData: CarDriveDataBean?,
    hintMsg: Flow<String>
) {
    // When carData or its history is null, all three figures below show "--".
    val historyDrivingInfo = carData?.historyDrivingInfo
    val rImage =
        painterResource(id = R.drawable.icon_common_arrows_32_rig_black)
    // Starts as an empty string, so the message row stays blank, though still 40dp tall, until the
    // flow emits a non-empty message.
    val hintMsgCollectValue: String by hintMsg.collectAsState(initial = "")
    Column(
        modifier = modifier.padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //标题
        Row(
            Modifier
                .fillMaxWidth()
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            //消息
            if (!TextUtils.isEmpty(hintMsgCollectValue)) {
                // The message is capped at 326dp and two lines with an ellipsis, and the weighted
                // spacer pushes the arrow icon to the row's end.
                Text(
                    text = hintMsgCollectValue,
                    modifier = Modifier.widthIn(max = 326.dp),
                    color = contentTitleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = getFiraSansFamily(),
                    textAlign = TextAlign.Start,
                    lineHeight = 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(Modifier.weight(1f))
                Image(painter = rImage, contentDescription = "", Modifier.size(16.dp))
            }
        }
        Spacer(Modifier.height(10.dp))
        //车主详情数据
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each figure slides in from the right by its full width over 500ms when scrollFirst
            // becomes true, and slides back out when it turns false. Enter delays of 0, 100 and
            // 200 ms stagger the three rows, while exits all start together.
            AnimatedVisibility(
                visible = scrollFirst.value,

                enter = slideInHorizontally(
                    animationSpec = tween(
                        500,
                        easing = CubicBezierEasing(0f, 0.58f, 0.0f, 1f),
                        delayMillis = 0
                    ),
                    initialOffsetX = { it }
                ),
                exit = slideOutHorizontally(
                    animationSpec = tween(
                        500,
                        easing = CubicBezierEasing(0f, 0.58f, 0.0f, 1f),
                        delayMillis = 0
                    ),
                    targetOffsetX = { it }
                ),
            ) {
                // Falls back to "--". CarPbgLeftItemText adds its own space before the unit, so "
                // km" renders after two spaces.
                CarPbgLeftItemText(
                    (historyDrivingInfo?.totalMileage ?: "--").toString(),
                    " km",
                    "行驶里程"
                )
            }

            Spacer(Modifier.height(15.dp))
            AnimatedVisibility(
                visible = scrollFirst.value,
                enter = slideInHorizontally(
                    animationSpec = tween(
                        500,
                        easing = CubicBezierEasing(0f, 0.58f, 0.0f, 1f),
                        delayMillis = 100
                    ), initialOffsetX = { it }
                ),
                exit = slideOutHorizontally(
                    animationSpec = tween(
                        500,
                        easing = CubicBezierEasing(0f, 0.58f, 0.0f, 1f),
                        delayMillis = 0
                    ), targetOffsetX = { it }
                ),
            ) {
                CarPbgLeftItemText(
                    (historyDrivingInfo?.totalDays ?: "--").toString(), "天", "与爱车相伴"
                )
            }
            Spacer(Modifier.height(15.dp))
            AnimatedVisibility(
                visible = scrollFirst.value, enter = slideInHorizontally(
                    animationSpec = tween(
                        500,
                        easing = CubicBezierEasing(0f, 0.58f, 0.0f, 1f),
                        delayMillis = 200
                    ), initialOffsetX = { it }
                ), exit = slideOutHorizontally(
                    animationSpec = tween(
                        500,
                        easing = CubicBezierEasing(0f, 0.58f, 0.0f, 1f),
                        delayMillis = 0
                    ), targetOffsetX = { it }
                )
            ) {
                CarPbgLeftItemText(
                    (historyDrivingInfo?.averageKwhPer100km?.let {
                        String.format(Locale.US, "%.1f", it.toDouble()).toDouble()
                    } ?: "--").toString(),
                    "度",
                    "百公里能耗"
                )
            }
        }
    }
}

/**
 * Shows a value and its unit in one annotated line, the value at 20sp and the unit at 12sp after a
 * space, with a 12sp description line below in the describe color.
 */
@Composable
fun CarPbgLeftItemText(
    content: String,
    unit: String,
    desc: String
) {
    Column(
        Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 20.sp
                    )
                ) {
                    append(content)
                }
                withStyle(style = SpanStyle(fontSize = 12.sp)) {
                    append(" " + unit)
                }
            },
            color = contentTitleColor,
            fontWeight = FontWeight.Normal,
            fontFamily = getFiraSansFamily(),
            lineHeight = 32.sp,
        )
        Text(
            text = desc,
            color = contentDescribeColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getFiraSansFamily(),
            lineHeight = 20.sp
        )
    }
}

/**
 * Returns true if either the GPS or the network location provider is enabled.
 */
fun isLocServiceEnable(context: Context): Boolean {
    val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager // 获取定位服务
    var gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    var network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    return gps || network
}

/**
 * Shows a two-button dialog on the activity that AppManager reports as current, and opens system
 * location settings when the dialog reports which == 1. Callers pass the application context for
 * the launch.
 */
fun goLocationServiceSetting(
    context: Context,
    isCarOwner: Boolean,
    bI: State<Int>
) {
    // Owners whose init status is not 0 see the key-activation wording, and everyone else sees the
    // connect-vehicle wording.
    DialogUtil.show2LineAlertDialog(AppManager.getAppManager().currentActivity(),
        "未开启定位",
        0,
        "当前手机定位关闭，是否打开以" + (if (isCarOwner && bI.value != 0) "激活蓝牙钥匙" else "连接车辆") + "？",
        "取消",
        "开启",
        { bundle: Bundle?, which ->
            if (which == 1) {
                // Opens the location source settings screen. If that launch throws, for example
                // when no activity handles the action, it falls back to the general settings
                // screen.
                try {
                    val intent = Intent()
                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    // The new-task flag is required because callers start the activity from the
                    // application context, not from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (ex: Exception) {
                    val intent = Intent(Settings.ACTION_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        })
}


/**
 * Status page: range and battery text, a battery bar, the Bluetooth button, the control status
 * chips and a tire-pressure chip, placed in a ConstraintLayout. Tapping the Bluetooth button
 * either calls clickBluetoothBtn directly or first makes sure the adapter and location services
 * are on, using a broadcast receiver to resume after the adapter is enabled.
 */
@SuppressLint("MissingPermission")
@Composable
fun CarPbgCenter(
    modifier: Modifier,
    bleConnectStatus: Flow<Int>,
    bleInitStatus: Flow<Int>,
    carMessage: CarConditionModelG06Result?,
    chargingStatus: Flow<Int>,
    status_control: Array<CarControlItem>,
    clickBluetoothBtn: (() -> Unit),
    showAbnormalTirePressure: Flow<Boolean>,
    clickTire: (() -> Unit)
) {


    // Ownership is read from the repository's current car, and treated as owner when no car is
    // available.
    val currentCar = VCPCarCommonRepository.instance.getCar()
    val isCarOwner = currentCar?.isCarOwner() ?: true

    //异常胎压状态
    val showAbnormalTirePressureValue by showAbnormalTirePressure.collectAsState(false)

    // Initial values of -1, -1000 and false hold until each flow emits.
    val isCharge by chargingStatus.collectAsState(-1)
    val bleStatus by bleConnectStatus.collectAsState(-1000)
    val bI = bleInitStatus.collectAsState(-1000)



    val images = arrayOf(
        painterResource(id = R.drawable.carcontrol_bluetooth_off),
        painterResource(id = R.drawable.carcontrol_bluetooth_on)
    )

    // The hosting Activity is used only to register and unregister the Bluetooth receiver. If it
    // is null, neither step happens.
    val contextActivity = getCurrentActivity()
    val bleAdapter = BluetoothAdapter.getDefaultAdapter()
    // Battery fraction from the displayed state of charge, treating a missing value as 100. For
    // example, 57 becomes 0.57.
    val powerCapacity = (carMessage?.batteryCapability?.battSocDisp ?: 100).toDouble().div(100)

    // Built on every composition of CarPbgCenter. The instance registered by a button tap is the
    // one that later unregisters itself.
    val broadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra yields 0, which is not STATE_ON, so such broadcasts are
                    // ignored.
                    val state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, 0
                    )
                    // 判断状态是否为 STATE_ON
                    when (state) {
                        BluetoothAdapter.STATE_ON -> {
                            // The receiver unregisters before continuing, so one enable request
                            // leads to exactly one continuation. After that it takes the same
                            // location check as tapping while the adapter is on.
                            contextActivity?.unregisterReceiver(this)
                            if (isLocServiceEnable(BaseApplication.getInstance())) {
                                clickBluetoothBtn.invoke()
                            } else {
                                goLocationServiceSetting(
                                    BaseApplication.getInstance(), isCarOwner, bI
                                )
                            }

                        }
                    }
                }
            }
        }
    }

    ConstraintLayout(
        modifier = modifier.padding(start = 15.dp, end = 15.dp), content = {
            val (progressNum, powerBar, bluetoothView, rocketLargeSmall, control, tirePressure) = createRefs()
            val heightFirst = remember {
                mutableStateOf(0f)
            }
            val density = LocalDensity.current
            val topPadding = with(density) { heightFirst.value.toDp() }

            // 记录文字底部到最后一行基线的最大距离
            fun updateMaxBaseline(textLayoutResult: TextLayoutResult) {
                // For example, a layout 60px tall with its last baseline at 48 stores 12px. Using
                // max means the value can only grow, so the padding does not shrink between
                // layouts.
                heightFirst.value = max(
                    heightFirst.value,
                    textLayoutResult.size.height - textLayoutResult.lastBaseline
                )
            }

            val allNum = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 25.sp
                    )
                ) {
                    append(
                        (carMessage?.drivingOverviewCapability?.avaibleDriveDist ?: "--").toString()
                    )
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 17.sp
                    )
                ) {
                    append(" km")
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 12.sp
                    )
                ) {
                    append(" /")
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 17.sp
                    )
                ) {
                    // Percent shown is powerCapacity times 100 through ArithMeticUtil.roundUp with
                    // 0 decimals.
                    append(" " + ArithMeticUtil.roundUp(powerCapacity * 100, 0).toInt())
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 13.sp
                    )
                ) {
                    append("%")
                }

            }

            Text(
                text = allNum,
                modifier = Modifier
                    .constrainAs(progressNum) {

                    }
                    .paddingFromBaseline(bottom = topPadding), color = contentTitleColor,
                fontWeight = FontWeight.Normal,
                fontFamily = getFiraSansFamily(),
                onTextLayout = { layoutResult ->
                    updateMaxBaseline(layoutResult)
                })
            if (isCharge == ChargingStatusEnum.PROGRESS.state) {
                // Charging icon shown only during PROGRESS. It is linked to the end and bottom of
                // the range text and lifted by topPadding minus 4dp so it sits near the text
                // baseline.
                val height = 16.dp
                Image(
                    painter = painterResource(id = R.drawable.car_control_charging_symbol),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(bottom = topPadding - 4.dp)
                        .size(height)
                        .constrainAs(rocketLargeSmall) {
                            start.linkTo(progressNum.end)
                            bottom.linkTo(progressNum.bottom)
                        },
                )
            }

            Row(
                modifier = Modifier
                    .height(3.dp)
                    .width(100.dp)
                    .clip(RoundedCornerShape(1.3f.dp))
                    .background(Color(0x26666666))
                    .constrainAs(powerBar) {
                        // A 100dp track placed under the range text. The fill inside it is the
                        // percent in dp, so 57 % fills 57dp.
                        top.linkTo(progressNum.bottom)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(
                    Modifier
                        .clip(RoundedCornerShape(1.3f.dp))
                        .background(
                            Color(
                                when {
                                    // Color bands: below 0.101 uses the first color, below 0.201
                                    // the second, and anything higher the third. For example, 10 %
                                    // and 20 % fall in the first and second bands, and 21 % falls
                                    // in the third.
                                    powerCapacity < 0.101 -> 0xFFF24822
                                    powerCapacity < 0.201 -> 0xFFFFCD29
                                    else -> 0xFF44BD2B
                                }
                            )
                        )
                        .width(
                            ArithMeticUtil.roundUp(powerCapacity * 100, 0).toInt().dp
                        )
                        .height(3.dp)
                )
            }
            if (bI.value != -10) {
                // The button is omitted while the init status is -10.
                Button(
                    modifier = Modifier
                        .height(36.dp)
                        .constrainAs(bluetoothView) {
                            top.linkTo(powerBar.bottom)
                        }, onClick = {
                        if (bleAdapter != null) {
                            // Owners whose init status is not 0 skip the adapter and location
                            // checks and go straight to the callback.
                            if (isCarOwner && bI.value != 0) {
                                clickBluetoothBtn.invoke()
                            } else {
                                // Only STATE_ON and STATE_OFF are handled, so a tap while the
                                // adapter is turning on or off does nothing.
                                when (bleAdapter.state) {
                                    BluetoothAdapter.STATE_ON -> {
                                        if (isLocServiceEnable(BaseApplication.getInstance())) {
                                            clickBluetoothBtn.invoke()
                                        } else {
                                            goLocationServiceSetting(
                                                BaseApplication.getInstance(),
                                                isCarOwner,
                                                bI
                                            )
                                        }
                                    }
                                    BluetoothAdapter.STATE_OFF -> {
                                        // The receiver is registered before the enable request, so
                                        // the STATE_ON broadcast that follows can resume the flow.
                                        contextActivity?.registerReceiver(broadcast, makeFilter())
                                        bleAdapter.enable()
                                    }
                                }
                            }
                        }

                    },
                    elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.textButtonColors(Color(0xB3FFFFFF)),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Row(
                        Modifier,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        Image(
                            modifier = Modifier
                                .size(
                                    18.dp
                                ), painter = when (bleStatus) {
                                // The on icon is shown only when the connect status is exactly 0.
                                0 -> images[1]
                                else -> images[0]
                            }, contentDescription = ""
                        )
                        // Extra 6dp gap between icon and label only when the init status is 0.
                        if (bI.value == 0) {
                            Spacer(
                                Modifier
                                    .width(6.dp)
                                    .height(
                                        4
                                            .dp
                                    )
                            )
                        }
                        // The label comes from getBleStatusValue using the current init status,
                        // connect status and ownership.
                        Text(
                            text = getBleStatusValue(bI.value, bleStatus, isCarOwner),
                            lineHeight = 13.sp,
                            fontWeight = FontWeight.Normal,
                            fontSize = 10.sp,
                        )
                    }

                }
            }



            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(control) {
                        // The status chips wrap onto new lines with 5dp gaps and hang from the
                        // battery bar's bottom, as the Bluetooth button does.
                        top.linkTo(powerBar.bottom)
                    },
                mainAxisSpacing = 5.dp,
                crossAxisSpacing = 5.dp
            ) {
                // CarPbgStatusText returns a composable lambda, which is invoked here inside the
                // FlowRow's content.
                CarPbgStatusText(status_control)()
            }

            if (showAbnormalTirePressureValue) {

                // Shown only after the tire flow emits true. It is a rounded chip with a caution
                // icon and label, and tapping it calls clickTire.
                Row(
                    modifier = Modifier
                        .height(36.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color(0xB3FFFFFF))
                        .padding(end = 15.dp, start = 12.dp)
                        .constrainAs(tirePressure) {

                        }
                        .clickable { clickTire() }, verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.icon_caution),
                        contentDescription = "",
                        Modifier.size(16.dp)
                    )
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = "胎压异常",
                        color = contentTitleColor,
                        fontWeight = FontWeight.Normal,
                        fontSize = 12.sp,
                        lineHeight = 19.sp
                    )
                }
            }


        }
    )


}

/**
 * Filter with only the Bluetooth adapter state-change action, used when registering the receiver
 * in CarPbgCenter.
 */
fun makeFilter(): IntentFilter? {
    val filter = IntentFilter()
    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
    return filter
}


/**
 * Renders CarPbgCenter in the app theme with flows that never emit, so every value stays at its
 * initial one: -1, -1000 and false. With carMessage null, the range reads "--" and the battery 100
 * %.
 */
@Composable
fun preCarPbgCenter() {
    DalvirenComposeTheme {
        CarPbgCenter(
            modifier = Modifier,
            bleConnectStatus = MutableSharedFlow(),
            bleInitStatus = MutableSharedFlow(),
            carMessage = null,
            chargingStatus = MutableSharedFlow(),
            status_control = arrayOf(),
            clickBluetoothBtn = {},
            showAbnormalTirePressure = MutableSharedFlow(),
            clickTire = {}
        )
    }
}

// 背景列表跟随前景列表滚动，首页车主时按宽度比例差速滚动
internal fun syncScroll(
    constraintsScope: CoroutineScope,
    listState: LazyListState,
    bgState: LazyListState,
    bgLeftWidth: Dp,
    screenWidth: Dp,
    differentialSpeedRollingFirstFrame: Boolean
) {
    // Reads the foreground position when the coroutine runs rather than at call time, then scrolls
    // the background to the same index.
    constraintsScope.launch {
        var offset = listState.firstVisibleItemScrollOffset.toFloat()
        val index = listState.firstVisibleItemIndex
        // On index 0 for owners the offset is scaled by the ratio of the left width to the page
        // width. For example, with density 3, a 600px offset on a 1125px page with a 120px left
        // width becomes 600 / 1125 × 120 = 64px. For other indexes, or non-owners, the offset is
        // copied unchanged.
        if (differentialSpeedRollingFirstFrame && index == 0) {
            val leftWidthPx = dip2px(bgLeftWidth)
            offset = offset / dip2px(screenWidth) * leftWidthPx
        }
        // The float offset is truncated to whole pixels before scrolling.
        bgState.scrollToItem(index, offset.toInt())
    }
}

/**
 * Converts dp to px with the system display density, rounding half up. For example, 40dp at
 * density 2.75 gives 110.5, which truncates to 110.
 */
fun dip2px(dipValue: Dp): Int {
    return (dipValue.value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/**
 * Converts px to whole dp with the system display density, rounding half up. For example, 10px at
 * density 3 gives 3.33 + 0.5, which truncates to 3.
 */
fun px2dip(pxValue: Float): Int {
    return (pxValue / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/**
 * Walks the ContextWrapper chain from the composition's context through each base context, and
 * returns the first Activity found or null if there is none.
 */
@Composable
fun getCurrentActivity(): Activity? {
    var context = LocalContext.current
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Maps status codes to a button label. Owners are checked by init status first: positive values
 * give the activate label, -80 connecting and -50 activating. Only at init 0 is the connect status
 * used, with -50 giving connecting and 0 connected. Non-owners use the connect status alone.
 * Anything unmatched, such as (0, -1000, owner), falls through to the connect-Bluetooth label.
 */
fun getBleStatusValue(initStatus: Int, connectStatus: Int, isCarOwner: Boolean): String {
    val connected = "已连接"
    if (isCarOwner) {
        if (initStatus > 0) {
            return "激活蓝牙"
        }
        if (initStatus == -80) {
            return "连接中..."
        }
        if (initStatus == -50) {
            return "激活中..."
        }
        if (initStatus == 0) {
            if (connectStatus == -50) {
                return "连接中..."
            }
            if (connectStatus == 0) {
                return connected
            }
        }
    } else {
        if (connectStatus == -50) {
            return "连接中..."
        }
        if (connectStatus == 0) {
            return connected
        }
    }
    return "连接蓝牙"
}
