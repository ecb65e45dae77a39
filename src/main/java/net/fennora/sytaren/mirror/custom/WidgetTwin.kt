/*
 * Hosts a MirrorTwinBlockDefault in a 3x1 widget keyed twin, passing destroy, display, resume and
 * theme calls on to it, each after the base class's handling. Unlike the music widgets, display
 * and resume map to the block's separate onDisplay and onResume.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.vm.MirrorTwinBlockDefault
import net.fennora.sytaren.theme.Theme
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.enums.WidgetSizeType

@WidgetView(key = "twin", title = "平行世界", sizeTypes = [WidgetSizeType.S3_1])
class WidgetTwin @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseWidgetThemeView(context, attrs, defStyleAttr) {
    private lateinit var vBlock: MirrorTwinBlockDefault

    override fun getLayoutRes(): Int {
        return R.layout.widget_twin
    }

    override fun onCreate() {
        // vBlock is lateinit, so onCreate must run before any of the calls passed on below.
        vBlock = findViewById(R.id.twin_block)
    }

    override fun onDestroy() {
        super.onDestroy()
        vBlock.onDestroy()
    }

    override fun onDisplay() {
        super.onDisplay()
        vBlock.onDisplay()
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
