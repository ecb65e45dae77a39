/*
 * Models after-sales appointment choices: a list of dates, each holding its time slots, with a
 * mutable isChoose flag on both levels for marking selection.
 */
package com.rentafen.car.carpurchase.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 售后-选择时间
 */
data class AfterSalesTimeBean (
    val dateList: List<Date>?
) {

    @Parcelize
    data class Date(
        val date:String,
        val dayOfweek:String,
        val timeList: List<Time>?,
        val year:String,
        var isChoose: Boolean = false
    ): Parcelable{
        /**
         * timeText, tag and time are all non-null Strings.
         */
        @Parcelize
        data class Time(
            val timeText: String,  // 09:00 - 10:00
            val tag: String,   // 周三 6/19
            val time: String,
            var isChoose: Boolean = false
        ): Parcelable{

        }
    }
}
