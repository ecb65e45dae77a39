/*
 * Feeds a date wheel with 365 entries, one day apart, starting at timeNow. Each entry is formatted
 * as month, day and weekday on its first request and then cached.
 */
package com.rentafen.car_maintenance.adapter

import com.contrarywind.adapter.WheelAdapter

import java.text.SimpleDateFormat
import java.util.Date

class TimeMdAdapter(val timeNow: Long) : WheelAdapter<String> {

    private val sdf = SimpleDateFormat("MM月dd日 E")
    val total = 365
    private val values = arrayOfNulls<String>(total)
    override fun getItemsCount(): Int {
        return total
    }

    override fun getItem(index: Int): String {
        if (values[index] == null) {
            // Index 2 maps to timeNow plus 2 × 86,400,000 ms. The 24L widens the product to Long
            // before it is added to timeNow.
            values[index] = sdf.format(Date(timeNow + index * 3600 * 24L * 1000))
        }
        return values[index]!!
    }

    /**
     * Returns -1 for any date string whose index has not been formatted yet, even if it is in
     * range.
     */
    override fun indexOf(o: String?): Int {
        return values.indexOf(o)
    }
}
