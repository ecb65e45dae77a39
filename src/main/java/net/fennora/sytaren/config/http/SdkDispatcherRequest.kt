package net.fennora.sytaren.config.http

import com.google.gson.annotations.SerializedName

/** Body of the dispatch request: the SDK key of the host app. */
data class SdkDispatcherRequest(
    @SerializedName("userKey")
    val userKey: String
)
