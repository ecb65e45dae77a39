/*
 * Routes each Retrofit result for an ApiResponse to one caller-supplied lambda. A success passes
 * the body's context to onSuccess, either invalid-token flag triggers onTokenInvalid, other
 * failures and bodiless responses go to onFailure, and transport errors go to onError.
 */
package net.fennora.sytaren.http

import net.fennora.sytaren.utils.L
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 基础回调
 */
class ApiCallback<T>(
    private val onFailure: ((Int, String) -> Unit)? = null,
    private val onError: ((Throwable) -> Unit)? = null,
    private val onTokenInvalid: (() -> Unit)? = null,
    private val onSuccess: ((data: T) -> Unit),
) : Callback<ApiResponse<T>> {


    override fun onResponse(
        call: Call<ApiResponse<T>>,
        response: Response<ApiResponse<T>>
    ) {
        val body = response.body()
        if (body != null) {
            // Success is checked first, so the token flags matter only on failed bodies.
            if (body.isSuccess) {
                @Suppress("UNCHECKED_CAST")
                onSuccess.invoke(body.context as T)
            } else if (body.isUserTokenInvalid) {
                onTokenInvalid?.invoke()
            } else if (body.isDeviceTokenInvalid) {
                onTokenInvalid?.invoke()
            } else {
                val msg = body.message
                L.e(TAG, msg)
                // A null server message becomes an empty string, so onFailure always gets non-null
                // text.
                onFailure?.invoke(body.code, msg ?: "")
            }
        } else {
            // No parsed body: report the raw HTTP status instead
            val raw = response.raw()
            val message = raw.message()
            L.e(TAG, message)
            onFailure?.invoke(raw.code(), message)
        }
    }

    override fun onFailure(
        call: Call<ApiResponse<T>>,
        t: Throwable
    ) {
        val message = t.message
        if (null != message) {
            L.e(TAG, message)
        }
        // onError gets the throwable whether or not it had a message to log.
        onError?.invoke(t)
    }

    companion object {
        private const val TAG = "ApiCallback"
    }
}
