/*
 * Full-screen video screen that runs in one of two modes, chosen by the route string in the
 * FULL_SCREEN_LIVE_VIDEO_FROM_TYPE extra. Recorded clips from the sentry-alarm or
 * monitoring-record screens play in spvDisplayVideo, while the real-time route shows a Compose
 * surface driven by Zego stream state. initView stores the route in fromType, and
 * onSaveInstanceState, onResume, onDestroy and onClickSmallReturnBtn all branch on it, so it must
 * be set before they act. In live mode, state arrives over FlowBus and goes to
 * handleRealTimeMonitoringState, the dealWith methods switch among loader, open button, refresh
 * prompt and signal icon, and the open and refresh taps post back over FlowBus. For recorded
 * clips, the playback position is saved across recreation and re-applied in onResume, and the
 * download button drives a VideoSentryDownloader whose callbacks pause and resume the player.
 */
package com.rentafen.car_maintenance.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.CarMonitoringRecordItemChild
import com.rentafen.car_maintenance.data.ui.CarSentinelAlarmItem
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceDisplayVideoBinding
import com.rentafen.car_maintenance.theme.DalvirenComposeTheme
import com.rentafen.car_maintenance.utils.FlowBus
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.view.wiget.sentryvideo.CustomSentryToast
import com.rentafen.car_maintenance.view.wiget.sentryvideo.RealTimeMonitoringState
import com.rentafen.car_maintenance.view.wiget.sentryvideo.SuperSentryPlayerView
import com.rentafen.car_maintenance.view.wiget.sentryvideo.VideoSentryDownloader
import com.rentafen.car_maintenance.view.wiget.sentryvideo.ZegoTimeMonitoringMethod
import com.rentafen.car_maintenance.view.wiget.zego.ComposeZegoView
import com.rentafen.car_maintenance.view.wiget.zego.ZegoStatus
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceDisplayVideoViewModel
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.network.NetWorkUtil
import com.rentafen.toolkit.storage.SPUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.MainScope

@Route(path = "/car_maintenance/CarMaintenanceDisplayVideoActivity")
class CarMaintenanceDisplayVideoActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceDisplayVideoBinding, CarMaontenanceDisplayVideoViewModel>(),
    SuperSentryPlayerView.OnSuperPlayerViewCallback {
    /**
     * Set only by the ENDOFVIEW play state and consumed once by a following ZEGOUPDATETYPEDELETE,
     * which then keeps the end-of-viewing hint instead of the generic interruption text.
     */
    var isEndOfRealTimeView = false
    /**
     * Route string of the opening screen, empty until initView reads the intent. Every lifecycle
     * branch compares it against one of three route literals, so an unmatched value turns all of
     * them into no-ops.
     */
    var fromType = ""
    /**
     * Playback position waiting to be restored for recorded clips; 0.0f means nothing is pending.
     * onRestoreInstanceState fills it and the delayed seek in onResume clears it.
     */
    var seekPlaybackTime = 0.0f
    /**
     * Bundle key under which the recorded clip's current playback time is saved and read back.
     */
    val CURRENTPALYBACKTIME = "CURRENTPALYBACKTIME"

    val gson: Gson = GsonBuilder().serializeNulls().create()

    /**
     * Live stream ID read from the displayVideoDataJson extra. When it is null or empty, the open
     * button is shown and a screenshot tap only shows a failure toast.
     */
    var playStreamID: String? = null

    /**
     * Holds the clip URL only when a download tap happens offline, so the retry button of the
     * failure dialog can start that download again.
     */
    var superPlayerModelUrl: String? = null

    override fun getRootLayoutId() = R.layout.activity_car_maintenance_display_video

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the base class adds content, so this runs ahead
        // of super.onCreate.
        adaptionWindowNoTitle()
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the two recorded routes have a player position worth keeping; the live route saves
        // nothing to the Bundle.
        if (fromType == "/car_maintenance/CarMaintenanceSentryAlarmActivity" || fromType == "/car_maintenance/CarMaintenanceMonitoringRecordActivity") {
            outState.putFloat(
                CURRENTPALYBACKTIME,
                mViewDataBinding.spvDisplayVideo.getmVodPlayer().currentPlaybackTime
            )
            Log.w(
                getTAG() + "==",
                "zegoStateListener:onSaveInstanceState:${seekPlaybackTime.toInt()}"
            )
        }
    }
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (fromType == "/car_maintenance/CarMaintenanceSentryAlarmActivity" || fromType == "/car_maintenance/CarMaintenanceMonitoringRecordActivity") {
            // Android calls this after onStart and before onResume, so the restored value is ready
            // for the delayed seek in onResume.
            seekPlaybackTime = savedInstanceState.getFloat(CURRENTPALYBACKTIME)
            Log.w(
                getTAG() + "==",
                "zegoStateListener:onRestoreInstanceState:${seekPlaybackTime.toInt()}"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Resume handling depends on the mode: the live route only adjusts loader and surface
        // visibility, while recorded routes check the network and may restore a position.
        when(fromType){
            "/car_maintenance/CarMaintenanceRealTimeMonitoringActivity"->{
                // A visible open or refresh prompt means no stream is running, so the loader and
                // Compose surface are hidden. Otherwise the loader shows while the stream comes
                // back.
                if (mViewDataBinding.openLiveVideo.isVisible||mViewDataBinding.refreshLiveHint.isVisible){
                    hintLoading()
                    mViewDataBinding.spvDisplayVideoComposeView.setVisible(false)
                }else{
                    showLoading()
                }
                // Clears a shared flag on the real-time monitoring screen once this screen is back
                // in the foreground.
                CarMaintenanceRealTimeMonitoringActivity.isScreenOff = false
            }
            "/car_maintenance/CarMaintenanceSentryAlarmActivity","/car_maintenance/CarMaintenanceMonitoringRecordActivity"->{
                Log.w(getTAG() + "==","NetWorkUtil.isAvailable:${NetWorkUtil.isAvailable(BaseApplication.getInstance())}")
                // Offline on resume: the player is paused with play state 2, the same pairing that
                // onDownloading uses, and the reload dialog is offered.
                if (NetWorkUtil.isAvailable(BaseApplication.getInstance())){
                    Log.w(getTAG() + "==","zegoStateListener:onResume:${seekPlaybackTime.toInt()}")
                    if (seekPlaybackTime!=0.0f){
                        // The seek is deferred 500 ms on lifecycleScope, so it is dropped if the
                        // activity is destroyed first. Clearing the value afterwards stops a later
                        // resume from jumping back to the same spot.
                        lifecycleScope.launch {
                            delay(500)
                            Log.w(getTAG() + "==","zegoStateListener:onResume:when:${seekPlaybackTime.toInt()}")
                            mViewDataBinding.spvDisplayVideo.getmVodPlayer().seek(seekPlaybackTime)
                            seekPlaybackTime = 0.0f
                        }
                    }
                }else{
                    mViewDataBinding.spvDisplayVideo.updatePlayState(2)
                    mViewDataBinding.spvDisplayVideo.pause()
                    requestFailureDialog("视频加载失败，请重试。", "重新加载")
                }

            }
        }
    }

    override fun initView() {
        // Requests audio, storage and notification-policy permissions through the activity that
        // AppManager reports as current.
        RxPermissions(AppManager.getAppManager().currentActivity())
            .request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY
            ).subscribe { granted ->
                if (granted){

                }else{

                }
            }

        // This extra is required: if it is missing, the !! operator throws NullPointerException
        // before any mode is set up.
        fromType = intent.getStringExtra("FULL_SCREEN_LIVE_VIDEO_FROM_TYPE")!!
        // The two recorded routes share displayMonitoringRecordVideo and the real-time route takes
        // the live path. Click listeners are attached for every route, including an unmatched one.
        when (fromType) {
            "/car_maintenance/CarMaintenanceSentryAlarmActivity" -> {
                fromType = "/car_maintenance/CarMaintenanceSentryAlarmActivity"
                displayMonitoringRecordVideo()
            }
            "/car_maintenance/CarMaintenanceRealTimeMonitoringActivity" -> {
                fromType = "/car_maintenance/CarMaintenanceRealTimeMonitoringActivity"
                displayRealTimeMonitoringVideo()
            }
            "/car_maintenance/CarMaintenanceMonitoringRecordActivity" -> {
                fromType = "/car_maintenance/CarMaintenanceMonitoringRecordActivity"
                displayMonitoringRecordVideo()
            }
        }
        initListener()
    }

    fun displayMonitoringRecordVideo() {
        // Recorded mode hides every live control and prompt and shows only the on-demand player.
        mViewDataBinding.apply {
            realTimeMonitoringSignal.setVisible(false)
            screenshotDisplayVideo.setVisible(false)
            changeHorOrVerScreen.setVisible(false)
            ivBackLive.setVisible(false)
            spvDisplayVideoComposeView.setVisible(false)
            refreshLiveVideo.setVisible(false)
            refreshLiveHint.setVisible(false)
            openLiveVideo.setVisible(false)
            spvDisplayVideo.setVisible(true)
        }
        var url: String = ""
        var type: String = ""
        // For the recorded routes, this extra holds the item as a JSON object. The live route
        // reuses the same key for a plain stream ID.
        val displayVideoDataJson =
            intent.getSerializableExtra("displayVideoDataJson") as String?
        when(fromType){
            "/car_maintenance/CarMaintenanceSentryAlarmActivity"->{
                val carSentinelAlarmItem = gson.fromJson(displayVideoDataJson, CarSentinelAlarmItem::class.java)
                url = carSentinelAlarmItem.videoUrl
                type = carSentinelAlarmItem.itemType
            }
            "/car_maintenance/CarMaintenanceMonitoringRecordActivity"->{
                val carMonitoringRecordItem =gson.fromJson(displayVideoDataJson, CarMonitoringRecordItemChild::class.java)
                url = carMonitoringRecordItem.videoUrl
                type = carMonitoringRecordItem.itemType
            }
        }
        val superPlayerModel = SuperPlayerModel()
        // An empty URL leaves the model's url unset, and the download tap later skips downloading
        // because of it.
        if (!TextUtils.isEmpty(url)) {
            superPlayerModel.url = url
        }
        // The activity handles the player's view callbacks, such as the small return button below,
        // and play-state changes are only logged.
        mViewDataBinding.spvDisplayVideo.setPlayerViewCallback(this)
        mViewDataBinding.spvDisplayVideo.setOnSuperPlayerPlayStateCallback { state ->
            Log.i(TAG, " state :$state")
        }
        Log.w(getTAG() + "==","zegoStateListener:displayMonitoringRecordVideo:${seekPlaybackTime.toInt()}")
        mViewDataBinding.spvDisplayVideo.playWithModel(superPlayerModel)
        mViewDataBinding.spvDisplayVideo.requestPlayMode(2)
        // itemType must parse as an integer, or parseInt throws NumberFormatException. For
        // example, "-1" mutes the player while "0" keeps the sound on.
        if (Integer.parseInt(type) == -1) {
            mViewDataBinding.spvDisplayVideo.getmVodPlayer().setMute(true)
        }
        mViewDataBinding.spvDisplayVideo.setOnViewClickCallback {
            // A new downloader is built on every tap, before the network check. That way the retry
            // path in requestFailureDialog finds one even when the first tap happened offline.
            downloader = VideoSentryDownloader(this)
            if (NetWorkUtil.isAvailable(BaseApplication.getInstance())){
               if (!TextUtils.isEmpty(superPlayerModel.url)) {
                   // Download progress is reported to downVideoState, which pauses the player
                   // while downloading and resumes it afterwards.
                   downloader?.downloadVideo(superPlayerModel.url)
                   downloader?.setDownVideoState(downVideoState)
               }
            }else{
                // Keeps the URL for the retry button, because the dialog callback has no access to
                // superPlayerModel.
                superPlayerModelUrl = superPlayerModel.url
                requestFailureDialog("视频下载失败，请重试。","重新下载")
            }
        }
        mViewDataBinding.spvDisplayVideo.getmControllerFullScreen().mIvFullScreen.setOnClickListener {
            // The stored LANDSCAPE value names the orientation being requested, not the current
            // one. A tap in portrait requests landscape and stores ORIENTATION_LANDSCAPE.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                rotateScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
                SPUtils.put(
                    "LANDSCAPE",
                    "ORIENTATION_LANDSCAPE"
                )
            } else {
                rotateScreenOrientation(Configuration.ORIENTATION_LANDSCAPE)
                SPUtils.put(
                    "LANDSCAPE",
                    "ORIENTATION_PORTRAIT"
                )
            }
        }
        // The full-screen icon shows the orientation a tap will switch to: the landscape icon
        // while in portrait, the vertical icon otherwise.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mViewDataBinding.spvDisplayVideo.getmControllerFullScreen().mIvFullScreen.setImageDrawable(
                getDrawable(R.mipmap.icon_24_landscape)
            )
        } else {
            mViewDataBinding.spvDisplayVideo.getmControllerFullScreen().mIvFullScreen.setImageDrawable(
                getDrawable(R.mipmap.icon_24_vertical)
            )
        }
    }

    fun displayRealTimeMonitoringVideo() {
        mViewDataBinding.apply {
            realTimeMonitoringSignal.setVisible(true)
            screenshotDisplayVideo.setVisible(true)
            changeHorOrVerScreen.setVisible(true)
            ivBackLive.setVisible(true)
            spvDisplayVideoComposeView.setVisible(true)
            spvDisplayVideo.setVisible(false)
            // On the live route, the displayVideoDataJson extra carries the stream ID as a plain
            // string, not JSON.
            playStreamID =
                intent.getSerializableExtra("displayVideoDataJson") as String?
            if (TextUtils.isEmpty(playStreamID)) {
                // No stream ID means nothing will start by itself, so the open button is offered.
                // Otherwise the loader runs until a state message hides it.
                openLiveVideo.setVisible(true)
            } else {
                showLoading()
            }
            // A missing preference defaults to ORIENTATION_LANDSCAPE, so the first live session
            // requests landscape and takes the landscape layout values. A stored
            // ORIENTATION_PORTRAIT only sets the portrait values and requests no rotation.
            if ("ORIENTATION_LANDSCAPE" == SPUtils.getString(
                    "LANDSCAPE",
                    "ORIENTATION_LANDSCAPE"
                )
            ) {
                rotateScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
                screenLandscapeParams()
            } else {
                screenPortraitParams()
            }
            // Only the live route subscribes to FlowBus, so recorded playback never reacts to
            // stream state messages.
            receiveFlowBus()
        }
    }

    fun receiveFlowBus() {
        // Screen-state messages are only logged; they change nothing on this screen.
        FlowBus.with<String>("FLOW_RECEIVER_SCREEN_STATE")
            .register(this) {
                Log.w(
                    getTAG() + "==",
                    "zegoStateListener:收到PowerScreenReceiver页发来的消息：${it}"
                )
            }
        FlowBus.with<RealTimeMonitoringState>("FLOW_REAL_TIME_MONITORING_STATE_DATA")
            .register(this) {
                Log.w(
                    getTAG() + "==",
                    "收到CarMaintenanceRealTimeMonitoringActivity页发来的消息=type：${it}"
                )
                // MainScope runs on Dispatchers.Main, so the handler can touch views whatever
                // thread posted the message.
                MainScope().launch {
                    handleRealTimeMonitoringState(it)
                }
            }
    }


    fun dealWithVideoState(carMaintenanceRealTimeMonitoringState: RealTimeMonitoringState?) {
        Log.i(
            getTAG(),
            "zegoStateListener:dealWithVideoState:openState:${carMaintenanceRealTimeMonitoringState?.openState},closeState:${carMaintenanceRealTimeMonitoringState?.closeState}"
        )
        // A null state is ignored. The open-state and close-state switches are evaluated one after
        // the other, so both can change the views for the same message.
        carMaintenanceRealTimeMonitoringState?.apply {
            when (openState.id) {
                RealTimeMonitoringState.OpenState.NOONE.id -> {

                }
                RealTimeMonitoringState.OpenState.SUCCESS.id -> {
                    hintLoading()
                }
                RealTimeMonitoringState.OpenState.ERROR.id -> {
                    hintLoading()
                    // An open failure hides the loader, opens the failure-reason screen for the
                    // real-time route and brings back the open button for another attempt.
                    CarMaintenanceFailureReasonActivity.start(
                        this@CarMaintenanceDisplayVideoActivity,
                        "/car_maintenance/CarMaintenanceRealTimeMonitoringActivity"
                    )
                    mViewDataBinding.openLiveVideo.setVisible(true)
                    // Resetting openState on the same object sends a repeated handling of it into
                    // the empty NOONE branch, so the failure screen opens once per error.
                    carMaintenanceRealTimeMonitoringState.openState = RealTimeMonitoringState.OpenState.NOONE
                }
                RealTimeMonitoringState.OpenState.OTHERERROR.id -> {
                    hintLoading()
                }
            }
            when (closeState.id) {
                RealTimeMonitoringState.CloseState.NOONE.id -> {

                }
                RealTimeMonitoringState.CloseState.SUCCESS.id -> {
                    hintLoading()
                }
                RealTimeMonitoringState.CloseState.ERROR.id -> {
                    hintLoading()
                    mViewDataBinding.openLiveVideo.setVisible(true)
                    // Like the open error above, this resets closeState so the same object does
                    // not re-show the open button when handled again.
                    carMaintenanceRealTimeMonitoringState.closeState = RealTimeMonitoringState.CloseState.NOONE
                }
                RealTimeMonitoringState.CloseState.OTHERERROR.id -> {
                    hintLoading()
                }
            }
        }
    }

    @SuppressLint("CoroutineCreationDuringComposition")
    fun dealWithZegoLoginState(realTimeMonitoringState: RealTimeMonitoringState) {
        Log.i(
            getTAG(),
            "zegoStateListener:dealWithZegoLoginState:${realTimeMonitoringState.loginState}"
        )
        // The login state decides the whole live surface: NOONE offers opening, SUCCESS composes
        // the stream content, and ERROR shows the reload prompt.
        when (realTimeMonitoringState.loginState.id) {
            RealTimeMonitoringState.LoginState.NOONE.id -> {
                hintRefreshShowLiveVideoView()
                mViewDataBinding.realTimeMonitoringSignal.setVisible(false)
            }
            RealTimeMonitoringState.LoginState.SUCCESS.id -> {
                hintRefreshView()
                // setContent replaces anything composed before, so each successful login rebuilds
                // the content from the latest state object.
                mViewDataBinding.spvDisplayVideoComposeView.setContent {
                    DalvirenComposeTheme {
                        LoginStateContent(this@CarMaintenanceDisplayVideoActivity,realTimeMonitoringState)
                    }
                }
            }
            RealTimeMonitoringState.LoginState.ERROR.id -> {
                hintLoading()
                showRefreshView()
                // This overwrites the default text that showRefreshView just set, so the call
                // order here matters.
                mViewDataBinding.refreshLiveHint.text =
                    "查看结束，请重新载入"
                mViewDataBinding.spvDisplayVideoComposeView.setVisible(false)
                mViewDataBinding.realTimeMonitoringSignal.setVisible(false)

            }
        }
    }

    fun dealWithStreamPlayState(realTimeMonitoringState: RealTimeMonitoringState.PlayState) {
        Log.i(getTAG(), "zegoStateListener:dealWithStreamPlayState:${realTimeMonitoringState}")
        // Play states map onto the same few view groups: the loader, the open button, the refresh
        // prompt with its hint text, the Compose surface and the signal icon.
        when (realTimeMonitoringState.id) {
            RealTimeMonitoringState.PlayState.NOONE.id -> {
                hintRefreshShowLiveVideoView()
            }
            RealTimeMonitoringState.PlayState.SUCCESS.id -> {
                hintRefreshView()
                hintLoading()
            }
            RealTimeMonitoringState.PlayState.DRAWING.id -> {
                hintRefreshShowLiveVideoView()
                showLoading()
            }
            // A plain ERROR play state leaves every view as it is.
            RealTimeMonitoringState.PlayState.ERROR.id -> {
            }
            // A failed stream-ID lookup and a connection error share the connection-error hint,
            // set after showRefreshView so it replaces the default text.
            RealTimeMonitoringState.PlayState.GETSTREAMIDFAILURE.id,
            RealTimeMonitoringState.PlayState.CONNECTIONERROR.id -> {
                hintLoading()
                showRefreshView()
                mViewDataBinding.refreshLiveHint.text =
                    "连接出错，监控中断，请重新载入"
                mViewDataBinding.spvDisplayVideoComposeView.setVisible(false)
                mViewDataBinding.realTimeMonitoringSignal.setVisible(false)
            }
            // An interruption keeps the default hint that showRefreshView sets.
            RealTimeMonitoringState.PlayState.MONITORINGINTERRUPTION.id -> {
                hintLoading()
                showRefreshView()
                mViewDataBinding.spvDisplayVideoComposeView.setVisible(false)
                mViewDataBinding.realTimeMonitoringSignal.setVisible(false)
            }
            RealTimeMonitoringState.PlayState.ZEGOUPDATETYPEDELETE.id -> {
                hintLoading()
                showRefreshView()
                // Example: when ENDOFVIEW arrives first and ZEGOUPDATETYPEDELETE follows, the hint
                // becomes the end-of-viewing text and the flag resets. A ZEGOUPDATETYPEDELETE on
                // its own keeps the interruption text.
                if (isEndOfRealTimeView) {
                    mViewDataBinding.refreshLiveHint.text =
                        "查看结束，请重新载入"
                    isEndOfRealTimeView = false
                }
                mViewDataBinding.spvDisplayVideoComposeView.setVisible(false)
                mViewDataBinding.realTimeMonitoringSignal.setVisible(false)
            }
            // Sets the end-of-viewing hint and raises the flag, so a later ZEGOUPDATETYPEDELETE
            // keeps this text.
            RealTimeMonitoringState.PlayState.ENDOFVIEW.id -> {
                hintLoading()
                showRefreshView()
                mViewDataBinding.refreshLiveHint.text =
                    "查看结束，请重新载入"
                mViewDataBinding.spvDisplayVideoComposeView.setVisible(false)
                mViewDataBinding.realTimeMonitoringSignal.setVisible(false)
                isEndOfRealTimeView = true
            }
        }
    }

    /**
     * Layout values for landscape. paddingAll becomes the overlay's start padding in dp inside
     * RealTimeMonitoringBody; the other fields hold the matching landscape numbers.
     */
    fun screenLandscapeParams() {
        paddingAll = 83.67f
        topLinkTo = 76.33f
        startLinkTo = 120.67f
        bottomLinkTo = 4.67f
        fontSize = 5.0f
    }

    /**
     * Portrait counterpart of screenLandscapeParams. For example, paddingAll drops from 83.67 to
     * 5.0 dp and fontSize rises from 5.0 to 11.0.
     */
    fun screenPortraitParams() {
        paddingAll = 5.0f
        topLinkTo = 370.33f
        startLinkTo = 192.5f
        bottomLinkTo = 266.67f
        fontSize = 11.0f
    }

    @SuppressLint("FlowOperatorInvokedInComposition")
    @Composable
    fun RealTimeMonitoringBody() {
        // A full-size black box that stacks the Zego video view underneath a constraint layout of
        // controls.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)) {
            val screenHeight = remember { mutableStateOf(812.dp) }
            val screenWidth = remember { mutableStateOf(375.dp) }
            val modifier = Modifier
                .clickable {
                }
            // control is a single-value flow holding ZegoStatus.Default unless it is reassigned
            // elsewhere.
            ComposeZegoView(modifier = modifier, control)

            // The start padding reads paddingAll, so the landscape or portrait values chosen
            // earlier shift the whole control overlay.
            ConstraintLayout(
                Modifier
                    .padding(start = paddingAll.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .fillMaxSize()
            )
            {
                RealTimeMonitoringLayout(this, this@CarMaintenanceDisplayVideoActivity)
            }
        }
    }

    fun initListener() {
        mViewDataBinding.apply {
            // The activity is the click listener for all five controls, and onClick tells them
            // apart by comparing view identity.
            ivBackLive.setOnClickListener(this@CarMaintenanceDisplayVideoActivity)
            screenshotDisplayVideo.setOnClickListener(this@CarMaintenanceDisplayVideoActivity)
            changeHorOrVerScreen.setOnClickListener(this@CarMaintenanceDisplayVideoActivity)
            refreshLiveVideo.setOnClickListener(this@CarMaintenanceDisplayVideoActivity)
            openLiveVideo.setOnClickListener(this@CarMaintenanceDisplayVideoActivity)
        }
    }

    fun adaptionWindowNoTitle() {
        // Removes the title bar and sets the fullscreen window flag.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val decorView = window.decorView
        // Hides the navigation and status bars.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        // On Android P and later, content may extend into short-edge display cutouts, so the video
        // fills the notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    // Takes the current configuration orientation and switches to the other one.
    fun rotateScreenOrientation(orientation: Int) {
        // Example: passing ORIENTATION_PORTRAIT requests SCREEN_ORIENTATION_LANDSCAPE. Any value
        // other than the two handled ones leaves requestedOrientation unchanged.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Configuration.ORIENTATION_LANDSCAPE -> requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onClick(v: View) {
        // The base class handles the click first; this then matches the view against the five
        // controls wired in initListener.
        super.onClick(v)
        when (v) {
            mViewDataBinding.ivBackLive -> {
                finish()
            }
            mViewDataBinding.screenshotDisplayVideo -> {
                zegoPullStreamScreenshot()
            }
            mViewDataBinding.changeHorOrVerScreen -> {
                // Records that the user toggled orientation by hand, then stores the requested
                // orientation the same way the recorded player's full-screen button does.
                SPUtils.put("SP_SCREEN_ORIENTATION_PORTRAIT_LANDSCAPE", true)
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    rotateScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
                    SPUtils.put(
                        "LANDSCAPE",
                        "ORIENTATION_LANDSCAPE"
                    )
                } else {
                    rotateScreenOrientation(Configuration.ORIENTATION_LANDSCAPE)
                    SPUtils.put(
                        "LANDSCAPE",
                        "ORIENTATION_PORTRAIT"
                    )
                }
            }
            // Both the open button and the refresh button show the loader, hide the prompts and
            // post the same open request.
            mViewDataBinding.openLiveVideo->{
                showLoading()
                hintRefreshView()
                sendOpenLiveVideoFlow()
            }
            mViewDataBinding.refreshLiveVideo -> {
                showLoading()
                hintRefreshView()
                sendOpenLiveVideoFlow()
            }
        }
    }

    fun zegoPullStreamScreenshot() {
        // Screenshots need a stream ID. The saved-to-album toast is shown before the capture call
        // is made.
        if (!TextUtils.isEmpty(playStreamID)) {
            CustomSentryToast.showToast(
                AppManager.getAppManager().currentActivity(),
                "已保存至相册"
            )
            playStreamID?.let {
                ZegoTimeMonitoringMethod.instance.zegoPullStreamScreenshot(it)
            }
        } else {
            ToastUtil.toastShortMessage("未获取到视频流，截图失败")
        }
    }

    fun sendOpenLiveVideoFlow() {
        // Posts "OpenLiveVideo" on the sticky FlowBus channel, bound to lifecycleScope, asking the
        // live monitoring side to start a stream.
        FlowBus.withStick<String>("FLOW_ACTIVITY_DISPLAY_VIDEO_OPEN")
            .post(lifecycleScope, "OpenLiveVideo")
    }

    /**
     * These defaults apply until screenLandscapeParams or screenPortraitParams replaces them.
     * Property initializers run at construction, before onCreate, so the values exist even though
     * they are declared below their users.
     */
    var paddingAll = 90.67f
    var topLinkTo = 80.33f
    var startLinkTo = 100.67f
    var bottomLinkTo = 14.67f
    var fontSize = 8.0f
    /**
     * Main-dispatcher scope for signal-icon updates. It is cancelled in onDestroy on the live
     * route, so later launches from dealWithNetworkQuality never run.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)
    var control: Flow<ZegoStatus> = flowOf(ZegoStatus.Default)

    fun dealWithNetworkQuality(streamQualityLevel: ZegoStreamQualityLevel) {
        // Each Zego quality level maps to its own signal icon. Any other level leaves the current
        // icon unchanged, and every update is posted on the main dispatcher.
        when (streamQualityLevel) {
            ZegoStreamQualityLevel.UNKNOWN -> {
                scope.launch {
                    mViewDataBinding.realTimeMonitoringSignal.setImageDrawable(
                        getDrawable(R.mipmap.img_wifiwhereimg_wifiwhere)
                    )
                }
            }
            ZegoStreamQualityLevel.EXCELLENT -> {
                scope.launch {
                    mViewDataBinding.realTimeMonitoringSignal.setImageDrawable(
                        getDrawable(R.mipmap.img_wifibestimg_wifibest)
                    )
                }
            }
            ZegoStreamQualityLevel.GOOD -> {
                scope.launch {
                    mViewDataBinding.realTimeMonitoringSignal.setImageDrawable(
                        getDrawable(R.mipmap.img_wifigoodimg_wifigood)
                    )
                }
            }
            ZegoStreamQualityLevel.MEDIUM -> {
                scope.launch {
                    mViewDataBinding.realTimeMonitoringSignal.setImageDrawable(
                        getDrawable(R.mipmap.img_wifinorimg_wifinor)
                    )
                }
            }
            ZegoStreamQualityLevel.BAD -> {
                scope.launch {
                    mViewDataBinding.realTimeMonitoringSignal.setImageDrawable(
                        getDrawable(R.mipmap.img_wifibadimg_wifibad)
                    )
                }
            }
            ZegoStreamQualityLevel.DIE -> {
                scope.launch {
                    mViewDataBinding.realTimeMonitoringSignal.setImageDrawable(
                        getDrawable(R.mipmap.img_wifidisimg_wififidis)
                    )
                }
            }
            else -> {

            }
        }
    }

    fun showRefreshView(){
        // Shows the refresh prompt with the default interruption hint. Callers that need other
        // text set it after this call.
        mViewDataBinding.openLiveVideo.setVisible(false)
        mViewDataBinding.refreshLiveVideo.setVisible(true)
        mViewDataBinding.refreshLiveHint.setVisible(true)
        mViewDataBinding.refreshLiveHint.text = "监控中断，请重新载入"
    }

    /**
     * Offers opening a stream again and hides the refresh prompt, as used when no login or play
     * has started.
     */
    fun hintRefreshShowLiveVideoView(){
        mViewDataBinding.openLiveVideo.setVisible(true)
        mViewDataBinding.refreshLiveVideo.setVisible(false)
        mViewDataBinding.refreshLiveHint.setVisible(false)
    }

    /**
     * Hides every prompt, used once opening begins or a stream is playing.
     */
    fun hintRefreshView(){
        mViewDataBinding.openLiveVideo.setVisible(false)
        mViewDataBinding.refreshLiveVideo.setVisible(false)
        mViewDataBinding.refreshLiveHint.setVisible(false)
    }

    /**
     * Starts the spinner and hides the open button, so the user cannot start a second open while
     * one is loading.
     */
    fun showLoading(){
        mViewDataBinding.spvDisplayVideoLoadingRotationView.setVisible(true)
        mViewDataBinding.spvDisplayVideoLoadingRotationView.startAnim()
        mViewDataBinding.openLiveVideo.setVisible(false)
    }

    /**
     * Stops the spinner animation and hides it. Calling this when nothing is loading is harmless
     * to the flow.
     */
    fun hintLoading(){
        mViewDataBinding.spvDisplayVideoLoadingRotationView.setVisible(false)
        mViewDataBinding.spvDisplayVideoLoadingRotationView.setAnimatorCancel()
    }

    fun requestFailureDialog(
        msg: String,
        rightText: String,
    ){
        // Builds a two-button alert. which 0 is the cancel button and only dismisses; which 1 acts
        // on rightText.
        DialogUtil.showAlertDialog(
            this@CarMaintenanceDisplayVideoActivity,
            msg,
            "取消",
            rightText
        ) { _, which ->
            when(which){
                0->{
                    DialogUtil.dismissAlertDialog(this@CarMaintenanceDisplayVideoActivity)
                }
                1->{
                    // rightText selects the retry: onResume passes the reload label when it finds
                    // the network missing, and the download tap passes the download label.
                    when(rightText){
                        "重新加载"->{
                            // Reload resumes the player with play state 1, like a finished
                            // download. If the network is still missing, reloadVideoOffline runs
                            // on the main dispatcher instead.
                            if (NetWorkUtil.isAvailable(BaseApplication.getInstance())){
                                mViewDataBinding.spvDisplayVideo.updatePlayState(1)
                                mViewDataBinding.spvDisplayVideo.resume()
                            }else{
                                MainScope().launch {
                                    reloadVideoOffline(this@CarMaintenanceDisplayVideoActivity)
                                }
                            }
                        }
                        "重新下载"->{
                            if (NetWorkUtil.isAvailable(BaseApplication.getInstance())){
                                // The retry uses the URL kept by the offline download tap and the
                                // downloader created by that tap.
                                if (!TextUtils.isEmpty(superPlayerModelUrl)) {
                                    superPlayerModelUrl?.let { downloader?.downloadVideo(it) }
                                    downloader?.setDownVideoState(downVideoState)
                                }
                            }else{
                                MainScope().launch {
                                    redownloadVideoOffline(this@CarMaintenanceDisplayVideoActivity)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        Log.i(TAG, "zegoStateListener:CarMaintenanceDisplayVideoActivity:onStop")
    }

    /**
     * For the recorded-video routes, the player is stopped and released. For the live route,
     * only the signal-icon scope is cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Teardown mirrors the mode. Only the recorded routes own a player to stop and release,
        // and only the live route owns the signal scope.
        when(fromType){
            "/car_maintenance/CarMaintenanceMonitoringRecordActivity","/car_maintenance/CarMaintenanceSentryAlarmActivity"->{
                mViewDataBinding.spvDisplayVideo.stopPlay()
                mViewDataBinding.spvDisplayVideo.release()
            }
            "/car_maintenance/CarMaintenanceRealTimeMonitoringActivity"->{
                Log.i(TAG, "zegoStateListener:CarMaintenanceDisplayVideoActivity:onDestroy")
                // After cancellation, any further launch in scope is cancelled at once, so a late
                // quality report cannot touch destroyed views.
                scope.cancel()
            }
        }
    }

    /**
     * Created anew by each download tap and reused by the dialog's retry; it stays null until the
     * first tap.
     */
    var downloader: VideoSentryDownloader? = null

    override fun onStartFloatWindowPlay() {
    }

    override fun onClickFloatCloseBtn() {
    }

    override fun onClickSmallReturnBtn() {
        // Only the monitoring-record route releases the player here. The sentry route's player is
        // stopped and released in onDestroy after finish.
        when(fromType){
            "/car_maintenance/CarMaintenanceMonitoringRecordActivity"->{
                mViewDataBinding.spvDisplayVideo.release()
            }
        }
        finish()
    }

    override fun onStartFullScreenPlay() {
    }

    override fun onStopFullScreenPlay() {
    }

    override fun onShare() {
    }

    /**
     * Shared download listener: downloading pauses the player with state 2, while success and
     * failure both resume it with state 1, so playback continues whatever the download result.
     */
    val downVideoState = object : VideoSentryDownloader.DownVideoState {
        override fun onDownloadSuccess() {
            mViewDataBinding.spvDisplayVideo.updatePlayState(1)
            mViewDataBinding.spvDisplayVideo.resume()
        }

        override fun onDownloading() {
            mViewDataBinding.spvDisplayVideo.updatePlayState(2)
            mViewDataBinding.spvDisplayVideo.pause()
        }

        override fun onDownloadFailed() {
            mViewDataBinding.spvDisplayVideo.updatePlayState(1)
            mViewDataBinding.spvDisplayVideo.resume()
        }

    }

}
