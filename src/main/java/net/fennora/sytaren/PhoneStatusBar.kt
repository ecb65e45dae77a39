/*
 * Shows a top bar with a menu icon that opens the settings layer, an optional back button and
 * title, and a live weather icon with temperature. The constructor inflates the layout, binds the
 * click handlers, sets what is visible from configuration and registers this view with
 * WeatherPresenter. The presenter's looper is started on attach and on onResume, and it delivers
 * results to onLocalWeatherLiveResult. The weather key is kept in the icon's tag so that
 * onThemeChanged can redraw the icon for a new theme.
 */
package net.fennora.sytaren

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amap.api.services.weather.LocalWeatherLiveResult
import net.fennora.sytaren.common.CustomMadeManager
import net.fennora.sytaren.common.base.mirror.LayerManager
import net.fennora.sytaren.common.view.OnSingleClickListener
import net.fennora.sytaren.config.KeyConfig
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.navi.layer.WeatherLayer
import net.fennora.sytaren.system.layer.SettingsLayer
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.Config
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.SpUtil
import net.fennora.sytaren.utils.WeatherPresenter

/**
 *  ------------------------------------------
 *  |  菜单              标题            天气  |
 *  ------------------------------------------
 *  菜单: 点击打开设置。
 *  天气: 实时获取天气。
 */
class PhoneStatusBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
), OnThemeChangedListener,
    WeatherPresenter.OnWeatherListener {
    private var titleText: TextView
    private var menuIcon: ImageView
    private var backText: TextView
    private var weatherIcon: ImageView
    private var temperatureText: TextView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        WeatherPresenter.getPresenter().startWeatherLooper()
    }

    /**
     * Only recomputes weather visibility, which picks up a preference or configuration that
     * changed after construction.
     */
    fun onConnect() {
        refreshWeatherVisibility()
    }

    fun onResume() {
        WeatherPresenter.getPresenter().startWeatherLooper()
    }

    fun onDestroy() {}

    /**
     * A null result or a null live result leaves the previous temperature and icon in place.
     */
    override fun onLocalWeatherLiveResult(result: LocalWeatherLiveResult?) {
        val liveResult = result?.liveResult
        if (liveResult != null) {
            L.d(
                TAG,
                "city:" + liveResult.city + ", adCode:" + liveResult.adCode + ", temperature:" + liveResult.temperature + ", weather:" + liveResult.weather
            )
            // A temperature of "25" is shown as "25℃"; formatting uses the default locale.
            val temperature = String.format("%s℃", liveResult.temperature)
            temperatureText.text = temperature
            // The weather text is stored as the tag so that onThemeChanged can look the icon up
            // again.
            weatherIcon.tag = liveResult.weather
            val icon = WeatherLayer.getWeatherIcon(liveResult.weather)
            weatherIcon.setImageDrawable(
                ThemeManager.get().getTheme(context).drawable(context, icon)
            )
        }
    }

    /**
     * Weather stays GONE unless the custom config supports it. In that case the stored
     * "sp_show_weather" flag decides, defaulting to the SDK config in SDK builds and otherwise to
     * whether the context is an Activity. Example: a non-SDK build hosted in an Activity with no
     * stored flag shows the weather.
     */
    private fun refreshWeatherVisibility() {
        var weatherVisibility = GONE
        if (CustomMadeManager.config().supportWeather()) {
            val defWeatherState = if (Config.isSdk()) {
                KeyConfig.sdkConfig().supportWeather()
            } else {
                context is Activity
            }
            val showWeather = SpUtil.getBoolean(context, "sp_show_weather", defWeatherState)
            if (showWeather) {
                weatherVisibility = VISIBLE
            }
        }
        weatherIcon.visibility = weatherVisibility
        temperatureText.visibility = weatherVisibility
    }

    override fun onThemeChanged(theme: Theme) {
        titleText.setTextColor(theme.color(R.color.c_t1))
        menuIcon.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_navhome_ic_personal))
        backText.setTextColor(theme.colorStateList(R.color.theme_color_navhome_exitmode))
        backText.background = theme.drawable(context, R.drawable.theme_bg_home_mirror_card)
        val pic = theme.drawable(context, R.drawable.theme_ivi_navhome_ic_red_point)
        backText.setCompoundDrawablesRelativeWithIntrinsicBounds(pic, null, null, null)
        temperatureText.setTextColor(theme.color(R.color.c_t12))
        // The tag is a String only after a weather result has arrived, so until then the icon is
        // left as it is. The icon is resolved from ThemeManager's current theme, not from the
        // theme passed in.
        val weather = weatherIcon.tag
        if (weather is String) {
            val icon = WeatherLayer.getWeatherIcon(weather)
            weatherIcon.setImageDrawable(ThemeManager.get().getTheme(context).drawable(context, icon))
        }
    }

    companion object {
        const val TAG = "PhoneStatusBar"
    }

    init {
        View.inflate(context, R.layout.view_phone_status_bar, this)
        menuIcon = findViewById(R.id.iv_menu)
        backText = findViewById(R.id.tv_back)
        titleText = findViewById(R.id.tv_title)
        weatherIcon = findViewById<ImageView>(R.id.iv_weather)
        temperatureText = findViewById<TextView>(R.id.tv_temperature)
        menuIcon.setOnClickListener(object : OnSingleClickListener(200) {
            override fun onSingleClick(v: View?) {
                // With moto home support the settings layer is added on top of the current layers;
                // otherwise it replaces them all. Nothing happens if phoneImpl is null.
                if (KeyConfig.sdkConfig().supportMotoHome()) {
                    val impl = LayerManager.get().phoneImpl
                    impl?.add(SettingsLayer())
                } else {
                    val impl2 = LayerManager.get().phoneImpl
                    impl2?.replaceAll(SettingsLayer())
                }
            }
        })
        backText.setOnClickListener(object : OnSingleClickListener(200) {
            override fun onSingleClick(v: View?) {
                // Both branches cast the context to Activity, so this click throws
                // ClassCastException if the view was created with any other context.
                if (KeyConfig.sdkConfig().supportMotoHome()) {
                    (context as Activity).finish()
                } else {
                    (context as Activity).onBackPressed()
                }
            }
        })
        // Back and title are only ever switched to visible here, so when the config is off they
        // keep the visibility set in the layout.
        if (KeyConfig.sdkConfig().supportPhoneStatusBarBack()) {
            backText.visibility = View.VISIBLE
        }
        if (KeyConfig.sdkConfig().supportMainTitle()) {
            titleText.visibility = View.VISIBLE
        }
        // Weather visibility is decided once here and again on each onConnect.
        refreshWeatherVisibility()
        val presenter: WeatherPresenter = WeatherPresenter.getPresenter()
        presenter.registerLiveWeatherLooper(this)
    }
}
