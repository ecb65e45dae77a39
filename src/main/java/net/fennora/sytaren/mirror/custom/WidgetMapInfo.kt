/*
 * Chooses which map-info layout to inflate from the hosting context, the mirror screen type and
 * the channel. All other behavior comes from AbstractWidgetMapInfo.
 */
package net.fennora.sytaren.mirror.custom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.utils.ChannelUtil
import net.fennora.sytaren.utils.OrientationManager
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.enums.WidgetSizeType

@WidgetView(key = "widget_map_info", title = "地图信息", sizeTypes = [WidgetSizeType.S3_1])
class WidgetMapInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractWidgetMapInfo(context, attrs, defStyleAttr) {
    /**
     * An Activity context is checked first and always gets the phone portrait layout, even though
     * the screen type has already been read. Any other context gets the landscape layout unless
     * the screen type is 4 and the AHJH01 check is false. For example, a non-Activity context with
     * type 4 on AHJH01 gets landscape.
     */
    override fun getLayoutRes(): Int {
        val screenType: Int = OrientationManager.get().getMirrorScreenType(context)
        return if (context is Activity) {
            R.layout.widget_map_info_phone_port
        } else if (screenType == 4 && !ChannelUtil.isAHJH01Channel()) {
            // Mirror screen type 4 uses the square portrait layout, except on the AHJH01 channel
            R.layout.widget_map_info_square_port
        } else {
            R.layout.widget_map_info_default_land
        }
    }
}
