/*
 * Shows a start/end time pair in one of three states: a loading row, the two time rows with real
 * times, or the time rows with "--:--" placeholders. The layout is inflated in init, and each row
 * is looked up lazily on first use, so every lookup comes after the inflate.
 */
package com.lanrifen.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.lanrifen.commonui.R
import com.lanrifen.commonui.loading.LoadingView
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible

class CalculateCarTimeView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val line_loading by lazy { findViewById<LinearLayout>(R.id.line_loading) }

    private val line_start by lazy { findViewById<LinearLayout>(R.id.line_start) }

    private val line_end by lazy { findViewById<LinearLayout>(R.id.line_end) }

    private val loading by lazy { findViewById<LoadingView>(R.id.loading) }

    private val tv_start by lazy { findViewById<TextView>(R.id.tv_start) }

    private val tv_end by lazy { findViewById<TextView>(R.id.tv_end) }

    init {
        // Attaches the rows to this layout; initView then hides all three, so nothing shows until
        // a state method is called.
        LayoutInflater.from(context).inflate(R.layout.view_calculate_get_car, this, true)
        initView()
    }

    fun initView() {
        line_loading.gone()
        line_start.gone()
        line_end.gone()
    }

    /**
     * Starts the loading animation and hides both time rows; error and setComplete stop it again.
     */
    fun setLoading() {
        line_loading.visible()
        loading.start()
        line_start.gone()
        line_end.gone()
    }

    fun error() {
        line_start.visible()
        line_end.visible()
        loading.stop()
        line_loading.gone()
        // Placeholders overwrite any times shown earlier.
        tv_start.text = "--:--"
        tv_end.text = "--:--"
    }

    fun setComplete(startTime: String, endTime: String) {
        loading.stop()
        line_start.visible()
        line_end.visible()
        line_loading.gone()
        tv_start.text = startTime
        tv_end.text = endTime
    }

    /**
     * The names the car tab's power screens (com.rentafen.car.power, through the shared
     * activity_one_key_main layout) use for the same three states.
     */
    fun resetTimes() = error()

    /**
     * Each alias forwards to its matching state method unchanged.
     */
    fun showLoading() = setLoading()

    fun setTimes(startTime: String, endTime: String) = setComplete(startTime, endTime)

}
