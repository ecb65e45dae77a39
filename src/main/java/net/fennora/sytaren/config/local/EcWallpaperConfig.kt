/*
 * Holds one wallpaper entry read through Gson field names: key, name, position, thumbnail and
 * separate horizontal and vertical image strings. Every field is nullable, and the class has no
 * logic of its own.
 */
package net.fennora.sytaren.config.local

import com.google.gson.annotations.SerializedName

data class EcWallpaperConfig(
        @SerializedName("horizontal")
        val horizontal: String?,
        @SerializedName("key")
        val key: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("position")
        val position: Int?,
        @SerializedName("thumbnail")
        val thumbnail: String?,
        @SerializedName("vertical")
        val vertical: String?




)
