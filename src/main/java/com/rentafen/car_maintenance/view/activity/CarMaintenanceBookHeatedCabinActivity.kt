/*
 * Runs a screen for creating, editing or deleting a scheduled cabin-temperature task: a start
 * hour, a length in whole hours, a set of weekdays and a skip-holidays flag. The launch extras
 * give the task id, client flag and VIN, which are passed to the view model; a loaded task then
 * fills the labels, the TimeRangePicker and the day toggles. Picker callbacks and day taps keep
 * the shared fields beginTime, during, daysOfWeek and avoidHolidays current, with dataSetting and
 * dateJudgment rebuilding the last two from dataList. Save and delete go through
 * configThermostaticCockpitTask for validation and duplicate checks, then
 * realConfigThermostaticCockpitTask to send the request, and LiveData observers react to the
 * replies.
 */
package com.rentafen.car_maintenance.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.convenientbanner.utils.ScreenUtil
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceBookHeatedCabinAcyivityBinding
import com.rentafen.car_maintenance.utils.DialogUtilForHtml
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceBookHeatedCabinViewModel
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.toolkit.HapticsUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs

import nl.joery.timerangepicker.TimeRangePicker

/**
 * Registered under this ARouter path, so it can be opened by path as well as through start in the
 * companion object.
 */
@Route(path = "/car_maintenance/CarMaintenanceBookHeatedCabinActivity")
class CarMaintenanceBookHeatedCabinActivity :
    DefaultFactoryActivity<ActivityCarMaintenanceBookHeatedCabinAcyivityBinding, CarMaintenanceBookHeatedCabinViewModel>() {
    /**
     * The value "1000" marks a new task and switches the screen to add mode; any other value is
     * converted with toLong and toBigDecimal, so it has to be numeric.
     */
    private var mTaskId: String = ""
    /**
     * Only compared with "clientCustom0To1", which makes a new-task save pass exchange 1 instead
     * of 0.
     */
    private var mIsClient: String = ""
    private var mVin: String = ""
    private var beginTime: Number = 0;  //当前预约 开始小时
    private var during: Number = 0;  //当前预约 时间长度单位小时
    private var daysOfWeek: String = ""  //当前预约 时间数组  以逗号隔开
    /**
     * Starts at 2 and is passed unchanged to the view model; dataSetting only ever sets it to 2
     * again, in the every-day case.
     */
    private var mode: Number = 2;  //当前预约 模式
    /**
     * Reset to 0 each time dataSetting runs, and set to 1 whenever "8" (skip holidays) is among
     * the chosen entries.
     */
    private var avoidHolidays = 0;  //当前预约 是否避开节假日
    private var enable: Number = 1;  //当前预约 是否有效
    /**
     * Stays 100 until the user saves or deletes; the configTaskStatus observer re-queries only
     * when it is 3, so it has to be set before the request goes out.
     */
    private var optType: Int = 100;  //当前预约 功能，1=新增，2=编辑，3=删除
    /**
     * Holds the strings "1" to "7" for Monday to Sunday, plus "8" for skip holidays; day taps add
     * and remove entries, and a loaded task refills it.
     */
    var dataList: ArrayList<String> = arrayListOf()  //周期集合

    override fun getRootLayoutId(): Int {
        return R.layout.activity_car_maintenance_book_heated_cabin_acyivity
    }

    /**
     * Window features have to be requested before any content is set, so this call comes before
     * super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //disables the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // All four extras are force-unwrapped, so launching without any one of them throws;
        // start() in the companion object always puts all four.
        mTaskId = intent?.getStringExtra("BOOK_HEATED_CABIN_ACTIVITY_TASK_ID")!!
        val addType = intent?.getStringExtra("BOOK_HEATED_CABIN_ACTIVITY_ADD_TYPE")!!
        mIsClient = intent?.getStringExtra("BOOK_HEATED_CABIN_ACTIVITY_IS_CLIENT")!!
        mVin = intent?.getStringExtra("BOOK_HEATED_CABIN_ACTIVITY_VIN")!!
        mViewModel.setData(mTaskId, addType, mVin)
        //有操作权限时显示加载框
        if (mViewModel.hasOperationPermissions) {
            DialogUtil.showLoadingDialog(this, "加载中…")
        }
        mViewDataBinding.listener = this
        mViewDataBinding.viewModel = mViewModel

        // TimeRangePicker.Time prints like "7:00", which padStart turns into "07:00"; an end of
        // "0:00" is shown as "24:00" so that a range ending at midnight reads as the end of the
        // day.
        mViewDataBinding.tvStartTime.text =
            mViewDataBinding.picker.duration.start.toString().padStart(5, '0')
        mViewDataBinding.tvEndTime.text =
            if (mViewDataBinding.picker.duration.end.toString() == "0:00") "24:00" else mViewDataBinding.picker.duration.end.toString()
                .padStart(5, '0')
        mViewDataBinding.tvTitleTime.text =
            "${mViewDataBinding.picker.duration.start.toString().padStart(5, '0')} - ${
                if (mViewDataBinding.picker.duration.end.toString() == "0:00") "24:00" else mViewDataBinding.picker.duration.end.toString()
                    .padStart(5, '0')
            }"
        // The initial beginTime and during come from the picker's default range, so a save without
        // touching the picker still sends these values.
        beginTime = mViewDataBinding.picker.duration.start.hour
        //取整数，无小数就用自己，有小数就加1，就是范围
        during =
            if (mViewDataBinding.picker.duration.minute.toInt() > 0) (mViewDataBinding.picker.duration.hour.toInt() + 1) else mViewDataBinding.picker.duration.hour


        // In add mode there is nothing to delete, so the delete link is hidden and the save button
        // is widened to 345 dp to fill the row.
        if (mTaskId == "1000") { //新建时隐藏删除按钮并加宽保存按钮
            mViewDataBinding.tvDeleteSubscribe.visibility = View.GONE
            val layoutParams: ViewGroup.LayoutParams =
                mViewDataBinding.tvSaveSubmit.getLayoutParams()
            layoutParams.width = ScreenUtil.dip2px(baseContext, 345F)
            mViewDataBinding.tvSaveSubmit.layoutParams = layoutParams
        } else {
            mViewDataBinding.tvDeleteSubscribe.visibility = View.VISIBLE
        }

        // The save button shows its own loading state, so every path that stops a save without a
        // server reply calls cancelLoading on it.
        mViewDataBinding.tvSaveSubmit.bindData(mViewModel.loadingData, null)
        mViewDataBinding.tvSaveSubmit.setCustomViewClickListener(customViewClickListener)

        pickerListener()

        // The hours label is watched so that a haptic tick fires only when its text really
        // changes; writing the same hour count again does not vibrate.
        mViewDataBinding.tvTimeMsg.addTextChangedListener(object : TextWatcher {
            var oldText: String = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                oldText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // 检查实际值是否发生变化
                if (s.toString() != oldText) {
                    vibrator() // 触发振动
                }
            }
        })

        // These observers are tied to the activity lifecycle and are removed when it is destroyed.
        mViewModel.carControlData.observe(this) {
            //保存预约数据返回
            DialogUtil.showAlertDialog(this, it, "", "我知道了", null)
        }

        // Fires when the saved task arrives: it hides the loading dialog, and a null value leaves
        // the picker defaults in place. beginTime and endTime are hour strings; an endTime of "0"
        // is shown as 24, so begin "7" and end "9" display as "07:00 - 09:00".
        mViewModel.thermostaticCockpitTask.observe(this) {
            DialogUtil.dismissLoadingDialog(this)
            if (it !== null) {
                mViewDataBinding.tvTitleTime.text =
                    "${it.beginTime.padStart(2, '0')}:00 - ${if (it.endTime == "0") "24" else it.endTime.padStart(2, '0')}:00"
                mViewDataBinding.tvStartTime.text = "${it.beginTime.padStart(2, '0')}:00"
                mViewDataBinding.tvEndTime.text =
                    "${if (it.endTime == "0") "24" else it.endTime.padStart(2, '0')}:00"

                if (!TextUtils.isEmpty(it.beginTime) && !TextUtils.isEmpty(it.endTime)) {
                    beginTime = Integer.parseInt(it.beginTime)
                    // during is the stored end hour minus the begin hour, with 24 added when the
                    // task wraps past midnight (for example 22 to 6 gives 8 hours).
                    val diff = Integer.parseInt(it.endTime) - Integer.parseInt(it.beginTime)
                    during = if (diff < 0) diff + 24 else diff
                }
                // Each hour string becomes "H:00" and is parsed to epoch milliseconds; dividing by
                // 60 and by 1000 turns that into minutes, and 8 * 60 minutes are added before the
                // value is written to the picker.
                val f = SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE)
                val beginTime_time: Long = f.parse(it.beginTime + ":00").time / 60 / 1000
                val endTime_time: Long = f.parse(it.endTime + ":00").time / 60 / 1000
                mViewDataBinding.picker.startTimeMinutes = beginTime_time.toInt() + (8 * 60)
                mViewDataBinding.picker.endTimeMinutes = endTime_time.toInt() + (8 * 60)

                // Reads the whole-hour span back from the picker after the new start and end
                // minutes have been set.
                mViewDataBinding.tvTimeMsg.text =
                    "${mViewDataBinding.picker.duration.hour}小时"

                // A non-null daysOfWeek string such as "6,7" is split into dataList, "8" is added
                // when avoidHolidays is 1, and the matching views are selected. dataSetting then
                // recomputes daysOfWeek and avoidHolidays from the list, so for "6,7" the date
                // title becomes 周末. A null string only sets the today or next-day label.
                if (it.daysOfWeek != null) {
                    dataList.clear()
                    if (!TextUtils.isEmpty(it.daysOfWeek)) {
                        dataList.addAll(it.daysOfWeek.split(",").toTypedArray())
                    }
                    if (it.avoidHolidays.toInt() == 1) {
                        dataList.add("8")
                    }
                    for (data in dataList) {
                        if (!TextUtils.isEmpty(data)) {
                            when (data.toInt()) {
                                1 -> {
                                    mViewDataBinding.tvDateMonday.isSelected = true
                                }
                                2 -> {
                                    mViewDataBinding.tvDateTuesday.isSelected = true
                                }
                                3 -> {
                                    mViewDataBinding.tvDateWednesday.isSelected = true
                                }
                                4 -> {
                                    mViewDataBinding.tvDateThursday.isSelected = true
                                }
                                5 -> {
                                    mViewDataBinding.tvDateFriday.isSelected = true
                                }
                                6 -> {
                                    mViewDataBinding.tvDateSaturday.isSelected = true
                                }
                                7 -> {
                                    mViewDataBinding.tvDateSunday.isSelected = true
                                }
                                8 -> {
                                    mViewDataBinding.layoutSkipHoliday.isSelected = true
                                    mViewDataBinding.ivSkipHoliday.setBackgroundResource(R.mipmap.icon_radio_check)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                    mViewDataBinding.tvTitleDate.text = dataSetting(dataList.size)
                } else {
                    TodayOrTomorrow()
                }

            }

        }
        // Each save or delete reply stops the button spinner; after a successful delete the task
        // list is queried again so the screen reflects the removal.
        mViewModel.configTaskStatus.observe(this) {
            mViewDataBinding.tvSaveSubmit.cancelLoading()
            //删除成功后执行查询指令
            if (optType == 3 && mViewModel.configTaskStatus.value == true) {
                mViewModel.queryThermostaticCockpitTask()
            }
            Log.e(TAG, "CarMaintenanceBookHeatedCabinViewModel:configTaskStatus:" +
                    mViewModel.configTaskStatus.value.toString() +
                    ",optType:" +
                    optType.toString())
        }

        // Only dismisses the loading dialog and logs how many tasks are now held; the list itself
        // is read later from thermostaticCockpitTasks during duplicate and delete checks.
        mViewModel.queryThermostaticCockpitTask.observe(this) {
            DialogUtil.dismissLoadingDialog(this@CarMaintenanceBookHeatedCabinActivity)
            Log.i("mViewModel.thermostaticCockpitTasks",
                "mViewModel.queryThermostaticCockpitTask444:" +
                        mViewModel.thermostaticCockpitTasks.value?.size.toString())
        }

    }

    /**
     * The click payload is ignored. A new task is sent as optType 1, with exchange 1 only for the
     * "clientCustom0To1" client and 0 otherwise; an existing task is sent as optType 2 with
     * exchange 0.
     */
    val customViewClickListener = object : CustomViewClickListener {
        override fun customViewClickEvent(data: Any) {
            if (mTaskId == "1000") {
                optType = 1
                if (mIsClient == "clientCustom0To1") {
                    configThermostaticCockpitTask(optType, 1)
                    return
                }
                configThermostaticCockpitTask(optType, 0)
            } else {
                optType = 2
                configThermostaticCockpitTask(optType, 0)
            }
        }
    }

    /**
     * Installs the picker callbacks that keep the time labels and the beginTime and during fields
     * in step with the dial. The start-time callback updates only the labels; the end-time and
     * duration callbacks also recompute the fields.
     */
    fun pickerListener() {
        val picker = mViewDataBinding.picker
        picker.setOnTimeChangeListener(object : TimeRangePicker.OnTimeChangeListener {
            override fun onStartTimeChange(startTime: TimeRangePicker.Time) {
                Log.i("pickerListener",
                    "pickerListener-3:" +
                            mViewDataBinding.picker.duration.start +
                            "-" +
                            mViewDataBinding.picker.duration.end)
                mViewDataBinding.tvStartTime.text = startTime.toString().padStart(5, '0')
                mViewDataBinding.tvTitleTime.text =
                    "${mViewDataBinding.picker.duration.start.toString().padStart(5, '0')} - ${
                        if (mViewDataBinding.picker.duration.end.toString() == "0:00") "24:00" else mViewDataBinding.picker.duration.end.toString()
                            .padStart(5, '0')
                    }"
                //根据时间是否大于当前时间 设置默认 今天 明天 周期文字
                if (dataList.size <= 0) {
                    TodayOrTomorrow()
                }
            }

            override fun onEndTimeChange(endTime: TimeRangePicker.Time) {
                mViewDataBinding.tvEndTime.text =
                    if (picker.duration.end.toString() == "0:00") "24:00" else mViewDataBinding.picker.duration.end.toString()
                        .padStart(5, '0')
                mViewDataBinding.tvTitleTime.text =
                    "${mViewDataBinding.picker.duration.start.toString().padStart(5, '0')} - ${
                        if (mViewDataBinding.picker.duration.end.toString() == "0:00") "24:00" else mViewDataBinding.picker.duration.end.toString()
                            .padStart(5, '0')
                    }"
                // Both values are read from the picker's current duration rather than from the
                // callback argument, so they cover the full range and not only the moved end.
                beginTime = picker.duration.start.hour
                //取整数，无小数就用自己，有小数就加1，就是范围
                during =
                    if (picker.duration.minute > 0) (picker.duration.hour + 1) else picker.duration.hour

                Log.i("pickerListener",
                    "pickerListener-2:" +
                            mViewDataBinding.picker.duration.start +
                            "-" +
                            mViewDataBinding.picker.duration.end +
                            "，during：" +
                            during.toString())
            }

            // Also rewrites the hours label, which triggers the TextWatcher and so the haptic tick
            // whenever the whole-hour count changes.
            override fun onDurationChange(duration: TimeRangePicker.TimeDuration) {
                mViewDataBinding.tvStartTime.text = duration.start.toString().padStart(5, '0')
                mViewDataBinding.tvEndTime.text =
                    if (duration.end.toString() == "0:00") "24:00" else mViewDataBinding.picker.duration.end.toString()
                        .padStart(5, '0')
                mViewDataBinding.tvTimeMsg.text = "${duration.hour}小时"
                mViewDataBinding.tvTitleTime.text =
                    "${duration.start.toString().padStart(5, '0')} - ${
                        if (duration.end.toString() == "0:00") "24:00" else duration.end.toString()
                            .padStart(5, '0')
                    }"
                beginTime = duration.start.hour
                //取整数，无小数就用自己，有小数就加1，就是范围
                during =
                    if (duration.minute.toInt() > 0) (duration.hour.toInt() + 1) else duration.hour
                Log.i("pickerListener",
                    "pickerListener-1:" +
                            duration.start +
                            "-" +
                            duration.end +
                            "，during：" +
                            during.toString())
            }
        })
    }

    /**
     * Called only by the TextWatcher on the hours label, after a real text change.
     */
    fun vibrator() {
        HapticsUtil.setHaptics()
    }

    /**
     * The data-binding click handler: the seven day views map to codes 1 to 7 and the skip-holiday
     * row to 8, close finishes the screen, and delete marks optType 3 before sending.
     */
    override fun onClick(v: View) {
        if (v == mViewDataBinding.tvDateMonday) {
            dateOnClick(mViewDataBinding.tvDateMonday, 1)
        } else if (v == mViewDataBinding.tvDateTuesday) {
            dateOnClick(mViewDataBinding.tvDateTuesday, 2)
        } else if (v == mViewDataBinding.tvDateWednesday) {
            dateOnClick(mViewDataBinding.tvDateWednesday, 3)
        } else if (v == mViewDataBinding.tvDateThursday) {
            dateOnClick(mViewDataBinding.tvDateThursday, 4)
        } else if (v == mViewDataBinding.tvDateFriday) {
            dateOnClick(mViewDataBinding.tvDateFriday, 5)
        } else if (v == mViewDataBinding.tvDateSaturday) {
            dateOnClick(mViewDataBinding.tvDateSaturday, 6)
        } else if (v == mViewDataBinding.tvDateSunday) {
            dateOnClick(mViewDataBinding.tvDateSunday, 7)
        } else if (v == mViewDataBinding.layoutSkipHoliday) {
            dateOnClick(mViewDataBinding.layoutSkipHoliday, 8)
        } else if (v == mViewDataBinding.ivThermostaticClose) {
            finish()
        } else if (v == mViewDataBinding.tvDeleteSubscribe) {
            optType = 3
            configThermostaticCockpitTask(optType, 0)
        }
    }

    //optType  1预约、2编辑、3删除
    fun configThermostaticCockpitTask(optType: Int, exchange: Number) {
        when (optType) {
            1, 2 -> {
                if (TextUtils.isEmpty(daysOfWeek)) {
                    DialogUtilForHtml.showAlertDialogNoTitleForHtml(this,
                        "请设置循环",
                        "我知道了",
                        "",
                        { _, which ->
                            if (which == 0) {
                                //确定
                                DialogUtil.dismissAlertDialog(this)
                            }
                        })
                    mViewDataBinding.tvSaveSubmit.cancelLoading()
                    return
                }

                // A task counts as a duplicate only when its daysOfWeek string, begin hour and
                // end-minus-begin span all match. For example, a stored begin "7", end "9" and
                // days "1,2" matches beginTime 7, during 2 and days "1,2". An edit that matches
                // closes the screen without sending anything; an add that matches shows an alert.
                if (mViewModel.thermostaticCockpitTasks != null && !mViewModel.thermostaticCockpitTasks.value.isNullOrEmpty()) {
                    for (task in mViewModel.thermostaticCockpitTasks.value!!) {
                        //判断是否有重复任务，时间和周期要完全一致的任务
                        if (daysOfWeek == task.daysOfWeek &&
                            beginTime == task.beginTime.toInt() &&
                            during == task.endTime.toInt() - task.beginTime.toInt()
                        ) {
                            //如果是新增预约，就提示预约时间重复，否则就是编辑修改
                            if (2 == optType) {
                                mViewDataBinding.tvSaveSubmit.cancelLoading()
                                finish()
                                return
                            } else {
                                DialogUtilForHtml.showAlertDialogNoTitleForHtml(this,
                                    "预约时间重复",
                                    "我知道了",
                                    "",
                                    { _, which ->
                                        if (which == 0) {
                                            //确定
                                            DialogUtil.dismissAlertDialog(this)
                                        }
                                    })
                                mViewDataBinding.tvSaveSubmit.cancelLoading()
                                return
                            }
                        }
                    }
                }
                realConfigThermostaticCockpitTask(optType, exchange)

            }
            // Delete goes straight to the send step, which holds the check for the last timed
            // task.
            3 -> {
                //当删除当前定时时，提醒用户和车机通信，如果总共只有一个定时恒温舱开关会被关闭
                realConfigThermostaticCockpitTask(optType, exchange)
            }
            else -> {}
        }
    }

    /**
     * timedTasks holds the enabled tasks that are not round-the-clock. When the switch is on, this
     * is a delete, and exactly one timed task exists with this screen's id, the user must confirm.
     * Only a dialog choice with which == 1 sends the delete, with enable 0 and an extra true
     * argument; any other choice sends nothing. In every other case the request is sent at once
     * with the current fields.
     */
    fun realConfigThermostaticCockpitTask(optType: Int, exchange: Number) {
        Log.i("realConfigThermostaticCockpitTask",
            "realConfigThermostaticCockpitTask:during:" +
                    during)
        //当删除当前定时时，提醒用户和车机通信，如果总共只有一个定时恒温舱开关会被关闭
        val timedTasks =
            mViewModel.thermostaticCockpitTasks.value?.filter { it.roundTheClock == 0 && it.enable == 1 }
        if (mViewModel.switchButtonStatus && optType == 3 && !timedTasks.isNullOrEmpty() && timedTasks.size == 1) {
            var allTimedTask: QueryThermostaticCockpitTask? = null
            for (tt in timedTasks) {
                // mTaskId.toLong() throws if the id is not numeric, which the "1000" add-mode
                // value is not at risk of here because this path runs only for delete.
                if (tt.id == mTaskId.toLong()) {
                    allTimedTask = tt
                    break
                }
            }
            if (allTimedTask !== null) {
                DialogUtilForHtml.showAlertDialogNoTitleForHtml(this,
                    "删除自定义预约时间后，恒温座舱开关将会被关闭。",
                    "关闭恒温座舱",
                    "取消",
                    { _, which ->
                        if (which == 1) {
                            mViewModel.configThermostaticCockpitTask(mTaskId.toBigDecimal(),
                                optType,
                                beginTime,
                                abs(during.toInt()),
                                daysOfWeek,
                                mode,
                                0,
                                avoidHolidays,
                                0,
                                exchange,
                                true)
                        }
                    })
                return
            }
        }
        mViewModel.configThermostaticCockpitTask(mTaskId.toBigDecimal(),
            optType,
            beginTime,
            abs(during.toInt()),
            daysOfWeek,
            mode,
            enable,
            avoidHolidays,
            0,
            exchange)
    }

    /**
     * Toggles one weekday: the code string is removed from dataList if the view was selected and
     * added if not, then the selection flips. dataSetting refreshes daysOfWeek, avoidHolidays and,
     * in most branches, the title label; its returned text is not used here.
     */
    fun dateOnClick(textView: TextView, date: Int) {
        if (textView.isSelected) {
            dataList.remove(date.toString())
        } else {
            dataList.add(date.toString())
        }
        textView.isSelected = !textView.isSelected
        dataSetting(dataList.size)
    }

    /**
     * Same toggle for the skip-holiday row (code 8), which also swaps the radio icon between
     * checked and unchecked to match the new state.
     */
    fun dateOnClick(linearLayout: LinearLayout, date: Int) {
        Log.i("realConfigThermostaticCockpitTask",
            "LinearLayout.dateOnClick:" +
                    "date:" + date + ",size:" + dataList.size + ",isSelected:" + linearLayout.isSelected)
        if (linearLayout.isSelected) {
            dataList.remove(date.toString())
        } else {
            dataList.add(date.toString())
        }
        linearLayout.isSelected = !linearLayout.isSelected
        if (linearLayout.isSelected)
            mViewDataBinding.ivSkipHoliday.setBackgroundResource(R.mipmap.icon_radio_check)
        else
            mViewDataBinding.ivSkipHoliday.setBackgroundResource(R.mipmap.icon_radio_uncheck)

        dataSetting(dataList.size)
    }

    //根据类型设置预约时间文字
    fun dataSetting(dataSize: Int): String {
        var dataTv = ""
        daysOfWeek = "" //重置选择了的日期类型
        avoidHolidays = 0
        when (dataSize) {
            1 -> {
                when (dataList[0].toInt()) {
                    1 -> {
                        dataTv = "周一"
                        mViewDataBinding.tvTitleDate.text = dataTv
                        daysOfWeek = "1"
                    }
                    2 -> {
                        dataTv = "周二"
                        mViewDataBinding.tvTitleDate.text = dataTv
                        daysOfWeek = "2"
                    }
                    3 -> {
                        dataTv = "周三"
                        mViewDataBinding.tvTitleDate.text = dataTv
                        daysOfWeek = "3"
                    }
                    4 -> {
                        dataTv = "周四"
                        mViewDataBinding.tvTitleDate.text = dataTv
                        daysOfWeek = "4"
                    }
                    5 -> {
                        dataTv = "周五"
                        mViewDataBinding.tvTitleDate.text = dataTv
                        daysOfWeek = "5"
                    }
                    6 -> {
                        dataTv = "周六"
                        mViewDataBinding.tvTitleDate.text = dataTv
                        daysOfWeek = "6"
                    }
                    7 -> {
                        dataTv = "周日"
                        mViewDataBinding.tvTitleDate.text = dataTv
                        daysOfWeek = "7"
                    }
                    8 -> {
                        dataTv = "跳过节假日"
                        mViewDataBinding.tvTitleDate.text = dataTv
                        avoidHolidays = 1
                    }
                    else -> {

                    }
                }
            }
            2 -> {   //选中了两项，检查下是否是周末
                if (dataList.contains("6") && dataList.contains("7")) { //周末
                    dataTv = "周末"
                    mViewDataBinding.tvTitleDate.text = "周末"
                    daysOfWeek = "6,7"
                } else {
                    dataTv = dateJudgment()
                }
            }
            7 -> {
                if (!dataList.contains("8")) {  //每天
                    dataTv = "每天"
                    mViewDataBinding.tvTitleDate.text = dataTv
                    daysOfWeek = "1,2,3,4,5,6,7"
                    mode = 2
                } else {  //选中了跳过节假日和六天
                    dataTv = dateJudgment()
                    avoidHolidays = 1
                    if (!dataList.contains("7")) {
                        daysOfWeek = "1,2,3,4,5,6"
                    } else if (!dataList.contains("6")) {
                        daysOfWeek = "1,2,3,4,5,7"
                    }
                }
            }
            5 -> { //周一至周五
                if (dataList.contains("1") && dataList.contains("2") && dataList.contains("3") && dataList.contains(
                        "4") && dataList.contains("5")
                ) {
                    dataTv = "工作日"
                    mViewDataBinding.tvTitleDate.text = dataTv
                    daysOfWeek = "1,2,3,4,5"
                } else {
                    dataTv = dateJudgment()
                }
            }
            0 -> {
                TodayOrTomorrow()
            }
            else -> {
                dataTv = dateJudgment()
            }
        }

        Log.i("dataSetting",
            "dataSetting888:" +
                    daysOfWeek + ",size:" + dataSize + ",data:" + dataTv)
        return dataTv
    }

    //根据开始时间是否晚于当前时间显示今天或次日
    fun TodayOrTomorrow() {
        val df = SimpleDateFormat("HH:mm")
        val dfcurrent = df.format(Date()) //当前时间
        val nowTime = df.parse(dfcurrent)
        if (df.parse(mViewDataBinding.tvStartTime.text.toString()).time > nowTime.time) {
            mViewDataBinding.tvTitleDate.text = "今天"
        } else {
            mViewDataBinding.tvTitleDate.text = "次日"
        }
    }

    //设置周期显示内容
    fun dateJudgment(): String {
        daysOfWeek = ""
        var data = "周"
        dataList.sort()
        for (index in 0 until dataList.size) {
            if (!TextUtils.isEmpty(dataList[index])) {
                when (dataList[index].toInt()) {
                    1 -> {
                        data += "一"
                        daysOfWeek += "1"
                    }
                    2 -> {
                        data += "二"
                        daysOfWeek += "2"
                    }
                    3 -> {
                        data += "三"
                        daysOfWeek += "3"
                    }
                    4 -> {
                        data += "四"
                        daysOfWeek += "4"
                    }
                    5 -> {
                        data += "五"
                        daysOfWeek += "5"
                    }
                    6 -> {
                        data += "六"
                        daysOfWeek += "6"
                    }
                    7 -> {
                        data += "日"
                        daysOfWeek += "7"
                    }
                    8 -> {
                        avoidHolidays = 1
                        data += "跳过节假日"
                    }
                    else -> {

                    }
                }
                // A separator goes after every entry except the last, so both the label and the
                // comma list come out without a trailing separator when the last entry is a day.
                if (index != dataList.size - 1) {
                    data += "、"
                    daysOfWeek += ","
                }
                Log.i("daysOfWeek", "daysOfWeek888:" + daysOfWeek)
            }

        }
        //清除掉末尾多余的字符,
        if ("8" == dataList.last()) {
            daysOfWeek = daysOfWeek.substring(0, daysOfWeek.length - 1)
        }
        Log.i("daysOfWeek",
            "daysOfWeek888777:" +
                    daysOfWeek + ",dataList:" + dataList)
        mViewDataBinding.tvTitleDate.text = data
        return data
    }

    companion object {
        /**
         * Packs the four values under the extra keys that initView force-reads; with a null
         * context nothing is started.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Activity?,
            taskId: String,
            addType: String,
            isClient: String,
            vin: String,
        ) {
            val intent = Intent(context, CarMaintenanceBookHeatedCabinActivity::class.java)
            intent.putExtra("BOOK_HEATED_CABIN_ACTIVITY_TASK_ID", taskId)
            intent.putExtra("BOOK_HEATED_CABIN_ACTIVITY_ADD_TYPE", addType)
            intent.putExtra("BOOK_HEATED_CABIN_ACTIVITY_IS_CLIENT", isClient)
            intent.putExtra("BOOK_HEATED_CABIN_ACTIVITY_VIN", vin)
            context?.startActivity(intent)
        }
    }
}
