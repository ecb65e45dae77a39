/*
 * Turns failed BleResult values into logged errors and MegaException callbacks, and sends results
 * to callbacks on the main thread. The fail helpers return true on failure so callers can stop
 * early, and they call the callback right away on the current thread. The notify helpers only
 * queue the callback on Dispatchers.Main and return before it runs.
 */
package app.ble.scan

import app.ble.model.BleResult
import app.ble.storage.AppLogger
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 统一处理蓝牙结果错误，并在主线程通知回调
 */
object BleCallbackHelper {

    val TAG = "BleServiceBleCallbackHelper"

    /**
     * 通用写法，返回的resultData是否失败
     */
    fun <T> isResultError(bleResultData: BleResult<T>): Boolean {
        // Only logs on failure. No callback is involved, so the caller must report the error
        // itself.
        if (!bleResultData.isSuccess()) {
            AppLogger.logError(
                TAG, "ble_result_is_error:${bleResultData.toString()}"
            )
            return true
        } else {
            return false
        }
    }

    fun <T> failWithCallback(bleResultData: BleResult<T>, callback: MegaNormalCallback): Boolean {
        return if (!bleResultData.isSuccess()) {
            AppLogger.logError(
                TAG, "ble_result_is_error_with_callback:${bleResultData.toString()}"
            )
            // The exception carries the result's own code and message, so callers see the BLE
            // error as it is.
            callback.done(
                MegaException(bleResultData.code, bleResultData.message)
            )
            true
        } else {
            false
        }
    }

    fun <T, M> failWithResponseCallback(
        bleResultData: BleResult<T>,
        callback: MegaResponseCallback<M>?
    ): Boolean {
        return if (!bleResultData.isSuccess()) {
            AppLogger.logError(
                TAG, "ble_result_is_error_with_callback:${bleResultData.toString()}"
            )
            // A null callback still logs and returns true, so the caller stops either way.
            callback?.done(
                null, MegaException(bleResultData.code, bleResultData.message)
            )
            true
        } else {
            false
        }
    }


    // 封装回调
    fun notifyNormalCallback(e: MegaException?, callback: MegaNormalCallback?) {
        // Returns at once. The callback runs later on the main thread, and a null callback makes
        // the coroutine do nothing.
        GlobalScope.launch(Dispatchers.Main) {
            callback?.done(e)
        }
    }

    // 封装回调
    fun <T> notifyResponseCallback(
        t: T?, e: MegaException?, callback: MegaResponseCallback<T>?
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            callback?.done(t, e)
        }
    }
}
