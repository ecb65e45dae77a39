/*
 * Routes each NetResult to callbacks: a NetFail calls failure and then failureData with its code,
 * message and data, and any other value is treated as NetSuccesses and its data goes to
 * successful. Subclasses must implement successful, while both failure hooks default to a warning
 * log.
 */
package com.rentafen.car_maintenance.observer

import androidx.lifecycle.Observer

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetFail
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.http.NetSuccesses
import com.lanrifen.common.utils.CommonSimpleLog

/**
 * 用于处理泛型为[HttpResult]的[NetResult]数据
 */
@Suppress("UNCHECKED_CAST")
abstract class NetResultObserver<D> : Observer<NetResult<D, HttpResult<D>>> {

    /**
     * Log tag shared by both default failure hooks.
     */
    val TAG = "NetResultObserver"

    override fun onChanged(t: NetResult<D, HttpResult<D>>) {
        when (t) {
            is NetFail -> {
                t.let {
                    // Both hooks run for every failure, deprecated one first.
                    failure(it.errorCode, it.errorMsg)


                    failureData(it.errorCode, it.errorMsg, it.data)
                }
            }
            else -> {
                // Cast assumes every non-NetFail result is a NetSuccesses.
                val data = (t as NetSuccesses<D>)
                successful(data.data)
            }
        }
    }

    /**
     * 请求成功
     */
    abstract fun successful(data: D?)

    /**
     * 请求失败
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "errorCode非0时也可能data不为空",
        replaceWith = ReplaceWith("failureData()")
    )
    open fun failure(errorCode: Int, errorMsg: String) {
        CommonSimpleLog.w(TAG, "failure: $errorCode,$errorMsg", "flyme")
    }

    /**
     * 请求失败+失败数据
     */
    open fun failureData(errorCode: Int, errorMsg: String, data: D?) {
        CommonSimpleLog.w(TAG, "failure: $errorCode,$errorMsg", "flyme")
    }



}
