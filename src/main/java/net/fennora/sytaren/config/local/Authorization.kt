package net.fennora.sytaren.config.local

import com.google.gson.annotations.SerializedName

/**
 * @ Description 授权信息
 */
data class Authorization(
    @SerializedName("package")
    val packageName: String,
    @SerializedName("flavor")
    val flavor: Int,
    @SerializedName("config")
    val config: String,
    @SerializedName("dispatch")
    val dispatch: Boolean = true
)
