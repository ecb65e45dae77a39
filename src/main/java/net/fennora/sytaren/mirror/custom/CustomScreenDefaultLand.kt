/*
 * Declares the landscape home layout registered under the DEFAULT_LAND key. It has three annotated
 * containers, and each one names a default widget and a size type. initView binds every container
 * to a view id in the layout. Connection-state changes are passed on to the map and map-info
 * widgets only.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.custom.CustomScreenConstants.WIDGET
import net.fennora.custom.home.annotation.HomeContainer
import net.fennora.custom.home.annotation.HomeLayout
import net.fennora.custom.home.enums.WidgetSizeType

@HomeLayout(key = CustomScreenConstants.LAYER.DEFAULT_LAND)
class CustomScreenDefaultLand @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AbstractCustomHome(context, attrs, defStyleAttr) {

    @HomeContainer(defaultWidget = WIDGET.MAP_BIG, sizeType = WidgetSizeType.S3_3)
    lateinit var vBlockMap: FrameLayout

    @HomeContainer(defaultWidget = WIDGET.MAP_INFO, sizeType = WidgetSizeType.S3_1)
    lateinit var vBlockMapInfo: FrameLayout

    @HomeContainer(defaultWidget = WIDGET.MUSIC, sizeType = WidgetSizeType.S3_1)
    lateinit var vBlockMusic: FrameLayout

    override fun getLayoutRes(): Int = R.layout.custom_screen_default_land

    override fun initView() {
        super.initView()
        // These assignments must run before any container is read, because reading a lateinit
        // field earlier throws UninitializedPropertyAccessException.
        vBlockMap = findViewById(R.id.map_block)
        vBlockMapInfo = findViewById(R.id.map_info_block)
        vBlockMusic = findViewById(R.id.music_block)
    }

    override fun onPXCConnectStateChange(connected: Boolean) {
        // After the base handling, the as? casts skip a container that holds no widget or a widget
        // of another type, so a replacement widget gets no call.
        super.onPXCConnectStateChange(connected)
        (getWidget(vBlockMapInfo) as? WidgetMapInfo)?.onPXCConnectStateChange(connected)
        (getWidget(vBlockMap) as? WidgetMapBig)?.onPXCConnectStateChange(connected)
    }
}
