package net.fennora.sytaren.config.local

import com.google.gson.annotations.SerializedName

/**
 * @ Description EcThirdKey 第三方音源信息
 */
data class EcThirdKeyConfig(
    @SerializedName("QQMusic")
    val qqMusic: QQMusic?
)
