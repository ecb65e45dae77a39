/*
 * Holds user interface settings read through Gson field names: a root class name, an asset font
 * path, menu grid item sizes and spacings, and the car desktop title and icon. The getters turn
 * the raw strings into a Typeface, a title string and an icon resource id, and return null or 0
 * when the source name is null or empty.
 */
package net.fennora.sytaren.config.local

import android.graphics.Typeface

import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.annotations.SerializedName

import net.fennora.sytaren.common.base.MainApplication

data class EcUiConfig(
        @SerializedName("virtualScreenRootClass")
        val virtualScreenRootClass: String?,
        /** 虚拟屏 SytaRen app 字体path, 字体文件须放在 assets 目录下 */
        @SerializedName("font")
        val font: String?,
        /** 虚拟屏菜单宫格项高度 */
        @SerializedName("palaceItemHeight")
        val palaceItemHeight: Int = 0,
        /** 虚拟屏菜单宫格项宽度 */
        @SerializedName("palaceItemWidth")
        val palaceItemWidth: Int = 0,
        /** 虚拟屏菜单宫格项列最小间距 */
        @SerializedName("palaceMinColSpace")
        val palaceMinColSpace: Int = 0,
        /** 虚拟屏菜单宫格项行最小间距 */
        @SerializedName("palaceMinRowSpace")
        val palaceMinRowSpace: Int = 0,

        @SerializedName("carDesktopTitle")
        val carDesktopTitle: String?,

        @SerializedName("carDesktopTitleResName")
        val carDesktopTitleResName: String?,

        @SerializedName("carDesktopIconResName")
        val carDesktopIconResName: String?
) {

    /** 主题 SytaRen app 字体path, 字体文件须放在 assets 目录下 */
    fun getTypeface(): Typeface? {
        return if (font.isNullOrEmpty()) {
            null
        } else {
            // Loads a new Typeface from MainApplication's assets on each call; the result is not
            // cached.
            Typeface.createFromAsset(MainApplication.getInstance().assets, font)
        }
    }

    fun getCarDesktopTitleString(): String? {
        // A non-empty literal title wins over the resource name. carDesktopTitleResName is looked
        // up as a string resource only when the literal title is null or empty.
        return if (carDesktopTitle.isNullOrEmpty()) {
            if (!carDesktopTitleResName.isNullOrEmpty()) {
                try {
                    Utils.getApp().getString(ResourceUtils.getStringIdByName(carDesktopTitleResName))
                } catch (e: Exception) {
                    null
                }
            } else null
        } else carDesktopTitle

    }

    fun getCarDesktopIconResId(): Int {
        return if (!carDesktopIconResName.isNullOrEmpty()) {
            var id = ResourceUtils.getDrawableIdByName(carDesktopIconResName)
            // Resource ids are positive, so 0 or less means no drawable has that name and the
            // mipmap type is tried next. If that also fails, the mipmap lookup's result is
            // returned unchanged.
            if (id <= 0) {
                id = ResourceUtils.getMipmapIdByName(carDesktopIconResName)
            }
            id
        } else 0
    }
}
