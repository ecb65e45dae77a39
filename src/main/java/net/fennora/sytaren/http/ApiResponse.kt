package net.fennora.sytaren.http

import com.google.gson.annotations.SerializedName

/** Envelope of the SDK service's answers: a code, a message and the payload ("context"). */
data class ApiResponse<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("context")
    val context: T?
) {
    val isSuccess: Boolean
        get() = code == CODE_SUCCESS

    val isUserTokenInvalid: Boolean
        get() = code == CODE_USER_TOKEN_INVALID

    val isDeviceTokenInvalid: Boolean
        get() = code == CODE_DEVICE_TOKEN_INVALID

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_USER_TOKEN_INVALID = 401
        const val CODE_DEVICE_TOKEN_INVALID = 403
    }
}
