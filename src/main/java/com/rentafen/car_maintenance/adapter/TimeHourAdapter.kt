/*
 * Feeds an hour wheel with 24 labels for indexes 0 to 23. Each label is the index plus an hour
 * suffix, built on its first request and then cached.
 */
package com.rentafen.car_maintenance.adapter

import com.contrarywind.adapter.WheelAdapter

class TimeHourAdapter (val timeNow: Long) : WheelAdapter<String> {
    val total = 24
    private val values = arrayOfNulls<String>(total)

    override fun getItemsCount(): Int {
        return total
    }

    override fun getItem(index: Int): String {
        if (values[index] == null) {
            values[index] = "$index 时"
        }
        return values[index]!!
    }

    /**
     * Searches only the cached labels, so a label that has not been requested yet gives -1.
     */
    override fun indexOf(o: String): Int {
        return values.indexOf(o)
    }
}
