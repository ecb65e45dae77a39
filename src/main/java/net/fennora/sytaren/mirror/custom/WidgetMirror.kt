/*
 * Places a MirrorPhone block as a 3x1 home widget keyed mirror, using the widget_mirror layout,
 * and passes theme changes on to it after the base class handles them.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.MirrorPhone
import net.fennora.sytaren.theme.Theme
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.enums.WidgetSizeType

@WidgetView(key = "mirror", title = "镜像", sizeTypes = [WidgetSizeType.S3_1])
class WidgetMirror @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseWidgetThemeView(context, attrs, defStyleAttr) {
    private lateinit var vBlock: MirrorPhone

    override fun getLayoutRes(): Int {
        return R.layout.widget_mirror
    }

    override fun onCreate() {
        // vBlock is lateinit, so onCreate must run before onThemeChanged, or that first access
        // throws.
        vBlock = findViewById(R.id.block)
    }

    override fun onThemeChanged(theme: Theme) {
        super.onThemeChanged(theme)
        vBlock.onThemeChanged(theme)
    }
}
