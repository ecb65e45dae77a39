/*
 * Shows live weather and today's temperature range for the device's current district, using the
 * AMap weather search, inside a clickable ConstraintLayout. refreshIfNull is the entry point. It
 * acts only while the temperature shows the "—" placeholder, checks location permission and either
 * an enabled location service or a known district code, then starts one live query and one
 * forecast query. Each query retries on a 2-second delay through runnables kept in runnableList,
 * which onDestroy cancels, and shows the placeholder views when its attempts run out.
 * onThemeChanged recolours the views and applies the icon again from the last live result.
 */
package net.fennora.sytaren.mirror

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amap.api.services.core.AMapException
import com.amap.api.services.weather.LocalDayWeatherForecast
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLive
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery

import net.fennora.sytaren.ec.R
import net.fennora.sytaren.navi.layer.WeatherLayer
import net.fennora.sytaren.navi.location.LocationProviderProxy
import net.fennora.sytaren.navi.model.LocationInfo
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.NetUtils
import net.fennora.sytaren.utils.PermissionCheck

open class MirrorWeatherBlockDefault @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Read once in init to inflate the block, so an override must name a layout that holds every
     * id the lazy lookups below search for.
     */
    open val layoutId: Int
        get() = R.layout.widget_weather_default

    /**
     * Set on every success code, even when null; onThemeChanged reads its weather text to pick the
     * icon again.
     */
    var mLiveResult: LocalWeatherLive? = null

    /**
     * Each view is looked up on first use, after init has already inflated the layout into this
     * view.
     */
    val tvAddress: TextView by lazy {
        findViewById(R.id.tv_address)
    }
    val tvTemperature: TextView by lazy {
        findViewById(R.id.tv_temperature)
    }
    val tvTemperatureUnit: TextView by lazy {
        findViewById(R.id.tv_temperature_unit)
    }
    val tvTemperatureRang: TextView by lazy {
        findViewById(R.id.tv_temperature_rang)
    }

    val tvWeather: TextView by lazy {
        findViewById(R.id.tv_weather)
    }

    val ivWeather: ImageView by lazy {
        findViewById(R.id.iv_weather)
    }
    /**
     * Every delayed retry posted by queryWeather is added here so that onDestroy can remove it
     * from the message queue.
     */
    var runnableList = ArrayList<Runnable>()


    init {
        inflate(context, layoutId, this)
    }

    /**
     * Does nothing unless the temperature shows the placeholder written by resetWeatherViews, so
     * repeated calls start no queries once data is displayed.
     */
    fun refreshIfNull() {
        if (tvTemperature.text.toString() == "—") {
            L.d(TAG, "生命周期  空所以再刷新一次")
            // Without fine location permission the placeholder views are shown and no query is
            // made.
            if (!PermissionCheck.checkPermissionGrant(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                L.e("MirrorWeatherBlockDefault", "startQuery no permission")
                resetWeatherViews(true)
            } else if (NetUtils.isLocationEnabled(context)
                || LocationProviderProxy.get().getDistrictCode() != null
            ) {
                // Location is on but no district code is known yet, so a one-shot location request
                // is started and both queries wait for its callback.
                if (LocationProviderProxy.get().getDistrictCode() == null) {
                    LocationProviderProxy.get()
                        .startLbsOnce(object : LocationProviderProxy.ILocationListener() {
                            override fun onLbsLocationProvider(locationInfo: LocationInfo) {
                                // The listener removes itself first so that a later location
                                // update does not start another pair of queries.
                                LocationProviderProxy.get()
                                    .removeLbsLocationProviderListener(this)
                                // A retry count of 2 allows the first request plus one delayed
                                // retry before the views are reset; the live and forecast queries
                                // count down independently.
                                queryWeather(WeatherSearchQuery.WEATHER_TYPE_LIVE, 2)
                                queryWeather(WeatherSearchQuery.WEATHER_TYPE_FORECAST, 2)
                            }
                        })
                } else {
                    queryWeather(WeatherSearchQuery.WEATHER_TYPE_LIVE, 2)
                    queryWeather(WeatherSearchQuery.WEATHER_TYPE_FORECAST, 2)
                }
            } else {
                // Location is off and no district code is cached, so nothing can be queried.
                L.e("MirrorWeatherBlockDefault", "startQuery no districtCode")
                resetWeatherViews(true)
            }
        }
    }

    /**
     * Runs one AMap weather search of the given type, live or forecast, for the current district
     * code. The listener fills the views on success. On failure it posts another call with one
     * fewer retry after 2000 ms.
     */
    private fun queryWeather(type: Int, retryCount: Int) {
        // Example: started at 2, a failure posts a call with 1, a second failure posts a call with
        // 0, and that call ends here and shows the placeholder.
        if (retryCount <= 0) {
            resetWeatherViews(true)
        } else {
            val districtCode = LocationProviderProxy.get().getDistrictCode()
            // A null or empty district code still uses up a retry: the else branch below waits 2
            // seconds and tries again.
            if (districtCode != null && districtCode.isNotEmpty()) {
                try {
                    val weatherSearch = WeatherSearch(context)
                    weatherSearch.setQuery(WeatherSearchQuery(districtCode, type))
                    weatherSearch.setOnWeatherSearchListener(object :
                        WeatherSearch.OnWeatherSearchListener {
                        override fun onWeatherForecastSearched(weatherResult: LocalWeatherForecastResult, code: Int) {
                            Log.i("WeatherLayer", "onWeatherForecastSearched: result" + weatherResult)
                            // Only code 1000 is handled as a result; any other code schedules a
                            // retry.
                            if (code == 1000) {
                                val forecastResult = weatherResult.forecastResult
                                L.d(
                                    TAG,
                                    "forecastResult " + forecastResult
                                )
                                if (forecastResult != null) {

                                    val weatherForecast = forecastResult.weatherForecast
                                    // A forecast list that is present but empty is only logged; it
                                    // neither retries nor resets the views.
                                    if (weatherForecast != null && !weatherForecast.isEmpty()) {
                                        L.d(
                                            TAG,
                                            "adapter.setWeatherForecast"
                                        )
                                        // The first day's entry supplies the range, night first:
                                        // night "12" and day "20" give "12℃ / 20℃".
                                        tvTemperatureRang.text =
                                            weatherForecast.get(0).nightTemp + "℃ / " + weatherForecast.get(
                                                0
                                            ).dayTemp + "℃"
                                        // Hands the whole list to the subclass hook, which does
                                        // nothing in this class.
                                        setFeatureWeather(weatherForecast)
                                    } else {
                                        L.d(
                                            TAG,
                                            "weatherForecast is null or is empty$weatherForecast"
                                        )
                                    }
                                } else {
                                    L.d(TAG, "forecastResult is null$forecastResult")
                                    // A missing forecast result is retried in the same way as an
                                    // error code.
                                    val retryTimes = retryCount - 1
                                    val runnable = Runnable {
                                        this@MirrorWeatherBlockDefault.queryWeather(
                                            type,
                                            retryTimes
                                        )
                                    }
                                    runnableList.add(runnable)
                                    postDelayed(runnable, 2000)
                                }
                            } else {
                                L.d(
                                    TAG,
                                    "querWeather() onWeatherForecastSearched() code: $code"
                                )
                                val retryTimes = retryCount - 1
                                val runnable = Runnable {
                                    this@MirrorWeatherBlockDefault.queryWeather(
                                        type,
                                        retryTimes
                                    )
                                }
                                runnableList.add(runnable)
                                postDelayed(runnable, 2000)
                            }
                        }

                        override fun onWeatherLiveSearched(weatherResult: LocalWeatherLiveResult, code: Int) {
                            // The live path never touches tvTemperatureRang; only the forecast
                            // path fills it.
                            if (code == 1000) {
                                mLiveResult = weatherResult.liveResult
                                L.d(
                                    TAG,
                                    "onWeatherLiveSearched $mLiveResult"
                                )
                                // A null live result on a success code is neither shown nor
                                // retried.
                                if (mLiveResult != null) {
                                    val cityName = LocationProviderProxy.get().getCityName()
                                    // Prefix the city when the live result reports a different one
                                    val prefix = if (cityName == mLiveResult!!.city) "" else cityName + "-"
                                    tvAddress.text = prefix + mLiveResult!!.city
                                    tvTemperature.text = mLiveResult!!.temperature
                                    tvTemperature.visibility = View.VISIBLE
                                    tvTemperatureUnit.visibility = View.VISIBLE
                                    tvWeather.visibility = View.VISIBLE
                                    // When the result has no weather text, an empty string is
                                    // shown and passed to WeatherLayer.getWeatherIcon.
                                    val weather = mLiveResult?.weather ?: ""
                                    tvWeather.setText(weather)
                                    ivWeather.setImageDrawable(
                                        ThemeManager.get().getTheme().drawable(
                                            getContext(),
                                            WeatherLayer.getWeatherIcon(weather)
                                        )
                                    )
                                }
                            } else {
                                L.d(
                                    TAG,
                                    "querWeather() onWeatherLiveSearched() code: $code"
                                )
                                val retryTimes = retryCount - 1
                                val runnable = Runnable {
                                    this@MirrorWeatherBlockDefault.queryWeather(
                                        type,
                                        retryTimes
                                    )
                                }
                                runnableList.add(runnable)
                                postDelayed(runnable, 2000)
                            }
                        }

                    })
                    // The search is asynchronous: the listener above runs later, so the views
                    // update after this method has returned.
                    weatherSearch.searchWeatherAsyn()
                } catch (e: AMapException) {
                    // An AMapException from building or starting the search is only logged; no
                    // retry is posted and the views stay as they were.
                    L.e(
                        "WeatherLayer",
                        e
                    )
                }
            } else {
                L.d(
                    TAG,
                    "onReceiveQueryWeather() districtCode: $districtCode"
                )
                // Uses the same 2000 ms delay and countdown as the listener's retries.
                val runnable = Runnable {
                    queryWeather(type, retryCount - 1)
                }
                runnableList.add(runnable)
                postDelayed(runnable, 2000)
            }
        }
    }

    /**
     * Set as the click handler in onFinishInflate; it forwards every click to
     * MirrorWeatherCard.performTopClick.
     */
    private fun onWeatherClick(view: View) {
        Log.i("jdoe", "普通模式  点击跳转")
        MirrorWeatherCard.performTopClick()
    }

    /**
     * Shows the no-data state. It writes the "—" placeholder that refreshIfNull and onThemeChanged
     * test for, hides the unit and sets the unknown-weather icon. With resetRetry false nothing
     * changes.
     */
    private fun resetWeatherViews(resetRetry: Boolean) {
        if (tvTemperature != null && resetRetry) {
            val hasPermission = PermissionCheck.checkPermissionGrant(context, Manifest.permission.ACCESS_FINE_LOCATION)
            val isLocationEnabled = NetUtils.isLocationEnabled(context)
            tvTemperature.text = "—"
            tvTemperatureUnit.visibility = View.INVISIBLE
            ivWeather.setImageDrawable(
                ThemeManager.get().getTheme()
                    .drawable(context, R.drawable.theme_ivi_weather_ic_unknown)
            )
        }
    }

    // Subclasses may show the forecast; the default block does nothing with it
    open fun setFeatureWeather(weatherForecast: List<LocalDayWeatherForecast>) {

    }


    /**
     * onFinishInflate runs only when this view is inflated from XML, so a block created in code
     * gets no click listener from here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnClickListener(::onWeatherClick)
    }

    /**
     * Removes every retry posted so far; a search already started can still report back through
     * its listener.
     */
    fun onDestroy() {
        for (runnable in runnableList) {
            removeCallbacks(runnable)
        }
    }

    /**
     * The primary colour c_t1 goes to the address, temperature and unit, and the secondary colour
     * c_t2 goes to the range and weather text.
     */
    fun onThemeChanged(theme: Theme) {
        val cT1Color: Int = theme.color(R.color.c_t1)
        val cT2Color: Int = theme.color(R.color.c_t2)
        tvAddress.setTextColor(cT1Color)
        tvTemperature.setTextColor(cT1Color)
        tvTemperatureUnit.setTextColor(cT1Color)
        tvTemperatureRang.setTextColor(cT2Color)
        tvWeather.setTextColor(cT2Color)
        // The icon comes from ThemeManager's current theme: the unknown icon while the placeholder
        // is shown, otherwise the icon for the stored live weather.
        ivWeather.setImageDrawable(
            ThemeManager.get().getTheme().drawable(
                context,
                if (tvTemperature.text.toString() == "—") R.drawable.theme_ivi_weather_ic_unknown else WeatherLayer.getWeatherIcon(
                    mLiveResult?.weather ?: ""
                )
            )
        )
    }

    companion object {
        /**
         * Log tag shared by this class's L.d calls.
         */
        protected const val TAG: String = "WeatherLayer"


    }
}
