/*
 * Runs a remote parking session for one vehicle over MQTT, with a Zego video stream checked
 * alongside it. init resets the session flags and builds the per-VIN up and down topic maps plus a
 * single message listener, then connects and hands a successful connection to
 * initMqttConnectSuccess. check runs local checks, then publishes build. Down-topic replies then
 * drive the sequence build, rts, Zego speed test, check, and finally a repeating command loop.
 * Mutable flags and StateFlows collected by the UI carry the shared state. exitSpaParking and
 * resetExitStatus unsubscribe, disconnect and cancel mqttScope, so init must run again before the
 * singleton is reused.
 */
package com.rentafen.car_maintenance.repository

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.lanrifen.common.manager.UserInfoManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.api.CarControlCoroutineApi
import com.rentafen.car_maintenance.data.HyMqttMessage
import com.rentafen.car_maintenance.data.HyMqttMessageBuildRequest
import com.rentafen.car_maintenance.data.HyMqttMessageBuildResponse
import com.rentafen.car_maintenance.data.HyMqttMessageCheckRequest
import com.rentafen.car_maintenance.data.HyMqttMessageCheckResponse
import com.rentafen.car_maintenance.data.HyMqttMessageExceptionRequest
import com.rentafen.car_maintenance.data.HyMqttMessageOptRequest
import com.rentafen.car_maintenance.data.HyMqttMessageOptResponse
import com.rentafen.car_maintenance.data.HyMqttMessageRtsRequest
import com.rentafen.car_maintenance.data.HyMqttMessageRtsResponse
import com.rentafen.car_maintenance.data.HyMqttMessageStreamResponse
import com.rentafen.car_maintenance.data.HyMqttMessageTimeDelayResponse
import com.rentafen.car_maintenance.data.HyMqttSpaExceptionResponse
import com.rentafen.car_maintenance.data.HyMqttSpaStateResponse
import com.rentafen.car_maintenance.helper.DalvirenMqttCallback
import com.rentafen.car_maintenance.helper.MqttHelper
import com.rentafen.car_maintenance.helper.hyConnect
import com.rentafen.car_maintenance.helper.hyDisconnect
import com.rentafen.car_maintenance.helper.hyPublishMessage
import com.rentafen.car_maintenance.helper.hySubscribe
import com.rentafen.car_maintenance.helper.hyUnsubscribe
import com.rentafen.car_maintenance.utils.NetWorkSignalUtils
import com.rentafen.car_maintenance.viewmodel.format2
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.BaseApplication
import com.rentafen.toolkit.network.NetWorkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestQuality
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttMessageListener

/**
 * Used as a process-wide singleton through getInstance in the companion object.
 */
class MqttSpaParkingG06Repository : ISpa {


    /**
     * Guards exitSpaParking so teardown runs once per session. Set by exitSpaParking and
     * resetExitStatus, and cleared only by init.
     */
    var hasExitSpaParking = false//是否已经退出泊车
    /**
     * True only after the latest check reply had result 0. It decides whether a lost connection or
     * an exception message ends the session or is reported as a self-check failure.
     */
    var checkSuccess = false

    val TAG = "MqttSpaParkingG06Repository"
    // the system property app.mqtt.url points it at another broker (a stand-in on this machine)
    var serverUrl = System.getProperty("app.mqtt.url") ?: "tcp://broker.example:22883"
    /**
     * Assigned in configMqttTopic. Calling subscribeTopic before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mqttListener: IMqttMessageListener
    /**
     * Taken from the build reply and sent with rts, check, opt and exception requests. Set to ""
     * on teardown.
     */
    var spaId: String? = null
    /**
     * Room login from the rts reply. While it is non-null, a successful build skips requestRts and
     * goes straight to dealRoomSign.
     */
    private var rtsR: HyMqttMessageRtsResponse? = null
    /**
     * Cached speed-test result. When set, dealRoomSign reuses it instead of testing again. It is
     * cleared by a new rts reply or a failed build.
     */
    private var testSign: ZegoNetworkSpeedTestQuality? = null//zego 网络测速质量

    /**
     * Replaced only by stream notices with status 2, and read only for logging in
     * onPlayerStateUpdate.
     */
    private var stream: HyMqttMessageStreamResponse? = null
    var hasCallUnderElectric = false//是否调用过下电

    /**
     * Stops the command loop, blocks startSpaOptLoop and repeated appCancelSpa calls, and makes
     * connectionLost do nothing. Only configMqttTopic clears it.
     */
    var hasCancel = false//是否已取消泊车
    /**
     * Starts at 1024 and is only ever raised by sendSelfCheckErrorMsg. Connection failures
     * pre-increment it, so from 1024 the first failure reports 1025 and the next 1026.
     */
    var lastCheckErrorCode = 1024//最后一次的checkcode

    /**
     * Cancelled at the end of every teardown, so init replaces it when it is no longer active.
     */
    private var mqttScope = CoroutineScope(Dispatchers.IO)
    /**
     * Latest self-check code; null means no result is pending or shown.
     */
    private val _checkResult = MutableStateFlow<Int?>(null)
    private val _carStateResponse = MutableStateFlow<HyMqttSpaStateResponse?>(null)
    var selfCheckErrorMsg: ArrayList<String> = ArrayList()

    /**
     * Posts loopSendRunable on the main thread; the sends themselves run on mqttScope.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * With 100 ms units, 10 gives one loop tick per 1000 ms. The same value is sent in the build
     * request.
     */
    val actionCycle = 10 //循环周期，单位100毫秒

    /**
     * Counts consecutive quality reports under 1 kbps. It starts at -1, so from init 31 low
     * reports are needed to reach 30; after a good report, which resets it to 0, 30 are needed.
     */
    var videoKBPSeq0Times = -1//视频码率0的次数

    /**
     * Total quality reports since init. The exception upload happens only while this is at most
     * KBPCHECK_TIME.
     */
    private var videoKBPCheckTimes = 0L //码率检查次数
    /**
     * Threshold shared by both bitrate counters.
     */
    val KBPCHECK_TIME = 30 //码率检测次数阈值

    var curDelay = 0L
    /**
     * Topics keyed by SpaTopic: the up map is published to and the down map is subscribed to.
     * SPA_STATE has only a down entry.
     */
    val mqttUpTopic = HashMap<SpaTopic, String>()
    val mqttDownTopic = HashMap<SpaTopic, String>()
    /**
     * Set by canStartPlay with status 11 and exposed through getStream.
     */
    private var _streamR = MutableStateFlow<HyMqttMessageStreamResponse?>(null)
    private var _OptResult = MutableStateFlow<HyMqttMessageOptResponse?>(null)
    private var _quality = MutableStateFlow<ZegoPlayStreamQuality?>(null)
    /**
     * Turns true on the first quality report with a bitrate of at least 1 kbps; init and nothing
     * else sets it back to false.
     */
    private var _zegoReady = MutableStateFlow(false)

    /**
     * Non-null means the session was interrupted. Its errMsg carries the text for the user, and
     * teardown resets it to null.
     */
    val spaInterruptException = MutableStateFlow<HyMqttSpaExceptionResponse?>(null)
    private final val gson = Gson()
    internal var hasSubjectTopic = false


    private val api: CarControlCoroutineApi  = CoroutinesRetrofitManager.create(CarControlCoroutineApi::class.java)


    /**
     * Order matters here. The scope must be live before the connect callbacks launch into it, and
     * configMqttTopic must build the topics and listener before a connection succeeds. Resetting
     * the bitrate counters restarts low-bitrate detection for the new session.
     */
    fun init() {
        // A cancelled CoroutineScope cannot launch anything, and teardown always cancels this one.
        if (!mqttScope.isActive) {
            mqttScope = CoroutineScope(Dispatchers.IO)
        }
        hasExitSpaParking = false
        checkSuccess = false
        _zegoReady.value = false
        videoKBPSeq0Times = -1
        videoKBPCheckTimes = 0
        CommonSimpleLog.i(TAG, "init: ", "flyme")
        configMqttTopic()
        initMqtt()
    }


    fun initMqtt() {
        mqtt().hyConnect(object : DalvirenMqttCallback {
                override fun connectSuccess() {
                    CommonSimpleLog.i(TAG, "initMqtt: $hasSubjectTopic", "flyme")
                    // Moves the post-connect work off the callback thread onto the IO scope.
                    mqttScope.launch { initMqttConnectSuccess() }
                }

                override fun connectFail(cause: Throwable?) {
                    hasSubjectTopic = false
                    CommonSimpleLog.e(TAG, "connectFail: ", "flyme")
                    // The pre-increment produces a code above lastCheckErrorCode, so
                    // sendSelfCheckErrorMsg also stores it as the new maximum, for example 1024
                    // becomes 1025.
                    sendSelfCheckErrorMsg(++lastCheckErrorCode, arrayOf("通信链路中断"))
                }

                override fun connectionLost(cause: Throwable?) {
                    CommonSimpleLog.e(TAG, "connectionLost: ${!hasCancel},${mqttScope.isActive}", "flyme")
                    hasSubjectTopic = false
                    // Once the session is cancelled or torn down, a dropped connection is expected
                    // and is ignored.
                    if (!hasCancel) {
                        // After check has passed, a drop ends the active session with an interrupt
                        // notice whose code is -1. Before that, the drop counts as a failed
                        // self-check.
                        if(checkSuccess){
                            spaInterruptException.value = HyMqttSpaExceptionResponse("",
                                "",
                                "",
                                System.currentTimeMillis(),
                                -1, "通信链路中断，泊车功能已退出。请及时上车接管"
                            )
                            exitSpaParking()
                        }else{
                            sendSelfCheckErrorMsg(++lastCheckErrorCode, arrayOf("通信链路中断"))
                        }
                    }
                }
            })
    }

    /**
     * Subscribes every down topic with the one shared listener, which dispatches by topic name.
     */
    fun subscribeTopic() {
        CommonSimpleLog.i(TAG, "subscribeTopic", "flyme")
        mqttDownTopic.forEach {
            mqtt().hySubscribe(it.value,
                mqttListener)
        }
    }

    /**
     * Removing pending callbacks first leaves only one loop scheduled. run then sends immediately
     * and schedules the next tick.
     */
    fun startSpaOptLoop() {
        if (hasCancel) {
            return
        }

        mHandler.removeCallbacks(loopSendRunable)
        loopSendRunable.run()
    }

    /**
     * Setting hasCancel also makes a tick that is already posted return without posting itself
     * again.
     */
    fun stopSpaOptLoop() {
        cmds.clear()
        hasCancel = true
        mHandler.removeCallbacks(loopSendRunable)
    }


    /**
     * The reply arrives on the down rts topic and is handled in the listener set up by
     * configMqttTopic.
     */
    fun requestRts() {
        dalvirenLaunch(mqttScope,
            {
                mqtt().hyPublishMessage(mqttUpTopic[SpaTopic.SPA_RTS]!!,
                    HyMqttMessage(payload = HyMqttMessageRtsRequest(spaId)))
            })
        CommonSimpleLog.i(TAG, "requestRts: 请求房间号", "flyme")
    }


    /**
     * Rebuilds every topic from the current VIN following the pattern up/app/spa/<vin>/<name> and
     * down/app/spa/<vin>/<name>. For a VIN X, build publishes to up/app/spa/X/build and listens on
     * down/app/spa/X/build. It also clears hasCancel, which re-enables the command loop.
     */
    fun configMqttTopic() {
        mqttUpTopic.clear()
        mqttDownTopic.clear()
        hasCancel = false
        val vin = VCPCarCommonRepository.getInstance().vin
        mqttUpTopic[SpaTopic.SPA_BUILD] = "up/app/spa/$vin/build"
        mqttDownTopic[SpaTopic.SPA_BUILD] = "down/app/spa/$vin/build"

        mqttUpTopic[SpaTopic.SPA_CHECK] = "up/app/spa/$vin/check"
        mqttDownTopic[SpaTopic.SPA_CHECK] = "down/app/spa/$vin/check"

        mqttUpTopic[SpaTopic.SPA_RTS] = "up/app/spa/$vin/rts"
        mqttDownTopic[SpaTopic.SPA_RTS] = "down/app/spa/$vin/rts"

        mqttDownTopic[SpaTopic.SPA_STREAM] = "down/app/spa/$vin/stream"
        mqttUpTopic[SpaTopic.SPA_STREAM] = "up/app/spa/$vin/stream"

        mqttUpTopic[SpaTopic.SPA_OPT] = "up/app/spa/$vin/opt"
        mqttDownTopic[SpaTopic.SPA_OPT] = "down/app/spa/$vin/opt"

        mqttUpTopic[SpaTopic.SPA_TIME_DELAY] = "up/app/spa/$vin/timedelay"
        mqttDownTopic[SpaTopic.SPA_TIME_DELAY] = "down/app/spa/$vin/timedelay"

        mqttDownTopic[SpaTopic.SPA_STATE] = "down/app/spa/$vin/state"

        mqttUpTopic[SpaTopic.SPA_EXCEPTION] = "up/app/spa/$vin/exception"
        mqttDownTopic[SpaTopic.SPA_EXCEPTION] = "down/app/spa/$vin/exception"
        // One holder is created per configMqttTopic call and shared by every time-delay message,
        // so configMqttTopicSend can keep a value between messages.
        val lastTemp = kotlin.jvm.internal.Ref.LongRef()
        // A null message becomes "{}", so format returns an object with a null payload and the
        // fallback branches run. Topics that match no down entry are ignored.
        mqttListener = IMqttMessageListener { s, message ->
            val mes = message?.toString() ?: "{}"
            // Each branch looks the map up when a message arrives, so it always compares against
            // the current topic set.
            when (s) {
                mqttDownTopic[SpaTopic.SPA_BUILD] -> {
                    CommonSimpleLog.i(TAG, "收到泊车创建回调: $mes", "flyme")
                    val buildR =
                        format(mes, object : TypeToken<HyMqttMessage<HyMqttMessageBuildResponse>>() {}
                        )
                    // Overwritten even on failure, where it may become null.
                    spaId = buildR?.payload?.spaId
                    val success = buildR?.payload?.result == 0
                    if (success) {
                        // Room data from an earlier build lets a rebuild skip the rts round trip.
                        if (rtsR == null) {
                            CommonSimpleLog.i(TAG, "build success: 请求rts", "flyme")
                            requestRts()
                        } else {
                            dealRoomSign()
                        }
                    } else {
                        // A failed build drops the cached room and speed test, so the next build
                        // starts again from rts.
                        rtsR = null
                        testSign = null
                        // Uses the server's messages when it sends them; otherwise it builds one
                        // message that contains the result code.
                        sendSelfCheckErrorMsg(buildR?.payload?.result,
                            buildR?.payload?.msg?.toTypedArray()
                                ?: arrayOf("泊车业务创建失败(${buildR?.payload?.result})"))
                    }
                }
                mqttDownTopic[SpaTopic.SPA_CHECK] -> {
                    val check =
                        format(mes, object : TypeToken<HyMqttMessage<HyMqttMessageCheckResponse>>() {}
                        )
                    val success = check?.payload?.result == 0
                    if (success) {
                        // Drops stale commands so the new loop starts empty.
                        cmds.clear()
                        startSpaOptLoop()
                    }
                    // On success the result 0 is emitted through sendSelfCheckErrorMsg as the pass
                    // signal.
                    checkSuccess = success
                    sendSelfCheckErrorMsg(check?.payload?.result,
                        check?.payload?.msg?.toTypedArray()
                            ?: arrayOf("未知异常(${check?.payload?.result})"))
                    CommonSimpleLog.i(TAG, "收到自检结果: ${check?.payload?.toJson()}", "flyme")
                }
                mqttDownTopic[SpaTopic.SPA_RTS] -> {
                    val check =
                        format(mes, object : TypeToken<HyMqttMessage<HyMqttMessageRtsResponse>>() {}
                        )
                    CommonSimpleLog.i(TAG, "收到实时视频流房间登录信息: ${check?.payload?.toJson()}", "flyme")
                    // getSignal requires rtsAppId, so replies without it are ignored.
                    if (check?.payload?.rtsAppId != null) {
                        rtsR = check.payload
                        // New room data invalidates the cached speed test, so dealRoomSign runs a
                        // fresh one.
                        testSign = null
                        dealRoomSign()
                    }
                }
                mqttDownTopic[SpaTopic.SPA_STREAM] -> {
                    val check =
                        format(mes, object : TypeToken<HyMqttMessage<HyMqttMessageStreamResponse>>() {}
                        )
                    // Only notices with status 2 replace the stored stream.
                    val success = check?.payload?.status == 2
                    if (success) {
                        stream = check?.payload
                    }
                    CommonSimpleLog.i(TAG, "收到房间流状态变化通知: ${check?.payload?.toJson()}", "flyme")
                }
                mqttDownTopic[SpaTopic.SPA_OPT] -> {
                    val check =
                        format(mes, object : TypeToken<HyMqttMessage<HyMqttMessageOptResponse>>() {}
                        )
                    CommonSimpleLog.i(TAG, "收到控制泊车操作: ${check?.toJson()}", "flyme")
                    _OptResult.value = check?.payload
                    // A POWER_OFF acknowledgement, action 13, tears the session down without
                    // sending EXIT.
                    if (check?.payload?.action == SpaOpt.POWER_OFF.code) {
                        resetExitStatus()
                    }
                }
                mqttDownTopic[SpaTopic.SPA_TIME_DELAY] -> {
                    val check =
                        format(mes,
                            object : TypeToken<HyMqttMessage<HyMqttMessageTimeDelayResponse>>() {}
                        )
                    // Handled on the IO scope together with the shared lastTemp holder.
                    mqttScope.launch {
                        configMqttTopicSend(check, lastTemp)
                    }
                }
                mqttDownTopic[SpaTopic.SPA_STATE] -> {
                    //spa功能状态通知
                    val check =
                        format(mes, object : TypeToken<HyMqttMessage<HyMqttSpaStateResponse>>() {}
                        )
                    _carStateResponse.value = check?.payload
                    mqttScope.launch {
                    }
                    CommonSimpleLog.i(TAG,
                        "sp功能状态通知: ${check?.payload?.toJson()}",
                        "flyme")
                }
                mqttDownTopic[SpaTopic.SPA_EXCEPTION] -> {
                    //spa异常中断通知
                    val check =
                        format(mes,
                            object : TypeToken<HyMqttMessage<HyMqttSpaExceptionResponse>>() {}
                        )
                    // During an active session the exception ends it. Before check passes, it is
                    // reported as a self-check failure with a null code, which leaves
                    // lastCheckErrorCode unchanged and sets _checkResult to null.
                    if (checkSuccess) {
                        spaInterruptException.value = check!!.payload
                        CommonSimpleLog.i(TAG,
                            "spa异常中断回调: ${check.payload?.toJson()}",
                            "flyme")
                        exitSpaParking()
                    } else {
                        sendSelfCheckErrorMsg(null,
                            if (check?.payload?.errMsg.isNullOrEmpty()) arrayOf("未知异常(${check?.payload?.exceptionCode})") else arrayOf(
                                check?.payload?.errMsg!!))
                        CommonSimpleLog.i(TAG,
                            "spa异常中断回调转自检结果: ${check?.payload?.toJson()}",
                            "flyme")
                    }
                }
            }
        }
    }


    /**
     * Runs the same teardown as exitSpaParking but sends no EXIT and skips the hasExitSpaParking
     * guard. Setting the flag first makes any later exitSpaParking return early.
     */
    fun resetExitStatus() {
        CommonSimpleLog.i(TAG, "resetExitStatus: ", "flyme")
        hasExitSpaParking = true
        stopSpaOptLoop()
        dalvirenLaunch(mqttScope, {
            CommonSimpleLog.i(TAG, "real Exit POWER_OFF:${hasExitSpaParking}", "flyme")

            spaId = ""
            hasCancel = true
            hasSubjectTopic = false
            rtsR = null
            testSign = null
            checkSuccess = false
            lastCheckErrorCode = 1024
            _streamR.value = null
            _OptResult.value = null
            hasCallUnderElectric = false
            spaInterruptException.value = null
            _checkResult.value = null
            _carStateResponse.value = null
            // Empties the message list and sets the self-check result to null.
            sendSelfCheckErrorMsg(null, null)

            // Unsubscribing happens before disconnecting, and cancelling the scope comes last
            // because this block itself runs inside mqttScope.
            mqttDownTopic.forEach { mqtt().hyUnsubscribe(it.value) }
            if (mqtt().hyDisconnect()) {
                CommonSimpleLog.i(TAG, "断开mqtt成功 POWER_OFF:${hasExitSpaParking}", "flyme")
            }
            mqttScope.cancel()
        }, {
            it.printStackTrace()
            CommonSimpleLog.e(TAG, "exitSpaParkingException POWER_OFF: ${it.message}", "flyme")
            // The scope is cancelled on failure too, so no session work outlives teardown.
            mqttScope.cancel()
            true
        })
    }


    /**
     * RTS返回后判断信号强度获得zego返回的强度，
     */
    fun dealRoomSign() {
        // Needs rtsR with a non-null rtsAppId. Without a cached result, it runs the Zego test in
        // the room from the rts reply. A quality result triggers check; a missing quality goes to
        // dealRoomSignError; an exception goes to dealRoomSignDelayedCheck; PLAYING with code 0
        // reports the stream; later quality updates feed the bitrate watchdog.
        if (testSign == null) {
            CommonSimpleLog.i(TAG, "build success: rts已存在,zego 信号获取", "flyme")
            NetWorkSignalUtils.getSignal(rtsR!!.rtsAppId!!,
                rtsR!!.rtsRoom,
                rtsR!!.rtsUserId,
                rtsR!!.rtsToken,
                callback = { quality, code ->
                    if (quality != null) {
                        // Caching makes later build replies go straight to check.
                        testSign = quality
                        sendCheckCode(quality)
                    } else {
                        mqttScope.launch {
                            dealRoomSignError(code)
                        }

                    }
                },
                exception = { _, _ ->
                    mqttScope.launch {
                        dealRoomSignDelayedCheck()

                    }
                },
                onPlayerStateUpdate = { playerStatus, statusCode, streamID ->
                    CommonSimpleLog.i(TAG,
                        "dealRoomSign: $statusCode," + "${playerStatus.value()}," + "$streamID," + "${stream?.streamId}",
                        "flyme")
                    if (!hasCancel && statusCode == 0 && playerStatus == ZegoPlayerState.PLAYING) {
                        // Only a successful PLAYING state with the session still active reports
                        // the stream.
                        mqttScope.launch {
                            dealRoomSignStreamReport(streamID)
                        }
                    }
                },
                canStartPlay = {
                    _streamR.value = HyMqttMessageStreamResponse("",
                        spaId,
                        11,
                        it,
                        System.currentTimeMillis())
                    CommonSimpleLog.i(TAG, "dealRoomSign: 开始播放视频", "flyme")
                },
                onPlayerQualityUpdate = { streamID, quality ->
                    _quality.value = quality

                    CommonSimpleLog.i(TAG,
                        "拉流信息(详细信息): 接受帧率: ${quality.videoRecvFPS.format2()} f/s,抗抖动帧率:${quality.videoDejitterFPS.format2()} f/s,解码帧率:${quality.videoDecodeFPS.format2()} f/s,渲染帧率:${quality.videoRenderFPS.format2()} f/s,视频码率:${quality.videoKBPS.format2()} kbps,视频卡顿率:${quality.videoBreakRate.format2()} %,音频码率:${quality.audioKBPS.format2()} kbps,音频卡顿率:${quality.audioBreakRate.format2()} %,服务端至本端的延迟:${quality.rtt} ms,丢包率:${quality.packetLostRate.format2()} %,端到端延迟:${quality.peerToPeerDelay} ms,端到端丢包率:${quality.peerToPeerPacketLostRate.format2()} %,拉流质量级别:${quality.level.name},本端接收到数据后到播放的延迟:${quality.delay} ms,已接收的总字节数:${quality.totalRecvBytes} bytes,累计音频卡顿次数:${quality.audioCumulativeBreakCount} 次,累计视频卡顿次数:${quality.videoCumulativeBreakCount} 次,累计音频卡顿时长:${quality.audioCumulativeBreakTime} ms,累计视频卡顿时长:${quality.videoCumulativeBreakTime} ms,累计音频卡顿率:${quality.audioCumulativeBreakRate.format2()} %,累计视频卡顿率:${quality.videoCumulativeBreakRate.format2()} %",
                        "flyme")

                    videoKBPCheckTimes++

                    if (quality.videoKBPS < 1) {
                        // Resets to 0 at the first report of 1 kbps or more, so only an unbroken
                        // run of low reports ends the session.
                        videoKBPSeq0Times++
                        if (videoKBPSeq0Times >= KBPCHECK_TIME && !hasCancel && checkSuccess) {
                            if (videoKBPCheckTimes <= KBPCHECK_TIME){
                                uploadException(1001, "移动端拉流,码率过低")
                            }
                            // appCancelSpa returns at once once hasCancel is set, so later low
                            // reports cause no second exit.
                            appCancelSpa("视频流传输异常(码率过低)，泊车功能已退出。请及时上车接管。")
                        }
                    } else {
                        videoKBPSeq0Times = 0
                        if (_zegoReady.value==false){
                            _zegoReady.value = true
                        }
                    }
                })
        } else {
            CommonSimpleLog.i(TAG, "build success: rts已存在,check 触发", "flyme")
            // Reuses the cached speed test when build succeeds again with room data already
            // present.
            sendCheckCode(testSign!!)
        }
    }

    /**
     * Publishes on the exception up topic with the current spaId; the outcome is only logged.
     */
    fun uploadException(errorCode:Int,errorMsg:String) {
        dalvirenLaunch(mqttScope, {
            val success = mqtt().hyPublishMessage(mqttUpTopic[SpaTopic.SPA_EXCEPTION]!!,
                HyMqttMessage(payload = HyMqttMessageExceptionRequest(spaId=spaId, exceptionCode = errorCode, errMsg =  errorMsg))
            )
            if (success) {
                CommonSimpleLog.i(TAG, "上报异常: $errorCode,$errorMsg success", "flyme")
            } else {
                CommonSimpleLog.e(TAG, "上报异常: $errorCode,$errorMsg 失败", "flyme")
            }
        })
    }

    /**
     * 返回-1 需要做网络判断
     * @param vin String
     * @return Int 0 为通过，负数为错误code
     */
    suspend fun localCheck(vin: String): Int {
        // The checks run in order, network, then battery, then real-name, and the first one that
        // fails decides the code.
        if (!NetWorkUtil.isConnected(BaseApplication.getInstance())) {
            return -1
        }
        // registerReceiver with a null receiver returns the sticky ACTION_BATTERY_CHANGED intent,
        // and the percentage is level*100/scale. For example, level 45 on scale 100 gives 45.0. A
        // null intent gives 0, which fails with -3.
        val level: Float =
            BaseApplication.getInstance().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                ?.let { (it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100).toFloat() / it.getIntExtra(
                    BatteryManager.EXTRA_SCALE,
                    -1) }
                ?: 0f
        // toInt truncates, so 19.9 becomes 19 and fails.
        if (level.toInt() < 20) {
            return -3
        }
        val auditResult = api.queryRealName(vin)
        // Passes only when the response code is 0 and auditResult is "1"; anything else gives -2.
        if (auditResult.code == 0 && "1" == auditResult.data.auditResult) {
            return 0
        }
        return -2
    }

    /**
     * 触发自检
     */
    suspend fun check() :IntArray{
        // Clears stale state first. A local failure is emitted and returned as its code. On a
        // pass, build is sent and [-1] is returned, and the real result arrives later through
        // selfCheckResult.
        _carStateResponse.value = null

        val vin = VCPCarCommonRepository.getInstance().vin
        val checkCode = localCheck(vin)
        if (checkCode != 0) {
            val formatMsg = when (checkCode) {
                -2 -> "未完成实名认证或实名认证查询失败"
                -3 -> "手机电量低于20%"
                -1 -> "无网络"
                else -> "自检失败"
            }
            sendSelfCheckErrorMsg(checkCode,arrayOf(formatMsg))
            return intArrayOf(checkCode)
        }else{
            createSpaParking()
        }
        return intArrayOf(-1)
    }


    /**
     * 创建成功下，再创建check
     * @param testQuality zego 网络测速质量
     */
    fun sendCheckCode(testQuality: ZegoNetworkSpeedTestQuality) {
        // Clears any earlier result before publishing. The packet loss rate is scaled by 100 and
        // truncated, so 0.034 becomes 3. A failed publish is reported as -1.
        mqttScope.launch {
            sendSelfCheckErrorMsg(null,null)
            val success = mqtt().hyPublishMessage(mqttUpTopic[SpaTopic.SPA_CHECK]!!,
                HyMqttMessage(payload =  HyMqttMessageCheckRequest(spaId = spaId, rtt = testQuality.rtt, quality = testQuality.quality.value(), packageLose = (testQuality.packetLostRate*100).toInt(), connectCost = testQuality.connectCost))
            )
            if (success) {
                CommonSimpleLog.i(TAG, "发送自检成功: ", "flyme")
            } else {
                CommonSimpleLog.i(TAG, "发送自检失败", "flyme")
                sendSelfCheckErrorMsg(-1,arrayOf("发送自检失败"))
            }
        }
    }

    /**
     * 退出泊车
     */
    override fun cancelSendCommand() {
        exitSpaParking()
    }

    /**
     * 错误码大的向上取代小的
     * @param errorCode Int?
     */
    fun sendSelfCheckErrorMsg(errorCode: Int?, msg: Array<String>?) {

        // Replaces the message list and keeps lastCheckErrorCode at its maximum: from 1024, code 0
        // leaves 1024 and 1030 stores 1030. A null code maps to -100, so nothing changes. The flow
        // always receives errorCode, even when it is lower.
        selfCheckErrorMsg.clear()
        hasSubjectTopic = false
        lastCheckErrorCode = if ((errorCode?:-100)>lastCheckErrorCode)errorCode!! else lastCheckErrorCode
        CommonSimpleLog.i(TAG, "sendSelfCheckErrorMsg: $errorCode", "flyme")
        // A null msg leaves the list empty.
        msg?.toCollection(selfCheckErrorMsg)
        _checkResult.value = errorCode
        CommonSimpleLog.i(TAG, "real sendSelfCheckErrorMsg: $errorCode", "flyme")
    }

    /**
     * Stops the loop on the calling thread, then sends EXIT on IO and resets all session state.
     */
    override fun exitSpaParking() {
        CommonSimpleLog.i(TAG, "exitSpaParking", "flyme")
        if (hasExitSpaParking) {
            CommonSimpleLog.e(TAG, "hasExitSpaParking", "flyme")
            return
        }
        hasExitSpaParking = true

        stopSpaOptLoop()
        dalvirenLaunch(mqttScope, {
            CommonSimpleLog.i(TAG, "real Exit:${hasExitSpaParking}", "flyme")
            // Must come before spaId is cleared, because the request carries spaId.
            sendCommandOnce(SpaOpt.EXIT)
            spaId = ""
            hasCancel = true
            hasSubjectTopic = false
            rtsR = null
            testSign = null
            checkSuccess = false
            lastCheckErrorCode = 1024
            _streamR.value = null
            _OptResult.value = null
            hasCallUnderElectric = false
            spaInterruptException.value = null
            _checkResult.value = null
            _carStateResponse.value = null
            sendSelfCheckErrorMsg(null, null)

            // Unsubscribing precedes disconnecting. Cancelling the scope comes last because this
            // block itself runs inside mqttScope.
            mqttDownTopic.forEach { mqtt().hyUnsubscribe(it.value) }

            if (mqtt().hyDisconnect()) {
                CommonSimpleLog.i(TAG, "断开mqtt成功:${hasExitSpaParking}", "flyme")
            }


            mqttScope.cancel()
        }, {
            it.printStackTrace()
            CommonSimpleLog.e(TAG, "exitSpaParkingException: ${it.message}", "flyme")
            mqttScope.cancel()
            true
        })

    }

    /**
     * Setting hasCancel first makes repeated calls return. exitSpaParking still runs because it is
     * guarded by hasExitSpaParking instead.
     */
    override fun appCancelSpa(msg:String) {
        if (hasCancel){
            return
        }
        CommonSimpleLog.i(TAG, "appCancelSpa: ${msg}", "flyme")
        hasCancel = true
        spaInterruptException.value = HyMqttSpaExceptionResponse("-1",
            spaId ?: "",
            "",
            System.currentTimeMillis(),
            -1, msg)
        exitSpaParking()
    }


    /**
     * Ready only while the MQTT client reports a connection.
     */
    override fun isReady2SendCmd(): Boolean {
        return mqtt().isConnected
    }


    /**
     * A concurrent set, because sendCommand writes to it from the caller's thread while each loop
     * tick runs on IO.
     */
    val cmds = ConcurrentHashMap.newKeySet<SpaOpt>()
    /**
     * Movement commands and STOP exclude each other, and only one of them stays queued.
     */
    val notRepeatCmds = arrayOf(
        SpaOpt.LEFT,
        SpaOpt.RIGHT,
        SpaOpt.FORWARD,
        SpaOpt.BACKWARD,
        SpaOpt.LEFT_FORWARD,
        SpaOpt.LEFT_BACKWARD,
        SpaOpt.RIGHT_BACKWARD,
        SpaOpt.RIGHT_FORWARD,
        SpaOpt.STOP)

    /**
     * EMERGENCY_STOP clears everything, and a movement command replaces any other movement. Other
     * commands are added alongside, and the set ignores duplicates. For example, {FORWARD} plus
     * LEFT gives {LEFT}, and {LEFT} plus ENABLE gives {LEFT, ENABLE}. More than two queued
     * commands are logged as an error.
     */
    fun sendCommand(cmd: SpaOpt) {
            if (cmd == SpaOpt.EMERGENCY_STOP) {
                cmds.clear()
            } else if (notRepeatCmds.contains(cmd)) {
                notRepeatCmds.forEach {
                    cmds.remove(it)
                }
            }
            cmds.add(cmd)
            if (cmds.size > 2){
                CommonSimpleLog.e(TAG, "sendCommand: 异常: ${cmds.map { it.name }}", "flyme")
            }else{
                CommonSimpleLog.i(TAG, "sendCommand: ${cmds.map { it.name }}", "flyme")
            }

    }


    /**
     * Runs on the main looper. Each tick launches loopSendRunnable on mqttScope and posts itself
     * again after actionCycle*100 = 1000 ms, until hasCancel is set.
     */
    private val loopSendRunable = object : Runnable {
        override fun run() {
            if (!hasCancel) {
                CommonSimpleLog.i(TAG, "looper send cmd: ${cmds}", "flyme")
                dalvirenLaunch(mqttScope, { loopSendRunnable() })
                mHandler.postDelayed(this, actionCycle * 100L)
            }
        }

    }

    /**
     * The client id is rebuilt on each call as "app12", then the last five VIN characters, then
     * the user id, so it follows the current VIN and user.
     */
    fun mqtt(): MqttAndroidClient {
        return MqttHelper.getMqttClient("app12${smallVinCode()}${UserInfoManager.getInstance().userId}",
            getRightMattUrl())
    }

    fun getRightMattUrl(): String {
        CommonSimpleLog.e(TAG, "mqtt url: $serverUrl", "flyme")
        return serverUrl
    }


    /**
     * 取车架号后5位
     * @return String
     */
    fun smallVinCode(): String {
        // Requires a VIN of at least five characters; for example, ABCDEFGH12345 gives 12345.
        return VCPCarCommonRepository.getInstance().vin.substring(
            VCPCarCommonRepository.getInstance().vin.length - 5,
            VCPCarCommonRepository.getInstance().vin.length)
    }

    /**
     * 发送泊车创建请求
     */
    fun createSpaParking() {
        // Clears the power-off marker and publishes build with actionCycle. The reply is handled
        // by the build branch of the listener.
        dalvirenLaunch(mqttScope, {
            CommonSimpleLog.i(TAG, "createSpaParking: 发送 spa build.", "flyme")
            hasCallUnderElectric = false
            mqtt().hyPublishMessage(mqttUpTopic[SpaTopic.SPA_BUILD]!!,
                HyMqttMessage(payload = HyMqttMessageBuildRequest(actionCycle = actionCycle)))
        })
    }

    /**
     * Any parse exception is logged and turned into null, so listener branches fall back on their
     * default messages.
     */
    fun <T> format(result: String, type: TypeToken<T>): T? {
        var obj: T?
        try {
            obj = gson.fromJson<T>(result, type.type)
        } catch (e: Exception) {
            e.printStackTrace()
            obj = null
            CommonSimpleLog.e(TAG, "format: 失败:$result,$type,${e.message}", "flyme")
        }
        return obj

    }

    /**
     * 下车断电
     */
    fun underCarMachineElectricity() {
        // Stops the loop at once, then sends POWER_OFF. The opt reply carrying that action
        // triggers resetExitStatus.
        hasCancel = true
        mHandler.removeCallbacks(loopSendRunable)
        CommonSimpleLog.i(TAG, "loopSendjob:  cancel3", "flyme")
        dalvirenLaunch(mqttScope, {
            hasCallUnderElectric = true
            sendCommandOnce(SpaOpt.POWER_OFF)
        })
    }


    /**
     * 单次发送指令 [cmd]
     */
    suspend fun sendCommandOnce(cmd: SpaOpt) {
        // Publishes one opt request with the current spaId; a failure is only logged.
        val success = mqtt().hyPublishMessage(mqttUpTopic[SpaTopic.SPA_OPT]!!,
            HyMqttMessage(payload = HyMqttMessageOptRequest(action = cmd.code, spaId = spaId))
        )
        if (success) {
            CommonSimpleLog.i(TAG, "sendCommandOnce: $cmd (${cmd.code}) 成功", "flyme")
        } else {
            CommonSimpleLog.i(TAG, "sendCommandOnce: $cmd (${cmd.code}) 失败", "flyme")
        }
    }

    fun getZegoConfig(): HyMqttMessageRtsResponse? {
        return rtsR
    }

    /**
     * 自检结果
     * @return Flow<Int?>
     */
    fun selfCheckResult(): Flow<Int?> {
        // A StateFlow, so new collectors get the latest code at once; null means no result.
        return _checkResult
    }

    /**
     * 自检结果msg
     */
    fun selfCheckErrorMsg(): ArrayList<String> {
        // Returns the live list that sendSelfCheckErrorMsg clears and refills, not a copy.
        return selfCheckErrorMsg
    }

    fun getStream(): Flow<HyMqttMessageStreamResponse?> = _streamR

    fun getPlayerQuality(): Flow<ZegoPlayStreamQuality?> = _quality

    fun getPlayerQualityValue(): ZegoPlayStreamQuality? = _quality.value

    fun getOptResult(): Flow<HyMqttMessageOptResponse?> = _OptResult

    fun spaInterruptException(): Flow<HyMqttSpaExceptionResponse?> = spaInterruptException

    fun spaState(): Flow<HyMqttSpaStateResponse?> = _carStateResponse
    /**
     * The topic strings here are not used as MQTT topics, which configMqttTopic builds from the
     * VIN.
     */
    enum class SpaTopic(val topic: String) {
        SPA_BUILD("topicSpaBuild"),
        SPA_CHECK("topicSpaCheck"),
        SPA_RTS("topicSpaRts"),
        SPA_STREAM("topicSpaStream"),
        SPA_OPT("topicSpaOpt"),
        SPA_TIME_DELAY("topicSpaTimeDelay"),
        SPA_STATE("topicSpaState"),
        SPA_EXCEPTION("topicSpaException")
    }

    /**
     * code is the action value sent in opt requests and compared against opt replies.
     */
    enum class SpaOpt(val code: Int) {
        ENABLE(1),
        FORWARD(2),
        BACKWARD(3),
        LEFT(4),
        RIGHT(5),
        LEFT_FORWARD(6),
        RIGHT_FORWARD(7),
        LEFT_BACKWARD(8),
        RIGHT_BACKWARD(9),
        STOP(10),
        RESET(11),
        EMERGENCY_STOP(12),
        POWER_OFF(13),
        EXIT(14)
    }

    /**
     * Declared inside the class, so it is usable only within this repository and uses the shared
     * Gson instance.
     */
    fun Any.toJson():String{
        return gson.toJson(this)
    }

    fun getRts(): HyMqttMessageRtsResponse? {
        return rtsR
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so only one instance is created even with
         * concurrent first calls.
         */
        private val sInstance: MqttSpaParkingG06Repository by lazy {
            MqttSpaParkingG06Repository()
        }

        fun getInstance(): MqttSpaParkingG06Repository {
            return sInstance
        }
    }

    /**
     * Returns the mutable flow itself, so callers can also set its value.
     */
    fun zegoReady(): MutableStateFlow<Boolean> {
        return _zegoReady
    }



}
