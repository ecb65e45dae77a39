/*
 * Runs a network quality check through the ZegoExpress engine, after asking for location, phone,
 * camera and microphone permissions on the current activity, and forwards room, stream and
 * playback events to the caller. getSignal requests the permissions; once they are granted it
 * builds an engine profile and room config, destroys any earlier engine, creates a new one, logs
 * into the room, starts uplink and downlink speed tests and installs an event handler. The result
 * callback receives a quality with code 0, or null with an error code, where -1 means the
 * permissions were refused. A flag shared by the permission subscriber and the handler limits that
 * result to one delivery per permission result. Player quality updates reach the caller only after
 * a first video frame has rendered since the latest stream add.
 */
package com.rentafen.car_maintenance.utils

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.common.net.ExceptionUtil
import com.rentafen.toolkit.BaseApplication
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoNetworkSpeedTestType
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoEngineConfig
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestConfig
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestQuality
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser

import java.util.ArrayList

import org.json.JSONObject

object NetWorkSignalUtils {
    @JvmField
    val TAG = this::class.java.simpleName

    /**
     * appid must parse as a Long, and an empty token or appSign leaves that setting unset.
     * exception is called with a message and code when playback fails or a stream is removed.
     * canStartPlay gets the ID of an added stream, and onPlayerQualityUpdate defaults to a no-op.
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped.
     */
    @SuppressLint("CheckResult")
    fun getSignal(
        appid: String,
        roomId: String,
        userId: String,
        token: String = "",
        appSign: String = "",
        callback: (ZegoNetworkSpeedTestQuality?, Int) -> Unit,
        exception: (String, Int) -> Unit,
        onPlayerStateUpdate:(ZegoPlayerState,Int,String) -> Unit,
        canStartPlay:(streamID:String) -> Unit,
        onPlayerQualityUpdate: (String,ZegoPlayStreamQuality) -> Unit = { streamId: String, quality: ZegoPlayStreamQuality -> }
    ) {
        ExceptionUtil.runOnUiThread {
            // The permission request is bound to whatever activity AppManager reports as current
            // at this moment.
            val rxPermissions = RxPermissions(AppManager.getAppManager().currentActivity())
            // RxPermissions emits one combined boolean, which is true only when all five
            // permissions are granted.
            rxPermissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
                ).subscribe { granted ->
                    // the result callback is delivered at most once
                    var hasSetCallBack = false
                    Log.i(TAG, "getSignal: 开始获取信号强度")
                    // On refusal no engine is created, and the caller gets null with -1.
                    if (!granted) {
                        if (!hasSetCallBack) {
                            hasSetCallBack = true
                            callback.invoke(null, -1)
                        }
                    } else {
                        val profile = ZegoEngineProfile()
                        // toLong throws NumberFormatException on a non-numeric appid such as
                        // "abc".
                        profile.appID = appid.toLong()
                        if (!TextUtils.isEmpty(appSign)) {
                            profile.appSign = appSign
                        }
                        profile.scenario = ZegoScenario.HIGH_QUALITY_VIDEO_CALL
                        profile.application = BaseApplication.getInstance()
                        val config = ZegoRoomConfig()
                        if (!TextUtils.isEmpty(token)) {
                            config.token = token
                        }
                        // Destroying the previous engine first means each call runs against a
                        // fresh engine and its own handler.
                        ZegoExpressEngine.destroyEngine(null)

                        val engineConfig = ZegoEngineConfig()
                        // This advanced option is set before createEngine, so the engine created
                        // on the next line is built with it.
                        engineConfig.advancedConfig["play_quality_interval"] = "1000"
                        ZegoExpressEngine.setEngineConfig(engineConfig)
                        val engine = ZegoExpressEngine.createEngine(profile, null)
                        engine.loginRoom(roomId, ZegoUser(userId), config)

                        val config2 = ZegoNetworkSpeedTestConfig()
                        config2.testDownlink = true
                        config2.testUplink = true
                        // Both directions are tested, and the first quality report from either
                        // direction ends the test.
                        engine.startNetworkSpeedTest(config2)
                        engine.setEventHandler(object : IZegoEventHandler() {
                            // This flag is per handler. A stream add clears it, and the first
                            // rendered frame sets it.
                            var firstFrameHasCallBack = false
                            override fun onDebugError(
                                errorCode: Int,
                                funcName: String?,
                                info: String?
                            ) {
                                CommonSimpleLog.e(TAG,"onDebugError: $errorCode,$funcName,$info","flyme")
                                // A debug error ends the check with null and its code, but only if
                                // no result has been delivered yet.
                                if (hasSetCallBack) { return }
                                hasSetCallBack = true
                                callback.invoke(null, errorCode)
                            }

                            override fun onPlayerStateUpdate(
                                streamID: String,
                                state: ZegoPlayerState,
                                errorCode: Int,
                                extendedData: JSONObject?
                            ) {
                                CommonSimpleLog.i(TAG,"onPlayerStateUpdate: wtf?", "flyme")
                                // A non-zero code is reported through exception as well, and the
                                // state is still forwarded below in every case.
                                if (0 != errorCode) {
                                    exception("推流异常", errorCode)
                                    CommonSimpleLog.e(TAG,"车端推流异常: $state,$errorCode", "flyme")
                                } else {
                                    if (state == ZegoPlayerState.PLAYING) {
                                        CommonSimpleLog.e(TAG,"正常拉流中: ", "flyme")
                                    }
                                    CommonSimpleLog.i(TAG,"车端推流回调: $state,$errorCode", "flyme")
                                }
                                onPlayerStateUpdate.invoke(state, errorCode, streamID)

                            }

                            override fun onRoomStreamUpdate(
                                roomID: String?,
                                updateType: ZegoUpdateType?,
                                streamList: ArrayList<ZegoStream>?,
                                extendedData: JSONObject?

                            ) {
                                // A stream removal is reported as an exception with code -1. Other
                                // update types, apart from ADD, are ignored.
                                if (updateType == ZegoUpdateType.DELETE) {
                                    exception("拉流退出", -1)
                                    CommonSimpleLog.e(TAG,"拉流退出: $extendedData,$updateType", "flyme")
                                } else if (updateType == ZegoUpdateType.ADD) {
                                    // Clearing the flag makes quality updates for the new stream
                                    // wait until its first frame renders.
                                    firstFrameHasCallBack = false
                                    // Only the first stream in the list is offered for playback,
                                    // and an empty ID is passed when the list is null.
                                    canStartPlay.invoke((streamList?.get(0)?.streamID ?: ""))
                                    CommonSimpleLog.i(TAG,"可以请求播放视频了: $extendedData,$updateType", "flyme")
                                }
                            }

                            override fun onRoomUserUpdate(
                                roomID: String,
                                updateType: ZegoUpdateType,
                                userList: ArrayList<ZegoUser>?
                            ) {
                                CommonSimpleLog.i(
                                    TAG,
                                    "onRoomUserUpdate: $updateType,${Gson().toJson(userList)}}","flyme"
                                )
                            }



                            override fun onRoomStateChanged(
                                roomID: String?,
                                reason: ZegoRoomStateChangedReason,
                                errorCode: Int,
                                extendedData: JSONObject?
                            ) {
                                CommonSimpleLog.i(TAG, "onRoomStateChanged:${reason.value()} $errorCode,$roomID","flyme")
                            }

                            override fun onNetworkSpeedTestError(
                                errorCode: Int,
                                type: ZegoNetworkSpeedTestType?
                            ) {
                                // A speed test error ends the check with null and the error code,
                                // unless a result was already sent.
                                if (hasSetCallBack) { return }
                                hasSetCallBack = true
                                CommonSimpleLog.e(TAG, "onNetworkSpeedTestError: 获取信号强度异常:$errorCode","flyme")
                                callback.invoke(null, errorCode)
                            }

                            override fun onNetworkSpeedTestQualityUpdate(
                                quality: ZegoNetworkSpeedTestQuality?,
                                type: ZegoNetworkSpeedTestType?
                            ) {
                                // The test is stopped on the first update, so only one measurement
                                // is taken. This happens even when an earlier error already
                                // consumed the result, in which case the quality is only logged.
                                engine.stopNetworkSpeedTest()

                                CommonSimpleLog.i(
                                    TAG,
                                    "onNetworkSpeedTestQualityUpdate: 获取信号强度:${quality?.quality?.value()}",
                                    "flyme"
                                )
                                if (hasSetCallBack) { return }
                                hasSetCallBack = true
                                callback.invoke(quality, 0)
                            }

                            override fun onPlayerQualityUpdate(
                                streamID: String,
                                quality: ZegoPlayStreamQuality
                            ) {
                                // Updates before the first rendered frame are dropped, which keeps
                                // early zero-frame statistics from the caller.
                                if (firstFrameHasCallBack) {
                                    onPlayerQualityUpdate.invoke(streamID,quality)
                                }
                            }

                            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                                // Setting the flag opens the gate in onPlayerQualityUpdate for the
                                // current stream.
                                firstFrameHasCallBack = true
                                CommonSimpleLog.w(TAG,"onPlayerRenderVideoFirstFrame: ~~~~~~>>>>", "flyme")
                            }
                        })
                    }
                }
        }
    }

}
