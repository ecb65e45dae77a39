/*
 * Shows a bottom dialog for booking a timed ventilation run: the user picks an hour and a minute
 * on two Compose wheels and toggles weekday buttons, and the dialog saves or deletes the booking
 * through the view model. A caller builds it with newInstance, which copies any existing booking
 * values into fields before the view exists. onCreateView then runs init, which looks up the
 * views, seeds the wheels and weekday selections from those fields, and wires the clicks. Wheel
 * changes and weekday taps both end in resetTextValue, which rebuilds the repeat label. Save and
 * delete results reach the caller through onDialogHandleListener before the dialog dismisses.
 */
package com.rentafen.car_maintenance.view.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.dialog.OnCallDialogImpl
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.AirConditionTimerRequestModel
import com.rentafen.car_maintenance.data.ui.AirConditionTimer
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.helper.toastShortShow
import com.rentafen.car_maintenance.observer.NetResultObserver
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository
import com.rentafen.car_maintenance.view.compose.DalvirenChooserComponent
import com.rentafen.car_maintenance.view.custom.loading.LoadingWhiteView
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceTelematicsMainZ03ViewModel
import com.rentafen.toolkit.utils.TimeAsyncManager
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 *  预约透气 空调/车窗
 */
@SuppressLint("SimpleDateFormat")
class BottomReserveVentingConditionerDialog : BaseBottomDialogFragment(), View.OnClickListener {

    /**
     * Compose hosts for the minute and hour wheels; initData fills them with setContent.
     */
    private var wheel_min: ComposeView? = null
    private var wheel_hour: ComposeView? = null
    /**
     * Only made visible when an existing booking id was passed in.
     */
    private var tv_Delete: TextView? = null
    private var tv_reservation_time: TextView? = null  //预约时间
    private var tv_reservation_temperature: TextView? = null
    private var tv_date_msg: TextView? = null  //日期信息
    private var tvSaveSetting: TextView? = null
    /**
     * Loading indicator shown in place of the save button while a save request is pending.
     */
    private var lv_SaveSetting: LoadingWhiteView? = null
    private var tv_date_Sunday: TextView? = null
    private var tv_date_monday: TextView? = null
    private var tv_date_tuesday: TextView? = null
    private var tv_date_wednesday: TextView? = null
    private var tv_date_thursday: TextView? = null
    private var tv_date_friday: TextView? = null
    private var tv_date_saturday: TextView? = null
    private var iv_close: ImageView? = null

    private var viewModel: CarMaintenanceTelematicsMainZ03ViewModel? = null
    /**
     * Selected weekdays as numbers, 1 = Monday through 7 = Sunday, following the mapping in
     * initData and resetTextValue; it is sent unchanged in the save request.
     */
    var dataList = ArrayList<Int>()
    private var weeklyMsg: String? = null  //预约日期详情
    /**
     * Overwritten by newInstance with the given temperature, or 20 when that is null.
     */
    private var mTargetTemperature = 18
    private var time: String? = null
    private var bundle: Bundle? = null
    /**
     * Fixed at 10 in this class and sent with the save request.
     */
    private var selectTime = 10   //时长
    /**
     * Booking id; a non-null value marks an existing booking that can be deleted.
     */
    private var id: Int? = null
    private var type: Int? = null
    private var timerId: String? = null
    private var duration: Int? = null
    /**
     * Current wheel values; setTime formats them into tv_reservation_time.
     */
    private var hour_select_index: Int? = null
    private var min_select_index: Int? = null

    /**
     * This is an instance method, so the caller needs an existing instance, but it returns a new
     * dialog, not this one. It supplies an OnCallDialogImpl that names the dialog's layout
     * resource, and it swaps the last two arguments into the order the full overload expects.
     */
    fun newInstance(
        id: Int?,
        time: String?,
        timerId: String?,
        weeklyMsg: String?,
        temperature: Int?,
        dataList: ArrayList<Int>?,
        type: Int?,
        duration: Int?,
        onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener,
        canClose: Boolean
    ): BottomReserveVentingConditionerDialog {
        return newInstance(
            id,
            time,
            timerId,
            weeklyMsg,
            temperature,
            dataList,
            type,
            duration,
            object : OnCallDialogImpl() {
                override fun getLayoutResID(): Int {
                    return R.layout.dialog_bottom_reserve_venting_conditioner_button
                }
            },
            canClose,
            onDialogHandleListener
        );
    }

    fun newInstance(
        id: Int?,
        time: String?,
        timerId: String?,
        weeklyMsg: String?,
        temperature: Int?,
        dataList: ArrayList<Int>?,
        type: Int?,
        duration: Int?,
        onCallDialog: BaseDialogFragment.OnCallDialog,
        cancelable: Boolean,
        onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener
    ): BottomReserveVentingConditionerDialog {
        // Values go into fields, not into arguments, so they live only as long as this object; the
        // view setup in init reads them later.
        val dialog = BottomReserveVentingConditionerDialog()
        dialog.time = time
        dialog.id = id
        // Copied element by element, so later toggles change the dialog's own list, not the
        // caller's.
        dataList?.let { dialog.dataList.addAll(it) }
        dialog.weeklyMsg = weeklyMsg
        dialog.mTargetTemperature = temperature ?: 20
        dialog.type = type
        dialog.timerId = timerId
        dialog.duration = duration
        dialog.isCancelable = cancelable
        dialog.onDialogHandleListener = onDialogHandleListener
        dialog.onCallDialog = onCallDialog
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // init runs after super.onCreateView returns, so the view lookups in initView happen once
        // that call has finished.
        val v = super.onCreateView(inflater, container, savedInstanceState)
        init()
        return v
    }

    /**
     * The order matters: initData reads the views found by initView, and the listeners are
     * attached last.
     */
    fun init() {
        bundle = Bundle()
        initView()
        initData()
        initListener()
    }

    fun initData() {
        // The ViewModel is scoped to this dialog, so it is released with the fragment.
        viewModel = ViewModelProvider(this, DefaultFactory.instance)
            .get(CarMaintenanceTelematicsMainZ03ViewModel::class.java)

        if (id != null) {
            tv_Delete?.visibility = View.VISIBLE
        }
        // Restores the highlight of the saved weekdays. Numbers outside 1..7 are ignored here but
        // remain in dataList.
        dataList.forEach {
            when (it) {
                1 -> tv_date_monday?.isSelected = true
                2 -> tv_date_tuesday?.isSelected = true
                3 -> tv_date_wednesday?.isSelected = true
                4 -> tv_date_thursday?.isSelected = true
                5 -> tv_date_friday?.isSelected = true
                6 -> tv_date_saturday?.isSelected = true
                7 -> tv_date_Sunday?.isSelected = true
            }
        }
        // Defaults the wheels to the current clock time, e.g. 14:05 gives hour 14 and minute 5,
        // unless a saved time was passed in.
        val simpleDateFormatHH: SimpleDateFormat = SimpleDateFormat("HH:mm")
        val currentTimeMillis: Long =TimeAsyncManager.getCurrentTimeMillis()
        val currentTimeMillisHH= simpleDateFormatHH.format(currentTimeMillis)
        var timeStr: List<String> = currentTimeMillisHH.split(":")
        if (!TextUtils.isEmpty(time)) {
            // The saved time must be colon-separated numbers: without a colon timeStr[1] throws,
            // and non-digits make parseInt throw.
            timeStr = time!!.split(":");
        }
        val hourList = ArrayList<String>()
        // Builds zero-padded labels "00".."23" so that each label parses back to its hour number.
        for (i in 0..23) {
            if (i <= 9) {
                hourList.add("0"+i)
            } else {
                hourList.add(""+i)
            }
        }

        val minList = ArrayList<String>()
        for (i in 0..59) {
            if (i <= 9) {
                minList.add("0"+i)
            } else {
                minList.add(""+i)
            }
        }

        hour_select_index = Integer.parseInt(timeStr[0])
        min_select_index = Integer.parseInt(timeStr[1])

        // The wheel callback gets a label string; parsing "07" gives 7, which setTime then shows
        // again as "07".
        wheel_hour?.setContent {
            DalvirenChooserComponent(
                androidx.compose.ui.Modifier,
                hourList,
                "时", {
                    hour_select_index = Integer.parseInt(it)
                    setTime()
                },
                Integer.parseInt(timeStr[0]),
                5
            )
        }
        wheel_min?.setContent {
            //在这里进行UI离散赋值
            DalvirenChooserComponent(
                androidx.compose.ui.Modifier,
                minList,
                "分",
                {
                    min_select_index = Integer.parseInt(it)
                    setTime()
                },
                Integer.parseInt(timeStr[1]),
                5
            )
        }
        // Called once by hand so the time text and the day label are filled before the user
        // touches a wheel.
        setTime()

        // Shows the passed duration in minutes, or 10 when none was given.
        tv_reservation_temperature?.text = "${duration?:10} 分钟"
    }

    /**
     * Pads each index to two digits with the "00" pattern, e.g. hour 7 and minute 5 become
     * "07:05". It then refreshes the day label, because the today/tomorrow choice depends on the
     * time.
     */
    fun setTime() {
        val numberInstance = NumberFormat.getInstance()
        val decimalFormat = numberInstance as DecimalFormat
        decimalFormat.applyPattern("00")
        val hour = decimalFormat.format(hour_select_index)
        val min = decimalFormat.format(min_select_index)
        tv_reservation_time?.text = "$hour:$min"
        resetTextValue()
    }

    fun initView() {
        wheel_min = findViewById(R.id.wheel_min)
        wheel_hour = findViewById(R.id.wheel_hour)
        tv_Delete = findViewById(R.id.tv_Delete)
        tv_reservation_time = findViewById(R.id.tv_reservation_time)
        tv_reservation_temperature = findViewById(R.id.tv_reservation_temperature)
        tv_date_msg = findViewById(R.id.tv_date_msg)
        tvSaveSetting = findViewById(R.id.tvSaveSetting)
        lv_SaveSetting = findViewById(R.id.lv_SaveSetting)
        tv_date_Sunday = findViewById(R.id.tv_date_Sunday)
        tv_date_monday = findViewById(R.id.tv_date_monday)
        tv_date_tuesday = findViewById(R.id.tv_date_tuesday)
        tv_date_wednesday = findViewById(R.id.tv_date_wednesday)
        tv_date_thursday = findViewById(R.id.tv_date_thursday)
        tv_date_friday = findViewById(R.id.tv_date_friday)
        tv_date_saturday = findViewById(R.id.tv_date_saturday)
        iv_close = findViewById(R.id.iv_close)
    }

    fun initListener() {
        tvSaveSetting?.setOnClickListener(this)
        tv_Delete?.setOnClickListener(this)
        tv_date_monday?.setOnClickListener(this)
        tv_date_Sunday?.setOnClickListener(this)
        tv_date_tuesday?.setOnClickListener(this)
        tv_date_wednesday?.setOnClickListener(this)
        tv_date_thursday?.setOnClickListener(this)
        tv_date_friday?.setOnClickListener(this)
        tv_date_saturday?.setOnClickListener(this)
        iv_close?.setOnClickListener(this)
    }


    /**
     * Each weekday button passes its number (Monday 1 … Sunday 7) to dateOnClick, which toggles
     * both the highlight and dataList.
     */
    override fun onClick(v: View) {
        if (v == tv_date_monday) {
            tv_date_monday?.let {
                dateOnClick(
                    it,
                    1
                )
            }
        } else if (v == tv_date_tuesday) {
            tv_date_tuesday?.let {
                dateOnClick(
                    it,
                    2
                )
            }
        } else if (v == tv_date_wednesday) {
            tv_date_wednesday?.let {
                dateOnClick(
                    it,
                    3
                )
            }
        } else if (v == tv_date_thursday) {
            tv_date_thursday?.let { dateOnClick(it, 4) }
        } else if (v == tv_date_friday) {
            tv_date_friday?.let {
                dateOnClick(
                    it,
                    5
                )
            }
        } else if (v == tv_date_saturday) {
            tv_date_saturday?.let {
                dateOnClick(
                    it,
                    6
                )
            }
        } else if (v == tv_date_Sunday) {
            tv_date_Sunday?.let {
                dateOnClick(
                    it,
                    7
                )
            }
        } else if (v == tv_Delete) {
            // The delete button is only visible when id is non-null, so the !! relies on that; ids
            // of 0 or below are refused with a toast.
            if (id!! > 0) {
                viewModel!!.getAirConditionTimerDelete(id!!).observe(this, object :
                    NetResultObserver<Any>() {
                    override fun successful(data: Any?) {
                        // A null bundle with -1 tells the listener about a deletion; a save passes
                        // an empty Bundle instead.
                        onDialogHandleListener.onDialogHandle(null,-1)
                        CustomToast.showToast(getActivity(), "预约已删除", true)
                        dismiss()
                    }

                    override fun failureData(errorCode: Int, errorMsg: String, data: Any?) {
                        // On failure the server message is shown and the dialog stays open.
                        CustomToast.showToast(getActivity(), errorMsg, false)
                    }
                })
            } else {
                toastShortShow("id为空不可删除")
            }

        } else if (v == tvSaveSetting) {
            // Hiding the button while the indicator runs keeps a second save from being sent
            // before the first result arrives.
            lv_SaveSetting?.start()
            tvSaveSetting?.visibility = View.GONE
            // The request takes the time text as displayed (HH:mm), dataList and the current day
            // label, so all three must already agree, which setTime and resetTextValue keep up to
            // date.
            viewModel!!.getAirConditionTimer(
                AirConditionTimerRequestModel(
                    VCPCarCommonRepository.getInstance().vin,
                    id,
                    timerId,
                    tv_reservation_time!!.text.toString(),
                    selectTime,
                    dataList,
                    tv_date_msg!!.text.toString(),
                    0,
                    mTargetTemperature,
                    1
                )
            )
                .observe(
                    this,
                    object : NetResultObserver<AirConditionTimer>() {
                        override fun successful(data: AirConditionTimer?) {
                            CustomToast.showToast(
                                getActivity(),
                                "透气预约成功",
                                true
                            )
                            // The loading state is undone on both success and failure, so the
                            // button comes back either way.
                            lv_SaveSetting?.stop()
                            tvSaveSetting?.visibility = View.VISIBLE
                            val bundle = Bundle()
                            onDialogHandleListener.onDialogHandle(bundle,-1)
                            dismiss()
                        }

                        override fun failureData(errorCode: Int, msg: String, data: AirConditionTimer?) {
                            CustomToast.showToast(getActivity(), msg, false)
                            lv_SaveSetting?.stop()
                            tvSaveSetting?.visibility = View.VISIBLE
                        }
                    })
        } else if (v == iv_close) {
            dismiss()
        }
    }

    /**
     * Removes or adds the weekday by value, then flips the highlight, so list and button stay in
     * step; toggling Tuesday twice leaves dataList as it was.
     */
    fun dateOnClick(textView: TextView, date: Int) {
        if (textView.isSelected) {
            dataList.remove(date)
        } else {
            dataList.add(date)
        }
        textView.isSelected = !textView.isSelected
        resetTextValue()
    }

    /**
     * 刷新时间文字
     */
    fun resetTextValue() {
        // Chooses a label by how many days are selected. Some patterns get a name: Saturday plus
        // Sunday is the weekend label, Monday through Friday is the workday label, and all seven
        // is the every-day label. Any other mix is listed by dateJudgment.
        when (dataList.size) {
            0 -> {
                // Formatting now to HH:mm and parsing it back drops the date, so both values are
                // times on the same base day and only the time of day is compared.
                val simpleDateFormat = SimpleDateFormat("HH:mm")
                val today =
                    simpleDateFormat.format(Date()).let { simpleDateFormat.parse(it).time }
                val selectTime = simpleDateFormat.parse(tv_reservation_time?.text.toString()).time
                // If the time is not later than now, the booking is labelled for tomorrow. At
                // 14:30, picking 09:00 or 14:30 gives tomorrow, and picking 15:00 gives today.
                if (selectTime > today) tv_date_msg?.text = "今天"
                else tv_date_msg?.text = "明天"
            }
            1 -> {
                when (dataList[0]) {
                    1 -> tv_date_msg?.text = "周一"
                    2 -> tv_date_msg?.text = "周二"
                    3 -> tv_date_msg?.text = "周三"
                    4 -> tv_date_msg?.text = "周四"
                    5 -> tv_date_msg?.text = "周五"
                    6 -> tv_date_msg?.text = "周六"
                    7 -> tv_date_msg?.text = "周日"
                }
            }
            2 -> {
                // Two days that are not the weekend pair, e.g. [3,1], fall through to the list
                // form.
                if (dataList.contains(6) && dataList.contains(7)) {
                    tv_date_msg?.text = "周末"
                } else {
                    dateJudgment()
                }
            }
            5 -> {
                if (dataList.contains(1) && dataList.contains(2) && dataList.contains(3) && dataList.contains(
                        4
                    ) && dataList.contains(5)
                ) {
                    tv_date_msg?.text = "工作日"
                } else {
                    dateJudgment()
                }
            }
            7 -> {
                tv_date_msg?.text = "每天"
            }
            else -> dateJudgment()
        }
    }

    /**
     * Sorts dataList in place, which also changes the order later sent on save, and joins the day
     * characters after one weekday prefix: [5,2,4] becomes the prefix followed by Tuesday,
     * Thursday and Friday, separated by commas.
     */
    fun dateJudgment() {
        dataList.sort()
        var value = "周"
        for (i in 0 until dataList.size) {
            when (dataList[i]) {
                1 -> value += "一"
                2 -> value += "二"
                3 -> value += "三"
                4 -> value += "四"
                5 -> value += "五"
                6 -> value += "六"
                7 -> value += "日"
            }
            // The separator goes between entries only, never after the last one.
            if (i != dataList.size - 1) {
                value += "、"
            }
        }
        tv_date_msg?.text = value
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the ViewModel reference once the fragment is destroyed.
        viewModel = null
    }
}
