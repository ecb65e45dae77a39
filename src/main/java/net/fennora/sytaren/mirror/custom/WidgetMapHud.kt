/*
 * A HUD map widget that stacks a SplitMapView and a SplitMapInfoDefaultPort from its layout. It
 * forwards each lifecycle call and PXC connection change to both of them, always the map view
 * first. Apart from initView, these overrides never call the BaseWidgetView super methods, so any
 * base-class work in those methods is skipped.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.base.BaseWidgetView
import net.fennora.custom.home.enums.WidgetSizeType

@WidgetView(key = "widget_map_hud", title = "地图HUD", sizeTypes = [WidgetSizeType.S3_3])
class WidgetMapHud @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidgetView(context, attrs, defStyleAttr) {

    /**
     * Both are set in initView after super.initView(); a forwarding call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vMapView: SplitMapView
    private lateinit var vMapInfoView: SplitMapInfoDefaultPort
    override fun getLayoutRes(): Int = R.layout.widget_map_hud

    override fun initView() {
        super.initView()
        vMapView = findViewById(R.id.widget_map_default)
        vMapInfoView = findViewById(R.id.widget_mapinfo_default)
    }

    override fun onDestroy() {
        vMapView.onDestroy()
        vMapInfoView.onDestroy()
    }

    override fun onDisplay() {
        vMapView.onDisplay()
        vMapInfoView.onDisplay()
    }

    override fun onHidden() {
        vMapView.onHidden()
        vMapInfoView.onHidden()
    }

    /**
     * Not an override, so callers must reach it on this type directly; it passes the same flag to
     * both child views.
     */
    fun onPXCConnectStateChange(connected: Boolean) {
        vMapView.onPXCConnectStateChange(connected)
        vMapInfoView.onPXCConnectStateChange(connected)
    }

    override fun onPause() {
        vMapView.onPause()
        vMapInfoView.onPause()
    }

    override fun onResume() {
        vMapView.onResume()
        vMapInfoView.onResume()
    }
}
