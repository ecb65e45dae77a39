/*
 * Widget base that finds the map info child during initView and forwards each lifecycle and
 * connection-state call to it, without calling the superclass versions of those callbacks.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.custom.home.base.BaseWidgetView

abstract class AbstractWidgetMapInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidgetView(context, attrs, defStyleAttr) {
    /**
     * Assigned only in initView, so any forwarded call made before initView throws, because the
     * lateinit field is still unset.
     */
    private lateinit var vMapInfoView: SplitMapInfoView

    override fun initView() {
        super.initView()
        vMapInfoView = findViewById(R.id.widget_mapinfo_default)
    }

    override fun onDestroy() {
        vMapInfoView.onDestroy()
    }

    override fun onDisplay() {
        vMapInfoView.onDisplay()
    }

    override fun onHidden() {
        vMapInfoView.onHidden()
    }

    fun onPXCConnectStateChange(connected: Boolean) {
        vMapInfoView.onPXCConnectStateChange(connected)
    }

    override fun onPause() {
        vMapInfoView.onPause()
    }

    override fun onResume() {
        vMapInfoView.onResume()
    }
}
