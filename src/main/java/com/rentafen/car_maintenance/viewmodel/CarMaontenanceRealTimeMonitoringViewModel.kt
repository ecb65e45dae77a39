/*
 * Manages one live video session with a vehicle by combining server calls for opening, closing and
 * stream IDs with callbacks from the Zego real-time SDK. A successful openVideo fills the SDK
 * profile, asks for permissions, creates the engine and starts a five-minute auto-close timer. SDK
 * and network callbacks then write into a single mutable RealTimeMonitoringState object, and
 * requestUpdate publishes that same instance through LiveData and FlowBus. closeVideo stops
 * playback, logs out of the room and resets the state flags. A guard value stops a second close
 * request while one is still running.
 */
package com.rentafen.car_maintenance.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.CloseVideoData
import com.rentafen.car_maintenance.data.OpenVideoData
import com.rentafen.car_maintenance.data.request.RequestSentryCloseVideo
import com.rentafen.car_maintenance.data.request.RequestSentryGetStreamId
import com.rentafen.car_maintenance.data.request.RequestSentryOpenVideo
import com.rentafen.car_maintenance.data.request.RequestUpdateStreamId
import com.rentafen.car_maintenance.data.ui.CarRealTimeMonitoringItem
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.CarSentryModelRepository
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.utils.ConstantConfig
import com.rentafen.car_maintenance.utils.FlowBus
import com.rentafen.car_maintenance.view.wiget.sentryvideo.RealTimeMonitoringState
import com.rentafen.car_maintenance.view.wiget.sentryvideo.ZegoRealTimeMonitoringProfile
import com.rentafen.car_maintenance.view.wiget.sentryvideo.ZegoTimeMonitoringMethod
import com.rentafen.car_maintenance.view.wiget.zego.ZegoStatus
import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CarMaontenanceRealTimeMonitoringViewModel(private val sentryModelRepository: CarSentryModelRepository) :
    BaseViewModel() {
    /**
     * This is one shared, mutable instance that callbacks change field by field; it is published
     * by reference, so observers receive the same object and not a snapshot.
     */
    var realTimeMonitoringState: RealTimeMonitoringState = RealTimeMonitoringState.Default
    var realTimeMonitoringStateLiveData: MutableLiveData<RealTimeMonitoringState> = MutableLiveData()


    /**
     * This holds the last downstream quality that was reported. It starts as null, so the first
     * quality callback always counts as a change.
     */
    private var oldQuality: ZegoStreamQualityLevel? = null

    /**
     * 系统配置数据
     */
    val configItems: MutableLiveData<ArrayList<CarRealTimeMonitoringItem>> = MutableLiveData()

    /**
     * 车辆基本信息
     */
    val carMsgRepository = VCPCarCommonRepository.getInstance()

    /**
     * 即构SDK
     */
    val zegoStatusProfile: ZegoRealTimeMonitoringProfile = ZegoRealTimeMonitoringProfile.instance

    /**
     * 标记正在拉流的StreamId
     */
    var playStreamID: String = ""
    /**
     * Set to the returned vin when openVideo succeeds and cleared when closeVideo succeeds.
     */
    var roomId: String = ""

    /**
     * 请求关闭视频的状态
     */
    val closeVideoExecutionStatus: UnPeekLiveData<ExecutionStatus> = UnPeekLiveData()
    /** 回调*/
    private val zegoStateListener = object : ZegoTimeMonitoringMethod.ZegoStateListener {

        /**
         * 监听房间状态改变
         */
        override fun roomState(roomState: ZegoRoomStateChangedReason) {
            // Only LOGINED and RECONNECTED count as logged in. Every other reason, including
            // LOGINING, marks the login as ERROR.
            if (ZegoRoomStateChangedReason.LOGINED == roomState || ZegoRoomStateChangedReason.RECONNECTED == roomState) {
                realTimeMonitoringState.loginState = RealTimeMonitoringState.LoginState.SUCCESS
            } else {
                realTimeMonitoringState.loginState = RealTimeMonitoringState.LoginState.ERROR
            }
            Log.i(
                TAG,
                "zegoStateListener:realTimeMonitoringState-roomState:" + realTimeMonitoringState.loginState + ",ZegoRoomStateChangedReason:" + roomState
            )
            // The play state goes back to DRAWING on every room change, whatever the login result,
            // until a frame renders or the player reports otherwise.
            realTimeMonitoringState.playState = RealTimeMonitoringState.PlayState.DRAWING

            // State is not published while the login is still in progress. The temporary ERROR is
            // therefore only seen once a final reason arrives.
            if (ZegoRoomStateChangedReason.LOGINING != roomState) {
                requestUpdate()
            }
        }

        override fun canRenderingFrame() {
            // Only this callback sets playState to SUCCESS. stopPlayingStream and
            // zegoPullStreamScreenshot both require that value before they act on the stream.
            realTimeMonitoringState.playState = RealTimeMonitoringState.PlayState.SUCCESS
            CommonSimpleLog.e(TAG, "canRenderingFrame: XXXXXXX", "flyme")
            requestUpdate()
        }

        /**
         * 监听引擎状态改变
         */
        override fun zegoEngineState(engineState: Int, type: String) {
            // Only engineState 0 is logged. Other values are ignored and cause no state change.
            if (engineState == 0) {
                Log.i(TAG, "zegoStateListener:DisplayVideoViewModel:zegoEngineState-type: $type")
            }
        }

        /**
         * 监听拉流播放状态
         */
        override fun playerState(playerState: ZegoPlayerState) {
            Log.i(TAG, "zegoStateListener:playerState: $playerState")
            when (playerState) {
                // PLAYING does not change playState; it only reports the current stream ID to the
                // server with the SUCCESS state id as a string.
                ZegoPlayerState.PLAYING -> {
                    updateStreamId(
                        returnPlayStreamID(),
                        RealTimeMonitoringState.PlayState.SUCCESS.id.toString()
                    )
                }

                ZegoPlayerState.NO_PLAY -> {

                    realTimeMonitoringState.playState = RealTimeMonitoringState.PlayState.ERROR
                }

                ZegoPlayerState.PLAY_REQUESTING -> {
                    realTimeMonitoringState.playState = RealTimeMonitoringState.PlayState.DRAWING
                }

                else -> {
                }
            }

            Log.i(TAG, "zegoStateListener:playerState==when:" + realTimeMonitoringState.playState)
            requestUpdate()
        }

        /**
         * SDK接口调用结果回调
         */
        override fun zgApiCalledResult(errorCode: Int, funcName: String) {
            Log.i(TAG, "zegoStateListener:apiCalledResultFunName:" + funcName)
            when (funcName) {
                "loginRoom" -> {
                }

                "destroyEngine" -> {
                    CommonSimpleLog.e(TAG, "QualityLevel: destroyEngine", "flyme")
                    Log.i(TAG, "zegoStateListener:apiCalledResultFunName2:" + funcName)
                }

                "logoutRoom" -> {
                }
            }
        }

        /**
         * 各流的质量状态监听回调
         */
        override fun zegoStreamQualityLevel(downstreamQuality: ZegoStreamQualityLevel) {
            CommonSimpleLog.i(TAG, "QualityLevel: " + hashCode() + ":" + downstreamQuality, "flyme")
            // The state is only changed and published when the level differs from the last one.
            // For example, GOOD, GOOD, BAD publishes twice, not three times.
            if (downstreamQuality != oldQuality) {
                oldQuality = downstreamQuality //记录状态
                realTimeMonitoringState.downstreamQuality = downstreamQuality
                Log.i(TAG, "zegoStateListener:zegoStreamQualityLevel-更新:" + downstreamQuality)
                requestUpdate()
            }

        }

        /**
         * 流状态改变
         */
        override fun onRoomStreamUpdate(
            roomID: String?,
            updateType: ZegoUpdateType,
            streamList: java.util.ArrayList<ZegoStream>
        ) {
            Log.i(TAG, "zegoStateListener:getStreamId-onRoomStreamUpdate")
            // An ADD callback switches playback to the first stream in the list. This assumes the
            // list is not empty, since first() throws on an empty list.
            if (updateType == ZegoUpdateType.ADD) {
                // The old stream is stopped while playStreamID still holds its ID, because
                // stopPlayingStream reads and then clears that field.
                stopPlayingStream()
                playStreamID = streamList.first().streamID
                if (realTimeMonitoringState.loginState == RealTimeMonitoringState.LoginState.SUCCESS) {
                    // pushFlow is only set once the room login has succeeded. Before that, the new
                    // ID is stored but not handed to the view.
                    realTimeMonitoringState.pushFlow = ZegoStatus.PushFlow(playStreamID)
                }
                requestUpdate()
            } else if (updateType == ZegoUpdateType.DELETE) {
                // A DELETE update closes the session on the server, and initState maps this close
                // type to ZEGOUPDATETYPEDELETE.
                closeVideo("zego_update_type_delete_close_video")
            }
        }


    }

    val roomid = "room1"

    val appsign = "YOUR_APP_SIGN"
    val userid = "123456789"

    val localUserId = "1234567890"
    val appid = "YOUR_APP_ID"

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        // LOADING is overwritten almost at once, because requestUpdate sets SHOW_CONTENT.
        updateViewStatus(ViewStatus.LOADING)
        requestUpdate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        requestUpdate()
    }

    /**
     * Tracks one closeVideo request: InProgress blocks re-entry, and the two end values are posted
     * when the server replies.
     */
    enum class ExecutionStatus {
        None,
        InProgress,
        ExecutionFailed,
        ExecutionSuccessful,
    }

    /**
     * 定时关闭视频disposable
     */
    private var mDisposable: Disposable? = null

    private fun receiveFlowBus() {
        // Registers on the current foreground activity, which must be an AppCompatActivity or the
        // cast throws. Each message on this key starts openVideo.
        FlowBus.withStick<String>("FLOW_ACTIVITY_DISPLAY_VIDEO_OPEN").register(
            (AppManager.getAppManager().currentActivity() as AppCompatActivity),
        ) {
            Log.w(
                TAG + "==",
                "zegoStateListener:收到CarMaintenanceDisplayVideoActivity页发来的消息：$it"
            )
            openVideo()
        }
    }

    /**
     * The FlowBus subscription is set up when the base view model calls ready, so no other method
     * here needs to register it.
     */
    override fun ready() {
        receiveFlowBus()
    }

    /**
     * 申请相机、录音等权限，授权后初始化即构SDK
     */
    @SuppressLint("CheckResult")
    fun checkPermissions() {
        // The three permissions are requested as a group. RxPermissions emits true only if all of
        // them are granted, and a denial does nothing here, so the engine is not created.
        RxPermissions(AppManager.getAppManager().currentActivity())
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY
            ).subscribe { granted ->
                if (granted) {
                    Log.i(TAG, "zegoStateListener:onRoomStateChanged:initZego")
                    initZego()
                }
            }
    }

    /**
     * 初始化即构SDK
     */
    fun initZego() {
        // The listener is attached before createEngine, so callbacks from engine creation onward
        // reach zegoStateListener.
        ZegoTimeMonitoringMethod.instance.setZegoStateListener(zegoStateListener)
        ZegoTimeMonitoringMethod.instance
            .createEngine(zegoStatusProfile)
        CommonSimpleLog.d(TAG, "QualityLevel: setZegoStateListener: ", "flyme")
    }

    fun zegoPullStreamScreenshot() {
        // A screenshot is only taken while a frame is rendering and a stream ID is known.
        // Otherwise the call is silently skipped.
        if (realTimeMonitoringState.playState == RealTimeMonitoringState.PlayState.SUCCESS && !TextUtils.isEmpty(
                playStreamID
            )
        ) {
            ZegoTimeMonitoringMethod.instance.zegoPullStreamScreenshot(playStreamID)
        }
    }

    fun loginOutZego() {
        ZegoTimeMonitoringMethod.instance.loginOutZego()
        CommonSimpleLog.e(TAG, "QualityLevel: loginOutZego", "flyme")
    }

    /**
     * 开启实时视频
     */
    fun openVideo() {
        // With no current car, an empty vin is sent and the server decides the outcome.
        val vin = carMsgRepository.getCar()?.vin ?: ""
        sentryModelRepository.openVideo(
            RequestSentryOpenVideo(vin, 5, "1")
        ).observeForever(object : NetResultObserver<OpenVideoData>() {
            override fun successful(data: OpenVideoData?) {
                data?.let {
                    Log.i(
                        TAG,
                        "zegoStateListener:openVideo-successful:" + it.vin + ",userId:" + UserInfoManager.getInstance().userId
                    )
                    // The room is identified by the vehicle's vin. The same vin is also passed as
                    // the room argument of the profile below.
                    roomId = it.vin
                    // Each value goes through ConstantConfig.emptyDataTransfer before it reaches
                    // the profile, which checkPermissions and then initZego hand to createEngine.
                    zegoStatusProfile.profile(
                        ConstantConfig.emptyDataTransfer(it.rtsAppId),
                        "",
                        ConstantConfig.emptyDataTransfer(it.vin),
                        ConstantConfig.emptyDataTransfer(it.sessionId),
                        ConstantConfig.emptyDataTransfer(UserInfoManager.getInstance().userId),
                        ConstantConfig.emptyDataTransfer(it.token)
                    )
                    // Engine creation waits for the permission result, so the room login happens
                    // after this method returns.
                    checkPermissions()
                    // The 300-second auto-close timer starts together with the session.
                    timedExecutionCloseVideo()
                    realTimeMonitoringState.openState = RealTimeMonitoringState.OpenState.SUCCESS
                    realTimeMonitoringState.closeState = RealTimeMonitoringState.CloseState.NOONE
                    // requestUpdate is not called on success. These flags reach observers with the
                    // next publish, for example from the room state callback after login.
                    realTimeMonitoringState.executeOpenVideoState = RealTimeMonitoringState.ExecuteOpenVideoState.SUCCESS
                }
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: OpenVideoData?) {
                Log.i(TAG, "zegoStateListener:openVideo-failureData:" + errorCode)
                // An errorCode of 0 gives no toast, but the open state is still set to an error
                // below.
                if (errorCode != 0) {
                    ToastUtil.toastShortMessage(errorMsg)
                }
                // Failures whose message contains one of these server substrings become
                // OTHERERROR. Any other message becomes the generic ERROR, so the UI can tell the
                // two kinds apart.
                if (errorMsg.contains("请勿频繁打开开实时视频，等5分钟后再操作") || errorMsg.contains("该车辆不在白名单内") || errorMsg.contains(
                        "查询不到人车关系"
                    ) || errorMsg.contains("加锁失败") || errorMsg.contains("任务") || errorMsg.contains(
                        "不满足"
                    )
                ) {
                    realTimeMonitoringState.openState = RealTimeMonitoringState.OpenState.OTHERERROR
                } else {
                    realTimeMonitoringState.openState = RealTimeMonitoringState.OpenState.ERROR
                }
                realTimeMonitoringState.closeState = RealTimeMonitoringState.CloseState.NOONE
                requestUpdate()
            }
        })
    }

    /**
     * 关闭实时视频
     * @param closeVideoType 关闭类型
     */
    fun closeVideo(closeVideoType: String) {
        val vin = carMsgRepository.getCar()?.vin ?: ""
        val videoData = RequestSentryCloseVideo(vin, "2")
        // If a close is already running, the call is dropped. setValue marks the request
        // synchronously, so a second call made right after sees InProgress.
        if (closeVideoExecutionStatus.value == ExecutionStatus.InProgress) {
            return
        }
        closeVideoExecutionStatus.setValue(ExecutionStatus.InProgress)
        sentryModelRepository.closeVideo(videoData).observeForever(object : NetResultObserver<CloseVideoData>() {
            override fun successful(data: CloseVideoData?) {
                data?.let {
                    // The cleanup runs in a main-thread coroutine because it changes shared state
                    // and calls the SDK.
                    MainScope().launch {
                        Log.i(TAG, "zegoStateListener:closeVideo:successful:closeVideoType:$closeVideoType")
                        closeVideoExecutionStatus.postValue(ExecutionStatus.ExecutionSuccessful)
                        // This must run before initState. stopPlayingStream only calls the SDK
                        // when playState is SUCCESS, and initState may overwrite playState.
                        stopPlayingStream()
                        loginOutZego()
                        // The login state and the open and close flags are reset first, and then
                        // the close flag is set to SUCCESS. The caller's close type decides the
                        // resulting playState.
                        initState(closeVideoType)
                        realTimeMonitoringState.closeState = RealTimeMonitoringState.CloseState.SUCCESS
                        realTimeMonitoringState.executeOpenVideoState = RealTimeMonitoringState.ExecuteOpenVideoState.NOONE
                        roomId = ""
                        requestUpdate()
                    }
                }
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: CloseVideoData?) {
                if (errorCode != 0) {
                    ToastUtil.toastShortMessage(errorMsg)
                }
                // postValue applies the value later on the main thread, so until then a new
                // closeVideo call can still be refused.
                closeVideoExecutionStatus.postValue(ExecutionStatus.ExecutionFailed)
                MainScope().launch {
                    // The state is reset even on failure, and the matched error kind then replaces
                    // the closeState that initState cleared.
                    initState(closeVideoType)
                    Log.i(
                        TAG,
                        "zegoStateListener:closeVideo:failureData:$errorCode:closeVideoType:$closeVideoType"
                    )
                    // The substring test matches openVideo's failure branch but has no "不满足"
                    // entry. That message therefore becomes the generic ERROR here.
                    if (errorMsg.contains("请勿频繁打开开实时视频，等5分钟后再操作") || errorMsg.contains("该车辆不在白名单内") || errorMsg.contains(
                            "查询不到人车关系"
                        ) || errorMsg.contains("加锁失败") || errorMsg.contains("任务")
                    ) {
                        realTimeMonitoringState.closeState = RealTimeMonitoringState.CloseState.OTHERERROR
                    } else {
                        realTimeMonitoringState.closeState = RealTimeMonitoringState.CloseState.ERROR
                    }
                    requestUpdate()
                }
            }
        })
    }
    /**初始化状态*/
    private fun initState(closeVideoType: String) {
        // The open, close and login flags are always reset. Only playState depends on the close
        // type.
        realTimeMonitoringState.openState = RealTimeMonitoringState.OpenState.NOONE
        realTimeMonitoringState.closeState = RealTimeMonitoringState.CloseState.NOONE
        realTimeMonitoringState.loginState = RealTimeMonitoringState.LoginState.NOONE
        // Each known close type maps to its own playState. An unknown type leaves playState
        // unchanged.
        when (closeVideoType) {
            "default_close_video" -> {
                realTimeMonitoringState.playState = RealTimeMonitoringState.PlayState.NOONE
            }

            "app_run_background_close_video" -> {
                realTimeMonitoringState.playState = RealTimeMonitoringState.PlayState.MONITORINGINTERRUPTION
            }

            "end_of_view_close_video" -> {
                realTimeMonitoringState.playState = RealTimeMonitoringState.PlayState.ENDOFVIEW
            }

            "zego_update_type_delete_close_video" -> {
                realTimeMonitoringState.playState = RealTimeMonitoringState.PlayState.ZEGOUPDATETYPEDELETE
            }

            "get_stream_id_failure_close_video" -> {
                realTimeMonitoringState.playState = RealTimeMonitoringState.PlayState.GETSTREAMIDFAILURE
            }
        }
    }

    /**
     * 请求拉流的streamID
     */
    fun getStreamId() {
        val vin = carMsgRepository.getCar()?.vin ?: ""
        // An empty vin is sent when no car is selected.
        sentryModelRepository.getStreamId(RequestSentryGetStreamId(vin)).observeForever(object : NetResultObserver<String>() {
            override fun successful(streamId: String?) {
                // A null stream ID is ignored, so nothing is stopped and nothing is published.
                streamId?.let {
                    Log.i(TAG, "zegoStateListener:getStreamId-successful:$streamId")
                    // The stream that is playing is stopped before its ID is replaced, because
                    // stopPlayingStream needs the old ID.
                    stopPlayingStream()
                    playStreamID = it
                    if (realTimeMonitoringState.loginState == RealTimeMonitoringState.LoginState.SUCCESS) {
                        realTimeMonitoringState.pushFlow = ZegoStatus.PushFlow(playStreamID)
                    }
                    requestUpdate()
                }
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: String?) {
                Log.i(TAG, "zegoStateListener:getStreamId-failureData")
                // On failure the user only gets a toast. playStreamID and the published state stay
                // as they were.
                ToastUtil.toastShortMessage("获取实时视频流ID失败")
            }
        })
    }


    /**
     * 更新streamId状态
     */
    fun updateStreamId(streamId: String, state: String) {
        val vin = carMsgRepository.getCar()?.vin ?: ""
        // The server is told about the stream's state, and both replies are only logged, so a
        // failed update changes nothing locally.
        sentryModelRepository.updateStreamId(RequestUpdateStreamId(streamId, state, vin)).observeForever(object : NetResultObserver<String>() {
            override fun successful(streamId: String?) {
                Log.i(TAG, "zegoStateListener:updateStreamId-successful")
            }

            override fun failureData(errorCode: Int, errorMsg: String, data: String?) {
                Log.i(TAG, "zegoStateListener:updateStreamId-failureData")
            }

        })
    }

    /**
     * 停止正在拉流
     */
    fun stopPlayingStream() {
        // The SDK stop is only called when a frame was rendering. The ID is still cleared in every
        // case where it was set.
        if (!TextUtils.isEmpty(playStreamID)) {
            if (realTimeMonitoringState.playState == RealTimeMonitoringState.PlayState.SUCCESS) {
                ZegoTimeMonitoringMethod.instance
                    .stopPlayingStream(playStreamID ?: return)
            }
            playStreamID = ""
        }
    }

    /**
     * 返回拉流的StreamID
     */
    fun returnPlayStreamID(): String {
        return playStreamID
    }

    /**
     * 实时视频五分钟自动关闭
     */
    fun timedExecutionCloseVideo() {
        // Flowable.timer emits once after 5 × 60 = 300 seconds. The result moves to the main
        // thread and closes the session with type end_of_view_close_video.
        mDisposable = Flowable.timer(5L * 60, TimeUnit.SECONDS)
            .doOnNext { aLong: Long? ->
                Log.e(
                    TAG,
                    "zegoStateListener:accept-doOnNext: doOnNext : $aLong"
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong: Long? ->
                Log.e(TAG, "zegoStateListener:accept-subscribe:$aLong")
                closeVideo("end_of_view_close_video")
            }
    }

    /**
     * 取消实时视频五分钟自动关闭
     */
    fun disposeTimedExecutionCloseVideo() {
        // Disposing before the 300 seconds end stops that auto-close. Each call to
        // timedExecutionCloseVideo replaces the disposable that is stored.
        mDisposable?.dispose()
    }

    /**
     * This is the single publish point. It posts the shared state to LiveData, sends it to other
     * pages on FlowBus and switches the view to SHOW_CONTENT.
     */
    internal fun requestUpdate() {
        realTimeMonitoringStateLiveData.postValue(realTimeMonitoringState)
        sendResetRealTimeMonitoringState()
        updateViewStatus(ViewStatus.SHOW_CONTENT)
        Log.e(TAG, "zegoStateListener:CarMaontenanceRealTimeMonitoringViewModel:requestUpdate:SHOW_CONTENT")
    }

    /**
     * 把实时视频的状态通过Flowbus通知其他页面
     */
    fun sendResetRealTimeMonitoringState() {
        // The post runs in the current activity's lifecycleScope. That activity must be an
        // AppCompatActivity, or the cast throws, and the post is tied to that activity's
        // lifecycle.
        FlowBus.with<RealTimeMonitoringState>("FLOW_REAL_TIME_MONITORING_STATE_DATA").post(
            (AppManager.getAppManager().currentActivity() as AppCompatActivity).lifecycleScope, realTimeMonitoringState
        )
    }

}
