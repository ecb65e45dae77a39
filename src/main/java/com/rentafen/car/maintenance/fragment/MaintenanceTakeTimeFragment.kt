/*
 * Shows an inline hour and minute wheel picker inside this fragment, limited to the hours between
 * startTime and endTime. newInstance stores the two epoch-millisecond bounds, and initData reads
 * them through hourTime and costMinute. initData builds the hour labels, fills the three minute
 * lists, then builds the picker. Its change listener swaps the minute wheel's adapter whenever the
 * hour wheel moves. Calendar readings use the device's default time zone.
 */
package com.rentafen.car.maintenance.fragment

import android.view.View
import android.view.ViewGroup
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.view.WheelView
import com.rentafen.car.R
import com.rentafen.toolkit.theme.DayNightManager
import com.tencent.mars.xlog.Log
import java.util.Calendar

class MaintenanceTakeTimeFragment : BaseKtFragment<BaseKtPresenter<*>>() {
    /**
     * Epoch milliseconds; getHour and getMinute read a null bound as hour 0 or minute 0.
     */
    var startTime: Long? = null
    var endTime: Long? = null
    var pvNoLinkOptions: OptionsPickerView<String>? = null
    var opt1: WheelView? = null
    var opt2: WheelView? = null
    var opt3: WheelView? = null
    /**
     * Filled once by costMinute and swapped into the second wheel by the change listener; calling
     * costMinute again would append duplicate labels.
     */
    val startTimeMinuteList = mutableListOf<String>()
    val minuteList = mutableListOf<String>()
    val endTimeMinuteList = mutableListOf<String>()

    companion object {
        // Sets the bounds directly on the new instance, so they must be in place before initData
        // runs.
        fun newInstance(startTime: Long, endTime: Long): MaintenanceTakeTimeFragment {
            val fragment = MaintenanceTakeTimeFragment()
            fragment.startTime = startTime
            fragment.endTime = endTime
            return fragment
        }
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.fragment_maintenace_take_time, null)
    }

    override fun initData() {
        super.initData()

        // hourTime is recomputed on every read; this captured list fixes the size that the
        // listener's last-hour check compares against.
        val hourList = hourTime

        // Must run before setNPicker so the minute list handed to the picker is already filled.
        costMinute()

        val pickerBuilder = OptionsPickerBuilder(
            currContext,
            OnOptionsSelectListener { _, _, _, _ -> }
        ).setOptionsSelectChangeListener { options1, options2, options3 ->

            val tx =
                ("options1: " + options1 + "\n"
                        + "options2: " + options2 + "\n"
                        + "options3: " + options3)
            Log.e(TAG, tx)

            // The first and last hours only offer the minutes inside the time window
            if (options1 == 0) {
                opt2?.adapter = ArrayWheelAdapter(startTimeMinuteList)
                opt2?.currentItem = 0
            } else if (options1 == hourList.size - 1) {
                opt2?.adapter = ArrayWheelAdapter(endTimeMinuteList)
                opt2?.currentItem = 0
            } else {
                opt2?.adapter = ArrayWheelAdapter(minuteList)
                opt2?.currentItem = 0
            }
        }
            .setItemVisibleCount(5)
            .setDecorView(findViewById(R.id.line_content) as ViewGroup)
            .isDialog(false)
            .setOutSideCancelable(false)
            .setBgColor(android.R.color.white)
            .setLayoutRes(R.layout.view_maintenance_take_car_time) {
                // Keeps references to the wheels so the change listener can replace the minute
                // adapter directly.
                opt1 = it.findViewById<View>(R.id.options1) as WheelView
                opt2 = it.findViewById<View>(R.id.options2) as WheelView
                opt3 = it.findViewById<View>(R.id.options2) as WheelView
            }
            .setDividerColor(DayNightManager.getModeColor(currContext, R.color.line))
            .setContentTextSize(16)
            .isAlphaGradient(true)
            .setLineSpacingMultiplier(2.5F)
            .setSelectOptions(0, 0, 1)

        pickerBuilder.apply {
            pvNoLinkOptions = build<String>()
        }

        // Passing null for the third list fills only the hour and minute columns.
        pvNoLinkOptions?.setNPicker(hourList, startTimeMinuteList, null)
        pvNoLinkOptions?.setSelectOptions(0, 0, 1)
        pvNoLinkOptions?.show(false)
        pvNoLinkOptions?.setKeyBackCancelable(false)
    }


    /**
     * Produces one label per hour, from the start hour up to the end hour inclusive. If the end
     * hour is earlier than the start hour, for example 22:00 to 01:00, the list is empty.
     */
    val hourTime: List<String>
        get() {
            val list = ArrayList<String>()
            var startHour = getHour(startTime)
            val endHour = getHour(endTime)

            val lists: MutableList<String> = mutableListOf()

            while (true) {
                if (startHour <= endHour) {
                    lists.add("$startHour 时")
                    if (startHour == endHour) break
                    startHour++
                } else {
                    break
                }
            }
            return lists
        }


    fun costMinute() {
        getMinute(startTime)

        (0..50 step 10).forEach {
            Log.e(TAG, "计算分钟时间: $it")
            startTimeMinuteList.add("$it 分")
        }

        minuteList.add("0 分")
        minuteList.add("10 分")
        minuteList.add("20 分")
        minuteList.add("30 分")
        minuteList.add("40 分")
        minuteList.add("50 分")

        (0..getMinute(endTime) step 10).forEach {
            Log.e(TAG, "终点计算分钟时间: $it")
            endTimeMinuteList.add("$it 分")
        }
    }


    /**
     * Returns the minute of the hour, 0 to 59, in the default time zone.
     */
    fun getMinute(time: Long?): Int {
        if (time != null) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            return calendar.get(Calendar.MINUTE)
        }
        return 0
    }


    /**
     * Returns the hour of the day, 0 to 23, on the 24-hour clock.
     */
    fun getHour(time: Long?): Int {
        if (time != null) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            return calendar.get(Calendar.HOUR_OF_DAY)
        }
        return 0
    }

}
