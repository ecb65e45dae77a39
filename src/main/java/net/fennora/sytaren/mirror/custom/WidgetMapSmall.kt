/*
 * A small map widget that finds a SplitMapSmallLand block in its layout during onCreate. It
 * forwards destroy, display, hide, resume and theme changes to that block, each after the
 * BaseWidgetThemeView super call.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.theme.Theme
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.enums.WidgetSizeType

@WidgetView(key = "widget_map_small", title = "小地图", sizeTypes = [WidgetSizeType.S3_1])
class WidgetMapSmall @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseWidgetThemeView(context, attrs, defStyleAttr) {

    /**
     * Set in onCreate; the forwarding methods throw UninitializedPropertyAccessException if called
     * first. onPause is not overridden here, so a pause reaches only the base class and never this
     * block.
     */
    private lateinit var vBlock: SplitMapSmallLand
    override fun getLayoutRes(): Int = R.layout.widget_map_small_layout

    override fun onCreate() {
        vBlock = findViewById(R.id.v_block)
    }

    override fun onDestroy() {
        super.onDestroy()
        vBlock.onDestroy()
    }

    override fun onDisplay() {
        super.onDisplay()
        vBlock.onDisplay()
    }

    override fun onHidden() {
        super.onHidden()
        vBlock.onHidden()
    }

    override fun onResume() {
        super.onResume()
        vBlock.onResume()
    }

    override fun onThemeChanged(theme: Theme) {
        super.onThemeChanged(theme)
        vBlock.onThemeChanged(theme)
    }

}
