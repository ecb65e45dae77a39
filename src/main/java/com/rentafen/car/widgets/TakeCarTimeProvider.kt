/*
 * Supplies the three levels of a linkage wheel picker for a take-car slot: a year, then a date,
 * then a start hour of 9 (morning) or 12 (afternoon). At construction it builds ten consecutive
 * dates grouped by calendar year, so a range that crosses New Year gives two year entries. The
 * picker reads each level through the LinkageProvider methods. format installs a display formatter
 * on each of the three wheels, and getSelectTime turns the current date and hour into epoch
 * milliseconds.
 */
package com.rentafen.car.widgets

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TakeCarTimeProvider : LinkageProvider {

    companion object {

        const val LIMIT_DAYS = 10

        const val MORNING_TIME = 9

        const val AFTERNOON_TIME = 12

        private val dateFormat = SimpleDateFormat("M月d日 E", Locale.getDefault())

        /**
         * 格式化日期，如 3月14日 周一
         */
        fun formatDate(date: Date?): String {
            return dateFormat.format(date)
        }

        /**
         * 上午 / 下午
         */
        fun formatAMPMTime(time: Int): String {
            // Any hour other than 9 is shown as 下午.
            return if (time == MORNING_TIME) "上午" else "下午"
        }
    }

    private val years = ArrayList<Int>()
    /**
     * Set when today's morning slot has passed but its afternoon slot is still offered;
     * linkageThirdData reads it for the first date.
     */
    private var currentAfternoon = false
    private val yearDateMap = HashMap<Int, ArrayList<Date>>()
    private val times = listOf(MORNING_TIME, AFTERNOON_TIME)

    init {
        val todayCalendar = Calendar.getInstance()

        val dateCalendar = Calendar.getInstance()
        dateCalendar.time = Date()
        val hour = dateCalendar[Calendar.HOUR_OF_DAY]
        // At hour 12 or later the range starts tomorrow with both slots. From 9 to 11 it starts
        // today with only the afternoon slot. Before 9 it starts today with both slots. Example:
        // at 10:30, currentAfternoon becomes true and the first date is today.
        if (hour > 11) {
            dateCalendar.add(Calendar.DAY_OF_MONTH, 1)
        } else if (hour > 8) {
            currentAfternoon = true
        }

        var dayi = 0
        // The loop runs exactly LIMIT_DAYS times. Starting on Dec 28 it gives 4 dates under that
        // year and 6 under the next.
        while (dayi < LIMIT_DAYS) {
            dayi++
            val currentDate = dateCalendar.time
            val year = dateCalendar[Calendar.YEAR]
            if (!years.contains(year)) {
                years.add(year)
            }
            // The first date seen in a year creates that year's list; later dates append to it.
            var list = yearDateMap[year]
            if (list == null) {
                list = ArrayList()
            }
            list.add(currentDate)
            yearDateMap[year] = list
            dateCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    fun format(takeCarTimeWheelView: LinkageWheelLayout) {
        takeCarTimeWheelView.firstWheelView.setFormatter { item -> "$item 年" }
        // These casts rely on the second wheel holding Date items and the third holding Int hours.
        takeCarTimeWheelView.secondWheelView.setFormatter { item -> formatDate(item as Date) }
        takeCarTimeWheelView.thirdWheelView.setFormatter { item -> formatAMPMTime(item as Int) }
    }

    fun getSelectTime(takeCarTimeWheelView: LinkageWheelLayout): Long {
        // The year wheel is not read, because the Date already carries its year. Minutes down to
        // milliseconds are zeroed, so the afternoon slot today always yields 12:00:00.000.
        val date = takeCarTimeWheelView.secondWheelView.currentItem as Date
        val hour = takeCarTimeWheelView.thirdWheelView.currentItem as Int
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    override fun provideFirstData(): List<Int> {
        return years
    }

    override fun linkageSecondData(firstIndex: Int): List<Date> {
        return yearDateMap[years[firstIndex]] ?: emptyList()
    }

    override fun linkageThirdData(firstIndex: Int, secondIndex: Int): List<Int> {
        // Only the first date of the first year drops the morning slot, and that date is today
        // only when currentAfternoon is set.
        if (currentAfternoon && firstIndex == 0 && secondIndex == 0) {
            return listOf(AFTERNOON_TIME)
        }
        return times
    }

    override fun findFirstIndex(firstValue: Any): Int {
        return years.indexOf(firstValue as Int)
    }

    override fun findSecondIndex(firstIndex: Int, secondValue: Any): Int {
        // The !! holds because every entry in years was given a list in init.
        return yearDateMap[years[firstIndex]]!!.indexOf(secondValue as Date)
    }

    override fun firstLevelVisible(): Boolean {
        return true
    }

    override fun thirdLevelVisible(): Boolean {
        return true
    }

    override fun findThirdIndex(firstIndex: Int, secondIndex: Int, thirdValue: Any): Int {
        // This always returns 0, so a third-level default falls on the first hour offered.
        return 0
    }
}
