/*
 * Converts between millisecond timestamps, Date objects and formatted strings, and answers
 * day-level questions such as whether a timestamp is today, yesterday or older than a week. A
 * single shared instance is created lazily and returned by getInstance, and several methods route
 * their calls through it rather than through this. Every method builds its own SimpleDateFormat
 * with the default locale and time zone, so no formatter is shared between calls. Parse failures
 * are caught and turned into fallback values that differ from method to method.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import android.util.Log

import com.rentafen.toolkit.utils.TimeAsyncManager

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.LazyThreadSafetyMode

class DealWithDate {
    private val TAG: String = "DealWithDate"

    //获取当前时间
    fun getCurTimeLong(): Long {
        return TimeAsyncManager.getCurrentTimeMillis()
    }

    /**
     * 获取当前时间
     */
    fun getCurDate(pattern: String?): String? {
        //SimpleDateFormat格式转化类类
        val simpleDateFormat = SimpleDateFormat(pattern)
        //获取当前时间
        val date = Date()
        //返回时间的字符串
        return simpleDateFormat.format(date)
    }

    fun getDateToString(milSecond: Long, pattern: String?): String? {
        val date = Date(milSecond)
        //SimpleDateFormat转化日期的类
        val simpleDateFormat = SimpleDateFormat(pattern)
        //返回时间的字符串
        return simpleDateFormat.format(date)
    }

    /**
     * On a ParseException the result is the time captured when the call started, not an error.
     */
    fun getStringToDate(dateString: String?, pattern: String?): Long {
        //SimpleDateFormat转化日期的类
        val simpleDateFormat = SimpleDateFormat(pattern)
        var date = Date()
        try {
            date = simpleDateFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date.time
    }


    /**
     * 是否为今天
     */
    fun isToday(timeStamp: Long?): Boolean {
        val today = Calendar.getInstance()
        val dateCompare = Calendar.getInstance()
        // A null timestamp leaves dateCompare at the current time, so isToday(null) returns true.
        if (timeStamp != null) {
            dateCompare.timeInMillis = timeStamp
        }
        // Both values must fall in the same calendar year before their day-of-year numbers are
        // compared.
        if (dateCompare.get(Calendar.YEAR) !== today.get(Calendar.YEAR)) return false
        return today.get(Calendar.DAY_OF_YEAR) - dateCompare.get(Calendar.DAY_OF_YEAR) === 0
    }

    /**
     * 是否为昨天
     */
    fun isYesterday(timeStamp: Long?): Boolean {
        val today = Calendar.getInstance()
        val dateCompare = Calendar.getInstance()
        if (timeStamp != null) {
            dateCompare.timeInMillis = timeStamp
        }
        if (dateCompare.get(Calendar.YEAR) !== today.get(Calendar.YEAR)) return false
        // True only when the day of year is exactly one less than today's within the same year.
        return today.get(Calendar.DAY_OF_YEAR) - dateCompare.get(Calendar.DAY_OF_YEAR) === 1
    }

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss string as MM-dd, month and day only; an unparseable input
     * yields today's month and day through getStringToDate's fallback.
     */
    fun returnDealWithDate(date: String): String? {
        val instance = getInstance()
        val stringToDate = instance.getStringToDate(date, "yyyy-MM-dd HH:mm:ss")
        return instance.getDateToString(stringToDate, "MM-dd")
    }

    //只保留7天的数据
    fun isWithinSevenDaysFile(dataLong: Long): Boolean {
        val curtime = getInstance().getCurTimeLong()
        // The threshold is 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms, which fits in Int; the result
        // is true when dataLong lies more than that before the current time.
        return (curtime - dataLong) > (1000 * 60 * 60 * 24 * 7)
    }

    /**
     * It only logs the computed value and returns nothing.
     */
    fun compareToNowDate(date: Date?) {
        val time = Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val nowtime = sdf.format(time)
        val minTime: Long = Math.abs(dateToLong(stringToDate(nowtime)) - dateToLong(date)) / 1000
        Log.d(TAG, "minTime= $minTime")
    }

    fun dateToLong(time: Date?): Long {
        // The digits of the formatted date are read as one Long, so the value grows with the date
        // but does not count any single unit.
        val dateString = SimpleDateFormat("yyyyMMddHHmmss").format(time)
        return dateString.toLong()
    }

    fun stringToDate(s: String?): Date? {
        val dateformat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        var date: Date? = null
        try {
            date = dateformat.parse(s)
        } catch (e: ParseException) {
            println("输入的日期格式有误！")
            e.printStackTrace()
        }
        // Null when the string does not match yyyy-MM-dd HH:mm:ss.
        return date
    }

    /**
     * Both dates are cut to local midnight by formatting and parsing with yyyy-MM-dd, so the time
     * of day is ignored. A date one day ahead gives 86,400,000, a past date gives a negative
     * value, and -100 is returned when parsing fails. Day is only printed.
     */
    fun compareDataToNow(date: String?): Long {
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        var diff: Long = -100
        try {
            val startDate = sdf.parse(date)
            val endDate = sdf.parse(sdf.format(Date()))
            // 开始时间与当前时间相差的毫秒值
            diff = startDate.time - endDate.time
            // 换算成天
            val Day = diff / (1000 * 60 * 60 * 24)

            println("相隔：" + Day + "天")
        } catch (e: ParseException) {
            // 格式化出错
            e.printStackTrace()
        }
        return diff
    }

    companion object {
        /**
         * Created on first use, with its initialization synchronized across threads.
         */
        private val instanceHolder: DealWithDate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DealWithDate() }
        @JvmStatic
        fun getInstance() = instanceHolder
    }

}
