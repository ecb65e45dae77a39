/*
 * Shows a full-screen live video view with a latency indicator, status texts and a long-press exit
 * button, in forced landscape, and plays a repeating haptic pattern while the shared view model
 * asks for one. onCreate runs first. It fixes the display density, forces landscape and creates
 * the activity-scoped view model. It then subscribes to needHaptic and calls goSpa. onCreateView
 * then builds the Compose tree, which reads mViewModel, so that field must already be set. The
 * screen has two layouts. While the title state is empty, a waiting layout shows the latency, a
 * status line and the exit button. Otherwise a control layout shows the title and description, and
 * tapping it toggles the exit button.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.view.activity.CarMaintenanceSpaParking062d0Activity
import com.rentafen.car_maintenance.view.fragment.spa.z03_one_key_parking.fixPerformHapticFeedback
import com.rentafen.car_maintenance.view.wiget.zego.ComposeZegoView
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking062d0ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class G06Spa2d0ParkingFragment : Fragment() {
    private val TAG = "G06Spa2d0ParkingFragment"
    /**
     * Assigned in onCreate; reading it earlier, including from composition, throws because the
     * field is lateinit.
     */
    internal lateinit var mViewModel: CarMaintenanceSpaParking062d0ViewModel
    /**
     * Set to the ComposeView in onCreateView and used only as the target of haptic feedback. While
     * it is null, the haptic calls are skipped by the safe calls.
     */
    private var rootView: View? = null
    /**
     * Loop condition for the haptic coroutine; startHaptic clears it and stopHaptic sets it.
     */
    private var isStopHaptic = false
    /**
     * The currently running haptic loop, cancelled before a new one starts so that at most one
     * loop is tracked here.
     */
    private var job: Job? = null

    companion object {
        /**
         * Held in the companion object, so it is recorded once per process and shared by every
         * instance of this fragment.
         */
        var density: DisplayMetrics? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root id refers to a ComposeView. The same view receives the Compose content and
        // serves as the haptic target.
        val view = inflater.inflate(R.layout.fragment_parking_spa_control_g06_2d0, container, false)
        rootView = view.findViewById(R.id.spa_control_root)
        view.findViewById<ComposeView>(R.id.spa_control_root)
            .setContent {
                Spa2d0Body() //编写的compose代码
            }

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 首次记录显示参数，之后若当前Density被改动则恢复为记录的值
        if (density == null) {
            //全局变量记一下
            density = requireActivity().resources.displayMetrics
        }
        requireActivity().resources.displayMetrics.also {
            // Only density is compared. If it matches, scaledDensity and densityDpi are left as
            // they are. For example, recorded 2.0 and current 3.0 means all three values are
            // overwritten with the recorded ones.
            if (it.density != density!!.density) {
                //当前Activity和全局变量不同，就把全局变量给当前值
                it.density = density!!.density
                it.scaledDensity = density!!.scaledDensity
                it.densityDpi = density!!.densityDpi
            }
        }
        val activity = requireActivity()
        // hideTopView runs only on the call that actually switches orientation. The cast throws if
        // the host is any other activity type.
        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            (requireActivity() as CarMaintenanceSpaParking062d0Activity).hideTopView()
        }
        // Scoped to the activity, so every fragment of that activity that uses the same factory
        // gets this one instance.
        mViewModel = ViewModelProvider(requireActivity(), DefaultFactory.instance)
            .get(CarMaintenanceSpaParking062d0ViewModel::class.java)

        lifecycleScope.launchWhenCreated {
            // collectLatest cancels the previous handler when a new value arrives. That is
            // harmless here because both handlers return immediately: true starts the haptic loop
            // and false stops it.
            mViewModel.needHaptic.collectLatest {
                if (it) {
                    startHaptic()
                } else {
                    stopHaptic()
                }
            }
        }
        // Runs on every onCreate, including when the fragment is recreated.
        mViewModel.goSpa()

    }

    @SuppressLint("CoroutineCreationDuringComposition")
    @Composable
    fun Spa2d0Body() {
        // Children are stacked: the video fills the box and every later child is drawn on top of
        // it.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            ComposeZegoView(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF000000)), mViewModel.zegoControl()
            )
            val coroutineScope = rememberCoroutineScope()
            // Starts at 0, so before any value arrives the indicator shows green with "0 ms".
            val netLevel = mViewModel.netMsg.collectAsState(0L)
            val spaParkingTitle = mViewModel.spaParkingTitle.collectAsState()
            val spaParkingDesc = mViewModel.spaParkingDesc.collectAsState()
            val showControlUi = mViewModel.showControlUi.collectAsState()
            // The latency is bucketed into three levels. For example, 450 gives 0 (green), 800
            // gives 1 (amber), and 1000 or more gives 2 (red). The same index picks both the text
            // colour and the icon.
            val netLevelIndex = when {
                netLevel.value < 600 -> 0
                netLevel.value < 1000 -> 1
                else -> 2
            }
            val netLevelMs = "${netLevel.value} ms"
            val netLevelMsColor = when (netLevelIndex) {
                0 -> Color(0xFF44BD2B)
                1 -> Color(0xFFFFB82E)
                else -> Color(0xFFEC5042)
            }
            val netLevelImg = painterResource(
                id = when (netLevelIndex) {
                    0 -> R.drawable.icon_yanshi_green
                    1 -> R.drawable.icon_yanshi_yello
                    else -> R.drawable.icon_yanshi_red
                }
            )
            // isEmpty is true for both null and "". Either case selects the waiting layout.
            if (TextUtils.isEmpty(spaParkingTitle.value)) {
                // 延时显示
                Row(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 12.5.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        )
                        .height(36.dp)
                        .align(Alignment.TopCenter),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = netLevelImg,
                        contentDescription = "",
                        modifier = Modifier
                            .width(18.dp)
                            .height(15.dp),
                        contentScale = ContentScale.FillBounds,
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = netLevelMs,
                        color = netLevelMsColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 28.sp,
                    )
                }

                Text(
                    text = "正在传输车辆视频...",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp
                )

                // The exit button uses longPress with the default holdTime of 0, so the back press
                // fires about as soon as the finger goes down.
                Spa2d0TopBtn(
                    modifier = Modifier
                        .padding(
                            start = 58.dp,
                            top = 12.5.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        )
                        .width(87.dp)
                        .height(36.dp)
                        .longPress() {
                            if (it) {
                                requireActivity().onBackPressed()
                            }
                        },
                    text = "退出",
                    iconIds = R.drawable.icon_power
                )


                // A coroutine is launched on every composition of this branch. It stops haptics
                // whenever the title is still empty, so no vibration continues while the waiting
                // layout is shown.
                coroutineScope.launch {
                    if (TextUtils.isEmpty(spaParkingTitle.value)) {
                        stopHaptic()
                    }
                }

            } else {
                // 内部界面
                ConstraintLayout(
                    modifier = Modifier
                        .padding(
                            start = 58.dp,
                            top = 0.dp,
                            end = 58.dp,
                            bottom = 0.dp
                        )
                        .fillMaxSize().clickable(
                            onClick = {
                                mViewModel.showHideControlView()
                            }
                        )
                ) {
                    val (topRow, exitBtn, title, desc) = createRefs()

                    // Compared with true because the state value may be null. Null hides the
                    // button just like false does.
                    if (showControlUi.value == true) {
                        Spa2d0TopBtn(
                            modifier = Modifier
                                .constrainAs(exitBtn) {
                                    // Placed with the same top margin and height as the latency
                                    // row, so both sit on one line.
                                    top.linkTo(parent.top, margin = 12.5.dp)
                                    start.linkTo(parent.start)
                                }
                                .width(87.dp)
                                .height(36.dp)
                                .longPress {
                                    if (it) {
                                        requireActivity().onBackPressed()
                                    }
                                },
                            text = "退出",
                            iconIds = R.drawable.icon_power
                        )
                    }

                    // Centred horizontally in the parent. It shows the same latency data as the
                    // waiting layout.
                    Row(
                        modifier = Modifier
                            .constrainAs(topRow) {
                                top.linkTo(parent.top, margin = 12.5.dp)
                                centerHorizontallyTo(parent)
                            }
                            .height(36.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = netLevelImg,
                            contentDescription = "",
                            modifier = Modifier
                                .width(18.dp)
                                .height(15.dp),
                            contentScale = ContentScale.FillBounds,
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = netLevelMs,
                            color = netLevelMsColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            lineHeight = 28.sp,
                        )
                    }

                    // Anchored under the latency row, and the description is anchored under the
                    // title, so the three elements form a centred column. A null value is shown as
                    // an empty text.
                    Text(
                        text = spaParkingTitle.value ?: "",
                        modifier = Modifier.constrainAs(title) {
                            top.linkTo(topRow.bottom)
                            centerHorizontallyTo(parent)
                        },
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                        lineHeight = 26.sp
                    )

                    Text(
                        text = spaParkingDesc.value ?: "",
                        modifier = Modifier.constrainAs(desc) {
                            top.linkTo(title.bottom)
                            centerHorizontallyTo(parent)
                        },
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                }

            }


        }
    }

    @Composable
    fun Spa2d0TopBtn(modifier: Modifier, text: String, iconIds: Int) {
        // A stretched glass image fills the box first. The centred icon-and-label row is drawn
        // over it.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(id = R.drawable.pic_glass),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // iconIds must be a drawable resource id, because it is loaded through
                // painterResource.
                Image(
                    painter = painterResource(iconIds),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = text,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 24.sp
                )
            }
        }
    }

    @Composable
    fun PreviewSpa2d0TopBtn() {
        // Renders the exit button with the same size and content that both layouts use.
        Spa2d0TopBtn(modifier = Modifier.width(87.dp).height(36.dp), "退出", R.drawable.icon_power)
    }


    /** 按住 holdTime 毫秒后回调 true */
    @Composable
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun Modifier.longPress(holdTime: Long = 0, callback: (Boolean) -> Unit): Modifier {
        // Scope tied to the composition that calls this modifier; the press timers are launched
        // from it.
        val coroutineScope = rememberCoroutineScope()
        // Records whether the true callback has fired, so the false callback is sent only after a
        // true one.
        val longPress = remember { mutableStateOf(false) }
        val touchAction = remember { mutableStateOf(-1) } //touch 事件触发
        // Remembered parent job passed to every press timer, so it survives recomposition.
        val completable = remember { Job() } //定时器
        var pressJob: Job? = null  //定时器
        return pointerInteropFilter(onTouchEvent = { event ->
            touchAction.value = event.action
            when (event.action) {
                // Each press resets the flag and cancels any pending timer, then starts a new one.
                // After holdTime ms the timer marks the press as long and calls back with true.
                MotionEvent.ACTION_DOWN -> {
                    longPress.value = false
                    pressJob?.cancel()
                    pressJob = coroutineScope.launch(completable) {
                        delay(holdTime)
                        longPress.value = true
                        callback(true)
                    }
                }
                // Releasing before holdTime cancels the timer and sends no callback at all. For
                // example, with holdTime 500 a release at 300 ms gives nothing. A release after
                // true fires sends false.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    pressJob?.cancel()
                    if (longPress.value) {
                        longPress.value = false
                        callback(false)
                    }
                }
            }
            true
        })
    }

    /**震动操作,开始震动*/
    fun startHaptic(hapticTime: Int = 0) {
        // The flag is cleared before the launch; otherwise a loop started after stopHaptic would
        // exit on its first check.
        isStopHaptic = false
        // Cancelling first prevents two patterns from overlapping when needHaptic emits true
        // twice.
        job?.cancel()
        // The loop is tied to the view lifecycle when a view exists, so it ends when the view is
        // destroyed even if stopHaptic is never called. Without a view it uses the fragment's.
        job = (viewLifecycleOwnerLiveData.value ?: this@G06Spa2d0ParkingFragment).lifecycleScope.launch {
            // The flag is checked only between patterns. stopHaptic also cancels the job, so a
            // pending delay ends the loop at once.
            while (!isStopHaptic) {
                // Each pattern lasts 1000 ms. Pattern 0 clicks at 0, 200 and 400 ms, pattern 1 at
                // 0 and 200 ms, and any other value once. The needHaptic collector passes no
                // argument, so it always gets pattern 0.
                when (hapticTime) {
                    0 -> {
                        rootView?.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(200)
                        rootView?.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(200)
                        rootView?.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(600)
                    }
                    1 -> {
                        rootView?.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(200)
                        rootView?.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(800)
                    }
                    else -> {
                        rootView?.fixPerformHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        delay(1000)
                    }
                }
            }
        }
    }
    /**震动操作,停止震动*/
    fun stopHaptic() {
        // The flag and the cancel are both set, so the loop stops even if the job reference was
        // already replaced or is null.
        isStopHaptic = true
        job?.cancel()
    }

    override fun onStop() {
        super.onStop()
        // Runs every time the fragment stops, so the view model's control state is reset whenever
        // the screen leaves the foreground.
        mViewModel.controlUiToStop()
    }
}
