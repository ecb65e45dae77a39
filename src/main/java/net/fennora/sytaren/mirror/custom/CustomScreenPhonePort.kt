/*
 * Declares the phone portrait home layout registered under the PHONE_PORT key. Its three
 * containers are InterceptFrameLayout views rather than plain FrameLayouts, and the map slot has
 * size type S3_6. initView binds the containers by view id. Connection-state changes go to the map
 * and map-info widgets.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.custom.CustomScreenConstants.WIDGET
import net.fennora.custom.home.annotation.HomeContainer
import net.fennora.custom.home.annotation.HomeLayout
import net.fennora.custom.home.base.InterceptFrameLayout
import net.fennora.custom.home.enums.WidgetSizeType

@HomeLayout(key = CustomScreenConstants.LAYER.PHONE_PORT)
class CustomScreenPhonePort @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AbstractCustomHome(context, attrs, defStyleAttr) {

    @HomeContainer(defaultWidget = WIDGET.MAP_BIG, sizeType = WidgetSizeType.S3_6)
    lateinit var vBlockMap: InterceptFrameLayout

    @HomeContainer(defaultWidget = WIDGET.MAP_INFO, sizeType = WidgetSizeType.S3_1)
    lateinit var vBlockMapInfo: InterceptFrameLayout

    @HomeContainer(defaultWidget = WIDGET.MUSIC, sizeType = WidgetSizeType.S3_1)
    lateinit var vBlockMusic: InterceptFrameLayout

    override fun getLayoutRes(): Int = R.layout.custom_screen_phone_port

    override fun initView() {
        super.initView()
        // Each findViewById result takes its type from the field, so a view with this id that is
        // not an InterceptFrameLayout throws ClassCastException on assignment.
        vBlockMap = findViewById(R.id.map_block)
        vBlockMapInfo = findViewById(R.id.map_info_block)
        vBlockMusic = findViewById(R.id.music_block)
    }

    override fun onPXCConnectStateChange(connected: Boolean) {
        // Only WidgetMapInfo and WidgetMapBig receive the change, and the music container is not
        // notified here.
        super.onPXCConnectStateChange(connected)
        (getWidget(vBlockMapInfo) as? WidgetMapInfo)?.onPXCConnectStateChange(connected)
        (getWidget(vBlockMap) as? WidgetMapBig)?.onPXCConnectStateChange(connected)
    }
}
