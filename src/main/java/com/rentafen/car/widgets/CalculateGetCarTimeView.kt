/*
 * A compound view that shows a loading row or a pair of start and end time rows. It inflates its
 * own layout into itself and finds the rows by ID on every call. showPlaceholderTimes switches to
 * the loading state. showTimes or stopLoading return to the time rows.
 */
package com.rentafen.car.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.rentafen.car.R
import com.rentafen.toolkit.extension.hide
import com.rentafen.toolkit.extension.show
import com.lanrifen.commonui.loading.LoadingView
import com.lanrifen.commonui.textview.MediumBoldTextView

/**
 * 取车时间展示 view
 */
class CalculateGetCarTimeView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so findViewById works; it must run before showAllRows.
        LayoutInflater.from(context).inflate(R.layout.view_calculate_get_car, this, true)
        // All three rows start visible, but the LoadingView animation is not started here.
        showAllRows()
    }

    /**
     * 隐藏开始/结束行，显示 loading 行，时间重置为 --:--
     */
    fun showPlaceholderTimes() {
        findViewById<LinearLayout>(R.id.line_start).hide()
        findViewById<LinearLayout>(R.id.line_end).hide()
        findViewById<LoadingView>(R.id.loading).start()
        findViewById<LinearLayout>(R.id.line_loading).show()
        // The texts are reset while hidden, so a later stopLoading without new values reveals
        // "--:--".
        findViewById<MediumBoldTextView>(R.id.tv_start).text = "--:--"
        findViewById<MediumBoldTextView>(R.id.tv_end).text = "--:--"
    }

    /**
     * 显示全部 3 行，loading + 开始 + 结束
     */
    fun showAllRows() {
        findViewById<LinearLayout>(R.id.line_loading).show()
        findViewById<LinearLayout>(R.id.line_start).show()
        findViewById<LinearLayout>(R.id.line_end).show()
    }

    /**
     * 隐藏 loading 行，仅保留开始/结束时间
     */
    fun stopLoading() {
        findViewById<LinearLayout>(R.id.line_loading).hide()
        // The texts are left unchanged, unlike in showTimes.
        findViewById<LoadingView>(R.id.loading).stop()
        findViewById<LinearLayout>(R.id.line_start).show()
        findViewById<LinearLayout>(R.id.line_end).show()
    }

    /**
     * 设置开始 / 结束时间
     */
    fun showTimes(startTime: String, endTime: String) {
        // The loading ends: its animation stops and its row gives way to the start and end rows.
        findViewById<LoadingView>(R.id.loading).stop()
        findViewById<LinearLayout>(R.id.line_start).show()
        findViewById<LinearLayout>(R.id.line_end).show()
        findViewById<LinearLayout>(R.id.line_loading).hide()

        // The strings are shown exactly as passed, with no formatting.
        findViewById<MediumBoldTextView>(R.id.tv_start).text = startTime
        findViewById<MediumBoldTextView>(R.id.tv_end).text = endTime
    }
}
