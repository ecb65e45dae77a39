/*
 * Shows a start time and an end time, or a loading row while they are worked out, using a layout
 * inflated into this LinearLayout. Each method switches which of the loading, start and end rows
 * are visible, and starts or stops the LoadingView to match.
 */
package com.rentafen.car.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bigkoo.katafoundation.view.MediumBoldTextView
import com.lanrifen.commonui.loading.LoadingView
import com.rentafen.car.R
import com.rentafen.toolkit.extension.hide
import com.rentafen.toolkit.extension.show

class CalculateCarTimeView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    init {
        // attachToRoot true puts the layout's views directly under this view. All three rows then
        // start hidden.
        LayoutInflater.from(context).inflate(R.layout.view_calculate_get_car, this, true)
        showTimeLines()
    }


    fun resetTimes() {
        show(findViewById(R.id.line_start))
        show(findViewById(R.id.line_end))
        findViewById<LoadingView>(R.id.loading).stop()
        hide(findViewById(R.id.line_loading))
        // Placeholder shown while no times are known.
        findViewById<MediumBoldTextView>(R.id.tv_start).text = "--:--"
        findViewById<MediumBoldTextView>(R.id.tv_end).text = "--:--"
    }

    fun showTimeLines() {
        hide(findViewById(R.id.line_loading))
        hide(findViewById(R.id.line_start))
        hide(findViewById(R.id.line_end))
    }


    fun showLoading() {
        show(findViewById(R.id.line_loading))
        // The spinner runs only while its row is shown; setTimes and resetTimes both stop it.
        findViewById<LoadingView>(R.id.loading).start()
        hide(findViewById(R.id.line_start))
        hide(findViewById(R.id.line_end))
    }

    fun setTimes(startTime: String, endTime: String) {
        findViewById<LoadingView>(R.id.loading).stop()
        show(findViewById(R.id.line_start))
        show(findViewById(R.id.line_end))
        hide(findViewById(R.id.line_loading))
        findViewById<MediumBoldTextView>(R.id.tv_start).text = startTime
        findViewById<MediumBoldTextView>(R.id.tv_end).text = endTime
    }
}
