/*
 * Feeds a minute wheel with 60 labels for indexes 0 to 59. Each label is the index plus a minute
 * suffix, built on first request and cached in an array.
 */
package com.rentafen.car_maintenance.adapter

import com.contrarywind.adapter.WheelAdapter

class TimeMinAdapter(val timeNow: Long) : WheelAdapter<String> {

    val total = 60
    private val values = arrayOfNulls<String>(total)
    override fun getItemsCount(): Int {
        return total
    }

    /**
     * An index outside 0..59 throws ArrayIndexOutOfBoundsException at the array lookup.
     */
    override fun getItem(index: Int): String {
        if (values[index] == null) {
            values[index] = index.toString() + " 分"
        }
        return values[index]!!
    }

    override fun indexOf(o: String?): Int {
        return values.indexOf(o)
    }
}
