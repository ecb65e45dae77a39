/*
 * Shows a split-screen status bar with time, battery, a gold finger view and, on the home variant,
 * live weather fetched through the AMap weather search. The usedType attribute picks the variant
 * at construction: it decides whether weather is shown and which SplitScreenStatusBarManager slot
 * receives this bar's callback. The manager reports two flags through that callback, and
 * updateVisibility then switches between a full and a compact ConstraintSet and starts or stops
 * weather polling. Polling runs on a main-looper Handler, which onDestroy clears along with the
 * registered callback.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.amap.api.services.core.AMapException
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import net.fennora.sytaren.common.CustomMadeManager
import net.fennora.sytaren.common.base.mirror.SplitScreenStatusBarManager
import net.fennora.sytaren.common.base.mirror.StatusBarContentCallback
import net.fennora.sytaren.common.view.BatteryView
import net.fennora.sytaren.config.KeyConfig
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.view.TimeView

class SplitScreenStatusBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSplitScreenStatusBar(context, attrs, defStyleAttr) {
    /**
     * Both callbacks forward the manager's two flags unchanged as (contentVisible,
     * goldFingerVisible); init registers only the one matching usedType.
     */
    private val homeContentCallback =
        StatusBarContentCallback { display: Boolean, content: Boolean ->
            updateVisibility(display, content)
        }
    private val layerContentCallback =
        StatusBarContentCallback { display: Boolean, content: Boolean ->
            updateVisibility(display, content)
        }
    private val rootLayout: ConstraintLayout
    private val timeView: TimeView
    private val goldFingerView: GoldFingerView
    private val weatherContainer: View
    private val weatherContent: View
    private val areaText: TextView
    private val weatherText: TextView
    private val temperatureText: TextView
    private val batteryView: BatteryView
    /**
     * The full set is a snapshot of the inflated layout and the compact set is read from
     * view_split_screen_status_bar1; updateVisibility applies one or the other to rootLayout.
     */
    private var fullConstraintSet: ConstraintSet
    private var compactConstraintSet: ConstraintSet
    /**
     * Created lazily on the main looper the first time weather is fetched with showWeather true.
     * Every scheduled refresh or retry is posted here, so a single
     * removeCallbacksAndMessages(null) cancels them all.
     */
    private var weatherHandler: Handler? = null
    private var showWeather = false

    init {
        inflate(context, R.layout.view_split_screen_status_bar, this)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SplitScreenStatusBar)
        // Values other than 0 or 1, including the -1 default, register no callback and leave
        // showWeather false, so the manager never drives updateVisibility for such a bar.
        usedType = typedArray.getInt(R.styleable.SplitScreenStatusBar_usedType, -1)
        typedArray.recycle()
        rootLayout = findViewById<View>(R.id.v_root) as ConstraintLayout
        timeView = findViewById(R.id.time_view)
        goldFingerView = findViewById(R.id.v_gold_finger)
        weatherContainer = findViewById(R.id.v_weather_container)
        weatherContent = findViewById(R.id.v_weather_content)
        areaText = findViewById(R.id.tv_area)
        weatherText = findViewById(R.id.tv_weather)
        temperatureText = findViewById(R.id.tv_temperature)
        batteryView = findViewById(R.id.battery_view)
        val uiConfig = KeyConfig.sdkConfig().getUiConfig()
        if (uiConfig != null) {
            val typeface = uiConfig.getTypeface()
            if (typeface != null) {
                areaText.setTypeface(typeface)
                weatherText.setTypeface(typeface)
                temperatureText.setTypeface(typeface)
            }
        }
        // The clone must run after inflate so it captures the original constraints, which
        // updateVisibility restores when both flags are true.
        fullConstraintSet = ConstraintSet()
        fullConstraintSet.clone(rootLayout)
        compactConstraintSet = ConstraintSet()
        compactConstraintSet.clone(context, R.layout.view_split_screen_status_bar1)
        // 0: home page, 1: layer page
        when (usedType) {
            0 -> {
                showWeather = true
                SplitScreenStatusBarManager.get().setHomeStatusBarContentCallback(homeContentCallback)
            }

            1 -> {
                showWeather = false
                SplitScreenStatusBarManager.get().setLayerStatusBarContentCallback(layerContentCallback)
            }
        }
    }

    /**
     * Fetches live weather once and schedules itself again. The removal at the top drops any
     * pending refresh or retry, so repeated calls from onResume and updateVisibility keep at most
     * one queued task.
     */
    private fun getLiveWeather() {
        if (CustomMadeManager.config().supportWeather()) {
            weatherHandler?.removeCallbacksAndMessages(null)
            if (showWeather) {
                L.d("SplitScreenStatusBar", "getWeatherInfo")
                if (weatherHandler == null) {
                    weatherHandler = Handler(Looper.getMainLooper())
                }
                // Mode 0 is Context.MODE_PRIVATE. Both values default to empty strings; the query
                // uses the district code, while the city name is only displayed.
                val sharedPreferences = context.getSharedPreferences("share_data", 0)
                val cityName = sharedPreferences.getString("cityName", "")
                val districtCode = sharedPreferences.getString("districtCode", "")
                if (cityName != null && cityName.isNotEmpty() && districtCode != null && districtCode.isNotEmpty()) {
                    val weatherSearch = WeatherSearch(context)
                    val query = WeatherSearchQuery(districtCode, WeatherSearchQuery.WEATHER_TYPE_LIVE)
                    weatherSearch.setQuery(query)
                    weatherSearch.setOnWeatherSearchListener(object : WeatherSearch.OnWeatherSearchListener {
                        override fun onWeatherLiveSearched(localWeatherLiveResult: LocalWeatherLiveResult?, i: Int) {
                            L.d("SplitScreenStatusBar", "onWeatherLiveSearched() thread:" + Thread.currentThread().name)
                            // Only a success code with a non-null live result fills the texts and
                            // returns early; a failure code or any null falls through to hide the
                            // container.
                            if (i == AMapException.CODE_AMAP_SUCCESS) {
                                if (localWeatherLiveResult != null) {
                                    val liveResult = localWeatherLiveResult.liveResult
                                    if (liveResult != null) {
                                        weatherContainer.visibility = View.VISIBLE
                                        areaText.text = cityName
                                        weatherText.text = liveResult.weather
                                        temperatureText.text =
                                            String.format("%s℃", liveResult.temperature)
                                        val info =
                                            String.format("city: %s, temperature: %s ", cityName, liveResult.temperature)
                                        L.d("SplitScreenStatusBar", info)
                                        return
                                    }
                                }
                            }
                            weatherContainer.visibility = View.GONE
                        }

                        override fun onWeatherForecastSearched(
                            localWeatherForecastResult: LocalWeatherForecastResult?,
                            i: Int
                        ) {
                        }
                    })
                    // The search completes asynchronously, and the next fetch is queued regardless
                    // of its outcome, after 10 * 60 * 1000 = 600000 ms.
                    weatherSearch.searchWeatherAsyn()
                    // refresh the live weather every 10 minutes
                    weatherHandler?.postDelayed(weatherRefreshTask, 10 * 60 * 1000.toLong())
                } else {
                    L.d("SplitScreenStatusBar", "districtCode:$districtCode cityName:$cityName")
                    // Until both a city and a district are saved, the container stays hidden and
                    // the fetch is retried every 2000 ms.
                    weatherContainer.visibility = View.GONE
                    weatherHandler?.removeCallbacksAndMessages(null)
                    // no location saved yet, try again shortly
                    weatherHandler?.postDelayed(
                        { getLiveWeather() },
                        2000.toLong()
                    )
                }
            } else {
                weatherContainer.visibility = View.GONE
                weatherHandler?.removeCallbacksAndMessages(null)
            }
        }
    }

    override fun onResume() {
        getLiveWeather()
    }

    private val weatherRefreshTask = Runnable {
        getLiveWeather()
    }

    /**
     * Handles four cases from the two flags. Both true restores the full layout with gold finger,
     * time aligned END, optional weather and battery. Content only switches to compact, hides the
     * gold finger and aligns time START. Gold finger only uses compact, hides time, weather
     * content and battery, and cancels pending weather work. Both false returns without touching
     * any view. For example, the home bar with (true, false) shows time, weather content and
     * battery and triggers a fetch.
     */
    private fun updateVisibility(contentVisible: Boolean, goldFingerVisible: Boolean) {
        if (contentVisible && goldFingerVisible) {
            fullConstraintSet.applyTo(rootLayout)
            goldFingerView.setVisibility(VISIBLE)
            weatherContent.visibility = if (showWeather) {
                VISIBLE
            } else {
                GONE
            }
            getLiveWeather()
            timeView.setVisibility(VISIBLE)
            timeView.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        } else if (contentVisible) {
            compactConstraintSet.applyTo(rootLayout)
            goldFingerView.setVisibility(GONE)
            timeView.setVisibility(VISIBLE)
            timeView.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            weatherContent.visibility = if (showWeather) {
                VISIBLE
            } else {
                GONE
            }
            getLiveWeather()
        } else if (goldFingerVisible) {
            compactConstraintSet.applyTo(rootLayout)
            goldFingerView.setVisibility(VISIBLE)
            timeView.setVisibility(GONE)
            weatherContent.visibility = GONE
            weatherHandler?.removeCallbacksAndMessages(null)
            batteryView.visibility = GONE
            return
        } else {
            return
        }
        batteryView.visibility = VISIBLE
    }

    /**
     * The home bar (0) becomes transparent and the layer bar (1) gets the themed layer drawable;
     * any other usedType keeps its background. Time, weather texts and battery take c_t12, and the
     * gold finger receives the theme itself.
     */
    override fun onThemeChanged(theme: Theme) {
        when (usedType) {
            0 -> setBackgroundColor(Color.TRANSPARENT)
            1 -> setBackground(theme.drawable(context, R.drawable.theme_bg_layer_default))
        }
        val textColor = theme.color(R.color.c_t12)
        timeView.setTextColor(textColor)
        areaText.setTextColor(textColor)
        weatherText.setTextColor(textColor)
        temperatureText.setTextColor(textColor)
        batteryView.setBatteryColor(textColor)
        goldFingerView.onThemeChanged(theme)
    }

    /**
     * Clearing the handler stops every pending refresh or retry, and nulling it makes a later
     * getLiveWeather create a new one. Passing null clears the same manager slot that init set for
     * this usedType.
     */
    override fun onDestroy() {
        weatherHandler?.removeCallbacksAndMessages(null)
        weatherHandler = null
        when (usedType) {
            0 -> SplitScreenStatusBarManager.get().setHomeStatusBarContentCallback(null)
            1 -> SplitScreenStatusBarManager.get().setLayerStatusBarContentCallback(null)
        }
    }

    /**
     * Starts the marquee only while the gold finger is shown, which updateVisibility decides;
     * stopping has no such check.
     */
    override fun startGoldFingerMarquee() {
        if (goldFingerView.visibility == VISIBLE) {
            goldFingerView.startMarquee()
        }
    }

    override fun stopGoldFingerMarquee() {
        goldFingerView.stopMarquee()
    }

    companion object
}
