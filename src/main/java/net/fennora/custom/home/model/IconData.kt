/*
 * Mutable record for one home icon: its type and status, a title as text or resource id, path,
 * level, sort order, and an image as drawable, bitmap or resource.
 */
package net.fennora.custom.home.model

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import net.fennora.custom.home.enums.IconStatusType
import net.fennora.custom.home.enums.IconType

/**
 * 图标数据
 */
class IconData {

    val canSort = true
    var type : IconType = IconType.SDK
    var status : IconStatusType = IconStatusType.NORMAL
    var title : String? = null
    var titleRes : Int? = null
    var path : String? = null
    var level : Int = 0
    var imageDrawable : Drawable? = null
    var imageBitmap : Bitmap? = null
    var imageRes : Int? = null
    var sort : Int = 0
}
