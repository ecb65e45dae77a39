/*
 * Declares the portrait home layout registered under the DEFAULT_PORT key. It has a map container
 * that defaults to the HUD map widget, plus a music container. initView binds both containers to
 * layout views. Connection-state changes go only to the widget in the map container.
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

@HomeLayout(key = CustomScreenConstants.LAYER.DEFAULT_PORT)
class CustomScreenDefaultPort @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AbstractCustomHome(context, attrs, defStyleAttr) {

    @HomeContainer(defaultWidget = WIDGET.MAP_HUD, sizeType = WidgetSizeType.S3_3)
    lateinit var vBlockMap: FrameLayout

    @HomeContainer(defaultWidget = WIDGET.MUSIC, sizeType = WidgetSizeType.S3_1)
    lateinit var vBlockMusic: FrameLayout

    override fun getLayoutRes(): Int = R.layout.custom_screen_default_port

    override fun initView() {
        super.initView()
        vBlockMap = findViewById(R.id.map_block)
        vBlockMusic = findViewById(R.id.music_block)
    }

    override fun onPXCConnectStateChange(connected: Boolean) {
        // The change reaches the map container only when it holds a WidgetMapHud, and the call is
        // skipped if the container holds any other widget or none.
        super.onPXCConnectStateChange(connected)
        (getWidget(vBlockMap) as? WidgetMapHud)?.onPXCConnectStateChange(connected)
    }
}
