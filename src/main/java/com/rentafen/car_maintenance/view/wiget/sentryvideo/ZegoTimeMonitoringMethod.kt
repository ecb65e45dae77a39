/*
 * Wraps the Zego Express SDK for a real-time monitoring video view. createEngine builds the engine
 * from a ZegoRealTimeMonitoringProfile, installs an event handler and an API-result callback, and
 * logs into the profile's room. SDK callbacks are relayed to one ZegoStateListener, so it should
 * be set through setZegoStateListener before events arrive, because the null-safe calls drop them
 * otherwise. The volume, stop, snapshot and speed-test methods each check the global engine first
 * and, if it is missing, report their own name through zegoEngineState(0, ...). loginOutZego tears
 * everything down, so createEngine must run again before further use.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log

import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.toolkit.BaseApplication
import com.tencent.liteav.demo.play.utils.TCImageUtil

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoApiCalledEventHandler
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoNetworkSpeedTestType
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestConfig
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestQuality
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser

import java.util.ArrayList

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * <p>
 *      Zego 实时监控
 * </p>
 */
class ZegoTimeMonitoringMethod {

    /**
     * The singleton is created lazily under a lock, so every caller shares the same listener,
     * profile and config fields.
     */
    companion object {
        @JvmStatic
        val instance: ZegoTimeMonitoringMethod by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ZegoTimeMonitoringMethod()
        }
    }

    private val TAG = ZegoTimeMonitoringMethod::class.java.simpleName
    private val zegoUserId = "androidSentinelMode_id"
    var state: ZegoPlayerState? = null
    /**
     * startNetworkSeedTest dereferences this with !!, so a caller must assign it before starting a
     * speed test.
     */
    var config: ZegoNetworkSpeedTestConfig? = null

    /**
     * This is the only receiver of relayed SDK events; while it is null, every event is discarded.
     */
    var mZegoStateListener: ZegoStateListener? = null
    /**
     * Set by createEngine and read later by zegoEventHandler for the token, room and user, and by
     * loginOutZego for the room to leave.
     */
    var mZegoStatusProfile: ZegoRealTimeMonitoringProfile? = null


    /**
     * The profile is stored before zegoEventHandler runs, because that method reads it to log into
     * the room.
     */
    fun createEngine(zegoStatusProfile: ZegoRealTimeMonitoringProfile) {
        this.mZegoStatusProfile = zegoStatusProfile
        // 使用高品质视频通话场景
        val engineProfile = ZegoEngineProfile()
        if (!TextUtils.isEmpty(ZegoRealTimeMonitoringProfile.instance.getAppID())){
            // The app ID is held as a string and converted here; toLong throws
            // NumberFormatException for a non-numeric value.
            engineProfile.appID = mZegoStatusProfile?.getAppID()!!.toLong()
        }
        if (!TextUtils.isEmpty(mZegoStatusProfile?.getAppSign())){
            engineProfile.appSign = mZegoStatusProfile?.getAppSign()
        }
        engineProfile.scenario = ZegoScenario.HIGH_QUALITY_VIDEO_CALL
        engineProfile.application = BaseApplication.getInstance()
        // The engine is created with no handler; the handler is attached right after by
        // zegoEventHandler, which reaches this engine through getEngine.
        ZegoExpressEngine.createEngine(engineProfile, null)
        zegoEventHandler()
        zegoApiCalledCallback()
        Log.i(TAG,"createEngine:")
    }

    /**
     * 设置播放音量:Set the playback volume
     */
    fun setPlayVolume(playStreamID:String) {
        // The same guard appears in each stream method: with no engine, the listener gets state 0
        // and the method name, and the SDK is not called.
        if (null == ZegoExpressEngine.getEngine()){
            mZegoStateListener?.zegoEngineState(0, "setPlayVolume")
            return
        }
        // A volume of 0 silences this stream's playback audio.
        ZegoExpressEngine.getEngine().setPlayVolume(playStreamID,0)
    }

    fun zegoEventHandler() {
        Log.i(TAG,"zegoEventHandler:${ZegoExpressEngine.getEngine()}")
        if (null == ZegoExpressEngine.getEngine()){
            mZegoStateListener?.zegoEngineState(0, "zegoEventHandler")
            return
        }
        CommonSimpleLog.e(TAG,"zegoEventHandler: setEventHandler", "flyme")
        // Each override logs and then forwards its data to mZegoStateListener; null SDK values are
        // not forwarded.
        ZegoExpressEngine.getEngine().setEventHandler(object : IZegoEventHandler() {

            // 回调播放流状态
            override fun onPlayerStateUpdate(streamID: String?, state: ZegoPlayerState?, errorCode: Int, extendedData: JSONObject?) {
                Log.i(TAG,"onPlayerStateUpdate: $state,$errorCode")
                state?.let {
                    mZegoStateListener?.playerState(it)
                }
            }

            // 回调房间连接状态改变的原因。 只要房间的连接状态发生改变(如房间已连接、房间已断开或区域匹配失败等)。 就会触发此回调。
            override fun onRoomStateChanged(roomID: String?, reason: ZegoRoomStateChangedReason?, errorCode: Int, extendedData: JSONObject?) {
                Log.i(TAG,"onRoomStateChanged: $errorCode")
                reason?.let {
                    mZegoStateListener?.roomState(it)
                }

            }

            // 回调房间流的新增和删除的增量更新和流信息。流更新指在登录房间后会触发此回调
            // :ADD 表示该房间内有新的流, DELETE 表示该房间内有流删除
            override fun onRoomStreamUpdate(roomID: String?, updateType: ZegoUpdateType, streamList: ArrayList<ZegoStream>, extendedData: JSONObject?) {
                super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
                mZegoStateListener?.onRoomStreamUpdate(roomID,updateType,streamList)
            }

            // 回调播放流质量,收到远端流信息、网络质量、延时信息等音视频相关数据时触发该回调
            override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
                //  使用 videoKBPS 该方法，来判断视频是否铺满
                if (firstFrameHasCallBack && quality?.videoKBPS ?: 0.0 > 1 ){
                    firstFrameHasCallBack = false
                    mZegoStateListener?.canRenderingFrame()
                }
            }

            // 回调推流质量,SDK 会分别在收到本地流信息，网络质量，延时信息等音视频相关数据时触发该回调。
            override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
                super.onPublisherQualityUpdate(streamID, quality)
            }
            // This flag belongs to the handler object, so it survives between callbacks and is set
            // again by every later first-frame render.
            private var firstFrameHasCallBack = false
            // 回调拉流视频首帧已经渲染
            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                firstFrameHasCallBack = true
                CommonSimpleLog.w(TAG,"onPlayerRenderVideoFirstFrame: ","flyme")
            }

            // 网速测试异常回调
            override fun onNetworkSpeedTestError(errorCode: Int, type: ZegoNetworkSpeedTestType) {
                super.onNetworkSpeedTestError(errorCode, type)
                if (type == ZegoNetworkSpeedTestType.DOWNLINK){
                }
                if (type == ZegoNetworkSpeedTestType.UPLINK){
                }
            }
            //网速质量更新更新回调在调用startNetworkSpeedTest后传回。
            override fun onNetworkSpeedTestQualityUpdate(quality: ZegoNetworkSpeedTestQuality, type: ZegoNetworkSpeedTestType) {
                super.onNetworkSpeedTestQualityUpdate(quality, type)
            }

            /**
             * 回调用户的网络质量。
             * @param userID 用户 ID。
             * @param upstreamQuality 用户的上行网络质量信息，请参看 ZegoStreamQuality。
             * @param downstreamQuality 用户的下行网络质量信息，请参看 ZegoStreamQuality。
             */
            override fun onNetworkQuality(userID: String, upstreamQuality: ZegoStreamQualityLevel?, downstreamQuality: ZegoStreamQualityLevel?) {
                // Reports with an empty user ID are ignored. Only the upstream level goes to the
                // listener; the downstream level is just logged.
                if (!TextUtils.isEmpty(userID)) {
                    upstreamQuality?.let { mZegoStateListener?.zegoStreamQualityLevel(it) }
                    CommonSimpleLog.i(TAG,"onNetworkQuality($userID):" + "downstreamQuality: " + downstreamQuality + ",upstreamQuality:" + upstreamQuality, "flyme")
                }
            }

            override fun onRoomOnlineUserCountUpdate(roomID: String?, count: Int) {
                super.onRoomOnlineUserCountUpdate(roomID, count)
                CommonSimpleLog.i(TAG,"zegoStateListener:onRoomOnlineUserCountUpdate:$roomID ,count:$count")
            }


        })
        // A token is attached only when the profile supplies a non-empty one.
        val config = ZegoRoomConfig()
        if (!TextUtils.isEmpty(mZegoStatusProfile?.getToken())){
            config.token = mZegoStatusProfile?.getToken()
        }
        // Logs into the profile's room as the profile's local user; the room and stream events
        // above start arriving after this call.
        ZegoExpressEngine.getEngine().loginRoom(mZegoStatusProfile?.getRoomId(), ZegoUser(mZegoStatusProfile?.getLocalUserId()), config)
        Log.i(TAG,"loginRoom:${mZegoStatusProfile?.getRoomId()},${mZegoStatusProfile?.getLocalUserId()},${mZegoStatusProfile?.getUserId() ?: null }")
    }

    /**
     * zego 接口回调
     */
    fun zegoApiCalledCallback() {
        // The API-called callback is set on the SDK class itself, not on the engine instance. It
        // reports the error code of each SDK call, and the result is forwarded only when a
        // function name is present.
        ZegoExpressEngine.setApiCalledCallback(object : IZegoApiCalledEventHandler(){
            override fun onApiCalledResult(errorCode: Int, funcName: String?, info: String?) {
                Log.e(TAG,"onApiCalledResult: ${errorCode},$funcName,$info")
                funcName?.let { mZegoStateListener?.zgApiCalledResult(errorCode, it) }
            }
        })
    }

    /**
     * 关闭拉流
     */
    fun stopPlayingStream(playStreamID:String) {
        if (null == ZegoExpressEngine.getEngine()){
            mZegoStateListener?.zegoEngineState(0, "stopPlayingStream")
            return
        }
        ZegoExpressEngine.getEngine().stopPlayingStream(playStreamID)
    }

    /**
     * 注销引擎
     */
    fun loginOutZego() {
        // The handler is detached first so that no events reach the listener during logout. The
        // null-safe calls make this a no-op when no engine exists.
        ZegoExpressEngine.getEngine()?.setEventHandler(null)
        ZegoExpressEngine.getEngine()?.logoutRoom(mZegoStatusProfile?.getRoomId())
        // The global API callback is cleared before the engine is destroyed; after this,
        // getEngine-based methods hit their no-engine guard.
        ZegoExpressEngine.setApiCalledCallback(null)
        ZegoExpressEngine.destroyEngine(null)
    }

    /**
     * 拉流视频截屏
     */
    fun zegoPullStreamScreenshot(streamID:String) {
        if (null == ZegoExpressEngine.getEngine()){
            mZegoStateListener?.zegoEngineState(0, "zegoPullStreamScreenshot")
            return
        }
        // The SDK delivers the snapshot asynchronously; the bitmap is passed on to be saved.
        ZegoExpressEngine.getEngine()?.takePlayStreamSnapshot(streamID) { _, image: Bitmap ->
            showSnapshotWindow(image)
        }

    }

    /**
     * A null bitmap is ignored. Otherwise a coroutine on the main dispatcher saves it to the media
     * store, using the activity that AppManager reports as current.
     */
    fun showSnapshotWindow(bmp: Bitmap?) {
        if (bmp == null) {
            return
        }
        // 将截屏保存到本地相册
        MainScope().launch {
            TCImageUtil.save2MediaStore(AppManager.getAppManager().currentActivity(), bmp)
        }

    }

    /**
     * 开始网络探测
     */
    fun startNetworkSeedTest() {
        if (null == ZegoExpressEngine.getEngine()){
            mZegoStateListener?.zegoEngineState(0, "startNetworkSeedTest")
            return
        }
        // Both expected bitrates are written into the shared config before each start, overwriting
        // any earlier values.
        config!!.expectedDownlinkBitrate = 1000    // 期望下行码率
        config!!.expectedUplinkBitrate = 1000      // 期望上行码率
        ZegoExpressEngine.getEngine().startNetworkSpeedTest(config)
    }

    /**
     * 停止网络探测
     */
    fun stopNetworkSeedTest() {
        if (null == ZegoExpressEngine.getEngine()){
            mZegoStateListener?.zegoEngineState(0, "stopNetworkSeedTest")
            return
        }
        ZegoExpressEngine.getEngine().stopNetworkSpeedTest()

    }

    /**
     * 根据 unicode 码点获取表情字符串
     * @param unicode
     */
    fun GetEmojiStringByUnicode(unicode: Int): String {
        // Character.toChars yields one char for a code point in the BMP and a surrogate pair above
        // it, so 0x1F600 gives a two-char string. An invalid code point throws
        // IllegalArgumentException.
        return String(Character.toChars(unicode))
    }

    // Member:成员类:mZegoStateListener
    interface ZegoStateListener {
        fun playerState(playerState: ZegoPlayerState)
        fun roomState(roomState: ZegoRoomStateChangedReason)
        /**
         * Only the upstream level from onNetworkQuality is passed here.
         */
        fun zegoStreamQualityLevel(downstreamQuality: ZegoStreamQualityLevel)
        fun zgApiCalledResult(errorCode: Int, funcName: String)
        /**
         * Called with engineState 0 and the name of the method that found no engine.
         */
        fun zegoEngineState(engineState: Int,type :String)
        /**
         * Fired once per first-frame render, after playback bitrate first exceeds 1 kbps.
         */
        fun canRenderingFrame() // 视频是否铺满
        fun onRoomStreamUpdate(roomID: String?,
                               updateType: ZegoUpdateType,
                               streamList: ArrayList<ZegoStream>)
    }
    /**
     * Replaces any earlier listener; only one receives events.
     */
    fun setZegoStateListener(zegoStateListener: ZegoStateListener) {
        this.mZegoStateListener = zegoStateListener
    }
}
