/*
 * Drives a live vehicle video monitoring screen. It observes a monitoring state object from the
 * view model and maps its open, close, login, play and stream-quality fields onto a loading
 * spinner, an open button, a refresh button with hint text, the video compose view and a network
 * icon. Clicks go to the view model to open, refresh or screenshot the stream, or start a
 * landscape display activity. The view model's close execution status drives a loading dialog and,
 * after a back press, finishes the page. Lifecycle callbacks, a background observer and the shared
 * isScreenOff flag decide which path closes an open video, and onResume clears those flags.
 */
package com.rentafen.car_maintenance.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceRealTimeMonitoringBinding
import com.rentafen.car_maintenance.theme.DalvirenComposeTheme
import com.rentafen.car_maintenance.utils.FlowBus
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.wiget.sentryvideo.CustomSentryToast
import com.rentafen.car_maintenance.view.wiget.sentryvideo.OnBackgroundObserver
import com.rentafen.car_maintenance.view.wiget.sentryvideo.RealTimeMonitoringState
import com.rentafen.car_maintenance.view.wiget.sentryvideo.RealTimeMonitoringState.ExecuteOpenVideoState
import com.rentafen.car_maintenance.view.wiget.sentryvideo.RealTimeMonitoringState.OpenState
import com.rentafen.car_maintenance.view.wiget.sentryvideo.RunBackground
import com.rentafen.car_maintenance.view.wiget.zego.ComposeZegoView
import com.rentafen.car_maintenance.view.wiget.zego.ZegoStatus
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceRealTimeMonitoringViewModel
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.storage.SPUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * 汽车保养-车辆实时监控页
 */
@Route(path = "/car_maintenance/CarMaintenanceRealTimeMonitoringActivity")
class CarMaintenanceRealTimeMonitoringActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceRealTimeMonitoringBinding, CarMaontenanceRealTimeMonitoringViewModel>() {

    /**
     * Last monitoring state taken from the view model's LiveData in changeUI. It is null until the
     * first emission, so every reader uses safe calls. onBackPressed, onStop and the background
     * observer test its executeOpenVideoState, and initState resets its fields in place on the
     * same object.
     */
    var state: RealTimeMonitoringState? = null
    /**
     * Set by onBackPressed and never cleared here. When the close execution status later leaves
     * InProgress, the observer in initView finishes the activity only if this is true, so a close
     * started by onStop or by backgrounding without a back press leaves the page open.
     */
    private var callBack = false

    /**
     * Holds the subscription of the most recent flicker animation. Each screenshot overwrites it,
     * so onDestroy disposes only the latest one.
     */
    private var mDisposable: Disposable? = null


    /**
     * Set when play state ENDOFVIEW is handled. A following ZEGOUPDATETYPEDELETE then replaces the
     * generic hint from showRefreshView with the end-of-viewing text and clears the flag. Without
     * ENDOFVIEW first, that state keeps the generic hint.
     */
    var isEndOfRealTimeView = false//结束实时监控，刷新时，携带特定刷新内容

    companion object {
        /**
         * Puts the caller's route string in the intent under FAILURE_REASON_FROM_TYPE. onResume
         * reads a key of the same name from SPUtils, not from this extra.
         */
        fun start(context: Context, fromType: String) {
            val intent = Intent(context, CarMaintenanceRealTimeMonitoringActivity::class.java)
            intent.putExtra("FAILURE_REASON_FROM_TYPE", fromType)
            context.startActivity(intent)
        }

        /**
         * Lives in the companion object, so all instances share it. The background observer sets
         * it to true after closing the video, which makes onStop skip its own close. onResume and
         * onStop reset it to false.
         */
        var isScreenOff: Boolean = false
    }

    /**
     * True from a switchScreen tap until the next onStop or onResume. The stop caused by opening
     * the landscape activity then neither closes the video nor resets the cached state.
     */
    private var clientSwitchScreen = false

    override fun getRootLayoutId(): Int =
        R.layout.activity_car_maintenance_real_time_monitoring

    override fun onCreate(savedInstanceState: Bundle?) {
        // The FlowBus receiver and the background observer are registered after base setup.
        // onDestroy unregisters the observer again.
        super.onCreate(savedInstanceState)

        receiveFlowBus()
        appRunBackground()
    }

    @SuppressLint("FlowOperatorInvokedInComposition")
    override fun initView() {
        // The state observer is registered before the click listeners. initListener also sets the
        // starting alpha of the switch and screenshot controls from the current stream ID.
        changeUI()
        initListener()

        //关闭视频执行状态
        mViewModel.closeVideoExecutionStatus.observe(this) {
            CommonSimpleLog.i(
                TAG,
                "closeVideoExecutionStatus: ${it}",
                "flyme"
            )
            // Every status other than InProgress dismisses the dialog. With callBack set, this is
            // where a back press made while the video was open finally ends the page, once the
            // close from closeVideoOnStrop has finished.
            if (it == CarMaontenanceRealTimeMonitoringViewModel.ExecutionStatus.InProgress) {
                DialogUtil.showLoadingDialog(this)
            } else {
                DialogUtil.dismissLoadingDialog(this)
                if (callBack) {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        // The back press is recorded before branching. If the video is open, the view model is
        // asked to close it and finishing is left to the closeVideoExecutionStatus observer.
        // Otherwise the default back handling runs at once.
        callBack = true
        if (state?.executeOpenVideoState == RealTimeMonitoringState.ExecuteOpenVideoState.SUCCESS) {
            closeVideoOnStrop()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 实时监控页UI变化
     */
    private fun changeUI() {
        // Each emission refreshes the cached state and then runs four handlers in a fixed order:
        // open and close, login, play, then network quality. A later handler can overwrite
        // visibility set by an earlier one. For example, CloseState.SUCCESS shows the open button,
        // but PlayState.SUCCESS in the same emission hides it again.
        mViewModel.realTimeMonitoringStateLiveData.observe(this) {
            it?.let { state ->
                Log.i(
                    TAG, "zegoStateListener:realTimeMonitoringStateLiveData=" +
                            "isLogin:${state.loginState},${state.playState}"
                )
                // Re-reads the LiveData value rather than using the lambda argument, and throws
                // NullPointerException if that value is null at this moment.
                this.state = (mViewModel.realTimeMonitoringStateLiveData.value
                    ?: throw NullPointerException("null cannot be cast to non-null type com.rentafen.car_maintenance.view.wiget.sentryvideo.RealTimeMonitoringState"))
                //默认播放视频后的UI展示
                dealWithVideoState(state)
                dealWithZegoLoginState(state)
                dealWithStreamPlayState(state.playState)
                dealWithNetworkQuality(state.downstreamQuality)

                // This only dims the controls. Full opacity is restored only in initListener.
                if (TextUtils.isEmpty(mViewModel.returnPlayStreamID())) {
                    mViewDataBinding.switchScreen.alpha = .4f
                    mViewDataBinding.labelScreenshot.alpha = .4f
                }
            }
        }
    }

    /**
     * 处理视频状态
     */
    private fun dealWithVideoState(state: RealTimeMonitoringState?) {
        Log.i(
            TAG, "zegoStateListener:dealWithVideoState:" +
                    "openState:${state?.openState},closeState:${state?.closeState}"
        )
        // ERROR is the only open branch that writes back to the state. Resetting openState to
        // NOONE stops the next emission of the same object from starting the failure-reason page
        // again.
        when (state?.openState ?: null) {
            OpenState.NOONE -> {

            }

            OpenState.SUCCESS -> {
                hintLoading()
            }

            OpenState.ERROR -> {
                //打开视频 异常处理
                hintLoading()
                // Passes this page's route as the source. onResume reopens the video when SPUtils
                // holds the failure page's route under FAILURE_REASON_FROM_TYPE.
                CarMaintenanceFailureReasonActivity.start(this, "/car_maintenance/CarMaintenanceRealTimeMonitoringActivity")
                mViewDataBinding.openLiveVideo.setVisible(true)
                state?.openState = OpenState.NOONE
            }

            OpenState.OTHERERROR -> {
                //打开视频 其它异常处理
                hintLoading()
            }

            else -> {

            }
        }

        when (state?.closeState ?: null) {
            RealTimeMonitoringState.CloseState.NOONE -> {

            }

            RealTimeMonitoringState.CloseState.SUCCESS -> {
                //关闭视频 成功后 处理
                hintLoading()
                mViewDataBinding.openLiveVideo.setVisible(true)
            }

            RealTimeMonitoringState.CloseState.ERROR -> {
                //关闭视频 异常处理
                hintLoading()
                // Reset so the same ERROR is not handled again when the same state object is
                // emitted again.
                state?.closeState = RealTimeMonitoringState.CloseState.NOONE
            }

            RealTimeMonitoringState.CloseState.OTHERERROR -> {
                //关闭视频 其它异常处理
                hintLoading()
            }

            // Unlike the other close branches, this one does not hide the spinner. It shows the
            // refresh controls, overrides the generic hint with the connection-error text, and
            // hides the video view.
            RealTimeMonitoringState.CloseState.SHOWVIDEOTIMEOUT -> {
                //显示视频超时处理
                showRefreshView()
                mViewDataBinding.refreshLiveHint.text = "连接出错，监控中断，请重新载入"
                mViewDataBinding.spvRealTimeMonitoringComposeView.setVisible(false)
            }

            else -> {

            }
        }
    }

    /**
     * Registered with RunBackground in onCreate and removed in onDestroy. When the app goes to the
     * background, it finds the first stack entry whose value contains onActivityStopped. If the
     * SPUtils orientation flag is false, the video is open and isScreenOff is still false, it
     * closes the video and sets isScreenOff so onStop does not close it a second time.
     */
    private val runBackground: OnBackgroundObserver = object : OnBackgroundObserver {
        /**
         * 监听所有Activity的变化
         * @param activityStack 当前所存在的 Activity
         * @param isRunBackground 是否运行到了后台
         */
        override fun onActivityChanged(
            activityStack: SparseArray<String>,
            isRunBackground: Boolean
        ) {
            Log.d(TAG, "onActivityChanged:$activityStack")
            if (isRunBackground) {
                Log.i(
                    TAG, "zegoStateListener:onCreate-appRunBackground=" +
                            "您的app已切换至后台"
                )

                // Walks entries in SparseArray key order. The break below means only the first
                // stopped entry is acted on.
                for (i in 0 until activityStack.size()) {

                    val key = activityStack.keyAt(i)
                    val value = activityStack.valueAt(i)
                    if (value.contains("onActivityStopped")) {
                        //activity切换至后台
                        Log.i(
                            TAG,
                            "zegoStateListener:onCreate-appRunBackground=" +
                                    "isClientChangeScreen:${SPUtils.getBoolean("SP_SCREEN_ORIENTATION_PORTRAIT_LANDSCAPE", false)}" +
                                    ",stack:$activityStack"
                        )
                        // A true flag skips the close. Either way the flag is written back to
                        // false below, so it affects only one background transition.
                        if (!SPUtils.getBoolean("SP_SCREEN_ORIENTATION_PORTRAIT_LANDSCAPE", false)) {
                            Log.i(
                                TAG, "zegoStateListener:onCreate-appRunBackground=" +
                                        "1：${isScreenOff},,${state?.executeOpenVideoState}"
                            )
                            if (!isScreenOff && state?.executeOpenVideoState == ExecuteOpenVideoState.SUCCESS) {
                                mViewModel.closeVideo("app_run_background_close_video")
                                isScreenOff = true
                                Log.i(
                                    TAG, "zegoStateListener:onCreate-appRunBackground=" +
                                            "您的app真正切换至后台：${state?.executeOpenVideoState}"
                                )
                            }
                        }
                        SPUtils.put("SP_SCREEN_ORIENTATION_PORTRAIT_LANDSCAPE", false)
                        break
                    }
                }
            }
        }
    }

    /**
     * 处理zego登录状态
     */
    @SuppressLint("CoroutineCreationDuringComposition")
    private fun dealWithZegoLoginState(realTimeMonitoringState: RealTimeMonitoringState) {
        Log.i(TAG, "zegoStateListener:dealWithZegoLoginState:" + realTimeMonitoringState.loginState)
        when (realTimeMonitoringState.loginState) {
            RealTimeMonitoringState.LoginState.NOONE -> {
                hintRefreshShowLiveVideoView()
                mViewDataBinding.layoutNetWordStatus.setVisible(false)
            }

            // Every SUCCESS emission calls setContent again, which replaces the current
            // composition with a new RealTimeMonitoringBody.
            RealTimeMonitoringState.LoginState.SUCCESS -> {
                hintRefreshView()
                //加载zego播放视频组件
                mViewDataBinding.spvRealTimeMonitoringComposeView.setContent {
                    DalvirenComposeTheme {
                        RealTimeMonitoringBody()
                    }
                }
            }

            // Shows the refresh controls with the connection-error text, replacing the generic
            // hint that showRefreshView sets.
            RealTimeMonitoringState.LoginState.ERROR -> {
                hintLoading()
                showRefreshView()
                mViewDataBinding.refreshLiveHint.text = "连接出错，监控中断，请重新载入"
                mViewDataBinding.spvRealTimeMonitoringComposeView.setVisible(false)
            }

            else -> {}
        }
    }

    /**
     * 处理zego拉流情况
     */
    private fun dealWithStreamPlayState(isPlay: RealTimeMonitoringState.PlayState) {
        Log.i(TAG, "zegoStateListener:dealWithStreamPlayState:$isPlay")
        when (isPlay) {
            RealTimeMonitoringState.PlayState.NOONE -> {
                hintRefreshShowLiveVideoView()
            }

            RealTimeMonitoringState.PlayState.SUCCESS -> {
                hintRefreshView()
                hintLoading()
            }

            // hintRefreshShowLiveVideoView runs first and may show the open button if the spinner
            // was hidden. showLoading then hides it again, so the end result is spinner visible
            // and open button hidden.
            RealTimeMonitoringState.PlayState.DRAWING -> {
                hintRefreshShowLiveVideoView()
                showLoading()
            }

            RealTimeMonitoringState.PlayState.ERROR -> {

            }

            //获取拉流地址失败或连接出错
            RealTimeMonitoringState.PlayState.GETSTREAMIDFAILURE,
            RealTimeMonitoringState.PlayState.CONNECTIONERROR -> {
                hintLoading()
                showRefreshView()
                mViewDataBinding.refreshLiveHint.text = "连接出错，监控中断，请重新载入"
                mViewDataBinding.spvRealTimeMonitoringComposeView.setVisible(false)
            }

            // Keeps the generic interrupted hint from showRefreshView, unlike the connection-error
            // branches above.
            RealTimeMonitoringState.PlayState.MONITORINGINTERRUPTION -> {
                hintLoading()
                showRefreshView()
                mViewDataBinding.spvRealTimeMonitoringComposeView.setVisible(false)
            }

            RealTimeMonitoringState.PlayState.ZEGOUPDATETYPEDELETE -> {
                hintLoading()
                showRefreshView()
                if (isEndOfRealTimeView) {
                    mViewDataBinding.refreshLiveHint.text = "查看结束，请重新载入"
                    isEndOfRealTimeView = false
                }
                mViewDataBinding.spvRealTimeMonitoringComposeView.setVisible(false)
            }

            // Sets the flag so that a ZEGOUPDATETYPEDELETE that follows keeps this end-of-viewing
            // text.
            RealTimeMonitoringState.PlayState.ENDOFVIEW -> {
                hintLoading()
                showRefreshView()
                mViewDataBinding.refreshLiveHint.text = "查看结束，请重新载入"
                mViewDataBinding.spvRealTimeMonitoringComposeView.setVisible(false)
                isEndOfRealTimeView = true
            }

            else -> {}
        }
    }

    /**
     * 网络强度
     */
    private fun dealWithNetworkQuality(streamQualityLevel: ZegoStreamQualityLevel) {
        // Each quality level sets one icon. The update is launched on the main-dispatcher scope,
        // which onDestroy cancels, so launches still pending at destroy do not run. Levels not
        // listed leave the current icon unchanged.
        when (streamQualityLevel) {
            ZegoStreamQualityLevel.DIE ->
                scope.launch {
                    mViewDataBinding.netWordStatus.setImageDrawable(getDrawable(R.mipmap.img_wifidisimg_wififidis))//设备断线

                }

            ZegoStreamQualityLevel.UNKNOWN ->
                scope.launch {
                    mViewDataBinding.netWordStatus.setImageDrawable(getDrawable(R.mipmap.img_wifiwhereimg_wifiwhere))//未知

                }

            ZegoStreamQualityLevel.EXCELLENT ->
                scope.launch {
                    mViewDataBinding.netWordStatus.setImageDrawable(getDrawable(R.mipmap.img_wifibestimg_wifibest))//网络非常流畅

                }

            ZegoStreamQualityLevel.GOOD ->
                scope.launch {
                    mViewDataBinding.netWordStatus.setImageDrawable(getDrawable(R.mipmap.img_wifigoodimg_wifigood))//网络好

                }

            ZegoStreamQualityLevel.MEDIUM ->
                scope.launch {
                    mViewDataBinding.netWordStatus.setImageDrawable(getDrawable(R.mipmap.img_wifinorimg_wifinor))//网络一般

                }
            ZegoStreamQualityLevel.BAD ->
                scope.launch {
                    mViewDataBinding.netWordStatus.setImageDrawable(getDrawable(R.mipmap.img_wifibadimg_wifibad))//网络差

                }

            else -> {}
        }
    }

    /**
     * 初始化监听事件
     */
    private fun initListener() {
        // An empty stream ID dims both controls to 0.4. Any other value restores them to 1.
        // onClick checks the ID again on each tap.
        if (TextUtils.isEmpty(mViewModel.returnPlayStreamID())) {
            mViewDataBinding.switchScreen.alpha = .4f
            mViewDataBinding.labelScreenshot.alpha = .4f
        } else {
            mViewDataBinding.switchScreen.alpha = 1f
            mViewDataBinding.labelScreenshot.alpha = 1f
        }

        // The activity itself is the listener. onClick tells the views apart by comparing against
        // the binding fields.
        mViewDataBinding.switchScreen.setOnClickListener(this)
        mViewDataBinding.labelScreenshot.setOnClickListener(this)

        mViewDataBinding.openLiveVideo.setOnClickListener(this)
        mViewDataBinding.refreshLiveVideo.setOnClickListener(this)

        mViewDataBinding.topBarView.backView.setOnClickListener(this)
    }

    /**
     * Read when RealTimeMonitoringBody composes and handed to ComposeZegoView. As built here, it
     * emits ZegoStatus.Default once and then completes.
     */
    var control: Flow<ZegoStatus> = flowOf(ZegoStatus.Default)

    /**
     * Main-thread scope used in this class only for network icon updates. It is cancelled in
     * onDestroy, after which launches on it start nothing.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)

    @SuppressLint("FlowOperatorInvokedInComposition")
    @Composable
    fun RealTimeMonitoringBody() {
        Box(
            modifier = Modifier
                .background(Color.Black)
                .width(375.dp)
                .height(281.dp)
        ) {
            // The height variable feeds width and the width variable feeds height. The player is
            // therefore laid out 700 dp wide and 500 dp tall inside the 375 by 281 dp box. Neither
            // value is changed afterwards.
            var statusBarPlayHeight by remember {
                mutableStateOf(700.dp)
            }
            var statusBarPlayWidth by remember {
                mutableStateOf(500.dp)
            }
            ComposeZegoView(
                modifier = Modifier
                    .width(statusBarPlayHeight)//前后相反"dp"
                    .height(statusBarPlayWidth)
                    .clickable {},
                control,
            )

            ConstraintLayout(
                modifier = Modifier
                    .padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .fillMaxSize()
            ) {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        when (v) {

            //截图
            mViewDataBinding.labelScreenshot -> {
                // A screenshot needs a stream ID. The success toast appears right after the
                // request to the view model, without waiting for any result from it.
                if (
                //未获取到视频流
                    TextUtils.isEmpty(mViewModel.returnPlayStreamID())
                ) {
                    ToastUtil.toastShortMessage("未获取到视频流，截图失败")
                } else {
                    //闪白屏
                    setFlickerAnimation(mViewDataBinding.spvRealTimeMonitoringComposeView)

                    mViewModel.zegoPullStreamScreenshot()

                    CustomSentryToast.showToast(AppManager.getAppManager().currentActivity(), "已保存至相册")
                }
            }

            //横屏显示视频
            mViewDataBinding.switchScreen -> {

                //未获取到视频流
                if (TextUtils.isEmpty(mViewModel.returnPlayStreamID())) {
                    ToastUtil.toastShortMessage("未获取到视频流，横屏播放失败")
                } else {
                    // Set before the landscape activity starts, so the onStop that launch causes
                    // leaves the video open. The same stream ID goes along as
                    // displayVideoDataJson.
                    clientSwitchScreen = true
                    startActivity(Intent(this, CarMaintenanceDisplayVideoActivity::class.java).apply {
                        putExtra(
                            "FULL_SCREEN_LIVE_VIDEO_FROM_TYPE",
                            "/car_maintenance/CarMaintenanceRealTimeMonitoringActivity"
                        )
                        putExtra(
                            "displayVideoDataJson", mViewModel.returnPlayStreamID()
                        )
                        // This write sits inside the apply block, so it runs while the intent is
                        // built, before startActivity is called.
                        SPUtils.put(
                            "LANDSCAPE",
                            "ORIENTATION_LANDSCAPE"
                        )
                    })
                }
            }

            //打开视频
            mViewDataBinding.openLiveVideo -> {
                // The spinner is shown first, so a later state emission that calls
                // hintRefreshShowLiveVideoView keeps the open button hidden until loading ends.
                showLoading()
                mViewModel.openVideo()
            }

            //刷新视频
            mViewDataBinding.refreshLiveVideo -> {
                showLoading()
                // Hides the refresh button and hint before reopening, so the spinner shows alone
                // during the new attempt.
                hintRefreshView()
                mViewModel.openVideo()
            }

            //返回
            mViewDataBinding.topBarView.backView -> {
                onBackPressed()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setFlickerAnimation(layout: ComposeView) {
        // The create block starts a 300 ms fade from full to zero alpha and emits once. delay
        // holds that emission and completion for another 300 ms. The observer then cancels the
        // view's animation on the main thread in onNext, onError or onComplete, which returns the
        // view to normal drawing.
        Observable.create<Int> { emitter ->
            try {
                val alphaAnimation = AlphaAnimation(1F, 0F)
                alphaAnimation.duration = 300
                layout.animation = alphaAnimation
                layout.startAnimation(alphaAnimation)
                emitter.onNext(1)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
            .delay(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                Observer<Int> {
                override fun onNext(value: Int) {
                    layout.animation?.cancel()
                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so onDestroy can dispose a delay that is still pending.
                    mDisposable = d
                }

                override fun onError(e: Throwable) {
                    Log.e(
                        TAG,
                        ("onError : value : " + e.message).trimIndent()
                    )
                    layout.animation?.cancel()
                }

                override fun onComplete() {
                    Log.e(TAG, "onComplete")
                    layout.animation?.cancel()
                }
            })
    }

    /**
     * APP切换前台/后台通知
     */
    private fun appRunBackground() {
        // Pairs with the unregisterObserver call in onDestroy.
        RunBackground.registerObserver(runBackground)
    }

    /**
     * flow消息接收-监听屏幕状态
     */
    private fun receiveFlowBus() {
        // Registered with this activity as owner. The receiver only logs each screen-state message
        // and changes no state.
        FlowBus.with<String>("FLOW_RECEIVER_SCREEN_STATE")
            .register(this, { it ->
                Log.w(
                    TAG + "==",
                    "zegoStateListener:收到PowerScreenReceiver页发来的消息：" + it
                )
            })
    }

    /**
     * 展示刷新图标
     */
    private fun showRefreshView() {
        // Always resets the hint to the generic interrupted text. Callers that want a specific
        // message must set refreshLiveHint after calling this, as the error branches do.
        mViewDataBinding.openLiveVideo.setVisible(false)
        mViewDataBinding.refreshLiveVideo.setVisible(true)
        mViewDataBinding.refreshLiveHint.setVisible(true)

        //显示刷新页面的提示语句
        mViewDataBinding.refreshLiveHint.text = "监控中断，请重新载入"
    }

    /**
     * 隐藏刷新图标，加载动画未显示时展示开启视频按钮
     */
    private fun hintRefreshShowLiveVideoView() {
        // The open button appears only while the spinner is not visible, so a pending open or
        // refresh request keeps it hidden.
        if (mViewDataBinding.realTimeMonitoringLoadingRotationView.visibility == View.VISIBLE) {
            mViewDataBinding.openLiveVideo.setVisible(false)
        } else {
            mViewDataBinding.openLiveVideo.setVisible(true)
        }
        mViewDataBinding.refreshLiveVideo.setVisible(false)
        mViewDataBinding.refreshLiveHint.setVisible(false)
    }

    /**
     * 隐藏刷新图标和开启视频按钮
     */
    private fun hintRefreshView() {
        // Used when login or play succeeds, or when a refresh starts, so that no button covers the
        // video area.
        mViewDataBinding.openLiveVideo.setVisible(false)
        mViewDataBinding.refreshLiveVideo.setVisible(false)
        mViewDataBinding.refreshLiveHint.setVisible(false)
    }

    /**
     * 展示加载动画
     */
    private fun showLoading() {
        //播放加载动画
        mViewDataBinding.realTimeMonitoringLoadingRotationView.setVisible(true)
        // Visibility is set before the animation starts, and the open button is hidden so it
        // cannot be tapped twice during loading.
        mViewDataBinding.realTimeMonitoringLoadingRotationView.startAnim()
        //隐藏开启视频按钮
        mViewDataBinding.openLiveVideo.setVisible(false)
    }

    /**
     * 隐藏加载动画
     */
    private fun hintLoading() {
        //隐藏加载动画
        mViewDataBinding.realTimeMonitoringLoadingRotationView.setVisible(false)
        // Pairs with showLoading. Besides hiding the view, it cancels the animator.
        mViewDataBinding.realTimeMonitoringLoadingRotationView.setAnimatorCancel()
    }

    override fun onResume() {
        super.onResume()

        // Three cases. If SPUtils holds the failure page's route, the video is reopened and the
        // key removed so this happens once. If the open button or refresh hint is visible, nothing
        // is playing, so the spinner and video view are hidden. Otherwise the spinner is shown and
        // the open button hidden.
        val failureReasonFromType =
            SPUtils.getString("FAILURE_REASON_FROM_TYPE", "")
        Log.i(TAG, "ConstantConfig.FAILUREREASONFROMTYPE:$failureReasonFromType")
        if (!TextUtils.isEmpty(failureReasonFromType)
            && "/car_maintenance/CarMaintenanceFailureReasonActivity" == failureReasonFromType
        ) {
            showLoading()
            mViewDataBinding.openLiveVideo.setVisible(false)
            mViewModel.openVideo()
            SPUtils.remove("FAILURE_REASON_FROM_TYPE")
        } else
            if (mViewDataBinding.openLiveVideo.visibility == View.VISIBLE || mViewDataBinding.refreshLiveHint.visibility == View.VISIBLE) {
                hintLoading()
                mViewDataBinding.spvRealTimeMonitoringComposeView.setVisible(false)
            } else {
                showLoading()
                mViewDataBinding.openLiveVideo.setVisible(false)
            }

        //切换横屏后赋值为false，再切换回来时置为默认值
        clientSwitchScreen = false
        isScreenOff = false
        Log.i(
            TAG,
            "zegoStateListener:onResume:${clientSwitchScreen}+${isScreenOff}+" +
                    "$${mViewDataBinding.openLiveVideo.visibility == View.VISIBLE}"
        )
    }

    override fun onRestart() {
        super.onRestart()
        Log.i(
            TAG, "zegoStateListener:onRestart:$clientSwitchScreen+" +
                    "${isScreenOff}" +
                    "+$${mViewDataBinding.openLiveVideo.visibility == View.VISIBLE}"
        )
    }

    override fun onStop() {
        super.onStop()
        Log.i(
            TAG, "zegoStateListener:onStop111:$clientSwitchScreen+" +
                    "${isScreenOff}" +
                    "+$${state?.executeOpenVideoState}"
        )
        CommonSimpleLog.w(TAG, "closeVideoOnStrop: 000000", "flyme")

        // If the video is open, it is closed only when neither the landscape switch nor the
        // background observer is responsible. If it is not open, the same condition resets the
        // cached state to NOONE. Example: after a switchScreen tap, clientSwitchScreen is true, so
        // the landscape activity's stop leaves the video running.
        if (state?.executeOpenVideoState == ExecuteOpenVideoState.SUCCESS) {
            if (!clientSwitchScreen && !isScreenOff) {
                Log.i(
                    TAG,
                    "zegoStateListener:onStop111:onStop=clientSwitchScreen:" + clientSwitchScreen +
                            ", isScreenOff:" + isScreenOff
                )
                CommonSimpleLog.w(TAG, "closeVideoOnStrop: 111111", "flyme")
                closeVideoOnStrop()
            }
        } else if (!clientSwitchScreen && !isScreenOff) {
            initState()
        }
        clientSwitchScreen = false
        isScreenOff = false
    }

    private fun closeVideoOnStrop() {
        // Asks for a close tagged default_close_video and cancels the sticky FlowBus flow
        // FLOW_ACTIVITY_DISPLAY_VIDEO_OPEN. Called from onBackPressed and onStop.
        CommonSimpleLog.w(TAG, "closeVideoOnStrop:XXXXXXXX ", "flyme")
        mViewModel.closeVideo("default_close_video")
        FlowBus.cancelWithStickFlow("FLOW_ACTIVITY_DISPLAY_VIDEO_OPEN")
    }

    private fun initState() {
        // Changes the shared state object in place rather than replacing it, and does nothing
        // while state is null.
        state?.openState = OpenState.NOONE
        state?.closeState = RealTimeMonitoringState.CloseState.NOONE
        state?.playState = RealTimeMonitoringState.PlayState.NOONE
        state?.loginState = RealTimeMonitoringState.LoginState.NOONE
        state?.executeOpenVideoState = RealTimeMonitoringState.ExecuteOpenVideoState.NOONE
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the last flicker subscription, the view model's timed close and the icon
        // coroutines. It also unregisters the background observer, so later app-background events
        // no longer reach this instance.
        mDisposable?.dispose()
        mViewModel.disposeTimedExecutionCloseVideo()
        scope.cancel()
        RunBackground.unregisterObserver(runBackground)
    }

    override fun getIMultipleStatusView(): MultipleStatusViewKt =
        mViewDataBinding.statusView
}
