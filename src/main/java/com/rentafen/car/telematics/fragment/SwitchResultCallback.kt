/*
 * Receives the result of a camera-source switch and starts live playback of the new stream. It
 * reads the fragment and the showHint flag from the CameraSwitchCallback it holds, logs the stream
 * details, optionally shows a toast, and hands the URL to the fragment's SuperPlayerView.
 */
package com.rentafen.car.telematics.fragment

import com.rentafen.car.ViewIds
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.entity.camera.LiveVideoSourceInfo
import com.meituan.robust.PatchProxy
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.mars.xlog.Log

internal class SwitchResultCallback<T>(val switchCallback: CameraSwitchCallback) : MegaResponseCallback<LiveVideoSourceInfo> {

    companion object {
        /**
         * JvmField makes this a plain static field on the class, which PatchProxy is given on
         * every call; it starts null.
         */
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * The exception is logged and playback is skipped; otherwise the stream source is used to start playback.
     */
    override fun done(liveVideoSourceInfo: LiveVideoSourceInfo?, megaException: MegaException?) {
        // The body runs only when PatchProxy reports that the redirect did not handle the call.
        if (!PatchProxy.proxy(arrayOf(liveVideoSourceInfo, megaException), this, changeQuickRedirect, false, 13040, arrayOf(LiveVideoSourceInfo::class.java, MegaException::class.java), Void.TYPE).isSupported) {
            if (megaException != null || liveVideoSourceInfo == null) {
                // When only the info is null, the logged message is null.
                Log.i(switchCallback.fragment.LOG_TAG, megaException?.message)
                return
            }
            val sb = StringBuilder()
            sb.append("切换摄像头streamd:")
            sb.append(liveVideoSourceInfo.streamd)
            sb.append(" type:")
            sb.append(liveVideoSourceInfo.type)
            sb.append(" url:")
            sb.append(liveVideoSourceInfo.url)
            Log.i(switchCallback.fragment.LOG_TAG, sb.toString())
            // A toast is shown only when the switch asked for a hint; its wording is chosen by
            // isFrontCamera.
            if (switchCallback.showHint) {
                if (switchCallback.fragment.isFrontCamera()) {
                    switchCallback.fragment.showToast("切换至车外摄像头")
                } else {
                    switchCallback.fragment.showToast("切换至车内摄像头")
                }
            }
            val superPlayerModel = SuperPlayerModel()
            // Playback is skipped if the url is null, before the destroyed check is reached.
            superPlayerModel.url = liveVideoSourceInfo.url as? String ?: return
            // The check comes before requireView, which throws when the fragment has no view.
            if (!switchCallback.fragment.isDestroyed()) {
                val playerView = switchCallback.fragment.requireView().findViewById<SuperPlayerView>(ViewIds.videoview)
                playerView.playWithModel(superPlayerModel)
            }
        }
    }
}
