/*
 * A large map widget that finds a SplitMapView in its layout during onCreate. It forwards each
 * lifecycle call, the PXC connection change and theme changes to that view, calling the
 * BaseWidgetThemeView super method first where one exists.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.theme.Theme
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.enums.WidgetSizeType

@WidgetView(key = "map_big", title = "大地图", sizeTypes = [WidgetSizeType.S3_6])
open class WidgetMapBig @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseWidgetThemeView(context, attrs, defStyleAttr) {

    /**
     * Assigned in onCreate; any forwarding method called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vMapView: SplitMapView

    override fun getLayoutRes(): Int = R.layout.widget_map_default

    override fun onCreate() {
        vMapView = findViewById(R.id.widget_map_default)
    }

    override fun onDestroy() {
        super.onDestroy()
        vMapView.onDestroy()
    }

    override fun onDisplay() {
        super.onDisplay()
        vMapView.onDisplay()
    }

    override fun onHidden() {
        super.onHidden()
        vMapView.onHidden()
    }

    /**
     * Not an override, so callers must reach it on this type directly; it only passes the flag to
     * the map view.
     */
    fun onPXCConnectStateChange(connected: Boolean) {
        vMapView.onPXCConnectStateChange(connected)
    }

    override fun onPause() {
        super.onPause()
        vMapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        vMapView.onResume()
    }

    override fun onThemeChanged(theme: Theme) {
        super.onThemeChanged(theme)
        vMapView.onThemeChanged(theme)
    }
}
