package net.fennora.sytaren.http

import com.google.gson.annotations.SerializedName

/**
 * 封装请求参数 context
 */
data class Context<T>(
    @SerializedName("action_name")
    var actionName: String?,
    var data: T?
)
