/*
 * Gson-mapped holder for an app id plus private and public keys, all nullable.
 */
package net.fennora.sytaren.config.local

import com.google.gson.annotations.SerializedName

data class QQMusic(
    @SerializedName("appId")
    val appId: String?,
    @SerializedName("privateKey")
    val privateKey: String?,
    @SerializedName("publicKey")
    val publicKey: String?
)
