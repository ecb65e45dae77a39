package com.lanrifen.common.http

import com.bigkoo.kataframework.bean.HttpResult
import retrofit2.Response

/**
 * Outcome of one request: [NetSuccesses] when the back end answered with code 0, otherwise
 * [NetFail] with the back end's code and message, or with the network error.
 */
sealed class NetResult<out T, out R> {
    companion object {
        const val NET_ERROR_CODE = -1

        @JvmStatic
        fun <T> create(response: Response<HttpResult<T>>): NetResult<T, HttpResult<T>> {
            val body = response.body()
            return if (response.isSuccessful && body != null) {
                createNotNull(body)
            } else {
                NetFail(response.code(), response.message())
            }
        }

        /** A network error; it fits a NetResult of any data type. */
        @JvmStatic
        fun create(throwable: Throwable): NetFail<Nothing> {
            return NetFail(NET_ERROR_CODE, throwable.message, throwable)
        }

        @JvmStatic
        fun <T> createNotNull(result: HttpResult<T>): NetResult<T, HttpResult<T>> {
            return if (result.code == HttpResult.SUCCESS_CODE) {
                NetSuccesses(result.data, result.code, result.msg)
            } else {
                NetFail(result.code, result.msg, data = result.data)
            }
        }
    }
}

class NetSuccesses<T>(val data: T?, val code: Int = 0, val msg: String? = null) : NetResult<T, HttpResult<T>>()

/** A failed answer may still carry [data]; a missing message reads as "". */
class NetFail<out T>(val errorCode: Int, errorMsg: String?, val throwable: Throwable? = null, val data: T? = null) :
    NetResult<T, Nothing>() {
    val errorMsg: String = errorMsg ?: ""
}
