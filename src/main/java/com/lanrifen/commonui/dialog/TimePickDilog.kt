package com.lanrifen.commonui.dialog

import android.app.Activity
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

/** Date and hour-minute pickers of the app's forms. */
object TimePickDilog {

    /** Minute labels by minute of the hour, "00" to "59". */
    @JvmField
    val mins: Array<String> = Array(60) { String.format("%02d", it) }

    /** Year-month-day picker from 1970 to 30 years ahead, starting at today. */
    @JvmStatic
    fun initCustomTimePicker(activity: Activity, title: String, listener: OnTimeSelectListener): TimePickerView {
        val start = Calendar.getInstance().apply { set(1970, 0, 1) }
        val end = Calendar.getInstance().apply { add(Calendar.YEAR, 30) }
        return TimePickerBuilder(activity, listener)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "", "", "")
            .setRangDate(start, end)
            .setDate(Calendar.getInstance())
            .setTitleText(title)
            .setSubmitText("确定")
            .setCancelText("取消")
            .isDialog(true)
            .build()
    }

    /** Hour and minute picker starting at [startTime] ("HH:mm"; now when it does not parse). */
    @JvmStatic
    fun initHourMinutesTimePicker(activity: Activity, title: String, startTime: String?, listener: OnTimeSelectListener): TimePickerView {
        val date = Calendar.getInstance()
        val parts = startTime?.split(":")
        val hour = parts?.getOrNull(0)?.trim()?.toIntOrNull()
        val minute = parts?.getOrNull(1)?.trim()?.toIntOrNull()
        if (hour != null && minute != null) {
            date.set(Calendar.HOUR_OF_DAY, hour)
            date.set(Calendar.MINUTE, minute)
        }
        return TimePickerBuilder(activity, listener)
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setLabel("", "", "", "时", "分", "")
            .setDate(date)
            .setTitleText(title)
            .setSubmitText("确定")
            .setCancelText("取消")
            .isDialog(true)
            .build()
    }
}
