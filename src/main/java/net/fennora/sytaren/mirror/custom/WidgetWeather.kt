/*
 * Wraps a weather block view in a themed widget registered under the key widget_weather with a
 * single size type. It passes the widget's destroy, resume and theme-change callbacks on to that
 * block after the base class handles each one.
 */
package net.fennora.sytaren.mirror.custom

import android.content.Context
import android.util.AttributeSet
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.mirror.MirrorWeatherBlockDefault
import net.fennora.sytaren.theme.Theme
import net.fennora.custom.home.annotation.WidgetView
import net.fennora.custom.home.enums.WidgetSizeType

@WidgetView(
    key = "widget_weather",
    sizeTypes = [WidgetSizeType.S3_1],
    title = "天气"
)
class WidgetWeather @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidgetThemeView(context, attrs, defStyleAttr) {

    override fun getLayoutRes(): Int = R.layout.widget_weather_layout
    /**
     * Bound in onCreate. If destroy, resume or a theme change reached this widget before onCreate,
     * it would throw because this lateinit field is still unset.
     */
    private lateinit var vBlock: MirrorWeatherBlockDefault

    override fun onCreate() {
        vBlock = findViewById<MirrorWeatherBlockDefault>(R.id.weather_block)
    }

    override fun onDestroy() {
        super.onDestroy()
        vBlock.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        vBlock.refreshIfNull()
    }

    override fun onThemeChanged(theme: Theme) {
        super.onThemeChanged(theme)
        vBlock.onThemeChanged(theme)
    }

}
