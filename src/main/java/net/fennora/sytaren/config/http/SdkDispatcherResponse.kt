package net.fennora.sytaren.config.http

import com.google.gson.annotations.SerializedName

/**
 * @ Description SdkDispatcherResponse 动态分发等接口数据结构
 */
data class SdkDispatcherResponse(
    @SerializedName("isExpired")
    val isExpired: Int,
    @SerializedName("parameters")
    val parameters: List<Parameter>,
    @SerializedName("flavors")
    val flavors: List<String>?,
    @SerializedName("standardFlavors")
    val standardFlavors: List<String>?,
    @SerializedName("channels")
    val channels: List<String>?,
    @SerializedName("talkieProject")
    val talkieProject: String?,
    @SerializedName("antiDisconnection")
    val antiDisconnection: String?
) {

    /**
     * 根据 parameter 的 key 获取 parameter
     */
    fun getParameterWithKey(key: String) = parameters.firstOrNull { key == it.key }
}
