/*
 * Runs the reservation-charging screen, where the user picks a daily time window on a circular
 * picker, picks weekdays and switches reservation charging on or off. Data enters through the view
 * model's LiveData observers set up in initView, and those observers fill the labels, the picker,
 * the weekday views and dataList. User edits reach the same labels through the picker listener and
 * onClick. postCharge reads the labels, the switch and dataList back into a RequestRechargeMsg.
 * dataList must stay in step with the selected state of the seven weekday views, because
 * dateOnClick decides whether to add or remove a day from that state.
 */
package com.rentafen.car_maintenance.view.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.request.RequestRechargeMsg
import com.rentafen.car_maintenance.databinding.ActivityCarMaintenanceChargeManagementAcyivityBinding
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.view.DefaultFactoryActivity
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeManagementViewModel
import com.rentafen.toolkit.HapticsUtil

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import nl.joery.timerangepicker.TimeRangePicker

@Route(path = "/car_maintenance/CarMaintenanceChargeManagementActivity")
class CarMaintenanceChargeManagementActivity : DefaultFactoryActivity<ActivityCarMaintenanceChargeManagementAcyivityBinding,
        CarMaintenanceChargeManagementViewModel>(){

    /**
     * 记录选择时间的数据
     */
    var dataList : ArrayList<Int> = arrayListOf()

    /**
     * Layout inflated by the base activity for mViewDataBinding.
     */
    override fun getRootLayoutId(): Int = R.layout.activity_car_maintenance_charge_management_acyivity

    /**
     * Sets up labels and listeners from the picker's default range, then waits for the view model;
     * the data observer later overwrites everything with the saved plan.
     */
    override fun initView() {

        // The loading dialog is only shown with operation permissions, and the data observer or an
        // isSu state of 0, 1 or 3 dismisses it.
        if (mViewModel.hasOperationPermissions){
            // 加载中
            DialogUtil.showLoadingDialog(this)
        }
        // Exposes this activity and the view model to the layout binding.
        mViewDataBinding.listener = this
        mViewDataBinding.viewModel = mViewModel

        // The toolbar's right text stays hidden until loaded data reports reservation charging on
        // and the user has permissions.
        mViewDataBinding.toolbar.getRightTextView().visibility = View.GONE

        // padStart only adds leading zeros to strings shorter than five characters, so a value
        // such as 7:00 is shown as 07:00, matching the HH:mm form that TodayOrTomorrow parses.
        mViewDataBinding.tvStartTime.text = mViewDataBinding.picker.duration.start
            .toString().padStart(5, '0')
        mViewDataBinding.tvEndTime.text = mViewDataBinding.picker.duration.end.
        toString().padStart(5, '0')
        mViewDataBinding.tvTitleTime.text =  mViewDataBinding.picker.duration.start.toString()+"-"+
                mViewDataBinding.picker.duration.end.toString()
        mViewDataBinding.tvTips.setText("插枪后并启动充电桩，车辆会在预约时间段内进行充电。\n预约充电开启后，如需立即充电请先关闭预约充电。")

        pickerListener()

        // Vibrates whenever the duration label really changes, whether the picker, the loaded data
        // or a drag changed it.
        getMViewDataBinding().tvTimeMsg.
                addTextChangedListener(object : TextWatcher {
            var oldText : String = ""

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                oldText = p0.toString()
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // oldText is captured in beforeTextChanged, so setting the same text again does
                // not vibrate.
                if (p0.toString() != oldText){
                    // 震动反馈
                    vibrator()
                }
            }
        })


        // isSu codes: 0 means the switch change was applied and a toast reflects the current
        // switch state; 1 reloads the saved plan; 2 shows the loading dialog; 3 reports an update.
        mViewModel.isSu.observe(this, Observer {
            when(it){
                0 -> {
                    if (mViewDataBinding.switchRecharge.isChecked){
                        CustomToast.showToast(this,"设置成功")
                    }else{
                        CustomToast.showToast(this,"已关闭")
                    }
                    DialogUtil.dismissLoadingDialog(this)
                }
                1 -> {
                    DialogUtil.dismissLoadingDialog(this)
                    mViewModel.getRechargeSavePlan()
                }
                2 -> DialogUtil.showLoadingDialog(this)
                3 -> {
                    DialogUtil.dismissLoadingDialog(this)
                    CustomToast.showToast(this,"更新成功")
                }
            }

        })

        // 车控弹框
        mViewModel.carControlData.observe(this, Observer {
            // Shows the car-control message text in a one-button alert.
            DialogUtil.showAlertDialog(this, it, "", "我知道了", null)
        })

        // These callbacks are tied to this activity's lifecycle and stop once it is destroyed.
        // A null payload only hides the loading dialog.
        mViewModel.data.observe(this, Observer {
            DialogUtil.dismissLoadingDialog(this)
            if (it == null){
                return@Observer
            }

            mViewDataBinding.tvTitleTime.text = it.dailyReservationStartTime+
                    "-"+it.dailyReservationStopTime
            mViewDataBinding.tvStartTime.text = it.dailyReservationStartTime?.
            toString()?.padStart(5, '0')
            mViewDataBinding.tvEndTime.text = it.dailyReservationStopTime?.
            toString()?.padStart(5, '0')
            mViewDataBinding.tvTitleDate.text = it.weeklyMsg
            // chargingMode above zero turns the switch on; the right toolbar text appears only
            // with permissions, while the off branch always hides it.
            if (it.chargingMode > 0) {
                // 预约充电开启
                mViewDataBinding.switchRecharge.isChecked = true
                if (mViewModel.hasOperationPermissions){
                    mViewDataBinding.toolbar.getRightTextView().visibility = View.VISIBLE
                }
            } else {
                // 预约充电关闭
                mViewDataBinding.switchRecharge.isChecked = false
                mViewDataBinding.toolbar.getRightTextView().visibility = View.GONE
            }

            // 设置时间选择
            val format: DateFormat = SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE)
            // parse gives the clock time on 1970-01-01 in the formatter's default time zone as
            // epoch milliseconds, converted here to minutes. Adding 480 minutes gives minutes of
            // the day when that zone is UTC+8: 07:00 parses to -60 minutes, and -60 + 480 = 420.
            val start = (format.parse(it.dailyReservationStartTime).time/1000/60)
            val end = (format.parse(it.dailyReservationStopTime).time/1000/60)
            mViewDataBinding.picker.startTimeMinutes = start.toInt()+(60*8)
            mViewDataBinding.picker.endTimeMinutes = end.toInt()+(60*8)
            // Read from the picker after both ends are set, so it shows the loaded window's
            // length.
            mViewDataBinding.tvTimeMsg.text = mViewDataBinding.picker.duration.hour.toString()+"小时"+
                            mViewDataBinding.picker.duration.minute.toString()+"分钟"
            // A weekday list replaces dataList and selects the matching views, using 1 for Monday
            // through 7 for Sunday.
            if (it.weeklyList != null){
                dataList.clear()
                dataList.addAll(it.weeklyList)
                for (i in dataList){
                    when(i){
                        1 -> mViewDataBinding.tvDateMonday.setSelected(true)
                        2 -> mViewDataBinding.tvDateTuesday.setSelected(true)
                        3 -> mViewDataBinding.tvDateWednesday.setSelected(true)
                        4 -> mViewDataBinding.tvDateThursday.setSelected(true)
                        5 -> mViewDataBinding.tvDateFriday.setSelected(true)
                        6 -> mViewDataBinding.tvDateSaturday.setSelected(true)
                        7 -> mViewDataBinding.tvDateSunday.setSelected(true)
                    }
                }

                // Rebuilds the date title from the local day names, replacing the weeklyMsg text
                // set above.
                dataSetting(dataList.size)
            }else{
                // 判断是否是今天/明天
                TodayOrTomorrow(mViewDataBinding)
            }


        })
    }

    /**
     * Keeps the start, end, duration and title labels in step with the picker while the user drags
     * it.
     */
    fun pickerListener(){
        getMViewDataBinding().picker.setOnTimeChangeListener(object : TimeRangePicker.OnTimeChangeListener {
            override fun onDurationChange(duration: TimeRangePicker.TimeDuration) {
                mViewDataBinding.tvStartTime.text = duration.start.toString().padStart(5, '0')
                mViewDataBinding.tvEndTime.text =  duration.end.toString().padStart(5, '0')
                mViewDataBinding.tvTimeMsg.text = duration.hour.toString()+"小时"+
                        duration.minute.toString()+"分钟"
                mViewDataBinding.tvTitleTime.text = duration.start.toString()+"-"+
                        duration.end.toString()
            }

            // Only the start time affects the today/next-day title, so an end change does not
            // re-evaluate it.
            override fun onEndTimeChange(endTime: TimeRangePicker.Time) {
                mViewDataBinding.tvEndTime.text = endTime.toString()
                mViewDataBinding.tvTitleTime.text =  mViewDataBinding.picker.duration.start.toString()+"-"+
                        mViewDataBinding.picker.duration.end.toString()
            }

            override fun onStartTimeChange(startTime: TimeRangePicker.Time) {
                mViewDataBinding.tvStartTime.text = startTime.toString().padStart(5, '0')
                mViewDataBinding.tvTitleTime.text =  mViewDataBinding.picker.duration.start.toString()+"-"+
                        mViewDataBinding.picker.duration.end.toString()
                // 判断是否是今天/明天
                if (dataList.size <= 0){
                    TodayOrTomorrow(mViewDataBinding)
                }

            }
        })
    }

    /**
     * Called from the duration label watcher on every real change.
     */
    fun vibrator(){
        //震动反馈
        HapticsUtil.setHaptics()
    }

    /**
     * Weekday views pass codes 1 through 7, Monday first, the same codes used in weeklyList and
     * sent in postCharge.
     */
    override fun onClick(v: View) {
        when(v){
            getMViewDataBinding().tvDateMonday -> {
                dateOnClick(getMViewDataBinding().tvDateMonday,1)
            }

            getMViewDataBinding().tvDateTuesday -> {
                dateOnClick(getMViewDataBinding().tvDateTuesday,2)
            }

            getMViewDataBinding().tvDateWednesday -> {
                dateOnClick(getMViewDataBinding().tvDateWednesday,3)
            }

            getMViewDataBinding().tvDateThursday -> {
                dateOnClick(getMViewDataBinding().tvDateThursday,4)
            }

            getMViewDataBinding().tvDateFriday -> {
                dateOnClick(getMViewDataBinding().tvDateFriday,5)
            }

            getMViewDataBinding().tvDateSaturday -> {
                dateOnClick(getMViewDataBinding().tvDateSaturday,6)
            }

            getMViewDataBinding().tvDateSunday -> {
                dateOnClick(getMViewDataBinding().tvDateSunday,7)
            }

            // 点击开关
            getMViewDataBinding().switchRecharge -> {

                // Without permissions nothing is sent; otherwise the right text follows the switch
                // and the request is posted with isOpen true.
                if (mViewModel.hasOperationPermissions){
                    if (mViewDataBinding.switchRecharge.isChecked){
                        mViewDataBinding.toolbar.getRightTextView().visibility = View.VISIBLE
                    }else{
                        mViewDataBinding.toolbar.getRightTextView().visibility = View.GONE
                    }
                    postCharge(true)
                }
            }
        }
    }

    /**
     * A selected view removes its code, and an unselected one adds it, so each code is in dataList
     * at most once as long as the view states match the list.
     */
    fun dateOnClick(view: TextView,selectDateInt : Int){
        if (view.isSelected()) {
            dataList.remove(selectDateInt)
        }else{
            dataList.add(selectDateInt)
        }

        // The view state is flipped only after the list changes, and then the title is
        // recalculated from the new size.
        view.setSelected(!view.isSelected())
        dataSetting(dataList.size)
    }

    /**
     * Chooses the date title from how many weekdays are selected. For example, {6,7} gives 周末,
     * {1..5} gives 工作日 and size 7 gives 每天. Other sets, such as {3,1}, are spelled out by
     * dateJudgment as 周一、三, and an empty set falls back to today/next day.
     */
    fun dataSetting(dateSize : Int){
        when(dateSize){
            0 -> { // 判断是否是今天/明天
                TodayOrTomorrow(mViewDataBinding)
            }
            1 -> {
                when(dataList[0]){
                    1 -> mViewDataBinding.tvTitleDate.setText("周一")
                    2 -> mViewDataBinding.tvTitleDate.setText("周二")
                    3 -> mViewDataBinding.tvTitleDate.setText("周三")
                    4 -> mViewDataBinding.tvTitleDate.setText("周四")
                    5 -> mViewDataBinding.tvTitleDate.setText("周五")
                    6 -> mViewDataBinding.tvTitleDate.setText("周六")
                    7 -> mViewDataBinding.tvTitleDate.setText("周日")
                }
            }
            2 -> {
                if (dataList.contains(6) && dataList.contains(7)){
                    mViewDataBinding.tvTitleDate.setText("周末")
                }else{
                    dateJudgment(mViewDataBinding)
                }
            }
            5 -> {
                if (dataList.contains(1) && dataList.contains(2) && dataList.contains(3)
                    && dataList.contains(4)&& dataList.contains(5)){
                    mViewDataBinding.tvTitleDate.setText("工作日")
                }else{
                    dateJudgment(mViewDataBinding)
                }
            }
            7 -> {
                mViewDataBinding.tvTitleDate.setText("每天")
            }
            else -> {
                dateJudgment(mViewDataBinding)
            }
        }
    }

    // 判断是今天还是第二天
    fun TodayOrTomorrow(binding: ActivityCarMaintenanceChargeManagementAcyivityBinding){
        // 判断是否是今天/明天
        val dateFormat = SimpleDateFormat("HH:mm")
        val dateFormat2 = SimpleDateFormat("HH:mm")
        val currentTime: Date = Date()
        // 只取时分部分
        val formattedTime = dateFormat2.format(currentTime)
        val now = dateFormat2.parse(formattedTime).time

        val start = dateFormat.parse(binding.tvStartTime.text.toString()).time
        if (start > now){
            binding.tvTitleDate.text = "今天"
        }else{
            binding.tvTitleDate.text = "次日"
        }
    }
    /**
     * Sorts dataList in place, which also changes the order postCharge sends. It appends one day
     * character per entry with 、 between entries, so [5,2,3] becomes 周二、三、五; an empty list leaves
     * just 周.
     */
    fun dateJudgment(binding: ActivityCarMaintenanceChargeManagementAcyivityBinding){
        var week = "周"
        dataList.sort()
        for (i in 0..dataList.size-1){
            when(dataList[i]){
                1 -> week += "一"
                2 -> week += "二"
                3 -> week += "三"
                4 -> week += "四"
                5 -> week += "五"
                6 -> week += "六"
                7 -> week += "日"
            }
            if (i != dataList.size-1){
                week += "、"
            }

        }
        binding.tvTitleDate.setText(week)
    }

    /**
     * Saving from the toolbar posts the current settings with isOpen false, unlike the switch tap.
     */
    fun onTopBarRightClick(v: View){
        postCharge(false)
    }

    /**
     * modeType is 0 when the switch is off, 1 when it is on with no weekdays and 2 when it is on
     * with weekdays. The label texts, the vehicle's vin and dataList go into the request as they
     * stand.
     */
    fun postCharge(isOpen: Boolean){
        var modeType = "0"
        if (getMViewDataBinding().switchRecharge.isChecked) {
            if (dataList.size > 0){
                modeType = "2"
            }else{
                modeType = "1"
            }
        }
        mViewModel.getRechargeOpenClose(isOpen,RequestRechargeMsg(modeType.toInt(),
            getMViewDataBinding().tvStartTime.text.toString()?: "00:00",
            getMViewDataBinding().tvEndTime.text.toString()?: "07:00",
            VCPCarCommonRepository.getInstance().vin,dataList,
            getMViewDataBinding().tvTitleDate.text.toString() ?: "今天" ))
    }

    /**
     * Launches this screen with no extras; a null context skips startActivity.
     */
    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Activity?) {
            val intent = Intent(context, CarMaintenanceChargeManagementActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
