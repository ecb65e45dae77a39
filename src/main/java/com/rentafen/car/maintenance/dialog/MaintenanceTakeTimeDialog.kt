/*
 * Shows a bottom sheet where the user picks a car pickup time on three wheels: day, hour, and
 * minute in ten-minute steps. The choices are built from one or two TakeCarTimeModel start/end
 * intervals. initView finds the confirm button and then calls initData. initData uses constOneTime
 * when the list holds one interval; otherwise it builds per-day lists for the first two intervals.
 * Helpers turn epoch milliseconds into hour labels, rounded minute labels and weekday date labels.
 * A change listener swaps the wheel contents as selections move, and confirm turns the stored
 * indices into a "yyyy-MM-dd HH:mm:00" string for the callback before dismissing.
 */
package com.rentafen.car.maintenance.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.view.WheelView
import com.lanrifen.commonui.dialog.BaseBottomSheetDialogFragment
import com.rentafen.car.R
import com.rentafen.car.maintenance.model.TakeCarTimeModel
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.theme.DayNightManager
import com.tencent.mars.xlog.Log

import java.util.Calendar
import java.util.Date

/**
 * getLayoutResId and initView override the base bottom sheet's hooks: the first supplies the
 * content layout, the second receives its root view.
 */
class MaintenanceTakeTimeDialog : BaseBottomSheetDialogFragment() {

    /**
     * Wheels of the single-day picker, captured from the custom picker layout so the listener in
     * constOneTime can replace the minute wheel's adapter directly.
     */
    private var opt1: WheelView? = null
    private var opt2: WheelView? = null
    private var opt3: WheelView? = null

    //自定义控件
    private var tvConfirm: TextView? = null
    /**
     * Selected indices of the day, hour and minute wheels, written by the change listeners and
     * read by the confirm handler; the listeners reset lower levels to 0 when a higher wheel
     * moves, matching the adapters they reset.
     */
    private var selectOpt1 = 0
    private var selectOpt2 = 0
    private var selectOpt3 = 0

    /**
     * Pickup intervals; only the list-taking newInstance sets this, and initData reads element 0,
     * plus element 1 when the list holds more than one.
     */
    private var takeCarModel: List<TakeCarTimeModel>? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_maintenace_take_time
    }

    override fun initView(rootView: View) {
        val ivClose = rootView.findViewById<ImageView>(R.id.iv_close)
        // Must be found before initData runs, because both picker paths attach their confirm
        // handler to this view.
        tvConfirm = rootView.findViewById(R.id.tv_confirm)
        ivClose.setOnRxClick{
            dismiss()
        }
        initData(rootView)
    }

    /**
     * Single-day minute labels: the start list holds the first hour's minutes, minuteList the full
     * 0–50 set, and the end list the last hour's; after trimming in constOneTime the start or end
     * field may refer to the same object as minuteList.
     */
    private var startTimeMinuteList: MutableList<String> = mutableListOf()
    private var minuteList: MutableList<String> = mutableListOf()
    private var endTimeMinuteList: MutableList<String> = mutableListOf()

    /**
     * Two-day data: firstList holds the day labels of the first wheel, second1List and second2List
     * the hour labels per day, and the third lists hold the first-hour, full and last-hour minute
     * labels for day one and day two.
     */
    private var firstList: MutableList<String> = mutableListOf()
    private var second1List: MutableList<String> = mutableListOf()
    private var second2List: MutableList<String> = mutableListOf()
    private var third1FirstList: MutableList<String> = mutableListOf()
    private var third1MidList: MutableList<String> = mutableListOf()
    private var third1LastList: MutableList<String> = mutableListOf()
    private var third2FirstList: MutableList<String> = mutableListOf()
    private var third2MidList: MutableList<String> = mutableListOf()
    private var third2LastList: MutableList<String> = mutableListOf()
    /**
     * Receives the chosen time string; defaults to a no-op so confirm still works if no callback
     * was assigned.
     */
    private var onClickConfirmDate: (day: String) -> Unit = { _ -> }
    /**
     * Built in either constOneTime or initData; its custom layout is placed inside the
     * line_content container through setDecorView.
     */
    private var pvNoLinkOptions: OptionsPickerView<String>? = null

    private fun initData(rootView: View) {
        //结果完整出来判断是单天还是两天的数据
        val isOneTimeStart = takeCarModel?.size == 1
        if (isOneTimeStart) {
            val startTime = takeCarModel?.get(0)?.startTime
            val endTime = takeCarModel?.get(0)?.endTime
            constOneTime(rootView, startTime!!, endTime!!)
        } else {
            val firstModel = takeCarModel?.get(0)
            val secondTimeModel = takeCarModel?.get(1)
            val startTime = firstModel!!.startTime
            val endTime = firstModel.endTime
            val secondTimeStart = secondTimeModel!!.startTime
            val enndOneDay = endTime

            // Date parts of the first day; Calendar months are zero-based, hence the +1.
            val startTimeYear = year(startTime)
            val startTimeMonth = month(startTime) + 1
            val startTimeDay = day(startTime)
            //结束时间换算天数
            val dateEndDay = Date(enndOneDay)

            // Labels such as "周一 03-04", one per day, kept in the same order as optYearList.
            val before7DayDate = getFormatDate(startTime)
            val after7DayDate = getFormatDate(secondTimeStart)

            val secondYear = year(secondTimeStart)
            val secondEndMonth = month(secondTimeModel.endTime) + 1
            val secondEndDay = day(secondTimeStart)

            // Full yyyy-MM-dd dates; index i here matches index i of firstList, so the confirm
            // handler can map the selected day label back to a complete date.
            val firstOptFormat =
                "${startTimeYear.toString()}-${startTimeMonth.toString().padStart(2, '0')}-${
                    startTimeDay.toString().padStart(2, '0')
                }"
            val secondOptFormat =
                "${secondYear.toString()}-${secondEndMonth.toString().padStart(2, '0')}-${
                    secondEndDay.toString().padStart(2, '0')
                }"

            optYearList.add(firstOptFormat)
            optYearList.add(secondOptFormat)

            firstList.add(before7DayDate)
            firstList.add(after7DayDate)

            // Inclusive hour ranges per day; second1List and second2List are assigned these same
            // list objects, so the removals below also change what the hour wheel shows.
            val mutableList = getHourTime(startTime, enndOneDay)
            val mutableList2 = getHourTime(secondTimeStart, secondTimeModel.endTime)

            second1List = mutableList
            second2List = mutableList2

            // Fills the third1 and third2 minute lists; this must run before the checks below,
            // which test whether the first-hour or last-hour lists stayed empty.
            costTwo1Minute(startTime, endTime)
            costTwo2Minute(secondTimeStart, secondTimeModel.endTime)

            // If a day's start minute rounds to -1 (51–59), its first-hour minute list stays
            // empty, so that hour is dropped and the next hour takes the full 0–50 list; an empty
            // last-hour list drops the last hour the same way, for both days.
            if (third1FirstList.size == 0) {
                mutableList.removeAt(0)
                third1FirstList = third1MidList
            }
            if (third1LastList.size == 0) {
                mutableList.removeAt(mutableList.size - 1)
                third1LastList = third1MidList
            }
            if (third2FirstList.size == 0) {
                mutableList2.removeAt(0)
                third2FirstList = third2MidList
            }
            if (third2LastList.size == 0) {
                mutableList2.removeAt(mutableList2.size - 1)
                third2LastList = third2MidList
            }
            // Previous day and hour indices, captured by the listener closure so it can tell which
            // wheel moved; optV1 to optV3 are filled by the setLayoutRes callback when the picker
            // inflates its layout.
            var lastOpt1Select = 0
            var lastOpt2Select = 0
            var optV1: WheelView? = null
            var optV2: WheelView? = null
            var optV3: WheelView? = null

            val lineContent = rootView.findViewById<FrameLayout>(R.id.line_content)
            // The wheels receive three independent lists through setNPicker, so this listener
            // replaces the hour and minute adapters itself whenever the day or hour changes.
            pvNoLinkOptions = OptionsPickerBuilder(context,
                { _: Int, _: Int, _: Int, _: View? -> }).setOptionsSelectChangeListener { options1: Int, options2: Int, options3: Int ->
                var tx =
                    "options1: " + options1 + "\n" + "options2: " + options2 + "\n" + "options3: " + options3
                Log.e(TAG, tx)
                selectOpt1 = options1
                selectOpt2 = options2
                selectOpt3 = options3
                // Day wheel moved: load that day's hours and its first-hour minutes and scroll
                // both wheels back to the top.
                if (lastOpt1Select != options1) {
                    when (options1) {
                        0 -> { //第一个item更换了，这里只更换二级列表和三级列表 在计算一次
                            optV2?.adapter = ArrayWheelAdapter(second1List)
                            optV2?.currentItem = 0
                            optV3?.adapter = ArrayWheelAdapter(third1FirstList)
                            optV3?.currentItem = 0
                        }

                        1 -> {
                            optV2?.adapter = ArrayWheelAdapter(second2List)
                            optV2?.currentItem = 0
                            optV3?.adapter = ArrayWheelAdapter(third2FirstList)
                            optV3?.currentItem = 0
                        }
                    }
                } else {
                    // Same day, so the minute wheel is rebuilt only when the hour changed. Index 0
                    // is tested before the last index, so a day with a single hour shows its
                    // first-hour minutes.
                    when (options1) {
                        0 -> {
                            if (lastOpt2Select != options2) {
                                when (options2) {
                                    0 -> {
                                        optV3?.adapter = ArrayWheelAdapter(third1FirstList)
                                        optV3?.currentItem = 0
                                    }

                                    second1List.size - 1 -> {
                                        optV3?.adapter = ArrayWheelAdapter(third1LastList)
                                        optV3?.currentItem = 0
                                    }

                                    else -> {
                                        optV3?.adapter = ArrayWheelAdapter(third1MidList)
                                        optV3?.currentItem = 0
                                    }
                                }

                            }
                            //更换了三级列表
                        }

                        1 -> {
                            //更换了第二个item
                            if (lastOpt2Select != options2) {
                                when (options2) {
                                    0 -> {
                                        optV3?.adapter = ArrayWheelAdapter(third2FirstList)
                                        optV3?.currentItem = 0
                                    }

                                    second2List.size - 1 -> {
                                        optV3?.adapter = ArrayWheelAdapter(third2LastList)
                                        optV3?.currentItem = 0
                                    }

                                    else -> {
                                        optV3?.adapter = ArrayWheelAdapter(third2MidList)
                                        optV3?.currentItem = 0
                                    }
                                }

                            }
                        }
                    }
                }
                //仅仅处理两天的数据
                if (lastOpt1Select != options1 || lastOpt2Select != options2) selectOpt3 = 0
                // These resets mirror the currentItem = 0 calls above. After a day change
                // lastOpt2Select becomes 0, so moving to hour 1 next counts as an hour change.
                // Example: day 0 at hour 3, then day 1 gives selectOpt2 0 and lastOpt2Select 0.
                if (lastOpt1Select != options1) selectOpt2 = 0
                lastOpt2Select = selectOpt2
                lastOpt1Select = options1
            }.setItemVisibleCount(5).setDecorView(lineContent).isDialog(false)
                .setOutSideCancelable(false).setBgColor(android.R.color.white)
                .setTextColorCenter(DayNightManager.getModeColor(context!!, R.color.contentTitle))
                .setTextColorOut(DayNightManager.getModeColor(context!!, R.color.contentLight))
                .setLayoutRes(R.layout.view_maintenance_take_car_time) {
                    // Takes the picker's own wheels from the custom layout; the listener relies on
                    // these references to swap adapters.
                    optV1 = it.findViewById(R.id.options1)
                    optV2 = it.findViewById(R.id.options2)
                    optV3 = it.findViewById(R.id.options3)
                }
                .setDividerColor(
                    DayNightManager.getModeColor(context!!, R.color.line)
                ).setContentTextSize(14).isAlphaGradient(true)
                .setLineSpacingMultiplier(4f).setSelectOptions(0, 0, 0).build()

            // Initial content matches selection 0,0,0: day one, its first hour and that hour's
            // minutes.
            pvNoLinkOptions?.setNPicker(firstList, second1List, third1FirstList)
            pvNoLinkOptions?.setSelectOptions(0, 0, 0)

            // The picker is shown inside the dialog's container, and the back key does not cancel
            // it.
            pvNoLinkOptions?.show(false)
            pvNoLinkOptions?.setKeyBackCancelable(false)

            // Builds the result from the stored indices. For example, optYearList entry
            // "yyyy-MM-dd", hour label "09 时" and minute label "0 分" give "yyyy-MM-dd 09:00:00".
            tvConfirm?.setOnRxClick {
                var timeTx: String = ""
                //看有一级当做年来请求
                val yearOpt = optYearList[selectOpt1]
                //第一天
                if (selectOpt1 == 0) {
                    //取19 10   20 00择 第三级时间的数据比较麻烦  第三级要做一个判断 是第一个还是最后一个 其他情况就正常
                    var optime = second1List[selectOpt2]
                    // The minute list is chosen by the same first/last/middle rule the listener
                    // used, so selectOpt3 indexes the list that is actually on the wheel.
                    var optime2 =
                        if (selectOpt2 == 0) { //第一个分钟
                            third1FirstList[selectOpt3]
                        } else if (selectOpt2 == second1List.size - 1) { //最后一个
                            third1LastList[selectOpt3]
                        } else { //其他情况
                            third1MidList[selectOpt3]
                        }
                    timeTx = "$yearOpt ${optime.replace(" 时", "")}:${
                        optime2.replace(
                            " 分", ""
                        ).padStart(2, '0')
                    }:00"
                } else {
                    // Second day: same formatting, using second2List and the third2 minute lists.
                    var optime = second2List[selectOpt2]
                    var optime2 =
                        if (selectOpt2 == 0) { //第一个
                            third2FirstList[selectOpt3]
                        } else if (selectOpt2 == second2List.size - 1) { //最后一个
                            third2LastList[selectOpt3]
                        } else { //其他
                            third2MidList[selectOpt3]
                        }
                    timeTx = "$yearOpt ${optime.replace(" 时", "")}:${
                        optime2.replace(
                            " 分", ""
                        ).padStart(2, '0')
                    }:00"
                }
                onClickConfirmDate(timeTx)
                dismiss()
            }

        }
    }

    /**
     * 这里是第一天的最小数据，可能是类似于 哪天的 19 10  的初始值   有这个值是说第一天 那么对应的第二级列表也应该是从当前开始到 23 的数量 然后最小的应该是0 也是第一个
     */
    private fun costTwo1Minute(startTime: Long, endTime: Long) {
        //先拿开始时间
        val costMinute = getMinute(startTime)
        // getMinute rounds up to the next ten. A start at hh:13 gives 20, so the first-hour list
        // becomes 20, 30, 40, 50. A start minute of 51–59 gives -1 and leaves the list empty.
        if (costMinute != -1) {
            for (costFirstMinute in costMinute..50 step 10) {
                //构建第三级联动的菜单
                Log.e(TAG, "计算分钟时间: ${costFirstMinute}")
                third1FirstList.add("$costFirstMinute 分")
            }
        }
        // Every hour between the first and the last offers all six ten-minute marks.
        third1MidList.add("0 分")
        third1MidList.add("10 分")
        third1MidList.add("20 分")
        third1MidList.add("30 分")
        third1MidList.add("40 分")
        third1MidList.add("50 分")
        //处理中间值，中间值都是固定的，第一天55  第二天 0 10 20 30 40 50  第三天 0  -- 55就有四种类型
        //确定最后一个节点
        val costLastMinute = getMinute(endTime)
        // End minutes run from 0 up to the rounded end minute, so an end at hh:07 gives 0 and 10;
        // an end minute of 51–59 leaves the list empty.
        if (costLastMinute != -1) {
            for (costEndMinute in 0..costLastMinute step 10) {
                Log.e(TAG, "终点计算分钟时间: ${costEndMinute}")
                third1LastList.add("$costEndMinute 分")
            }
        }
    }

    /**
     * 计算第二天的三级分钟列表
     */
    private fun costTwo2Minute(startTime: Long, endTime: Long) {
        //先拿开始时间
        val costMinute = getMinute(startTime)
        // Same rounding as for day one; these lists back the second entry of the day wheel.
        if (costMinute != -1) {
            for (costFirstMinute in costMinute..50 step 10) {
                //构建第三级联动的菜单
                Log.e(TAG, "计算分钟时间: ${costFirstMinute}")
                third2FirstList.add("$costFirstMinute 分")
            }
        }
        third2MidList.add("0 分")
        third2MidList.add("10 分")
        third2MidList.add("20 分")
        third2MidList.add("30 分")
        third2MidList.add("40 分")
        third2MidList.add("50 分")
        //处理中间值，中间值都是固定的，第一天55  第二天 0 10 20 30 40 50  第三天 0  -- 55就有四种类型
        //确定最后一个节点
        val costLastMinute = getMinute(endTime)
        if (costLastMinute != -1) {
            for (costEndMinute in 0..costLastMinute step 10) {
                Log.e(TAG, "终点计算分钟时间: ${costEndMinute}")
                third2LastList.add("$costEndMinute 分")
            }
        }
    }

    private var optYearList: MutableList<String> = mutableListOf()
    private fun constOneTime(rootView: View, startTime: Long, endTime: Long) {
        //拿开始的年，日，月，然后得到这一频率的日期，同时年月都是这一天
        var optionDay: MutableList<String> = mutableListOf()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTime
        val startYear = calendar[Calendar.YEAR]
        //方便拼接日期
        val startMonth = calendar.get(Calendar.MONTH) + 1 // 0开始
        val formatMonth = String.format("%02d", startMonth)
        val startDayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        // The day of month is zero-padded here, so the 5th yields "03-05" in the returned date
        // string.
        val startDate = "${formatMonth}-${String.format("%02d", startDayOfMonth)}"
        optionDay.add("周${getWeek(calendar[Calendar.DAY_OF_WEEK])} $startDate")
        val date = "${startYear}-${startDate}" //代表选中的日期
        //--------hour
        val mutableList = getHourTime(startTime, endTime)
        //---------minute
        costMinute(startTime, endTime)
        // When the start minute list is empty the first hour is removed and the full list is used
        // in its place; when the end list is empty the last hour goes instead. If both are empty
        // both the first and the last hour are removed.
        if (startTimeMinuteList.size != 0 && endTimeMinuteList.size != 0) {

        } else if (endTimeMinuteList.size == 0) {
            //如果最后一分钟没有
            mutableList.removeAt(mutableList.size - 1)
            // From here endTimeMinuteList and minuteList are the same list object.
            endTimeMinuteList = minuteList
            if (startTimeMinuteList.size == 0) {
                mutableList.removeAt(0)
                startTimeMinuteList = minuteList
            }
        } else {
            mutableList.removeAt(0)
            startTimeMinuteList = minuteList
        }
        // Previous hour index; with a single entry on the day wheel, only an hour change swaps the
        // minute adapter.
        var lastOpt2Select = 0
        val lineContent = rootView.findViewById<FrameLayout>(R.id.line_content)
        pvNoLinkOptions = OptionsPickerBuilder(context,
            { _: Int, _: Int, _: Int, _: View? -> }).setOptionsSelectChangeListener { options1: Int, options2: Int, options3: Int ->
            selectOpt1 = options1
            selectOpt2 = options2
            selectOpt3 = options3
            var tx =
                "options1: " + options1 + "\n" + "options2: " + options2 + "\n" + "options3: " + options3
            Log.e(TAG, tx)

            // Index 0 is matched before the last index, so with a single hour the start minutes
            // are shown; the confirm handler checks in the same order.
            if (lastOpt2Select != options2) {
                selectOpt3 = 0
                when (options2) {
                    0 -> {
                        opt3?.adapter = ArrayWheelAdapter(startTimeMinuteList)
                        opt3?.currentItem = 0
                    }

                    mutableList.size - 1 -> {
                        opt3?.adapter = ArrayWheelAdapter(endTimeMinuteList)
                        opt3?.currentItem = 0
                    }

                    else -> {
                        opt3?.adapter = ArrayWheelAdapter(minuteList)
                        opt3?.currentItem = 0
                    }
                }
            }
            lastOpt2Select = options2
        }.setItemVisibleCount(5).setDecorView(lineContent).isDialog(false)
            .setOutSideCancelable(false).setTextColorCenter(DayNightManager.getModeColor(context!!, R.color.contentTitle))
            .setTextColorOut(DayNightManager.getModeColor(context!!, R.color.contentLight))
            .setBgColor(android.R.color.white)
            .setLayoutRes(R.layout.view_maintenance_take_car_time) {
                // Wheels of the custom layout, stored in fields for the listener above.
                opt1 = it.findViewById(R.id.options1)
                opt2 = it.findViewById(R.id.options2)
                opt3 = it.findViewById(R.id.options3)
            }.setDividerColor(DayNightManager.getModeColor(context!!, R.color.line)).setContentTextSize(14)
            .isAlphaGradient(true).setLineSpacingMultiplier(4f).setSelectOptions(
                0,
                0,
                0
            ).build()

        // Initial content matches selection 0,0,0: the only day, its first remaining hour and that
        // hour's minutes.
        pvNoLinkOptions?.setNPicker(optionDay, mutableList, startTimeMinuteList)
        pvNoLinkOptions?.setSelectOptions(0, 0, 0)

        pvNoLinkOptions?.show(false)
        pvNoLinkOptions?.setKeyBackCancelable(false)

        // Parses the minute label back to an int and pads it, so "0 分" becomes "00"; together with
        // date and hour label "19 时" the result is "yyyy-MM-dd 19:00:00".
        tvConfirm?.setOnRxClick {
            //拿到每个item对象
            //看有一级当做年来请求
            var tag = mutableList[selectOpt2]
            val replace = tag.replace(" 时", "")
            //生成xx-xx-xx 这里最好后台直接给时间
            //按照这个规则  固定 0 10 20 30 40 50 -- 55 如果是第一个数据则是根据开始时间的默认值确定 最后一个数据根据最后的时间节点确定 最后的第一个值不需要处理因为一定是 00
            var min = if (selectOpt2 == 0) { //第一个分钟
                val tag2 = startTimeMinuteList[selectOpt3]
                val replace = tag2.replace(" 分", "")
                Integer.parseInt(replace)
            } else if (selectOpt2 == mutableList.size - 1) { //最后一个
                val tag3 = endTimeMinuteList[selectOpt3]
                val replace2 = tag3.replace(" 分", "")
                Integer.parseInt(replace2)
            } else { //其他情况
                val tagMid = minuteList[selectOpt3]
                val replace3 = tagMid.replace(" 分", "")
                Integer.parseInt(replace3)
            }
            //开始时间，
            val fullDate: String = "$date $replace:${
                String.format(
                    "%02d", min
                )
            }:00"
            onClickConfirmDate(fullDate)
            dismiss()
        }

    }

    /**
     * Returns "周" plus the weekday character and the zero-padded month-day, in the same form as
     * the single-day label.
     */
    private fun getFormatDate(startTime: Long): String {
        val enndOneDay = startTime
        val calendarEnd = Calendar.getInstance()
        calendarEnd.timeInMillis = enndOneDay
        val week = getWeek(calendarEnd[Calendar.DAY_OF_WEEK])
        val formatMonth = String.format("%02d", (calendarEnd[Calendar.MONTH] + 1))
        val formatDate = String.format("%02d", calendarEnd[Calendar.DATE])
        val oneDayMonthDay = "$formatMonth-${formatDate}"
        return "周${week} $oneDayMonthDay"

    }

    /**
     * Lists every hour from the start hour to the end hour inclusive as "HH 时"; 19:13 to 21:05
     * gives "19 时", "20 时", "21 时". An end hour earlier than the start hour yields an empty list.
     */
    private fun getHourTime(startTime: Long, endTime: Long): MutableList<String> {

        var mutableList: MutableList<String> = mutableListOf()
        //构建一个从开始时间到结束时间的列表
        //先拿开始时间
        val costHour = getHour(startTime)
        //最后一个小时
        val endHour = getHour(endTime)
        for (hour in costHour..endHour) {
            val formatHour = String.format("%02d", hour)
            mutableList.add("$formatHour 时")
        }
        return mutableList
    }

    /**
     * Single-day counterpart of costTwo1Minute, filling startTimeMinuteList, minuteList and
     * endTimeMinuteList with the same rounding rules.
     */
    private fun costMinute(startTime: Long, endTime: Long) {
        //先拿开始时间
        val costMinute = getMinute(startTime)
        if (costMinute != -1) {
            for (costFirstMinute in costMinute..50 step 10) {
                //构建第三级联动的菜单
                Log.e(TAG, "计算分钟时间: ${costFirstMinute}")
                startTimeMinuteList.add("$costFirstMinute 分")
            }
        }
        minuteList.add("0 分")
        minuteList.add("10 分")
        minuteList.add("20 分")
        minuteList.add("30 分")
        minuteList.add("40 分")
        minuteList.add("50 分")
        //处理中间值，中间值都是固定的，第一天55  第二天 0 10 20 30 40 50  第三天 0  -- 55就有四种类型
        //确定最后一个节点
        val costLastMinute = getMinute(endTime)
        if (costLastMinute != -1) {
            for (costEndMinute in 0..costLastMinute step 10) {
                Log.e(TAG, "终点计算分钟时间: ${costEndMinute}")
                endTimeMinuteList.add("$costEndMinute 分")
            }
        }
    }

    /**
     * Rounds the minute up to a multiple of ten: 0 stays 0, 1–10 give 10, 41–50 give 50, and 51–59
     * give -1, which callers treat as no slot left in that hour. A null time returns 0.
     */
    private fun getMinute(time: Long?): Int {
        // 使用Calendar获取分钟
        var minute = 0
        if (time != null) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            minute = calendar[Calendar.MINUTE]
            if (minute == 0) {
                return 0
            } else if (minute <= 10) {
                return 10
            } else if (minute <= 20) {
                return 20
            } else if (minute <= 30) {
                return 30
            } else if (minute <= 40) {
                return 40
            } else if (minute <= 50) {
                return 50
            } else if (minute < 60) {
                return -1
            }
        }
        return 0
    }

    /**
     * Hour of day, 0–23, in the default time zone; null gives 0.
     */
    private fun getHour(day: Long?): Int {
        if (day != null) {
            val startCalendar = Calendar.getInstance()
            startCalendar.timeInMillis = day
            val startHour = startCalendar.get(Calendar.HOUR_OF_DAY)
            return startHour
        } else {
            return 0
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index dayOfWeek - 1 picks
     * the matching character; any other value yields an empty string.
     */
    private fun getWeek(dayOfWeek: Int): String {
        val weeks = arrayOf("日", "一", "二", "三", "四", "五", "六")

        return weeks.getOrElse(dayOfWeek - 1) { "" }
    }

    /**
     * True when both instants fall on the same calendar year, month and day in the default time
     * zone.
     */
    private fun isSameDay(firstDay: Long, secondDay: Long): Boolean {

        //得到起始日期日历
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = firstDay

        val calendarTwo = Calendar.getInstance()
        calendarTwo.timeInMillis = secondDay

        val isSameYear = calendar.get(Calendar.YEAR) == calendarTwo.get(Calendar.YEAR)

        val isSameMonth = calendar.get(Calendar.MONTH) == calendarTwo.get(Calendar.MONTH)

        val isSameDay = calendar.get(Calendar.DAY_OF_MONTH) == calendarTwo.get(Calendar.DAY_OF_MONTH)

        return (isSameYear && isSameMonth && isSameDay)
    }

    /**
     * year, month and day each read one Calendar field in the default time zone; month is
     * zero-based, so callers add 1.
     */
    private fun year(day: Long): Int {
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = day
        val startYear = startCalendar.get(Calendar.YEAR)
        return startYear
    }

    private fun month(day: Long): Int {
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = day
        val startMonth = startCalendar.get(Calendar.MONTH)
        return startMonth
    }

    private fun day(day: Long): Int {
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = day
        val startDay = startCalendar.get(Calendar.DAY_OF_MONTH)
        return startDay
    }

    companion object {
        /**
         * Sets only the callback; takeCarModel stays null.
         */
        @JvmStatic
        fun newInstance(onClickConfirmDate: (day: String) -> Unit): MaintenanceTakeTimeDialog {
            return MaintenanceTakeTimeDialog().apply {
                this.onClickConfirmDate = onClickConfirmDate
            }
        }

        //----------------------1、确定数据是一天还是两天
        @JvmStatic
        fun newInstance(
            list: List<TakeCarTimeModel>, onClickConfirmDate: (day: String) -> Unit
        ): MaintenanceTakeTimeDialog {
            // Values are stored on the instance and read when initView builds the picker.
            return MaintenanceTakeTimeDialog().apply {
                this.takeCarModel = list
                this.onClickConfirmDate = onClickConfirmDate
            }
        }
    }
}
