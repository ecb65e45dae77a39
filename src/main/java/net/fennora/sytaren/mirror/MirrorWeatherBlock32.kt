/*
 * A weather block that supplies the widget_weather_32 layout and shows daily forecasts in a
 * horizontal RecyclerView. onFinishInflate creates the adapter and wires it to the list, so
 * setFeatureWeather must not run before then, or the lateinit adapter throws
 * UninitializedPropertyAccessException.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.weather.LocalDayWeatherForecast

import net.fennora.sytaren.ec.R
import net.fennora.sytaren.navi.layer.adapter.MirroWeatherAdapterForWidget

class MirrorWeatherBlock32 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MirrorWeatherBlockDefault(context, attrs, defStyleAttr) {
    private lateinit var adapter: MirroWeatherAdapterForWidget

    private val weatherList: RecyclerView by lazy {
        findViewById(R.id.rv_weather)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        adapter = MirroWeatherAdapterForWidget()
        weatherList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        weatherList.adapter = adapter
    }

    override val layoutId: Int
        get() = R.layout.widget_weather_32

    override fun setFeatureWeather(weatherForecast: List<LocalDayWeatherForecast>) {
        // The cast to MutableList does not copy, so the adapter gets the same list object passed
        // in.
        adapter.setWeatherForecast(weatherForecast as MutableList<LocalDayWeatherForecast>?)
    }
}
