/*
 * Shows a Zego stream in a Compose layout by placing one remembered TextureView in an AndroidView
 * and driving the engine from a Flow of ZegoStatus values. Each new status runs one side effect.
 * LoginRoom asks for camera and microphone permission, then creates the engine, sets its handlers
 * and logs in. PushFlow plays a stream into the TextureView, Logout leaves the room, and Destory
 * stops playback, logs out and destroys the engine. The engine is created only on LoginRoom, so
 * PushFlow or Logout arriving before it, or after Destory, do nothing because of the null-safe
 * getEngine calls. A lifecycle observer on the host also destroys the engine when the host is
 * destroyed.
 */
package com.rentafen.car_maintenance.view.wiget.zego

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.TextureView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.toolkit.BaseApplication
import com.tbruyelle.rxpermissions2.RxPermissions
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoApiCalledEventHandler
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

const val TAG = "ComposeZegoView"


/**
 * Zego 播流页面 Compose方式封装
 * @param control ZegoStatus Flow 控制器
 */
@Composable
fun ComposeZegoView(modifier: Modifier, control: Flow<ZegoStatus>) {

    Box(modifier = modifier) {
        // The view is created and remembered outside the factory, so the factory only hands back
        // that same TextureView and the stream canvas stays bound to it across recompositions.
        val rememberZegoTextView = rememberZegoTextViewWithLifecycle(control)
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context -> rememberZegoTextView }
        )
    }
}

@SuppressLint("CheckResult")
@Composable
fun rememberZegoTextViewWithLifecycle(control: Flow<ZegoStatus>): TextureView {
    val context = LocalContext.current
    // The initial Default value falls into the empty else branch, so nothing touches the engine
    // until the Flow emits.
    val status = control.collectAsState(initial = ZegoStatus.Default)

    // There are no keys, so one TextureView lives for as long as this composable stays in the
    // composition.
    val zegoView = remember {
        TextureView(context)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle

    // The effect is keyed on the lifecycle and the view. If the host lifecycle changes, the old
    // observer is removed and a new one is added. onDispose also removes the observer when the
    // composable leaves, so the host does not keep calling it afterwards.
    DisposableEffect(lifecycle, zegoView) {
        val observer = getZegoLifecycleObserver()
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
    Log.d(TAG, "rememberZegoTextViewWithLifecycle: ${status.value}")
    // Runs once per status value, not on every recomposition, so a recomposition while the
    // same status is still current does not repeat its side effect (another permission request,
    // another startPlayingStream).
    val current = status.value
    LaunchedEffect(current) {
    when (current) {
        is ZegoStatus.LoginRoom -> {
            // 捕获当前状态，权限回调时使用
            val value = current
            // RxPermissions emits one Boolean that is true only when both permissions are granted.
            // The current activity is used as the requester, so one must exist at this point.
            RxPermissions(AppManager.getAppManager().currentActivity())
                .request(
                    *arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    )
                ).subscribe {
                    // On denial loginAfterPermission does nothing, so the room is never joined and
                    // the engine is not created.
                    loginAfterPermission(value, it)
                }
        }

        is ZegoStatus.PushFlow -> {
            current.run {
                CommonSimpleLog.d(TAG, "rememberZegoTextViewWithLifecycle: 开始拉流", "flyme")
                // If getEngine is null (no login yet, or already destroyed), the safe call drops
                // the request silently.
                ZegoExpressEngine.getEngine()?.startPlayingStream(streamId, ZegoCanvas(zegoView))
            }
        }

        is ZegoStatus.Logout -> {
            ZegoExpressEngine.getEngine()?.logoutRoom(current.roomId)
        }

        is ZegoStatus.Destory -> {
            current.run {
                // streamId and roomId are each optional, and a null one skips only its own step.
                // Playback stops before logout, and the engine is destroyed in every case.
                streamId?.also {
                    CommonSimpleLog.d(TAG, "rememberZegoTextViewWithLifecycle: 停止拉流", "flyme")
                    val engine = ZegoExpressEngine.getEngine()
                    engine?.stopPreview()
                    engine?.stopPlayingStream(it)
                }
                roomId?.also {
                    CommonSimpleLog.d(TAG, "rememberZegoTextViewWithLifecycle: 退出房间", "flyme")
                    ZegoExpressEngine.getEngine()?.logoutRoom(it)
                }

                CommonSimpleLog.d(TAG, "rememberZegoTextViewWithLifecycle: 引擎销毁", "flyme")
                ZegoExpressEngine.destroyEngine(null)
            }
        }

        else -> {

        }
    }
    }

    return zegoView
}

/**
 * Order matters here: createEngine must run before the getEngine calls below, which are not
 * null-safe. The appSign is set only when it is non-empty.
 */
private fun loginAfterPermission(value: ZegoStatus.LoginRoom, it: Boolean) {
    if (it) {
        // 引擎相关配置
        ZegoEngineProfile().also {

            it.appID = value.appId.toLong()
            if (!TextUtils.isEmpty(value.appSign)) {
                it.appSign = value.appSign
            }

            it.scenario = ZegoScenario.HIGH_QUALITY_VIDEO_CALL
            it.application = BaseApplication.getInstance()
        }.also {
            ZegoExpressEngine.createEngine(it, null)
        }

        // Logs the error code of every engine API call, which is the only place where failed calls
        // become visible.
        ZegoExpressEngine.setApiCalledCallback(object : IZegoApiCalledEventHandler() {
            override fun onApiCalledResult(errorCode: Int, funcName: String?, info: String?) {
                Log.e(TAG, "onApiCalledResult: ${errorCode},${funcName},${info}")
            }
        })

        /**
         * 房间消息监听
         */
        ZegoExpressEngine.getEngine().also { engine ->
            engine.setEventHandler(null)
            // Clearing the handler first means this handler replaces the one left by an earlier
            // login in the same engine.
            engine.setEventHandler(object : IZegoEventHandler() {
                override fun onPlayerStateUpdate(
                    streamID: String?,
                    state: ZegoPlayerState?,
                    errorCode: Int,
                    extendedData: JSONObject?
                ) {
                    /**
                     * 播放状态更新通知
                     * streamID 拉流流 id
                     * errorCode 错误码  0 代表无错误
                     * extendedData 扩展字段，暂时不使用
                     * state 已拉流状态
                     */
                    Log.i(TAG, "onPlayerStateUpdate: ${state},${errorCode}")
                }

                override fun onRoomStateChanged(
                    roomID: String?,
                    reason: ZegoRoomStateChangedReason?,
                    errorCode: Int,
                    extendedData: JSONObject?
                ) {
                    /**
                     * 房间状态变化回调
                     * roomID 房间号
                     * reason 房间变化原因，登陆成功（LOGINED）/连接中断（DISCONNECTED）/正在登陆（LOGINING）/正在重连（RECONNECTING）/连接重试失败（RECONNECT_FAILED)/被踢出房间（KICKED_OUT）
                     * errorCode 错误码
                     * extendedData 扩展字段，暂时不使用 其中最重要的 errorCode 如果为0 则代表登陆成功
                     */
                    Log.i(TAG, "onRoomStateChanged: ${errorCode}")
                }
            })
        }

        // Without a token, the room config keeps its default and logs in with the user ID only.
        ZegoRoomConfig().also {
            // 有 token 时设置 token
            if (!TextUtils.isEmpty(value.token)) {
                it.token = value.token
            }
        }.also {
            // 登陆房间
            ZegoExpressEngine.getEngine().loginRoom(value.roomId,  ZegoUser(value.userId), it)
        }
    }
}

/**
 * Acts only on ON_DESTROY. The engine is kept alive when the current activity's toString contains
 * CarMaintenanceDisplayVideoActivity.
 */
private fun onLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
        val simpleName =
            AppManager.getAppManager().currentActivity().toString()
        if (!simpleName.contains("CarMaintenanceDisplayVideoActivity")) {
            // 销毁引擎
            ZegoExpressEngine.destroyEngine(null)
        }
    }
}

/**
 * Returns a new observer on each call, so each run of the DisposableEffect registers and removes
 * its own observer.
 */
fun getZegoLifecycleObserver(): LifecycleEventObserver =
    LifecycleEventObserver { owner, event ->
        onLifecycleEvent(owner, event)
    }
