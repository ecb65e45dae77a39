/*
 * Reacts to each stage of a camera switch for the DalvirenSecurityHistoryFragment it holds. When
 * the switch starts, it asks the fragment's camera manager for the live video source and passes
 * the answer to a SwitchResultCallback that wraps this object. On timeout or failure it dismisses
 * the fragment's loading state. On failure it also turns the SDK error code into a result for the
 * fragment's callback.
 */
package com.rentafen.car.telematics.fragment

import com.rentafen.car.telematics.callback.ChargerUnlockCallback
import com.rentafen.car.telematics.json.JsonUtils
import com.pribenia.megasdk.api.common.callback.MegaException
import com.meituan.robust.PatchProxy
import com.tencent.mars.xlog.Log

internal class CameraSwitchCallback(val fragment: DalvirenSecurityHistoryFragment, val showHint: Boolean) : ChargerUnlockCallback() {

    /**
     * Hook slot shared by all instances and checked by PatchProxy; while it is null, each guarded
     * body runs as written.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    override fun onSwitchStart() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13037, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            // If the fragment has no camera manager, no request is made, but loading is still
            // dismissed.
            fragment.getCameraManager()?.getLiveVideoSourceInfo(SwitchResultCallback<LiveVideoSourceInfoHolder>(this))
            fragment.dismissLoading()
        }
    }

    override fun onSwitchTimeout() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13039, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            Log.i(fragment.LOG_TAG, "切换摄像头推流超时")
            fragment.dismissLoading()
        }
    }

    override fun onRunning() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13036, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            Log.i(fragment.LOG_TAG, "切换摄像头推流中")
        }
    }

    override fun onSwitchFailed(megaException: MegaException?, str: String) {
        if (!PatchProxy.proxy(arrayOf(megaException, str), this, changeQuickRedirect, false, 13038, arrayOf(MegaException::class.java, String::class.java), Void.TYPE).isSupported) {
            if (megaException != null) {
                // Codes map to results as follows: 1000050 gives -1, 1000214 and 1000412 give 0,
                // and any other code gives 10. A null exception notifies nothing.
                when (megaException.errorCode) {
                    1000050 -> {
                        fragment.callback?.notifyResult(-1)
                    }
                    1000214 -> {
                        fragment.callback?.notifyResult(0)
                    }
                    1000412 -> {
                        fragment.callback?.notifyResult(0)
                    }
                    else -> {
                        Log.e(fragment.LOG_TAG, "orther fail: $megaException")
                        fragment.callback?.notifyResult(10)
                    }
                }
            }
            // Runs whether or not an exception arrived, so every failure ends with the toast, the
            // JSON log and the loading dismissal.
            fragment.showToast(str)
            Log.i(fragment.LOG_TAG, JsonUtils.errorToJson(megaException))
            fragment.dismissLoading()
        }
    }
}

private typealias LiveVideoSourceInfoHolder = com.pribenia.megasdk.api.vehicle.entity.camera.LiveVideoSourceInfo
